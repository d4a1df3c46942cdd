/*
 * A loading image stretched with FIT_XY. removeSplash detaches it from BmaManager.frame, drops it
 * from BmaPageOption.shareSplash when it is the shared one, then turns touch back on for the
 * current page. PauseremoveSplash does only the first two steps.
 */
package BMA_CO.GraphicUtil;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import android.content.Context;
import android.widget.ImageView;

import taltemex.cont.dibo_eng.R;

/** The loading image over the page while it starts or while the app is paused. */
public class Splash extends ImageView {
	public Splash(Context context) {
		super(context);
		setImageResource(R.drawable.loading);
		setScaleType(ScaleType.FIT_XY);
	}

	public void removeSplash() {
		PauseremoveSplash();
		if (BmaManager.getInstance() != null && BmaManager.getInstance().currentPage != null) {
			BmaManager.getInstance().currentPage.setTouchEnable();
		}
	}

	public void PauseremoveSplash() {
		if (BmaManager.frame != null) {
			BmaManager.frame.removeView(this);
		}
		// The shared reference is cleared only while it still points at this splash, so a newer
		// splash stays known.
		if (BmaPageOption.getinstance().shareSplash == this) {
			BmaPageOption.getinstance().shareSplash = null;
		}
	}
}
