package start;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.FileServer;

import static org.robolectric.Shadows.shadowOf;

/** Launches the module's ContainerActivity under Robolectric and describes what the screen holds. */
public final class AppRun {
	public static final String PACKAGE = System.getProperty("app.package");
	private static FileServer server;

	private AppRun() {
	}

	@SuppressWarnings("unchecked")
	public static Class<? extends Activity> container() throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(PACKAGE + ".ContainerActivity");
	}

	/** Starts the app as the launcher would, with the storage permission given or not. */
	public static ActivityController<? extends Activity> launch(boolean permission) throws ClassNotFoundException {
		return launch(permission, null);
	}

	/** Starts the app with the given intent, as another activity of the app would. */
	public static ActivityController<? extends Activity> launch(boolean permission, android.content.Intent intent) throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		if (permission) {
			shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		} else {
			shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		return Robolectric.buildActivity(container(), intent).setup();
	}

	/** Runs the main looper until the condition holds, while the app's worker threads go on. */
	public static boolean settle(BooleanSupplier until) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (until.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}

	/** The start page is up: the splash is gone and a page shows. */
	public static boolean started() {
		return BmaManager.getInstance() != null && BmaManager.getInstance().currentPage != null
				&& BmaPageOption.getinstance().shareSplash == null;
	}

	/** Starts the app with storage permission, puts the files on the device and opens part 1's scene. */
	public static ActivityController<? extends Activity> launchToPartOne(String... files) throws Exception {
		ActivityController<? extends Activity> app = launch(true);
		settle(AppRun::started);
		onDevice(files);
		tap("main/part1");
		return app;
	}

	/** Serves a new folder where every app's settings point the server (127.0.0.1:8765), until end(). */
	public static java.io.File serve() throws java.io.IOException {
		java.io.File folder = java.nio.file.Files.createTempDirectory("served").toFile();
		server = new FileServer(folder, 8765);
		return folder;
	}

	/** Ends the app as the process end would: its static frame is gone for the next launch; the server stops. */
	public static void end(ActivityController<? extends Activity> app) {
		if (app != null && !app.get().isDestroyed()) {
			app.pause().stop().destroy();
		}
		BmaManager.frame = null;
		BmaPageOption.getinstance().shareSplash = null;
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** The text of an alert dialog. */
	public static String message(AlertDialog alert) {
		return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
	}

	/** Puts the bundles' files into the content path, as a finished download would. */
	public static void onDevice(String... files) throws java.io.IOException {
		new java.io.File(IU.Util.Setting.contentsPath).mkdirs();
		for (String f : files) {
			java.nio.file.Files.write(new java.io.File(IU.Util.Setting.contentsPath, f).toPath(), new byte[1]);
		}
	}

	/** Taps the menu item showing image, then runs what the tap posted. */
	public static void tap(String image) {
		item(image).activate();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The menu item showing image on the page, to activate as a tap would. */
	public static CCMenuItemSprite item(String image) {
		return find(CCDirector.sharedDirector().getRunningScene(), image);
	}

	private static CCMenuItemSprite find(CCNode node, String image) {
		for (CCNode c : node.getChildren()) {
			if (c instanceof CCMenuItemSprite && ((CCMenuItemSprite) c).normalImage != null
					&& image.equals(((CCMenuItemSprite) c).normalImage.image)) {
				return (CCMenuItemSprite) c;
			}
			CCMenuItemSprite found = find(c, image);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static String describe() {
		StringBuilder b = new StringBuilder();
		if (BmaManager.frame != null) {
			b.append("frame:\n");
			for (int i = 0; i < BmaManager.frame.getChildCount(); i++) {
				View v = BmaManager.frame.getChildAt(i);
				b.append("  ").append(v.getClass().getSimpleName())
						.append(v.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
			}
		}
		CCNode page = CCDirector.sharedDirector().getRunningScene();
		if (page != null) {
			b.append("page: ").append(page.getClass().getSimpleName()).append('\n');
			nodes(b, page, "  ");
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			TextView tv = d instanceof AlertDialog ? (TextView) d.findViewById(android.R.id.message) : firstText(d.getWindow().getDecorView());
			b.append("dialog: ").append(tv == null ? "" : tv.getText()).append('\n');
		}
		if (ShadowToast.getLatestToast() != null) {
			b.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		return b.toString();
	}

	private static TextView firstText(View v) {
		if (v instanceof TextView) {
			return (TextView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = firstText(g.getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static void nodes(StringBuilder b, CCNode node, String indent) {
		for (CCNode c : node.getChildren()) {
			b.append(indent).append(c.getClass().getSimpleName());
			if (c instanceof CCLabel) {
				b.append(" \"").append(((CCLabel) c).text).append('"');
			} else if (c instanceof CCSprite) {
				b.append(' ').append(((CCSprite) c).image);
			} else if (c instanceof CCMenuItemSprite) {
				CCMenuItemSprite m = (CCMenuItemSprite) c;
				b.append(' ').append(m.normalImage == null ? "" : m.normalImage.image).append(" -> ").append(m.selector);
			}
			if (!c.getVisible()) {
				b.append(" (hidden)");
			}
			b.append('\n');
			nodes(b, c, indent + "  ");
		}
	}
}
