/*
 * Exercises the overlays ContainerActivity places over the page in BmaManager.frame: the movie
 * player with its controls, the info menu, the web view, the pause splash and the loading dialog.
 * It also covers resuming under the lock screen and the immersive, landscape size setup. Setup
 * launches to part one with b0.zip on the device, so tapping bundle/b0 opens a movie. Overlays are
 * triggered by taps, Back presses, lifecycle steps, broadcasts or messages posted to mainHandler.
 * Each test idles the main looper before checking frame children, page margins, window flags and
 * SoundManager's background music.
 */
package taltemex.cont.magic_word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.tap;

import BMA_CO.GraphicUtil.Splash;
import BMA_CO.Layer.CustomWebView;
import BMA_CO.Layer.InfoFramlayout;
import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;
import BMA_CO.Util.GetSizeResolution_mini;
import BMA_CO.Util.SoundManager;

import IU.Util.Setting;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import start.AppRun;

/** The container's overlays, each from what sends it. */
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

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean keptOn() {
		// True while FLAG_KEEP_SCREEN_ON is set in the window attributes; the movie sets it, and
		// closing the movie clears it.
		return (activity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void aMoviePlaysOverThePageWithoutTheMusicUntilBackIsPressedTwice() {
		tap("bundle/b0");
		assertTrue(activity().is_MoviewMode());
		assertTrue(activity().video.mPlayer.isPlaying());
		assertFalse(SoundManager.getinstance().bgmPlayer.isPlaying());
		// The page stays at index 0, with the video above it at 1 and the controls at 2.
		assertEquals(activity().video, BmaManager.frame.getChildAt(1));
		assertEquals(activity().video_control, BmaManager.frame.getChildAt(2));
		// A positive left margin means the page was moved aside for the movie; it returns to 0
		// when the movie ends.
		assertTrue(((FrameLayout.LayoutParams) BmaManager.getInstance().getLayoutParams()).leftMargin > 0);
		assertTrue(keptOn());

		AudioManager audio = (AudioManager) activity().getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Volume keys act on the music stream, and one press raises it by one step.
		activity().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// The first Back only shows the movie's exit toast; the second closes the movie, and
		// idling lets the removal and the music restart run.
		activity().onBackPressed();
		assertEquals(activity().getString(R.string.EXIT_VIDEO_BAKBUTTON), ShadowToast.getTextOfLatestToast());
		activity().onBackPressed();
		idle();
		assertFalse(activity().is_MoviewMode());
		assertEquals(-1, BmaManager.frame.indexOfChild(activity().video_control));
		assertEquals(0, ((FrameLayout.LayoutParams) BmaManager.getInstance().getLayoutParams()).leftMargin);
		assertFalse(keptOn());
		assertTrue(SoundManager.getinstance().bgmPlayer.isPlaying());
	}

	@Test
	public void aMovieThatCantBePlayedGivesThePageBack() {
		// The shadow player throws IOException for this bundle's path, so opening fails and the
		// page must be restored with the controls removed.
		ShadowMediaPlayer.addException(DataSource.toDataSource(new File(Setting.contentsPath, "b0.zip").getPath()), new IOException("not a movie"));
		tap("bundle/b0");
		idle();
		assertFalse(activity().is_MoviewMode());
		assertEquals(-1, BmaManager.frame.indexOfChild(activity().video_control));
		assertEquals(0, ((FrameLayout.LayoutParams) BmaManager.getInstance().getLayoutParams()).leftMargin);
	}

	@Test
	public void withTheScreenLockedBackGoesToTheControls() {
		tap("bundle/b0");
		// Once the controls are locked, Back presses go to them: no toast appears and the movie
		// stays open.
		activity().video_control.lock.performClick();
		int toasts = ShadowToast.shownToastCount();
		activity().onBackPressed();
		activity().onBackPressed();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertTrue(activity().is_MoviewMode());
	}

	@Test
	public void pauseReleasesThePlayerAndResumeMakesItAgain() {
		tap("bundle/b0");
		app.pause();
		// Pausing releases the player and nulls it; resuming builds a new one, which plays once
		// the looper has idled.
		assertNull(activity().video.mPlayer);
		app.resume();
		idle();
		assertTrue(activity().video.mPlayer.isPlaying());
	}

	@Test
	public void anUnmountDuringAMovieStopsIt() {
		tap("bundle/b0");
		// An unmount during playback ends the movie and leaves an alert on screen.
		activity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
		idle();
		assertFalse(activity().is_MoviewMode());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void theInfoMenuOpensFromTheBarAndBackClosesIt() {
		tap("option/main");
		tap("option/info");
		InfoFramlayout info = activity().InfoFramlayout;
		assertEquals(View.VISIBLE, info.getVisibility());
		// An index above 0 puts the menu over the page, and the page's touch is off while the menu
		// shows.
		assertTrue(BmaManager.frame.indexOfChild(info) > 0);
		assertFalse(isTouchable());

		activity().onBackPressed();
		idle();
		// Closing the menu, by Back or by its close button, removes it from the frame, nulls the
		// field and restores touch.
		assertNull(activity().InfoFramlayout);
		assertEquals(-1, BmaManager.frame.indexOfChild(info));
		assertTrue(isTouchable());

		tap("option/info");
		activity().InfoFramlayout.close.performClick();
		idle();
		assertNull(activity().InfoFramlayout);
	}

	private static boolean isTouchable() {
		// Reads the touch state of the CCLayer that holds the option/main item.
		return ((org.cocos2d.layers.CCLayer) AppRun.item("option/main").getParent()).isTouchEnabled();
	}

	@Test
	public void theWebViewShowsAndBackClosesIt() {
		// Points at a loopback URL; the shadow web view only records which URL it was asked to
		// load.
		CustomWebView.url = "http://127.0.0.1:8765/notice.html";
		// Touch is turned off first, so closing the web view must turn it back on.
		BmaManager.getInstance().currentPage.setTouchDisable();
		activity().mainHandler.sendEmptyMessage(ContainerActivity.SELET_CREATE_WEBVIEW);
		idle();
		CustomWebView first = activity().m_webView;
		// A second create message takes the first web view out of the frame before adding the new
		// one.
		activity().mainHandler.sendEmptyMessage(ContainerActivity.SELET_CREATE_WEBVIEW);
		idle();
		assertEquals("the new one replaces it", -1, BmaManager.frame.indexOfChild(first));
		assertEquals(CustomWebView.url, shadowOf(activity().m_webView.web).getLastLoadedUrl());

		activity().onBackPressed();
		idle();
		assertNull(activity().m_webView);
		assertTrue(isTouchable());
	}

	@Test
	public void aPauseCoversThePageWithTheSplashUntilItDrawsAgain() {
		// Pausing adds the shared splash above the page; while it is up, Back is ignored and no
		// toast appears.
		app.pause();
		idle();
		Splash splash = BmaPageOption.getinstance().shareSplash;
		assertNotNull(splash);
		assertTrue(BmaManager.frame.indexOfChild(splash) > 0);
		int toasts = ShadowToast.shownToastCount();
		activity().onBackPressed();
		assertEquals(toasts, ShadowToast.shownToastCount());

		app.resume();
		idle();
		// Resuming and drawing again removes the splash and clears the shared reference.
		assertNull(BmaPageOption.getinstance().shareSplash);
		assertEquals(-1, BmaManager.frame.indexOfChild(splash));
	}

	@Test
	public void theLoadingDialogTakesNewTextAndClosesOnceTheAppHasStarted() {
		activity().mainHandler.sendEmptyMessage(ContainerActivity.SELET_LOADINGDIALOG);
		// The text travels in the message's Bundle under the key DATA and lands on the dialog's
		// text view.
		Message text = Message.obtain(activity().mainHandler, ContainerActivity.SELET_LOADING_DIALOG_MESSAGE);
		Bundle data = new Bundle();
		data.putString("DATA", "3 / 7");
		text.setData(data);
		text.sendToTarget();
		idle();
		assertEquals("3 / 7", activity().LoadingDialog.getTv().getText().toString());

		// With is_AppStart false, the dismiss message leaves the dialog showing; only once it is
		// true does dismiss close the dialog and null the field.
		activity().is_AppStart = false;
		activity().mainHandler.sendEmptyMessage(ContainerActivity.SELET_LOADINGDIALOG_DISMISS);
		idle();
		assertTrue(activity().LoadingDialog.isShowing());
		activity().is_AppStart = true;
		activity().mainHandler.sendEmptyMessage(ContainerActivity.SELET_LOADINGDIALOG_DISMISS);
		idle();
		assertNull(activity().LoadingDialog);
	}

	@Test
	public void underTheLockScreenResumingWaitsForTheUser() {
		app.pause();
		assertFalse(SoundManager.getinstance().bgmPlayer.isPlaying());
		// Restricted input mode makes the keyguard report a locked screen, so resuming does not
		// restart the music.
		shadowOf((KeyguardManager) activity().getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		app.resume();
		// A second pause and resume under the lock must not leave an extra receiver behind, which
		// the loop below checks.
		app.pause().resume();
		idle();
		assertFalse(SoundManager.getinstance().bgmPlayer.isPlaying());

		// The user-present broadcast restarts the music and unregisters the receiver that was
		// waiting for it.
		activity().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertTrue(SoundManager.getinstance().bgmPlayer.isPlaying());
		assertNull(activity().unlockReceiver);
		for (ShadowApplication.Wrapper r : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse("none waits for the unlock any more", r.getIntentFilter().hasAction(Intent.ACTION_USER_PRESENT));
		}
	}

	@Test
	public void theScreenIsImmersiveAndItsSizeIsTakenLandscape() {
		int flags = activity().getWindow().getDecorView().getSystemUiVisibility();
		assertTrue((flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
		assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

		// A 1080 by 1920 portrait view goes in, and the size is stored landscape: the longer side,
		// 1920, as width and 1080 as height.
		View portrait = new View(activity());
		portrait.layout(0, 0, 1080, 1920);
		activity().resettingGetSizeResolution(portrait);
		GetSizeResolution_mini size = GetSizeResolution_mini.getInstance();
		assertEquals(1920f, size.screenWidth, 0f);
		assertEquals(1080f, size.screenHeight, 0f);
		assertEquals(1.5f, size.bsc_widthrate, 0.0001f);
		// The height rate is 1080 over 752; both rates are checked to within 0.0001.
		assertEquals(1080f / 752f, size.bsc_heightrate, 0.0001f);
	}
}
