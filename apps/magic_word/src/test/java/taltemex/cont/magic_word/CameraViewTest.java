/*
 * Takes photos through cameraView inside a BMA_II content page with Robolectric's camera shadows,
 * the FrameCamera shadow feeding the red and blue frame. Setup registers two cameras, ids 0 and 1,
 * before launch, opens the content and grants CAMERA; teardown clears the registered cameras,
 * which ShadowCamera keeps statically, and ends the app. Each test opens a camera with
 * CameraExample.askAndOpen, takes a picture with getPicture and reads photode.png from the current
 * page folder, plain when FileWriteRead.aesstatus is false.
 */
package taltemex.cont.magic_word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Bluepin.lib.BmaBitmap;
import Bluepin.lib.FileWriteRead;
import Bluepin.lib.NDKActivity;
import Bluepin.lib.NativeMethod;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Surface;

import camera_view.cameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import start.AppRun;
import start.CameraExample;

/**
 * The camera photo in a BMA_II content activity opened from the app, with the engine's part
 * played by CameraExample and a camera frame red in its top left quarter, blue elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraExample.FrameCamera.class)
public class CameraViewTest {
	private ActivityController<? extends Activity> app;
	private NDKActivity content;

	@Before
	public void start() throws Exception {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		app = AppRun.launchToPartOne("b1.zip");
		content = CameraExample.openContent(app);
		shadowOf(content.getApplication()).grantPermissions(Manifest.permission.CAMERA);
	}

	@After
	public void end() {
		ShadowCamera.clearCameraInfo();
		AppRun.end(app);
	}

	private static File photo() {
		return new File(NativeMethod.getCurrentPagePath(), "photode.png");
	}

	private static void assertRed(int pixel) {
		// Loose thresholds allow small colour shifts; the failure message shows the pixel in hex.
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 60);
	}

	private static void assertBlue(int pixel) {
		assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 60);
	}

	@Test
	public void theFrontCameraPreviewsAndItsPictureIsFlippedWhenTheDisplayIsTurned() {
		shadowOf(content.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_180);
		cameraView camera = CameraExample.askAndOpen(content, 1);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// With the display at ROTATION_180, the front camera's preview is turned 180 degrees.
		assertEquals(180, shadowOf(camera.mCamera).getDisplayOrientation());
		assertTrue(shadowOf(camera.mCamera).isPreviewing());
		assertFalse(NDKActivity.IsNeedStartPreview);
		camera.getPicture();
		Bitmap photo = BmaBitmap.CreateBitmap_UseEncodeFile(photo().getPath());
		// Red at (10, 750) while (10, 10) is blue: the frame's red top left quarter has moved to
		// the bottom on the same side, so the front picture is flipped top to bottom.
		assertRed(photo.getPixel(10, 750));
		assertBlue(photo.getPixel(10, 10));

		camera.surfaceDestroyed(camera.getHolder());
		// Once the surface is gone, a further picture gives the Not support Camera toast.
		camera.getPicture();
		assertEquals("Not support Camera", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPictureBecomesThePagesPhotoScaledAndTurned() throws Exception {
		shadowOf(content.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_180);
		cameraView camera = CameraExample.askAndOpen(content, 0);
		File render = new File(NativeMethod.getCurrentPagePath(), "render_img.bma");
		// An empty render_img.bma is placed first; taking the picture deletes it.
		render.createNewFile();
		FileWriteRead.aesstatus = false;
		camera.getPicture();
		Bitmap plain = BitmapFactory.decodeFile(photo().getPath());
		assertEquals(1024, plain.getWidth());
		assertEquals(768, plain.getHeight());
		// Red at (1000, 750) and blue at (10, 10) in a 1024 by 768 photo: the back camera's
		// picture is turned 180 degrees, moving the red quarter from top left to bottom right.
		assertRed(plain.getPixel(1000, 750));
		assertBlue(plain.getPixel(10, 10));
		assertFalse(render.exists());
		assertEquals(photo(), NativeMethod.photoBackground);

		FileWriteRead.aesstatus = true;
		camera.getPicture();
		// With aesstatus on, no plain photo.png is left and photode.png is read through the
		// encoded reader.
		assertFalse(new File(NativeMethod.getCurrentPagePath(), "photo.png").exists());
		assertRed(BmaBitmap.CreateBitmap_UseEncodeFile(photo().getPath()).getPixel(1000, 750));
	}

	@Test
	public void aSavedPhotoHoldsThePictureWithTheActorAndGoesToDcim() throws Exception {
		// No rotation is set, so the red quarter stays at the top left of the saved image.
		cameraView camera = CameraExample.askAndOpen(content, 0);
		FileWriteRead.aesstatus = false;
		camera.getPicture();
		Bitmap actor = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		actor.eraseColor(Color.GREEN);
		File actorFile = new File(NativeMethod.getCurrentPagePath(), "actor.png");
		try (FileOutputStream out = new FileOutputStream(actorFile)) {
			actor.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A 100 by 100 green actor is saved as the page's actor.png and passed to the save; the
		// merged picture shows it at the centre pixel (512, 384) of its 1024 width.
		CameraExample.save(camera, actorFile.getPath());
		File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/" + FileWriteRead.photosavefolderpath).listFiles();
		assertEquals(1, saved.length);
		Bitmap merged = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(1024, merged.getWidth());
		assertRed(merged.getPixel(10, 10));
		assertEquals(Color.GREEN, merged.getPixel(512, 384));
		// The last broadcast sent is the one checked, and it asks the media scanner to pick up the
		// file.
		Intent scan = shadowOf(content.getApplication()).getBroadcastIntents().get(shadowOf(content.getApplication()).getBroadcastIntents().size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("The photo was saved.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAppAsksForTheCameraWithoutRequiringOne() throws Exception {
		PackageInfo info = content.getPackageManager().getPackageInfo(content.getPackageName(),
				PackageManager.GET_PERMISSIONS | PackageManager.GET_CONFIGURATIONS);
		assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.CAMERA));
		assertEquals(PackageManager.FEATURE_CAMERA, info.reqFeatures[0].name);
		// The camera feature is declared with FLAG_REQUIRED clear, so a device without a camera is
		// not excluded.
		assertEquals(0, info.reqFeatures[0].flags & FeatureInfo.FLAG_REQUIRED);
	}

	@Test
	public void theSurfaceGoingAwayReleasesTheCamera() {
		cameraView camera = CameraExample.askAndOpen(content, 0);
		// The device is kept first because surfaceDestroyed also clears mCamera.
		Camera device = camera.mCamera;
		camera.surfaceDestroyed(camera.getHolder());
		assertTrue(shadowOf(device).isReleased());
		assertNull(camera.mCamera);
	}
}
