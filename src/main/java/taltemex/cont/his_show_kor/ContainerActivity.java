/*
 * Hosts the whole app in one full-screen FrameLayout, BmaManager.frame, and stacks views on it:
 * the BmaManager view at index 0, then a splash, video with its controls, an info panel, a web
 * view and a loading dialog as needed. Startup runs in order: onCreate sets immersive mode,
 * StartApp runs init once, and init registers the media receiver, sizes the screen singletons and
 * builds the frame. DataSetup then prepares the database on a worker thread and posts
 * SELET_START_VIEW, which loads the start screen. Worker threads and callbacks change views only
 * by sending codes to mainHandler; exit_handle clears the back-press counters 2 s later. Pause and
 * resume tear down and rebuild the splash, sound, receiver and video player.
 */
package taltemex.cont.his_show_kor;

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

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import billing.db.DbAdapter;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2d.nodes.CCDirector;

/**
 * 유니버셜 컨테이너 Actity<br>
 * 이 Activity를 기반으로 package 화면이 전환된다.<br>
 * */
public class ContainerActivity extends PermissionCheckAcitivity implements PurchaseListener,PriceDataCallBack,dialogMessageInterface,PermissionCheckInterface
{
	/**
	 * Codes for msg.what in mainHandler; they are case labels there, so two equal values would not
	 * compile. For SELET_LOADINGDIALOG, arg1 may carry a string resource id.
	 */
	public static final int SELET_CREATE_INFOMENU = 4;
	public static final int SELET_REMOVE_MOVIEW   = 1;
	public static final int SELET_CREATE_MOVIEW   = 3;
	public static final int SELET_MOVIEW          = 0;
	public static final int SELET_NOTIY           = 111111;
	public static final int SELET_CREATE_WEBVIEW  = 7;
	public static final int SELET_REMOVE_WEBVIEW  = 8;
	public static final int SELET_LOADINGDIALOG_DISMISS =10;
	public static final int SELET_REMOVE_SPLASH  = 6;
	public static final int SELET_LOADINGDIALOG  = 9;
	public static final int SELET_REMOVE_INFOMENU  = 5;
	public static final int SELET_START_VIEW       = 9999;
	public static final int SELET_PAUSE_SPLASH     = 12;
	public static final int SELET_CREATESPLASH     = 11;
	public static final int SELET_LOADING_DIALOG_MESSAGE = 121111;
	/**
	 * Self reference set in onCreate and init, used inside anonymous Runnables and Threads where
	 * this would be the inner object.
	 */
	private ContainerActivity conteActivity;
	/**
	 * Attached to BmaManager.frame by addMovie and only hidden by removeMovie, so a later addMovie
	 * finds it among the frame's children and reuses it. Its visibility alone decides
	 * is_MoviewMode.
	 */
	public  VideoView_K	 video             = null;
	/**
	 * Must be set before SELET_MOVIEW is sent, because addMovie passes it to VideoView_K.
	 */
	public  String MoviePath;
	public  Video_Control_Frame   video_control = null;
	/**
	 * Created the first time SELET_LOADINGDIALOG arrives and reused for later text; only
	 * SELET_LOADINGDIALOG_DISMISS clears it.
	 */
	public  ProgerssDialog  LoadingDialog   = null;
	/**
	 * Counts exit presses on a screen that allows leaving. The first press sets it to 1 and
	 * schedules a reset 2000 ms later; a second press before the reset reaches 2 and leaves the
	 * activity.
	 */
	private int EXTIT_COUNT = 0;
	/**
	 * Same two-step scheme for stopping a video with back: 0 arms it, and a press while it is 1
	 * ends playback.
	 */
	private int VIDEO_EXTIT_COUNT = 0;
	/**
	 *
	 * 외부 Link url 열기 code
	 * */
	public CustomWebView m_webView = null;
	/**
	 * Non-null only while an info panel is in the frame; SELET_CREATE_INFOMENU creates it and
	 * SELET_REMOVE_INFOMENU removes it and sets it to null.
	 */
	public InfoFramlayout InfoFramlayout ;
  
	/**
	 * what values for exit_handle, both sent with a 2000 ms delay.
	 */
	public static final int HANDLE_EXTIT_MAINVIEW_MESSAGE             = 0;
	public static final int HANDLE_EXTIT_VIDEO_MESSAGE                = 1;
	/**설치관련 sdcard broadcast*/
	public AndroidBroadCast SDcardbroadcast       = null;  	
	/**
	 * Built once in init; the receiver is registered in init and resuming and unregistered in
	 * onPause.
	 */
	public IntentFilter SDcardInterfilter         = null; 
	/** 최초실행 관련 boolean값*/
	public boolean is_AppStart                    = false;  	
	/**
	 * SPLASH Imgae view
	 * */	
	ImageView  splash                             = null;
	/**
	 * Static, so its value lasts for the life of the process, not of one activity instance.
	 */
	public static boolean check_first_start  = true;  		// 최초 실행시 설정관련 옵션을 적용하기위한 boolean값
	/**
	 * Set at the end of init; StartApp checks it so init runs once per instance.
	 */
	public boolean CheckInit  = false;
	/**
	 * Written in init from is_LanguageKor.
	 */
	public static boolean language  = false;   // 현재 언어 true: 한국어
	/**
	 * 알림 팝업을 무조건 한국어로 뜨게 하고 싶을 때 사용
	 * */	
	public static boolean is_force_KOR = false;    // true 한국어로 알림 팝업
	/**
	 * Non-null only while a resume that happened behind the lock screen waits for
	 * ACTION_USER_PRESENT.
	 */
	protected UnlockReceiver unlockReceiver = null;
	static {
	     // Loaded when the class is initialised, before any instance exists.
	     System.loadLibrary("mini");  
	     System.loadLibrary("gdx");
	}
  
  /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// No view is built here; the content view is set in init, which StartApp runs.
		super.onCreate(savedInstanceState);   
		conteActivity = this;
		// shareActivity is published first because init and the singletons it sets up read it.
		BmaPageOption.getinstance().shareActivity = ContainerActivity.this;  
		setupMainWindowDisplamode();
		setPermissionCheckInterface(this);
	}

	@Override
	protected void onStart() 
	{
		super.onStart(); 
	}
	/** 아직 init 하지 않았으면 최초 1회 초기화를 진행한다.*/
	@Override
	public void StartApp() 
	{
		// The parent's StartApp runs first; init follows only if it has not yet completed on this
		// instance.
		super.StartApp();
		if(!CheckInit)
			init(); 
	}
	public void init()
	{
		conteActivity = this;
		BmaPageOption.getinstance().shareActivity = ContainerActivity.this;
		/**SDcard broadCast*/
		SDcardbroadcast = new AndroidBroadCast();	  
		/**SDcard broadCast filter*/
		SDcardInterfilter = new IntentFilter();   
		/**SDcard 정상적으로 제거 됬을경우 우와 강제 해제 하였을경우 두 조건을 broadCastreceiver받기위해*/
		SDcardInterfilter.addAction("android.intent.action.MEDIA_UNMOUNTED"); 
		SDcardInterfilter.addAction("android.intent.action.MEDIA_SHARED"  );  
		SDcardInterfilter.addAction("android.intent.action.MEDIA_REMOVED"); 
		SDcardInterfilter.addAction("android.intent.action.MEDIA_MOUNTED"  );   
		SDcardInterfilter.addDataScheme("file");
		/**AndroidBroadCast 등록 */
		this.registerReceiver(SDcardbroadcast, SDcardInterfilter);   
		// Both resolution singletons get the display before any view is measured.
		Display display  = getWindowManager().getDefaultDisplay();
		GetSizeResolution.getinstance().setDisplay(display);    
		GetSizeResolution_mini.getInstance().setDisplay(display);  
		IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);
		WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);
		Setting.setContentsPath();
		// is_force_KOR overrides the locale and time zone check.
		if(is_force_KOR)
			NotiPopupdata.is_KOR = true;
		else
			NotiPopupdata.is_KOR = is_NOTI_LanguageKor();  
		language = is_LanguageKor();
		// A null frame is the first start in this process. Otherwise the else branch reuses the
		// static state: it rebuilds the frame, keeps the current positions and goes straight to
		// the start view without DataSetup or a splash.
		if(BmaManager.frame == null)
		{   
			FrameLayout.LayoutParams frameparam;
			frameparam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		    frameparam.gravity= Gravity.CENTER;
		        
		    BmaManager.frame = new FrameLayout(getApplicationContext());
		    BmaManager.frame.setLayoutParams(frameparam);
		    setContentView(BmaManager.frame);
		   
		    FileWriteRead.aesstatus = true;     
		        
		    FileWriteRead.setBMA_PATH(BmaPageOption.getinstance().shareActivity);  
		    FileWriteRead.SPLASHPATH = "loading.png";        
		    BmaPageOption.isDebug = false;         
		    BmaPageOption.isOpening = false;  
		    BmaManager.frame.setBackgroundColor(Color.TRANSPARENT);       
		    // Index 0 keeps the BmaManager view beneath every overlay added later.
		    BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0); 
		    /** spalsh 화면  */  
		    BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash = new WeakReference<Splash>(new Splash(conteActivity)).get());    
		    DataSetup(); 
		}
		else
		{   
			// The four indices are read before purgeBmaManager and written back onto the instance
			// returned after getInstance(conteActivity). This way the restarted view opens at the
			// same part, page, scene and main positions.
			int partindex = BmaManager.getInstance().currentPartIndex;
			int pageindex = BmaManager.getInstance().currentPageIndex;
			int seasneindex = BmaManager.getInstance().currentSceneIndex;
			int mainindex = BmaManager.getInstance().currentMainIndex;
			BmaManager.getInstance().purgeBmaManager();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			FrameLayout.LayoutParams frameparam;
		    frameparam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		    frameparam.gravity= Gravity.CENTER;
		    BmaManager.frame = new FrameLayout(getApplicationContext());
		    BmaManager.frame.setLayoutParams(frameparam);
		    setContentView(BmaManager.frame);
		    FileWriteRead.aesstatus = true;    
		    FileWriteRead.setBMA_PATH(BmaPageOption.getinstance().shareActivity);    
		    FileWriteRead.SPLASHPATH = "loading.png";
		    BmaPageOption.isDebug = false;       
		    BmaPageOption.isOpening = false;      
		    BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0); 
		    BmaManager.getInstance().currentPartIndex = partindex;
		    BmaManager.getInstance().currentPageIndex = pageindex;
		    BmaManager.getInstance().currentSceneIndex = seasneindex;
		    BmaManager.getInstance().currentMainIndex = mainindex;
		    BmaManager.CONTAINER_LOAD_TYPE = "RESTART";
		    // Sent from the main thread, so the start view loads once init returns.
		    mainHandler.sendEmptyMessage(SELET_START_VIEW);
		}
		// Set only after every step above has finished.
		CheckInit = true;
		
	}
	/**
	 * 알림 팝업 한국어로 
	 * */
	public boolean is_NOTI_LanguageKor()
	{
		// Returns true only when the language is "ko" and the default time zone ID is exactly
		// "Asia/Seoul"; for example, ko with Asia/Tokyo gives false.
		Locale systemLocale = getResources().getConfiguration().locale;
		boolean is_kor      = false;
		String  strLanguage = systemLocale.getLanguage(); 
		TimeZone timeZone   = TimeZone.getDefault();
		String KOR = "Asia/Seoul";
		if(KOR.equals( timeZone.getID() ))
		{
			if(strLanguage.equals("ko"))
				is_kor = true;
		}
		
		return is_kor;
	}
	public boolean is_LanguageKor()
	{
		// Unlike is_NOTI_LanguageKor, this checks the language only, with no time zone.
		Locale systemLocale = getResources().getConfiguration().locale; 
		String  strLanguage = systemLocale.getLanguage();
		if(strLanguage.equals("ko"))
			return true;
		else
			return false;
	}
	/**어플리케이션 Setting*/
	public void DataSetup()
	{
		// new Handler() binds to the calling thread's looper, the main one here, so the setup runs
		// after init has returned.
		new Handler().post( new Runnable()
		{
			public void run() 
			{
				//DB setup
				DbAdapter.getInstance().SettingDB(conteActivity);
				// Both branches show the loading dialog and then do the database work on a worker
				// thread. When is_Null is true, an existing file is updated and otherwise a new
				// database is created. The worker sends SELET_START_VIEW when it is done, and that
				// message resumes the CCDirector paused here.
				if(DbAdapter.getInstance().is_Null())
				{
					mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
					new Thread()							{
						public void run()
						{   
							  // The dialog is sent arg1 0, so SELET_LOADINGDIALOG shows the
							  // default waiting text.
							  if(DbAdapter.getInstance().CHECKDBFILE())
							  {
								  CCDirector.sharedDirector().pause();
								  DbAdapter.getInstance().setDilogMessage(conteActivity);
								  DbAdapter.getInstance().UPDATA();   
							  }
							  else
							  {
								  CCDirector.sharedDirector().pause();
								  DbAdapter.getInstance().setDilogMessage(conteActivity);
								  DbAdapter.getInstance().setDB();
							  }
							mainHandler.sendEmptyMessage(SELET_START_VIEW);
						}	
					}.start();	 
				}
				else
				{
					mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
					new Thread()
					{
						public void run()
						{
							// When the count check fails, no update runs and the start view is
							// requested at once.
							if(DbAdapter.getInstance().DB_insertCount_Check() == true)
							{  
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
	/**BmaManager 초기화*/
	public  void CreateStartBMA()
	{
		// init sets isOpening to false in both branches, so the else path is the usual one. It
		// picks the start screen from the launch intent: "INTERATION" restores a position from
		// extras, and anything else loads the main view.
		new Handler().post( new Runnable()
		{
			public void run() 
			{
				 if(BmaPageOption.isOpening)
				 {
					 BmaPageOption.PageNumber = 10;
					 BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);
	        	 }
				 else
				 {  
					 BmaPageOption.PageNumber = 0;
					 String  loadView = "";
					 // If getIntent returned null, loadView stays "" and the main view loads; a
					 // missing extra becomes "MAIN".
					 Intent data 	= getIntent();
					
					 if( data != null ) 
					 {
						 BmaManager.getInstance().mLoadIntent 	= data;
							 loadView  								= data.getStringExtra("INTERATION");
						 if(loadView == null)
						 	loadView = "MAIN";
					 }

					 // data is non-null on this path, since "INTERATION" can only come from its
					 // extra. Missing extras default to main 0, page 1, part 0 and scene 0.
					 if( loadView.equals("INTERATION") )
					 {
						 PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity,false, Setting.MARTKET_SETTING);
						 BmaManager.CONTAINER_LOAD_TYPE = "INTERATION";  
						 BmaManager.currentMainIndex = data.getIntExtra("MAIN_INDEX", 0);
						 BmaManager.currentPageIndex = data.getIntExtra("CURRENTPAGE", 1);
						 BmaManager.currentPartIndex = data.getIntExtra("PART_INDEX", 0);
						 BmaManager.currentSceneIndex = data.getIntExtra("SENE_INDEX", 0);
						 BmaManager.getInstance().LoadContainerView("INTERATION");
						 BmaManager.getInstance().isWifiWarning  = false;
						 setSoundplay();
					 }
					 else
					 {
						 // The billing adapter gets true only when a network connection exists;
						 // the INTERATION path always passes false.
						 if(IU_Tools.getinstance().networkConnect())
						 {
							 PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity,true, Setting.MARTKET_SETTING);	 
						 }
						 else
						 {
							 PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity,false, Setting.MARTKET_SETTING);
						 }
						 BmaManager.getInstance(conteActivity).LoadMainView();
						 setSoundplay();
						 return;
					 }
				 }
			}
		 });	
	}
	  @Override
	  public void finish() 
	  { 
		  // The frame is unbound and the BGM check value removed only when AppCheck passes, since
		  // those singletons may not exist otherwise.
		  super.finish();
		  if(AppCheck())
		  {
			  ViewUnbindHelper.unbindReferences(BmaManager.frame);
		  	  SoundManager.getinstance().remove_check_bgm_value();
		  }
	  }
	@Override
	protected void onDestroy()		
	{    
		// The steps release the database, the BmaManager state and the sound before killing this
		// process, so the static fields start fresh on the next launch.
		super.onDestroy();   
		DbAdapter.getInstance().close();
		BmaManager.purgeBmaManager();
		SoundManager.getinstance().ReleaseBGM();
		SoundManager.destory();
		SDcardbroadcast = null;
		android.os.Process.killProcess( android.os.Process.myPid() );
	}
	/**
	 * back key event Intercept
	 * */
	@Override
	public void onBackPressed()
	{
		// Before the app is set up, back simply closes the activity.
		if(!AppCheck())
			finish();
		else
		{   
			if(is_EXIT())
			{
				EXTIT_COUNT ++;
				
				// Example: press one gives 1, a toast and a pending reset; press two within 2000
				// ms gives 2 and passes back to the system. After the reset fires, the next press
				// counts as the first again.
				if(EXTIT_COUNT == 2)
				{
					BmaManager.ExitAcitivity = true;
					super.onBackPressed();
				}
				else
				{
					exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_MAINVIEW_MESSAGE, 2000);
					ContainerMessage.getinstance().Toast(R.string.EXIT_BAKBUTTON);
				}
			}
			
		}
	}
	public boolean AppCheck()
	{
		// Shared gate for the lifecycle methods. It fails if a permission is missing, if
		// Setting.NullCheck reports null settings, or if there is no BmaManager instance, so that
		// state init has not yet made is never touched.
		if(!checkPermission() || Setting.NullCheck() || BmaManager.getInstance() == null)
			return false;
		else
			return true;
	}
	@Override  
	protected void onResume()  
	{
		super.onResume();  
		if(AppCheck())
		{   
			BmaManager.getInstance().is_pause = false;
			overridePendingTransition(0, 0);
			// With the keyguard up, resuming waits until UnlockReceiver sees ACTION_USER_PRESENT;
			// otherwise it runs now.
			KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
			if(km.inKeyguardRestrictedInputMode())
			{
				IntentFilter unlockReceiverfilter = new IntentFilter();
				unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
				// One still waiting from an earlier resume under the lock goes first, so resuming runs once.
				if (unlockReceiver != null) unregisterReceiver(unlockReceiver);
				unlockReceiver = new UnlockReceiver();
				registerReceiver(unlockReceiver, unlockReceiverfilter);
			}
			else
				resuming();
			// On return from an event popup, the director is resumed, the popup gets
			// UpdataPurchase(null) and is dropped, and BGM restarts if enabled. The flag is
			// cleared even when the popup reference was null.
			if(BmaManager.getInstance().isEventPopupOpen)
			{
				CCDirector.sharedDirector().resume();
				if(BmaManager.getInstance().popup != null)
				{
					BmaManager.getInstance().popup.UpdataPurchase(null);
					BmaManager.getInstance().popup = null;
					if(SoundManager.getinstance().check_bgm_on())
						SoundManager.getinstance().playBGM();	
				}
				BmaManager.getInstance().isEventPopupOpen = false;
				
			}
		}
	}
	@Override
	protected void onPause() 
	{   
		super.onPause();
		if(AppCheck())
		{
			// is_pause is set first so BmaManager sees the pause before sound, receiver and
			// director are stopped.
			BmaManager.getInstance().is_pause = true;
			SoundManager.getinstance().StopBGM();
			try 
			{
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered, which a second pause without a resuming in between would cause.
				unregisterReceiver(SDcardbroadcast);
			}catch(Exception e) {}
			CCDirector.sharedDirector().pause();    
			// Posted as a message; the splash stays over the frame after resume until
			// SELET_REMOVE_SPLASH or SELET_PAUSE_SPLASH removes it.
			mainHandler.sendEmptyMessage(SELET_CREATESPLASH);  
			// Timers and the media player are released, but the video view stays VISIBLE. That
			// keeps is_MoviewMode true, so resuming sends SELET_CREATE_MOVIEW to rebuild the
			// player.
			if(is_MoviewMode())
			{
				if(video != null)
				{
					if( video.timer != null )
					{
						video.timer.cancel();
						video.timer = null;
					}
					if(video.updateTimerTask != null)
					{
						video.updateTimerTask.cancel();
						video.updateTimerTask = null;	
					}
					
					if(video.mPlayer != null)
					{
						video.mPlayer.release();
						video.mPlayer = null;
					}
				}
				PowerControl.enableSleep();
			}
		}
	}
	/**Video Play*/
	public void addMovie(Message msg)
	{
		// Runs on the main thread from SELET_MOVIEW; it keeps the device awake and pauses the
		// director during playback.
		BmaManager.getInstance().Is_NotiPopup(true); 
		WakeLockManager.createinsnace(this);
		try
		{
			PowerControl.disableSleep(true);
			boolean is_video = false;
			// Checks whether the video view is already a child of the frame, so a hidden one from
			// an earlier movie is reused rather than added twice.
			for(int i =0 ; i<BmaManager.frame.getChildCount(); i++)
			{
				if(BmaManager.frame.getChildAt(i).equals(video))
				{
					is_video = true;
				}
			} 
	        CCDirector.sharedDirector().pause(); 
 
	        // Shrinks the BmaManager view to 100x100 and pushes it off screen with a left margin
	        // of twice the screen width, for example 2560 for 1280. removeMovie restores
	        // FILL_PARENT with zero margins.
	        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(100, 100);
	    	p.gravity = Gravity.LEFT | Gravity.TOP;
	    	p.setMargins((int)(BMA_CO.Util.GetSizeResolution.getInstance().screenWidth * 2.0F), 0, 0, 0);
	    	BmaManager.getInstance().setLayoutParams(p); 
			if(!is_video)
			{
				video = new WeakReference<VideoView_K>(new VideoView_K(this, "", MoviePath)).get();
				video.setVisibility(View.VISIBLE);
				BmaManager.frame.addView(video);
			}
			else
			{
				video.newVideoView_K(this, "", MoviePath);
				video.setVisibility(View.VISIBLE);  
			}
			// A new control frame is added on each call; removeMovie takes the current one out of
			// the frame.
			video_control = new WeakReference<Video_Control_Frame>(new Video_Control_Frame(this, video)).get();
			BmaManager.frame.addView(video_control);
		}
		catch(Exception e)
		{
 
			// If any step fails, "Current_Page" and "runview" are cleared with a synchronous
			// commit before a new ContainerActivity is started and this one finishes.
			SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE); 
        	SharedPreferences.Editor editor = pref.edit();
        	editor.remove("Current_Page");
        	editor.remove("runview");       
    		editor.commit(); 

			Intent intent = new Intent(this, ContainerActivity.class);
	        startActivity(intent);
			finish();
		}
		
	}
	public void removeMovie()
	{
		// Undoes addMovie: it resumes the director, allows sleep, restores BGM and layout, and
		// hides the video so a later addMovie can reuse it.
		CCDirector.sharedDirector().resume();
		PowerControl.enableSleep();  
		BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
		if(SoundManager.getinstance().check_bgm_on())
			SoundManager.getinstance().playBGM(); 
		if(video != null)
			video.setVisibility(View.GONE);
		if(video_control != null) 
			video_control.setVisibility(View.GONE);
		BmaManager.frame.removeView(video_control);
		if(BmaPageOption.getinstance().shareSplash != null)
			BmaPageOption.getinstance().shareSplash.removeSplash();
		
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	p.gravity = Gravity.LEFT | Gravity.TOP;
    	p.setMargins(0, 0, 0, 0);
    	BmaManager.getInstance().setLayoutParams(p); 
    	/** 비디오 플레이 종료후 처옴 상태로*/
    	Setting.IS_STARTVIEW = false; 
		BmaManager.getInstance().NotiPopupShow();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		switch(keyCode)
		{
			// Volume keys also adjust the video controls in movie mode; super.onKeyDown still
			// runs, so normal volume handling continues.
			case KeyEvent.KEYCODE_VOLUME_UP:
				if(video_control != null && is_MoviewMode())
					video_control.set_Sound_Up();
			break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if(video_control != null && is_MoviewMode())
					video_control.set_Sound_Down();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) 
	{
		  try {
		   // The billing helper sees the result first; super gets it only when
		   // handleActivityResult returns true, and an exception from the chain stops it being
		   // passed on.
		   if (PurchaseAdapter.getinstance().get_Google_InApp().getInappHelper().handleActivityResult(requestCode, resultCode, data))
		    super.onActivityResult(requestCode, resultCode, data);
		  } catch (Exception e) {

		  }

		 }
	@Override
	public void UpdataPurchase(String id) 
	{
		
	}
	@Override
	public void StartCall() 
	{
		  // Registers this activity for price data; priceData then starts the notice popup when
		  // online.
		  PurchaseAdapter.getinstance().setPrice((PriceDataCallBack)this);			
	}
	public void setSoundplay()
	{
		// The BGM file is set up every time, but plays only while the BGM setting is on.
		SoundManager.getinstance().bgm("bgm.mp3");
		if(SoundManager.getinstance().check_bgm_on())
			SoundManager.getinstance().playBGM();	  
	}
	/**다운로드 중 일 경우 메시지로 알려준다.*/
	public boolean is_DownloadMessage()
	{
		boolean is_download = false;
		// A null listener gives false. When AllDownloadState is true, its toast is shown in place
		// of the single-download one.
		if(BmaManager.getInstance().nDownloadlistener != null && (BmaManager.getInstance().nDownloadlistener.Is_Downloading() || BmaManager.getInstance().nDownloadlistener.AllDownloadState()))
		{
			is_download = true;
			if(BmaManager.getInstance().nDownloadlistener.AllDownloadState())
				ContainerMessage.getinstance().Toast(R.string.downloading_allfile);
			else
				ContainerMessage.getinstance().Toast(R.string.downloading);
		}
		return is_download;
	}
	/**영상재생중인지 검차*/
	public boolean is_MoviewMode()
	{
		// Movie mode means the video view is present and VISIBLE, whatever state the player is in.
		if(video  != null && video.getVisibility() ==View.VISIBLE)
		{
			return true;
		}
		return false;
	}
	/**
	 * back key 처리<br>
	 * 열려 있는 splash, dialog, 영상, 메뉴, webview 등을 먼저 처리하고<br>
	 * 처리할 것이 없으면 true를 반환하여 종료 count를 진행한다.<br>
	 * */ 
	public boolean is_EXIT()
	{
		// The first branch that matches handles the press, and only true lets onBackPressed count
		// toward exit. An open splash, a loading dialog, an install in progress or is_BackPress
		// returning false all consume the press with no action. Otherwise it stops or locks a
		// video, closes the info panel, web view or option menu, shows a download toast, or leaves
		// a Scene for MAIN. True comes only for a page that is not a Scene (null included) or a
		// null frame.
		if(BmaManager.frame != null)
		{   
			if(BmaPageOption.getinstance().shareSplash != null)
			{
			}
			else if(BmaManager.getInstance().dialog != null)
			{
				// Only the reference is cleared here; nothing else is done to the dialog.
				BmaManager.getInstance().dialog = null;
			}
			else if(LoadingDialog != null && LoadingDialog.isShowing())
			{
            }
            else if(Setting.getInstance().is_installing)
            {
            }
			else if(BmaManager.getInstance().is_BackPress())
			{
				if(is_MoviewMode())
				{
					// With the screen lock on, back goes to the control frame so it can handle the
					// lock.
					if(video_control.m_isScreenLock)
					{
						video_control.onBackPressed();
					}
					else
					{
						if(VIDEO_EXTIT_COUNT == 0)
						{
							VIDEO_EXTIT_COUNT++;
							exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
							ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);  
						}
						else
						{
							if(video.PathList != null)
								video.PathList.clear();
							video.onCompletion(video.mPlayer);
						}
					}
				}
				else if(InfoFramlayout != null && InfoFramlayout.getVisibility() == View.VISIBLE)
				{
					mainHandler.sendEmptyMessage(SELET_REMOVE_INFOMENU);
				}
				else if(m_webView != null)
				{
					mainHandler.sendEmptyMessage(SELET_REMOVE_WEBVIEW);
				}
				else if(BmaManager.getInstance().mainOptionButton != null && BmaManager.getInstance().mainOptionButton.is_mainOptionOpen)
				{
					 BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
				}	
				else if(!is_DownloadMessage())
				{
					if(BmaManager.getInstance().currentPage != null && BmaManager.getInstance().currentPage instanceof Scene)
					{
						BmaManager.CONTAINER_LOAD_TYPE = "MAIN";  
						BmaManager.getInstance().GO_View("MAIN");  
					}
					else 
					{
						return true;
					}
				}
			}
		}
		else
		{
			return true;
		}
		return false;
	}

	/**
	 * Reached from onResume when the screen is unlocked, or from UnlockReceiver after the user
	 * unlocks. It re-registers the SD receiver that onPause removed and ends by resuming the
	 * director on both paths.
	 */
	void  resuming()
	{
		if(AppCheck())
		{   
		    setupMainWindowDisplamode();
			registerReceiver(SDcardbroadcast, SDcardInterfilter);
			if(is_MoviewMode()) 
			{
				// Only the player is rebuilt; BGM and page buttons are left alone while a movie is
				// showing.
				PowerControl.disableSleep(true); 
				mainHandler.sendEmptyMessage(SELET_CREATE_MOVIEW);   
			}
			else
			{
				if(SoundManager.getinstance().check_bgm_on())
					SoundManager.getinstance().playBGM();
				/**animate button resume Click*/
				if(BmaManager.getInstance().currentPage != null)
				{
					// The page must be a Main or a Scene here; any other non-null type fails the
					// cast below.
					if(BmaManager.getInstance().currentPage instanceof Main)
					{
						Main m = (Main)BmaManager.getInstance().currentPage;
						m.UpdataCountansButton(BmaManager.currentMainIndex); 
					}
					else
					{
						Scene scene = (Scene)BmaManager.getInstance().currentPage;
						scene.UpdataBundlerButton(); 
					}
				}
				if(BmaManager.getInstance().getVisibility() == View.GONE)
					BmaManager.getInstance().setVisibility(View.VISIBLE);
			}
			CCDirector.sharedDirector().resume(); 
		}
		 
	}
	@Override
	public void priceData(inapp_sale_info data) {
		// The data argument is not read; SELET_NOTIY calls this with null.
		if(IU_Tools.getinstance().networkConnect())
		{
			BmaManager.getInstance().notipopAdapter = new NotiAdapter(this,BmaManager.getInstance().currentPage);
			BmaManager.getInstance().notipopAdapter.noti_Call();
		}	
	}
	/**메세지 처리 handler*/
	public   Handler mainHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{  

		   	switch(msg.what)
			{
		   	// Requires LoadingDialog to be non-null, meaning SELET_LOADINGDIALOG must already have
		   	// shown it.
		   	case SELET_LOADING_DIALOG_MESSAGE:
				Bundle b 	= msg.getData();  
				String message 	= b.getString("DATA"); 
				LoadingDialog.getTv().setText(message);
			break;
		   	case SELET_CREATESPLASH:
		   		// Adds at most one splash, and none while is_buy is set.
		   		if(BmaPageOption.getinstance().shareSplash == null && !BmaManager.getInstance().is_buy)
					BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash = new WeakReference<Splash>(new Splash( BmaPageOption.getinstance().shareActivity)).get());  
		   	break;   
		   	case SELET_NOTIY:
		   		priceData(null);
		   	break;
			case SELET_LOADINGDIALOG:
				String dialog_Message  = "";
				try {
					 // arg1 is read as a string resource id. sendEmptyMessage leaves it 0,
					 // getString(0) throws, and the waiting text is used; text shorter than 2
					 // characters is also replaced.
					 dialog_Message  = getString(msg.arg1);	
					if(dialog_Message.length() < 2)
						dialog_Message = getString( R.string.IDS_SAPPS_BODY_WAITING_ING ); 
				}catch(Exception e)
				{
					dialog_Message = getString( R.string.IDS_SAPPS_BODY_WAITING_ING );
				}
				if(LoadingDialog == null)
				{	
					LoadingDialog = ProgerssDialog.dialog(conteActivity,"",null);
					LoadingDialog.show(dialog_Message);
				}
				else
				{
					LoadingDialog.getTv().setText(dialog_Message);
				}
				
			break;
			case SELET_LOADINGDIALOG_DISMISS:
				// A dismiss that arrives while is_AppStart is false leaves the dialog shown and
				// the reference kept.
				if( (is_AppStart && LoadingDialog != null))
				{
					LoadingDialog.dismiss();
					LoadingDialog = null;
				}
			break;
			case  SELET_START_VIEW:    
				// Resumes the director paused during database work, then CreateStartBMA posts the
				// screen load. The ImageView splash removed here is separate from shareSplash.
				CCDirector.sharedDirector().resume();
				CreateStartBMA();    
				BmaManager.frame.removeView(splash);
				if(splash != null)
				{
					splash.setBackgroundResource(0);
					splash=null;
				}
			break; 
			case SELET_CREATE_MOVIEW:
				// Requires video to be non-null; resuming sends this only in movie mode.
				video.mediaplayerCreate();
			break;
			case SELET_CREATE_INFOMENU:           
				// Any existing panel is removed first, so at most one info panel is in the frame.
				if(InfoFramlayout != null)
				{
					BmaManager.frame.removeView(InfoFramlayout);
					InfoFramlayout.removeAllViews();
					InfoFramlayout = null;
				}
				InfoFramlayout = new InfoFramlayout(conteActivity);       
				BmaManager.frame.addView(InfoFramlayout); 
				InfoFramlayout.setVisibility(View.VISIBLE);  
			break; 
			case SELET_REMOVE_INFOMENU:
				// Requires InfoFramlayout and currentPage to be non-null; is_EXIT sends this only
				// while the panel is visible.
				BmaManager.getInstance().currentPage.setTouchEnable();
				BmaManager.frame.removeView(InfoFramlayout);
				InfoFramlayout.setVisibility(View.INVISIBLE);
				InfoFramlayout.removeAllViews();
				InfoFramlayout = null;
				
			break;
			case SELET_REMOVE_SPLASH: 
				// With no splash left, touch is enabled on the current page.
				if(BmaPageOption.getinstance().shareSplash != null)
				{
					BmaPageOption.getinstance().shareSplash.removeSplash();
				}
				else
				{
					if(BmaManager.getInstance().currentPage != null)
						BmaManager.getInstance().currentPage.setTouchEnable();
				}
			break;
			case SELET_CREATE_WEBVIEW:
				// Any existing web view is removed first, so at most one is in the frame.
				if(m_webView != null)
				{
					m_webView.onBackPressed();
					BmaManager.frame.removeView(m_webView);
					m_webView.removeAllViews(); 
					m_webView = null;
				}
				m_webView = new CustomWebView(conteActivity);
 
				BmaManager.frame.addView(m_webView);
				m_webView.setVisibility(View.VISIBLE);
			break;
			case SELET_REMOVE_WEBVIEW:
				if(m_webView != null)
				{ 
					// Touch is handed back to the current page before the web view is removed.
					BmaManager.getInstance().currentPage.setTouchEnable();
					BmaManager.frame.removeView(m_webView);
					m_webView.setVisibility(View.INVISIBLE);
					m_webView.removeAllViews();
					m_webView.onBackPressed();  
					m_webView = null; 
				}
			break;
			case SELET_REMOVE_MOVIEW:  
				removeMovie();
			break;
			case SELET_MOVIEW:
				addMovie(msg);
			break;
			case SELET_PAUSE_SPLASH:
				if(BmaPageOption.getinstance().shareSplash != null)
				{
					// Every Splash child of the frame is told to remove itself, not just the one
					// in shareSplash.
					for(int i =0 ; i<BmaManager.frame.getChildCount(); i++)
					{
						View v = BmaManager.frame.getChildAt(i) ;
						if(v instanceof Splash)
							((Splash)v).PauseremoveSplash();
					}
				}
				if(BmaManager.getInstance().getVisibility() == View.GONE) 
					BmaManager.getInstance().setVisibility(View.VISIBLE);
			break;
			}
		}
	};
	
	
	/**
	 * Base container activity exitHandler<br>
	 * 순서 1. 첫번째 종료 Message 설정에 대한 count value 되돌리기<br>
	 * 순서 2. 첫번째 VIDEO종료 Message 설정에 대한 count value 되돌리기<br>
	 * */ 
	public Handler exit_handle = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Runs 2000 ms after a first back press and re-arms the matching two-press exit.
			switch(msg.what)
			{
			case HANDLE_EXTIT_MAINVIEW_MESSAGE:
				EXTIT_COUNT = 0;
			break;
			case HANDLE_EXTIT_VIDEO_MESSAGE:
				VIDEO_EXTIT_COUNT = 0;
			break;
			}
		}
	};
	public void setupMainWindowDisplamode()
	{
		// Applies the mode now and again every time the system UI visibility changes, so bars the
		// user reveals are hidden again.
		View decorView  = setSystemUiVisilityMode();
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
		@Override
		public void onSystemUiVisibilityChange(int visibility){
			setSystemUiVisilityMode();
			}
		});
	}
	@TargetApi(19)
	private View setSystemUiVisilityMode()
	{
		View decorView = getWindow().getDecorView();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{   
			// isMainWindowMode matches only when the whole value equals one single flag. For
			// example, LAYOUT_STABLE alone gives true and nothing is changed; the combined value
			// set below equals no single flag, so each later call sets it again and recomputes
			// sizes.
			int options = getWindow().getDecorView().getSystemUiVisibility();
		    if(!isMainWindowMode(options))
		    {
				options =  
					 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;  
					decorView.setSystemUiVisibility(options);
					resettingGetSizeResolution(decorView);    
				}
		}
		return decorView;
	}
	@Override  
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    if (hasFocus) {   
	        setSystemUiVisilityMode();
	    }
	}
	public void resettingGetSizeResolution(View decorView)
	{
		// The longer side becomes the width and the shorter side the height. For example, a
		// 1080x1920 decor view gives width 1920 and height 1080, then rates 1920/1280 = 1.5 and
		// 1080/752 ≈ 1.436. Before layout, both sizes are 0 and so are the rates.
		if(decorView.getHeight() < decorView.getWidth())
		{   
		     GetSizeResolution_mini.getInstance().screenWidth = decorView.getWidth();
			 GetSizeResolution_mini.getInstance().screenHeight = decorView.getHeight();
		}
		else
		{ 
			GetSizeResolution_mini.getInstance().screenWidth = decorView.getHeight();
			GetSizeResolution_mini.getInstance().screenHeight = decorView.getWidth();
		}
		// Keeps RELEASE up to one character after the first dot: "4.4.2" gives "4.4" and "3.1"
		// stays "3.1". With no dot, indexOf is -1 and only the first character remains, so "10"
		// gives "1".
		String version = android.os.Build.VERSION.RELEASE.substring(0,android.os.Build.VERSION.RELEASE.indexOf(".")+2);
		/** Android 3.0, 3.1 에서는 높이에서 48을 뺀다*/
		if(version.equals("3.0") || version.equals("3.1"))
		{
			GetSizeResolution_mini.getInstance().screenHeight-= 48.0F;
		}
		GetSizeResolution_mini.getInstance().bsc_widthrate = (GetSizeResolution_mini.getInstance().screenWidth / 1280.0F);
		GetSizeResolution_mini.getInstance().bsc_heightrate = (GetSizeResolution_mini.getInstance().screenHeight / 752.0F);   
	}
	public boolean isMainWindowMode(int currentMode)
	{
		switch(currentMode)
		{
		case View.SYSTEM_UI_FLAG_LAYOUT_STABLE:
		case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION:
		case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:
		case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
		case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:
			return true;
		default: 
			return false;
		}
	}
	@Override 
	public void Message(String str) 
	{   
		// May run on a worker thread, so the text goes through mainHandler. It needs LoadingDialog
		// already shown, because SELET_LOADING_DIALOG_MESSAGE sets its text directly.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("DATA", str);
		msg.what  = SELET_LOADING_DIALOG_MESSAGE;  
		msg.setData(bundle);  
		mainHandler.sendMessage(msg);
	}
	/**
	 * Registered in onResume while the keyguard is up. On the first ACTION_USER_PRESENT it runs
	 * resuming and then unregisters itself and clears the field.
	 */
	class UnlockReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equals(Intent.ACTION_USER_PRESENT))
			{
				resuming();
				if(unlockReceiver != null)
				{
					unregisterReceiver(unlockReceiver);
       				unlockReceiver = null;
				}
			}
		}
	}
}
