/*
 * Hosts the whole app in one landscape activity. It asks for storage permission on Android 6+,
 * then builds a shared root FrameLayout holding the BmaManager view and a splash, prepares the
 * database on a worker thread, and opens either the main view or a view named in the launching
 * intent. Any code that changes views sends a SELET_* code to mainHandler, so that work runs on
 * the UI thread; worker threads report back the same way. Pausing stops sound, the cocos2d
 * director and any video. Resuming waits for the device to be unlocked, then restores them. Back
 * presses go through is_EXIT, which closes the top overlay first and exits only on a second press
 * within two seconds. State is shared through static singletons such as BmaManager, BmaPageOption
 * and SoundManager.
 */
package taltemex.cont.smart_phonics5;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import billing.db.DbAdapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2d.nodes.CCDirector;

public class ContainerActivity  extends AppCompatActivity  implements  PurchaseListener, PriceDataCallBack, dialogMessageInterface {

	/**
	 * Runs once, when the class is first loaded, before any onCreate. If the library can't be
	 * found, an UnsatisfiedLinkError stops the class from initializing and the activity can't
	 * start.
	 */
	static
	{
		System.loadLibrary("mini"); // Mini is Native code류
	}
	/**
	 * Self-reference set in onCreate and init. The anonymous handlers, runnables and dialog
	 * listeners use it to reach the activity.
	 */
	private ContainerActivity conteActivity;
	public VideoView_K video = null;
	public Video_Control_Frame video_control = null;
	/**
	 * Back-press counters for the main view and for video playback. exit_handle puts each back to
	 * 0 two seconds after it was raised, and that gives the double-press window.
	 */
	private int EXTIT_COUNT = 0, VIDEO_EXTIT_COUNT = 0;
	public InfoFramlayout InfoFramlayout;
	public CustomWebView m_webView = null;
	/**
	 * Each code is a Message.what value that selects one case in mainHandler.handleMessage. A new
	 * code needs a distinct value and its own case, or its messages do nothing.
	 */
	public static final int SELET_MOVIEW = 0,
			SELET_REMOVE_MOVIEW = 1,
			SELET_CREATE_MOVIEW = 3,
			SELET_CREATE_INFOMENU = 4,
			SELET_REMOVE_INFOMENU = 5,
			SELET_REMOVE_SPLASH = 6,
			SELET_CREATE_WEBVIEW = 7,
			SELET_REMOVE_WEBVIEW = 8,
			SELET_LOADINGDIALOG = 9,
			SELET_LOADINGDIALOG_DISMISS = 10,
			SELET_CREATESPLASH = 11,
			SELET_PAUSE_SPLASH = 12,
			SELET_NOTIY = 111111,
			SELET_LOADING_DIALOG_MESSAGE = 121111, //스플래쉬 프로그레스
			SELET_START_VIEW = 9999;
	/**
	 * These are read only by exit_handle. They share the values 0 and 1 with SELET_MOVIEW and
	 * SELET_REMOVE_MOVIEW, but they go to a different handler, so the two sets never meet.
	 */
	public static final int HANDLE_EXTIT_MAINVIEW_MESSAGE = 0, HANDLE_EXTIT_VIDEO_MESSAGE = 1;
	/**
	 * addMovie reads this path when it builds or reloads the video view, so it has to be set
	 * before SELET_MOVIEW is sent.
	 */
	public String MoviePath;
	public AndroidBroadCast SDcardbroadcast = null;
	public IntentFilter SDcardInterfilter = null;
	public ProgerssDialog LoadingDialog;
	/**
	 * Static, so these flags outlive any one activity instance. init sets language from
	 * is_LanguageKor. When is_force_KOR is true, NotiPopupdata.is_KOR is forced true whatever the
	 * locale or time zone.
	 */
	public static boolean check_first_start = true, language = false, is_force_KOR = false;
	/**
	 * While false, onResume and onPause skip their work, a loading dialog is never dismissed, and
	 * back presses get the default Activity behavior.
	 */
	public boolean is_AppStart = false;
	ImageView splash = null;
	/**
	 * Set true at the end of init, on both the first-launch branch and the rebuild branch.
	 */
	public boolean CheckInit = false;
	/**
	 * Non-null only while a resume that happened under the lock screen is waiting for
	 * ACTION_USER_PRESENT.
	 */
	protected UnlockReceiver unlockReceiver = null;

	/**
	 * Gets only the delayed reset messages from onBackPressed and is_EXIT. When a message arrives,
	 * the matching counter goes back to 0 and the first press has to be repeated.
	 */
	public Handler exit_handle = new Handler ()	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case  HANDLE_EXTIT_MAINVIEW_MESSAGE :
					EXTIT_COUNT = 0; // 1번 백버튼 클릭후 2초 후 0으로 초기화
					break;
				case HANDLE_EXTIT_VIDEO_MESSAGE :
					VIDEO_EXTIT_COUNT = 0; // 1번 백버튼 클릭후 2초 후 0으로 초기화
					break;

			}

		};
	};

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread. The
	 * worker threads in DataSetup and the Message callback post here instead of touching views
	 * themselves.
	 */
	public Handler mainHandler = new Handler ()
	{
		@Override
		public void handleMessage(Message msg)
		{

			switch(msg.what)
			{


				case SELET_START_VIEW :
					// Undoes the pause taken during database setup in DataSetup. CreateStartBMA
					// then loads the first view.
					CCDirector.sharedDirector().resume();
					CreateStartBMA();
					BmaManager.frame.removeView(splash);
					if(splash != null)
					{
						splash.setBackgroundResource(0);
						splash = null;
					}
					break;
				case SELET_MOVIEW : //동영상 보기 모드
					addMovie(msg);
					break;

				case SELET_REMOVE_MOVIEW : /*동영상 종료*/
					removeMovie();
					break;
				// Sent by resuming in movie mode. It rebuilds the media player that onPause
				// released. The video view itself was kept, because is_MoviewMode required it to
				// be non-null and visible.
				case SELET_CREATE_MOVIEW :
					video.mediaplayerCreate();

					break;
				case SELET_CREATE_INFOMENU : //정보 메뉴 보기
					// Any info layout already present is taken out first, so the frame never holds
					// two of them.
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

				case SELET_REMOVE_INFOMENU :
					// This case assumes an info layout exists. is_EXIT sends it only after
					// checking that InfoFramlayout is non-null and visible. Touch on the current
					// page is turned back on as the overlay closes.
					BmaManager.getInstance().currentPage.setTouchEnable();
					BmaManager.frame.removeView(InfoFramlayout);
					InfoFramlayout.setVisibility(View.INVISIBLE);
					InfoFramlayout.removeAllViews();
					InfoFramlayout = null;
					break;
				case SELET_REMOVE_SPLASH :
					// If a shared splash exists, it is removed. If not, only touch on the current
					// page is turned back on.
					if(BmaPageOption.getinstance().shareSplash != null)
					{
						BmaPageOption.getinstance().shareSplash.removeSplash();
					}
					else
					{
						if(BmaManager.getInstance().currentPage != null)
						{
							BmaManager.getInstance().currentPage.setTouchEnable();
						}
					}
					break;

				case SELET_CREATE_WEBVIEW :
					// Any open web view is closed and removed. m_webView is therefore null
					// afterwards in both cases, so a fresh CustomWebView is created every time.
					if(m_webView != null)
					{
						m_webView.onBackPressed();
						BmaManager.frame.removeView(m_webView);
						m_webView.removeAllViews();
						m_webView = null;
					}

					if(m_webView == null)
					{
						m_webView = new CustomWebView(conteActivity);
						BmaManager.frame.addView(m_webView);
					}

					m_webView.setVisibility(View.VISIBLE);

					break;
				case SELET_REMOVE_WEBVIEW :
					if(m_webView != null)
					{
						BmaManager.getInstance().currentPage.setTouchEnable();
						BmaManager.frame.removeView(m_webView);

						m_webView.setVisibility(View.INVISIBLE);
						m_webView.removeAllViews();
						m_webView.onBackPressed();
						m_webView = null;
					}
					break;

				case SELET_LOADINGDIALOG :
					String title = "";
					// msg.arg1 is treated as a string resource id. sendEmptyMessage leaves arg1 at
					// 0, getString(0) throws Resources.NotFoundException, and the catch falls back
					// to the waiting text. A title shorter than 2 characters falls back the same
					// way.
					try
					{
						title = conteActivity.getString(msg.arg1);
						if(title.length() < 2)
						{
							title =	conteActivity.getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
						}
					}
					catch (Exception e)
					{
						title = conteActivity.getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
					}

					// The first request creates and shows the dialog. Later requests only change
					// its text, so a single dialog is reused until it is dismissed.
					if(LoadingDialog == null)
					{
						LoadingDialog = ProgerssDialog.dialog(conteActivity, "", null);
						LoadingDialog.show(title);
					}
					else
					{
						LoadingDialog.getTv().setText(title);
					}
					break;

				case SELET_LOADINGDIALOG_DISMISS :

					// The dialog is dismissed only once the app has started. Before that, this
					// message leaves the dialog showing.
					if(is_AppStart == true)
					{
						if(LoadingDialog != null)
						{
							LoadingDialog.dismiss();
							LoadingDialog = null;
						}
					}
					break;
				case SELET_CREATESPLASH :
					// A splash is added on pause only when none is present and is_buy is false.
					// The WeakReference.get() call returns the new Splash at once. shareSplash and
					// the frame then keep it alive.
					if(BmaPageOption.getinstance().shareSplash == null)
					{
						if(BmaManager.getInstance().is_buy == false)
						{
							BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash = new WeakReference<>(new Splash(BmaPageOption.getinstance().shareActivity)).get());
						}
					}
					break;
				case SELET_PAUSE_SPLASH :
					// Every Splash child in the frame is told to pause its removal. The BmaManager
					// view is made visible again if it was hidden.
					if(BmaPageOption.getinstance().shareSplash != null)
					{
						for (int idx = 0; idx < BmaManager.frame.getChildCount(); idx++)
						{
							View v = BmaManager.frame.getChildAt(idx);
							if(v instanceof Splash)
							{
								((Splash) v).PauseremoveSplash();
							}
						}

					}

					if(BmaManager.getInstance().getVisibility() == View.GONE)
					{
						BmaManager.getInstance().setVisibility(View.VISIBLE);
					}
					break;
				case SELET_NOTIY : // Notipopup 데이터 다운로드
					// Passing null is fine, because priceData ignores its argument.
					priceData(null);
					break;
				case SELET_LOADING_DIALOG_MESSAGE :
					Bundle bundle = msg.getData();
					// The text comes from the "DATA" key that Message() puts in the bundle.
					// LoadingDialog has to exist already. In DataSetup, SELET_LOADINGDIALOG is
					// queued on this same handler before the worker thread starts, so it is
					// handled first.
					final String message = bundle.getString("DATA");
					LoadingDialog.getTv().setText(message);
					break;


			}
		}

	};


	/** Set up the UI and background operations for the activity */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		conteActivity = this;
		BmaPageOption.getinstance().shareActivity = this;
		// Full-screen mode is applied before the permission check, so the placeholder screen is
		// immersive too.
		setupMainWindowDisplamode();
		// Without the permission, only a loading background is shown. onRequestPermissionsResult
		// calls AppStart later, once the user grants it.
		if(checkPermission() == true) // 옷. 6+ permission check
		{
			AppStart();
		}
		else
		{
			FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			FrameLayout loading = new FrameLayout(this);
			loading.setLayoutParams(frameLayout);
			loading.setBackgroundResource(R.drawable.loading);
			setContentView(loading);
		}

	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	public void AppStart()
	{
		init();
	}

	public void init()
	{
		conteActivity = this;
		BmaPageOption.getinstance().shareActivity = this;
		SDcardbroadcast = new AndroidBroadCast();
		SDcardInterfilter  = new IntentFilter();
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		SDcardInterfilter.addDataScheme("file");
		// The receiver is unregistered in onPause and registered again in resuming, so the two
		// stay paired over the activity's lifecycle.
		registerReceiver(SDcardbroadcast,SDcardInterfilter);
		Display display = getWindowManager().getDefaultDisplay();
		GetSizeResolution.getinstance().setDisplay(display);
		GetSizeResolution_mini.getInstance().setDisplay(display);
		IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);
		WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);
		Setting.setContentsPath();

		// A forced-Korean build skips the locale check. Otherwise the flag needs both the Korean
		// language and the Seoul time zone.
		if(is_force_KOR != false )
		{
			NotiPopupdata.is_KOR = true;	/* 한국전용 APP의 경우 */
		}
		else //전체 버전은 한국인지를 설정한다.
		{
			NotiPopupdata.is_KOR = is_NOTI_LanguageKor(); //java.util 안에 존재하는 Timezone을 사용하여 한국이면 true 아니면 false를 반환한다.
		}

		language = is_LanguageKor();
		// BmaManager.frame is static. It is null on first launch and still set when an activity is
		// created again in the same process, which takes the rebuild branch below.
		if(BmaManager.frame == null)
		{
			//splash 화면이 들어가는부분이다.
			final android.widget.FrameLayout.LayoutParams frameparam = new android.widget.FrameLayout.LayoutParams
			(android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT);
			frameparam.gravity = android.view.Gravity.CENTER;
			BmaManager.frame = new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);
			setContentView(BmaManager.frame);
			FileWriteRead.aesstatus = true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH = "loading.png";
			BmaPageOption.isDebug = false;
			BmaPageOption.isOpening = false;
			BmaManager.frame.setBackgroundColor(Color.TRANSPARENT);
			// The manager view goes in at index 0. The splash added next is drawn above it.
			BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
			BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash = new WeakReference<>(new Splash(conteActivity)).get());
			// DataSetup ends by sending SELET_START_VIEW, which removes the splash and loads the
			// first view.
			DataSetup();
		}
		else
		{
			
			// 기존 인덱스를 보관한 뒤 매니저를 다시 만든다.
			int partindex = BmaManager.getInstance().currentPartIndex,
				pageindex = BmaManager.getInstance().currentPageIndex, 
				seasneindex = BmaManager.getInstance().currentSceneIndex,
				mainindex = BmaManager.getInstance().currentMainIndex;
			
			BmaManager.getInstance();
			// The four indices were copied into locals because purging drops the manager. They are
			// written into the new instance after its view is added to the new frame.
			BmaManager.purgeBmaManager();
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			final android.widget.FrameLayout.LayoutParams frameparam = new android.widget.FrameLayout.LayoutParams
			(android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT);
			frameparam.gravity = android.view.Gravity.CENTER;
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
			BmaManager.getInstance().currentSceneIndex = seasneindex;
			BmaManager.getInstance().currentMainIndex = mainindex;
			// The rebuild skips DataSetup and the splash and goes straight to the start view, with
			// the load type marked RESTART.
			BmaManager.CONTAINER_LOAD_TYPE = "RESTART";
			mainHandler.sendEmptyMessage(SELET_START_VIEW);

	}
		// This assignment sits after the if/else, so both branches reach it.
		CheckInit = true;
	}

	public boolean checkPermission() //옷. 6+ permission check
	{
		boolean result = false;
		// Before Android 6, storage permission comes with installation, so the method returns
		// true. On 6+ without the grant, it shows an undismissable dialog whose button requests
		// the permission with request code 0, and it returns false. AppCheck also calls this
		// method, so a missing grant at finish or resume shows the dialog again.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			isPermissionCheckPassed = false;
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setMessage(getResources().getString(R.string.writepermission_reason));
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.Confirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
							}
						});
				dialog.show();
				dialog.setCancelable(false);
			}
			else
			{
				result = true;

			}
		}
		else
		{
			isPermissionCheckPassed = true;
			result = true;
		}
		return result;
	}
	/**
	 * Set true below Android 6 and when the storage grant arrives. checkPermission resets it to
	 * false at the start of each check on 6+.
	 */
	boolean isPermissionCheckPassed = false;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// An empty grantResults, as happens when the request is interrupted, is ignored. No dialog
		// appears and nothing starts.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
			&& grantResults.length > 0)
		{
			if(requestCode == 0) //storage 권한 체크 requestCode == 0
			{
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					isPermissionCheckPassed = true;
					AppStart();
				}
				else if(grantResults[0] ==  PackageManager.PERMISSION_DENIED)
				{
					//권한을 허용하지 않은 항목이
					if (shouldShowRequestPermissionRationale(permissions[0]))
					{

						AlertDialog dialog = new AlertDialog.Builder(this).create();
						String msg = String.format(getResources().getString(R.string.writestrogepermission_denied_exit), getResources().getString(R.string.app_name));
						dialog.setMessage(msg);
						dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.Confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										terminateActivity();
									}
								});
						dialog.show();
						dialog.setCancelable(false);
					}
					else
					{
						AlertDialog dialog = new AlertDialog.Builder(this).create();
						dialog.setMessage(getResources().getString(R.string.writestrogepermission_denied));
						dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.yes),
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + conteActivity.getPackageName()));
										conteActivity.startActivity(intent);
										conteActivity.finish();
									}
								});
						dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.no),
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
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
	 * The activity finishes first. About 100 ms later the whole process is killed from the main
	 * thread, after the loop looks up this app's entry among the running processes.
	 */
	public void terminateActivity()
	{
		ContainerActivity.this.finish();
		new Handler() {
			public void handleMessage(Message msg) {
				ActivityManager am = (ActivityManager) conteActivity.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo info : list) {

					if (info.processName.equals(conteActivity.getApplicationInfo().processName)) {
						info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
						break;
					}
				}
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			;
		}.sendEmptyMessageDelayed(0, 100);
	}
	public boolean is_NOTI_LanguageKor()
	{
		boolean is_kor = false;
		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		TimeZone timezone = TimeZone.getDefault();
		String KOR = "Asia/Seoul";
		// Both conditions are needed. For example, Korean language with a London time zone gives
		// false.
		if(KOR.equals(timezone.getID()) == true && strLanguage.equals("ko") == true)
		{
			is_kor = true;
		}
		return is_kor;
	}

	public boolean is_LanguageKor()
	{
		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		return strLanguage.equals("ko");
	}

	/**
	 * The outer runnable is posted to the main looper, so SettingDB runs on the UI thread. Only
	 * the update or creation work runs on a worker thread. An empty database is either updated
	 * from an existing file or created new. A non-empty one is updated only when
	 * DB_insertCount_Check says so. Every path shows the loading dialog first and ends with
	 * SELET_START_VIEW, which resumes the director paused here.
	 */
	public void DataSetup()
	{
		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				DbAdapter.getInstance().SettingDB(conteActivity);
				if (DbAdapter.getInstance().is_Null() == true)
				{
					mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
					new Thread()
					{
						@Override
						public void run()
						{
							if (DbAdapter.getInstance().CHECKDBFILE() == true)
							{

								CCDirector.sharedDirector().pause();
								DbAdapter.getInstance().setDilogMessage(conteActivity);
								DbAdapter.getInstance().UPDATA();

							}
							else //없다면 새로운 db 생성
							{
								CCDirector.sharedDirector().pause();
								DbAdapter.getInstance().setDilogMessage(conteActivity);
								DbAdapter.getInstance().setDB();
								//새로운 DB 등록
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
						@Override
						public void run()
						{

							if (DbAdapter.getInstance().DB_insertCount_Check())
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

	public void CreateStartBMA()
	{

		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				// init sets isOpening to false before reaching here, so that path starts with
				// PageNumber 0.
				if(BmaPageOption.isOpening == true)
				{
					BmaPageOption.PageNumber = 10;
					BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
				}
				else
				{
					BmaPageOption.PageNumber = 0;
					Intent data = getIntent();
					String loadView = "";
					// A missing INTERATION extra means "MAIN". A null intent leaves loadView
					// empty, and that also falls to the main branch.
					if(data != null )
					{
						BmaManager.getInstance().mLoadIntent = data;
						loadView = data.getStringExtra("INTERATION");
						if(loadView == null)
						{
							loadView = "MAIN";
						}
					}
					// The intent supplies the part, page, scene and main indices. Missing extras
					// default to 0, except the page, which defaults to 1. Billing is registered
					// with false here, while the main branch passes true only when a network
					// connection is present.
					if(loadView.equals("INTERATION"))
					{
						// 상품등록을 먼저하고 index 값을 추출
						PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity, false, Setting.MARTKET_SETTING);
						BmaManager.CONTAINER_LOAD_TYPE = "INTERATION";
						BmaManager.currentMainIndex = data.getIntExtra("MAIN_INDEX", 0);
						BmaManager.currentPageIndex = data.getIntExtra("CURRENTPAGE", 1);
						BmaManager.currentPartIndex = data.getIntExtra("PART_INDEX", 0);
						BmaManager.currentSceneIndex = data.getIntExtra("SENE_INDEX", 0);
						BmaManager.getInstance().LoadContainerView("INTERATION");
						BmaManager.getInstance().isWifiWarning = false;
						setSoundplay();

					}
					else
					{
						if(IU_Tools.getinstance().networkConnect() == true)
						{
							PurchaseAdapter.getinstance().setBillingAdapter(conteActivity,conteActivity,true, Setting.MARTKET_SETTING); //market regist part start
						}
						else
						{

								PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity, false, Setting.MARTKET_SETTING); //market regist part start

						}
						BmaManager.getInstance(conteActivity).LoadMainView(); //main으로 되돌아간다
						setSoundplay();

					}


				}

			}
		});
	}


	@Override
	public void finish()
	{
		// The activity finishes first. Views are unbound and the BGM setting cleared only when
		// AppCheck passes, so a missing permission or an absent manager skips the cleanup.
		super.finish();
		if(AppCheck() == true)
		{
			ViewUnbindHelper.unbindReferences(BmaManager.frame);
			SoundManager.getinstance().remove_check_bgm_value();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		DbAdapter.getInstance().close();
		BmaManager.purgeBmaManager();
		SoundManager.getinstance().ReleaseBGM();
		SoundManager.destory();
		SDcardbroadcast = null;
		// The process is killed after the cleanup. Its threads and static singletons go with it,
		// and the next launch starts in a new process.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	@Override
	public void onBackPressed()
	{
		// Example: the first accepted press makes EXTIT_COUNT 1, shows a toast and schedules a
		// reset in 2000 ms. A second press 1.5 s later makes it 2 and the activity exits. After 3
		// s the count is back to 1 and only the toast appears again.
		if(is_AppStart == false)
		{
			super.onBackPressed();
		}
		else if(is_EXIT() == true)
		{
			EXTIT_COUNT++;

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

	public boolean AppCheck()
	{
		// All three must hold: storage permission granted, Setting.NullCheck false, and a manager
		// instance present. finish and resuming both rely on it.
		return checkPermission()  == true && Setting.NullCheck() == false && BmaManager.getInstance() != null;
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		if(is_AppStart)
		{
			BmaManager.getInstance().is_pause = false;
			ContainerActivity.this.overridePendingTransition(0, 0);
			// 디바이스 록킹을 검사한다.
			KeyguardManager cnsKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// While the lock screen is up, resuming is put off until ACTION_USER_PRESENT arrives.
			// Without a lock, it runs at once.
			if (cnsKeyguardManager.inKeyguardRestrictedInputMode())
			{
				IntentFilter unlockReceiverfilter = new IntentFilter();
				unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
				// One still waiting from an earlier resume under the lock goes first, so resuming runs once.
				if (unlockReceiver != null) unregisterReceiver(unlockReceiver);
				unlockReceiver = new UnlockReceiver();
				registerReceiver(unlockReceiver, unlockReceiverfilter);
			} else //lock 을하지 않을경우 resuming을 바로실행한다.
			{
				resuming();
			}

			// Coming back from an event popup resumes the director, refreshes the popup's purchase
			// state, drops the popup and restarts the BGM if it is on.
			if (BmaManager.getInstance().isEventPopupOpen)
			{
				final CCDirector director = CCDirector.sharedDirector();
				director.resume();
				if (BmaManager.getInstance().popup != null)
				{
					BmaManager.getInstance().popup.UpdataPurchase(null);
					BmaManager.getInstance().popup = null;
					if (SoundManager.getinstance().check_bgm_on() == true)
					{
						SoundManager.getinstance().playBGM();
					}
				}

				BmaManager.getInstance().isEventPopupOpen = false;
			}
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(is_AppStart)
		{
			BmaManager.getInstance().is_pause = true;
			SoundManager.getinstance().StopBGM();
			try
			{
				// unregisterReceiver throws IllegalArgumentException when the receiver isn't
				// registered, for example when resuming skipped registration because AppCheck
				// failed. The catch swallows that.
				unregisterReceiver(SDcardbroadcast);
			}
			catch (Exception e)
			{
			}
			CCDirector.sharedDirector().pause();
			// Queues a splash so that it covers the screen when the user comes back.
			mainHandler.sendEmptyMessage(SELET_CREATESPLASH);
			// The timers and the media player are freed while paused. The view itself stays, and
			// resuming rebuilds the player through SELET_CREATE_MOVIEW.
			if (is_MoviewMode())
			{
				if (video != null)
				{
					if(video.timer != null)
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

	/******************************************************************************************************************/
	//                                               동영상 부문
	/******************************************************************************************************************/

	public void addMovie(Message msg)   //동영상 부문
	{

		BmaManager.getInstance().Is_NotiPopup(true);

		WakeLockManager.createinsnace(this);
		try
		{
			PowerControl.disableSleep(true);
			boolean is_video = false;
			// Checks whether the video view is already a child of the frame. If it is, it is
			// reloaded with the new path instead of a second one being added.
			for (int i = 0; i < BmaManager.frame.getChildCount(); i++)
			{
				if (BmaManager.frame.getChildAt(i).equals(video) == true)
				{
					is_video = true;
				}
			}

			CCDirector director;
			director = CCDirector.sharedDirector();
			director.pause();

			// 동영상 재생 중에는 BMA 화면을 화면 밖으로 밀어낸다.
			android.widget.FrameLayout.LayoutParams p = new android.widget.FrameLayout.LayoutParams(100, 100);
			p.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;  // 왼쪽 위
			// The manager view is shrunk to 100x100 and given a left margin of twice the screen
			// width. For example, a 1280-pixel screen gives a margin of 2560, which puts it fully
			// off screen.
			p.setMargins((int) (BMA_CO.Util.GetSizeResolution.getInstance().screenWidth * 2f), 0, 0, 0);
			BmaManager.getInstance().setLayoutParams(p);
			if (is_video == false)
			{
				video = new WeakReference<>(new VideoView_K(this, "", MoviePath)).get();
				video.setVisibility(View.VISIBLE);
				BmaManager.frame.addView(video);
			}
			else
			{
				video.newVideoView_K(this, "", MoviePath);
				video.setVisibility(View.VISIBLE);
			}

			// A new control frame is added on each call. removeMovie takes it out of the frame.
			video_control = new WeakReference<>(new Video_Control_Frame(this, video)).get();
			BmaManager.frame.addView(video_control);

		}
		catch (Exception e)
		{
			// On any failure, the saved "Current_Page" and "runview" preferences are cleared and
			// the activity starts over as a new instance.
			SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.remove("Current_Page");
			editor.remove("runview");
			editor.commit();

			Intent intent = new Intent(ContainerActivity.this, ContainerActivity.class);
			startActivity(intent);
			ContainerActivity.this.finish();
		}
	}

	public void removeMovie()   //제어 컨트롤 프래임을 닫는다./
	{
		// Undoes addMovie: the director and sleep go back to normal, the load type becomes MAIN,
		// the BGM resumes if on, the manager view fills the screen again, and the notice popup is
		// shown.
		final CCDirector director;
		director = CCDirector.sharedDirector();
		director.resume();
		PowerControl.enableSleep();
		BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
		if (SoundManager.getinstance().check_bgm_on() == true)
		{
			SoundManager.getinstance().playBGM();
		}

		if (video != null)
		{
			// The video view only becomes GONE and stays in the frame, so is_MoviewMode turns
			// false and the next addMovie reuses the view.
			video.setVisibility(View.GONE);
		}

		if (video_control != null)
		{
			video_control.setVisibility(View.GONE);
		}
		BmaManager.frame.removeView(video_control);
		if (BmaPageOption.getinstance().shareSplash != null)
		{
			BmaPageOption.getinstance().shareSplash.removeSplash();
		}

		android.widget.FrameLayout.LayoutParams p = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT);
		p.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;  // 왼쪽 위
		p.setMargins(0, 0, 0, 0);


		BmaManager.getInstance().setLayoutParams(p);
		Setting.IS_STARTVIEW = false;
		BmaManager.getInstance().NotiPopupShow();
	}


	//하드볼륨 이용해서 동영상 플레이시 소리 조절
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In movie mode with controls present, volume keys go to the video control. The event is
		// passed to the superclass in every case.
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_VOLUME_UP:
				if(video_control != null && is_MoviewMode() == true)
				{
					video_control.set_Sound_Up();
				}
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if(video_control != null && is_MoviewMode() == true)
				{
					video_control.set_Sound_Down();
				}
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/******************************************************************************************************************/
	//                                               Billing  부문
	/******************************************************************************************************************/

	@Override  // 빌링 인터페이스 : 기본 빌링 리턴값이 내부적으로 나와야함
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		try
		{
			// The in-app billing helper gets the result first, and the superclass is called only
			// when the helper returns true. Any exception, for example billing not set up yet, is
			// swallowed.
			if(PurchaseAdapter.getinstance().get_Google_InApp().getInappHelper().handleActivityResult(requestCode,resultCode,data) == true)
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
		catch (Exception e) {}
	}

	@Override
	public void UpdataPurchase(String ItemData)
	{

	}

	@Override
	public void StartCall()
	{
		// Asks for prices with this activity as the PriceDataCallBack. The result arrives in
		// priceData.
		PurchaseAdapter.getinstance().setPrice(this);
	}
	/******************************************************************************************************************/
	//                                                SOUND  부문
	/******************************************************************************************************************/

	public void setSoundplay()
	{
		// The track is loaded every time, but it plays only when the user's BGM setting is on.
		SoundManager.getinstance().bgm("bgm.mp3");
		if (SoundManager.getinstance().check_bgm_on() == true)
		{
			SoundManager.getinstance().playBGM();
		}
	}


	/******************************************************************************************************************/
	//                                                 MESSAGE 부문
	/******************************************************************************************************************/

	/// 다운로드 중이라 클릭을 막아야 하면 true
	public boolean is_DownloadMessage()
	{
		// Reports true and shows a toast while a download is running. When the all-files state
		// holds, its message wins over the single-download one. Without a listener, it reports
		// false.
		if(BmaManager.getInstance().nDownloadlistener != null)
		{
			if (BmaManager.getInstance().nDownloadlistener.Is_Downloading() == true
				|| BmaManager.getInstance().nDownloadlistener.AllDownloadState() == true)
			{
				if (BmaManager.getInstance().nDownloadlistener.AllDownloadState() == true)
				{
					ContainerMessage.getinstance().Toast(R.string.downloading_allfile);
				}
				else
				{
					ContainerMessage.getinstance().Toast(R.string.downloading);

				}
				return true;
			}
		}

		return false;
	}

	/******************************************************************************************************************/
	//                                               ON BACK PRESS 부문
	/******************************************************************************************************************/

	public boolean is_MoviewMode()
	{
		// Video mode means a video view exists and is visible. removeMovie sets the view to GONE,
		// which ends it.
		return video != null && video.getVisibility() == View.VISIBLE;
	}
	public boolean is_EXIT()
	{
		// The checks run in a fixed order: splash, manager dialog, loading dialog, installation,
		// the manager's own back handling, video, info menu, web view, option menu and downloads.
		// The first one that applies handles the press and returns false. Only when none applies,
		// or when there is no frame at all, is the press allowed to count toward exiting.
		if(BmaManager.frame != null)
		{
			if (BmaPageOption.getinstance().shareSplash != null)
			{
				return false;
			}
			else if (BmaManager.getInstance().dialog != null)
			{
				// The dialog reference is cleared here, so the next back press moves on to the
				// later checks.
				BmaManager.getInstance().dialog = null;
				return false;
			}
			else if (LoadingDialog != null && LoadingDialog.isShowing() == true)
			{
				return false;
			}
			else
			{
				if (Setting.getInstance().is_installing == true)
				{
					return false;
				}
				else if (BmaManager.getInstance().is_BackPress() == false)
				{
					return false;
				}
				else
				{
					if (is_MoviewMode() == true)
					{
						// With the screen locked, the control frame handles the press. Otherwise
						// the first press shows a toast and opens a 2-second window. A second
						// press within that window clears the playlist and runs the completion
						// handler to end playback.
						if (video_control.m_isScreenLock == true)
						{
							video_control.onBackPressed();
							return false;
						}
						else
						{

							if (VIDEO_EXTIT_COUNT == 0)
							{
								VIDEO_EXTIT_COUNT++;
								exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
								ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
								return false;
							}
							if (video.PathList != null)
							{
								video.PathList.clear();
							}

							video.onCompletion(video.mPlayer);
							return false;
						}
					}
					else if (InfoFramlayout != null && InfoFramlayout.getVisibility() == View.VISIBLE)
					{
						mainHandler.sendEmptyMessage(SELET_REMOVE_INFOMENU);
						return false;
					}
					else if (m_webView != null)
					{
						mainHandler.sendEmptyMessage(SELET_REMOVE_WEBVIEW);
						return false;
					}
					else if (BmaManager.getInstance().mainOptionButton != null && BmaManager.getInstance().mainOptionButton.is_mainOptionOpen == true)
					{
						BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
						return false;
					}
					else if (is_DownloadMessage() == true)
					{
						return false;
					}
					else
					{
						return true;
					}
				}
			}
		}
		return true;
	}



	///////////////////////////////////////////////////////////  on Resume //////////////////////////////////////////////

	class  UnlockReceiver extends  BroadcastReceiver //잠금 해제 브로드캐스트를 받아 resuming을 실행한다.
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Runs resuming once after the user unlocks, then unregisters itself so that later
			// unlocks do nothing.
			if(intent.getAction().equals(Intent.ACTION_USER_PRESENT))
			{
				resuming();
				if(unlockReceiver != null )
				{
					unregisterReceiver(unlockReceiver);
					unlockReceiver = null;
				}
			}
		}
	}



	void resuming()
	{
		// Everything here depends on AppCheck. If it fails, the receiver stays unregistered and
		// the director stays paused.
		if(AppCheck()== true)
		{
			setupMainWindowDisplamode();
			registerReceiver(SDcardbroadcast, SDcardInterfilter);
			if (is_MoviewMode() == true)
			{
				// In video mode, sleep is blocked again and the released player is rebuilt.
				// Otherwise the BGM resumes and the current page's buttons are refreshed.
				PowerControl.disableSleep(true);
				mainHandler.sendEmptyMessage(SELET_CREATE_MOVIEW);
			}
			else
			{
				if (SoundManager.getinstance().check_bgm_on() == true)
				{
					SoundManager.getinstance().playBGM();
				}

				if (BmaManager.getInstance().currentPage != null)
				{

					// A Main page refreshes its buttons for the current main index. Any other
					// current page is treated as a Scene.
					if (BmaManager.getInstance().currentPage instanceof Main)
					{
						Main m = (Main) BmaManager.getInstance().currentPage;
						m.UpdataCountansButton(BmaManager.currentMainIndex);
					}
					else //scene일경우
					{
						Scene scene = (Scene) BmaManager.getInstance().currentPage;
						scene.UpdataBundlerButton();
					}
				}

				if (BmaManager.getInstance().getVisibility() == View.GONE)
				{
					BmaManager.getInstance().setVisibility(View.VISIBLE);
				}
			}

			// The director resumes on both paths, after onPause paused it.
			final CCDirector director = CCDirector.sharedDirector();
			director.resume();

		}

	}

	/******************************************************************************************************************/
	//                                              NOTYPOPUP 가격 가져오기
	/******************************************************************************************************************/

	@Override
	public void priceData(inapp_sale_info data)
	{
			// The data argument isn't used. A notice adapter is built for the current page and
			// called only while a network connection is present.
			if(IU_Tools.getinstance().networkConnect() == true)
			{
				BmaManager.getInstance().notipopAdapter = new NotiAdapter(this, BmaManager.getInstance().currentPage);
				BmaManager.getInstance().notipopAdapter.noti_Call();

			}
	}


	/* Android API LEVEL 19 이상에서만 immersive 모드 사용 가능 */
public void setupMainWindowDisplamode()
{

		// Applies the immersive flags now and applies them again whenever the system UI visibility
		// changes, for example when a swipe brings the bars back.
		View decorView = setSystemUiVisilityMode();

		//immersive모드나 lean back모드 전환된 경우, 하단 시스템바 등장에 대응
		decorView.setOnSystemUiVisibilityChangeListener(
				new View.OnSystemUiVisibilityChangeListener()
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
		// This work only for android 4.4+
		View decorView = getWindow().getDecorView();

		// IMMERSIVE_STICKY needs API 19 (KitKat). Older devices get the decor view back with its
		// flags unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// Set the content to appear under the system bars so that the
			// content doesn't resize when the system bars hide and show.

			int currentMode = getWindow().getDecorView().getSystemUiVisibility();
			// Flags are written and sizes recomputed only when isMainWindowMode reports false for
			// the current visibility value.
			if(isMainWindowMode(currentMode) == false)
			{
				// Hide the nav bar and status bar
				final int new_currentMode = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						|View.SYSTEM_UI_FLAG_FULLSCREEN
						|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

				decorView.setSystemUiVisibility(new_currentMode);
				//컨트롤올 들어오는 사이즈에 따라서 중요 변수들이 초기화 되어야한다.
				resettingGetSizeResolution(decorView);

			}
		}
		return decorView;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Regaining focus, for example after a dialog closes, puts the immersive flags back.
		if (hasFocus)
			setSystemUiVisilityMode();
	}

	public void resettingGetSizeResolution(View decorView)
	{
		// The longer side is always stored as the width, so the values stay landscape. For
		// example, a 720x1280 view gives width 1280 and height 720.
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
		//Android 3.0 version like honeycomb => minus motionbar's height
		String version = Build.VERSION.RELEASE.substring(0, Build.VERSION.RELEASE.indexOf(".")+2);
		if(version.equals("3.0") || version.equals("3.1"))
		{
			GetSizeResolution_mini.getInstance().screenHeight = GetSizeResolution_mini.getInstance().screenHeight - 48f; //보통 하단 액션바의 height는 48이다.
		}

		// Scale factors against a 1280x752 layout. For example, 1920x1080 gives 1.5 and about
		// 1.436.
		GetSizeResolution_mini.getInstance().bsc_widthrate = GetSizeResolution_mini.getInstance().screenWidth / 1280f;
		GetSizeResolution_mini.getInstance().bsc_heightrate = GetSizeResolution_mini.getInstance().screenHeight / 752f;
	}

	public boolean isMainWindowMode(int currentMode)
	{
		boolean result = true;
		// The value is compared with single flags for exact equality. Only a value equal to one
		// flag, such as 2, 256, 512, 1024 or 4096, gives true. A combined value such as 5894,
		// which setSystemUiVisilityMode writes, and 0 both give false, so the flags and sizes are
		// applied again on each call.
		switch(currentMode)
		{
			case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION: // 2
			case View.SYSTEM_UI_FLAG_LAYOUT_STABLE: // 256
			case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION: // 512
			case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN: // 1024
			case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY: // 4096
				break;
			default:
				result = false;
				break;
		}

		return result;
	}



	@Override
	public void Message(String str)
	{
		// 데이터를 생성한다.
		Message msg = new Message();
		// This is the dialogMessageInterface callback that DataSetup hands to
		// DbAdapter.setDilogMessage. The text is wrapped under "DATA" and sent to mainHandler, so
		// the dialog is updated on the UI thread even when the caller is a worker thread.
		Bundle bundle = new Bundle();
		bundle.putString("DATA", str);
		msg.what = SELET_LOADING_DIALOG_MESSAGE;
		msg.setData(bundle);
		// 핸들러에 메시지를 보낸다.
		mainHandler.sendMessage(msg);
	}
}
