/*
 * Shows a BMA5 screen at the position given by its launching Intent, calls Wifi_Control.Save(1,
 * this) when it finishes, is destroyed or first handles back, and on that first back press reopens
 * ContainerActivity at the same position.
 */
package taltemex.cont.octonauts;

import BMA_CO.Util.BmaPageOption;
import BMA_CO.Util.Wifi_Control;

import Bluepin.lib.BMA5;
import Bluepin.lib.InterfaceFrame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class bma extends BMA5 {

	/**
	 * Static, so the last position received stays shared across instances of this activity.
	 */
	private static int send_sene = 0;
	private static int send_page = 1;
	private static int send_part = 0;
	private static int main_index = 0;
	/**
	 * Set on the first back press, so any later press falls through to the default handling.
	 */
	boolean finsh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = getIntent();
		if (data != null) {
			// Missing extras leave the page at 1 and the other indexes at 0.
			main_index = data.getIntExtra("MAIN_INDEX", 0);
			send_sene = data.getIntExtra("SENE_INDEX", 0);
			send_page = data.getIntExtra("CURRENTPAGE", 1);
			send_part = data.getIntExtra("PART_INDEX", 0);
		}
	}

	@Override
	public void finish() {
		Wifi_Control.Save(1, bma.this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		Wifi_Control.Save(1, bma.this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (!finsh) {
			Wifi_Control.Save(1, bma.this);

			// Hides both frames before the posted relaunch runs.
			InterfaceFrame.getinstance().setVisibility(View.GONE);
			mainFrame.setVisibility(View.GONE);
			finsh = true;
			// Return to the container screen with the current position, then end this process
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					Intent i = new Intent(BmaPageOption.getinstance().shareActivity.getApplicationContext(),
							ContainerActivity.class);
					i.putExtra("SENE_INDEX", send_sene);
					i.putExtra("CURRENTPAGE", send_page);
					i.putExtra("PART_INDEX", send_part);
					i.putExtra("MAIN_INDEX", main_index);
					i.putExtra("INTERATION", "INTERATION");
					startActivity(i);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		} else {
			super.onBackPressed();
		}
	}
}
