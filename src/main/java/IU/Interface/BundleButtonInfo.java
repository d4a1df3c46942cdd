package IU.Interface;

import BMA_CO.GraphicUtil.BMAImgClass;

import IU.Util.Setting;

import android.content.ContentValues;

import java.io.File;

import org.cocos2d.menus.CCMenuItemImage;

/** One bundle icon: its data, where its file goes, and its state shown by the icon's image. */
public class BundleButtonInfo {
	public static final int LOCKED = 0, TO_DOWNLOAD = 1, DOWNLOADING = 2, ON_DEVICE = 3;
	private static final String[] SUFFIX = { "_lock", "_down", "_loading", "" };

	public final ContentValues data;
	public CCMenuItemImage item;
	public int state;
	volatile boolean cancelled;

	BundleButtonInfo(ContentValues data) {
		this.data = data;
	}

	public String id() {
		return data.getAsString("id");
	}

	public File file() {
		return new File(Setting.contentsPath, data.getAsString("file"));
	}

	/** Works the state out from the purchase and the file, and makes the icon for it, touchable as the one it replaces. */
	CCMenuItemImage refresh(boolean bought, boolean deleteMode, Object target) {
		state = !bought ? LOCKED : file().exists() ? ON_DEVICE : state == DOWNLOADING ? DOWNLOADING : TO_DOWNLOAD;
		String image = "bundle/" + id() + SUFFIX[state] + (deleteMode && state == ON_DEVICE ? "_delete" : "");
		boolean touchable = item == null || item.getIsEnabled();
		item = BMAImgClass.itemLoad(image, image + "_push", target, "bundleCallback");
		item.setIsEnabled(touchable);
		return item;
	}

	public void setTouchEnable() {
		item.setIsEnabled(true);
	}

	public void setTouchDisable() {
		item.setIsEnabled(false);
	}
}
