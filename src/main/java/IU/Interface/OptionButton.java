package IU.Interface;

import IU.Layer.Scene;

/** A scene's top bar: download all and delete mode. */
public class OptionButton {
	private final Scene scene;
	private BundleOptionsBtn controllistener;

	public OptionButton(Scene scene) {
		this.scene = scene;
	}

	public OptionButton(Scene scene, boolean onlyBar) {
		this.scene = scene;
	}

	public void setControllistener(BundleOptionsBtn listener) {
		controllistener = listener;
	}

	public void buttonVisible() {
	}

	public boolean Is_Downloading() {
		return false;
	}

	public boolean isAll_DowanloadState() {
		return false;
	}

	public boolean isDeleteState() {
		return false;
	}

	public void setTouchEnable() {
	}

	public void setTouchDisable() {
	}

	public void Clean() {
	}
}
