/*
 * Lays out one tab button per tapLoadlist entry in a row on a MiniMenu at z 2, tagging each with
 * its list index. A tap forwards that tag to the ContansbuttonUpdata listener. The class also
 * reports whether delete mode is on, through the scene's optionButton, and whether a download
 * runs, through the download listener.
 */
package IU.Interface;

import BMA_CO.GraphicUtil.BMAImgClass;

import IU.Layer.Scene;
import IU.Util.Setting;
import IU.Utill_interface.ContansbuttonUpdata;

import org.cocos2d.menus.CCMenuItemImage;

/** A scene's tab buttons, one per entry of Setting.tapLoadlist: a tab shows its bundles. */
public class TapOptionBtns extends Interface {
	private final Scene scene;
	private ContansbuttonUpdata updataListener;
	private BundleOptionsBtn optionlistener;
	private BundleOptionsBtn downloadListener;

	public TapOptionBtns(Scene scene, int sceneIndex) {
		this.scene = scene;
		menu = new MiniMenu();
		for (int i = 0; i < Setting.getInstance().tapLoadlist.size(); i++) {
			String image = Setting.getInstance().tapLoadlist.get(i).image;
			CCMenuItemImage tab = BMAImgClass.itemLoad(image, image + "_push", this, "tapCallback");
			// Tabs sit at y 60 and x 200, 380, 560, 180 apart.
			tab.setPosition(200 + 180 * i, 60);
			// The tag i is the index tapCallback hands to the listener.
			menu.addChild(tab, 0, i);
		}
		scene.addChild(menu, 2);
	}

	public void tapCallback(Object sender) {
		// The listener has to be set before the first tap.
		updataListener.UpdataCountansButton(((CCMenuItemImage) sender).getTag());
	}

	public void setContansbuttonUpdataListener(ContansbuttonUpdata listener) {
		updataListener = listener;
	}

	public void setOptionlistner(BundleOptionsBtn listener) {
		optionlistener = listener;
	}

	public void setDownloadlListener(BundleOptionsBtn listener) {
		downloadListener = listener;
	}

	/** True while the bundles are in delete mode. */
	public boolean IsDeleteMessage() {
		return scene.optionButton != null && scene.optionButton.isDeleteState();
	}

	/** True while a bundle downloads. */
	public boolean IsDownloadingMessage() {
		return downloadListener != null && (downloadListener.Is_Downloading() || downloadListener.AllDownloadState());
	}

	public void Clean() {
		scene.removeChild(menu, true);
	}
}
