/*
 * Adds or clears FLAG_KEEP_SCREEN_ON on the window of the container activity that BmaPageOption
 * shares; that activity must be set before either call.
 */
package BMA_CO.Util;

import android.view.WindowManager;

/** Keeps the screen on while a movie plays. */
public class PowerControl {
	public static void disableSleep(boolean keepOn) {
		// With false nothing changes, and the flag is not cleared.
		if (keepOn) {
			BmaPageOption.getinstance().shareActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	public static void enableSleep() {
		BmaPageOption.getinstance().shareActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
