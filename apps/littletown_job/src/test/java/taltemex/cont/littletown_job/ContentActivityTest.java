/*
 * Opens downloaded content from the littletown_job container into its content activities, built by
 * Robolectric from the intents the container starts, and checks back presses and a card unmount.
 * open() activates a bundle item, drains the main looper and returns the next started intent, so
 * each call consumes one started activity.
 */
package taltemex.cont.littletown_job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import BMA_CO.Manager.BmaManager;

import IU.Util.Setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
	private ActivityController<? extends Activity> app;

	@After
	public void end() {
		AppRun.end(app);
	}

	private Intent open(String bundle) throws Exception {
		AppRun.item(bundle).activate();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app.get()).getNextStartedActivity();
	}

	@Test
	public void downloadedContentOpensInItsActivityAndComesBack() throws Exception {
		app = AppRun.launch(true);
		AppRun.settle(AppRun::started);
		AppRun.onDevice("b1.zip", "b2.zip");
		AppRun.item("main/part1").activate();

		Intent intent = open("bundle/b1");
		BMA_II content = Robolectric.buildActivity(BMA_II.class, intent).setup().get();
		// The content activity gets its file from the intent: the bundle's zip inside
		// Setting.contentsPath.
		assertEquals(new File(Setting.contentsPath, "b1.zip").getPath(), content.ContentePath);
		content.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("MAIN", BmaManager.CONTAINER_LOAD_TYPE);
		assertFalse(Setting.getInstance().is_push_SceneButton);

		// b2 opens the bma player activity instead of BMA_II; its back press starts another
		// activity carrying an INTERATION extra.
		bma player = Robolectric.buildActivity(bma.class, open("bundle/b2")).setup().get();
		player.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("INTERATION", shadowOf(player).getNextStartedActivity().getStringExtra("INTERATION"));
	}

	@Test
	public void anUnmountAfterAPauseStillClosesTheContent() throws Exception {
		app = AppRun.launchToPartOne("b1.zip");
		// The pause and resume come before the broadcast, so the unmount is handled by an activity
		// that has been through a pause.
		BMA_II content = Robolectric.buildActivity(BMA_II.class, open("bundle/b1")).setup().pause().resume().get();
		content.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(content.getString(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message), AppRun.message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals("MAIN", BmaManager.CONTAINER_LOAD_TYPE);
	}
}
