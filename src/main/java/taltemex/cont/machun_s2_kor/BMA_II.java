/*
 * Content activity built on BMA5. If storage permission is missing or Setting.NullCheck is true,
 * it kills the process at start. Otherwise it reads the bundlename extra and registers an SD card
 * receiver. It unregisters that receiver in onPause and registers a new one in onResume. Back
 * handling has two layers: dispatchKeyEvent lets a back key through only if it is the second press
 * within two seconds. onBackPressed then shows a loading image and leaves on a posted second pass.
 * On unmount, the receiver persists the SD flag as false, alerts and starts that same leave
 * sequence.
 */
package taltemex.cont.machun_s2_kor;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import Bluepin.lib.BMA5;
import Bluepin.lib.NDKActivity;

import IU.Util.ContainerMessage;
import IU.Util.Save_Preferences;
import IU.Util.Setting;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.cocos2d.nodes.CCDirector;

public class BMA_II extends BMA5 implements NDKActivity.permissioncheckListener {

	/**
	 * False makes the next onBackPressed show the loading image and defer; true makes it leave.
	 * onResume sets it back to false.
	 */
	boolean is_finish = false;
	/**
	 * Counts back presses in the current two-second window; exit_handle puts it back to 0.
	 */
	int EXTIT_COUNT = 0;
	int CreateCount = 0;
	/**
	 * Null while the activity is paused, which is how onResume knows to register again.
	 */
	private SCardBrocast androidBroadCast = null;
	
	public IntentFilter SDcardInterfilter = null;
	public String ContentePath = null;
	
	public ContainerActivity containerActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    if(!checkPermission())
	    {
	    	// The kill is posted to the main looper, so it runs only after onCreate has returned.
	    	Handler h = new Handler();
	    	h.post(new Runnable()
	    	{
				public void run()
				{
					is_finish = true;
					android.os.Process.killProcess(android.os.Process.myPid());
				}
	    	});
	    	// Returning here skips the filter setup, so SDcardInterfilter stays null and onResume
	    	// never registers a receiver.
	    	return;
	    }
	    
		if(Setting.NullCheck())
		{
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}
	
		try{
			ContentePath = getIntent().getStringExtra("bundlename");
			androidBroadCast = new SCardBrocast();
			
			SDcardInterfilter = new IntentFilter();
			SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
			SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			// Media broadcasts carry a file: URI, so the filter needs this data scheme or no media
			// action would match.
			SDcardInterfilter.addDataScheme("file");

			registerReceiver(androidBroadCast, SDcardInterfilter);
			
			try{
				if(BmaManager.getInstance().notipopAdapter != null)
				{
					BmaManager.getInstance().notipopAdapter.setIs_popup_on(true);
					BmaManager.getInstance().notipopAdapter.setIs_visit_interaction(true);
				}
			}catch(Exception e1){e1.printStackTrace();}
			// This is set last, so it stays unset if anything above it threw.
			PermissionListener = this;
		}catch(Exception e1)
		{e1.printStackTrace();}
	};
	
	public boolean checkPermission()
	{
		// Below Android 6 permissions are granted at install time, so only newer versions check at
		// runtime.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return true;
		
		if(checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED)
			return true;

		return false;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		overridePendingTransition(0, 0);
		is_finish = false;
		super.onResume();
		// The receiver that onPause let go is registered again, once onCreate has set it up.
		if(androidBroadCast == null && SDcardInterfilter != null)
		{
			androidBroadCast = new SCardBrocast();
			registerReceiver(androidBroadCast, SDcardInterfilter);
		}
	};
	
	@Override
	protected void onPause()
	{
		super.onPause();
		try{
			// Unregistering a receiver that is not registered throws, for example after onCreate
			// returned early; that is ignored here.
			unregisterReceiver(androidBroadCast);
		}catch(Exception e){}
		this.androidBroadCast = null;
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
			try{
				if(!is_finish)
				{
						// show the loading image first, then leave on the next pass
						ImageView img = new ImageView(this);	
						img.setBackgroundResource(R.drawable.loading);
						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
						BMA_II.this.addContentView(img, lp);
						Handler h = new Handler();
						h.post(new Runnable()
						{
							public void run()
							{
								is_finish = true;
								BMA_II.this.onBackPressed();								
							}
						});
				}
				else
				{
					// Before leaving, the load type is set to MAIN and the scene-button flag is
					// cleared. The catch repeats this, so the back press still completes if adding
					// the image fails.
					BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
					Setting.getInstance().is_push_SceneButton = false;
					super.onBackPressed();
				}
			}catch(Exception e){
				BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
				Setting.getInstance().is_push_SceneButton = false;
				super.onBackPressed();
			}		
	}
	
	/**
	 * Also suppresses the close animation and clears IS_STARTVIEW before finishing.
	 */
	public void finish(){overridePendingTransition(0, 0);Setting.IS_STARTVIEW = false;super.finish();};
	/**
	 * Runs 2000 ms after the first back press and closes the window in which a second press
	 * counts.
	 */
	public Handler exit_handle = new Handler(){
		public void handleMessage(Message msg)
		{
			EXTIT_COUNT = 0;
		}
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		// Keys are handled only when no Splash instance exists. Only the back key can reach super,
		// and the method returns false for every key.
		if(Bluepin.lib.Splash.getinstance() == null)
		{
			switch(e.getKeyCode())
			{
				case KeyEvent.KEYCODE_BACK :
					// first back press only warns; a second one within 2 seconds is dispatched
					if(EXTIT_COUNT == 0)
					{
						EXTIT_COUNT++;
						exit_handle.sendEmptyMessageDelayed(0, 2000);
						ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
					}
					else
					{
						super.dispatchKeyEvent(e);
					}
					break;
			}
		}
		return false;
	}
	
	@Override
	public void callsetting() {
	 	// Opens this package's app details screen in system settings, where the user can grant the
	 	// permission.
	 	Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
		startActivity(intent);
	}
	@Override
	public void exitbma() {
		this.finish();
	}
	
	class SCardBrocast extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Order matters: the flag is persisted and cleared, the alert is shown, and then
			// onBackPressed starts the loading-image exit.
			if(Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction()))
			{				
				Save_Preferences.Save("SDCARD_SAVE", false, BmaPageOption.getinstance().shareActivity);
				Setting.getInstance().is_sdcard = false;
				
				setAlert();				
				onBackPressed();
			}
			if(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()))
			{
			}
		}
	}
	
	public void setAlert()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
		dialog.setCancelable(false);
		dialog.setMessage(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message).setPositiveButton(R.string.Confirm,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}
}
