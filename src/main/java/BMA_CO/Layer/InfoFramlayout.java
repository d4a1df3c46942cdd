package BMA_CO.Layer;

import android.content.Context;
import android.widget.FrameLayout;

/** The info menu overlay. */
public class InfoFramlayout extends FrameLayout {
	public InfoFramlayout(Context context) {
		super(context);
	}
}
