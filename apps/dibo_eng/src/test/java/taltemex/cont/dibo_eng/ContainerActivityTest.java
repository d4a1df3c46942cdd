/*
 * Covers the container activity's start-up and exits: a start with the storage permission reaching
 * the main page, the permission reason dialog and the two kinds of denial, the double back press
 * that exits, and the loading dialog's text. click() presses a button on the latest alert and
 * drains the main looper so its handler has run before the next assertion, and answer() delivers a
 * WRITE_EXTERNAL_STORAGE result with request code 0, the code the reason dialog's request is
 * checked to use.
 */
package taltemex.cont.dibo_eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.SoundManager;

import IU.Layer.Main;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
	private ActivityController<? extends Activity> app;

	@After
	public void end() {
		AppRun.end(app);
	}

	private ContainerActivity activity() {
		return (ContainerActivity) app.get();
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void answer(int result) {
		activity().onRequestPermissionsResult(0, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { result });
	}

	@Test
	public void launchWithPermissionShowsTheMainPage() throws Exception {
		app = AppRun.launch(true);
		assertTrue(AppRun.settle(AppRun::started));

		assertTrue(activity().getDatabasePath("taltemex.cont.dibo_eng.db").exists());
		assertTrue(BmaManager.getInstance().currentPage instanceof Main);
		String screen = AppRun.describe();
		// Both part buttons are bound to partCallback, part2 under its lock image.
		assertTrue(screen, screen.contains("main/part1 -> partCallback"));
		assertTrue(screen, screen.contains("main/part2_lock -> partCallback"));
		assertNull(activity().LoadingDialog);
		assertTrue(SoundManager.getinstance().bgmPlayer.isPlaying());
	}

	@Test
	public void withoutPermissionTheReasonComesFirstAndAGrantStartsTheApp() throws Exception {
		app = AppRun.launch(false);
		assertEquals(activity().getString(R.string.writepermission_reason), AppRun.message(ShadowAlertDialog.getLatestAlertDialog()));
		// No frame exists while the reason is showing, so nothing of the app's screen is built
		// before the permission.
		assertNull(BmaManager.frame);

		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, shadowOf(activity()).getLastRequestedPermission().requestCode);
		// The grant goes to the shadow application as well as to onRequestPermissionsResult, so a
		// later permission check agrees with the result.
		shadowOf(activity().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		answer(PackageManager.PERMISSION_GRANTED);
		assertTrue(AppRun.settle(AppRun::started));
	}

	@Test
	public void aDenialWithRationaleClosesTheApp() throws Exception {
		app = AppRun.launch(false);
		shadowOf(activity().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		answer(PackageManager.PERMISSION_DENIED);
		assertEquals("Dibo English can't run without storage access and will close.", AppRun.message(ShadowAlertDialog.getLatestAlertDialog()));
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity().isFinishing());
	}

	@Test
	public void aDenialForGoodOffersTheSettings() throws Exception {
		app = AppRun.launch(false);
		// The rationale flag is left false, which ends in the settings notice: its button opens
		// this app's details page in Settings and finishes.
		answer(PackageManager.PERMISSION_DENIED);
		assertEquals(activity().getString(R.string.writestrogepermission_denied), AppRun.message(ShadowAlertDialog.getLatestAlertDialog()));
		click(DialogInterface.BUTTON_POSITIVE);
		Intent settings = shadowOf(activity()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:taltemex.cont.dibo_eng", settings.getDataString());
		assertTrue(activity().isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		app = AppRun.launch(true);
		AppRun.settle(AppRun::started);

		activity().onBackPressed();
		assertEquals(activity().getString(R.string.EXIT_BAKBUTTON), ShadowToast.getTextOfLatestToast());
		// 2100 ms is past the two-second window, so the next press counts as a first press again
		// and only the third, straight after it, exits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		activity().onBackPressed();
		assertFalse(BmaManager.ExitAcitivity);
		activity().onBackPressed();
		assertTrue(BmaManager.ExitAcitivity);
		// Static, so it is reset for the tests that follow.
		BmaManager.ExitAcitivity = false;
	}

	@Test
	public void theLoadingDialogFallsBackToTheWaitingText() throws Exception {
		app = AppRun.launch(true);
		AppRun.settle(AppRun::started);
		String waiting = activity().getString(R.string.IDS_SAPPS_BODY_WAITING_ING);

		assertEquals(waiting, loadingText(0));
		assertEquals("Dibo English", loadingText(R.string.app_name));
		// Zero and the last id both give the waiting text; only the app name id shows its own
		// string.
		assertEquals(waiting, loadingText(0x7f0fffff));
	}

	private String loadingText(int resId) {
		// The resource id rides in arg1 of a SELET_LOADINGDIALOG message, and the looper is
		// drained so the handler has set the dialog text before it is read.
		activity().mainHandler.sendMessage(Message.obtain(activity().mainHandler, ContainerActivity.SELET_LOADINGDIALOG, resId, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return activity().LoadingDialog.getTv().getText().toString();
	}
}
