/*
 * Checks that activating main/part1 opens a SingleScene and that a back press on the activity
 * returns the manager's current page to Main, draining the main looper after each step so the page
 * change has run.
 */
package taltemex.cont.his_show_kor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BMA_CO.Manager.BmaManager;

import IU.Layer.Main;
import IU.Layer.SingleScene;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.AppRun;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
	private ActivityController<? extends Activity> app;

	@After
	public void end() {
		AppRun.end(app);
	}

	@Test
	public void backOnASceneGoesToTheMainPage() throws Exception {
		app = AppRun.launch(true);
		AppRun.settle(AppRun::started);
		AppRun.item("main/part1").activate();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BmaManager.getInstance().currentPage instanceof SingleScene);

		app.get().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BmaManager.getInstance().currentPage instanceof Main);
	}
}
