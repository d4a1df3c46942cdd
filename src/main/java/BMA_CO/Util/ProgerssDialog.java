/*
 * A dialog whose only content is one TextView; the factory dialog ignores its third argument, and
 * show(String) replaces the text before showing.
 */
package BMA_CO.Util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/** The loading dialog: one line of text, not cancelable. */
public class ProgerssDialog extends Dialog {
	private final TextView tv;

	private ProgerssDialog(Activity activity, String text) {
		super(activity);
		tv = new TextView(activity);
		tv.setText(text);
		setContentView(tv);
		// Back does not close it, so the owner must dismiss it.
		setCancelable(false);
	}

	public static ProgerssDialog dialog(Activity activity, String text, Object unused) {
		return new ProgerssDialog(activity, text);
	}

	public void show(String text) {
		tv.setText(text);
		show();
	}

	public TextView getTv() {
		return tv;
	}
}
