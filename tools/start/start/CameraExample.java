package start;

import static org.robolectric.Shadows.shadowOf;

import Bluepin.lib.FileWriteRead;
import Bluepin.lib.NDKActivity;
import Bluepin.lib.NativeMethod;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;

import camera_view.cameraView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * The content engine's part around cameraView, which the engine stand-in does not play: a page
 * folder, the camera view in the content activity's frame, the surface coming up, a picture and a
 * saved photo. Run it with: mvn -B -q -pl apps/magic_word -am test -Dtest=CameraExample
 */
@RunWith(RobolectricTestRunner.class)
public class CameraExample {
	/** Puts a camera view with the given facing into the content activity's frame and brings its surface up. */
	public static cameraView open(NDKActivity content, int facing) {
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
		NDKActivity content = (NDKActivity) Robolectric.buildActivity(
				Class.forName(AppRun.PACKAGE + ".BMA_II").asSubclass(Activity.class)).setup().get();
		cameraView camera = open(content, 0);
		System.out.println("camera open, previewing: " + shadowOf(camera.mCamera).isPreviewing());
		camera.getPicture();
		System.out.println("photo of the page: " + new File(NativeMethod.getCurrentPagePath(), "photode.png").exists());
		save(camera, NativeMethod.getCurrentPagePath() + "/photode.png");
		File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/" + FileWriteRead.photosavefolderpath).listFiles();
		System.out.println("saved: " + (saved == null ? "nothing" : Arrays.toString(saved)));
		camera.surfaceDestroyed(camera.getHolder());
		System.out.println("camera released: " + (camera.mCamera == null));
	}
}
