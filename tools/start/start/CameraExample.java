package start;

import static org.robolectric.Shadows.shadowOf;

import Bluepin.lib.BmaBitmap;
import Bluepin.lib.FileWriteRead;
import Bluepin.lib.NDKActivity;
import Bluepin.lib.NativeMethod;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;

import camera_view.cameraView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The content engine's part around cameraView, which the engine stand-in does not play: the app
 * opens a BMA_II bundle, the engine asks for the camera, puts the camera view into the content
 * activity's frame and brings its surface up; a camera frame is taken and the photo saved. Run it
 * with: mvn -B -q -pl apps/magic_word -am test -Dtest=CameraExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraExample.FrameCamera.class)
public class CameraExample {
	/** The camera hands over a real frame: a 640 x 480 JPEG, red in its top left quarter and blue elsewhere. */
	@Implements(Camera.class)
	public static class FrameCamera extends ShadowCamera {
		@RealObject
		private Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			if (shutter != null) {
				shutter.onShutter();
			}
			Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(frame);
			canvas.drawColor(Color.BLUE);
			Paint red = new Paint();
			red.setColor(Color.RED);
			canvas.drawRect(0, 0, 320, 240, red);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}

	/** Opens part 1's bundle b1 (a BMA_II bundle) in the app started by launchToPartOne("b1.zip"), as a tap would. */
	public static NDKActivity openContent(ActivityController<? extends Activity> app) throws Exception {
		AppRun.tap("bundle/b1");
		Intent started = shadowOf(app.get()).getNextStartedActivity();
		return (NDKActivity) Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
				.setup().get();
	}

	/**
	 * The engine's permission check before the camera view: granted, the view comes up; refused
	 * with a rationale to give, the content ends; refused for good, the app's settings open.
	 */
	public static cameraView askAndOpen(NDKActivity content, int facing) {
		if (content.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			return open(content, facing);
		}
		if (content.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
			content.PermissionListener.exitbma();
		} else {
			content.PermissionListener.callsetting();
		}
		return null;
	}

	/** Puts a camera view with the given facing into the content activity's frame and brings its surface up. */
	private static cameraView open(NDKActivity content, int facing) {
		File page = new File(content.getFilesDir(), "page1");
		page.mkdirs();
		NativeMethod.currentPagePath = page.getPath();
		cameraView camera = new cameraView(content, facing);
		content.mainFrame.addView(camera);
		NDKActivity.IsNeedStartPreview = true;
		SurfaceHolder holder = camera.getHolder();
		camera.surfaceCreated(holder);
		camera.surfaceChanged(holder, PixelFormat.OPAQUE, 1280, 752);
		return camera;
	}

	/** Saves the photo with the actor drawn at the centre of the frame. */
	public static void save(cameraView camera, String actor) {
		camera.photosave(actor, "photo", new ArrayList<Integer>(Arrays.asList(512, 384)), new ArrayList<Integer>());
	}

	@Test
	public void run() throws Exception {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ActivityController<? extends Activity> app = AppRun.launchToPartOne("b1.zip");
		NDKActivity content = openContent(app);
		shadowOf(content.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		cameraView camera = askAndOpen(content, 0);
		System.out.println("camera open, previewing: " + shadowOf(camera.mCamera).isPreviewing());
		camera.getPicture();
		Bitmap photo = BmaBitmap.CreateBitmap_UseEncodeFile(NativeMethod.getCurrentPagePath() + "/photode.png");
		System.out.println("photo of the page: " + photo.getWidth() + " x " + photo.getHeight() + ", top left "
				+ Integer.toHexString(photo.getPixel(10, 10)) + ", bottom right " + Integer.toHexString(photo.getPixel(1000, 750)));
		save(camera, NativeMethod.getCurrentPagePath() + "/photode.png");
		File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/" + FileWriteRead.photosavefolderpath).listFiles();
		System.out.println("saved: " + (saved == null ? "nothing" : Arrays.toString(saved)));
		camera.surfaceDestroyed(camera.getHolder());
		System.out.println("camera released: " + (camera.mCamera == null));
		AppRun.end(app);
	}
}
