/*
 * Drives bundle downloads against an HttpServer on the loopback port 8765 and checks what is left
 * on disk. The handler announces /b0.zip as a 100000-byte body but stops after 50000 bytes until
 * the release latch is counted down, so a cancel can land while the transfer is still open; every
 * other path gets a 404 with no body. Setup starts the server before launching the app and
 * activating main/part1, and teardown opens the latch before stopping the server.
 */
package IU.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BMA_CO.Manager.BmaManager;

import IU.Util.Setting;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import start.AppRun;

/** Download states: a cancel stops a download that is under way, a failed one leaves no file. */
@RunWith(RobolectricTestRunner.class)
public class BundleOptionsBtnTest {
	private ActivityController<? extends Activity> app;
	private HttpServer server;
	/**
	 * Holds the b0.zip handler halfway through its body; counted down by the cancel test and again
	 * in end(), where an extra count does nothing.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
		server.createContext("/", exchange -> {
			boolean known = exchange.getRequestURI().getPath().equals("/b0.zip");
			exchange.sendResponseHeaders(known ? 200 : 404, known ? 100000 : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (known) {
					out.write(new byte[50000]);
					out.flush();
					release.await();
					out.write(new byte[50000]);
				}
			} catch (Exception e) {
				// the app hung up
			}
		});
		server.start();
		app = AppRun.launch(true);
		AppRun.settle(AppRun::started);
		AppRun.item("main/part1").activate();
	}

	@After
	public void end() {
		release.countDown();
		server.stop(0);
		AppRun.end(app);
	}

	@Test
	public void aCancelStopsTheDownloadAndLeavesNoFile() throws Exception {
		BundleOptionsBtn bundles = BmaManager.getInstance().nDownloadlistener;
		AppRun.item("bundle/b0_down").activate();
		assertTrue(bundles.Is_Downloading());
		// Gives the first 50000 bytes time to arrive, so the cancel below meets a transfer in
		// progress.
		Thread.sleep(200);

		bundles.noDialogAllDownloadCancel(null);
		assertFalse(bundles.Is_Downloading());
		release.countDown();
		AppRun.settle(() -> AppRun.item("bundle/b0_down") != null);
		assertNotNull(AppRun.item("bundle/b0_down"));
		// File.list returns null for a missing folder, so this also requires the contents folder
		// to exist.
		assertEquals(0, new File(Setting.contentsPath).list().length);
	}

	@Test
	public void aFailedDownloadLeavesTheBundleToDownload() {
		BundleOptionsBtn bundles = BmaManager.getInstance().nDownloadlistener;
		// b1.zip is not served, so this download meets the 404 branch.
		AppRun.item("bundle/b1_down").activate();
		assertTrue(AppRun.settle(() -> !bundles.Is_Downloading()));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(AppRun.item("bundle/b1_down"));
		assertFalse(new File(Setting.contentsPath, "b1.zip").exists());
	}
}
