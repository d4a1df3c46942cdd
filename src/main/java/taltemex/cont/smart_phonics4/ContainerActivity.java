/*
 * Hosts the app's single content screen. It first checks the storage permission, then builds a
 * shared FrameLayout that holds the BmaManager view and a splash, prepares the billing database on
 * a worker thread, and opens either the main view or a view chosen by the intent. Most UI changes
 * go through mainHandler messages, so worker threads and other classes post SELET_ codes instead
 * of touching views directly. The activity also lays video, web, info and loading overlays onto
 * that frame and runs a double-press back exit. With the lifecycle it pauses and resumes the
 * cocos2d director, sound and receivers. It keeps the window in immersive fullscreen and
 * recomputes the screen scale factors.
 */
package taltemex.cont.smart_phonics4;

import BMA_CO.GraphicUtil.Splash;
import BMA_CO.GraphicUtil.VideoView_K;
import BMA_CO.GraphicUtil.Video_Control_Frame;
import BMA_CO.Layer.CustomWebView;
import BMA_CO.Layer.InfoFramlayout;
import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;
import BMA_CO.Util.GetSizeResolution_mini;
import BMA_CO.Util.PowerControl;
import BMA_CO.Util.ProgerssDialog;
import BMA_CO.Util.SoundManager;

import Bluepin.lib.FileWriteRead;
import Bluepin.lib.GetSizeResolution;
import Bluepin.lib.ViewUnbindHelper;
import Bluepin.lib.WakeLockManager;

import IU.Layer.Main;
import IU.Layer.Scene;
import IU.Purchase.PurchaseAdapter;
import IU.Util.ContainerMessage;
import IU.Util.IU_Tools;
import IU.Util.Setting;
import IU.Util.dialogMessageInterface;
import IU.Utill_interface.PurchaseListener;
import IU.notipopup.NotiAdapter;
import IU.notipopup.NotiPopupdata;

import Network_bma.PriceDataCallBack;
import Network_bma.inapp_sale_info;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import billing.db.DbAdapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2d.nodes.CCDirector;

public class ContainerActivity extends AppCompatActivity implements PurchaseListener, PriceDataCallBack,dialogMessageInterface {
	
	static {
		// Runs once when the class is initialised; if the native library cannot be found, the
		// class fails to load with UnsatisfiedLinkError before onCreate runs.
		System.loadLibrary("mini");
	}
	
	/**
	 * Info overlay currently attached to BmaManager.frame, or null. SELET_CREATE_INFOMENU replaces
	 * it and SELET_REMOVE_INFOMENU detaches and clears it.
	 */
	public InfoFramlayout InfoFramlayout;
	/**
	 * Created lazily by SELET_LOADINGDIALOG and cleared by SELET_LOADINGDIALOG_DISMISS;
	 * SELET_LOADING_DIALOG_MESSAGE needs it to be non-null.
	 */
	public ProgerssDialog LoadingDialog;
	
	/**
	 * Path handed to VideoView_K when addMovie creates or reuses the player; it must be set before
	 * a SELET_MOVIEW message is sent.
	 */
	public String MoviePath;
	
	/**
	 * Stays a child of the frame after removeMovie hides it, so is_MoviewMode tests its visibility
	 * rather than nullness, and addMovie can reuse it.
	 */
	public VideoView_K video = null;
	public Video_Control_Frame video_control = null;
	
	/**
	 * Back presses counted toward the double-press exit; exit_handle resets it to 0 two seconds
	 * after the first press.
	 */
	private int EXTIT_COUNT = 0;
	/**
	 * Same two-second counter, used for leaving video playback with back.
	 */
	private int VIDEO_EXTIT_COUNT = 0;

	public CustomWebView m_webView = null;
	
	/**
	 * Registered in init and in resuming, unregistered in onPause.
	 */
	public AndroidBroadCast SDcardbroadcast = null;
	public IntentFilter SDcardInterfilter = null;

	public boolean is_AppStart = false;
	
    /**
     * Alias of this, used inside anonymous handlers, runnables and the receiver, where this would
     * name the inner object.
     */
    private ContainerActivity conteActivity;
    ImageView splash = null;
    public static boolean check_first_start = true;
    public static boolean language = false;
    /**
     * Set true only at the end of init.
     */
    public boolean CheckInit = false;
    
	/**
	 * What codes handled by mainHandler.
	 */
	public static final int SELET_START_VIEW = 9999;
	public static final int SELET_REMOVE_SPLASH = 6;
	public static final int SELET_LOADINGDIALOG= 9;
	public static final int SELET_LOADINGDIALOG_DISMISS= 10;
	
	public static final int SELET_CREATE_WEBVIEW = 7;
	public static final int SELET_REMOVE_WEBVIEW = 8;
	
	public static final int SELET_CREATE_INFOMENU = 4;
	public static final int SELET_REMOVE_INFOMENU = 5;
	public static final int SELET_CREATESPLASH=11;
	public static final int SELET_PAUSE_SPLASH=12;
	public static final int SELET_LOADING_DIALOG_MESSAGE = 121111;
	
	public static final int SELET_MOVIEW = 0;
	public static final int SELET_REMOVE_MOVIEW = 1;
	public static final int SELET_NOTIY = 111111;
	
	public static final int SELET_CREATE_MOVIEW = 3;
	/**
	 * These two codes reuse the values 0 and 1 but are sent to exit_handle, so they never meet
	 * SELET_MOVIEW or SELET_REMOVE_MOVIEW.
	 */
	public static final int HANDLE_EXTIT_MAINVIEW_MESSAGE = 0;
	public static final int HANDLE_EXTIT_VIDEO_MESSAGE = 1;

	/**
	 * Non-null only while onResume waits for the keyguard to be dismissed.
	 */
	protected UnlockReceiver unlockReceiver = null;
	
	/**
	 * On API 23 and above, checkPermission resets this to false on each call, and only a granted
	 * result in onRequestPermissionsResult sets it true; below API 23 it is set true directly.
	 */
	boolean isPermissionCheckPassed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		conteActivity = this;
		BmaPageOption.getinstance().shareActivity = this;
    	
    	// Immersive mode is applied before any content view exists, so it also covers the
    	// placeholder shown while permission is pending.
    	setupMainWindowDisplamode();
		
    	// When permission is missing, checkPermission has already shown its dialog; the activity
    	// then shows only a loading background until onRequestPermissionsResult calls AppStart.
    	if (checkPermission()) {
			
    		AppStart();
    	}
    	else {
    		FrameLayout.LayoutParams frameLayout= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        	FrameLayout loading= new FrameLayout(this);
        	loading.setLayoutParams(frameLayout);
        	loading.setBackgroundResource(R.drawable.loading);
        	setContentView(loading);
    	}
	}
	
	@Override
    protected void onStart() {
        super.onStart();
    }

    public void AppStart() {
        init();
    }
	
	/**
	 * Builds the screen in one of two ways, depending on whether the static BmaManager.frame
	 * survived from an earlier instance in this process. A first run creates the frame with a
	 * splash and prepares the database. A rerun rebuilds the frame, keeps the position indices and
	 * goes straight to SELET_START_VIEW.
	 */
	public void init() {
        conteActivity = this;
        BmaPageOption.getinstance().shareActivity = this;

        SDcardbroadcast = new AndroidBroadCast();
        SDcardInterfilter = new IntentFilter();
        SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
        SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        SDcardInterfilter.addDataScheme("file");
        // Listens for media mount and removal broadcasts; the file scheme has to be added, because
        // these media intents carry a file URI and would not match a filter without a data scheme.
        registerReceiver(SDcardbroadcast, SDcardInterfilter);
        
        
        // Both resolution helpers take the default display here; resettingGetSizeResolution later
        // overwrites the mini helper's sizes from the decor view.
        Display display = getWindowManager().getDefaultDisplay();
		GetSizeResolution.getinstance().setDisplay(display);
		GetSizeResolution_mini.getInstance().setDisplay(display);
		
		IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);
		WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);  
    	
		Setting.setContentsPath();
		// is_force_KOR skips the locale and time zone test and forces Korean notices.
		if(is_force_KOR) {
			NotiPopupdata.is_KOR = true;
		}else {
			NotiPopupdata.is_KOR = is_NOTI_LanguageKor();
		}
		language = is_LanguageKor();
		
		
		// A null frame means no earlier instance in this process has built the view tree.
		if (BmaManager.frame == null) {
			FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			frameparam.gravity = Gravity.CENTER;
	
			BmaManager.frame = new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);
			
			setContentView(BmaManager.frame);
	
			FileWriteRead.aesstatus = true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH = "loading.png";
			
			BmaPageOption.isDebug = false;
			BmaPageOption.isOpening = false;
			
			BmaManager.frame.setBackgroundColor(Color.TRANSPARENT);
			
			// The manager view goes in at index 0, so the splash added next sits above it.
			BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
			BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash = new WeakReference<Splash>(new Splash(conteActivity)).get());
			
			
			// SELET_START_VIEW is posted only after the database work in DataSetup finishes.
			DataSetup();
		}
		 else {

			// The four indices are read before purgeBmaManager and written back once the new
			// manager view exists, so they carry over from the previous manager into the rebuilt
			// one.
			int partindex =BmaManager.getInstance().currentPartIndex;
			int pageindex =BmaManager.getInstance().currentPageIndex;
			int seasneindex =BmaManager.getInstance().currentSceneIndex;
			int mainindex =BmaManager.getInstance().currentMainIndex;
			
			BmaManager.getInstance().purgeBmaManager();
	
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	
			FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			frameparam.gravity = Gravity.CENTER;
	
			BmaManager.frame = new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);
			
			setContentView(BmaManager.frame);
	
			FileWriteRead.aesstatus = true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH = "loading.png";
	
			BmaPageOption.isDebug = false;
			BmaPageOption.isOpening = false;
	
			BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
	
			BmaManager.getInstance().currentPartIndex= partindex;
			BmaManager.getInstance().currentPageIndex= pageindex;
			BmaManager.getInstance().currentSceneIndex= seasneindex;
			BmaManager.getInstance().currentMainIndex=mainindex;
			// RESTART marks this path: database setup is skipped and the start view is requested
			// at once.
			BmaManager.CONTAINER_LOAD_TYPE="RESTART";
			mainHandler.sendEmptyMessage(ContainerActivity.SELET_START_VIEW);
		}
		CheckInit = true;
	}
	
	/**
	 * Returns true when writing to storage is already allowed or the API level is below 23.
	 * Otherwise it shows a non-cancelable explanation dialog and returns false; the dialog's
	 * confirm button sends the request with code 0. Each call made while permission is missing
	 * shows another dialog, and that includes calls through AppCheck.
	 */
	public boolean checkPermission() {
		boolean result = false;  
    	
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  
	    	
	    	isPermissionCheckPassed = false;
	    	
	    	result = true;
	    	
	        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {  
	        	
	            result = false;
	            
	            final AlertDialog dialog = new AlertDialog.Builder(this).create();  
	            dialog.setMessage(getResources().getString(R.string.writepermission_reason));  
	            dialog.setButton(Dialog.BUTTON_POSITIVE, getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
	            	public void onClick(DialogInterface dialog, int which) {  
        		        // Request the permission once the user confirms the explanation.  
	            		requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);        		        	
	                }  
	            });
	            dialog.show();
	            dialog.setCancelable(false);
	        }  
	    } else {  
	    	
	    	isPermissionCheckPassed = true;
	    	
	    	result = true;
	    }
	    
	    return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		    // Make sure it's our storage permission request.
		    if (grantResults.length > 0 &&
		            requestCode == 0){
		        if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
		        	
		        	isPermissionCheckPassed = true;
		        	
		        	// Granting runs AppStart here, which replaces the placeholder layout from
		        	// onCreate.
		        	AppStart();
		        	
		        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
		        	// A true rationale means the user denied without choosing never to be asked
		        	// again, and only an exit is offered. A false result after a denial means
		        	// further requests would be refused silently, so the user can go to the app's
		        	// settings page or exit.
		        	if (shouldShowRequestPermissionRationale(permissions[0])) {  
						
		        		// Permission denied; explain and exit
		        		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		        		String msg = String.format(getResources().getString(R.string.writestrogepermission_denied_exit),getResources().getString(R.string.app_name));
		        		dialog.setMessage(msg);
	        			dialog.setButton(Dialog.BUTTON_POSITIVE, getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {  
		                    	//앱 종료
		                    	terminateActivity(); 
		                    }
	        			});
	        			dialog.show();
	        			dialog.setCancelable(false);
		            	
		            } else {
		            	
		            	// User selected the Never Ask Again Option Change settings in app settings manually
		            	
		            	final AlertDialog dialog = new AlertDialog.Builder(this).create();  
						dialog.setMessage(getResources().getString(R.string.writestrogepermission_denied));  
						dialog.setButton(Dialog.BUTTON_POSITIVE, getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {  
						    	Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData( Uri.parse("package:" + conteActivity.getPackageName())); 
						        conteActivity.startActivity(intent);
						        conteActivity.finish();
						    }  
						});
						dialog.setButton(Dialog.BUTTON_NEGATIVE, getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {  
						    	//앱 종료
	                   			terminateActivity();  
						    }  
						});
						dialog.show();
						dialog.setCancelable(false);
		            }
		        }
		    }
		}	    	
	}
	
	/**
	 * Finishes the activity, then posts a message that kills the process 100 ms later. The
	 * no-argument Handler is bound to the calling thread's looper, which is the main thread when
	 * this is called from the dialog clicks.
	 */
	public void terminateActivity() {
    	finish();
    	Handler closhandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				final ActivityManager am = (ActivityManager)conteActivity.getSystemService(ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo info : list)
				{
					if (info.processName.equals(conteActivity.getApplicationInfo().processName))	
					{
						info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
						break;
					}
				}
				android.os.Process.killProcess(android.os.Process.myPid());				
			}
		};
		
		closhandler.sendEmptyMessageDelayed(0, 100);			    		    	
   	}
	
    /**
     * True only when the time zone ID is Asia/Seoul and the language is ko together; a ko locale
     * in any other zone returns false.
     */
    public boolean is_NOTI_LanguageKor(){
        Locale systemLocale = getResources().getConfiguration().locale;
         String strLanguage = systemLocale.getLanguage();
         
         TimeZone timeZone = TimeZone.getDefault();

         if("Asia/Seoul".equals(timeZone.getID()) && strLanguage.equals("ko")){
             return true;
         }
        return false;
    }

    
	/**
	 * Checks the language only, with no time zone test, so any ko locale returns true.
	 */
	public boolean is_LanguageKor(){
		 Locale systemLocale = getResources().getConfiguration().locale;
		 String strLanguage = systemLocale.getLanguage();
		 if(strLanguage.equals("ko")){
			 return true;
		 }
		 return false;
	}
	

	/**
	 * Runs after the first build of the frame. The posted runnable opens the database on the main
	 * thread and requests the loading dialog. A worker thread then does the slow database work and
	 * posts SELET_START_VIEW, which runs on the main thread because mainHandler was created there.
	 */
	public void DataSetup(){
		
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				
				DbAdapter.getInstance().SettingDB(conteActivity);
			// An empty database is either updated from an existing DB file or set up fresh. In
			// both branches the director is paused, and this activity is passed in; it implements
			// dialogMessageInterface, whose Message() feeds text to the loading dialog.
			if(DbAdapter.getInstance().is_Null()){
				
				mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
				Thread db = new Thread(){
					@Override
					public void run() {
						if(DbAdapter.getInstance().CHECKDBFILE()){
							CCDirector.sharedDirector().pause();
							DbAdapter.getInstance().setDilogMessage(conteActivity);
							DbAdapter.getInstance().UPDATA();
						}else{
							CCDirector.sharedDirector().pause();
							DbAdapter.getInstance().setDilogMessage(conteActivity);
							DbAdapter.getInstance().setDB();
						}
						mainHandler.sendEmptyMessage(SELET_START_VIEW);
					}
				};db.start();
				
			}else {
				mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
				Thread db = new Thread(){
					@Override
					public void run() {
						// When data is already present, UPDATA runs only if DB_insertCount_Check
						// reports true; the start view is requested either way.
						if(DbAdapter.getInstance().DB_insertCount_Check()){
							CCDirector.sharedDirector().pause();
							DbAdapter.getInstance().UPDATA();
						}
						mainHandler.sendEmptyMessage(SELET_START_VIEW);
					}
				};db.start();
			}
			}
		});
	}
	
	/**
	 * Picks the first view; init sets isOpening false, so the else branch runs. If the INTERATION
	 * extra equals INTERATION, the content container opens at the intent's indices, which default
	 * to main 0, page 1, part 0 and scene 0. Any other value, a missing extra (treated as MAIN) or
	 * a null intent (Type stays empty) loads the main view.
	 */
	public void CreateStartBMA(){
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				
				if (BmaPageOption.isOpening) {
					BmaPageOption.PageNumber=10;
					BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
				} else {
					String Type="";
					BmaPageOption.PageNumber=0;
					Intent data = getIntent();
					if(data != null){
						BmaManager.getInstance().mLoadIntent = data;
						Type = data.getStringExtra("INTERATION");
						if(Type==null){Type = "MAIN";}
					}
					if(Type.equals("INTERATION")){
						PurchaseAdapter.getinstance().setBillingAdapter(conteActivity,conteActivity, false, Setting.MARTKET_SETTING);
						BmaManager.CONTAINER_LOAD_TYPE="INTERATION";
						BmaManager.currentMainIndex =  data.getIntExtra("MAIN_INDEX",0);
						BmaManager.currentPageIndex =  data.getIntExtra("CURRENTPAGE",1);
						BmaManager.currentPartIndex =  data.getIntExtra("PART_INDEX",0);
						BmaManager.currentSceneIndex =  data.getIntExtra("SENE_INDEX",0);
						BmaManager.getInstance().LoadContainerView("INTERATION");
						BmaManager.getInstance().isWifiWarning=false;
						setSoundplay();
					} else {
						
						// On the main-view path the billing setup flag follows the network check;
						// the container path always passes false.
						if(IU_Tools.getinstance().networkConnect()){
							PurchaseAdapter.getinstance().setBillingAdapter(conteActivity,conteActivity, true, Setting.MARTKET_SETTING);
						}else{
							PurchaseAdapter.getinstance().setBillingAdapter(conteActivity,conteActivity, false, Setting.MARTKET_SETTING);
						}
						BmaManager.getInstance(conteActivity).LoadMainView();
						setSoundplay();
					}
				}
				
			}
		});
		
	}

    @Override
	public void finish() {
		super.finish();

		if( AppCheck() ) 
		{
			ViewUnbindHelper.unbindReferences( BmaManager.frame );
			SoundManager.getinstance().remove_check_bgm_value();
		}
	}
    
	@Override
	protected void onDestroy() {
		// The database is closed and the manager purged before the process is killed; the kill
		// ends any later work in this process.
		super.onDestroy();
		DbAdapter.getInstance().close();
		BmaManager.purgeBmaManager();
		SoundManager.getinstance().ReleaseBGM();
        SoundManager.destory();
        SDcardbroadcast = null;
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	
	@Override
	public void onBackPressed() {
		if(!is_AppStart){
		        super.onBackPressed();
		  } else {
		    	if(is_EXIT()){
		    		EXTIT_COUNT +=1;
		    		if(EXTIT_COUNT==2){
		    			BmaManager.ExitAcitivity = true;
		    			super.onBackPressed();
		    		} else {
		    			exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_MAINVIEW_MESSAGE, 2000);
		    			ContainerMessage.getinstance().Toast(R.string.EXIT_BAKBUTTON);
		    		}
		    	}
		  }
	}

	/**
	 * Clears the two exit counters when their two-second windows run out.
	 */
	public Handler exit_handle = new Handler(){
		
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case HANDLE_EXTIT_MAINVIEW_MESSAGE:
				EXTIT_COUNT =0;
			break;
			case HANDLE_EXTIT_VIDEO_MESSAGE:
				VIDEO_EXTIT_COUNT=0;
			break;
			}
		}
	};


	/**
	 * Order matters: checkPermission runs first and may show its dialog even when the result is
	 * false.
	 */
	public boolean AppCheck(){
		if( checkPermission() && !Setting.NullCheck() && BmaManager.getInstance() != null) 
		{
			return true;
		}
		return false;
	}
	
	protected void onResume() {
		super.onResume();
	
		// Nothing is resumed before the app has started.
		if( is_AppStart ) {
			BmaManager.getInstance().is_pause=false;
            overridePendingTransition(0, 0);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// While the keyguard is still up, resuming waits for the USER_PRESENT broadcast and
			// does not run from onResume.
			if( keyguardManager.inKeyguardRestrictedInputMode() ) {
				IntentFilter unlockReceiverfilter = new IntentFilter();
				unlockReceiverfilter.addAction("android.intent.action.USER_PRESENT");
				// One still waiting from an earlier resume under the lock goes first, so resuming runs once.
				if (unlockReceiver != null) unregisterReceiver(unlockReceiver);
				unlockReceiver = new UnlockReceiver();
				registerReceiver(unlockReceiver, unlockReceiverfilter);
			}
			else {
				resuming();				
			}
            
            // When returning from an event popup, the director is resumed here and the popup gets
            // a purchase refresh with a null argument, is dropped, and BGM restarts if it is
            // enabled; the flag is cleared whether or not a popup was held.
            if (BmaManager.getInstance().isEventPopupOpen) {
            	CCDirector.sharedDirector().resume();
            	if (BmaManager.getInstance().popup != null) {
            		BmaManager.getInstance().popup.UpdataPurchase(null);
            		BmaManager.getInstance().popup = null;
            		if(SoundManager.getinstance().check_bgm_on()){
                		SoundManager.getinstance().playBGM();
                	}
        		}
                BmaManager.getInstance().isEventPopupOpen = false;
            }
            
		}
		
	}
	
	@Override
	protected void onPause() {
        super.onPause();
		
        if( is_AppStart ) {
            BmaManager.getInstance().is_pause=true;
            SoundManager.getinstance().StopBGM();
            
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, for example on a second pause without a matching resume; the try lets
			// that pass.
			try {
				unregisterReceiver(SDcardbroadcast);				
			}
			catch (Exception e) {
			}        
			
			CCDirector.sharedDirector().pause();
			mainHandler.sendEmptyMessage(SELET_CREATESPLASH);
			if (is_MoviewMode()) {
	        	if (video != null) {
					if (video.timer != null) {
						video.timer.cancel();
						video.timer = null;
					}
					if (video.updateTimerTask != null) {
						video.updateTimerTask.cancel();
						video.updateTimerTask = null;
					}
					if (video.mPlayer != null) {
						// The player is released, not paused, so resuming has to post
						// SELET_CREATE_MOVIEW to build a new one.
						video.mPlayer.release();
						video.mPlayer = null;
					}
		        }
	        	PowerControl.enableSleep();
	         }
        }
	}
	
	/**
	 * Created on the main thread together with the activity, so messages sent from worker threads,
	 * such as SELET_START_VIEW from DataSetup, make their view changes on the main thread.
	 */
	public Handler mainHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SELET_REMOVE_SPLASH:
				// With no splash held, this message only re-enables touch on the current page.
				if(BmaPageOption.getinstance().shareSplash != null){
					BmaPageOption.getinstance().shareSplash.removeSplash();
				}else{
					if(BmaManager.getInstance().currentPage!=null){
						BmaManager.getInstance().currentPage.setTouchEnable();
					}
				}
			break;
        case SELET_CREATESPLASH:
            // Adds a splash only when none is held and is_buy is false, so repeated pauses do not
            // stack splashes.
            if( BmaPageOption.getinstance().shareSplash == null && !BmaManager.getInstance().is_buy  ) {
                BmaManager.frame.addView((BmaPageOption.getinstance().shareSplash = new WeakReference<Splash>(new Splash(BmaPageOption.getinstance().shareActivity)).get()));
            }
            break;

			case SELET_CREATE_INFOMENU:
				
				// An existing info overlay is detached and cleared first, so the frame holds at
				// most one.
				if(InfoFramlayout!=null){
					BmaManager.frame.removeView(InfoFramlayout);
					InfoFramlayout.removeAllViews();
					InfoFramlayout = null;
				}
				
				InfoFramlayout =new InfoFramlayout(conteActivity);
				BmaManager.frame.addView(InfoFramlayout);
				InfoFramlayout.setVisibility(View.VISIBLE);
			break;
			
			case SELET_REMOVE_INFOMENU:
					// Assumes an info overlay and a current page exist; is_EXIT sends this only
					// when InfoFramlayout is non-null and visible.
					BmaManager.getInstance().currentPage.setTouchEnable();
					BmaManager.frame.removeView(InfoFramlayout);
					InfoFramlayout.setVisibility(View.INVISIBLE);
					InfoFramlayout.removeAllViews();
					InfoFramlayout=null;
			break;
			
			case SELET_CREATE_MOVIEW:
				video.mediaplayerCreate();
			
			break;
			
			case SELET_MOVIEW: 
					addMovie(msg);
			break;
			
			case SELET_REMOVE_MOVIEW: 
				removeMovie();
			break;
			
			case SELET_LOADINGDIALOG:
				String loadingMessage = "";
				try{
				    // arg1 is read as a string resource id. sendEmptyMessage leaves it at 0,
				    // getString(0) throws, and the catch falls back to the waiting text. A
				    // resolved string shorter than 2 characters gets the same fallback.
				    loadingMessage = getString((msg.arg1));
				    if(loadingMessage.length() < 2 ){
				    	loadingMessage = getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
				    }
				}catch(Exception e){
					loadingMessage = getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
				}

				// A second loading request while the dialog exists only replaces its text.
				if(LoadingDialog == null){
					LoadingDialog = ProgerssDialog.dialog(conteActivity,"",null);
				    LoadingDialog.show(loadingMessage);
				}else {
					LoadingDialog.getTv().setText(loadingMessage);	
				}
			
			break;
			
			case SELET_LOADINGDIALOG_DISMISS:
				// A dismiss that arrives before is_AppStart is true is dropped, and the dialog
				// stays.
				if(is_AppStart){
					if(LoadingDialog != null) {
						LoadingDialog.dismiss();
						LoadingDialog = null;
					}
				}
			break;
			
			case SELET_CREATE_WEBVIEW:
				// A web view that is already present is backed out and removed before the new one
				// is added.
				if(m_webView != null){
					m_webView.onBackPressed();
					BmaManager.frame.removeView(m_webView);
					m_webView.removeAllViews();
					m_webView=null;
				}
				
				m_webView =new CustomWebView(conteActivity);
				BmaManager.frame.addView(m_webView);
				m_webView.setVisibility(View.VISIBLE);
			break;
			
			case SELET_REMOVE_WEBVIEW:
				if(m_webView != null){
					BmaManager.getInstance().currentPage.setTouchEnable();
					BmaManager.frame.removeView(m_webView);
					m_webView.setVisibility(View.INVISIBLE);
					m_webView.removeAllViews();
					m_webView.onBackPressed();
					m_webView=null;
				}
			break;
			case SELET_PAUSE_SPLASH:
				if( BmaPageOption.getinstance().shareSplash != null  ) {
					// When a splash is held, calls PauseremoveSplash on each Splash child of the
					// frame, then makes the manager view visible if it was GONE.
					for(int i=0;i<BmaManager.frame.getChildCount();i++) {
						View v = BmaManager.frame.getChildAt(i);
						if( v instanceof Splash ) {
							((Splash)v).PauseremoveSplash();
						}
					}
				}
				if(BmaManager.getInstance().getVisibility()==View.GONE){
					BmaManager.getInstance().setVisibility(View.VISIBLE);
				}
	
			break;
			case SELET_START_VIEW:
				// Resumes the director that was paused during the database work, then builds the
				// start view.
				CCDirector.sharedDirector().resume();
				CreateStartBMA();
				BmaManager.frame.removeView(splash);
				if(splash!=null) {
	        		splash.setBackgroundResource(0);
	        		splash = null;
	        	}
				break;

            case SELET_NOTIY:
                // priceData ignores its argument, so null is enough.
                priceData(null);
            break;
	        case SELET_LOADING_DIALOG_MESSAGE:
	        	Bundle bun = msg.getData();
	        	String message = bun.getString("DATA");
	        	// The text comes from Message() under the key DATA; LoadingDialog must already
	        	// exist.
	        	LoadingDialog.getTv().setText(message);
			break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows a video over the content. The BmaManager view is shrunk to 100x100 and pushed left by
	 * twice the screen width. The video view is created new, or reinitialised if the held one is
	 * still a child of the frame, and a new control frame is added. Any exception removes two
	 * saved preference keys and restarts this activity.
	 */
	public void addMovie(Message msg){
		BmaManager.getInstance().Is_NotiPopup(true);
		WakeLockManager.createinsnace(this);
			 	try {
		                PowerControl.disableSleep(true);
		    
			    boolean is_video =false;
			    // Scans the frame for the held video view; removeMovie hides it but leaves it
			    // attached.
			    for(int i=0;i<BmaManager.frame.getChildCount();i++) {
					View v = BmaManager.frame.getChildAt(i);
					if( v.equals(video) ) {
						is_video=true;
					}
				}
			    CCDirector.sharedDirector().pause();
			    
		 		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100,100);
				params.gravity = Gravity.TOP | Gravity.LEFT;
				// Example: with a screenWidth of 1280 the left margin is 2560, well past the right
				// edge of the screen.
				params.setMargins( (int)(BMA_CO.Util.GetSizeResolution.getInstance().screenWidth*2), 0, 0, 0);
				BmaManager.getInstance().setLayoutParams(params);
				
                        if(!is_video) {
                            video =  new WeakReference<VideoView_K>(new VideoView_K(this, "", MoviePath)).get();
                            video.setVisibility(View.VISIBLE);
                            BmaManager.frame.addView(video);

                        }else {
                            video.newVideoView_K(this, "", MoviePath);
                            video.setVisibility(View.VISIBLE);
                        }

                        video_control = new WeakReference<Video_Control_Frame>(new Video_Control_Frame(this, video)).get();
                        BmaManager.frame.addView(video_control);
                	
                }catch (Exception e) {
					SharedPreferences pref =  getSharedPreferences("pref", MODE_PRIVATE);
		            SharedPreferences.Editor editor = pref.edit();
		            editor.remove("Current_Page");
		            editor.remove("runview");
		            editor.commit();
		            Intent intent = new Intent(this,ContainerActivity.class);
		    		startActivity(intent);
		    		finish();
                }
	}
	
	/**
	 * Reverses addMovie. It resumes the director, re-enables sleep and restores the MAIN load type
	 * and BGM. It hides the video but leaves it attached, removes the control frame and any
	 * splash, returns the manager view to full size with no margins, and shows pending notices.
	 */
	public void removeMovie(){
		CCDirector.sharedDirector().resume();
        PowerControl.enableSleep();
        BmaManager.CONTAINER_LOAD_TYPE="MAIN";
        
        if(SoundManager.getinstance().check_bgm_on()){
      		 SoundManager.getinstance().playBGM();
      	}
        
        if(video!=null){
        	video.setVisibility(View.GONE);
        }
        if(video_control!=null){
        	video_control.setVisibility(View.GONE);
        }
        BmaManager.frame.removeView(video_control);
        if(BmaPageOption.getinstance().shareSplash != null){
			BmaPageOption.getinstance().shareSplash.removeSplash();
		}
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.setMargins( 0, 0, 0, 0);
		BmaManager.getInstance().setLayoutParams(params);
		Setting.IS_STARTVIEW=false;
		BmaManager.getInstance().NotiPopupShow();
        
	}
	/**
	 * Volume keys change the video's own volume only while a video is visible; the event still
	 * goes to super for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch ( keyCode ) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if(video_control!=null){
				if( is_MoviewMode() ) {
					video_control.set_Sound_Up();
				}
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if(video_control!=null){
				if( is_MoviewMode() ) {
					video_control.set_Sound_Down();
				}
			}
			break;
		}
		return super.onKeyDown( keyCode, event );
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
		      if (PurchaseAdapter.getinstance().get_Google_InApp().getInappHelper().handleActivityResult(requestCode, resultCode, data)) {
		          super.onActivityResult(requestCode, resultCode, data);
		      }
		 }catch(Exception e){
		      
		}
	}

	@Override
	public void UpdataPurchase(String args) {
	}

	@Override
	public void StartCall() {
		PurchaseAdapter.getinstance().setPrice(this);
	}
	
	
	/**
	 * Loads bgm.mp3 on every call but plays it only when BGM is on.
	 */
	public void setSoundplay(){
		SoundManager.getinstance().bgm("bgm.mp3");
		if (SoundManager.getinstance().check_bgm_on()) {
			SoundManager.getinstance().playBGM();
		}
	}

	
	/**
	 * Returns true and shows a toast when a download is running or the all-files download state
	 * holds; the all-files message wins when both are true. Returns false when no listener is set.
	 */
	public boolean is_DownloadMessage(){
		if(BmaManager.getInstance().nDownloadlistener != null){
			if(BmaManager.getInstance().nDownloadlistener.Is_Downloading() || BmaManager.getInstance().nDownloadlistener.AllDownloadState()){
				if(BmaManager.getInstance().nDownloadlistener.AllDownloadState()){
					ContainerMessage.getinstance().Toast(R.string.downloading_allfile);
				}else{
					ContainerMessage.getinstance().Toast(R.string.downloading);
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Movie mode means a held video view that is VISIBLE; removeMovie sets it GONE, which ends the
	 * mode without nulling video.
	 */
	public boolean is_MoviewMode() {
		if (video == null) {
			return false;
		}
		if( video.getVisibility() == View.VISIBLE ) {
			return true;
		}
		return false;
	}

	/**
	 * Returns whether a back press may count toward exit. The first matching case in the chain
	 * takes the press and blocks exit, so the order sets priority: splash, manager dialog (its
	 * reference is cleared), loading dialog, install, a page that refuses back, video, info
	 * overlay, web view, open option menu, then the download notice. With no frame, exit is always
	 * allowed.
	 */
	public boolean is_EXIT() {
		  boolean is_Exit = true;
		    
		  if( BmaManager.frame != null) {
			  
			    if( BmaPageOption.getinstance().shareSplash != null ){
				    is_Exit = false;
			    }
			    else if ( BmaManager.getInstance().dialog != null) {	
			    	BmaManager.getInstance().dialog = null;
			    	is_Exit = false;
			    } else if (LoadingDialog != null && LoadingDialog.isShowing()) {
			    	is_Exit = false;
			    }
			    else if( Setting.getInstance().is_installing ) {
			    	is_Exit = false;
			    }
			    else if (!BmaManager.getInstance().is_BackPress()) {
			    	
			    	is_Exit=false;
			    }
			    else if( is_MoviewMode() ) {
			    	
			    	// A locked video screen lets its controls handle back. Otherwise a first press
			    	// opens a two-second window with a toast; a second press inside that window
			    	// clears the playlist and calls onCompletion with the current player.
			    	if(video_control.m_isScreenLock){
			    		video_control.onBackPressed();
			    		is_Exit = false;
			    	}else{
			    		
			    		if(VIDEO_EXTIT_COUNT==0){
			    			VIDEO_EXTIT_COUNT+=1;//카운트증가
			    			exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
			    			ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
			    			is_Exit = false;
			    		}else{
			    			if( video.PathList != null ) {
			    				video.PathList.clear();
				        	}
				    		video.onCompletion(video.mPlayer); 
				    		is_Exit = false;
			    		}
			    	}
			    }
			    else if(InfoFramlayout != null && InfoFramlayout.getVisibility() == View.VISIBLE ){
				    	mainHandler.sendEmptyMessage(SELET_REMOVE_INFOMENU);
				    	is_Exit = false;
			    }else if(m_webView != null){
			    	mainHandler.sendEmptyMessage(SELET_REMOVE_WEBVIEW);
				    is_Exit = false;
			    }else if(BmaManager.getInstance().mainOptionButton != null && BmaManager.getInstance().mainOptionButton.is_mainOptionOpen){
		    			BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
		    			is_Exit = false;
		    	}else if(is_DownloadMessage()){
		    		is_Exit = false;
		    	}
		  }
	    return is_Exit;   
	}
	
    /**
     * Registered by onResume while the keyguard is up; on USER_PRESENT it runs resuming once and
     * then unregisters itself.
     */
    class UnlockReceiver extends BroadcastReceiver {
        public void onReceive (Context context, Intent intent) {
            if(intent.getAction().equals("android.intent.action.USER_PRESENT")) {
            	resuming();
                if (unlockReceiver != null) {
                	unregisterReceiver(unlockReceiver);
                    unlockReceiver = null;
                }
            }
        }
    }

    /**
     * Restarts what onPause stopped, but only when AppCheck passes. In movie mode it keeps sleep
     * disabled and posts SELET_CREATE_MOVIEW to rebuild the released player. Otherwise BGM
     * restarts, the current page refreshes its buttons, and the manager view is made visible if it
     * was GONE. The director resumes in both cases.
     */
    void resuming() {
    	if (AppCheck()) {   		
    		
    		setupMainWindowDisplamode();
    			
	        // Paired with the unregister in onPause.
	        registerReceiver(SDcardbroadcast, SDcardInterfilter);
	        
		     if( is_MoviewMode() ) {
		    	PowerControl.disableSleep(true);
		        mainHandler.sendEmptyMessage(SELET_CREATE_MOVIEW);
	         }
		     else {
		    	if (SoundManager.getinstance().check_bgm_on()) {
					SoundManager.getinstance().playBGM();
				}
		    	
		        if( BmaManager.getInstance().currentPage != null ){
		        	if(BmaManager.getInstance().currentPage instanceof Main){
		        		    Main mainLayer = (Main)BmaManager.getInstance().currentPage;
		        		    mainLayer.UpdataCountansButton(BmaManager.currentMainIndex);
		        	}else{
		        		// Any current page that is not Main is cast to Scene; any other type would
		        		// throw ClassCastException.
		        		Scene scene = (Scene)BmaManager.getInstance().currentPage;
		        		scene.UpdataBundlerButton();
		        	}
		        }
		        
		        if( BmaManager.getInstance().getVisibility() == View.GONE ) {
					BmaManager.getInstance().setVisibility(View.VISIBLE);
    			}
		     }
		     CCDirector.sharedDirector().resume();	    		
    	}
       
    }
    
    
    @Override
    public void priceData(inapp_sale_info data) {
        if (IU_Tools.getinstance().networkConnect()) {
            BmaManager.getInstance().notipopAdapter = new NotiAdapter(this, BmaManager.getInstance().currentPage);
            BmaManager.getInstance().notipopAdapter.noti_Call();
        }
    }
    
    /**
     * Applies immersive mode now and again on every system UI visibility change, so bars revealed
     * by a swipe are hidden again.
     */
    public void setupMainWindowDisplamode(){
    	
    	final View decorView = setSystemUiVisilityMode();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener(){

            @Override
            public void onSystemUiVisibilityChange(int visibility){
                setSystemUiVisilityMode();
            }
        });         
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private View setSystemUiVisilityMode() {
    	
    	View decorView = getWindow().getDecorView();
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	
        	int currentMode = getWindow().getDecorView().getSystemUiVisibility();
        	
        	if (!isMainWindowMode(currentMode)) {
	        	
	        	int newUiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                    | View.SYSTEM_UI_FLAG_FULLSCREEN
	                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	            decorView.setSystemUiVisibility(newUiOptions);
	            
	            resettingGetSizeResolution(decorView);
        	}
       }
        
       return decorView;
	}
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
        	setSystemUiVisilityMode();
        }
    }
    
    /**
     * Takes the longer decor side as the width. Example: a 1080x1920 portrait decor gives width
     * 1920 and height 1080, so bsc_widthrate = 1920/1280 = 1.5 and bsc_heightrate = 1080/752 ≈
     * 1.436. Before the first layout both sides are 0, which makes both rates 0.
     */
    public void resettingGetSizeResolution(View decorView) {
    	if ( decorView.getHeight() < decorView.getWidth()) {
			GetSizeResolution_mini.getInstance().screenWidth = decorView.getWidth();
			GetSizeResolution_mini.getInstance().screenHeight = decorView.getHeight();
        } else {
			GetSizeResolution_mini.getInstance().screenWidth = decorView.getHeight();
			GetSizeResolution_mini.getInstance().screenHeight = decorView.getWidth();
        }
        
        // Keeps the text up to one character past the first dot, so 3.1.2 becomes 3.1. A release
        // with no dot, such as 9, gives indexOf -1 and keeps only its first character. Only 3.0
        // and 3.1 lower the height by 48.
        String version =Build.VERSION.RELEASE.substring(0, Build.VERSION.RELEASE.indexOf(".") + 2);
		if (version.equals("3.0") || version.equals("3.1"))
			GetSizeResolution_mini.getInstance().screenHeight = GetSizeResolution_mini.getInstance().screenHeight - 48;
		
		GetSizeResolution_mini.getInstance().bsc_widthrate = GetSizeResolution_mini.getInstance().screenWidth/1280.0f;
		GetSizeResolution_mini.getInstance().bsc_heightrate = GetSizeResolution_mini.getInstance().screenHeight/752.0f;
    }
    
    public boolean isMainWindowMode(int currentMode) {
    	
    	boolean result = false;
    	
    	// Compares currentMode exactly, not as a bitmask: the result is true only when the mode
    	// equals one of these five single flags, and 0 gives false.
    	switch (currentMode) {
    		case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
    		case View.SYSTEM_UI_FLAG_LAYOUT_STABLE:
    		case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION:
    		case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:
    		case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:
    			result = true;
    			break;
    		default:
    			break;
    		}
    	return result;
    }
    
    /**
     * Read once in init; when true, it forces NotiPopupdata.is_KOR regardless of locale.
     */
    public static boolean is_force_KOR = false;
    
    @Override
	public void Message(String msg) {
		Message message = new Message();
		Bundle bun = new Bundle();
        bun.putString("DATA",msg);
        message.what = SELET_LOADING_DIALOG_MESSAGE;
        message.setData(bun);
		mainHandler.sendMessage(message);
	}
}
