/*
 * Checks where Setting.setContentsPath puts the contents folder: under getFilesDir unless the
 * SDCARD_SAVE preference is on and external storage is mounted, in which case under
 * getExternalFilesDir(null), with is_sdcard following the choice.
 */
package IU.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import BMA_CO.Util.BmaPageOption;

import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import taltemex.cont.dibo_eng.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private ContainerActivity activity;

	@Before
	public void share() {
		activity = Robolectric.buildActivity(ContainerActivity.class).get();
		// The built activity is shared through BmaPageOption before any Setting or
		// Save_Preferences call.
		BmaPageOption.getinstance().shareActivity = activity;
	}

	@Test
	public void contentsGoInsideTheAppUnlessTheCardIsChosenAndMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Setting.setContentsPath();
		assertFalse(Setting.is_sdcard);
		assertEquals(new File(activity.getFilesDir(), "contents").getPath(), Setting.contentsPath);

		Save_Preferences.Save("SDCARD_SAVE", true, activity);
		Setting.setContentsPath();
		assertTrue(Setting.is_sdcard);
		assertEquals(new File(activity.getExternalFilesDir(null), "contents").getPath(), Setting.contentsPath);

		// Removing the card sends the path back inside the app even with the preference still on.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Setting.setContentsPath();
		assertFalse(Setting.is_sdcard);
		assertEquals(new File(activity.getFilesDir(), "contents").getPath(), Setting.contentsPath);
	}
}
