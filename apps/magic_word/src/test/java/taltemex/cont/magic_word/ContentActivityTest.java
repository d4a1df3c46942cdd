/*
 * Opens the two content activities, BMA_II and bma, the way the container starts them. A bundle
 * icon is tapped, the intent the container started is read back from its shadow, and that intent
 * builds the content activity while the container sits paused and stopped. Setup lands on part one
 * with b1.zip and b2.zip on the device and clears the shadow's record of killed processes, so
 * wasKilled reflects only the current test. The tests cover Back handling, the double-press timer,
 * an unmounted card, the camera permission, and bma killing its process to relaunch the container.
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

import Bluepin.lib.InterfaceFrame;

import IU.Layer.SingleScene;
import IU.Util.Setting;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import start.AppRun;
import start.CameraExample;

/** The content activities, started as the app starts them: from a downloaded bundle of their kind. */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
	private ActivityController<? extends Activity> app;

	@Before
	public void start() throws Exception {
		app = AppRun.launchToPartOne("b1.zip", "b2.zip");
		ShadowProcess.clearKilledProcesses();
	}

	@After
	public void end() {
		AppRun.end(app);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the bundle and starts the activity the app asked for. */
	private <T extends Activity> ActivityController<T> open(String bundle, Class<T> kind) {
		tap(bundle);
		// Checking the component before building makes a wrong class fail here, rather than as a
		// cast error later.
		Intent started = shadowOf(app.get()).getNextStartedActivity();
		assertEquals(kind.getName(), started.getComponent().getClassName());
		// Stops the container first, as Android does when another activity covers it, so a test
		// can later bring it back with start and resume.
		app.pause().stop();
		return Robolectric.buildActivity(kind, started).setup();
	}

	@Test
	public void aBmaIIBundleOpensBMA_II() {
		BMA_II content = open("bundle/b1", BMA_II.class).get();
		// The intent carries the bundle's path under Setting.contentsPath, and BMA_II keeps it as
		// ContentePath.
		assertEquals(new File(Setting.contentsPath, "b1.zip").getPath(), content.ContentePath);
		assertEquals(content, content.PermissionListener);
	}

	@Test
	public void withoutPermissionOrSettingsBMA_IIEnds() {
		tap("bundle/b1");
		Intent started = shadowOf(app.get()).getNextStartedActivity();
		// Denying after the intent is read but before setup means BMA_II's creation finds no
		// storage permission, and it then kills its own process.
		shadowOf(app.get().getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Robolectric.buildActivity(BMA_II.class, started).setup();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backOnBMA_IIShowsTheLoadingImageThenReturnsToTheScene() {
		ActivityController<BMA_II> content = open("bundle/b1", BMA_II.class);
		Setting.getInstance().is_push_SceneButton = true;
		// Deleting b1.zip here is what turns the scene's icon into b1_down when the container
		// comes back.
		new File(Setting.contentsPath, "b1.zip").delete();
		content.get().onBackPressed();
		// Two children in the content view show that the loading image was added next to what was
		// already there.
		assertEquals(2, ((android.view.ViewGroup) content.get().findViewById(android.R.id.content)).getChildCount());
		assertEquals("SCENE", BmaManager.CONTAINER_LOAD_TYPE);
		// The load type reads SCENE until queued main-looper work runs; that work sets MAIN and
		// clears the scene-button flag.
		idle();
		assertEquals("MAIN", BmaManager.CONTAINER_LOAD_TYPE);
		assertFalse(Setting.getInstance().is_push_SceneButton);

		content.pause().stop();
		app.start().resume();
		assertTrue(BmaManager.getInstance().currentPage instanceof SingleScene);
		assertNotNull(AppRun.item("bundle/b1_down"));
	}

	@Test
	public void backKeysOnBMA_IIWantASecondPressWithinTwoSeconds() {
		BMA_II content = open("bundle/b1", BMA_II.class).get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		content.dispatchKeyEvent(back);
		assertEquals(content.getString(R.string.EXIT_VIDEO_BAKBUTTON), ShadowToast.getTextOfLatestToast());
		// EXTIT_COUNT counts presses in the current window; idling 2100 ms, past the two seconds,
		// brings it back to 0.
		assertEquals(1, content.EXTIT_COUNT);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(0, content.EXTIT_COUNT);

		content.dispatchKeyEvent(back);
		int toasts = ShadowToast.shownToastCount();
		content.dispatchKeyEvent(back);
		assertEquals(1, content.EXTIT_COUNT);
		// The second press inside the window shows no new toast, and the count stays at 1.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void anUnmountOnBMA_IIWarnsAndBacksOut() {
		BMA_II content = open("bundle/b1", BMA_II.class).pause().resume().get();
		content.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
		idle();
		assertFalse(Setting.is_sdcard);
		assertFalse(content.getSharedPreferences("pref", 0).getBoolean("SDCARD_SAVE", true));
		// The alert's message and its Confirm button both come from string resources, and the load
		// type ends as MAIN.
		assertEquals(content.getString(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message), AppRun.message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(content.getString(R.string.Confirm),
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("MAIN", BmaManager.CONTAINER_LOAD_TYPE);
	}

	@Test
	public void aCameraRefusedForGoodOpensSettingsAndWithARationaleExits() {
		BMA_II content = open("bundle/b1", BMA_II.class).get();
		shadowOf(content.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		// When the camera is denied for good and no rationale applies, askAndOpen returns null and
		// opens this app's details page in the settings.
		assertNull(CameraExample.askAndOpen(content, 0));
		Intent settings = shadowOf(content).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:taltemex.cont.magic_word", settings.getDataString());

		// Set beforehand so the test can see the rationale branch clear it while finishing the
		// activity.
		Setting.IS_STARTVIEW = true;
		shadowOf(content.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		CameraExample.askAndOpen(content, 0);
		assertTrue(content.isFinishing());
		assertFalse(Setting.IS_STARTVIEW);
	}

	@Test
	public void backOnBmaRelaunchesTheContainerAtTheScene() throws Exception {
		// The part index set here is carried into the relaunch intent as PART_INDEX.
		BmaManager.currentPartIndex = 1;
		ActivityController<bma> content = open("bundle/b2", bma.class);
		content.get().onBackPressed();
		// Before relaunching, Back stores WIFI = 1 and hides both the interface frame and the main
		// frame.
		assertEquals(1, content.get().getSharedPreferences("pref", 0).getInt("WIFI", 0));
		assertEquals(View.GONE, InterfaceFrame.getinstance().getVisibility());
		assertEquals(View.GONE, content.get().mainFrame.getVisibility());
		idle();
		Intent relaunch = shadowOf(content.get()).getNextStartedActivity();
		// The relaunch intent is started and the process is killed, so the container returns as a
		// fresh launch.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals("INTERATION", relaunch.getStringExtra("INTERATION"));
		assertEquals(1, relaunch.getIntExtra("PART_INDEX", -1));

		AppRun.end(app);
		// Set to 1 so that the relaunch's reset of the scene index to 0 can be seen.
		BmaManager.currentSceneIndex = 1;
		app = AppRun.launch(true, relaunch);
		assertTrue(AppRun.settle(() -> BmaManager.getInstance().currentPage instanceof SingleScene));
		assertEquals(0, BmaManager.currentSceneIndex);
		assertEquals("INTERATION", BmaManager.CONTAINER_LOAD_TYPE);
		assertFalse(BmaManager.getInstance().isWifiWarning);
		assertNotNull(AppRun.item("bundle/b2"));

		// finished guards Back: once it is set, another press starts nothing.
		assertTrue(content.get().finished);
		content.get().onBackPressed();
		idle();
		assertEquals(null, shadowOf(content.get()).getNextStartedActivity());
	}
}
