/*
 * Runs the purchase flows in Robolectric: the buy popup and its prices, the store's paid or unpaid
 * answer, the restore dialogs, server notices and the event popup, store links per
 * PurchaseAdapter.Option, and the Kids World link layer. Setup writes a sale line into the served
 * folder before any launch, and each test calls launch itself so the offline case can drop the
 * network first. Google_InApp.paid is a static switch that makes the store answer paid, and end()
 * clears it before closing the app.
 */
package IU.Purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.tap;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.ProgerssDialog;

import IU.Layer.Scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import billing.db.DbAdapter;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import start.AppRun;
import taltemex.cont.dibo_eng.ContainerActivity;
import taltemex.cont.dibo_eng.R;

/** Buying, restoring, the notices and Kids World, with the store stand-in and the server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private ActivityController<? extends Activity> app;
	/**
	 * Folder from AppRun.serve; files written here, such as sale_info.txt and notice_eng.txt, are
	 * the server answers the app reads.
	 */
	private File served;

	@Before
	public void start() throws Exception {
		served = AppRun.serve();
		Files.write(new File(served, "sale_info.txt").toPath(), "season1=25%\n".getBytes());
	}

	private void launch(boolean online) throws Exception {
		if (!online) {
			ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network info the app is offline from its start, so this has to happen
			// before launch.
			shadowOf(cm).setActiveNetworkInfo(null);
		}
		app = AppRun.launch(true);
		AppRun.settle(AppRun::started);
	}

	@After
	public void end() {
		// Static, so a paid answer set by one test would otherwise reach the next.
		Google_InApp.paid = false;
		AppRun.end(app);
	}

	private ContainerActivity activity() {
		return (ContainerActivity) app.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void openBuyPopup() {
		tap("main/part2_lock");
		tap("bundle/b3_lock");
		assertTrue(AppRun.settle(() -> BmaManager.getInstance().popup != null));
	}

	@Test
	public void aLockedBundleOpensTheBuyPopupWithTheStorePrices() throws Exception {
		launch(true);
		openBuyPopup();
		String screen = AppRun.describe();
		// Each entry must appear in the describe() text: the three buy buttons with their
		// callbacks, the price and sale labels, and the scope sprite.
		for (String shown : new String[] { "popup/part_2_normal -> popup_partBuyCallback", "popup/season1_normal -> popup_seasonBuyCallback",
				"popup/full_normal -> popup_fullBuyCallback", "CCLabel \"$1.99\"", "CCLabel \"$2.99\"", "CCLabel \"$3.98\"",
				"CCLabel \"25%\"", "CCLabel \"50%\"", "CCSprite popup/scope2" }) {
			assertTrue(shown + " in\n" + screen, screen.contains(shown));
		}
		// While the popup is up, the locked bundle under it is disabled; closing with x_normal
		// clears the popup and enables the lock again.
		assertFalse(AppRun.item("bundle/b3_lock").getIsEnabled());

		tap("popup/x_normal");
		assertNull(BmaManager.getInstance().popup);
		assertFalse(AppRun.describe().contains("popup/"));
		assertTrue(AppRun.item("bundle/b3_lock").getIsEnabled());
	}

	@Test
	public void offlineNoPopupOpensAndNoNoticeIsFetched() throws Exception {
		launch(false);
		// Offline, the notice adapter stays null, so nothing was fetched, and the lock taps below
		// leave no popup and keep b3's lock enabled.
		assertNull(BmaManager.getInstance().notipopAdapter);
		tap("main/part2_lock");
		tap("bundle/b3_lock");
		assertNull(BmaManager.getInstance().popup);
		assertTrue(AppRun.item("bundle/b3_lock").getIsEnabled());
	}

	@Test
	public void theStoreAnswersUnpaidSoNothingIsBought() throws Exception {
		launch(true);
		openBuyPopup();
		// With paid false the part purchase is not recorded, and the popup and the lock both stay.
		tap("popup/part_2_normal");
		assertFalse(DbAdapter.getInstance().GetBundle_buy_check("dibo_eng.b3"));
		assertNotNull(BmaManager.getInstance().popup);
		assertNotNull(AppRun.item("bundle/b3_lock"));
	}

	@Test
	public void aPaidPurchaseIsRecordedAndTheBundleOpens() throws Exception {
		launch(true);
		openBuyPopup();
		// Set before the tap so the store answers paid; buying season1 records b3, brings
		// season1's unbought count to 0, and makes the b3 and b4 download items appear.
		Google_InApp.paid = true;
		tap("popup/season1_normal");
		assertTrue(DbAdapter.getInstance().GetBundle_buy_check("dibo_eng.b3"));
		assertEquals(0, DbAdapter.getInstance().Get_Buy_season_count("season1"));
		assertNull(BmaManager.getInstance().popup);
		assertNotNull(AppRun.item("bundle/b3_down"));
		assertNotNull(AppRun.item("bundle/b4_down"));
	}

	@Test
	public void restoreAsksOnceAndAsksTheStore() throws Exception {
		launch(true);
		tap("main/part1");
		tap("option/main");
		tap("option/info");
		activity().InfoFramlayout.restore.performClick();
		idle();
		AlertDialog restore = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity().getString(R.string.restore_Userinfo), AppRun.message(restore));
		activity().InfoFramlayout.restore.performClick();
		idle();
		// A second click while the question is up shows no new dialog, so the latest one is still
		// the same object.
		assertSame(restore, ShadowAlertDialog.getLatestAlertDialog());

		// Index the next shown dialog will take, so get(dialogs) below is the first dialog shown
		// after the positive button.
		int dialogs = ShadowDialog.getShownDialogs().size();
		restore.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(BmaManager.getInstance().dialog);
		assertTrue(ShadowDialog.getShownDialogs().get(dialogs) instanceof ProgerssDialog);
		// After a yes, the manager's dialog is cleared and a progress dialog is shown, not the
		// activity's loading dialog.
		assertNull(activity().LoadingDialog);

		activity().InfoFramlayout.restore.performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(BmaManager.getInstance().dialog);
	}

	@Test
	public void aNoticeShowsAfterContentAndItsLinkOpensTheWebView() throws Exception {
		// A notice line is its text and a link separated by a bar; the text becomes the alert's
		// message and the positive button loads the link in the web view.
		showNoticeOnReturn("New songs!|http://127.0.0.1:8765/new.html\n");
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New songs!", AppRun.message(notice));

		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("http://127.0.0.1:8765/new.html", shadowOf(activity().m_webView.web).getLastLoadedUrl());
	}

	@Test
	public void theEventPopupOpensTheStorePageAndNotesIt() throws Exception {
		// With event as the link part, the notice opens the event popup, which disables the bundle
		// buttons behind it until a pause and resume close it.
		showNoticeOnReturn("Event|event\n");
		assertTrue(BmaManager.getInstance().isEventPopupOpen);
		assertFalse(AppRun.item("bundle/b0_down").getIsEnabled());

		tap("event/event_btn_0");
		Intent store = shadowOf(activity()).getNextStartedActivity();
		assertEquals("market://details?id=taltemex.cont.dibo_eng", store.getDataString());
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity().getDatabasePath("taltemex.cont.dibo_eng.db").getPath(), null, 0)) {
			assertEquals(2, DatabaseUtils.longForQuery(db, "SELECT state FROM note WHERE name = 'event'", null));
		}
		app.pause().resume();
		assertFalse(BmaManager.getInstance().isEventPopupOpen);
		assertNull(BmaManager.getInstance().popup);
		assertTrue(AppRun.item("bundle/b0_down").getIsEnabled());
	}

	@Test
	public void theStorePageFollowsTheStore() throws Exception {
		launch(true);
		// Each pair is a PurchaseAdapter.Option value and the URI prefix its store page uses
		// before the package name.
		String[][] stores = { { "2000", "samsungapps://ProductDetail/" }, { "3000", "amzn://apps/android?p=" } };
		for (String[] store : stores) {
			PurchaseAdapter.Option = Integer.parseInt(store[0]);
			new IU.Interface.Popup(BmaManager.getInstance().currentPage).eventCallback();
			assertEquals(store[1] + "taltemex.cont.dibo_eng", shadowOf(activity()).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void kidsWorldOpensItsLinkLayerAndTheStoreForTheApp() throws Exception {
		launch(true);
		tap("main/part1");
		tap("Kids_button_img/kidslink_001.png");
		assertNotNull(BmaManager.getInstance().kidsbutton.popupKidsworld);
		// The close button's path starts with the link layer's prefix rather than
		// Kids_button_img/, so that prefix is swapped for the one found on screen.
		tap("Kids_button_img/x_normal_!967@70#.png".replace("Kids_button_img/", pathOfLinkLayer()));
		assertNull(BmaManager.getInstance().kidsbutton.popupKidsworld);

		tap("Kids_button_img/kidslink_001.png");
		tap(pathOfLinkLayer() + "button_eng_normal_!476@561#.png");
		Intent store = shadowOf(activity()).getNextStartedActivity();
		assertEquals("market://details?id=com.bluepin.kidsworldforgoogleplay.global", store.getDataString());
		assertNull(BmaManager.getInstance().kidsbutton.popupKidsworld);

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.bluepin.kidsworldforgoogleplay.global";
		shadowOf(activity().getPackageManager()).installPackage(installed);
		tap("Kids_button_img/kidslink_001.png");
		tap(pathOfLinkLayer() + "button_eng_normal_!476@561#.png");
		// Once the package is installed but has no launchable activity, the button is still
		// expected to open the same store link.
		assertEquals("installed with nothing to launch", store.getDataString(), shadowOf(activity()).getNextStartedActivity().getDataString());
	}

	/**
	 * With the server giving this notice, the app starts and opens a scene; back from a content
	 * activity, the scene refreshes its bundles and shows the notice once it has arrived.
	 */
	private void showNoticeOnReturn(String notice) throws Exception {
		Files.write(new File(served, "notice_eng.txt").toPath(), notice.getBytes());
		launch(true);
		assertTrue(AppRun.settle(() -> BmaManager.getInstance().notipopAdapter != null));
		tap("main/part1");
		BmaManager.getInstance().notipopAdapter.setIs_visit_interaction(true);
		// Each check calls UpdataBundlerButton again, so the refresh repeats until it clears the
		// visit flag, after which the callers read the shown notice.
		assertTrue(AppRun.settle(() -> {
			((Scene) BmaManager.getInstance().currentPage).UpdataBundlerButton();
			return !BmaManager.getInstance().notipopAdapter.isIs_visit_interaction();
		}));
	}

	/**
	 * Finds the close button's file name in the describe() text and returns what precedes it back
	 * to the previous space; for " layer/a/x_normal_!967@70#.png" that is "layer/a/". If the name
	 * is absent, indexOf gives -1, lastIndexOf then gives -1 and substring throws.
	 */
	private static String pathOfLinkLayer() {
		String screen = AppRun.describe();
		int end = screen.indexOf("x_normal_!967@70#.png");
		return screen.substring(screen.lastIndexOf(' ', end) + 1, end);
	}
}
