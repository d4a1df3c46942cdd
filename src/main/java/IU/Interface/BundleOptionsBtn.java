package IU.Interface;

import IU.Layer.Scene;

import java.util.ArrayList;

/** The bundle icons of a scene's tab, and their downloads. */
public class BundleOptionsBtn {
	public ArrayList<BundleButtonInfo> Bundle_icon_list = new ArrayList<BundleButtonInfo>();
	private final Scene scene;
	private OptionButton optionButton;

	public BundleOptionsBtn(Scene scene, int startIndex) {
		this.scene = scene;
	}

	public void setOptionButton(OptionButton optionButton) {
		this.optionButton = optionButton;
	}

	public void CreateBundleButton(int index) {
	}

	public void BundlerIconUpdata() {
	}

	public boolean Is_Downloading() {
		return false;
	}

	public boolean AllDownloadState() {
		return false;
	}

	public void noDialogAllDownloadCancel(Object unused) {
	}

	public void Clean() {
	}
}
