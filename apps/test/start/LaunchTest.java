/*
 * A launch test that each app module runs. It starts the app through AppRun and waits with
 * AppRun.settle until AppRun::started holds. It then checks three things: the current page is a
 * Main, the app label equals the app_name string, and Back shows a toast with the EXIT_BAKBUTTON
 * string. String ids are found by reflection under AppRun.PACKAGE, so the same source resolves
 * against whichever R the module has.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import BMA_CO.Manager.BmaManager;

import IU.Layer.Main;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Every app module runs this: its app starts to the Main page and reads its own strings through its R. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private ActivityController<? extends Activity> app;

	@After
	public void end() {
		AppRun.end(app);
	}

	private static int string(String name) throws ReflectiveOperationException {
		// Looks up the static int field of the nested R$string class, e.g. string("app_name")
		// reads R.string.app_name; a missing class or field throws ReflectiveOperationException.
		return Class.forName(AppRun.PACKAGE + ".R$string").getField(name).getInt(null);
	}

	@Test
	public void startsToItsMainPageWithItsOwnStrings() throws Exception {
		app = AppRun.launch(true);
		assertTrue(AppRun.settle(AppRun::started));
		assertTrue(BmaManager.getInstance().currentPage instanceof Main);

		Activity activity = app.get();
		assertEquals(activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()),
				activity.getString(string("app_name")));
		// The assertion below expects Back on the main page to show a toast with the exit text.
		activity.onBackPressed();
		assertEquals(activity.getString(string("EXIT_BAKBUTTON")), ShadowToast.getTextOfLatestToast());
	}
}
