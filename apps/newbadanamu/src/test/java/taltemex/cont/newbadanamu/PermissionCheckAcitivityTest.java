/*
 * A Robolectric test of the storage permission flow, with the app started through AppRun. The
 * first alert dialog must show the write-permission reason. Accepting it must make a permission
 * request with STORANGE_CODE. A denial reported while the rationale still applies must bring up a
 * closing dialog, and its positive button must finish the activity. The controller kept in app is
 * handed to AppRun.end after each test.
 */
package taltemex.cont.newbadanamu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckAcitivityTest {
	private ActivityController<? extends Activity> app;

	@After
	public void end() {
		AppRun.end(app);
	}

	private static String message() {
		// Reads the text of whichever alert dialog was shown last, so each assertion checks the
		// newest dialog.
		return AppRun.message(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theReasonComesBeforeTheRequest() throws Exception {
		app = AppRun.launch(false);
		Activity activity = app.get();
		assertEquals(activity.getString(R.string.writepermission_reason), message());

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click queued on the main looper, so the permission request exists
		// before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PermissionCheckAcitivity.STORANGE_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);

		// Marks the permission as one whose rationale should be shown, which is the case the
		// denial below is tested under.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		activity.onRequestPermissionsResult(PermissionCheckAcitivity.STORANGE_CODE,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("New Badanamu can't run without storage access and will close.", message());
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button of the closing dialog must leave the activity finishing.
		assertTrue(activity.isFinishing());
	}
}
