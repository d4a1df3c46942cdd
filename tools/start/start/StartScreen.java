package start;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What `./start <app>` runs: the app starts with storage permission and its screen is printed. */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
	@Test
	public void show() throws Exception {
		ActivityController<? extends Activity> app = AppRun.launch(true);
		boolean up = AppRun.settle(AppRun::started);
		System.out.println("== " + AppRun.PACKAGE + (up ? "" : " (the start page did not come up)"));
		System.out.print(AppRun.describe());
		AppRun.end(app);
	}
}
