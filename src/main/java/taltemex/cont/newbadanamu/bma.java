/*
 * Records the position given by its launching intent (four index extras) in static fields, and
 * calls Wifi_Control.Save(1, this) on finish, on destroy and on the first back press. That first
 * press also hides both frames and posts a task that starts ContainerActivity with the stored
 * indices, then kills this process.
 */
package taltemex.cont.newbadanamu;

import BMA_CO.Util.BmaPageOption;
import BMA_CO.Util.Wifi_Control;

import Bluepin.lib.BMA5;
import Bluepin.lib.InterfaceFrame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class bma extends BMA5 {
	
	/**
	 * Defaults 0, 1, 0, 0 match the getIntExtra fallbacks in onCreate.
	 */
	private static int
	send_sene = 0,
	send_page = 1,
	send_part = 0,
	main_index = 0
	;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent data = getIntent();
		if( data != null ){
			main_index =  data.getIntExtra("MAIN_INDEX", 0);
			send_sene = data.getIntExtra("SENE_INDEX", 0);
			send_page = data.getIntExtra("CURRENTPAGE", 1);
			send_part =  data.getIntExtra("PART_INDEX", 0);
		}

	}
	


	@Override
	public void finish() {
		Wifi_Control.Save(1,this);
		super.finish();
	}



	@Override
	protected void onDestroy() {
		Wifi_Control.Save(1,this);
		super.onDestroy();
	}
	
	/**
	 * Set on the first back press, so any later press goes to the default handling.
	 */
	boolean finsh = false;
	@Override
	public void onBackPressed() {

		
		if( finsh == false ){
			Wifi_Control.Save(1,this);
			InterfaceFrame.getinstance().setVisibility(android.view.View.GONE);
			mainFrame.setVisibility(android.view.View.GONE);
			finsh = true;
			// Return to the container at the saved position, then end this process
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					
					Intent i = new Intent(
							BmaPageOption.getinstance().shareActivity.getApplicationContext(),
							ContainerActivity.class);

					i.putExtra("SENE_INDEX", send_sene);
					i.putExtra("CURRENTPAGE", send_page);
					i.putExtra("PART_INDEX", send_part);
					i.putExtra("MAIN_INDEX", main_index);
					i.putExtra("INTERATION", "INTERATION");

					startActivity(i);
					// Ends the process right after queuing the container start.
					android.os.Process.killProcess(android.os.Process.myPid());
					
				}});
			
	         
		}else{
			super.onBackPressed();
		}

		
	}
	


}
