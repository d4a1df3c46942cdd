/*
 * Hosts content on top of BMA5. onCreate ends the process if the storage write permission is
 * missing or Setting.NullCheck reports true. Otherwise it reads the bundle name from the intent,
 * registers an inner receiver for media events, and sets itself as the permission listener.
 * onPause unregisters that receiver and nulls it, and onResume registers a fresh one. Back
 * handling has two stages: dispatchKeyEvent holds back the first back event for two seconds, and
 * onBackPressed first overlays a loading image, then posts itself again before actually leaving.
 */
package taltemex.cont.octonauts;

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

public class BMA_II  extends BMA5 implements NDKActivity.permissioncheckListener {

	/**
	 * False on the first onBackPressed call; the posted runnable sets it true so the repeated call
	 * leaves. onResume resets it.
	 */
	boolean is_finish = false;
	/**
	 * Zero means the next back event only shows the exit toast; exit_handle puts it back to zero.
	 */
	int EXTIT_COUNT = 0;
	int CreateCount = 0;

	private SCardBrocast androidBroadCast = null;
	public IntentFilter SDcardInterfilter = null;
	public String ContentePath=null;
	public ContainerActivity containerActivity= null;

	 
	 
	/**
	 * The handler is built on the thread creating the activity; any message it receives resets the
	 * back counter.
	 */
	public Handler exit_handle = new Handler()
	{
		public void handleMessage(Message msg)
		{
			EXTIT_COUNT = 0 ;

		};
	
		
   };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** Manifiest 권한 요청후 수락되었는지 체크를 해줍니다**/
		if (!checkPermission())
		{
		      // The kill is posted rather than run inline, so it happens after onCreate has
		      // returned.
		      Handler handler = new Handler();
			   handler.post( new Runnable()
		        {     
		         public void run()
		         {
		        	 is_finish =true;
		        	 android.os.Process.killProcess(android.os.Process.myPid());
		         }
		        }
		        );
		  
		}
		else
		{
			/** Container 동작을 위한 설정을 구성합니다 **/
			if ( Setting.NullCheck())
				android.os.Process.killProcess(android.os.Process.myPid());
		 	else
			{

				try {
					
					ContentePath = getIntent().getStringExtra("bundlename");
		 
					// The inner SCardBrocast is registered here, not AndroidBroadCast.
					androidBroadCast = new SCardBrocast();
					SDcardInterfilter = new IntentFilter();
					SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
					SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
					SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
					SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
					// Media broadcasts carry file: URI data, and without this scheme the filter
					// would not match them.
					SDcardInterfilter.addDataScheme("file");
					this.registerReceiver(androidBroadCast, SDcardInterfilter);
					try {
					if (BmaManager.getInstance().notipopAdapter!=null)
					{
						BmaManager.getInstance().notipopAdapter.setIs_popup_on(true);
						BmaManager.getInstance().notipopAdapter.setIs_visit_interaction(true);
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Set only on the path where setup succeeded.
					PermissionListener  = this;
					
				} catch (Exception e) {
				e.printStackTrace();
 
				}
			}
		}

	}
	
	
	/** Check Storage Permission **/
	public boolean checkPermission()
	{

		// Before Android 6.0 permissions are granted at install, so there is nothing to check at
		// runtime.
		if ( Build.VERSION.SDK_INT  < Build.VERSION_CODES.M) return true;
		// WRITE_EXTERNAL_STORAGE 권한 수락 조사
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) 
		{
			return false;
		}
		return true;

	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		// Disables the transition animation when returning to this activity.
		overridePendingTransition(0,0);
		is_finish = false;
		 super.onResume();
		// The receiver that onPause let go is registered again, once onCreate has set it up.
		if (androidBroadCast == null && SDcardInterfilter != null) {
			androidBroadCast = new SCardBrocast();
			registerReceiver(androidBroadCast, SDcardInterfilter);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		try {
			// unregisterReceiver throws if the receiver is not registered, for example when
			// onCreate skipped registration.
			unregisterReceiver(androidBroadCast);		
		} catch (Exception e) {
		}
		
		// Nulling the field is what tells onResume to register again.
		androidBroadCast = null;
	}

	@Override
	protected void onDestroy() {
		 super.onDestroy();
	}

	
	@Override
	public void onBackPressed() {

	    try
	    {
			if ( !is_finish )
			{
				ImageView img = new ImageView(this);
				img.setBackgroundResource(R.drawable.loading);
				FrameLayout.LayoutParams lp =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
				// The image is stacked full-screen over the existing content.
				this.addContentView(img, lp);
	
		      Handler handler = new Handler();
			   // Posting delays the second call until this one returns, so the overlay is added
			   // before the activity leaves.
			   handler.post( new Runnable()
		        {     
		         public void run()
		         {
	
		        	 is_finish =true;						
		        	 onBackPressed();
	
		         }
		        }
		        );
			}
			else
			{
				// Leaving resets CONTAINER_LOAD_TYPE to "MAIN" and clears is_push_SceneButton; the
				// catch block does the same so back still works after an exception.
				BmaManager.CONTAINER_LOAD_TYPE = "MAIN"; 
				Setting.getInstance().is_push_SceneButton =false;
				super.onBackPressed();
			}
	    } catch (Exception e) {

			BmaManager.CONTAINER_LOAD_TYPE = "MAIN"; 
			Setting.getInstance().is_push_SceneButton =false;
			 
			super.onBackPressed();

		}
	 
	}
	

	
	@Override
	public void finish() {
		overridePendingTransition(0,0);
		 Setting.IS_STARTVIEW =false;
		super.finish();
	}
	
	
	 
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
    	int keyCode = e.getKeyCode();
    	
    	// While a Splash instance exists, no key event reaches super.
    	if ( Splash.getinstance() != null )
    	{
			 return false;
    	}
    	
    	switch(keyCode)
    	{
    	case KeyEvent.KEYCODE_BACK:
    	{
    		// The first back event with the counter at zero only shows a toast and schedules a
    		// reset 2000 ms later. Any later back event before that reset is passed to super.
    		if (EXTIT_COUNT ==0 )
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
    	default:
    	break;
    	}
		// Returns false whether or not the event was passed on.
		return false;
	}
	
	
	@Override
	public void callsetting() {
		// Opens this package's app-details settings screen, where the permission can be granted by
		// hand.
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));  
		startActivity(intent); 
	}

	@Override
	public void exitbma() {
		finish();
	}
     
	   
	public void setAlert()
	{
		
		// Builds on the activity held by the cocos2d director rather than on this.
		AlertDialog.Builder dialog = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
		 
	    dialog.setCancelable(false);
		dialog.setMessage(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message)	
		.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}
	
	
	/**
	 * On unmount it stores false under SDCARD_SAVE, clears is_sdcard, shows the alert, then starts
	 * the two-step exit through onBackPressed. Mount does nothing.
	 */
	class SCardBrocast extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {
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
	
}
