/*
 * Looks up the shared container activity at each call and posts the toast to its UI thread, where
 * Toast.makeText must run.
 */
package IU.Util;

import BMA_CO.Util.BmaPageOption;

import android.app.Activity;
import android.widget.Toast;

/** Toasts on the container activity, from any thread. */
public class ContainerMessage {
	private static final ContainerMessage instance = new ContainerMessage();

	public static ContainerMessage getinstance() {
		return instance;
	}

	public void Toast(final int resId) {
		final Activity activity = BmaPageOption.getinstance().shareActivity;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
