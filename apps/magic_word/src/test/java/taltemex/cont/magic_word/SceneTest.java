/*
 * Walks the scene pages by tapping items named in AppRun's text rendering of the screen. A part
 * button opens its scene, tabs switch the bundle list, and bundle icons download, open or delete
 * content. Setup writes b0, b1 and b2 as 20000-byte files into the folder AppRun.serve returns,
 * then launches and waits for startup. scene() and bundles() read the current page and the
 * download listener from the BmaManager singleton on every call, because taps replace pages.
 * Further tests cover the mobile-data warning, the order of Back handling, moving contents to
 * external storage, disabled touch and the tilt-driven background.
 */
package taltemex.cont.magic_word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.tap;

import BMA_CO.Manager.BmaManager;

import IU.Interface.BundleOptionsBtn;
import IU.Layer.Scene;
import IU.Util.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import start.AppRun;

/** Choosing a part, a tab and a bundle, as taps on the pages would. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
	private ActivityController<? extends Activity> app;
	@Before
	public void start() throws Exception {
		File served = AppRun.serve();
		for (String f : new String[] { "b0.zip", "b1.zip", "b2.zip" }) {
			// The fixed 20000-byte size lets a test compare a downloaded file's length against it.
			Files.write(new File(served, f).toPath(), new byte[20000]);
		}
		app = AppRun.launch(true);
		AppRun.settle(AppRun::started);
	}

	@After
	public void end() {
		AppRun.end(app);
	}

	private ContainerActivity activity() {
		return (ContainerActivity) app.get();
	}

	private static Scene scene() {
		return (Scene) BmaManager.getInstance().currentPage;
	}

	private static BundleOptionsBtn bundles() {
		return BmaManager.getInstance().nDownloadlistener;
	}

	private static void downloaded() {
		// Waits until neither a single download nor a download-all run is active; if settle gives
		// up, the test fails here.
		assertTrue(AppRun.settle(() -> !bundles().Is_Downloading() && !bundles().AllDownloadState()));
	}

	@Test
	public void aPartButtonOpensItsSceneWithTheMobileDataWarningOnce() throws Exception {
		tap("main/part1");

		String screen = AppRun.describe();
		// The rendering lists the frame, the page class and each node; items show the callback
		// they run, and invisible ones are marked hidden.
		assertTrue(screen, screen.startsWith("frame:\n  BmaManager\npage: SingleScene\n  CCSprite scene/bg0_left\n  CCSprite scene/bg0_right\n"));
		for (String shown : new String[] { "scene/tab0 -> tapCallback", "scene/tab1 -> tapCallback", "bundle/b0_down -> bundleCallback",
				"bundle/b1_down -> bundleCallback", "option/all_download -> allDownloadCallback\n", "option/delete -> deleteCallback (hidden)",
				"option/main -> LoadmainButton", "Kids_button_img/kidslink_001.png -> kidsWorldBtn_go", "CCSprite wifi_eng.png" }) {
			assertTrue(shown + " in\n" + screen, screen.contains(shown));
		}
		tap("option/main");
		tap("option/home");
		tap("main/part1");
		// When the part is reopened in the same run, the warning is not shown.
		assertFalse(AppRun.describe().contains("wifi_eng.png"));

		AppRun.end(app);
		ConnectivityManager cm = (ConnectivityManager) activity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With Wi-Fi as the active network, a new launch shows no warning at all.
		shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
		app = AppRun.launch(true);
		AppRun.settle(AppRun::started);
		tap("main/part1");
		assertFalse(AppRun.describe().contains("wifi_eng.png"));
	}

	@Test
	public void aTabShowsItsBundlesUnlessDeletingOrDownloading() {
		tap("main/part1");
		tap("scene/tab1");
		// Tab1 lists the locked bundles b3 and b4, while b0 belongs to tab0.
		assertNotNull(AppRun.item("bundle/b4_lock"));
		assertNotNull(AppRun.item("bundle/b3_lock"));
		assertNull(AppRun.item("bundle/b0_down"));

		tap("scene/tab0");
		tap("bundle/b0_down");
		tap("scene/tab1");
		// Switching tabs during a download is refused with the downloading toast.
		assertEquals(activity().getString(R.string.downloading), ShadowToast.getTextOfLatestToast());
		downloaded();

		tap("option/delete");
		tap("scene/tab1");
		// In delete mode the tab switch is refused too, and b0 stays listed with its delete icon.
		assertEquals(activity().getString(R.string.open_delete_button), ShadowToast.getTextOfLatestToast());
		assertNotNull(AppRun.item("bundle/b0_delete"));
	}

	@Test
	public void bundlesDownloadIntoTheContentPathAndDeleteModeRemovesThem() {
		tap("main/part1");
		tap("bundle/b0_down");
		// The icon steps from b0_down to b0_loading during the download, then to b0 once the file
		// is in place.
		assertTrue(bundles().Is_Downloading());
		assertNotNull(AppRun.item("bundle/b0_loading"));
		downloaded();
		File b0 = new File(Setting.contentsPath, "b0.zip");
		assertEquals(20000, b0.length());
		assertNotNull(AppRun.item("bundle/b0"));

		tap("option/all_download");
		assertTrue(bundles().AllDownloadState());
		downloaded();
		assertTrue(new File(Setting.contentsPath, "b1.zip").exists());

		tap("option/delete");
		tap("bundle/b0_delete");
		assertFalse(b0.exists());
		assertNotNull(AppRun.item("bundle/b0_down"));
	}

	@Test
	public void aBundleOnTheDeviceOpensItsContent() throws Exception {
		AppRun.onDevice("b0.zip", "b1.zip", "b2.zip");
		tap("main/part1");
		// With every bundle already present, the download-all button is hidden.
		assertFalse(AppRun.item("option/all_download").getVisible());

		tap("bundle/b0");
		// b0 plays as a movie inside the container, while b1 starts BMA_II with its path in the
		// bundlename extra.
		assertEquals(new File(Setting.contentsPath, "b0.zip").getPath(), activity().MoviePath);
		assertNotNull(activity().video);

		tap("bundle/b1");
		Intent started = shadowOf(activity()).getNextStartedActivity();
		assertEquals("taltemex.cont.magic_word.BMA_II", started.getComponent().getClassName());
		assertEquals(new File(Setting.contentsPath, "b1.zip").getPath(), started.getStringExtra("bundlename"));
	}

	@Test
	public void backClosesTheOpenBarThenWaitsForDownloadsThenExits() {
		tap("main/part1");
		tap("option/main");
		assertTrue(BmaManager.getInstance().mainOptionButton.is_mainOptionOpen);
		// Back first closes the open option bar, then only shows the downloading toast while a
		// download runs, and finally needs two presses to exit.
		activity().onBackPressed();
		assertFalse(BmaManager.getInstance().mainOptionButton.is_mainOptionOpen);

		tap("bundle/b0_down");
		activity().onBackPressed();
		assertEquals(activity().getString(R.string.downloading), ShadowToast.getTextOfLatestToast());
		downloaded();

		activity().onBackPressed();
		assertEquals(activity().getString(R.string.EXIT_BAKBUTTON), ShadowToast.getTextOfLatestToast());
		activity().onBackPressed();
		assertTrue(BmaManager.ExitAcitivity);
		// The exit flag is static, so it is cleared to keep it from reaching later tests.
		BmaManager.ExitAcitivity = false;
	}

	@Test
	public void theSdButtonMovesTheContentsAndAnUnmountMovesThemBack() {
		// External storage must report mounted for the SD button to move the contents into the
		// app's external files folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap("main/part1");
		tap("option/main");
		tap("option/sdcard");
		assertTrue(Setting.is_sdcard);
		assertEquals(new File(activity().getExternalFilesDir(null), "contents").getPath(), Setting.contentsPath);
		assertNotNull(AppRun.item("option/sdcard_on"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// After the unmount, the toast, the cleared flag, SDCARD_SAVE set to false and the plain
		// sdcard button together show the contents moved back.
		activity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast(activity().getString(R.string.SDCARD_REMOVE_ERROR_Message)));
		assertFalse(Setting.is_sdcard);
		assertFalse(activity().getSharedPreferences("pref", 0).getBoolean("SDCARD_SAVE", true));
		assertNotNull(AppRun.item("option/sdcard"));
	}

	@Test
	public void touchOffReachesEveryButtonOfTheSceneAndTheIconsADownloadRemakes() {
		tap("main/part1");
		tap("bundle/b0_down");
		// With touch off, the tab and bar taps do nothing: the tab0 list stays, the bar stays shut
		// and its icons are disabled.
		scene().setTouchDisable();
		tap("scene/tab1");
		tap("option/main");
		assertNotNull(AppRun.item("bundle/b1_down"));
		assertFalse(BmaManager.getInstance().mainOptionButton.is_mainOptionOpen);
		assertFalse(AppRun.item("bundle/b1_down").getIsEnabled());
		downloaded();
		// The b0 icon created by the finished download is disabled as well.
		assertFalse(AppRun.item("bundle/b0").getIsEnabled());

		scene().setTouchEnable();
		tap("scene/tab1");
		assertNotNull(AppRun.item("bundle/b4_lock"));
	}

	@Test
	public void tiltingMovesTheBackgroundOfAMovingScene() {
		SensorManager sensors = (SensorManager) activity().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before part two opens; the test then checks that a tilt event
		// moves the scene's layers.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		tap("main/part2_lock");
		String screen = AppRun.describe();
		assertTrue(screen, screen.contains("CCSprite scene/move3") && screen.contains("CCSprite scene/action3"));

		// While the director is paused the event is only queued in movePointList; resuming plus
		// one 16 ms frame consumes it.
		CCDirector.sharedDirector().pause();
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 10, 0, 0 }).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, scene().movePointList.size());
		CCDirector.sharedDirector().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		assertEquals(0, scene().movePointList.size());
		// Starting from x = 1, the background ends at -11 and actionLayer1 at -8.6, while
		// actionLayer4 moves the other way to 4.6.
		assertEquals(1 - 12 * 1f, scene().bgLayer.getPosition().x, 0.001f);
		assertEquals(1 - 9.6f * 1f, scene().actionLayer1.getPosition().x, 0.001f);
		assertEquals(1 + 3.6f * 1f, scene().actionLayer4.getPosition().x, 0.001f);
	}
}
