/*
 * Hosts the app's content. Startup waits for the external-storage write permission, then builds a
 * full-screen FrameLayout stored in the static BmaManager.frame and attaches the BmaManager view
 * and a splash. It then prepares the database on a worker thread and loads either the main view or
 * the view requested by the launch intent. UI changes such as the movie player, web view, info
 * menu, splash and loading dialog are sent as message codes to mainHandler, so worker threads and
 * the Message callback can trigger them safely. Lifecycle callbacks pause and resume the cocos2d
 * director, background music and video, and wait for an unlock broadcast while the keyguard is
 * showing. Back presses go through is_EXIT, which closes overlays first and exits only on a second
 * press within two seconds.
 */
package taltemex.cont.smart_phonics2;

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
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import billing.db.DbAdapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2d.nodes.CCDirector;

public class ContainerActivity extends AppCompatActivity implements PurchaseListener, PriceDataCallBack,dialogMessageInterface{


	 /**
	  * Codes for exit_handle; each resets its own back-press counter two seconds after the first
	  * press.
	  */
	 static public final int HANDLE_EXTIT_MAINVIEW_MESSAGE 	= 0;
	 static public final int HANDLE_EXTIT_VIDEO_MESSAGE 		= 1;
		
	 /**
	  * Message codes handled by mainHandler's switch. The values must stay distinct because they
	  * are case labels of that one switch.
	  */
	 static public final int SELET_MOVIEW 						= 0;
	 static public final int SELET_REMOVE_MOVIEW 				= 1;
	 static public final int SELET_CREATE_WEBVIEW 				= 7;
	 static public final int SELET_REMOVE_WEBVIEW				= 8;
	 static public final int SELET_CREATESPLASH					= 11;
	 static public final int SELET_PAUSE_SPLASH					= 12;
	 
	 
	 static public final int SELET_CREATE_MOVIEW 				= 3;
	 static public final int SELET_LOADINGDIALOG				= 9;
	 static public final int SELET_LOADINGDIALOG_DISMISS		= 10;
		
	 static public final int SELET_CREATE_INFOMENU 				= 4;
	 static public final int SELET_REMOVE_INFOMENU 				= 5;
	 static public final int SELET_REMOVE_SPLASH 				= 6;
	 static public final int SELET_START_VIEW 					= 9999;
	 static public final int SELET_NOTIY 					=111111;
	 static public final int SELET_LOADING_DIALOG_MESSAGE 	=121111;
	 /**
	  * When is_force_KOR is true, init sets NotiPopupdata.is_KOR to true whatever the locale and
	  * time zone. language is overwritten in init by is_LanguageKor.
	  */
	 static public boolean check_first_start=true;
	 static public boolean  language=false;	
	 static public boolean  is_force_KOR=false;	
		  

	 
	 /**
	  * While false, onResume and onPause skip all their work, onBackPressed uses the default
	  * behaviour and the loading-dialog dismiss message is ignored.
	  */
	 public boolean is_AppStart		= false;
	 static{
		 // The native library is loaded once, when the class is initialised, before any instance
		 // is created.
		 System.loadLibrary("mini");
	 }
	 /**
	  * Set to true only at the end of init, after either the fresh or the restart branch has
	  * finished.
	  */
	 public boolean CheckInit=false;
	 
	 public CustomWebView m_webView 				=	null; 
	 public InfoFramlayout InfoFramlayout 			= 	null;
	 public ProgerssDialog LoadingDialog 			= 	null;
	 public VideoView_K video		 				=   null;
	 /**
	  * Path passed to VideoView_K by addMovie, so it must be set before a SELET_MOVIEW message is
	  * handled.
	  */
	 public String MoviePath;
	 public Video_Control_Frame video_control		= 	null;
	 /**
	  * The receiver and its filter are created and registered in init, unregistered in onPause and
	  * registered again in resuming.
	  */
	 public AndroidBroadCast SDcardbroadcast 				= null;

	 public IntentFilter SDcardInterfilter	   				= null;
	 /**
	  * Back-press counters. EXTIT_COUNT counts presses for leaving the app, and VIDEO_EXTIT_COUNT
	  * counts presses for closing a playing movie.
	  */
	 private int EXTIT_COUNT							= 0;
	 private int VIDEO_EXTIT_COUNT							= 0;
	 
	 /**
	  * Non-null only while a resume is waiting for the screen to be unlocked; the receiver clears
	  * it after it runs.
	  */
	 protected UnlockReceiver unlockReceiver				= null;
	
	 /**
	  * Removed from the frame and released when SELET_START_VIEW is handled.
	  */
	 ImageView splash										= null;
	
	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	// conteActivity and the shared activity are set first because the dialogs, handlers
	    	// and runnables created later read them.
	    	conteActivity = this;
	    	BmaPageOption.getinstance().shareActivity = this;
	    	

	    	// Immersive full-screen mode is applied before any content view is set.
	    	setupMainWindowDisplamode();
	    	
	
	    	// Before API 23, or with the permission already granted, the app starts at once.
	    	// Otherwise a plain loading background is shown, and AppStart runs from
	    	// onRequestPermissionsResult once the user grants the permission.
	    	if( checkPermission() ){
	    		AppStart();
	    	} else {
				
				FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				
				 FrameLayout loading=new FrameLayout(this);
				loading.setLayoutParams(frame);
				loading.setBackgroundResource(R.drawable.loading);
	    		setContentView(loading);
			}
		}
	 
	 @Override
		protected void onStart() {
			super.onStart();
		}
	 
	 public void AppStart(){
		 init();
	 }


	 private ContainerActivity conteActivity;
	 
	 /**
	  * BmaManager.frame is static, so a non-null value means the frame already exists from an
	  * earlier instance. In that case the restart branch saves the four position indices, purges
	  * the manager, rebuilds the frame and restarts at the saved position without running
	  * DataSetup.
	  */
	 public void init(){
		 conteActivity = this;
		 BmaPageOption.getinstance().shareActivity 		= 	this;
		 SDcardbroadcast 				=	new AndroidBroadCast();
	     SDcardInterfilter 				=	new IntentFilter();
		 SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		 SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
		 SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		 SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		 // Media mount and unmount intents carry a file: URI. A filter without a data scheme would
		 // not match intents that carry data.
		 SDcardInterfilter.addDataScheme("file");
		 registerReceiver(SDcardbroadcast, SDcardInterfilter);
		

		 Display display				=	getWindowManager().getDefaultDisplay();

		 // Both resolution singletons get the same display; resettingGetSizeResolution later
		 // overwrites the mini one's size from the decor view.
		 GetSizeResolution.getinstance().setDisplay(display);
		 GetSizeResolution_mini.getInstance().setDisplay(display);
		IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);
		 

		WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);
		Setting.setContentsPath();

		 // The notice popup counts as Korean only when both the time zone and the language say so,
		 // whereas language below needs only the language.
		 if(is_force_KOR){
			 NotiPopupdata.is_KOR=true;
		 }else{
			 NotiPopupdata.is_KOR= is_NOTI_LanguageKor();
		 }


		 language = is_LanguageKor();

		 
		 // First build: the manager view goes in at index 0 and the splash is added after it, so
		 // the splash is drawn on top until it is removed.
		 if(BmaManager.frame==null){
			
			 FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(
	                 RelativeLayout.LayoutParams.MATCH_PARENT,
	                 RelativeLayout.LayoutParams.MATCH_PARENT);
			 
	         frameparam.gravity = Gravity.CENTER;
	        
	         BmaManager.frame					=	new FrameLayout(getApplicationContext());

	         BmaManager.frame.setLayoutParams(frameparam);
	         setContentView(BmaManager.frame);
			
			 FileWriteRead.aesstatus =true;
	         FileWriteRead.setBMA_PATH(this);
	         FileWriteRead.SPLASHPATH ="loading.png";
	     	 BmaPageOption.isDebug = false;	
	     	 BmaPageOption.isOpening = false;
	     	BmaManager.frame.setBackgroundColor(Color.TRANSPARENT);
				
	     	BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);
			BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash	= new WeakReference<Splash>(new Splash(conteActivity)).get());
			
			// Database setup runs after the frame and splash are in place; it ends by sending
			// SELET_START_VIEW.
			DataSetup();
		 }
	
		 else{
			 
			 
			 // The indices are read before purgeBmaManager and written back once the new manager
			 // view has been attached.
			 int partindex 		= BmaManager.getInstance().currentPartIndex;
			 int pageindex 		= BmaManager.getInstance().currentPageIndex;
			 int seasneindex 	= BmaManager.getInstance().currentSceneIndex;
			 int mainindex 		= BmaManager.getInstance().currentMainIndex;
			
			 BmaManager.getInstance().purgeBmaManager();
			 
			  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
			 FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(
	                 RelativeLayout.LayoutParams.MATCH_PARENT,
	                 RelativeLayout.LayoutParams.MATCH_PARENT);
			 
	         frameparam.gravity = Gravity.CENTER;
	        
	         BmaManager.frame					=	new FrameLayout(getApplicationContext());
	         BmaManager.frame.setLayoutParams(frameparam);
	         setContentView(BmaManager.frame);
			
			 FileWriteRead.aesstatus =true;
	         FileWriteRead.setBMA_PATH(this);
	         FileWriteRead.SPLASHPATH ="loading.png";
	     	 BmaPageOption.isDebug = false;	
	     	 BmaPageOption.isOpening = false;
	         BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);
	   
				BmaManager.getInstance().currentPartIndex 		= 	partindex;
				BmaManager.getInstance().currentPageIndex 		= 	pageindex;
				BmaManager.getInstance().currentSceneIndex 		= 	seasneindex;
				BmaManager.getInstance().currentMainIndex 		= 	mainindex;
			
				// The restart path marks the load type as RESTART and goes straight to the start
				// view, skipping the splash and the database work.
				BmaManager.CONTAINER_LOAD_TYPE="RESTART";
				mainHandler.sendEmptyMessage(SELET_START_VIEW);
		 }
		 CheckInit = true;
	}
	 
	 @SuppressLint("NewApi")
	public boolean checkPermission() {
		boolean is_granted = false;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On API 23 and later the flag is reset on every call, even when the permission is
			// granted. It becomes true only below API 23 or after a grant arrives in
			// onRequestPermissionsResult.
			isPermissionCheckPassed = false;
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				AlertDialog permissionAlertDialog = new AlertDialog.Builder(ContainerActivity.this).create();
				permissionAlertDialog.setMessage(getResources().getString(R.string.writepermission_reason));
				permissionAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
					@TargetApi(Build.VERSION_CODES.M)
					public void onClick(DialogInterface dialog, int which) {
						requestPermissions(new String[]{
								Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
					}
				});
				permissionAlertDialog.show();
				permissionAlertDialog.setCancelable(false);
			}
			else {
				is_granted = true;
			}
		}
		else {
			isPermissionCheckPassed = true;
			is_granted = true;
		}
		return is_granted;
	}
	 
	 boolean isPermissionCheckPassed	= false;

	 @TargetApi(Build.VERSION_CODES.M)
		@Override
	 public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
			if( Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ){
				// Request code 0 matches the one used in checkPermission. Only one permission is
				// requested, so only the first result is examined.
				if( grantResults.length > 0 && requestCode == 0 ){
					if( grantResults[0] == PackageManager.PERMISSION_GRANTED )
					{
						isPermissionCheckPassed	= true;

						AppStart();
					}
					else if( grantResults[0] == PackageManager.PERMISSION_DENIED ) {
						// A rationale can still be shown when the user denied without choosing
						// never to ask again. In that case the dialog only explains the reason and
						// terminates the app.
						if( shouldShowRequestPermissionRationale(permissions[0]) )
						{
							AlertDialog permissionAlertDialog = new AlertDialog.Builder(ContainerActivity.this).create();
							// The app name is placed into the format string resource for the
							// message.
							String str = String.format(getResources().getString(R.string.writestrogepermission_denied_exit),getResources().getString(R.string.app_name));
							permissionAlertDialog.setMessage(str);
							permissionAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									terminateActivity();
								}
							});
							permissionAlertDialog.show();
							permissionAlertDialog.setCancelable(false);
						} else {
							// When the system will no longer ask, the user is offered the app's
							// settings page; declining terminates the app.
							AlertDialog permissionAlertDialog = new AlertDialog.Builder(ContainerActivity.this).create();
							permissionAlertDialog.setMessage(getResources().getString(R.string.writestrogepermission_denied));
							permissionAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									//설정창 호출

									Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
											.setData(Uri.parse("package:" + conteActivity.getPackageName()));
									conteActivity.startActivity(i);
									// The activity closes after opening settings, so the next
									// launch goes through onCreate and checks the permission
									// again.
									finish();
								}
							});
							permissionAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									terminateActivity();
								}
							});
							permissionAlertDialog.show();
							permissionAlertDialog.setCancelable(false);
						}

					}
				}
			}
	    }

	/**
	 * Finishes the activity, then kills the process after 100 ms. The delay is scheduled on a
	 * Handler bound to the calling thread's looper, which here is the main thread running the
	 * dialog click.
	 */
	public void terminateActivity(){
		finish();
		new Handler(){
			public void handleMessage(Message msg){
				ActivityManager am = (ActivityManager) conteActivity.getSystemService(ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo info : list){
					if(info.processName.equals(conteActivity.getApplicationInfo().processName)){
						info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
						break;
					}
				}
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}.sendEmptyMessageDelayed(0, 100);
	}
	
	/**
	 * True only when the default time zone ID is Asia/Seoul and the system language is "ko". For
	 * example, a Korean-language device set to another zone gives false here but true from
	 * is_LanguageKor.
	 */
	public boolean is_NOTI_LanguageKor(){
	        boolean is_kor=false;
	        String KOR="Asia/Seoul";
	        Locale systemLocale = getResources().getConfiguration().locale;
	        String strLanguage = systemLocale.getLanguage();
	        TimeZone tzone=TimeZone.getDefault();
	        if(KOR.equals(tzone.getID())==true && strLanguage.equals("ko")){
	        		is_kor =true;
	        }
	        
			return is_kor;
	        
	}
	
	 /**
	  * Checks only the language code of the configuration locale, so any "ko" locale gives true,
	  * whatever the region.
	  */
	 public boolean is_LanguageKor(){
		boolean is_kor=false;
 		Locale systemLocale = getResources().getConfiguration().locale;
 		String strLanguage = systemLocale.getLanguage();
 		
 		if(strLanguage.equals("ko")){
 			is_kor=true;
 		}  
 		
	 	return is_kor;
	 }
	 
	
	 /**
	  * Both branches show the loading dialog first and then do the database work on a new thread.
	  * Each ends by sending SELET_START_VIEW, which mainHandler handles on the main thread.
	  * SELET_LOADINGDIALOG is queued before the thread starts, so the dialog exists before any
	  * progress text arrives through Message.
	  */
	 public void DataSetup(){
	
		// Posting to a Handler defers the work until the current main-thread message, such as
		// onCreate, has returned.
		new Handler().post(new Runnable() {
			 
	
			 @Override
			public void run() {
					//최초접속   
					DbAdapter.getInstance().SettingDB(conteActivity);	  
					if(DbAdapter.getInstance().is_Null()){// 설치하는 데이터가 없다면?
						// sendEmptyMessage leaves arg1 at 0, so getString(0) throws in the handler
						// and the default waiting text is shown.
						mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
	    				new Thread(){
							public void run() {
								// The comment on this condition says the table exists but holds no
								// data; then UPDATA runs, and otherwise setDB builds the database.
								// The director is paused in both cases and resumed by
								// SELET_START_VIEW.
								if(DbAdapter.getInstance().CHECKDBFILE()){// 테이블은 생성 데이터는 안들어간 상황 
									CCDirector.sharedDirector().pause();
									// The activity implements the Message callback, which forwards
									// text to the loading dialog through mainHandler; it is handed
									// to DbAdapter before the long-running call.
									DbAdapter.getInstance().setDilogMessage(conteActivity);
									DbAdapter.getInstance().UPDATA();
								}else{ 
									CCDirector.sharedDirector().pause();
									DbAdapter.getInstance().setDilogMessage(conteActivity);
									DbAdapter.getInstance().setDB();
								}
								mainHandler.sendEmptyMessage(SELET_START_VIEW);
							};
						}.start();
					}
					else{ 
	 				
						mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
						new Thread(){
							public void run() {	
								
								// When data is already installed, UPDATA runs only if
								// DB_insertCount_Check reports true; otherwise the start view is
								// shown at once.
								if(DbAdapter.getInstance().DB_insertCount_Check()){
									CCDirector.sharedDirector().pause();
									DbAdapter.getInstance().UPDATA();
								}
								mainHandler.sendEmptyMessage(SELET_START_VIEW);
							}
						}.start();
					}	  
					
	 		 }
	    });
		 
	 }
	 
	 
	 /**
	  * Chooses the first view to show. If isOpening is set, page 10 is used. Otherwise the intent
	  * extra "INTERATION" decides. The exact value "INTERATION" opens the container view at the
	  * indices carried in the intent. A null extra becomes "MAIN", and a null intent leaves
	  * loadView empty; both cases load the main view.
	  */
	 public void CreateStartBMA(){
	
		new Handler().post(new Runnable() {
			 @Override
			public void run() {
					
					if (BmaPageOption.isOpening == true) {
							BmaPageOption.PageNumber = 10;
						
						BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);
					}else{
						
							String loadView 	= "";
							BmaPageOption.PageNumber = 0;
							Intent data			= getIntent();
							
							if(data!=null){

								BmaManager.getInstance().mLoadIntent= data;
								loadView = data.getStringExtra("INTERATION");
								if(loadView==null) {
									loadView="MAIN";
								}
							}
							
							if(loadView.equals("INTERATION")){
								// The interaction path always passes false for the billing flag,
								// whereas the main path passes whether the network is connected.
								PurchaseAdapter.getinstance().setBillingAdapter(conteActivity,conteActivity,false, Setting.MARTKET_SETTING);
								BmaManager.CONTAINER_LOAD_TYPE	="INTERATION";
								// Missing extras fall back to 0, except the page, which falls back
								// to 1. For example, an intent carrying only CURRENTPAGE=3 opens
								// part, scene and main index 0 at page 3.
								BmaManager.currentMainIndex		= data.getIntExtra("MAIN_INDEX", 0); 
								BmaManager.currentPageIndex 		= data.getIntExtra("CURRENTPAGE", 1);
								BmaManager.currentPartIndex 		= data.getIntExtra("PART_INDEX", 0);
								BmaManager.currentSceneIndex 		= data.getIntExtra("SENE_INDEX", 0);
								BmaManager.getInstance().LoadContainerView("INTERATION");
								BmaManager.getInstance().isWifiWarning=false;
								
								setSoundplay();
							}else{
								if(IU_Tools.getinstance().networkConnect()){
									PurchaseAdapter.getinstance().setBillingAdapter(conteActivity,conteActivity,true, Setting.MARTKET_SETTING);
								}else{
									PurchaseAdapter.getinstance().setBillingAdapter(conteActivity,conteActivity,false, Setting.MARTKET_SETTING);
								}
							
								BmaManager.getInstance(conteActivity).LoadMainView();
								setSoundplay();
							}		
					}
			     }
		 });

	 }
	 

	 
	 /**
	  * Runs two seconds after the first press of a sequence and resets the matching counter, so a
	  * later press starts the count again.
	  */
	 @SuppressLint("HandlerLeak")
	public Handler exit_handle = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		switch (msg.what) {
				case HANDLE_EXTIT_MAINVIEW_MESSAGE:
					EXTIT_COUNT = 0; 
					break;
				case HANDLE_EXTIT_VIDEO_MESSAGE:
					VIDEO_EXTIT_COUNT = 0; 
					break;
				default:
					break;
				}
	    	}
	    };
	 
	 
	 
	 @Override
	public void finish() {
		 
	 		super.finish();  
	 		
            // Views are unbound and the music setting value is removed only when AppCheck passes,
            // that is, when the permission is granted, settings are loaded and the manager exists.
            if(AppCheck()){
            	ViewUnbindHelper.unbindReferences(BmaManager.frame);
            	SoundManager.getinstance().remove_check_bgm_value();
            }
	 }

	 
	
	 @Override
	protected void onDestroy() {
		 	// Closes the database, releases the manager and sound, then kills the process. Static
		 	// singleton state therefore does not carry over into a later launch.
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

	    	// Example: the first press that is_EXIT allows sets the count to 1, shows a toast and
	    	// schedules a reset in 2000 ms. A second allowed press within that time reaches 2 and
	    	// leaves through the default back handling. After the reset, two presses are needed
	    	// again.
	    	if (!is_AppStart) {
				super.onBackPressed();
			}else{
				 if (is_EXIT()) {
					 EXTIT_COUNT++; 
					 if(EXTIT_COUNT == 2){
						 
						 BmaManager.ExitAcitivity =true;
						 super.onBackPressed();
					 } else{
						 exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_MAINVIEW_MESSAGE, 2000);
						 ContainerMessage.getinstance().Toast(R.string.EXIT_BAKBUTTON);
					 }
				 }
			}
	 }
	 
	 
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) 
		{ 
			// The billing helper sees every result first, and super is called only when the helper
			// returns true. Any exception, for example when billing was never set up, is
			// swallowed.
			try {
				if (PurchaseAdapter.getinstance().get_Google_InApp().getInappHelper().handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data); 
				}
			} catch (Exception e) {
			
			}
		}
	 
	 public boolean AppCheck(){
		
		   // Calls checkPermission, so on API 23 and later without the grant this also shows the
		   // permission dialog.
		   return  (checkPermission() && (!Setting.NullCheck()) && BmaManager.getInstance()!=null);
	 }
 
	 @Override
	 protected void onResume() {
		 super.onResume(); 
		 if (is_AppStart) {
			 
			 BmaManager.getInstance().is_pause=false;
			 // Passing 0 for both animations disables the transition animation on return.
			 overridePendingTransition(0,0);
			
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// While the lock screen is up, resuming is postponed until ACTION_USER_PRESENT
			// arrives; otherwise it runs at once.
			if (keyguardManager.inKeyguardRestrictedInputMode()) {
					IntentFilter unlockReceiverfilter = new IntentFilter();
					unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
					// One still waiting from an earlier resume under the lock goes first, so resuming runs once.
					if (unlockReceiver != null) unregisterReceiver(unlockReceiver);
					unlockReceiver = new UnlockReceiver();
					registerReceiver(unlockReceiver, unlockReceiverfilter);
			}else{
				resuming();
			 }
			
			 // When an event popup was open, the director is resumed and the popup's purchase
			 // state is refreshed once. The popup reference is then dropped and music restarts if
			 // enabled.
			 if(BmaManager.getInstance().isEventPopupOpen){
				 	CCDirector.sharedDirector().resume();  
				 	if(BmaManager.getInstance().popup!=null){
				 		BmaManager.getInstance().popup.UpdataPurchase(null);
					 	BmaManager.getInstance().popup = null;
					 	if(SoundManager.getinstance().check_bgm_on()){
							SoundManager.getinstance().playBGM();
					 	}
				 	}
				 BmaManager.getInstance().isEventPopupOpen =false;
			}
			 
		}
	 }
	 
	
	
	 @Override
	protected void onPause() {
		 super.onPause();
	
		 
		 if(is_AppStart){
			 
			 BmaManager.getInstance().is_pause=true;
	    	 SoundManager.getinstance().StopBGM();

	         // Unregistering a receiver that is not registered throws IllegalArgumentException,
	         // which is ignored here, for example on a second pause without a resume in between.
	         try{
	        	 unregisterReceiver(SDcardbroadcast);
	         }catch(Exception e){}
	   
	         
	         CCDirector.sharedDirector().pause();
	         // A splash is put over the content while paused, unless one already exists or the
	         // manager reports is_buy.
	         mainHandler.sendEmptyMessage(SELET_CREATESPLASH);
	         
		     // The player, timer and timer task are released while paused, and screen sleep is
		     // allowed again. resuming rebuilds the player through SELET_CREATE_MOVIEW.
		     if(is_MoviewMode()){
		    	 if(video!=null){
		    		 if(video.timer!=null){
		    			 video.timer.cancel();
		    			 video.timer=null;
		    		 }
		    		
		    		 if(video.updateTimerTask!=null){
		    			
		    			 video.updateTimerTask.cancel();
		    			 video.updateTimerTask = null;
		    		 }
		    		
		    		 if(video.mPlayer!=null){
		    			 
		    			 video.mPlayer.release();
		    			 video.mPlayer = null;
		    		 }
		    	 }
				
				 PowerControl.enableSleep();     
		     }
		    		
	    }
	}
	
	 /**
	  * Created in a field initializer while the activity is constructed on the main thread, so it
	  * is bound to the main looper. Messages sent from worker threads are therefore handled on the
	  * main thread.
	  */
	 public Handler mainHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
					switch (msg.what) {
							case SELET_REMOVE_MOVIEW:
								removeMovie();
								break;
							case SELET_MOVIEW:
								addMovie(msg);
								break;
							case SELET_CREATE_MOVIEW:
								
								// Precondition: video is non-null. resuming sends this code only
								// after is_MoviewMode has confirmed that.
								video.mediaplayerCreate();
								
								break;
							case SELET_START_VIEW:
								 // Resumes the director paused by the database threads, builds the
								 // start view and drops the splash image.
								 CCDirector.sharedDirector().resume();
		        				 CreateStartBMA();
		        				 BmaManager.frame.removeView(splash);
		        				if(splash!=null){
		        					splash.setBackgroundResource(0);
		        					splash = null;
		        				}
								break; 
							case SELET_LOADINGDIALOG_DISMISS:
								
								if(is_AppStart){
									if(LoadingDialog!=null){
										LoadingDialog.dismiss();
										LoadingDialog = null;
									}
								}
								break;
							case SELET_LOADINGDIALOG:
								String loadingDialogMessage = "";
								try {
									loadingDialogMessage = getString(msg.arg1);
									// A text shorter than two characters also falls back to the
									// default waiting message. An existing dialog only has its
									// text replaced, so repeated requests never stack dialogs.
									if( loadingDialogMessage.length() < 2)
										loadingDialogMessage = getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
								} catch(Exception e) {
									loadingDialogMessage = getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
								}
								if(LoadingDialog==null){
									LoadingDialog=ProgerssDialog.dialog(conteActivity, "", null);
									LoadingDialog.show(loadingDialogMessage);
								}else{
									LoadingDialog.getTv().setText(loadingDialogMessage);
								}
								break;
	            			case SELET_NOTIY:
								priceData(null);
								break;
	            			case SELET_CREATESPLASH:

	            				// The new splash is added last, so it covers the content. It is
	            				// stored in shareSplash, which is also what is_EXIT and
	            				// removeMovie check.
	            				if(BmaPageOption.getinstance().shareSplash==null && !BmaManager.getInstance().is_buy){

									BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash	= new WeakReference<Splash>(new Splash(BmaPageOption.getinstance().shareActivity)).get());
								}

								break;
	            			case SELET_PAUSE_SPLASH:

								if( BmaPageOption.getinstance().shareSplash != null){
									// Every Splash child in the frame is asked to remove itself,
									// not only the one referenced by shareSplash. The manager view
									// is then made visible again if it was hidden.
									for( int i = 0; i < BmaManager.frame.getChildCount(); i++){
										View viewObj = BmaManager.frame.getChildAt(i);
										if( viewObj instanceof Splash ){
											Splash splashObj = (Splash)viewObj;
											splashObj.PauseremoveSplash();
										}
									}
								}
						 		if (BmaManager.getInstance().getVisibility() == View.GONE){
									BmaManager.getInstance().setVisibility(View.VISIBLE);
								}
								break;
	            			case SELET_LOADING_DIALOG_MESSAGE:
								
								String message = msg.getData().getString("DATA");

								// Precondition: LoadingDialog exists, which the ordering in
								// DataSetup provides for progress messages.
								LoadingDialog.getTv().setText(message);
								break;
								
							case SELET_CREATE_INFOMENU:
								
								// Any existing info menu is removed before a new one is added, so
								// at most one is ever in the frame.
								if (InfoFramlayout != null){
									BmaManager.frame.removeView(InfoFramlayout);
									InfoFramlayout.removeAllViews();
									InfoFramlayout = null;
								}	
								InfoFramlayout 			 = new InfoFramlayout(conteActivity);
								BmaManager.frame.addView(InfoFramlayout);

								InfoFramlayout.setVisibility(View.VISIBLE); 

								break;
							case SELET_REMOVE_SPLASH:

		        				// Without a splash there is nothing to wait for, so touch is
		        				// re-enabled on the current page directly.
		        				if(BmaPageOption.getinstance().shareSplash!=null){
		        					BmaPageOption.getinstance().shareSplash.removeSplash();
		        				}else{
		        					if(BmaManager.getInstance().currentPage!=null){
		        						BmaManager.getInstance().currentPage.setTouchEnable();
		        					}
		        				}
								break;   
							case SELET_REMOVE_INFOMENU:
								
								// Precondition: currentPage and InfoFramlayout are non-null.
								// is_EXIT sends this code only when the menu exists and is
								// visible.
								BmaManager.getInstance().currentPage.setTouchEnable();
								BmaManager.frame.removeView(InfoFramlayout);
								
								InfoFramlayout.setVisibility(View.INVISIBLE);
								InfoFramlayout.removeAllViews();
								InfoFramlayout = null;

								break; 
							case SELET_CREATE_WEBVIEW:
	
							
								// As with the info menu, any existing web view is closed and
								// removed before it is replaced.
								if (m_webView != null){
									m_webView.onBackPressed();
									BmaManager.frame.removeView(m_webView);
									m_webView.removeAllViews();
									m_webView = null;
		        				}
			        			m_webView 		 = new CustomWebView(conteActivity);	
								BmaManager.frame.addView(m_webView);
			        			
								m_webView.setVisibility(View.VISIBLE); 
								break;
							case SELET_REMOVE_WEBVIEW:
					
								if (m_webView != null){

									// Touch on the current page is re-enabled before the web view
									// is torn down and the field is cleared.
									BmaManager.getInstance().currentPage.setTouchEnable();
									BmaManager.frame.removeView(m_webView);
									
									m_webView.setVisibility(View.INVISIBLE);
									m_webView.removeAllViews();
									m_webView.onBackPressed();
									m_webView = null;
			        			}

								break; 
							default:
								break;
							}
				}
	};
	 
	 
	/**
	 * Opens the movie overlay. It pauses the director and blocks screen sleep. The manager view is
	 * moved off screen rather than removed, so its state stays in the frame. A VideoView_K that is
	 * already a child of the frame is reused; otherwise a new one is created and added. A new
	 * control frame is added on top each time.
	 */
	public void addMovie(Message msg){
		
		BmaManager.getInstance().Is_NotiPopup(true); 
			
			WakeLockManager.createinsnace(this);
		
			try {
			
				PowerControl.disableSleep(true); //화면 잠금 비활성화

				boolean is_video=false;
			
				// The loop compares each child with the current video field to decide between
				// reusing the view and adding a new one.
				for(int i=0; i<BmaManager.frame.getChildCount(); i++){
					
					if(BmaManager.frame.getChildAt(i).equals(video)){
					
						is_video=true;
					}
				}
				CCDirector.sharedDirector().pause();

				// The manager view shrinks to 100×100 with a left margin of twice the screen
				// width. For example, a 1280-wide screen gives a 2560 margin, fully off screen.
				// removeMovie restores match_parent with zero margins.
				FrameLayout.LayoutParams p = new  FrameLayout.LayoutParams(100, 100);
				p.gravity=android.view.Gravity.LEFT | Gravity.TOP;
				p.setMargins((int)(BMA_CO.Util.GetSizeResolution.getInstance().screenWidth*2.0F), 0, 0, 0);
				BmaManager.getInstance().setLayoutParams(p);
				
       		    if(!is_video){
					video			= new WeakReference<VideoView_K>(new VideoView_K(this,"",MoviePath)).get();
					video.setVisibility(View.VISIBLE);
					BmaManager.frame.addView(video);
				}else{
					video.newVideoView_K(this,"",MoviePath);
					video.setVisibility(View.VISIBLE);
				}

				video_control			= new WeakReference<Video_Control_Frame>(new Video_Control_Frame(this,video)).get();
				
				BmaManager.frame.addView(video_control);
			} catch (Exception e) {
				// On any failure, the saved "Current_Page" and "runview" preferences are removed
				// and a fresh ContainerActivity is started in place of this one.
				SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.remove("Current_Page");
				editor.remove("runview");
				editor.commit();
				Intent i = new Intent(conteActivity, ContainerActivity.class);
				startActivity(i);
				conteActivity.finish();
			}
			
	
	}
	
	/**
	 * Undoes addMovie. The video is only hidden, which keeps it in the frame for reuse and makes
	 * is_MoviewMode false. The control frame is removed, the manager view gets its full-size
	 * layout back, and the notice popup is shown.
	 */
	public void removeMovie(){
	
		CCDirector.sharedDirector().resume();  
		
		PowerControl.enableSleep();     
		BmaManager.CONTAINER_LOAD_TYPE="MAIN";
		
		
		if(SoundManager.getinstance().check_bgm_on()){
			SoundManager.getinstance().playBGM();
		}
		
		if( video != null){
			video.setVisibility(View.GONE);
		}
		if( video_control != null ){
			video_control.setVisibility(View.GONE);
		}
		
		BmaManager.frame.removeView(video_control);	
		
		
		if(BmaPageOption.getinstance().shareSplash!=null){
			BmaPageOption.getinstance().shareSplash.removeSplash();
		}
				
		FrameLayout.LayoutParams p = new  FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		p.gravity=android.view.Gravity.LEFT | Gravity.TOP;
		p.setMargins(0, 0, 0, 0);
		
		BmaManager.getInstance().setLayoutParams(p);
		Setting.IS_STARTVIEW=false;
		
	    BmaManager.getInstance().NotiPopupShow();
	}
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // In movie mode, the volume keys also adjust the video control's volume; the event is
            // passed on to super in every case.
            case KeyEvent.KEYCODE_VOLUME_UP:
                if(video_control!=null && is_MoviewMode()){
                    video_control.set_Sound_Up();
                }
                 break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            	 if(video_control!=null && is_MoviewMode()){
                     video_control.set_Sound_Down();
                 }
                 break;
        }
     return super.onKeyDown(keyCode, event);
    }
    
    
	/**
	 * Movie mode means a video view exists and is visible; removeMovie sets it to GONE, which ends
	 * the mode.
	 */
	public boolean is_MoviewMode(){
		boolean ismoviemode=false;
		if( video!=null && (video.getVisibility() == View.VISIBLE) ){
			ismoviemode=true;
		  }
		return ismoviemode;
	}
    
	/**
	 * Checks run in priority order, and only the first matching condition takes effect; some of
	 * them also act, such as closing an overlay. Returns true only when nothing is open or busy,
	 * or at once when the frame is null.
	 */
	public boolean is_EXIT(){
		
		boolean is_exit = true;
	
		if(BmaManager.frame==null){
			is_exit = true;
		} else if(BmaPageOption.getinstance().shareSplash!=null){
			is_exit = false;
		} else if(BmaManager.getInstance().dialog!=null){
			is_exit = false;
			// Any pending manager dialog reference is dropped, so the next press can pass this
			// check.
			BmaManager.getInstance().dialog = null;
		} else if(LoadingDialog!=null && LoadingDialog.isShowing()){ 
			is_exit = false;
		} else if(Setting.getInstance().is_installing){
			is_exit = false;
		} else if(!BmaManager.getInstance().is_BackPress()){
			is_exit = false;
		} else if(is_MoviewMode()){
				// In a movie, a locked screen is unlocked first. Then the first press shows a
				// toast and starts a two-second window, and a second press within it ends playback
				// through onCompletion after clearing the remaining path list.
				if(video_control.m_isScreenLock)
				{
					video_control.onBackPressed();
					is_exit = false;
				}
				else if(VIDEO_EXTIT_COUNT==0){
					is_exit = false;
					VIDEO_EXTIT_COUNT++; 
					exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
					ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
				}else{
					if(video.PathList!=null){
						video.PathList.clear();
				    }
					
					video.onCompletion(video.mPlayer);
			
					is_exit = false; 
				}
		} else if(InfoFramlayout!=null && InfoFramlayout.getVisibility()==View.VISIBLE){
			// Overlays are closed through mainHandler rather than directly, so the removal runs in
			// its own handler message.
			mainHandler.sendEmptyMessage(SELET_REMOVE_INFOMENU);
			is_exit = false;
		} else if(m_webView!=null){ 
			mainHandler.sendEmptyMessage(SELET_REMOVE_WEBVIEW);
			is_exit = false;
		} else if(BmaManager.getInstance().mainOptionButton!=null && BmaManager.getInstance().mainOptionButton.is_mainOptionOpen){
			BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
			is_exit = false;
		} else if(is_DownloadMessage()){
			is_exit = false;
		}
	
		return is_exit;
	}
    
    /**
     * True while a download is running or the all-files state is set; the all-files toast takes
     * precedence over the single-download toast.
     */
    public boolean is_DownloadMessage(){
    	boolean is_down=false;
    	if(BmaManager.getInstance().nDownloadlistener!=null && (BmaManager.getInstance().nDownloadlistener.Is_Downloading() || BmaManager.getInstance().nDownloadlistener.AllDownloadState())){
    		if(BmaManager.getInstance().nDownloadlistener.AllDownloadState()){
    			ContainerMessage.getinstance().Toast(R.string.downloading_allfile);
    		}else{
    			ContainerMessage.getinstance().Toast(R.string.downloading);
    		}
    		is_down = true;
    	}
    	return is_down;
    }
        

	
	/**
	 * Runs resuming once after the user unlocks the device, then unregisters itself and clears the
	 * field, so a later lock starts again from onResume.
	 */
	class UnlockReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
				
			if (action.equals(Intent.ACTION_USER_PRESENT)) {
				resuming();
				
				if(unlockReceiver!=null){
					unregisterReceiver(unlockReceiver);
					unlockReceiver =  null;
				}
			}
		}
	}
	/**
	 * Runs only if AppCheck passes. It reapplies immersive mode and re-registers the media
	 * receiver unregistered in onPause. It then either rebuilds the video player or restarts music
	 * and refreshes the current page's buttons, and finally resumes the director in both cases.
	 */
	void resuming(){
		
		if(AppCheck()){
			setupMainWindowDisplamode();
			registerReceiver(SDcardbroadcast, SDcardInterfilter);
	    	 if(is_MoviewMode()){
	    		PowerControl.disableSleep(true);
	    		mainHandler.sendEmptyMessage(SELET_CREATE_MOVIEW); 
	       	 } 	else{

	       		if(SoundManager.getinstance().check_bgm_on()){
					SoundManager.getinstance().playBGM();
				}
				
				if(BmaManager.getInstance().currentPage!=null){
					// A Main page refreshes its buttons for the current main index; any other page
					// is cast to Scene and refreshes its bundle button.
					if(BmaManager.getInstance().currentPage instanceof Main){
						Main m  = (Main)BmaManager.getInstance().currentPage;
						m.UpdataCountansButton(BmaManager.currentMainIndex);
					}else{
						Scene scene  = (Scene)BmaManager.getInstance().currentPage;
						scene.UpdataBundlerButton();
					}
				}
				if (BmaManager.getInstance().getVisibility() == View.GONE){
					BmaManager.getInstance().setVisibility(View.VISIBLE);
				}
			 }
		    
		     CCDirector.sharedDirector().resume();  
	     }
	}

	@Override
	public void StartCall() {
		// Asks the purchase adapter for prices with this activity as the PriceDataCallBack.
		PurchaseAdapter.getinstance().setPrice(this);
	}
	
	@Override
	public void UpdataPurchase(String id) {

	}
	
	@Override
	public void priceData(inapp_sale_info data) {
		if(IU_Tools.getinstance().networkConnect()){
			BmaManager.getInstance().notipopAdapter = new NotiAdapter(this, BmaManager.getInstance().currentPage); 
			BmaManager.getInstance().notipopAdapter.noti_Call();
		}
	}
	
	public void setSoundplay(){
        // The track is always loaded, but it plays only when the music setting is on.
        SoundManager.getinstance().bgm("bgm.mp3");
		if(SoundManager.getinstance().check_bgm_on()){
			SoundManager.getinstance().playBGM();
		}
	}
	
	
	/**
	 * Applies immersive mode now and again on each system UI visibility change, for example when
	 * the user swipes the bars into view.
	 */
	public void setupMainWindowDisplamode() {

		
		final View decorView	= setSystemUiVisilityMode();

		// This code will be executed if the user has changed the visibility...
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				
				setSystemUiVisilityMode();				
			}
		});
	}

	private View setSystemUiVisilityMode () {

		
		final View decorView	= getWindow().getDecorView();

		// The immersive sticky flag exists only from KitKat on; older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			int visibility	= getWindow().getDecorView().getSystemUiVisibility();
			
	        // isMainWindowMode accepts only single flag values, so this combination or 0 is never
	        // accepted.
	        // The flags are therefore re-applied, and the sizes recomputed, on every call.
	        if(!isMainWindowMode(visibility))
	        {
	        	// immersive sticky full screen with hidden navigation
	        	visibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	        			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	        			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	        	decorView.setSystemUiVisibility(visibility);
				resettingGetSizeResolution(decorView);
	        }
		}
		return decorView;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus) {
			// Regaining focus, for example after a dialog closes, reapplies full-screen mode.
			setSystemUiVisilityMode();
		}
	}

	public void resettingGetSizeResolution(View decorView) {
		
		// The longer side becomes the width, so the sizes are always in landscape. For example, a
		// 1080×1920 decor view gives width 1920 and height 1080.
		if (decorView.getHeight() < decorView.getWidth()) {
			GetSizeResolution_mini.getInstance().screenWidth	= decorView.getWidth();
			GetSizeResolution_mini.getInstance().screenHeight	= decorView.getHeight();
		} else {
			GetSizeResolution_mini.getInstance().screenWidth	= decorView.getHeight();
			GetSizeResolution_mini.getInstance().screenHeight	= decorView.getWidth();
		}

		String version	= android.os.Build.VERSION.RELEASE;						// string : Current version string. Ex)1.6
		// Keeps the text up to the first dot plus one more character. For example, "4.4.2" becomes
		// "4.4", and a release with no dot such as "10" becomes "1" because indexOf returns -1.
		version			= version.substring(0, version.indexOf(".") + 2);		// Ex)1.6

		if (version.equals("3.0") || version.equals("3.1")) {
			GetSizeResolution_mini.getInstance().screenHeight -= 48;		// 타블렛일 경우상단바 높이가 48구한값에 미포함 되어있음.
		}

		// Scale factors relative to a 1280×752 base layout. For example, 1920×1080 gives 1.5
		// horizontally and about 1.436 vertically.
		GetSizeResolution_mini.getInstance().bsc_widthrate  = GetSizeResolution_mini.getInstance().screenWidth / (float)(1280);
		GetSizeResolution_mini.getInstance().bsc_heightrate = GetSizeResolution_mini.getInstance().screenHeight / (float)(752);
	}

	public boolean isMainWindowMode (int currentMode) {
	
		boolean result	= true;
		
		// SYSTEM_UI_FLAG_FULLSCREEN alone is not among the accepted values, so it yields false
		// too.
		switch(currentMode) {
			case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
			case View.SYSTEM_UI_FLAG_LAYOUT_STABLE: break;
			case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION: break;
			case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN: break;
			case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY: break;
			default:	result		= false;
		}
		
		return result;
	}

	@Override
	public void Message(String str) {
		// Wraps the text in a Bundle under "DATA" and posts it, so the loading dialog's text is
		// changed on the main thread whichever thread calls this.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("DATA", str);
		msg.what = SELET_LOADING_DIALOG_MESSAGE;
		msg.setData(bundle);
		mainHandler.sendMessage(msg);
	}
	 
	 
}
