/*
 * Each test starts from AppRun.launchToPartOne with b0.zip and checks one overlay of the
 * container: a movie from bundle b0, the info menu, and the splash a pause puts over the page.
 * Back presses that end an overlay, and the pause and resume, are followed by draining the main
 * looper before the state is checked.
 */
package taltemex.cont.dibo_eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.tap;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import start.AppRun;

/** The group B container's overlays: movie, info menu and the pause splash. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
	private ActivityController<? extends Activity> app;

	@Before
	public void start() throws Exception {
		app = AppRun.launchToPartOne("b0.zip");
	}

	@After
	public void end() {
		AppRun.end(app);
	}

	private ContainerActivity activity() {
		return (ContainerActivity) app.get();
	}

	@Test
	public void aMovieEndsOnASecondBackAndThePageComesBack() {
		tap("bundle/b0");
		assertTrue(activity().is_MoviewMode());
		activity().onBackPressed();
		// The first back only shows the exit-video toast; movie mode lasts until the second.
		assertEquals(activity().getString(R.string.EXIT_VIDEO_BAKBUTTON), ShadowToast.getTextOfLatestToast());
		activity().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity().is_MoviewMode());
	}

	@Test
	public void theInfoMenuOpensAndBackClosesIt() {
		tap("option/main");
		tap("option/info");
		assertNotNull(activity().InfoFramlayout);
		activity().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity().InfoFramlayout);
	}

	@Test
	public void aPauseCoversThePageUntilItDrawsAgain() {
		app.pause();
		shadowOf(Looper.getMainLooper()).idle();
		// indexOfChild gives -1 when absent and 0 for the bottom child, so above 0 means the
		// splash is in the frame over at least one other view.
		assertTrue(BmaManager.frame.indexOfChild(BmaPageOption.getinstance().shareSplash) > 0);
		app.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(BmaPageOption.getinstance().shareSplash);
	}
}
