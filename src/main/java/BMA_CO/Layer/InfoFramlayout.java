/*
 * Builds the info overlay: a near-opaque black layer (alpha 220) with the app name centred, a
 * close button top right and a restore button bottom centre. Close does not remove the view
 * itself. It posts SELET_REMOVE_INFOMENU to the shared container activity's handler, which
 * BmaPageOption must hold. Restore builds a restore popup on BmaManager's current page.
 */
package BMA_CO.Layer;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import IU.Interface.Popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import taltemex.cont.dibo_eng.ContainerActivity;
import taltemex.cont.dibo_eng.R;

/** The info menu overlay: the app's name, restoring purchases, and a close button. */
public class InfoFramlayout extends FrameLayout {
	public final Button close;
	public final Button restore;

	public InfoFramlayout(Context context) {
		super(context);
		setBackgroundColor(Color.argb(220, 0, 0, 0));
		// Being clickable, the layer takes touches, so they do not reach the page beneath.
		setClickable(true);
		TextView title = new TextView(context);
		title.setText(R.string.app_name);
		title.setTextColor(Color.WHITE);
		addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		close = new Button(context);
		close.setText(R.string.close);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				BmaPageOption.getinstance().shareActivity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_REMOVE_INFOMENU);
			}
		});
		addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		restore = new Button(context);
		restore.setText(R.string.restore_title);
		restore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Needs BmaManager's instance and currentPage to be set; the popup is built on
				// whatever page is current at the time of the tap.
				new Popup(BmaManager.getInstance().currentPage).createRestorePopup();
			}
		});
		addView(restore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}
}
