/*
 * Activity on top of BMA5 that keeps the position it was opened at (main, scene, page and part)
 * from the launching intent. Each of finish, onDestroy and the first back press calls
 * Wifi_Control.Save(1, this). The first back press hides both frames, starts ContainerActivity
 * with the stored position and kills the process. Any later press falls through to the superclass.
 */
package taltemex.cont.magic_word;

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
	 * Static, so these values are shared by every instance in the process and outlive one
	 * activity.
	 */
	private static int sceneIndex =0;
	private static int currentPage = 1;
	private static int partIndex = 0;
	private static int mainIndex = 0;
	/**
	 * Set on the first back press so the relaunch is queued at most once per instance.
	 */
	boolean finished = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Intent data = getIntent();
		// An absent extra keeps its default: 0 for the indexes, 1 for the page.
		if(data!=null){
			mainIndex = data.getIntExtra("MAIN_INDEX", 0);
			sceneIndex = data.getIntExtra("SENE_INDEX", 0);
			currentPage= data.getIntExtra("CURRENTPAGE", 1);
			partIndex = data.getIntExtra("PART_INDEX", 0);
		}
	}
	
	@Override
	public void finish(){

		Wifi_Control.Save(1, this);
		
		super.finish();
	}
	
	@Override
	protected void onDestroy() 
	{
		Wifi_Control.Save(1, this);
		
		super.onDestroy();
	}
	
	
	@Override
	public void onBackPressed()
	{
		if(!finished)
		{
			Wifi_Control.Save(1, this);
			
			InterfaceFrame.getinstance().setVisibility(View.GONE);
			
			mainFrame.setVisibility(View.GONE);
			
			finished = true;
			
			// Relaunch the container at the saved position, then end this process
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
						Intent i = new Intent(BmaPageOption.getinstance().shareActivity.getApplicationContext(), ContainerActivity.class);
						
						i.putExtra("SENE_INDEX", sceneIndex);
						i.putExtra("CURRENTPAGE",currentPage);
						i.putExtra("PART_INDEX", partIndex);
						i.putExtra("MAIN_INDEX", mainIndex);
						i.putExtra("INTERATION", "INTERATION");
						startActivity(i);
						
						android.os.Process.killProcess(android.os.Process.myPid());
				}
			
			});
		}
		else
			super.onBackPressed();
	}
	
}
