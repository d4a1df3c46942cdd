package IU.Interface;

import IU.Layer.Scene;
import IU.Utill_interface.ContansbuttonUpdata;

/** A scene's tab buttons. */
public class TapOptionBtns {
	private final Scene scene;

	public TapOptionBtns(Scene scene, int sceneIndex) {
		this.scene = scene;
	}

	public void setContansbuttonUpdataListener(ContansbuttonUpdata listener) {
	}

	public void setOptionlistner(BundleOptionsBtn listener) {
	}

	public void setDownloadlListener(BundleOptionsBtn listener) {
	}

	public boolean IsDeleteMessage() {
		return false;
	}

	public boolean IsDownloadingMessage() {
		return false;
	}

	public void setTouchEnable() {
	}

	public void setTouchDisable() {
	}

	public void Clean() {
	}
}
