package IU.Interface;

import IU.Layer.Scene;

/** A scene's bottom bar: home, info menu, SD card and BGM. */
public class MainOptionBtns {
	public boolean is_mainOptionOpen;
	private final Scene scene;

	public MainOptionBtns(Scene scene, boolean open) {
		this.scene = scene;
		is_mainOptionOpen = open;
	}

	public void LoadmainButton(Object sender) {
		is_mainOptionOpen = !is_mainOptionOpen;
	}

	public void SDCardButtonRest() {
	}

	public void setTouchEnable() {
	}

	public void setTouchDisable() {
	}

	public void clean() {
	}
}
