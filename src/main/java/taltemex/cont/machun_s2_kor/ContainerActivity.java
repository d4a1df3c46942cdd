/*
 * Hosts a full-screen content app in one activity. Once the permission base class calls StartApp,
 * init builds a shared FrameLayout holding the BmaManager view and a splash, prepares the database
 * on a worker thread, and then opens the main or interaction view. Most UI changes (video, info
 * menu, web view, loading dialog, splash) are sent to mainHandler as SELET_ codes, so worker
 * threads and other classes reach the UI through that one handler. Lifecycle callbacks pause and
 * resume the cocos2d director, background music and video together. A resume under the lock screen
 * waits for ACTION_USER_PRESENT, and leaving needs two back presses within two seconds.
 */
package taltemex.cont.machun_s2_kor;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import billing.db.DbAdapter;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2d.nodes.CCDirector;

public class ContainerActivity extends PermissionCheckAcitivity  implements
		PurchaseListener ,PriceDataCallBack,  dialogMessageInterface,PermissionCheckInterface{
	static {
		// Runs once when the class is loaded, before any instance exists; if the library cannot be
		// found the class fails to load with UnsatisfiedLinkError.
		System.loadLibrary("mini");
	}


	/**
	 * Self reference used by the anonymous Runnables, threads and handlers below, which need the
	 * activity rather than their own this.
	 */
	private ContainerActivity conteActivity;
	public VideoView_K video = null;
	public Video_Control_Frame video_control = null;
	/**
	 * Back presses counted on the main view; exit_handle puts it back to 0 two seconds after a
	 * first press.
	 */
	private int EXTIT_COUNT = 0;
	/**
	 * Same two-second counter, used while a video is visible.
	 */
	private int VIDEO_EXTIT_COUNT = 0;

	/**
	 * Message codes for mainHandler; each must stay distinct from the others because they share
	 * one switch.
	 */
	public final static int SELET_MOVIEW = 0;
	public final static int SELET_REMOVE_MOVIEW = 1;
	public final static int SELET_NOTIY = 111111;
	public final static int SELET_CREATE_MOVIEW =3;
	public final static int SELET_CREATE_INFOMENU = 4;
	public final static int SELET_REMOVE_INFOMENU = 5;
	public final static int SELET_REMOVE_SPLASH = 6;
	public final static int SELET_CREATE_WEBVIEW = 7;
	public final static int SELET_REMOVE_WEBVIEW = 8;
	public final static int SELET_START_VIEW = 9999;
	public final static int SELET_LOADINGDIALOG = 9;
	public final static int SELET_LOADINGDIALOG_DISMISS = 10;
	public final static int SELET_CREATESPLASH = 11;
	public final static int SELET_PAUSE_SPLASH = 12;
	public final static int SELET_LOADING_DIALOG_MESSAGE = 121111;

	/**
	 * Codes for exit_handle only, so sharing the value 0 with SELET_MOVIEW is harmless.
	 */
	public final static int HANDLE_EXTIT_MAINVIEW_MESSAGE = 0;
	public final static int HANDLE_EXTIT_VIDEO_MESSAGE = 1;

	public ProgerssDialog LoadingDialog;
	public static boolean check_first_start = true;
	public InfoFramlayout InfoFramlayout;
	public CustomWebView m_webView = null;

	public AndroidBroadCast SDcardbroadcast = null;
	public IntentFilter SDcardInterfilter = null;
	public String MoviePath;

	public static boolean language =false;
	/**
	 * When true, init sets NotiPopupdata.is_KOR without checking locale or time zone.
	 */
	public static boolean is_force_KOR =false;
	/**
	 * SELET_LOADINGDIALOG_DISMISS closes the loading dialog only while this is true.
	 */
	public boolean  is_AppStart =false;
	ImageView splash = null;
	/**
	 * Set at the end of init so a repeated StartApp does not register the SD card receiver twice
	 * or rebuild the frame.
	 */
	public boolean CheckInit =false;
	/**
	 * Non-null only while a resume is waiting for the user to unlock the screen.
	 */
	protected UnlockReceiver unlockReceiver= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		conteActivity = this;
		// Shared activity reference is set here already so code that runs before StartApp can use
		// it.
		BmaPageOption.getinstance().shareActivity =this;
		setupMainWindowDisplamode();
		// Hands this activity to the permission base class; the rest of startup waits until
		// StartApp is called.
		setPermissionCheckInterface(this);
	}


	@Override
	protected void onStart() {
		super.onStart();


	}


	@Override
	public void StartApp() {
		super.StartApp();
		if(!CheckInit) {
			init();
		}
	}

	public void init()
	{
		conteActivity = this;
		BmaPageOption.getinstance().shareActivity =this;

		// Receives media mount, unmount, share and removal broadcasts; onPause unregisters it and
		// resuming registers it again.
		SDcardbroadcast = new AndroidBroadCast();
		SDcardInterfilter = new IntentFilter();
		SDcardInterfilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
		SDcardInterfilter.addAction("android.intent.action.MEDIA_SHARED");
		SDcardInterfilter.addAction("android.intent.action.MEDIA_REMOVED");
		SDcardInterfilter.addAction("android.intent.action.MEDIA_MOUNTED");
		// Media broadcasts carry a file: data URI, and a filter with these actions but no matching
		// scheme would never match them.
		SDcardInterfilter.addDataScheme("file");
		registerReceiver(SDcardbroadcast, SDcardInterfilter);


		// Both resolution singletons get the display before any view is laid out.
		Display display = getWindowManager().getDefaultDisplay();
		GetSizeResolution.getinstance().setDisplay(display);
		GetSizeResolution_mini.getInstance().setDisplay(display);
		IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);
		WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);

		Setting.setContentsPath();


		// The popup flag needs both Korean language and the Asia/Seoul time zone, while language
		// needs only the language; for example "ko" in Asia/Tokyo gives is_KOR false and language
		// true.
		if(is_force_KOR)
			NotiPopupdata.is_KOR =true;
		else
			NotiPopupdata.is_KOR = is_NOTI_LanguageKor();
		language =  is_LanguageKor();

		// A null static frame means no earlier instance built the view tree; otherwise the else
		// branch rebuilds it, keeps the current position and skips the database step.
		if(BmaManager.frame ==null)
		{

			FrameLayout.LayoutParams frameparam=
					new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			frameparam.gravity = Gravity.CENTER;
			BmaManager.frame = new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);

			// The frame is the whole content view; every overlay below is added to it as a child.
			setContentView(BmaManager.frame);

			FileWriteRead.aesstatus = true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH = "loading.png";




			BmaPageOption.isDebug = false;
			BmaPageOption.isOpening = false;

			BmaManager.frame.setBackgroundColor(Color.TRANSPARENT);
			// Index 0 puts the manager view underneath, so the splash and later overlays draw
			// above it.
			BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);
			// The Splash is still strongly held by the expression when get() runs, so the same
			// object becomes shareSplash and a child of the frame.
			BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash= new WeakReference<>(new Splash(conteActivity)).get());

			// DataSetup finishes by sending SELET_START_VIEW, which opens the first view.
			DataSetup();
		}else
		{
			// The four indices are copied before purgeBmaManager and written back onto the manager
			// once the new manager view is in the frame.
			int partindex=BmaManager.getInstance().currentPartIndex;
			int pageindex  = BmaManager.getInstance().currentPageIndex;
			int seasneindex =BmaManager.getInstance().currentSceneIndex;
			int mainindex = BmaManager.getInstance().currentMainIndex;
			BmaManager.getInstance().purgeBmaManager();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			FrameLayout.LayoutParams frameparam=
					new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			frameparam.gravity = Gravity.CENTER;
			BmaManager.frame = new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);

			setContentView(BmaManager.frame);

			FileWriteRead.aesstatus = true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH = "loading.png";


			BmaPageOption.isDebug = false;
			BmaPageOption.isOpening = false;

			BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);

			BmaManager.getInstance().currentPartIndex = partindex;
			BmaManager.getInstance().currentPageIndex = pageindex;
			BmaManager.getInstance().currentSceneIndex =seasneindex;
			BmaManager.getInstance().currentMainIndex = mainindex;
			// With RESTART set, start goes straight to SELET_START_VIEW without touching the
			// database.
			BmaManager.CONTAINER_LOAD_TYPE = "RESTART";
			mainHandler.sendEmptyMessage(SELET_START_VIEW);
		}

		CheckInit =true;
	}


	public boolean is_NOTI_LanguageKor()
	{
		boolean is_kor;
		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		TimeZone timeZone = TimeZone.getDefault();
		String KOR = "Asia/Seoul";
		if (KOR.equals(timeZone.getID()) && strLanguage.equals("ko"))
		{
			is_kor = true;
		}else{
			is_kor = false;
		}
		return is_kor;
	}

	public boolean is_LanguageKor()
	{
		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();

		return strLanguage.equals("ko");
	}

	public void DataSetup()
	{
		// Posting to the UI thread's looper makes the database work start only after init has
		// returned.
		new Handler().post(new Runnable() {

			@Override
			public void run()
			{
				DbAdapter.getInstance().SettingDB(conteActivity);
				if(DbAdapter.getInstance().is_Null())
				{
					// Sent without arg1, so the handler's getString(0) fails and the default
					// waiting text is shown.
					mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
					new Thread() {
						@Override
						public void run() {
							// Update an existing database file or build a new one
							if(DbAdapter.getInstance().CHECKDBFILE())
							{
								// The director stays paused during database work; the
								// SELET_START_VIEW handler resumes it.
								CCDirector.sharedDirector().pause();
								// Lets DbAdapter report progress text through Message, which
								// updates the loading dialog.
								DbAdapter.getInstance().setDilogMessage(conteActivity);
								DbAdapter.getInstance().UPDATA();
							}else
							{
								CCDirector.sharedDirector().pause();
								DbAdapter.getInstance().setDilogMessage(conteActivity);
								DbAdapter.getInstance().setDB();
							}
							// Sent from the worker thread; the handler was created on the main
							// thread, so the view work runs there.
							mainHandler.sendEmptyMessage(SELET_START_VIEW);
						}
					}.start();
				}else
				{
					mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
					new Thread() {
						@Override
						public void run() {
							// With an existing database, the update runs only when
							// DB_insertCount_Check returns true; otherwise startup continues at
							// once.
							if(DbAdapter.getInstance().DB_insertCount_Check())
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

	/**
	 * Clears a back-press counter after the two-second delay posted by onBackPressed or is_EXIT.
	 */
	public Handler exit_handle =new  Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {

				case HANDLE_EXTIT_MAINVIEW_MESSAGE:
					EXTIT_COUNT =0;
					break;
				case HANDLE_EXTIT_VIDEO_MESSAGE:
					VIDEO_EXTIT_COUNT =0;
					break;
			}
		}
	};




	/**
	 * Runs each SELET_ request on the main thread, so callers on any thread can change views by
	 * sending a code.
	 */
	public Handler mainHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
          {
	            case SELET_MOVIEW :
	            	addMovie(msg);
	            	break;
	            case SELET_REMOVE_MOVIEW :
					removeMovie();
					break;
				case SELET_CREATE_MOVIEW :
					// Sent only by resuming while is_MoviewMode is true, which requires video to
					// be non-null.
					video.mediaplayerCreate();
					break;
	            case SELET_CREATE_INFOMENU :
	            	// Any existing info menu is removed first so only one is ever in the frame.
	            	if(InfoFramlayout!=null)
	            	{
	            		BmaManager.frame.removeView(InfoFramlayout);
	            		InfoFramlayout.removeAllViews();
	            		InfoFramlayout=null;
	            	}
					InfoFramlayout = new InfoFramlayout(conteActivity);
					BmaManager.frame.addView(InfoFramlayout);
					InfoFramlayout.setVisibility(View.VISIBLE);
					break;
				case SELET_REMOVE_INFOMENU :
					// Expects both the info menu and the current page to exist; is_EXIT sends this
					// only while the menu is visible.
					BmaManager.getInstance().currentPage.setTouchEnable();
					BmaManager.frame.removeView(InfoFramlayout);
					InfoFramlayout.setVisibility(View.INVISIBLE);
					InfoFramlayout.removeAllViews();
					InfoFramlayout = null;
					break;

				case SELET_REMOVE_SPLASH :
					// With no splash showing, touch on the current page is re-enabled here
					// directly.
					if(BmaPageOption.getinstance().shareSplash !=null)
					{
						BmaPageOption.getinstance().shareSplash.removeSplash();
					}else {
						if (BmaManager.getInstance().currentPage != null) {
							BmaManager.getInstance().currentPage.setTouchEnable();
						}
					}
					break;
				case SELET_CREATE_WEBVIEW :
					// An existing web view is closed and removed before the new one is added.
					if(m_webView!=null)
					{
						m_webView.onBackPressed();
						BmaManager.frame.removeView(m_webView);
						m_webView.removeAllViews();
						m_webView =null;
					}
					m_webView = new CustomWebView(conteActivity);
					BmaManager.frame.addView(m_webView);
					m_webView.setVisibility(View.VISIBLE);
					break;
				case SELET_REMOVE_WEBVIEW :
					if(m_webView!=null)
					{
						BmaManager.getInstance().currentPage.setTouchEnable();
						BmaManager.frame.removeView(m_webView);
						m_webView.setVisibility(View.INVISIBLE);
						m_webView.removeAllViews();
						m_webView.onBackPressed();
						m_webView = null;
					}

					break;
				case SELET_LOADINGDIALOG:
					String message="";
					try {
						// arg1 is taken as a string resource id; an invalid id such as 0 throws
						// and falls back to the waiting text, and a result under two characters is
						// replaced too.
						message = getString(msg.arg1);
						if(message.length() < 2){
							message =  getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
						}
					}catch (Exception e)
					{
						message =  getString(R.string.IDS_SAPPS_BODY_WAITING_ING);

					}

					// One dialog is reused; later requests only change its text.
					if(LoadingDialog ==null) {

						LoadingDialog =ProgerssDialog.dialog(conteActivity,"",null);
						LoadingDialog.show(message);

					}else
					{

						LoadingDialog.getTv().setText(message);
					}
					break;

				case SELET_LOADINGDIALOG_DISMISS:
					if(is_AppStart) {
						if (LoadingDialog != null) {
							LoadingDialog.dismiss();
							LoadingDialog = null;
						}
					}
					break;
				case SELET_CREATESPLASH:
					// Added again only when no splash is present and is_buy is false; onPause
					// sends this.
					if(BmaPageOption.getinstance().shareSplash==null)
					{
						if(!BmaManager.getInstance().is_buy) {
							BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash = new
									WeakReference<>(new Splash(BmaPageOption.getinstance().shareActivity)).get());
						}

					}
					break;

				case SELET_PAUSE_SPLASH:
					if( BmaPageOption.getinstance().shareSplash!=null)
					{
						// Every Splash child of the frame is paused, not only the one held in
						// shareSplash.
						for(int i=0;i< BmaManager.frame.getChildCount();i++)
						{
							View v= BmaManager.frame.getChildAt(i);
							if(v instanceof Splash)
							{
								((Splash)v).PauseremoveSplash();
							}
						}

					}
					if( BmaManager.getInstance().getVisibility()==View.GONE)
						BmaManager.getInstance().setVisibility(View.VISIBLE);
					break;

				case SELET_START_VIEW:
					// Resumes the director paused during database setup before building the first
					// view.
					CCDirector.sharedDirector().resume();
					CreateStartBMA();
					BmaManager.frame.removeView(splash);
					if(splash!=null)
					{
						// Clearing the background resource drops the image drawable along with the
						// view.
						splash.setBackgroundResource(0);
						splash=null;
					}
					break;
				case SELET_NOTIY:
					// priceData ignores its argument, so null is fine here.
					priceData(null);
					break;
				case SELET_LOADING_DIALOG_MESSAGE:
					// Text comes from the "DATA" key filled by Message; the loading dialog must
					// already exist.
					Bundle bundle = msg.getData();
					String data =bundle.getString("DATA");
					LoadingDialog.getTv().setText(data);
					break;
			}
		}
	};
	
   public void CreateStartBMA()
   {
		// Posted so the view is built after the current message finishes.
		new Handler().post(new Runnable() {
			
			@Override
			public void run()
			{
				if(BmaPageOption.isOpening)
				{
					// Opening path shows page 10 and only re-adds the manager view; init sets
					// isOpening false, so init leads to the other path.
					BmaPageOption.PageNumber=10;
					BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);
				}
				else
				{
					BmaPageOption.PageNumber = 0;
					// The "INTERATION" extra chooses the path; a missing extra means "MAIN", and a
					// null intent leaves "" and also takes the main path.
					Intent in =getIntent();
					String loadview="";
					if(in!=null) {
						BmaManager.getInstance().mLoadIntent = in;
						loadview = in.getStringExtra("INTERATION");
						if(loadview ==null)
						{
							loadview="MAIN";
						}
					}

					if(loadview.equals("INTERATION")) {
						// Interaction path: billing starts with the flag false, the position comes
						// from extras (page defaults to 1, the rest to 0) and the container view
						// is loaded directly.
						PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity,
								false, Setting.MARTKET_SETTING);
						BmaManager.CONTAINER_LOAD_TYPE = "INTERATION";
						BmaManager.currentMainIndex = in.getIntExtra("MAIN_INDEX", 0);
						BmaManager.currentPageIndex = in.getIntExtra("CURRENTPAGE", 1);
						BmaManager.currentPartIndex = in.getIntExtra("PART_INDEX", 0);
						BmaManager.currentSceneIndex = in.getIntExtra("SENE_INDEX", 0);
						BmaManager.getInstance().LoadContainerView("INTERATION");
						BmaManager.getInstance().isWifiWarning=false;
						setSoundplay();
					}else {
						// The billing flag is true only when a network connection is present.
						if(IU_Tools.getinstance().networkConnect())
						{
							PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity,
									true, Setting.MARTKET_SETTING);
						}else {
							PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity,
									false, Setting.MARTKET_SETTING);
						}

						BmaManager.getInstance(conteActivity).LoadMainView();
						setSoundplay();

					}






				}
			}
		});
	   
   }


	public void finish()
	{
		super.finish();

		// Views are unbound and the music check reset only when AppCheck passes; finish from a
		// failed check skips both.
		if(AppCheck()) {
			ViewUnbindHelper.unbindReferences(BmaManager.frame);
			SoundManager.getinstance().remove_check_bgm_value();

		}


	}


	protected void onDestroy()
	{
		super.onDestroy();
		// Closes the database and releases the manager and sound, then ends its own process, so
		// static state such as BmaManager.frame does not outlive this activity.
		DbAdapter.getInstance().close();
		BmaManager.purgeBmaManager();
		SoundManager.getinstance().ReleaseBGM();
		SoundManager.destory();
		SDcardbroadcast = null;
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void onBackPressed()
	{
		if(!AppCheck())
		{
			finish();
		}else {
			// is_EXIT either handles the press itself or allows counting; e.g. presses at 0 s and
			// 1.5 s exit, while a second press at 2.5 s counts as a first again because the
			// counter was reset at 2 s.
			if(is_EXIT()) {
				EXTIT_COUNT++;
				if (EXTIT_COUNT == 2) {
					BmaManager.ExitAcitivity = true;
					super.onBackPressed();
				} else {
					exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_MAINVIEW_MESSAGE, 2000);
					ContainerMessage.getinstance().Toast(R.string.EXIT_BAKBUTTON);
				}
			}
		}
	}


	public boolean AppCheck()
	{
		// All three must hold before lifecycle methods touch the manager or sound.
		if(checkPermission()&& !Setting.NullCheck()&&BmaManager.getInstance() !=null)
			return true;
		else
			return false;
	}


	protected void onResume()
	{
		super.onResume();
		if(AppCheck()) {


			BmaManager.getInstance().is_pause = false;
			// Zero resource ids disable the transition animation.
			overridePendingTransition(0, 0);
			KeyguardManager manager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
			// While the keyguard is up, resuming is put off until ACTION_USER_PRESENT arrives.
			if (manager.inKeyguardRestrictedInputMode()) {
				IntentFilter unlockReceiverfilter = new IntentFilter();
				unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
				// One still waiting from an earlier resume under the lock goes first, so resuming runs once.
				if (unlockReceiver != null) unregisterReceiver(unlockReceiver);
				unlockReceiver = new UnlockReceiver();
				registerReceiver(unlockReceiver, unlockReceiverfilter);
			} else {
				resuming();
			}

			// A popup opened for an event is refreshed once on return, dropped, and music
			// restarted if enabled.
			if (BmaManager.getInstance().isEventPopupOpen)
			{
				CCDirector.sharedDirector().resume();
				if(BmaManager.getInstance().popup != null)
				{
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

	protected void onPause()
	{
		super.onPause();
		if(AppCheck()) {

			BmaManager.getInstance().is_pause=true;
			SoundManager.getinstance().StopBGM();

			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered; that exception is ignored here.
			try {
				unregisterReceiver(SDcardbroadcast);
			} catch (Exception e) {
			}
			CCDirector.sharedDirector().pause();
			// Puts the splash over the content while the app is in the background.
			mainHandler.sendEmptyMessage(SELET_CREATESPLASH);
			if (is_MoviewMode()) {

				// The timer, its task and the MediaPlayer are released here; resuming sends
				// SELET_CREATE_MOVIEW when the video is still visible.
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
						video.mPlayer.release();
						video.mPlayer = null;
					}
				}
				PowerControl.enableSleep();
			}
		}
	}


	public void addMovie(Message msg)
	{

		BmaManager.getInstance().Is_NotiPopup(true);

		WakeLockManager.createinsnace(this);
		try {
			PowerControl.disableSleep(true);
			boolean is_video=false;

			// Decides whether an earlier video view is still in the frame and can be reused.
			for(int i=0; i< BmaManager.frame.getChildCount();i++)
			{
				if(BmaManager.frame.getChildAt(i).equals(video))
					is_video=true;
			}

			CCDirector.sharedDirector().pause();


			// Move the BMA view off screen while the video plays
			FrameLayout.LayoutParams p=new FrameLayout.LayoutParams(100,100);
			p.gravity = Gravity.LEFT | Gravity.TOP;
			p.setMargins((int)(BMA_CO.Util.GetSizeResolution.getInstance().screenWidth*2f), 0, 0, 0);
			BmaManager.getInstance().setLayoutParams(p);

			if(!is_video) {
				video = new WeakReference<>(new VideoView_K(this, "", MoviePath)).get();
				video.setVisibility(View.VISIBLE);
				BmaManager.frame.addView(video);
			}else {
				video.newVideoView_K(this, "", MoviePath);
				video.setVisibility(View.VISIBLE);
			}

			// A new control frame is added on top each time; removeMovie takes it out again.
			video_control = new WeakReference<>(new Video_Control_Frame(this, video)).get();
			BmaManager.frame.addView(video_control);
		} catch (Exception e) {
			// On any failure, two stored preference keys are cleared and a new instance of this
			// activity is started before finishing this one.
			SharedPreferences pref= getSharedPreferences("pref", MODE_PRIVATE);
			SharedPreferences.Editor edit=pref.edit();
			edit.remove("Current_Page");
			edit.remove("runview");
			edit.commit();
			startActivity(new Intent(this, ContainerActivity.class));
			ContainerActivity.this.finish();
		}
	}

	public void removeMovie()
	{

		// Undoes addMovie: director, sleep, music and full-size manager layout come back.
		CCDirector.sharedDirector().resume();
		PowerControl.enableSleep();
		BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
		if (SoundManager.getinstance().check_bgm_on()) {
			SoundManager.getinstance().playBGM();
		}

		if(video!=null)
		{
			// The video view is only hidden, not removed, so addMovie can reuse it.
			video.setVisibility(View.GONE);
		}


		if(video_control!=null)
		{

			video_control.setVisibility(View.GONE);

		}

		BmaManager.frame.removeView(video_control);


		if(BmaPageOption.getinstance().shareSplash!=null )
		{
			BmaPageOption.getinstance().shareSplash.removeSplash();
		}

		FrameLayout.LayoutParams p=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		p.gravity = Gravity.LEFT | Gravity.TOP;
		p.setMargins(0, 0, 0, 0);
		BmaManager.getInstance().setLayoutParams(p);
		Setting.IS_STARTVIEW=false;
		BmaManager.getInstance().NotiPopupShow();
	}

	/**
	 * Volume keys go to the video controls only while a video is visible; the event is passed to
	 * super in every case.
	 */
	public boolean onKeyDown(int keycode, KeyEvent event)
	{
		switch (keycode) {

			case KeyEvent.KEYCODE_VOLUME_UP:
				if (video_control != null) {

					if (is_MoviewMode()) {

						video_control.set_Sound_Up();
					}
				}
				break;

			case KeyEvent.KEYCODE_VOLUME_DOWN:

				if (video_control != null) {
					if (is_MoviewMode()) {

						video_control.set_Sound_Down();
					}
				}
				break;
		}

		return super.onKeyDown(keycode, event);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {

			// The result goes to the billing helper first; super runs only when the helper returns
			// true, and any exception is ignored.
			if (PurchaseAdapter.getinstance().get_Google_InApp().getInappHelper().handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void UpdataPurchase(String id) {

	}

	@Override
	public void StartCall() {
		// Passes this activity to the purchase adapter as its price callback.
		PurchaseAdapter.getinstance().setPrice(this);
	}


	public void setSoundplay()
	{
		// Loads "bgm.mp3" every time but plays it only when music is turned on.
		SoundManager.getinstance().bgm("bgm.mp3");
		if(SoundManager.getinstance().check_bgm_on()) {
			SoundManager.getinstance().playBGM();
		}
	}

	public boolean is_DownloadMessage()
	{
		boolean result = false;
		// A running download or the all-files state consumes the back press and shows the matching
		// toast.
		if(BmaManager.getInstance().nDownloadlistener !=null&&
				(BmaManager.getInstance().nDownloadlistener.Is_Downloading()||
						BmaManager.getInstance().nDownloadlistener.AllDownloadState()))
		{
			if(BmaManager.getInstance().nDownloadlistener.AllDownloadState())
			{
				ContainerMessage.getinstance().Toast(R.string.downloading_allfile);
			}
			else {
				ContainerMessage.getinstance().Toast(R.string.downloading);
			}
			result=true;
		}

		return result;
	}
	public boolean is_MoviewMode()
	{
		boolean video_state = false;
		// Visibility is the test, so after removeMovie sets the view to GONE the mode ends even
		// though the view remains.
		if(video!=null&&video.getVisibility()==View.VISIBLE)
			video_state = true;

		return video_state;
	}
	/**
	 * Checks in priority order, each one consuming the press: splash, pending dialog, loading
	 * dialog, install, manager refusal, video, info menu, web view, option menu, downloads, then a
	 * Scene returning to MAIN. It returns true only when none of them apply, or when the frame is
	 * null.
	 */
	public boolean is_EXIT()
	{

		boolean result =true;
		if (BmaManager.frame != null)
		{
			if(BmaPageOption.getinstance().shareSplash !=null)
			{
				result =false;
			}else {

				if (BmaManager.getInstance().dialog != null)
				{

					// A pending dialog reference is dropped and the press consumed.
					BmaManager.getInstance().dialog = null;
					result = false;

				}else  if (LoadingDialog != null&&LoadingDialog.isShowing())
				{
					result = false;
				}else {
					Setting.getInstance();
					if (Setting.is_installing)
					{
						result = false;
					}else {

						if (!BmaManager.getInstance().is_BackPress())
						{
							result = false;
						}else {

							if (is_MoviewMode()) {

								if (video_control.m_isScreenLock ) {
									video_control.onBackPressed();
									result =false;
								}else {
									// During video the first press shows a toast and starts the
									// two-second window; a second press inside it ends the video.
									if (VIDEO_EXTIT_COUNT == 0) {
										VIDEO_EXTIT_COUNT++;
										exit_handle.sendEmptyMessageDelayed(ContainerActivity.HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
										ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
										result = false;
									} else {

										// Paths are cleared before onCompletion is called with the
										// current player.
										if (video.PathList != null)
											video.PathList.clear();
										video.onCompletion(video.mPlayer);
										result = false;
									}
								}

							} else {

								if(InfoFramlayout!=null
										&& InfoFramlayout.getVisibility()==View.VISIBLE) {

										mainHandler.sendEmptyMessage(ContainerActivity.SELET_REMOVE_INFOMENU);
										result = false;

									}else {

									if (m_webView != null) {
										mainHandler.sendEmptyMessage(ContainerActivity.SELET_REMOVE_WEBVIEW);
										result = false;

									} else {

										if (BmaManager.getInstance().mainOptionButton != null &&BmaManager.getInstance().mainOptionButton.is_mainOptionOpen) {

											BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
											result = false;

										} else {
											if (is_DownloadMessage()) {
												result = false;

											} else {

												// A Scene page goes back to the main view instead of
												// exiting.
												if (BmaManager.getInstance().currentPage != null && BmaManager.getInstance().currentPage instanceof Scene) {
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
		}

		return result;

	}

	void resuming()
	{
		// Runs from onResume or from UnlockReceiver once the screen is unlocked.
		if(AppCheck()) {
			setupMainWindowDisplamode();
			// Pairs with the unregister in onPause.
			registerReceiver(SDcardbroadcast, SDcardInterfilter);
			if (is_MoviewMode()) {
				PowerControl.disableSleep(true);
				// Video was released in onPause, so a new player is requested here.
				mainHandler.sendEmptyMessage(ContainerActivity.SELET_CREATE_MOVIEW);
			} else {
				if (SoundManager.getinstance().check_bgm_on()) {
					SoundManager.getinstance().playBGM();
				}

				// A Main page refreshes its content buttons; every other page is cast to Scene.
				if (BmaManager.getInstance().currentPage != null) {
					if (BmaManager.getInstance().currentPage instanceof Main) {
						Main m = (Main) BmaManager.getInstance().currentPage;
						m.UpdataCountansButton(BmaManager.currentMainIndex);
					} else {
						Scene scene = (Scene) BmaManager.getInstance().currentPage;
						scene.UpdataBundlerButton();
					}
				}
				if(BmaManager.getInstance().getVisibility()==View.GONE)
					BmaManager.getInstance().setVisibility(View.VISIBLE);
			}
			CCDirector.sharedDirector().resume();
		}
	}


	public void priceData(inapp_sale_info data)
	{
		if(IU_Tools.getinstance().networkConnect()) {
			// A new NotiAdapter for the current page is made on each call, and only with a network
			// connection.
			BmaManager.getInstance().notipopAdapter = new NotiAdapter(this,BmaManager.getInstance().currentPage);
			BmaManager.getInstance().notipopAdapter.noti_Call();

		}
	}



	/**
	 * Fires once after unlock, runs resuming, then unregisters itself so later unlocks do nothing.
	 */
	class UnlockReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{


				if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
					resuming();
					if (unlockReceiver != null) {
						unregisterReceiver(unlockReceiver);
						unlockReceiver=null;
					}
				}
		}
	}

	public void setupMainWindowDisplamode()
	{
		View decorView = setSystemUiVisilityMode();
		// Re-applies the flags whenever system UI visibility changes, such as when a swipe shows
		// the bars.
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
		{
			@Override
			public void onSystemUiVisibilityChange(int visibility)
			{
				setSystemUiVisilityMode();
			}
		});
	}

	private View setSystemUiVisilityMode()
	{
		View decorView = getWindow().getDecorView();
		// Immersive sticky mode exists only from KitKat, so older versions keep the default
		// window.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			int options = getWindow().getDecorView().getSystemUiVisibility();
			// e.g. the combined six-flag value matches no single case in isMainWindowMode, so the
			// flags are set again and sizes recomputed.
			if( ! isMainWindowMode(options))
			{
				options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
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
		if(hasFocus)
		{
			setSystemUiVisilityMode();
		}
	}


	public void resettingGetSizeResolution(View decorView)
	{
		// The longer side always becomes the width; a 720 by 1280 decor view gives width 1280 and
		// height 720.
		if(decorView.getHeight() < decorView.getWidth())
		{
			GetSizeResolution_mini.getInstance().screenWidth  = decorView.getWidth();
			GetSizeResolution_mini.getInstance().screenHeight = decorView.getHeight();

		}else {

			GetSizeResolution_mini.getInstance().screenWidth  = decorView.getHeight();
			GetSizeResolution_mini.getInstance().screenHeight = decorView.getWidth();

		}


		// Keeps the first two characters after the major version; "3.1.2" gives "3.1", so 48 is
		// taken off the height.
		String version = Build.VERSION.RELEASE.substring(0, Build.VERSION.RELEASE.indexOf(".")+2);

		if((version.equals("3.0")	|| version.equals("3.1")))
			GetSizeResolution_mini.getInstance().screenHeight-= 48;

		// Scales against a 1280 by 752 base; 1920 by 1080 gives 1.5 and about 1.436.
		GetSizeResolution_mini.getInstance().bsc_widthrate  = (GetSizeResolution_mini.getInstance().screenWidth/1280f);
		GetSizeResolution_mini.getInstance().bsc_heightrate = (GetSizeResolution_mini.getInstance().screenHeight/752f);
	}

	public boolean isMainWindowMode(int currentMode)
	{
		boolean is = true;

		// Compares the whole value with each single flag, so a value with two or more flags, or
		// none, gives false.
		switch(currentMode)
		{
			case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
			case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:
			case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION:
			case View.SYSTEM_UI_FLAG_LAYOUT_STABLE:
			case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:
				break;
			default :
				is = false;
				break;
		}
		return is;
	}
	@Override
	public void Message(String msg) {
		// Can be called from any thread, such as the database worker; the text reaches the loading
		// dialog through mainHandler under the "DATA" key.
		Message message =new Message();
		Bundle data = new Bundle();
		data.putString("DATA",msg);
		message.what = SELET_LOADING_DIALOG_MESSAGE;
		message.setData(data);
		mainHandler.sendMessage(message);

	}
}
