/*
 * Activity that starts only when storage write permission is held and Setting.NullCheck is false;
 * otherwise it kills its own process. On a normal start it reads the "bundlename" extra and
 * registers SCardBrocast for media events. It also turns on popup flags in notipopAdapter and
 * installs itself as the inherited PermissionListener. The receiver is unregistered in onPause and
 * registered again in onResume. Leaving takes two Back presses within 2 seconds, then a two-step
 * onBackPressed that first shows a loading overlay. Unmounting the card triggers the same exit
 * path.
 */
package taltemex.cont.his_show_kor;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import Bluepin.lib.BMA5;
import Bluepin.lib.NDKActivity;
import Bluepin.lib.Splash;

import IU.Util.ContainerMessage;
import IU.Util.Save_Preferences;
import IU.Util.Setting;

import android.Manifest;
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
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.cocos2d.nodes.CCDirector;

public class BMA_II extends BMA5 implements NDKActivity.permissioncheckListener{
	
	/**
	 * When false, the next onBackPressed only adds the loading overlay and reposts itself; the
	 * posted runnable sets it true, and onResume sets it false again.
	 */
	boolean is_finish=false;
	/**
	 * Counts Back presses since the last reset; exit_handle puts it back to 0 2000 ms after the
	 * first press.
	 */
	int EXTIT_COUNT = 0;
	int CreateCount = 0;
	private SCardBrocast androidBroadCast = null;
	public IntentFilter SDcardInterfilter = null;
	public String ContentePath = null;
	public ContainerActivity containerActivity = null;
	
	/**
	 * Any message resets the count; its what and contents are ignored.
	 */
	public Handler exit_handle = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			 EXTIT_COUNT = 0;
		}
	};
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		 if(!checkPermission())
		 {
			 // The kill is posted to the main looper, so onCreate returns before the process is
			 // killed.
			 new Handler().post(new Runnable() {
					public void run() {
						is_finish=true;
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
		 }
		 else if(Setting.NullCheck())
		 {
			 // On this path no receiver is registered and ContentePath stays null.
			 android.os.Process.killProcess(android.os.Process.myPid());
		 }
		 else
		 {
		 try {
			 
			 Intent intent = getIntent();
			 // Null when the launching intent has no "bundlename" extra.
			 ContentePath = intent.getStringExtra("bundlename");
			 
			 	
			 
			    androidBroadCast = new SCardBrocast();
	            SDcardInterfilter = new IntentFilter();
	            SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
	            SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
	            SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
	            SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
	            // Media broadcasts carry file URI data, and a filter with actions but no data
	            // scheme would not match them.
	            SDcardInterfilter.addDataScheme("file"); 

	            registerReceiver(androidBroadCast, SDcardInterfilter);
	            
	            // A separate try, so a failure with the adapter does not skip the
	            // PermissionListener assignment below.
	            try {
	            	if(BmaManager.getInstance().notipopAdapter != null)
	            	{
	            		BmaManager.getInstance().notipopAdapter.setIs_popup_on(true);
	            		BmaManager.getInstance().notipopAdapter.setIs_visit_interaction(true);
	 				}
	 			} catch (Exception e) {
	 				e.printStackTrace();
	 			}
	            
	            // Registers this activity, which implements callsetting and exitbma, as the
	            // inherited listener.
	            PermissionListener = this;
	            
	 			
	 			

		} catch (Exception e) {
			e.printStackTrace();
		}
		 }
}
	 
	 public boolean checkPermission()
	 {
		
		 
		 // Below API 23 storage permission is granted at install time, so no runtime check is
		 // needed.
		 if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {    // Marshmallow 버전 미만일 경우 진행
			 
			 return true;
		 }
		 else
		 {
			  // Only the check is done here; on false, onCreate kills the process instead of
			  // requesting the permission.
			  int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if(writePermission!=PackageManager.PERMISSION_GRANTED)
			{
				

				return false;
			}
			else
			{
				return true;
			}
			
		 }

	 }
	
	@Override
	protected void onStart() {
		super.onStart();
		
		
	}
	
	@Override
	protected void onResume() {
		
	 
	    overridePendingTransition(0,0); 
	    is_finish=false;
		// The receiver that onPause let go is registered again, once onCreate has set it up.
		if (androidBroadCast == null && SDcardInterfilter != null) {
			androidBroadCast = new SCardBrocast();
			registerReceiver(androidBroadCast, SDcardInterfilter);
		}
		super.onResume();}
	
	@Override
	protected void onPause() {

		super.onPause();
	    
	    try {
			// If nothing is registered (for example after the kill paths in onCreate), the thrown
			// exception is ignored.
			unregisterReceiver(androidBroadCast);
		} catch (Exception e) {
		}
		 // onResume uses null as the sign that it must register a new receiver.
		 androidBroadCast = null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

        
	}
	
	    @Override
		public void onBackPressed() {
			
	    	try {
	    		// Example: the first call with is_finish false adds the overlay and posts a
	    		// runnable; that runnable sets is_finish true and calls this method again, which
	    		// then takes the else branch and really goes back.
	    		if(!is_finish)
	    		{
	    			ImageView img = new ImageView(this);
	    			img.setBackgroundResource(R.drawable.loading);
	    			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	    			addContentView(img, lp);
	    			// Posting defers the second call to a later pass of the main looper, after the
	    			// overlay has been added.
	    			new Handler().post(new Runnable() {
	    				public void run() {
	    					is_finish=true;
	    					BMA_II.this.onBackPressed();
	    				}
	    			});
	    		}
	    		else
	    		{    
	    		// The normal exit and the catch path set the same two values, so every exit leaves
	    		// CONTAINER_LOAD_TYPE at "MAIN" and the scene-button flag cleared.
	    		BmaManager.CONTAINER_LOAD_TYPE ="MAIN";
	    		Setting.getInstance().is_push_SceneButton = false;
	    		super.onBackPressed();    
				}
			} catch (Exception e) {

				BmaManager.CONTAINER_LOAD_TYPE ="MAIN";
	    		Setting.getInstance().is_push_SceneButton = false;
				 super.onBackPressed();    
			}
	    }
	    
	    @Override
	    public void finish() {
	    	
	    	overridePendingTransition(0,0); 
	    	
	    	// exitbma reaches this too, so every finish clears IS_STARTVIEW.
	    	Setting.IS_STARTVIEW = false;
	    	super.finish();
	    	
	    }
	    
	    @Override
	    public boolean dispatchKeyEvent(KeyEvent e) {
	        // While a Splash instance exists, every key event is swallowed without reaching super.
	        if (Splash.getinstance() != null)
	            return false;
	        switch (e.getKeyCode()) {
	        case KeyEvent.KEYCODE_BACK:
				// first press only warns; a second press within 2 seconds goes back
				if (EXTIT_COUNT == 0) {
					EXTIT_COUNT++;
					exit_handle.sendEmptyMessageDelayed(0, 2000);
					ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
					break;
				}
				// A second press before the 2000 ms reset is passed to super, whose default key
				// handling leads to onBackPressed.
				super.dispatchKeyEvent(e);
				break;
	        	
            default: // 키패드
                break;
        }
		// Returns false even when super has handled the event.
		return false;
    }
	    
	    @Override
	    public void callsetting() {
	    	// Opens this app's system details page, where the user can grant the permission by
	    	// hand.
	    	Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
	    }
	    
	    @Override
	    public void exitbma() {
	    	finish();
	    }
	    
	    /**
	     * An inner class, so that it can call setAlert and onBackPressed on the enclosing
	     * activity.
	     */
	    class SCardBrocast extends BroadcastReceiver {

	        @Override
	        public void onReceive(Context context, Intent intent) {

	            // Only unmount acts; the shared, removed and mounted actions in the filter reach
	            // this receiver but change nothing.
	            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {// EX:// SD 카드 마운트 해제

	            	Save_Preferences.Save("SDCARD_SAVE", false, BmaPageOption.getinstance().shareActivity);
		            
		            Setting.getInstance().is_sdcard = false;

					// The alert is shown first, then onBackPressed starts the two-step exit.
					setAlert();

	            	BMA_II.this.onBackPressed();

	            }
	            if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {// EX:// SD 카드 마운트
	            }

	            
	        }
	    }
	    
	    /**
	     * Same dialog as AndroidBroadCast.setAlert, built on the cocos2d director's activity
	     * rather than on this one.
	     */
	    public void setAlert()
	    {
	        final AlertDialog.Builder dialog = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
	        dialog.setCancelable(false);
	        dialog.setMessage(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message)
	              .setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int which) {
	             
	                  }
	              });
	        dialog.show();
	    }
	    
}
