/*
 * Activity on top of BMA5 that keeps the position it was launched with. On the first back press it
 * hides its frames, then posts a task that reopens ContainerActivity with that position and kills
 * its own process. Wifi_Control.Save(1, this) runs on finish, on destroy and on that first back
 * press.
 */
package taltemex.cont.littletown_job;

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
	 * Static, so these values outlive one instance and are replaced only when onCreate reads a new
	 * intent.
	 */
	private static int sceneIndex = 0;
	private static int pageIndex=1;
	private static int partIndex = 0;
	private static int mainIndex = 0;
	boolean finished = false; 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent data = getIntent();

		if(data != null)
		{
			mainIndex  = data.getIntExtra("MAIN_INDEX", 0);
			sceneIndex  = data.getIntExtra("SENE_INDEX", 0);
			// A missing extra defaults to page 1; the other indexes default to 0.
			pageIndex  = data.getIntExtra("CURRENTPAGE", 1);
			partIndex  = data.getIntExtra("PART_INDEX", 0);
		}
	}
	
	@Override
	public void finish(){
	    	Wifi_Control.Save(1, bma.this);
		super.finish();
	}
	
	@Override
	protected void onDestroy(){
		Wifi_Control.Save(1, bma.this);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed(){
		// After the first press this flag is true, so a second press takes the normal back
		// behaviour.
		if(!finished){
			Wifi_Control.Save(1, bma.this);
			InterfaceFrame.getinstance().setVisibility(View.GONE);
			mainFrame.setVisibility(View.GONE);
			finished = true;
			// Return to the container screen with the saved position, then end this process
			new Handler().post(new Runnable()
	        {
				@Override
				public void run() 
				{
					Intent i = new Intent(BmaPageOption.getinstance().shareActivity.getApplicationContext(), ContainerActivity.class);
					i.putExtra("SENE_INDEX", sceneIndex);
					i.putExtra("CURRENTPAGE", pageIndex);
					i.putExtra("PART_INDEX", partIndex);
					i.putExtra("MAIN_INDEX", mainIndex);
					i.putExtra("INTERATION", "INTERATION");
					startActivity(i);
					android.os.Process.killProcess(android.os.Process.myPid());

				}
		     });
		}
		else{
			super.onBackPressed();
		}
	}

}
