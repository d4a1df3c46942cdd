/*
 * Loads setting.properties once, on the first getInstance, from the shared activity's assets, and
 * copies popup flags, paths and comma lists into public fields. tab.0, tab.1 and so on are read
 * until the first missing index. get returns "" for a missing key, strings splits on commas and
 * trims the spaces around them, and ints parses those parts. Static fields hold the market code,
 * the SD card choice and the content path, which setContentsPath recomputes.
 */
package IU.Util;

import BMA_CO.GraphicUtil.BMAImgClass;
import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import IU.Layer.Scene;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;

/**
 * The app's settings, read from assets/setting.properties: parts, scenes and tabs, image names,
 * popup flags and arrays, the server address, and the content path.
 */
public class Setting {
	/**
	 * Null until the first getInstance; NullCheck reports that state.
	 */
	private static Setting instance;

	public static boolean is_sdcard = false;
	public static boolean is_installing = false;
	public static boolean IS_STARTVIEW = false;
	public static int MARTKET_SETTING = 1000;
	/** Where the bundles are stored: on the SD card when chosen and mounted, else inside the app. */
	public static String contentsPath = "";

	private final Properties p = new Properties();

	public boolean is_push_SceneButton;
	public boolean is_Part_PopupVisible;
	public boolean is_Season_PopupVisible;
	public boolean is_Full_PopupVisible;
	public String buyPopupDirPath;
	public String eventPopupDirPath;
	public String EffectSound_Buybtn;
	public String EffectSound_PopupOn;
	public String popupArrow;
	public String PopupBuyTitle;
	public String PopupEventTitle;
	public String[] partTitle, PopBG_left, PopBG_right, PopupAction, PopupBundlerCount, PopupfullScope,
			PopupScope, PopupSeasonPrice, PopupSeasonScope, Season_TotalPrice_Market_id, seasonArrow,
			seasonfullArrow, seasonPupupTitle, TotalPrice_Market_id;
	public int[] beLeftCountToHideFullBtn, beLeftCountToHideSeasonBtn;
	public ArrayList<TapLoadInfo> tapLoadlist = new ArrayList<TapLoadInfo>();

	private Setting(Context context) {
		try (InputStream in = context.getAssets().open("setting.properties")) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (Exception e) {
			// A failure to open or read the file becomes an IllegalStateException naming the
			// asset, thrown from the first getInstance.
			throw new IllegalStateException("assets/setting.properties", e);
		}
		// market must be an integer; a missing key gives "" and parseInt throws
		// NumberFormatException.
		MARTKET_SETTING = Integer.parseInt(get("market"));
		is_Part_PopupVisible = Boolean.parseBoolean(get("popup.part"));
		is_Season_PopupVisible = Boolean.parseBoolean(get("popup.season"));
		is_Full_PopupVisible = Boolean.parseBoolean(get("popup.full"));
		buyPopupDirPath = get("popup.dir");
		eventPopupDirPath = get("popup.event.dir");
		EffectSound_Buybtn = get("sound.buy");
		EffectSound_PopupOn = get("sound.popup");
		popupArrow = get("popup.arrow");
		PopupBuyTitle = get("popup.buy.title");
		PopupEventTitle = get("popup.event.title");
		partTitle = strings("popup.part.title");
		PopBG_left = strings("popup.bg.left");
		PopBG_right = strings("popup.bg.right");
		PopupAction = strings("popup.action");
		PopupBundlerCount = strings("popup.bundle.count");
		PopupfullScope = strings("popup.full.scope");
		PopupScope = strings("popup.part.scope");
		PopupSeasonPrice = strings("popup.season.price");
		PopupSeasonScope = strings("popup.season.scope");
		Season_TotalPrice_Market_id = strings("popup.season.total");
		seasonArrow = strings("popup.season.arrow");
		seasonfullArrow = strings("popup.full.arrow");
		seasonPupupTitle = strings("popup.season.title");
		TotalPrice_Market_id = strings("popup.full.total");
		beLeftCountToHideFullBtn = ints("popup.full.hide");
		beLeftCountToHideSeasonBtn = ints("popup.season.hide");
		// Stops at the first missing tab.i, so tab.0 and tab.2 without tab.1 give one tab; the
		// first number of tab.i is the start index, and an empty value throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; p.containsKey("tab." + i); i++) {
			tapLoadlist.add(new TapLoadInfo(ints("tab." + i)[0], get("tab." + i + ".image")));
		}
	}

	/**
	 * Synchronized so two threads can't both build the settings; needs shareActivity set first.
	 */
	public static synchronized Setting getInstance() {
		if (instance == null) {
			instance = new Setting(BmaPageOption.getinstance().shareActivity);
		}
		return instance;
	}

	/** True when the settings are gone, as after the process was restarted under an activity. */
	public static boolean NullCheck() {
		return instance == null;
	}

	public static void setContentsPath() {
		Activity activity = BmaPageOption.getinstance().shareActivity;
		// Both the saved preference and a mounted card are needed, so a saved true with the card
		// removed gives the internal path.
		is_sdcard = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("SDCARD_SAVE", false)
				&& Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		File dir = is_sdcard ? activity.getExternalFilesDir(null) : activity.getFilesDir();
		// For example, contents.dir "bundles" gives the absolute path of <filesDir>/bundles.
		contentsPath = new File(dir, getInstance().get("contents.dir")).getAbsolutePath();
	}

	public String get(String key) {
		return p.getProperty(key, "");
	}

	public String[] strings(String key) {
		String v = get(key);
		// An empty value gives an empty array, not [""]; "a , b,c" gives a, b and c.
		return v.isEmpty() ? new String[0] : v.split("\\s*,\\s*");
	}

	public int[] ints(String key) {
		String[] s = strings(key);
		int[] r = new int[s.length];
		for (int i = 0; i < s.length; i++) {
			// A part that is not a whole number throws NumberFormatException.
			r[i] = Integer.parseInt(s[i]);
		}
		return r;
	}

	/** The scene's background: its left half, or its right half. */
	public String get_SceneBG(int scene, boolean left) {
		// scene.<n>.bg needs two entries, left first; with only one, the right half throws
		// ArrayIndexOutOfBoundsException.
		return strings("scene." + scene + ".bg")[left ? 0 : 1];
	}

	public String getMoveBG(int scene, int index) {
		return strings("scene." + scene + ".move")[index];
	}

	/**
	 * Starts the moving background and the parallax of a scene that has one, and puts the scene's
	 * action layers (up to four, one sprite each) over the background.
	 */
	public void seasonAction(Scene scene) {
		// Keys use BmaManager.currentSceneIndex, so the scene passed must be the current one; a
		// non-empty move list starts the parallax.
		if (!get("scene." + BmaManager.currentSceneIndex + ".move").isEmpty()) {
			scene.startMoveBackground();
		}
		String[] action = strings("scene." + BmaManager.currentSceneIndex + ".action");
		CCLayer[] layers = new CCLayer[4];
		// Entries past four are ignored; with fewer than four, the remaining slots stay null and
		// so do the scene's matching actionLayer fields.
		for (int i = 0; i < Math.min(action.length, layers.length); i++) {
			layers[i] = CCLayer.node();
			layers[i].addChild(BMAImgClass.ImgLoad_Anchor_Start(action[i], 0, CCDirector.sharedDirector().winSize().height));
			scene.addChild(layers[i]);
		}
		scene.actionLayer1 = layers[0];
		scene.actionLayer2 = layers[1];
		scene.actionLayer3 = layers[2];
		scene.actionLayer4 = layers[3];
	}

	public String getPopupBtnImagePath(String name) {
		return buyPopupDirPath + name;
	}

	public String getBgImagePath(String name, String dir, String lang) {
		// Plain concatenation with no separator added: dir "bg/", name "sky", lang "_en" give
		// "bg/sky_en".
		return dir + name + lang;
	}

	public String getEventBtnInPopup(int state) {
		return eventPopupDirPath + "event_btn_" + state;
	}

	public String getPartBuyBtnNormal(int part) {
		return buyPopupDirPath + "part_" + part + "_normal";
	}

	public String getPartBuyBtnPush(int part) {
		return buyPopupDirPath + "part_" + part + "_push";
	}

	public String getSeasonBuyBtnNormal(String id) {
		return buyBtn(id, "_normal");
	}

	public String getSeasonBuyBtnPush(String id) {
		return buyBtn(id, "_push");
	}

	public String getFullBuyBtnNormal(String id) {
		return buyBtn(id, "_normal");
	}

	public String getFullBuyBtnPush(String id) {
		return buyBtn(id, "_push");
	}

	/** A buy button of the popup, named by its market id. */
	private String buyBtn(String id, String state) {
		// Season and full buttons share this, so the same id gives the same path: id "s1" with
		// "_normal" gives buyPopupDirPath + "s1_normal".
		return buyPopupDirPath + id + state;
	}
}
