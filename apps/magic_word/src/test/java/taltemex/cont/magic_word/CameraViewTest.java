package taltemex.cont.magic_word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Bluepin.lib.BmaBitmap;
import Bluepin.lib.FileWriteRead;
import Bluepin.lib.NativeMethod;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Surface;

import camera_view.cameraView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import start.CameraExample;

/** The camera photo in a content activity, with the engine's part played by CameraExample. */
@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {
	private BMA_II content;

	@Before
	public void start() {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		content = Robolectric.buildActivity(BMA_II.class).setup().get();
	}

	@After
	public void end() {
		FileWriteRead.aesstatus = false;
		ShadowCamera.clearCameraInfo();
	}

	@Test
	public void theSurfaceOpensTheCameraAndStartsThePreview() {
		shadowOf(content.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_180);
		cameraView camera = CameraExample.open(content, 1);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(180, shadowOf(camera.mCamera).getDisplayOrientation());
		assertTrue(shadowOf(camera.mCamera).isPreviewing());
		assertFalse(Bluepin.lib.NDKActivity.IsNeedStartPreview);

		camera.surfaceDestroyed(camera.getHolder());
		camera.getPicture();
		assertEquals("Not support Camera", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPictureBecomesThePagesPhoto() throws Exception {
		cameraView camera = CameraExample.open(content, 0);
		File render = new File(NativeMethod.getCurrentPagePath(), "render_img.bma");
		render.createNewFile();
		camera.getPicture();
		File photo = new File(NativeMethod.getCurrentPagePath(), "photode.png");
		Bitmap plain = BitmapFactory.decodeFile(photo.getPath());
		assertEquals(1024, plain.getWidth());
		assertEquals(768, plain.getHeight());
		assertFalse(render.exists());
		assertEquals(photo, NativeMethod.photoBackground);

		FileWriteRead.aesstatus = true;
		camera.getPicture();
		assertFalse(new File(NativeMethod.getCurrentPagePath(), "photo.png").exists());
		assertEquals(1024, BmaBitmap.CreateBitmap_UseEncodeFile(photo.getPath()).getWidth());
	}

	@Test
	public void aSavedPhotoGoesToDcimAndIsScanned() {
		cameraView camera = CameraExample.open(content, 0);
		camera.getPicture();
		CameraExample.save(camera, NativeMethod.getCurrentPagePath() + "/photode.png");
		File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/" + FileWriteRead.photosavefolderpath).listFiles();
		assertEquals(1, saved.length);
		assertEquals(1024, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		Intent scan = shadowOf(content.getApplication()).getBroadcastIntents().get(shadowOf(content.getApplication()).getBroadcastIntents().size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("The photo was saved.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSurfaceGoingAwayReleasesTheCamera() {
		cameraView camera = CameraExample.open(content, 0);
		Camera device = camera.mCamera;
		camera.surfaceDestroyed(camera.getHolder());
		assertTrue(shadowOf(device).isReleased());
		assertNull(camera.mCamera);
	}
}
