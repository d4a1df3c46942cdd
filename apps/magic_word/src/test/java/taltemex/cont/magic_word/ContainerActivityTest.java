/*
 * Drives ContainerActivity under Robolectric through a first launch, a later launch, the
 * storage-permission request with both denial branches, and the double Back exit. Each test keeps
 * its controller in app, and the @After hook passes it to AppRun.end; a test that relaunches
 * partway through ends the earlier run itself first. Results are read from shared statics such as
 * BmaManager.frame and SoundManager, from shadow records of dialogs, toasts, started activities
 * and permission requests, and from AppRun.describe, which renders the page as text.
 */
package taltemex.cont.magic_word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.ProgerssDialog;
import BMA_CO.Util.SoundManager;

import IU.Layer.Main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
	private ActivityController<? extends Activity> app;

	@After
	public void end() {
		AppRun.end(app);
	}

	/**
	 * The cast assumes the launched activity is a ContainerActivity; reading app on each call
	 * follows any relaunch.
	 */
	private ContainerActivity activity() {
		return (ContainerActivity) app.get();
	}

	/** The loading dialog of this launch, with the last text it showed. */
	private static ProgerssDialog loading() {
		// Returns the first ProgerssDialog in the shadow's record of shown dialogs, or null if
		// none was shown; the record keeps a dialog after it closes, which is why its final text
		// can still be read.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgerssDialog) {
				return (ProgerssDialog) d;
			}
		}
		return null;
	}

	@Test
	public void launchCreatesTheDatabaseAndShowsTheMainPage() throws Exception {
		app = AppRun.launch(true);
		assertTrue(AppRun.settle(AppRun::started));

		// On a first launch the dialog is left reading "7 / 7", and it must already be closed once
		// startup has settled.
		assertEquals("7 / 7", loading().getTv().getText().toString());
		assertFalse(loading().isShowing());
		assertTrue(activity().getDatabasePath("taltemex.cont.magic_word.db").exists());
		assertNull(activity().LoadingDialog);
		assertTrue(activity().is_AppStart);
		// A single child means only the BmaManager page is in the frame, with no loading overlay
		// left behind.
		assertEquals(1, BmaManager.frame.getChildCount());
		assertTrue(BmaManager.getInstance().currentPage instanceof Main);
		String screen = AppRun.describe();
		assertTrue(screen, screen.contains("main/part1 -> partCallback"));
		assertTrue(screen, screen.contains("main/part2_lock -> partCallback"));
		assertEquals("bgm.mp3", SoundManager.getinstance().bgmName);
		assertTrue(SoundManager.getinstance().bgmPlayer.isPlaying());
	}

	@Test
	public void secondLaunchOpensTheDatabaseWithoutMakingItAgain() throws Exception {
		app = AppRun.launch(true);
		AppRun.settle(AppRun::started);
		AppRun.end(app);

		// Clears the shown-dialog record so loading() finds the second launch's dialog rather than
		// the first one, which still reads "7 / 7".
		ShadowDialog.reset();
		app = AppRun.launch(true);
		assertTrue(AppRun.settle(AppRun::started));
		// With the database already present, the dialog keeps the waiting string instead of a step
		// count.
		assertEquals(activity().getString(R.string.IDS_SAPPS_BODY_WAITING_ING), loading().getTv().getText().toString());
	}

	@Test
	public void withoutPermissionTheRequestAsksAndADenialWithRationaleCloses() throws Exception {
		app = AppRun.launch(false);
		// launch(false) leaves storage ungranted, so the container asks with STORANGE_CODE and
		// never builds the frame.
		assertEquals(PermissionCheckAcitivity.STORANGE_CODE, shadowOf(activity()).getLastRequestedPermission().requestCode);
		assertNull(BmaManager.frame);

		// Setting the rationale flag before the denial selects the closing branch; without it, the
		// denial takes the settings branch tested next.
		shadowOf(activity().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		deny();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Magic Word can't run without storage access and will close.",
				AppRun.message(alert));
		click(alert, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity().isFinishing());
	}

	@Test
	public void aDenialForGoodOffersTheSettingsOrCloses() throws Exception {
		app = AppRun.launch(false);
		deny();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity().getString(R.string.writestrogepermission_denied),
				AppRun.message(alert));
		// Drains any intent already started, so the next read returns only what the button starts.
		shadowOf(activity()).getNextStartedActivity();
		// Kept for an identity comparison after the settings round trip, since a fresh request
		// produces a different record.
		Object asked = shadowOf(activity()).getLastRequestedPermission();
		click(alert, DialogInterface.BUTTON_POSITIVE);
		Intent settings = shadowOf(activity()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:taltemex.cont.magic_word", settings.getDataString());
		assertFalse(activity().isFinishing());
		// Pause then resume stands for coming back from the settings screen with the permission
		// still refused.
		app.pause().resume();
		assertNotSame("back from the settings without the permission, it asks again", asked,
				shadowOf(activity()).getLastRequestedPermission());

		deny();
		// On the second dialog, the negative button closes the app instead of offering the
		// settings again.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity().isFinishing());
	}

	private static void click(AlertDialog alert, int button) {
		alert.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void deny() {
		// Feeds a denial straight into the callback, as the system would report it, with no real
		// permission dialog.
		activity().onRequestPermissionsResult(PermissionCheckAcitivity.STORANGE_CODE,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
	}

	@Test
	public void backTwiceWithinTwoSecondsExitsAndCleansUp() throws Exception {
		app = AppRun.launch(true);
		AppRun.settle(AppRun::started);
		// Stores a BGM entry so the exit's cleanup of the preferences can be observed at the end.
		activity().getSharedPreferences("pref", 0).edit().putBoolean("BGM", false).commit();

		activity().onBackPressed();
		assertEquals(activity().getString(R.string.EXIT_BAKBUTTON), ShadowToast.getTextOfLatestToast());
		// 2100 ms is just past the two-second window, so the press count resets and the next Back
		// only shows the toast again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		activity().onBackPressed();
		assertFalse("the count was reset after 2 s", activity().isFinishing());

		activity().onBackPressed();
		assertTrue(BmaManager.ExitAcitivity);
		// Android 12 and later leave a root activity's finish on Back to the system.
		activity().finish();
		assertFalse(activity().getSharedPreferences("pref", 0).contains("BGM"));
		app.pause().stop().destroy();
		// Destroy clears the BmaManager singleton and empties the static frame, which outlives the
		// activity.
		assertNull(BmaManager.getInstance());
		assertEquals(0, BmaManager.frame.getChildCount());
	}
}
