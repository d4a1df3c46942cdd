/*
 * Hosts the whole app inside one full-screen FrameLayout kept in the static BmaManager.frame, with
 * the BmaManager view at index 0 and splash, video, info menu and web views layered above it. Once
 * permissions pass, StartApp calls init, which builds the frame and loads the database on
 * background threads. Those threads post SELET_START_VIEW to mainHandler, which opens the main or
 * interaction view and starts music. All later view changes go through mainHandler message codes,
 * so layers are added and removed on the main thread. Lifecycle callbacks do nothing until
 * AppCheck passes, then pause and resume the cocos2d director, background music, video and
 * broadcast receivers as a pair.
 */
package taltemex.cont.newbadanamu;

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

import android.annotation.SuppressLint;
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

public class ContainerActivity extends PermissionCheckAcitivity implements PurchaseListener,
PriceDataCallBack, dialogMessageInterface ,PermissionCheckInterface{

	static{
		// Loads the native library libmini.so when the class is first loaded, before any instance
		// is created.
		System.loadLibrary("mini");	
	}

	/**
	 * The SELET_ codes are msg.what values that mainHandler understands; each names one view or
	 * dialog action.
	 */
	public static final int SELET_MOVIEW =0;
	public static final int SELET_REMOVE_MOVIEW=1;
	public static final int SELET_CREATE_MOVIEW=3;
	public static final int SELET_CREATE_INFOMENU = 4;
	public static final int SELET_REMOVE_INFOMENU = 5;
	public static final int SELET_REMOVE_SPLASH=6;
	public static final int SELET_CREATE_WEBVIEW=7;
	public static final int SELET_REMOVE_WEBVIEW=8;
	public static final int SELET_LOADINGDIALOG=9;
	public static final int SELET_LOADINGDIALOG_DISMISS=10;
	public static final int SELET_CREATESPLASH=11;
	public static final int SELET_PAUSE_SPLASH = 12;
	public static final int SELET_NOTIY = 111111;
	public static final int SELET_LOADING_DIALOG_MESSAGE = 121111;
	public static final int SELET_START_VIEW = 9999;
	/**
	 * These two codes are for exit_handle, not mainHandler. They share the values 0 and 1 with
	 * SELET_MOVIEW and SELET_REMOVE_MOVIEW without clashing, because each handler reads only its
	 * own messages.
	 */
	public static final int HANDLE_EXTIT_MAINVIEW_MESSAGE =0;
	public static final int HANDLE_EXTIT_VIDEO_MESSAGE=1;
	public static boolean check_first_start = true;
	/**
	 * When true, init sets NotiPopupdata.is_KOR without checking the locale or time zone.
	 */
	public static boolean is_force_KOR =false;
	public static  boolean language = false;
	public InfoFramlayout InfoFramlayout;
	public VideoView_K video = null;
	public Video_Control_Frame video_control = null;
	private ContainerActivity conteActivity;
	public ProgerssDialog LoadingDialog;
	private int EXTIT_COUNT = 0;
	private int VIDEO_EXTIT_COUNT = 0;
	/**
	 * Path passed to VideoView_K by addMovie; it must be set before SELET_MOVIEW is sent.
	 */
	public String MoviePath;
	public CustomWebView m_webView=null;
	public AndroidBroadCast SDcardbroadcast = null;
	public IntentFilter SDcardInterfilter = null;
	public boolean is_AppStart = false;

	ImageView splash=null;
	
	/**
	 * Set at the end of init so that StartApp runs init only once for this activity instance.
	 */
	public boolean CheckInit = false;
	


	/**
	 * Receives the delayed messages that clear the back-press counters 2 seconds after a first
	 * press, so two presses count only inside that window.
	 */
	public Handler exit_handle = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			switch(msg.what){

			case HANDLE_EXTIT_MAINVIEW_MESSAGE:
				EXTIT_COUNT =0;
				break;
			case HANDLE_EXTIT_VIDEO_MESSAGE:
				VIDEO_EXTIT_COUNT = 0;
				break;
			}
		}
	};
	
	protected UnlockReceiver unlockReceiver = null;
	
	/**
	 * Built with the no-argument Handler constructor while the activity is created on the main
	 * thread, so every case below runs on the UI thread even when a background thread sends the
	 * message.
	 */
	public Handler mainHandler = new Handler(){
		public void handleMessage(Message msg) {

			switch(msg.what){

			case SELET_LOADING_DIALOG_MESSAGE :

						// Text from the Message callback replaces the label of the loading dialog,
						// which SELET_LOADINGDIALOG must have created first.
						String DATA = msg.getData().getString("DATA");
						LoadingDialog.getTv().setText(DATA);
				
				break;
			
			case SELET_START_VIEW:
				// The director was paused while the database loaded, so it is resumed here before
				// the first view is built.
				CCDirector.sharedDirector().resume();
				CreateStartBMA();
				BmaManager.frame.removeView(splash);
				if(splash  != null){
					splash.setBackgroundResource(0);
					splash = null;
				}
				break;
				
			case SELET_NOTIY :
				priceData(null);
				break;
				
			case SELET_MOVIEW:

				addMovie(msg);
				break;

			case SELET_REMOVE_MOVIEW:

				removeMovie();
				break;
			case SELET_CREATE_MOVIEW:
				video.mediaplayerCreate();
				break;
			case SELET_LOADINGDIALOG: {
				String message;
				try {
					// arg1 is read as a string resource id. sendEmptyMessage leaves it 0, so
					// getString throws and the catch supplies the default waiting text. A resolved
					// text shorter than 2 characters also falls back to the default.
					message = getString(msg.arg1);
					if(message.length() < 2){
						message = getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
					}

				} catch (Exception e) {
					message = getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
				}
				// The dialog is created once; later requests while it exists only change its text.
				if (LoadingDialog == null) {
					LoadingDialog = ProgerssDialog.dialog(conteActivity, "", null);
					LoadingDialog.show(message);
				}else{
					LoadingDialog.getTv().setText(message);
				}

				break;
			}
			case SELET_LOADINGDIALOG_DISMISS:

				// The dialog is dismissed only once is_AppStart is true; otherwise this message
				// leaves it showing.
				if(is_AppStart){
					if(LoadingDialog != null){
						LoadingDialog.dismiss();
						LoadingDialog= null;
					}
				}
				break;
			case SELET_CREATESPLASH:
				// A splash is added only if none is shared and BmaManager reports no purchase. The
				// new view is also stored in shareSplash, which blocks a second one.
				if (BmaPageOption.getinstance().shareSplash == null&&!BmaManager.getInstance().is_buy){
					BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash= new WeakReference<Splash>(new Splash(BmaPageOption.getinstance().shareActivity)).get());
				}

				break;
			case SELET_PAUSE_SPLASH:
				
				if(null != BmaPageOption.getinstance().shareSplash){
					// Every Splash child of the frame is paused, not only the shared one.
					for(int i = 0;i<BmaManager.frame.getChildCount();i++){
						View view =BmaManager.frame.getChildAt(i) ;
						if(view instanceof Splash){
							((Splash) view).PauseremoveSplash();
						}
				}
				}

				if(BmaManager.getInstance().getVisibility() == View.GONE)
					BmaManager.getInstance().setVisibility(View.VISIBLE);
				break;
			case SELET_REMOVE_SPLASH:

				if (BmaPageOption.getinstance().shareSplash != null) {
					BmaPageOption.getinstance().shareSplash.removeSplash();
				}else{
					// With no splash to remove, touch on the current page is switched back on
					// directly.
					if(BmaManager.getInstance().currentPage != null)
					BmaManager.getInstance().currentPage.setTouchEnable();
				}
				break;
			case SELET_CREATE_INFOMENU:

				// Any existing info menu is detached and emptied first, so the frame holds at most
				// one.
				if (InfoFramlayout != null)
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

				// Expects InfoFramlayout to be non-null. is_EXIT sends this code only when the
				// menu is visible.
				BmaManager.getInstance().currentPage.setTouchEnable();
				BmaManager.frame.removeView(InfoFramlayout);
				InfoFramlayout.setVisibility(View.INVISIBLE);
				InfoFramlayout.removeAllViews();
				InfoFramlayout = null;
				break;
			case SELET_CREATE_WEBVIEW:

				// As with the info menu, an existing web view is closed and detached before its
				// replacement is added.
				if(m_webView != null){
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
				if(m_webView != null){
					BmaManager.getInstance().currentPage.setTouchEnable();
					BmaManager.frame.removeView(m_webView);
					m_webView.setVisibility(View.INVISIBLE);
					m_webView.removeAllViews();
					m_webView.onBackPressed();
					m_webView = null;
				}
				break;
			}
		}
	};



	/**
	 * Only the shared activity reference, the immersive window mode and the permission callback
	 * are set up here. The rest waits for StartApp, which runs after the permission check.
	 */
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
		if(!CheckInit)
			init();
	}
	
	public void init(){
		conteActivity = this;
		BmaPageOption.getinstance().shareActivity = this;
		//SD 카드 상태 수신
		SDcardbroadcast = new AndroidBroadCast();
		SDcardInterfilter = new IntentFilter();
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		SDcardInterfilter.addDataScheme("file");
		registerReceiver(SDcardbroadcast, SDcardInterfilter);
		
		Display display = getWindowManager().getDefaultDisplay();
		GetSizeResolution.getinstance().setDisplay(display);
		GetSizeResolution_mini.getInstance().setDisplay(display);
		IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);
		WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);
		Setting.setContentsPath();
		
		
		
		// Notice popups use Korean only when the locale language is ko and the default time zone
		// is Asia/Seoul, unless is_force_KOR is set. The language flag needs only ko.
		if(is_force_KOR){
			NotiPopupdata.is_KOR = true;
		}else{
			NotiPopupdata.is_KOR = is_NOTI_LanguageKor();
		}
		language = is_LanguageKor();
		
		// A null static frame means a fresh start: build the frame, put the manager at index 0 and
		// a splash above it, then load data through DataSetup.
		if(BmaManager.frame == null){
			
			FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			frameparam.gravity = Gravity.CENTER;

			BmaManager.frame = new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);
			
			setContentView(BmaManager.frame);
			
			FileWriteRead.aesstatus = true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH = "loading.png";
			
			//개발 모드 변경
			BmaPageOption.isDebug = false;
			BmaPageOption.isOpening = false;
			BmaManager.frame.setBackgroundColor(Color.TRANSPARENT);
			
			BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);
			BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash= new WeakReference<Splash>(new Splash(conteActivity)).get());
			
			DataSetup();
		}else{
			
			// The frame already exists, so the manager's four position indices are saved before
			// purgeBmaManager and written back afterward. The restarted view then sees the same
			// part, page, scene and main indices.
			int partindex = BmaManager.getInstance().currentPartIndex;
			int pageindex = BmaManager.getInstance().currentPageIndex;
			int seasneindex = BmaManager.getInstance().currentSceneIndex;
			int mainindex = BmaManager.getInstance().currentMainIndex;

			
			
			BmaManager.getInstance().purgeBmaManager();
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			frameparam.gravity = Gravity.CENTER;

			BmaManager.frame = new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);
			
			setContentView(BmaManager.frame);
			
			
			FileWriteRead.aesstatus = true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH = "loading.png";
			//개발 모드 변경
			BmaPageOption.isDebug = false;
			BmaPageOption.isOpening = false;
			
			BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);
			
			BmaManager.getInstance().currentPartIndex = partindex;
			BmaManager.getInstance().currentPageIndex = pageindex;
			BmaManager.getInstance().currentSceneIndex = seasneindex;
			BmaManager.getInstance().currentMainIndex = mainindex;
			
			BmaManager.CONTAINER_LOAD_TYPE = "RESTART";
		
			// This path skips DataSetup and goes straight to the start view.
			mainHandler.sendEmptyMessage(SELET_START_VIEW);
		}
		
		CheckInit= true;
	}
	
	/**
	 * Returns true only when both checks pass. For example, language ko with time zone UTC gives
	 * false.
	 */
	public boolean is_NOTI_LanguageKor(){
		boolean is_kor = false;

		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		String KOR = "Asia/Seoul";
		TimeZone timeZone = TimeZone.getDefault();
		if(KOR.equals(timeZone.getID()) && strLanguage.equals("ko")){
			is_kor =true;
		}

		return is_kor;
	}
	
	public boolean is_LanguageKor(){
		
		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		return strLanguage.equals("ko") ? true :false;
	}

	public void DataSetup(){
		// The work is posted to the main looper rather than run inline, so init returns first.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
		
			DbAdapter.getInstance().SettingDB(conteActivity);
		
		
			// Either branch shows the loading dialog before its thread starts. That dialog is
			// queued ahead of any Message text and ahead of SELET_START_VIEW.
			if(DbAdapter.getInstance().is_Null()){
				mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
				new Thread() {
					@Override
					public void run() {
						// When CHECKDBFILE passes, the existing database is updated with UPDATA;
						// otherwise it is built with setDB. Both routes pause the director and
						// register this activity to receive progress text.
						if (DbAdapter.getInstance().CHECKDBFILE()) {
							CCDirector.sharedDirector().pause();
							DbAdapter.getInstance().setDilogMessage(conteActivity);
							DbAdapter.getInstance().UPDATA();
						
						} else {
							CCDirector.sharedDirector().pause();
							DbAdapter.getInstance().setDilogMessage(conteActivity);
							DbAdapter.getInstance().setDB();
						}
						mainHandler.sendEmptyMessage(SELET_START_VIEW);
					}
				}.start();
			} else {
				mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
				new Thread() {
					@Override
					public void run() {
						// An existing database is updated only when DB_insertCount_Check returns
						// true. Otherwise the thread goes straight to the start view.
						if (DbAdapter.getInstance().DB_insertCount_Check()) {
							CCDirector.sharedDirector().pause();
							DbAdapter.getInstance().UPDATA();
						}
						mainHandler.sendEmptyMessage(SELET_START_VIEW);
					}
				
				}.start(); 
			}
		}});
	}

	public void CreateStartBMA(){
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				
				// With isOpening set, the manager view is added again at index 0 and PageNumber is
				// 10. Otherwise startup begins at page 0.
				if (BmaPageOption.isOpening) {
					BmaPageOption.PageNumber = 10;
					BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);

				} else {
					BmaPageOption.PageNumber = 0; //0번째 페이지부터 시작
					
					Intent data = getIntent();
					String loadView = "";
					if (data != null) {

						BmaManager.getInstance().mLoadIntent = data;
						// A missing extra becomes MAIN. With a null intent, loadView stays empty.
						// Either way only the exact value INTERATION takes the first branch.
						loadView = data.getStringExtra("INTERATION");

						if (loadView == null)
							loadView = "MAIN";

					}

					if (loadView.equals("INTERATION")) {

						PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity, false, Setting.MARTKET_SETTING);

						BmaManager.CONTAINER_LOAD_TYPE = "INTERATION";

						// Intent extras choose the starting position. Missing values default to
						// main 0, page 1, part 0 and scene 0.
						BmaManager.currentMainIndex = data.getIntExtra("MAIN_INDEX", 0);
						BmaManager.currentPageIndex = data.getIntExtra("CURRENTPAGE", 1);
						BmaManager.currentPartIndex = data.getIntExtra("PART_INDEX", 0);
						BmaManager.currentSceneIndex = data.getIntExtra("SENE_INDEX", 0);
						
						BmaManager.getInstance().LoadContainerView("INTERATION");

						BmaManager.getInstance().isWifiWarning = false;

						setSoundplay();

					} else {
						// The billing adapter receives true only when the network is connected,
						// and the interaction path always passes false.
						if(IU_Tools.getinstance().networkConnect()){
							
							PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity, true, Setting.MARTKET_SETTING);
						}else{
							PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity,false, Setting.MARTKET_SETTING);
						}
						
							BmaManager.getInstance(conteActivity).LoadMainView();
							setSoundplay();
					}
				}
				
			}});
	}

	public void finish() {                        
		super.finish();
		// The frame's references are unbound only when the app had fully started; before that,
		// finish only closes the activity.
		if (AppCheck()) {
			ViewUnbindHelper.unbindReferences(BmaManager.frame);
			SoundManager.getinstance().remove_check_bgm_value();
		}
	}

	protected void onDestroy() {
		super.onDestroy();

		DbAdapter.getInstance().close();
		BmaManager.purgeBmaManager();
		
		SoundManager.getinstance().ReleaseBGM();
		SoundManager.destory();
		
		SDcardbroadcast = null;  
		
		// Ending the process also clears static state such as BmaManager.frame, so the next launch
		// takes the fresh-start branch of init.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void onBackPressed() {

		if(!AppCheck()){
			finish();
		}else {
			// Exiting needs two qualifying presses. The first raises the count to 1, shows a toast
			// and arms a 2-second reset; a second within that time reaches 2 and exits. Presses
			// that is_EXIT consumes do not count.
			if(is_EXIT()){
				EXTIT_COUNT++;
				if (EXTIT_COUNT == 2) {
					BmaManager.ExitAcitivity = true;
					super.onBackPressed();
				} else {
					this.exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_MAINVIEW_MESSAGE, 2000);
					ContainerMessage.getinstance().Toast(R.string.EXIT_BAKBUTTON);
				}
			}
		}
	}
	public boolean AppCheck(){
		// True only when permission is granted, Setting.NullCheck is false and a manager exists.
		// Lifecycle callbacks use this to skip work before init has run.
		return checkPermission()&& !Setting.NullCheck()&&BmaManager.getInstance()!=null?true:false;
	}

	protected void onResume() {
		super.onResume();
		
		if (AppCheck()) {
			BmaManager.getInstance().is_pause = false;
			
			ContainerActivity.this.overridePendingTransition(0, 0);
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// While the screen is locked, resuming waits for ACTION_USER_PRESENT through
			// UnlockReceiver instead of running now.
			if(keyguardManager.inKeyguardRestrictedInputMode()) {
				IntentFilter unlockReceiverfilter = new IntentFilter();
				unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
				// One still waiting from an earlier resume under the lock goes first, so resuming runs once.
				if (unlockReceiver != null) unregisterReceiver(unlockReceiver);
				unlockReceiver = new UnlockReceiver();
				registerReceiver(unlockReceiver, unlockReceiverfilter);
			}else{
				resuming();
			}
			
			// Returning from an event popup resumes the director, asks the popup to refresh its
			// purchase state, drops it, and restarts music if enabled.
			if(BmaManager.getInstance().isEventPopupOpen){
				CCDirector.sharedDirector().resume();
				if(BmaManager.getInstance().popup != null){
					BmaManager.getInstance().popup.UpdataPurchase(null);
					BmaManager.getInstance().popup = null;

					if (SoundManager.getinstance().check_bgm_on()) {
						SoundManager.getinstance().playBGM();
					}
				}

				BmaManager.getInstance().isEventPopupOpen = false;
			}
		}
	}


	protected void onPause() {
		super.onPause();

		if (AppCheck()) {
			BmaManager.getInstance().is_pause = true;
			SoundManager.getinstance().StopBGM();
			// Android throws IllegalArgumentException when a receiver is not registered, so the
			// error is swallowed here.
			try{ 
					unregisterReceiver(SDcardbroadcast);
			}catch (Exception e) {
			}

			CCDirector.sharedDirector().pause();
			
			
			
			// Queues a splash to cover the paused screen. SELET_CREATESPLASH skips it if one
			// exists or BmaManager reports a purchase.
			this.mainHandler.sendEmptyMessage(SELET_CREATESPLASH);
			
			// The video view stays visible, so is_MoviewMode is still true on return and resuming
			// rebuilds the released player through SELET_CREATE_MOVIEW.
			if(is_MoviewMode()){
				if(null != video ){
					if(video.timer != null){
						video.timer.cancel();
						video.timer = null;
					}
					if(video.updateTimerTask != null){
						video.updateTimerTask.cancel();
						video.updateTimerTask = null;
					}
					if(video.mPlayer != null){
						video.mPlayer.release();
						video.mPlayer = null;
					}
				}

				PowerControl.enableSleep();
			}
		}
	}

	

	public void addMovie(Message msg) {
		BmaManager.getInstance().Is_NotiPopup(true);
		WakeLockManager.createinsnace(this);
		try{
			PowerControl.disableSleep(true);
			boolean is_video= false;
			// Checks whether the existing video view is still attached to the frame, so it can be
			// reused instead of added twice.
			for(int i = 0;i<BmaManager.frame.getChildCount();i++){
				View view =BmaManager.frame.getChildAt(i) ;
				if(view.equals(video))
					is_video = true;
			}
			CCDirector.sharedDirector().pause();
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(100, 100);
			p.gravity =  Gravity.TOP | Gravity.LEFT;

			// The manager view shrinks to 100x100 and moves right by twice the screen width, which
			// takes it off screen. For example, with a width of 1280 the left margin is 2560.
			// removeMovie restores it.
			p.setMargins(    (int) (BMA_CO.Util.GetSizeResolution.getInstance().screenWidth * 2),0 , 0,0);
			BmaManager.getInstance().setLayoutParams(p);

			if (!is_video) {
				video = new WeakReference<VideoView_K>(new VideoView_K(this,"",MoviePath)).get();
				video.setVisibility(View.VISIBLE);
				BmaManager.frame.addView(video);
			} else {
				video.newVideoView_K(this,"",MoviePath);
				video.setVisibility(View.VISIBLE);
			}

			// A new control frame is added on each call; removeMovie detaches it again.
			video_control=new WeakReference<Video_Control_Frame>(new Video_Control_Frame(this,video)).get();
			BmaManager.frame.addView(video_control);
		}catch(Exception e){
			// 비디오 문제 발생시 현재 뷰 삭제및 시작 변수 지우기  오류 
			SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.remove("Current_Page");
			editor.remove("runview");
			editor.commit();
			startActivity(new Intent(this,ContainerActivity.class));
			finish();
		}
	}

	public void removeMovie() {
		CCDirector.sharedDirector().resume();
		PowerControl.enableSleep();
		
		BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
		
		if (SoundManager.getinstance().check_bgm_on()) {
			SoundManager.getinstance().playBGM();
		}
		
		// The video view is hidden, not removed, so addMovie can find it among the frame's
		// children and reuse it.
		if(null != video)
			video.setVisibility(View.GONE);

		if(null !=video_control)
			video_control.setVisibility(View.GONE);
		
		BmaManager.frame.removeView(video_control);//삭제
		
		if(BmaPageOption.getinstance().shareSplash != null){
			BmaPageOption.getinstance().shareSplash.removeSplash();
		}
		
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		p.gravity = Gravity.TOP | Gravity.LEFT;
		p.setMargins(0, 0, 0, 0);
		BmaManager.getInstance().setLayoutParams(p);
		
		  Setting.IS_STARTVIEW = false;
		// Playback is over, so the notice popup that addMovie suppressed may show again.
		BmaManager.getInstance().NotiPopupShow();
	}
	
	



	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		//볼륨업 다운 이벤트
		case KeyEvent.KEYCODE_VOLUME_UP:

			// Volume keys adjust the video controls only during playback. The event always reaches
			// super as well.
			if (video_control != null) {
				if (is_MoviewMode())
					video_control.set_Sound_Up();
			}
		
			break;

		//볼륨업 다운 이벤트
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (video_control != null) {
				if (is_MoviewMode())
					video_control.set_Sound_Down();
			}
		
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			// super.onActivityResult runs only when the in-app helper reports it handled the
			// result. Any exception, such as a missing helper, is ignored.
			if (PurchaseAdapter.getinstance().get_Google_InApp().getInappHelper().handleActivityResult(requestCode, resultCode, data))
				super.onActivityResult(requestCode, resultCode, data);
		}catch(Exception e){}
	}

	@Override
	public void UpdataPurchase(String id) {
	}

	@Override
	public void StartCall() {
		// Requests prices with this activity as the callback, which leads to priceData.
		PurchaseAdapter.getinstance().setPrice(this);
	}

	public void setSoundplay(){
		SoundManager.getinstance().bgm("bgm.mp3");
		if (SoundManager.getinstance().check_bgm_on()) {
			SoundManager.getinstance().playBGM();
		}
	}

	/**
	 * Returns true and shows a toast while a download is running or AllDownloadState is true. The
	 * all-files message takes priority.
	 */
	public boolean is_DownloadMessage(){
		boolean result = false;
		if (BmaManager.getInstance().nDownloadlistener !=null) {

			if (BmaManager.getInstance().nDownloadlistener.Is_Downloading()
					|| BmaManager.getInstance().nDownloadlistener
							.AllDownloadState()) {

				
				if (BmaManager.getInstance().nDownloadlistener
						.AllDownloadState()) {
					ContainerMessage.getinstance().Toast(R.string.downloading_allfile);
				} else {
					ContainerMessage.getinstance().Toast(R.string.downloading);
				}
				result = true;

			}
		}
		return result;
	}

	/**
	 * Movie mode means a video view exists and is VISIBLE. removeMovie's GONE ends it, but onPause
	 * leaves it on.
	 */
	public boolean is_MoviewMode(){
		return  ( video != null &&video.getVisibility() == View.VISIBLE) ? true:false;
	}

	/**
	 * Decides whether a back press may count toward exit. The checks run in order, and the first
	 * that applies consumes the press and returns false. Only when none applies, such as on the
	 * main view with nothing open, does it return true.
	 */
	public boolean  is_EXIT(){

		boolean result = true;

		if(BmaManager.frame != null){
			
			
			if(BmaPageOption.getinstance().shareSplash != null){
				result= false;
			}else{
			
		// A pending manager dialog reference is cleared here, and that clearing alone consumes the
		// press.
		if (BmaManager.getInstance().dialog != null) {
			BmaManager.getInstance().dialog = null;
			result = false;
		}else{
			if (LoadingDialog != null && LoadingDialog.isShowing()) {
				result = false;
			}else{
		if(Setting.getInstance().is_installing){
			result = false;
		}else{
		if(!BmaManager.getInstance().is_BackPress()){
			result = false;
		}else{

			if (is_MoviewMode()) {
				if (video_control.m_isScreenLock) {
					video_control.onBackPressed();
					result = false;
				} else {
					// During playback, the first back press shows a toast and arms a 2-second
					// reset. A second press in time clears the queued paths and calls onCompletion
					// to end the video.
					if (VIDEO_EXTIT_COUNT == 0) {
						VIDEO_EXTIT_COUNT++;
						this.exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
						ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
						result = false;
					} else {

						if(video.PathList != null)
						video.PathList.clear();
						video.onCompletion(video.mPlayer);

						result = false;		
					}
				}
			}else{

				if (InfoFramlayout != null&& InfoFramlayout.getVisibility() == View.VISIBLE) {
					
					this.mainHandler.sendEmptyMessage(SELET_REMOVE_INFOMENU);
					
					result = false;
				}else{

					if (m_webView != null) {
						
						this.mainHandler.sendEmptyMessage(SELET_REMOVE_WEBVIEW);
						
						result = false;
					}else{

						// 메인 옵션 버튼
						if (BmaManager.getInstance().mainOptionButton != null
								&& BmaManager.getInstance().mainOptionButton.is_mainOptionOpen) {
							BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
							result = false;

						}else{

							if(is_DownloadMessage()){
								result = false;
							}else{
								// From a Scene page, back returns to the main view instead of
								// counting toward exit.
								if ( BmaManager.getInstance().currentPage!= null
										&& BmaManager.getInstance().currentPage instanceof Scene) {
									BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
									BmaManager.getInstance().GO_View("MAIN");
									result = false;
								}
							}
						}

					}
				}
			}
		}
			}
		}
			}
		}}

		return result;
	}

	/**
	 * Shared by onResume and UnlockReceiver. It reapplies full-screen mode, registers the SD-card
	 * receiver again, and then either rebuilds the video player or restarts music, refreshes the
	 * current page's buttons and shows the manager view.
	 */
	void resuming(){
		if (AppCheck()){
			
			setupMainWindowDisplamode();
			
			registerReceiver(SDcardbroadcast, SDcardInterfilter);

			if (is_MoviewMode()) {
				PowerControl.disableSleep(true);
				this.mainHandler.sendEmptyMessage(SELET_CREATE_MOVIEW);
			} else {
				
				if (SoundManager.getinstance().check_bgm_on()) {
					SoundManager.getinstance().playBGM();
				}
				
				if(BmaManager.getInstance().currentPage != null){
					if( BmaManager.getInstance().currentPage instanceof Main){
						Main m = (Main) BmaManager.getInstance().currentPage;
						m.UpdataCountansButton(BmaManager.currentMainIndex);
					}else{
						// Any current page that is not a Main is cast to Scene.
						Scene scene = (Scene) BmaManager.getInstance().currentPage;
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

			if(IU_Tools.getinstance().networkConnect()){
		      	BmaManager.getInstance().notipopAdapter = new NotiAdapter(this,
		      			BmaManager.getInstance().currentPage);
		      	BmaManager.getInstance().notipopAdapter.noti_Call();
			}
	}
	
	/**
	 * Immersive flags are applied now and again whenever system UI visibility changes, for example
	 * when swiping reveals the bars.
	 */
	public void setupMainWindowDisplamode() {
		View decorView = setSystemUiVisilityMode(); 
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				setSystemUiVisilityMode();  
				
			}
		});
	}

	@SuppressLint("NewApi")
	private View setSystemUiVisilityMode() {
		// This work only for android 4.4+
		View decorView = getWindow().getDecorView();
		
		// The flags are applied only on API 19 (KITKAT) and above; older versions get the decor
		// view back unchanged.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
			int options = getWindow().getDecorView().getSystemUiVisibility();

		if (!isMainWindowMode(options)) {
			
			options = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
					View.SYSTEM_UI_FLAG_FULLSCREEN |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); 
			// get current window options, and set this new one

			decorView.setSystemUiVisibility(options);
			// Screen sizes are recomputed after the bars are hidden, because the decor view's size
			// may change.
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
	
	public void resettingGetSizeResolution(View decorView){

		// Width is always the longer side. For example, a 1080x1920 portrait decor gives width
		// 1920 and height 1080.
		if(decorView.getHeight() < decorView.getWidth()){
			GetSizeResolution_mini.getInstance().screenWidth= decorView.getWidth();
			GetSizeResolution_mini.getInstance().screenHeight= decorView.getHeight();
		}else{
			GetSizeResolution_mini.getInstance().screenWidth= decorView.getHeight();
			GetSizeResolution_mini.getInstance().screenHeight= decorView.getWidth();
			
		}

		// Keeps the text up to one character after the first dot, so 3.1.2 becomes 3.1. Those
		// versions lose 48 pixels of height.
		String version = Build.VERSION.RELEASE.substring(0,Build.VERSION.RELEASE.indexOf(".") +2);
		if(version.equals("3.0")||version.equals("3.1")){
			GetSizeResolution_mini.getInstance().screenHeight -= 48;
		}
		// Scale factors are measured against 1280x752. For example, 1920x1080 gives 1.5 and about
		// 1.436.
		GetSizeResolution_mini.getInstance().bsc_widthrate = GetSizeResolution_mini.getInstance().screenWidth / 1280.0f;
		GetSizeResolution_mini.getInstance().bsc_heightrate = GetSizeResolution_mini.getInstance().screenHeight / 752.0f;
	}
	
	public boolean isMainWindowMode(int currentMode) {
		boolean isMainWindowMode = true;
		// Returns true only when the value equals exactly one of these five flags. A value of 0,
		// or a combined value such as the six flags set together above, falls to default and gives
		// false, so the immersive flags are applied.
		switch(currentMode) {
		case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
		case View.SYSTEM_UI_FLAG_LAYOUT_STABLE:
		case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION:
		case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:
		case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:
			break;
		default:
			isMainWindowMode = false;
			break;
		}

		return isMainWindowMode;
	}
	
	/**
	 * Runs the postponed resume once the user unlocks the device, then unregisters itself so the
	 * next locked resume registers a new one.
	 */
	class UnlockReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action= intent.getAction();
			if(action.equals(Intent.ACTION_USER_PRESENT)) {
				resuming();
				
				if(unlockReceiver != null){
					unregisterReceiver(unlockReceiver);
					unlockReceiver= null;
				}
			}
		}
	}

	@Override
	public void Message(String DATA) {
		
		Message msg = new Message(); 
		Bundle bundle = new Bundle();

		bundle.putString("DATA", DATA);
		
		msg.what = SELET_LOADING_DIALOG_MESSAGE;
		msg.setData(bundle);
		mainHandler.sendMessage(msg);

		 
	}
}
