/*
 * Builds a top bar at z 2 with download-all and delete buttons whose taps go to a BundleOptionsBtn
 * listener, which must be set before the first tap. deleteState toggles delete mode, and both
 * buttons ignore taps while a download or a download-all runs; download-all is also ignored in
 * delete mode. buttonVisible recomputes visibility from the listener's bundle states.
 */
package IU.Interface;

import BMA_CO.GraphicUtil.BMAImgClass;

import IU.Layer.Scene;

import org.cocos2d.menus.CCMenuItemImage;

/** A scene's top bar: download all, and delete mode. */
public class OptionButton extends Interface {
	private final Scene scene;
	private BundleOptionsBtn controllistener;
	private CCMenuItemImage allButton;
	private CCMenuItemImage deleteButton;
	private boolean deleteState;

	public OptionButton(Scene scene) {
		this(scene, false);
	}

	/** The bar of a scene without bundles shows no buttons. */
	public OptionButton(Scene scene, boolean noBundles) {
		this.scene = scene;
		menu = new MiniMenu();
		if (!noBundles) {
			allButton = BMAImgClass.itemLoad("option/all_download", "option/all_download_push", this, "allDownloadCallback");
			allButton.setPosition(1000, 700);
			deleteButton = BMAImgClass.itemLoad("option/delete", "option/delete_push", this, "deleteCallback");
			deleteButton.setPosition(1120, 700);
			menu.addChild(allButton);
			menu.addChild(deleteButton);
		}
		scene.addChild(menu, 2);
	}

	public void setControllistener(BundleOptionsBtn listener) {
		controllistener = listener;
		// buttonVisible returns early without a listener, so visibility is first computed here.
		buttonVisible();
	}

	public void allDownloadCallback(Object sender) {
		if (!deleteState && !Is_Downloading() && !isAll_DowanloadState()) {
			controllistener.AllDownload();
		}
	}

	public void deleteCallback(Object sender) {
		if (!Is_Downloading() && !isAll_DowanloadState()) {
			// Flipping the mode makes the listener redraw the bundle icons for it.
			deleteState = !deleteState;
			controllistener.BundlerIconUpdata();
		}
	}

	/** Download all shows while a bundle of the tab waits for its download; delete while one is on the device. */
	public void buttonVisible() {
		if (allButton == null || controllistener == null) {
			return;
		}
		boolean toDownload = false, onDevice = false;
		for (BundleButtonInfo b : controllistener.Bundle_icon_list) {
			toDownload |= b.state == BundleButtonInfo.TO_DOWNLOAD;
			onDevice |= b.state == BundleButtonInfo.ON_DEVICE;
		}
		// Download-all stays visible while a download-all runs, and delete stays visible in delete
		// mode even with nothing on the device, so the mode can be left.
		allButton.setVisible(toDownload || isAll_DowanloadState());
		deleteButton.setVisible(onDevice || deleteState);
	}

	public boolean Is_Downloading() {
		return controllistener != null && controllistener.Is_Downloading();
	}

	public boolean isAll_DowanloadState() {
		return controllistener != null && controllistener.AllDownloadState();
	}

	public boolean isDeleteState() {
		return deleteState;
	}

	public void Clean() {
		scene.removeChild(menu, true);
	}
}
