/*
 * Activity that keeps the navigation position handed over in its launch Intent and, on the first
 * back press, hides its frames and starts ContainerActivity with that position before killing its
 * own process. Wifi_Control.Save(1, this) runs on finish, on destroy and on that first back press.
 */
package taltemex.cont.machun_s2_kor;

import BMA_CO.Util.BmaPageOption;
import BMA_CO.Util.Wifi_Control;

import Bluepin.lib.BMA5;
import Bluepin.lib.InterfaceFrame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class bma extends BMA5{

	/**
	 * Static fields, so the last position read survives across instances of this activity and is
	 * what the back handler sends on.
	 */
	private static int send_sene = 0;
	private static int send_page = 1;
	private static int send_part = 0;
	private static int main_index = 0;
	
	boolean finsh=false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Intent data = getIntent();
		if(data != null){
			// Missing extras fall back to index 0 and page 1.
			main_index = data.getIntExtra("MAIN_INDEX", 0);
			send_sene = data.getIntExtra("SENE_INDEX", 0);
			send_page = data.getIntExtra("CURRENTPAGE", 1);
			send_part = data.getIntExtra("PART_INDEX", 0);
		}
	}
	
	@Override
	public void finish() {
		Wifi_Control.Save(1, this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		Wifi_Control.Save(1, this);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// finsh makes the relaunch run once; any later back press gets default handling.
		if(!finsh)
		{	
			Wifi_Control.Save(1,this);
			InterfaceFrame.getinstance().setVisibility(View.GONE);
			
			mainFrame.setVisibility(View.GONE);
			
			finsh = true;
			// The Handler is created on the thread running onBackPressed, so the relaunch runs
			// after this call returns.
			new Handler().post(new Runnable(){
				public void run(){
					Intent i = new Intent(BmaPageOption.getinstance().shareActivity.getApplicationContext(), ContainerActivity.class);
					i.putExtra("SENE_INDEX", send_sene);
					i.putExtra("CURRENTPAGE", send_page);
					i.putExtra("PART_INDEX", send_part);
					i.putExtra("MAIN_INDEX", main_index);
					i.putExtra("INTERATION", "INTERATION");
					startActivity(i);
					
					// Return to the container screen and end this process
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				
			});
			
			
		}else
		{
			super.onBackPressed();
		}
	}
}
