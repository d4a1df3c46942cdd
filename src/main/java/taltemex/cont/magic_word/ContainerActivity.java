/*
 * Hosts the content container and drives it mostly through messages to mainHandler. Once the
 * permission base class calls StartApp, init registers an SD-card receiver and builds the shared
 * root FrameLayout. That frame holds the BmaManager view, with a splash on a first run. DataSetup
 * then prepares the database on a worker thread and ends by sending SELET_START_VIEW. From there,
 * view changes go through the SELET_ codes handled by mainHandler on the thread that created the
 * activity. Lifecycle callbacks pause and resume the cocos2d director, background music, video and
 * receivers. Back presses pass through is_EXIT and a two-press window timed by exit_handle.
 */
package taltemex.cont.magic_word;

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
import android.widget.FrameLayout;
import android.widget.ImageView;

import billing.db.DbAdapter;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2d.nodes.CCDirector;

public class ContainerActivity extends PermissionCheckAcitivity  implements PurchaseListener,PriceDataCallBack,dialogMessageInterface,PermissionCheckInterface{
	
	static {
		// Runs once, when the class is first initialized, so the native library is loaded before
		// any instance method can call into it.
		System.loadLibrary("mini");
	}
	public static boolean check_first_start = true; 
	/**
	 * What codes for mainHandler.handleMessage; each constant matches one case there, and the
	 * values must stay distinct because they share one switch.
	 */
	public final static int SELET_MOVIEW=0;
	public final static int SELET_REMOVE_MOVIEW=1;
	public final static int SELET_CREATE_MOVIEW=3;
	public final static int SELET_CREATE_INFOMENU=4;
	public final static int SELET_REMOVE_INFOMENU=5;
	public final static int SELET_REMOVE_SPLASH=6;
	public final static int SELET_CREATE_WEBVIEW=7;
	public final static int SELET_REMOVE_WEBVIEW=8;
	public final static int SELET_LOADINGDIALOG=9;
	public final static int SELET_LOADINGDIALOG_DISMISS=10;
	public final static int SELET_CREATESPLASH=11;
	public final static int SELET_PAUSE_SPLASH=12;
	
	public final static int SELET_NOTIY=111111;
	public final static int SELET_LOADING_DIALOG_MESSAGE=121111;
	public final static int SELET_START_VIEW=9999;
	
	
	/**
	 * What codes for exit_handle only; they overlap SELET_MOVIEW and SELET_REMOVE_MOVIEW
	 * numerically without clashing because they go to a different handler.
	 */
	public final static int HANDLE_EXTIT_MAINVIEW_MESSAGE=0;
	public final static int HANDLE_EXTIT_VIDEO_MESSAGE=1;
	/**
	 * Back-press counters for the main view and for video; exit_handle sets each back to 0 two
	 * seconds after its first press.
	 */
	private int EXTIT_COUNT=0;
	private int VIDEO_EXTIT_COUNT=0;
	
	
	/**
	 * Set in init from the UI locale's language alone, unlike the notice flag, which also needs
	 * the time zone.
	 */
	public static boolean language = false;
	/**
	 * When true, init sets NotiPopupdata.is_KOR to true without looking at locale or time zone.
	 */
	public static boolean is_force_KOR=false;
	private ContainerActivity conteActivity;
	public VideoView_K video = null;
	public Video_Control_Frame video_control = null;
	
	public CustomWebView m_webView = null;
	public AndroidBroadCast SDcardbroadcast = null;
	public IntentFilter SDcardInterfilter = null;
	/**
	 * Gate for SELET_LOADINGDIALOG_DISMISS; while false, that message leaves the loading dialog on
	 * screen.
	 */
	public boolean is_AppStart =false;
	ImageView splash = null;
	public ProgerssDialog LoadingDialog;
	
	/**
	 * Set at the end of init so that later StartApp calls skip setup on this instance.
	 */
	public boolean CheckInit = false;
	public InfoFramlayout InfoFramlayout;
	
	/**
	 * Holds the ACTION_USER_PRESENT receiver that onResume registers while the lock screen is up;
	 * it is null when no resume is pending.
	 */
	protected UnlockReceiver unlockReceiver =null;
	 
	/**
	 * Read by addMovie to create or reload the video view, so it must be set before SELET_MOVIEW
	 * is sent.
	 */
	public String MoviePath;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    conteActivity = this;
	    BmaPageOption.getinstance().shareActivity = this;
	    setupMainWindowDisplamode();
	    setPermissionCheckInterface(this);
    }
    
    
    @Override
    protected void onStart() {
	    super.onStart();
    }
	@Override
	public void StartApp() {
		super.StartApp();
		if(!CheckInit){
		init();
		}
	}
    
    
	/**
	 * Takes one of two paths. On a first run, BmaManager.frame is null: it builds the frame with
	 * the manager view at index 0 and a splash above it, then calls DataSetup. If a frame already
	 * exists, it saves the four current indices and purges the manager, then builds a fresh frame
	 * without a splash. It restores the indices, marks the load type RESTART and sends
	 * SELET_START_VIEW directly, so database preparation is skipped.
	 */
	public void init(){
		conteActivity = this;
		BmaPageOption.getinstance().shareActivity = this;
		//SD카드 브로드캐스트 시작
		SDcardbroadcast = new AndroidBroadCast();
		SDcardInterfilter = new IntentFilter();
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// Media mount intents carry a file: data URI, and an IntentFilter with no data scheme does
		// not match intents that have data, so this line is needed for the receiver to get them.
		SDcardInterfilter.addDataScheme("file");
		ContainerActivity.this.registerReceiver(SDcardbroadcast, SDcardInterfilter); //SD카드 브로드캐스트 끝
			
		
		// Both resolution singletons receive the display before anything below measures the
		// screen.
		Display display =getWindowManager().getDefaultDisplay();
		GetSizeResolution.getinstance().setDisplay(display);
		GetSizeResolution_mini.getInstance().setDisplay(display);
		IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);
		
		
		WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);
		Setting.setContentsPath();
		
		// The notice language is Korean when forced; otherwise is_NOTI_LanguageKor needs both a
		// Korean language and the Seoul time zone.
		if(is_force_KOR){
			NotiPopupdata.is_KOR =true;
			
		}else{
			NotiPopupdata.is_KOR=is_NOTI_LanguageKor();
		}
		language = is_LanguageKor();
		
		if(BmaManager.frame ==null){
			FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT
																				, android.view.ViewGroup.LayoutParams.FILL_PARENT);
			frameparam.gravity=Gravity.CENTER;
			BmaManager.frame = new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);
			setContentView(BmaManager.frame);
			FileWriteRead.aesstatus=true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH = "loading.png";
			
			BmaPageOption.isDebug = false;
			BmaPageOption.isOpening = false;
			BmaManager.frame.setBackgroundColor(Color.TRANSPARENT);
			BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
			// The manager view sits at index 0, so the splash is drawn above it; the splash is
			// also stored in shareSplash, which SELET_REMOVE_SPLASH, SELET_CREATESPLASH and
			// is_EXIT check.
			BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash= new WeakReference<Splash>(new Splash(conteActivity)).get());
			DataSetup();
		}else{
			// The indices are read before purgeBmaManager and written back after the new manager
			// view is added, so the restarted container reopens at the same main, part, scene and
			// page.
			int partindex = BmaManager.getInstance().currentPartIndex;
			int pageindex = BmaManager.getInstance().currentPageIndex;
			int seasneindex = BmaManager.getInstance().currentSceneIndex;
			int mainindex = BmaManager.getInstance().currentMainIndex;
			
			BmaManager.getInstance().purgeBmaManager();
			// Landscape is requested only on this restart path.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT
					, android.view.ViewGroup.LayoutParams.FILL_PARENT);
			frameparam.gravity=Gravity.CENTER;
			BmaManager.frame = new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);
			setContentView(BmaManager.frame);
			
			FileWriteRead.aesstatus=true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH = "loading.png";
			
			BmaPageOption.isDebug = false;
			BmaPageOption.isOpening = false;
			BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
			
			
			
			
			BmaManager.getInstance().currentPartIndex =partindex;
			BmaManager.getInstance().currentPageIndex =pageindex;
			BmaManager.getInstance().currentSceneIndex =seasneindex;
			BmaManager.getInstance().currentMainIndex =mainindex;
			
			BmaManager.CONTAINER_LOAD_TYPE="RESTART";
			mainHandler.sendEmptyMessage(SELET_START_VIEW);
		}
	
			
		CheckInit = true;
	}
	
	/**
	 * Returns true only when the language code is "ko" and the default time zone ID is exactly
	 * "Asia/Seoul"; for example, "ko" with "Asia/Tokyo" gives false.
	 */
	public boolean is_NOTI_LanguageKor(){
		boolean is_kor = false;
		
		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		final TimeZone timeZone = TimeZone.getDefault();
		String KOR="Asia/Seoul";
		if(KOR.equals(timeZone.getID())&&strLanguage.equals("ko")){
			is_kor= true;
		}
		return is_kor;
	}
	
	
	/**
	 * Checks only the language code of the configuration locale; the time zone is ignored.
	 */
	public boolean is_LanguageKor(){
		boolean is_kor = false;
		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		
		if(strLanguage.equals("ko")){
			is_kor= true;
		}
		return is_kor;
	}
	/**
	 * Posts the work as a Runnable, which opens the database and shows the loading dialog before
	 * starting a worker thread. If is_Null is true, the worker runs UPDATA when CHECKDBFILE
	 * succeeds and setDB otherwise. If is_Null is false, it runs UPDATA only when
	 * DB_insertCount_Check is true. In both branches the worker then sends SELET_START_VIEW, which
	 * resumes the director and starts the content.
	 */
	public void DataSetup(){
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				DbAdapter.getInstance().SettingDB(conteActivity);
				if(DbAdapter.getInstance().is_Null()){
					mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
					new Thread(){
						public void run() {
							if(DbAdapter.getInstance().CHECKDBFILE()){
								
								// The director is paused before the database work;
								// SELET_START_VIEW resumes it. In the second branch it is paused
								// only when an update actually runs.
								CCDirector.sharedDirector().pause();
								DbAdapter.getInstance().setDilogMessage(conteActivity);
								DbAdapter.getInstance().UPDATA(); //업데이트 
							}else{
								
								CCDirector.sharedDirector().pause();
								DbAdapter.getInstance().setDilogMessage(conteActivity);
								DbAdapter.getInstance().setDB();  
							}
							// Sent from the worker thread; mainHandler moves the start-up work
							// back onto its own thread.
							mainHandler.sendEmptyMessage(SELET_START_VIEW);
						};
					}.start();
				}else{
					mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
					new Thread(){
						public void run() {
							if(DbAdapter.getInstance().DB_insertCount_Check()){
								
								CCDirector.sharedDirector().pause();
								DbAdapter.getInstance().UPDATA();
							}
							mainHandler.sendEmptyMessage(SELET_START_VIEW);
						};
					}.start();
				}
			}
		});
		
	}


	
	/**
	 * Picks the first screen. With isOpening set, it sets PageNumber 10 and adds the manager view.
	 * Otherwise it reads the launch intent's "INTERATION" extra: a missing extra becomes "MAIN",
	 * and a null intent leaves loadView empty, which also takes the main branch. Both branches set
	 * up billing and then start the background music.
	 */
	public void CreateStartBMA(){
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				
				if(BmaPageOption.isOpening){
					BmaPageOption.PageNumber=10;
					BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
				}else{
					BmaPageOption.PageNumber=0;
					Intent data = getIntent();
					String loadView = "";
					if(data!=null){
						BmaManager.getInstance().mLoadIntent=data;
						loadView = data.getStringExtra("INTERATION");
						if(loadView==null){
							loadView = "MAIN";
						}
					}
					
					
					// Indices come from the extras with defaults of main 0, page 1, part 0 and
					// scene 0; for example, an intent without CURRENTPAGE opens page 1. Billing is
					// set up with its flag false here, while the main branch passes true only when
					// a network connection exists.
					if(loadView.equals("INTERATION")){
						PurchaseAdapter.getinstance().setBillingAdapter( conteActivity, conteActivity,false, Setting.MARTKET_SETTING);
						BmaManager.CONTAINER_LOAD_TYPE="INTERATION";
						BmaManager.currentMainIndex = data.getIntExtra("MAIN_INDEX", 0);
						BmaManager.currentPageIndex = data.getIntExtra("CURRENTPAGE", 1);
						BmaManager.currentPartIndex = data.getIntExtra("PART_INDEX", 0);
						BmaManager.currentSceneIndex = data.getIntExtra("SENE_INDEX", 0);
						
						BmaManager.getInstance().LoadContainerView("INTERATION");
						
						BmaManager.getInstance().isWifiWarning =false;
						setSoundplay();
					}else{
						if(IU_Tools.getinstance().networkConnect()){
							PurchaseAdapter.getinstance().setBillingAdapter( conteActivity, conteActivity,true, Setting.MARTKET_SETTING);
						}else{
							PurchaseAdapter.getinstance().setBillingAdapter( conteActivity, conteActivity,false, Setting.MARTKET_SETTING);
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
		if(AppCheck()){
			ViewUnbindHelper.unbindReferences(BmaManager.frame);
			SoundManager.getinstance().remove_check_bgm_value();
		}
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		DbAdapter.getInstance().close();
		
		BmaManager.purgeBmaManager();
		
		SoundManager.getinstance().ReleaseBGM();
		
		SoundManager.destory();
		
		SDcardbroadcast=null;
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Each delayed message sets its counter back to 0, which closes the two-second window for a
	 * confirming press.
	 */
	public Handler exit_handle = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_EXTIT_MAINVIEW_MESSAGE:
				EXTIT_COUNT=0;
				break;
			case HANDLE_EXTIT_VIDEO_MESSAGE:
				VIDEO_EXTIT_COUNT=0;
				break;
			}
		}
	};
	
	
	@Override
	public void onBackPressed() {
		if(AppCheck()){
			if(is_EXIT()){
				EXTIT_COUNT++;
				if(EXTIT_COUNT==2){
					BmaManager.ExitAcitivity = true;
					super.onBackPressed();
				}else{
					exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_MAINVIEW_MESSAGE, 2000);
					ContainerMessage.getinstance().Toast(R.string.EXIT_BAKBUTTON);
				}
			}
		}else{
			finish();
		}
		
	}
	/**
	 * True only when permissions are granted, Setting passes its null check and a manager instance
	 * exists; the lifecycle callbacks use it to skip work before start-up has finished.
	 */
	public  boolean AppCheck(){
		return checkPermission()&&!Setting.NullCheck()&&BmaManager.getInstance()!=null;
	}
	@Override
	protected void onResume() {
		super.onResume();
	if(AppCheck()){
		
		
			BmaManager.getInstance().is_pause= false;
	
			
			overridePendingTransition(0, 0);
			
			 // While the lock screen is up, resuming is put off until ACTION_USER_PRESENT arrives;
			 // otherwise it runs now.
			 KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
			    if (keyguardManager.inKeyguardRestrictedInputMode()) {
			        // 잠금 화면이 떠 있을 경우 잠금 해제 후 재개
			    	IntentFilter unlockReceiverfilter = new IntentFilter();
			    	unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
			        // One still waiting from an earlier resume under the lock goes first, so resuming runs once.
			        if (unlockReceiver != null) unregisterReceiver(unlockReceiver);
			        unlockReceiver = new UnlockReceiver();
			        registerReceiver( unlockReceiver, unlockReceiverfilter);
			    } else {
			    	resuming();
			    }
	
		 	// When an event popup was open, this resumes the director and refreshes the popup with
		 	// a null id before dropping it, then restarts the music if it is enabled. The flag is
		 	// cleared even when no popup object remains.
		 	if(BmaManager.getInstance().isEventPopupOpen){
				CCDirector.sharedDirector().resume();
				if(BmaManager.getInstance().popup!=null){
					BmaManager.getInstance().popup.UpdataPurchase(null);
					BmaManager.getInstance().popup =null;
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
	
		
		if(AppCheck()){
			BmaManager.getInstance().is_pause= true;
			SoundManager.getinstance().StopBGM();
			try {
				unregisterReceiver(SDcardbroadcast);
			} catch (Exception e) {
			}
			CCDirector.sharedDirector().pause();
			
			// Sent as a message, so the splash is added after onPause returns; the handler skips
			// it when a splash already exists or is_buy is set.
			mainHandler.sendEmptyMessage(SELET_CREATESPLASH);
		
			if(is_MoviewMode()){
				if(video!=null){
					if(video.timer !=null){
						video.timer.cancel();
						video.timer = null;
						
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
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity; worker threads post to it instead of touching views.
	 */
	public Handler mainHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SELET_MOVIEW:
				addMovie(msg);
				break;
				
			case SELET_REMOVE_MOVIEW:
				removeMovie();
				break;
				
	
				
			// Assumes video is non-null; resuming sends this code only while is_MoviewMode is
			// true.
			case SELET_CREATE_MOVIEW:
				video.mediaplayerCreate();
				break;
				
			// Any existing info layout is detached and emptied first, so repeated messages leave
			// exactly one in the frame.
			case SELET_CREATE_INFOMENU:
				if(InfoFramlayout !=null){
					BmaManager.frame.removeView(InfoFramlayout);
					InfoFramlayout.removeAllViews();
					InfoFramlayout = null;
				}
				InfoFramlayout =  new InfoFramlayout(conteActivity);
				BmaManager.frame.addView(InfoFramlayout);
				InfoFramlayout.setVisibility(View.VISIBLE);
				break;
				
			case SELET_REMOVE_INFOMENU:
				// Sent only from is_EXIT while the info layout is visible; it assumes both that
				// layout and currentPage are non-null, and it gives touch back to the page.
				BmaManager.getInstance().currentPage.setTouchEnable();
				BmaManager.frame.removeView(InfoFramlayout);
				InfoFramlayout.setVisibility(View.INVISIBLE);
				InfoFramlayout.removeAllViews();
				InfoFramlayout = null;
		
				break;
	
			case SELET_REMOVE_SPLASH:
				
				// Removes the splash when one is recorded; otherwise it only gives touch back to
				// the current page.
				if(BmaPageOption.getinstance().shareSplash!=null){
					BmaPageOption.getinstance().shareSplash.removeSplash();
				}else if(BmaManager.getInstance().currentPage!=null){
					BmaManager.getInstance().currentPage.setTouchEnable();
				}
				break;
				
			case SELET_CREATE_WEBVIEW:
				// Same replace-before-create pattern as the info menu: the old web view gets
				// onBackPressed before it is detached.
				if(m_webView !=null){
					m_webView.onBackPressed();
					BmaManager.frame.removeView(m_webView);
					m_webView.removeAllViews();
					m_webView =null;
					
				}
				
				m_webView =  new CustomWebView(conteActivity);
				
				
				BmaManager.frame.addView(m_webView);

				m_webView.setVisibility(View.VISIBLE);
				break;
				
			case SELET_REMOVE_WEBVIEW:
				if(m_webView !=null){
					BmaManager.getInstance().currentPage.setTouchEnable();
					BmaManager.frame.removeView(m_webView);
					
					m_webView.setVisibility(View.INVISIBLE);
					m_webView.removeAllViews();
					m_webView.onBackPressed();
					m_webView = null;
				}
				
				break;
			// priceData ignores its argument, so null only leads to the notice popup being built
			// when a network is available.
			case SELET_NOTIY:
				priceData(null);
				break;
				
				
			// arg1 is treated as a string resource ID. DataSetup sends an empty message, so arg1
			// is 0; getString(0) throws and the waiting text is used. Strings shorter than two
			// characters also fall back to it. The dialog is created on first use, and later
			// messages only change its text.
			case SELET_LOADINGDIALOG:
				int resid = 0;
				try {
					resid =  msg.arg1;
					String buf = getString(resid);
					if(buf.length()<2){
						resid = R.string.IDS_SAPPS_BODY_WAITING_ING;
					}
				} catch (Exception e) {
					resid= R.string.IDS_SAPPS_BODY_WAITING_ING;
				}
				String data = getString(resid);
				
				if(LoadingDialog ==null){
					LoadingDialog = ProgerssDialog.dialog(conteActivity, "", null);
					LoadingDialog.show(data);
				}else{
					LoadingDialog.getTv().setText(data);
				}
				break;
			// The dialog stays up while is_AppStart is false.
			case SELET_LOADINGDIALOG_DISMISS:
				if(is_AppStart){
					if(LoadingDialog!=null){
						LoadingDialog.dismiss();
						LoadingDialog=null;
					}
				}
				break;
				
			// Posted by Message(); it assumes LoadingDialog has already been created by
			// SELET_LOADINGDIALOG.
			case SELET_LOADING_DIALOG_MESSAGE:
				Bundle bundle = msg.getData();
				String message =bundle.getString("DATA");
				LoadingDialog.getTv().setText(message);
				break;
				
			case SELET_CREATESPLASH:
				if(BmaPageOption.getinstance().shareSplash ==null&&!BmaManager.getInstance().is_buy){
					BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash=  new WeakReference<Splash>(new Splash(BmaPageOption.getinstance().shareActivity )).get());
				}
				
				break;
			// Calls PauseremoveSplash on every Splash child of the frame, not just the recorded
			// one, then shows the manager view again if it was GONE.
			case SELET_PAUSE_SPLASH:
				if(BmaPageOption.getinstance().shareSplash!=null){
					
					for(int i = 0; i < BmaManager.frame.getChildCount() ; i++){
						View v = BmaManager.frame.getChildAt(i);
						if(v instanceof Splash){
							((Splash)v).PauseremoveSplash();
							
						}
					}
					
					
				}
			
				if(BmaManager.getInstance().getVisibility()==View.GONE){
					BmaManager.getInstance().setVisibility(View.VISIBLE);
				}
				
				break;
				
			// CreateStartBMA posts its own Runnable, so the first screen is chosen after this case
			// finishes.
			case SELET_START_VIEW:
				CCDirector.sharedDirector().resume();
				
				CreateStartBMA();
				
				BmaManager.frame.removeView(splash);
				if(splash!=null){
					splash.setBackgroundResource(0);
					splash=null;
				}
				
				break;
				
			}
		};
	};
	
	
	/**
	 * Starts video playback over the container. It pauses the director, keeps the screen awake and
	 * moves the manager view off screen. A video view already in the frame is reused through
	 * newVideoView_K; otherwise a new one is added. If anything throws, the saved "Current_Page"
	 * and "runview" entries are cleared and the activity restarts itself.
	 */
	public void addMovie(Message msg){
		BmaManager.getInstance().Is_NotiPopup(true);
		WakeLockManager.createinsnace(this);
		try {
			
			PowerControl.disableSleep(true);
			
			boolean is_video=false;
			// Sets is_video when the current video view is already a child of the frame, which
			// decides between reuse and creation.
			for(int i = 0; i < BmaManager.frame.getChildCount(); i++){
				if(BmaManager.frame.getChildAt(i).equals(video)){
					is_video=true;
				}
			}

			CCDirector.sharedDirector().pause();
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(100, 100);

			p.gravity=Gravity.TOP|Gravity.LEFT;
			// 재생 중에는 BMA 화면을 화면 밖으로 밀어낸다
			p.setMargins((int) (BMA_CO.Util.GetSizeResolution.getInstance().screenWidth*2), 0,0,0);
			BmaManager.getInstance().setLayoutParams(p);
			if(!is_video){
				video = new WeakReference<VideoView_K>(new VideoView_K(this,"",MoviePath)).get();
				
				video.setVisibility(View.VISIBLE);
				BmaManager.frame.addView(video);
			}else{
				video.newVideoView_K(this,"",MoviePath);
				
				video.setVisibility(View.VISIBLE);
			}
			// A new control frame is added on every call; removeMovie detaches the current one.
			video_control = new WeakReference<Video_Control_Frame>(new Video_Control_Frame(this,video)).get();
			BmaManager.frame.addView(video_control);

		} catch (Exception e1) {
			SharedPreferences pref = this.getSharedPreferences( "pref", MODE_PRIVATE);
			
			SharedPreferences.Editor editor = pref.edit();
			
			editor.remove("Current_Page");
			editor.remove("runview");
			editor.commit();
			
			startActivity(new Intent(this,ContainerActivity.class));
			finish();
		}
	}
	
	/**
	 * Reverses addMovie and resets the load type to MAIN. The video view is only hidden and stays
	 * in the frame for addMovie to reuse, while the control frame is removed. The manager view
	 * gets full size and zero margins again.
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
		
		if(BmaPageOption.getinstance().shareSplash!=null){
			BmaPageOption.getinstance().shareSplash.removeSplash();
			
		}
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		p.gravity=Gravity.TOP|Gravity.LEFT;
		p.setMargins(0, 0,0,0);
		BmaManager.getInstance().setLayoutParams(p);
		Setting.IS_STARTVIEW=false;
		BmaManager.getInstance().NotiPopupShow();
		
	}
	
	/**
	 * Movie mode means the video view exists and is visible, so removeMovie ends it by setting
	 * GONE even though the view stays attached.
	 */
	public boolean is_MoviewMode(){
		return video!=null&&video.getVisibility()==View.VISIBLE;
	}
	
	/**
	 * Returns true, after a toast, when a download is running or the all-download state is set; if
	 * both hold, the all-files message is the one shown.
	 */
	public boolean is_DownloadMessage(){
		boolean result =false;
		if(BmaManager.getInstance().nDownloadlistener !=null){
			if(BmaManager.getInstance().nDownloadlistener.Is_Downloading()||BmaManager.getInstance().nDownloadlistener.AllDownloadState()){
				if(BmaManager.getInstance().nDownloadlistener.AllDownloadState()){
					ContainerMessage.getinstance().Toast(R.string.downloading_allfile);
				}else{
					ContainerMessage.getinstance().Toast(R.string.downloading);
				}
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Each earlier check that matches uses up the back press and returns false: a splash on
	 * screen, a pending dialog (cleared here), a showing loading dialog, an install in progress,
	 * or the manager refusing the press. After those, it closes the topmost of video, info menu,
	 * web view, the open option menu, or a download notice. It returns true only when none
	 * applies, or when no frame exists.
	 */
	public boolean is_EXIT(){
		boolean result = false;
		if(BmaManager.frame !=null){
			if(BmaPageOption.getinstance().shareSplash!=null){
			}else if(BmaManager.getInstance().dialog !=null){
				BmaManager.getInstance().dialog =null;
			}
			else if(LoadingDialog!=null&&LoadingDialog.isShowing()){
				
			}else if(Setting.getInstance().is_installing){
				
			}else if(!BmaManager.getInstance().is_BackPress()){
				
			}else{
				if(is_MoviewMode()){
					if(video_control.m_isScreenLock){
						video_control.onBackPressed();
					}else{
						// On the first press, a toast opens a two-second window; a second press
						// inside it empties PathList and calls onCompletion to end playback. With
						// the screen locked, the press goes to the control frame instead.
						if(VIDEO_EXTIT_COUNT==0){
							VIDEO_EXTIT_COUNT++;
							exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
							ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
						}else{
							if(video.PathList!=null){
								video.PathList.clear();
							}
							video.onCompletion(video.mPlayer);	
						}
					}
				}else if(InfoFramlayout !=null&&InfoFramlayout.getVisibility()==View.VISIBLE){
					mainHandler.sendEmptyMessage(SELET_REMOVE_INFOMENU);
				}else if(m_webView!=null){
					mainHandler.sendEmptyMessage(SELET_REMOVE_WEBVIEW);
				}else if(BmaManager.getInstance().mainOptionButton!=null&&BmaManager.getInstance().mainOptionButton.is_mainOptionOpen){
					
					BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
				}else if(is_DownloadMessage()){
					
				}
					else{
					result = true;
				}
			}
			
		}else{
			result = true;
		}
		
	
		return result;
	}
	
	/**
	 * Shared by onResume and UnlockReceiver. It reapplies immersive mode and re-registers the SD
	 * receiver that onPause removed. In movie mode it asks for a new player. Otherwise it restarts
	 * the music and refreshes the current page's buttons, treating any page that is not a Main as
	 * a Scene. It then resumes the director.
	 */
	void resuming() {
		if(AppCheck()){
			setupMainWindowDisplamode();
			registerReceiver(SDcardbroadcast, SDcardInterfilter);
			if(is_MoviewMode()){
				PowerControl.disableSleep(true);
				mainHandler.sendEmptyMessage(SELET_CREATE_MOVIEW);
				
			}else{
				if(SoundManager.getinstance().check_bgm_on()){
					SoundManager.getinstance().playBGM();
				} 
				
				if(BmaManager.getInstance().currentPage != null){
					if(BmaManager.getInstance().currentPage instanceof Main){
						Main main = (Main)BmaManager.getInstance().currentPage;
						main.UpdataCountansButton(BmaManager.getInstance().currentMainIndex );
						
						
					}else{
						Scene scene = (Scene)BmaManager.getInstance().currentPage;
						scene.UpdataBundlerButton();
						
					}
				}
				if(BmaManager.getInstance().getVisibility()==View.GONE){
					BmaManager.getInstance().setVisibility(View.VISIBLE);
				}
				
			}
			CCDirector.sharedDirector().resume();
		}
	}
	
	/**
	 * Runs resuming once after the user unlocks, then unregisters itself and clears the field, so
	 * a later resume starts fresh.
	 */
	class UnlockReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
				
				resuming();
				if(unlockReceiver!=null){
					unregisterReceiver(unlockReceiver);
					unlockReceiver=null;
				}
				
			}
		}
		
	}
	
	@Override
	public void UpdataPurchase(String id) {
		
	}

	@Override
	public void priceData(inapp_sale_info data) {
		if(IU_Tools.getinstance().networkConnect()){
			BmaManager.getInstance().notipopAdapter  = new NotiAdapter(this, BmaManager.getInstance().currentPage );
			BmaManager.getInstance().notipopAdapter.noti_Call();
		}
		
	}
	/**
	 * Loads "bgm.mp3" on every call but plays it only when music is enabled.
	 */
	public void setSoundplay(){
		SoundManager.getinstance().bgm("bgm.mp3");  
		if(SoundManager.getinstance().check_bgm_on()){
			SoundManager.getinstance().playBGM();
		} 
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  try {
			  if (PurchaseAdapter.getinstance().get_Google_InApp().getInappHelper().handleActivityResult(requestCode, resultCode, data)) {  
				   super.onActivityResult(requestCode, resultCode, data);  
				}  
		} catch (Exception e) {
		};
	}


	@Override
	public void StartCall() {
		PurchaseAdapter.getinstance().setPrice(this);
	}
	
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	 switch (keyCode) {
	 case KeyEvent.KEYCODE_VOLUME_UP:
		 if(video_control !=null){
			 if(is_MoviewMode()){
				 video_control.set_Sound_Up();		
			 }
		
		 }
	  break;
	 case KeyEvent.KEYCODE_VOLUME_DOWN:
		 if(video_control !=null){
			 if(is_MoviewMode()){
				 video_control.set_Sound_Down();
			 }
		 }
	  break;
	 }

	 return super.onKeyDown(keyCode, event);
	}


	/**
	 * Applies the immersive flags now and again whenever the system UI visibility changes;
	 * onWindowFocusChanged also reapplies them when focus returns.
	 */
	public void setupMainWindowDisplamode() {
	    // If running on an Android KitKat or newer system, attempt to set flags to
	    // keep the app in full-screen mode ("sticky immersive" mode, for Android 4.4)
	    final View decorView = setSystemUiVisilityMode();

	   
	    	decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
	            public void onSystemUiVisibilityChange(int visibility) {
	                // Re-apply the full-screen flags whenever the system UI visibility changes
	            	setSystemUiVisilityMode();
	            }
	        });
	    
	  
	}
	/**
	 * Acts only on KitKat or newer. isMainWindowMode compares the whole flag value against single
	 * flags, so a current value of 0 triggers the flags. Because the combined value set here
	 * matches no single flag, a later call also sets them again and recomputes the screen size.
	 */
	private View setSystemUiVisilityMode(){
		View decorView = getWindow().getDecorView();
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			    int options = getWindow().getDecorView().getSystemUiVisibility();
		       
		        if (!isMainWindowMode(options)) {
		             
		            int newUiOptions =View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                        | View.SYSTEM_UI_FLAG_FULLSCREEN
	                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
	                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY ;
			        decorView.setSystemUiVisibility(newUiOptions);
			        
					resettingGetSizeResolution(decorView);
			    }
		       
		  
		}
		return decorView;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
			 setSystemUiVisilityMode();
		    }
	}


	/**
	 * The longer side of the decor view is stored as the width, so for example 1080x1920 becomes
	 * 1920x1080. The release prefix is cut at the first dot plus one character, so "4.4.2" gives
	 * "4.4", and a release with no dot, such as "11", gives "1". Scale rates use a 1280x752 base,
	 * so 1920x1080 gives 1.5 and about 1.436.
	 */
	public void resettingGetSizeResolution(View decorView) {
		if(decorView.getHeight()<decorView.getWidth()){
			GetSizeResolution_mini.getInstance().screenWidth = decorView.getWidth();  
			GetSizeResolution_mini.getInstance().screenHeight = decorView.getHeight();
		}else{
			GetSizeResolution_mini.getInstance().screenWidth = decorView.getHeight();  
			GetSizeResolution_mini.getInstance().screenHeight = decorView.getWidth();
		}
		
		String version = Build.VERSION.RELEASE.substring(0, Build.VERSION.RELEASE.indexOf(".")+2);
		
		if(version.equals("3.0") || version.equals("3.1")){
			GetSizeResolution_mini.getInstance().screenHeight -= 48;
		}
		
		GetSizeResolution_mini.getInstance().bsc_widthrate = GetSizeResolution_mini.getInstance().screenWidth/1280.f;
		GetSizeResolution_mini.getInstance().bsc_heightrate = GetSizeResolution_mini.getInstance().screenHeight/752f;
	}


	/**
	 * Returns true only when the value equals exactly one of these single flags; any combination
	 * of them returns false.
	 */
	public boolean isMainWindowMode(int currentMode) {
	    switch (currentMode) {
	        case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
	        case View.SYSTEM_UI_FLAG_LAYOUT_STABLE:
	        case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION:
	        case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:
	        case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:
	            return true;
	    }
	    return false;
	}


	@Override
	public void Message(String message) {
		android.os.Message msg = new android.os.Message();
		Bundle bundle = new Bundle();
		bundle.putString("DATA", message);
		msg.what=SELET_LOADING_DIALOG_MESSAGE;
		msg.setData(bundle);
		mainHandler.sendMessage(msg);	
	}
 }
