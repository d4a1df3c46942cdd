package BMA_CO.Layer;

import android.content.Context;
import android.widget.FrameLayout;

/** The web view overlay. */
public class CustomWebView extends FrameLayout {
	public CustomWebView(Context context) {
		super(context);
	}

	public void onBackPressed() {
	}
}
