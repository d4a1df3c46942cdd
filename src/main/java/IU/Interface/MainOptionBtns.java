/*
 * Builds a bottom bar as a MiniMenu added to the scene at z 4: a toggle button plus four option
 * buttons, and it registers itself as the manager's mainOptionButton. The toggle flips
 * is_mainOptionOpen and shows or hides the four items together. The SD card handler saves the
 * choice, recomputes Setting.contentsPath, rebuilds its own button image and asks the scene to
 * refresh its bundle buttons. clean() removes the menu and drops the manager's reference.
 */
package IU.Interface;

import BMA_CO.GraphicUtil.BMAImgClass;
import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;
import BMA_CO.Util.SoundManager;

import IU.Layer.Scene;
import IU.Util.ContainerMessage;
import IU.Util.Save_Preferences;
import IU.Util.Setting;

import android.os.Environment;

import taltemex.cont.dibo_eng.ContainerActivity;
import taltemex.cont.dibo_eng.R;

import org.cocos2d.menus.CCMenuItemImage;

/** A scene's bottom bar: a button that opens it, then home, info menu, SD card and BGM. */
public class MainOptionBtns extends Interface {
	public boolean is_mainOptionOpen;
	private final Scene scene;
	/**
	 * Index order follows the names array (home, info, sdcard, bgm); SDCardButtonRest relies on
	 * index 2 being the SD card button.
	 */
	private final CCMenuItemImage[] items = new CCMenuItemImage[4];

	public MainOptionBtns(Scene scene, boolean open) {
		this.scene = scene;
		menu = new MiniMenu();
		menu.addChild(BMAImgClass.itemLoad("option/main", "option/main_push", this, "LoadmainButton"));
		String[] names = { "home", "info", "sdcard", "bgm" };
		for (int i = 0; i < items.length; i++) {
			items[i] = BMAImgClass.itemLoad("option/" + names[i], "option/" + names[i] + "_push", this, names[i] + "Callback");
			// Stacks the buttons upward at x 60: y 160, 260, 360 and 460.
			items[i].setPosition(60, 160 + 100 * i);
			menu.addChild(items[i]);
		}
		// Set to the opposite because LoadmainButton flips it once right after: open true gives
		// false, then true, so the items start visible.
		is_mainOptionOpen = !open;
		LoadmainButton(null);
		SDCardButtonRest();
		scene.addChild(menu, 4);
		BmaManager.getInstance().mainOptionButton = this;
	}

	/** Opens the bar when it is closed and closes it when it is open. */
	public void LoadmainButton(Object sender) {
		is_mainOptionOpen = !is_mainOptionOpen;
		for (CCMenuItemImage item : items) {
			item.setVisible(is_mainOptionOpen);
		}
	}

	public void homeCallback(Object sender) {
		BmaManager.getInstance().GO_View("MAIN");
	}

	public void infoCallback(Object sender) {
		scene.setTouchDisable();
		BmaPageOption.getinstance().shareActivity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_CREATE_INFOMENU);
	}

	/** Keeps the contents on the SD card, or back inside the app. */
	public void sdcardCallback(Object sender) {
		// card is the wanted state, the opposite of the current one; only turning it on needs a
		// mounted card.
		boolean card = !Setting.is_sdcard;
		if (card && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			ContainerMessage.getinstance().Toast(R.string.NO_SDCARD_Message);
			return;
		}
		Save_Preferences.Save("SDCARD_SAVE", card, BmaPageOption.getinstance().shareActivity);
		// Recomputes is_sdcard from the saved preference and the mount state, so the button image
		// below follows the new value.
		Setting.setContentsPath();
		ContainerMessage.getinstance().Toast(card ? R.string.SDCARD_On_Message : R.string.SDCARD_Off_Message);
		SDCardButtonRest();
		scene.UpdataBundlerButton();
	}

	public void bgmCallback(Object sender) {
		// The new state is the opposite of the current one, saved before the music starts or
		// stops.
		boolean on = !SoundManager.getinstance().check_bgm_on();
		Save_Preferences.Save("BGM", on, BmaPageOption.getinstance().shareActivity);
		if (on) {
			SoundManager.getinstance().playBGM();
		} else {
			SoundManager.getinstance().StopBGM();
		}
	}

	/** Shows the SD card button as the content path is. */
	public void SDCardButtonRest() {
		// The new item takes the old one's position and the bar's open state, so a closed bar
		// keeps the button hidden.
		items[2].setVisible(false);
		CCMenuItemImage old = items[2];
		String image = "option/sdcard" + (Setting.is_sdcard ? "_on" : "");
		items[2] = BMAImgClass.itemLoad(image, image + "_push", this, "sdcardCallback");
		items[2].setPosition(old.getPosition());
		items[2].setVisible(is_mainOptionOpen);
		menu.removeChild(old, true);
		menu.addChild(items[2]);
	}

	public void clean() {
		scene.removeChild(menu, true);
		// Clears the manager's reference only while it still points at this bar, so a newer bar
		// stays registered.
		if (BmaManager.getInstance().mainOptionButton == this) {
			BmaManager.getInstance().mainOptionButton = null;
		}
	}
}
