/*
 * Hosts a content player in one full-screen FrameLayout kept in BmaManager.frame, with the
 * BmaManager view at the bottom and a splash, video, info menu or web view stacked above it. It
 * first checks storage write permission, and AppStart/init runs only once that passes. init
 * prepares the database on a worker thread, then posts SELET_START_VIEW, which opens either the
 * interaction view named in the launch intent or the main view. Other code reaches the UI through
 * mainHandler by sending SELET_* codes, while lifecycle methods pause and resume the cocos2d
 * director, background music and the SD card receiver. Back presses go through is_EXIT, which
 * closes overlays first and needs two presses within two seconds to leave.
 */
package taltemex.cont.dibo_eng;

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
import android.view.Gravity;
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

public  class ContainerActivity extends AppCompatActivity implements PurchaseListener, PriceDataCallBack,dialogMessageInterface
{
	public static boolean check_first_start=true;
	/**
	 * Message codes for exit_handle; each one, delivered two seconds after a first back press,
	 * sets its press counter back to zero.
	 */
	public static final int HANDLE_EXTIT_MAINVIEW_MESSAGE=0;
    public static final int HANDLE_EXTIT_VIDEO_MESSAGE=1;
    /**
     * Set by init from the device language alone; the time zone plays no part here.
     */
    public  static boolean language=false;
    /**
     * When true, init sets NotiPopupdata.is_KOR without checking locale or time zone.
     */
    public  static boolean is_force_KOR=false;
    private ContainerActivity conteActivity;
    /**
     * Counts back presses on the main view; onBackPressed exits when it reaches 2, and the delayed
     * HANDLE_EXTIT_MAINVIEW_MESSAGE resets it.
     */
    private int EXTIT_COUNT=0;
	/**
	 * Same two-press counter for leaving a playing video; is_EXIT raises it and
	 * HANDLE_EXTIT_VIDEO_MESSAGE resets it.
	 */
	private int VIDEO_EXTIT_COUNT=0;
	ImageView splash = null;


	/**
	 * Registers this activity as the shared one and turns on immersive mode before anything else.
	 * If permission is already held, the app starts at once. Otherwise a plain loading background
	 * is shown while the permission dialog is open, and onRequestPermissionsResult calls AppStart
	 * later.
	 */
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        conteActivity=this;
        BmaPageOption.getinstance().shareActivity=this;
        setupMainWindowDisplamode();
        if(checkPermission()){
            AppStart();
        }else
                {


                // Placeholder content only; init replaces it with BmaManager.frame once permission
                // is granted.
                FrameLayout.LayoutParams frameLayout= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                FrameLayout loading=new FrameLayout(this);
                loading.setLayoutParams(frameLayout);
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
    /**
     * Sets up the SD card receiver, screen size singletons, content paths and language flags. It
     * then either builds the frame from scratch or rebuilds it around a manager that already
     * exists. Runs on the UI thread, so the Handlers it creates are tied to the main looper.
     */
    public void init(){


        conteActivity=this;
        BmaPageOption.getinstance().shareActivity=this;
        // The receiver is unregistered in onPause and registered again in resuming, so it is
        // active only while the activity is in the foreground.
        SDcardbroadcast=new AndroidBroadCast();
		SDcardInterfilter=new IntentFilter();
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// Media broadcasts carry a file URI as their data, and an IntentFilter with no data scheme
		// does not match intents that have data, so without this line none of the four actions
		// would arrive.
		SDcardInterfilter.addDataScheme("file");
		registerReceiver(SDcardbroadcast, SDcardInterfilter);

		Display display    = getWindowManager().getDefaultDisplay();
		GetSizeResolution.getinstance().setDisplay(display);
		GetSizeResolution_mini.getInstance().setDisplay(display);
		IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);
		WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);

		Setting.setContentsPath();


        if(is_force_KOR==true)
        {
             NotiPopupdata.is_KOR=true;
        }else
        {
            NotiPopupdata.is_KOR=is_NOTI_LanguageKor();
        }
        language=is_LanguageKor();


		// A null frame means no manager exists in this process yet. The manager view goes in at
		// index 0 so the splash added after it is drawn on top, and DataSetup later sends
		// SELET_START_VIEW.
		if(BmaManager.frame == null)
		{
			FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			frameparam.gravity	 = Gravity.CENTER;

			BmaManager.frame = new FrameLayout( getApplicationContext() );
			BmaManager.frame.setLayoutParams(frameparam);
			setContentView( BmaManager.frame );
            FileWriteRead.aesstatus=true;
            FileWriteRead.setBMA_PATH(this);
            FileWriteRead.SPLASHPATH="loading.png";
			BmaPageOption.isDebug = false;
			BmaPageOption.isOpening	= false;
			BmaManager.frame.setBackgroundColor(Color.TRANSPARENT);

			BmaManager.frame.addView(BmaManager.getInstance( conteActivity ), 0);
			BmaPageOption.getinstance().shareSplash = new WeakReference<Splash>(new Splash(conteActivity)).get();
			BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash);
			DataSetup();
		}else
		{
			// Keep the current position across the manager restart
			int partindex=  BmaManager.getInstance().currentPartIndex;
			int pageindex=  BmaManager.getInstance().currentPageIndex;
			int	seasneindex=BmaManager.getInstance().currentSceneIndex;
			int mainindex=  BmaManager.getInstance().currentMainIndex;

			// Restart path: the old manager is purged and a new frame is built. The four saved
			// indices are then written onto the new instance, and DataSetup and the splash are
			// skipped.
			BmaManager.purgeBmaManager();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			frameparam.gravity	 = Gravity.CENTER;
			BmaManager.frame = new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);

			setContentView( BmaManager.frame );

            FileWriteRead.aesstatus=true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH="loading.png";
			BmaPageOption.isDebug = false;
			BmaPageOption.isOpening     = false;
			BmaManager.frame.addView(BmaManager.getInstance( conteActivity ), 0);

			BmaManager.getInstance().currentPartIndex = partindex;
			BmaManager.getInstance().currentPageIndex = pageindex;
			BmaManager.getInstance().currentSceneIndex= seasneindex;
			BmaManager.getInstance().currentMainIndex = mainindex;
			BmaManager.CONTAINER_LOAD_TYPE="RESTART";
			// Handled on a later pass of the main looper, after init has returned and CheckInit is
			// set.
			mainHandler.sendEmptyMessage(SELET_START_VIEW);

		}
		CheckInit=true;


    }
    /**
     * Set true on pre-M devices and after a grant in onRequestPermissionsResult; a grant found by
     * checkSelfPermission returns true without touching it.
     */
    boolean isPermissionCheckPassed = false;
	/**
	 * Returns true before Android M or when write permission is already granted. Otherwise it
	 * shows a reason dialog whose Confirm button calls requestPermissions with request code 0, and
	 * it returns false. AppCheck also calls this from finish and resuming, so at those points a
	 * missing permission opens the dialog again.
	 */
	public boolean checkPermission(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        	isPermissionCheckPassed = false;
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setMessage(getResources().getString(R.string.writepermission_reason));
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.Confirm),new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								0);
					}
				});


				dialog.show();
				// With the dialog not cancelable, the only way out is Confirm, so the system
				// permission request always follows.
				dialog.setCancelable(false);
			}
			else
			{
				return  true;
			}
		}
		else
		{
			isPermissionCheckPassed = true;
			return  isPermissionCheckPassed;
		}
		return false;
	}

	/**
	 * Handles only request code 0 with at least one result; an empty grantResults array, seen when
	 * the request is interrupted, leaves everything as it was. A grant starts the app. A denial
	 * shows one of two dialogs, depending on whether the system will still show its own prompt
	 * again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if(grantResults.length > 0){
				if(requestCode == 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					isPermissionCheckPassed = true;
					this.AppStart();
				}
				else if (requestCode == 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
					// False after the user picked "don't ask again", so the else branch can only
					// send the user to the system settings.
					if (shouldShowRequestPermissionRationale (permissions[0])) {
						AlertDialog dialog = new AlertDialog.Builder(this).create();
						String msg = String.format(getResources().getString(R.string.writestrogepermission_denied_exit),getResources().getString(R.string.app_name) );
						dialog.setMessage (msg);
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.Confirm),new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								terminateActivity();
							}
						});
						dialog.show();
						dialog.setCancelable(false);

					} else {
						AlertDialog dialog = new AlertDialog.Builder(this).create();
						dialog.setMessage (getResources().getString(R.string.writestrogepermission_denied));
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.yes),new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Opens this package's app details page so the permission can be
								// switched on by hand, then closes the activity.
								Intent intent = new Intent ("android.settings.APPLICATION_DETAILS_SETTINGS").setData (Uri.parse ("package:"+conteActivity.getPackageName()));
								conteActivity.startActivity (intent);
								conteActivity.finish();
							}
						});
						dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.no),new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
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
	 * Finishes the activity, then kills its own process 100 ms later from a Handler on the main
	 * looper, which lets finish() start before the process ends.
	 */
	public  void terminateActivity(){
		this.finish();
		new Handler()
		{
			public void handleMessage (android.os.Message msg) {
				ActivityManager am = (ActivityManager) conteActivity.getSystemService (Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> list =am.getRunningAppProcesses();
				for(ActivityManager.RunningAppProcessInfo info:list){
					if(info.processName.equals(conteActivity.getApplicationInfo().processName)){
						info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
						break;
					}
				}
				android.os.Process.killProcess (android.os.Process.myPid());
			};
		}.sendEmptyMessageDelayed(0, 100);
	}

    /**
     * True only when the default time zone ID is "Asia/Seoul" and the language code is "ko". For
     * example, Korean language with "Europe/Berlin" gives false.
     */
    public boolean is_NOTI_LanguageKor()
    {
        boolean is_kor=false;
        Locale systemLocale =getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();
        TimeZone timeZone=TimeZone.getDefault();
        String KOR="Asia/Seoul";
        if(KOR.equals(timeZone.getID())&&strLanguage.equals("ko"))
        {
            is_kor=true;
        }else
        {
            is_kor=false;
        }
        return is_kor;


    }
    /**
     * Checks the language code only, so "ko" gives true in any time zone.
     */
    public boolean is_LanguageKor()
    {

        Locale systemLocale =getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();
        if(strLanguage.equals("ko"))
        {
            return true;
        }
        return false;

    }

	/**
	 * Posts to the main looper so it runs after init finishes. It shows the loading dialog, then a
	 * worker thread either builds or updates the database, and both paths end by sending
	 * SELET_START_VIEW. The director is paused only when database work actually runs, and
	 * SELET_START_VIEW resumes it.
	 */
	public void DataSetup()
	{
		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				DbAdapter.getInstance().SettingDB(conteActivity);
				// is_Null true means no database is open yet. CHECKDBFILE then picks between
				// updating an existing file with UPDATA and creating one with setDB.
				if(DbAdapter.getInstance().is_Null())
				{
					// arg1 is 0 here, so the SELET_LOADINGDIALOG handler falls back to the default
					// waiting text.
					mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
					new Thread()
					{
						public void run()
						{
							if(DbAdapter.getInstance().CHECKDBFILE())
							{
								CCDirector.sharedDirector().pause();
								// Passes this activity as the dialogMessageInterface, so progress
								// text reaches Message() and from there
								// SELET_LOADING_DIALOG_MESSAGE.
								DbAdapter.getInstance().setDilogMessage(conteActivity);
								DbAdapter.getInstance().UPDATA();
							}else
							{
								CCDirector.sharedDirector().pause();
								DbAdapter.getInstance().setDilogMessage(conteActivity);
								DbAdapter.getInstance().setDB();
							}
							// Sent from the worker thread; mainHandler was made on the UI thread,
							// so the start view is built there.
							mainHandler.sendEmptyMessage(SELET_START_VIEW);
						}
					}.start();
				}else
				{
                    mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
                    new Thread()
					{
						public void run()
						{
							// When a database already exists, UPDATA runs only if this insert
							// count check says it is needed; otherwise the start view opens at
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
	 * init always sets isOpening false, so that path reaches the else branch. It reads the
	 * "INTERATION" extra from the launch intent, and a missing extra is treated as "MAIN".
	 */
	public void CreateStartBMA()
	{
		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				if (BmaPageOption.isOpening)
				{
					BmaPageOption.PageNumber = 10;
					BmaManager.frame.addView(BmaManager.getInstance( conteActivity ), 0);
				}
				else if( BmaPageOption.isOpening == false )
				{
					BmaPageOption.PageNumber = 0;


					Intent data = getIntent();
					// If getIntent() returned null, loadView would stay empty and the main view
					// would open.
					String loadView="";
					if (data != null)
					{
						BmaManager.getInstance().mLoadIntent = data;
						loadView= data.getStringExtra("INTERATION");
						if(loadView==null)
						{
							loadView= "MAIN";
						}
					}

					if(loadView.equals("INTERATION"))
					{
						// The interaction path always passes false as the billing flag, while the
						// main path passes whether a network connection exists.
						PurchaseAdapter.getinstance().setBillingAdapter(conteActivity,conteActivity,false,Setting.MARTKET_SETTING);
						BmaManager.CONTAINER_LOAD_TYPE="INTERATION";
						// Defaults when extras are missing: MAIN_INDEX 0, CURRENTPAGE 1,
						// PART_INDEX 0, SENE_INDEX 0.
						BmaManager.currentMainIndex = data.getIntExtra("MAIN_INDEX", 0);
						BmaManager.currentPageIndex = data.getIntExtra("CURRENTPAGE", 1);
						BmaManager.currentPartIndex = data.getIntExtra("PART_INDEX", 0);
						BmaManager.currentSceneIndex = data.getIntExtra("SENE_INDEX", 0);
						BmaManager.getInstance().LoadContainerView( "INTERATION" );
						BmaManager.getInstance().isWifiWarning = false;
                        setSoundplay();
					}
					else
					{
						if(IU_Tools.getinstance().networkConnect())
						{
							PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity, true, Setting.MARTKET_SETTING);
						}
						else
						{
							PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity, false, Setting.MARTKET_SETTING);
						}
						BmaManager.getInstance(conteActivity).LoadMainView();
                        setSoundplay();
					}



				}
			}
		});
	}

	/**
	 * super.finish() runs first; views are unbound and the bgm setting is cleared only when
	 * AppCheck passes, which also needs the permission and a live manager.
	 */
	@Override
	public void finish()
	{
		super.finish();
		if(AppCheck())
		{
			ViewUnbindHelper.unbindReferences(BmaManager.frame);
			SoundManager.getinstance().remove_check_bgm_value();
		}
	}


	/**
	 * Closes the database and releases the manager and sound, then kills the process. A new
	 * process therefore starts with BmaManager.frame null and takes init's first-run path.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
        DbAdapter.getInstance().close();
        BmaManager.purgeBmaManager();
		SoundManager.getinstance().ReleaseBGM();
        SoundManager.destory();
		SDcardbroadcast=null;
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Before is_AppStart is set, back behaves as usual. After that, a press counts only when
	 * is_EXIT finds nothing else to close.
	 */
	@Override
	public void onBackPressed()
	{
		if(!is_AppStart)
		{
			super.onBackPressed();
		}else
		{
			if(is_EXIT())
			{
				// Second back press within two seconds leaves the app
				EXTIT_COUNT++;
				// Example: a press at 0 s makes the count 1 and schedules a reset at 2 s; a second
				// press at 1.5 s makes it 2 and exits, while a press at 2.5 s finds the count
				// reset and starts over.
				if(EXTIT_COUNT==2)
				{
					BmaManager.ExitAcitivity=true;
					super.onBackPressed();
				}else
				{
					exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_MAINVIEW_MESSAGE, 2000);
					ContainerMessage.getinstance().Toast(R.string.EXIT_BAKBUTTON);
				}
			}
		}
	}



	/**
	 * True only when the permission check passes, Setting is filled in, and a manager instance
	 * exists.
	 */
	public boolean AppCheck()
	{
		if(checkPermission() && !Setting.NullCheck() && BmaManager.getInstance() != null)
		{
			return true;
		}else
		{
			return  false;
		}
	}

	/**
	 * Gates onBackPressed, onResume, onPause and the loading dialog dismissal, so none of their
	 * app logic runs until this is set true.
	 */
	public  boolean is_AppStart=false;




	/**
	 * While the lock screen is up, resuming waits for UnlockReceiver; otherwise it runs now. A
	 * pending event popup is then closed and music restarts.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if(is_AppStart)
		{
            BmaManager.getInstance().is_pause=false;
			overridePendingTransition(0, 0);
			KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
			if(keyguardManager.inKeyguardRestrictedInputMode())
			{
				// Defer resuming until the screen is unlocked
				IntentFilter unlockReceiverfilter = new IntentFilter();
				unlockReceiverfilter.addAction(Intent. ACTION_USER_PRESENT);
				// One still waiting from an earlier resume under the lock goes first, so resuming runs once.
				if (unlockReceiver != null) unregisterReceiver(unlockReceiver);
				unlockReceiver = new UnlockReceiver();
				registerReceiver(unlockReceiver, unlockReceiverfilter);
			}
			else
			{
				resuming();
			}
			// After an event popup, the popup gets UpdataPurchase(null), its reference is cleared,
			// and bgm plays again if it is switched on.
			if(BmaManager.getInstance().isEventPopupOpen == true)
			{
				CCDirector.sharedDirector().resume();
				if (BmaManager.getInstance().popup != null)
				{
					BmaManager.getInstance().popup.UpdataPurchase(null);
					BmaManager.getInstance().popup = null;
                    if(SoundManager.getinstance().check_bgm_on())
                    {
                        SoundManager.getinstance().playBGM();
                    }
				}
				BmaManager.getInstance().isEventPopupOpen = false;
			}
		}
	}

	/**
	 * Waits for ACTION_USER_PRESENT, runs resuming once, then unregisters itself and clears the
	 * field so the next locked resume registers a fresh one.
	 */
	class UnlockReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equals( Intent.ACTION_USER_PRESENT ))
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

	/**
	 * Stops music, unregisters the SD card receiver, pauses the director and asks for a splash
	 * cover. In movie mode it also cancels the video timers and releases the player, which
	 * resuming rebuilds through SELET_CREATE_MOVIEW.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		if(is_AppStart)
		{
            BmaManager.getInstance().is_pause=true;
			SoundManager.getinstance().StopBGM();



			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, as when a paused activity is paused again before resuming registered it.
			try{
				unregisterReceiver(SDcardbroadcast);
			}catch(Exception e)
			{

			}
			CCDirector.sharedDirector().pause();
			// SELET_CREATESPLASH adds a splash only when none exists and is_buy is false.
			mainHandler.sendEmptyMessage(SELET_CREATESPLASH);

			if(is_MoviewMode())
			{
				if( video != null )
				{
					if( video.timer != null )
					{
						video.timer.cancel();
						video.timer = null;
					}
					if( video.updateTimerTask != null )
					{
						video.updateTimerTask.cancel();
						video.updateTimerTask = null;
					}
					if( video.mPlayer != null )
					{
						video.mPlayer.release();
						video.mPlayer = null;
					}
				}
				PowerControl.enableSleep();
			}
		}
	}



	/**
	 * Visibility of this view decides movie mode in is_MoviewMode; removeMovie hides it instead of
	 * removing it, so addMovie can reuse it.
	 */
	public VideoView_K video				= null;
	public Video_Control_Frame video_control= null;
	/**
	 * Path of the video to play; it must be set before SELET_MOVIEW is sent, because addMovie
	 * passes it to the video view.
	 */
	public String MoviePath;
	/**
	 * Keeps the screen awake, pauses the director and moves the manager view off screen. It then
	 * shows the video view, reusing it if it is still in the frame, and adds a new control frame
	 * on top. Any exception clears saved page state and relaunches the activity.
	 */
	public void addMovie(Message msg)
	{
        BmaManager.getInstance().Is_NotiPopup(true);
        WakeLockManager.createinsnace(this);
		try
		{
			PowerControl.disableSleep(true);
			boolean is_video=false;
			// Checks whether the current video view is still a child of the frame; if it is,
			// newVideoView_K loads the new path into it instead of adding a second view.
			for(int i=0; i<BmaManager.frame.getChildCount(); i++ )
			{
				if(BmaManager.frame.getChildAt(i).equals(video))
				{
					is_video=true;
				}
			}

			CCDirector.sharedDirector().pause();

			// Move the main view off screen while the video plays
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(100,100);
			p.gravity = Gravity.TOP | Gravity.LEFT;
			// The left margin is twice the screen width, so the 100x100 view sits outside the
			// visible area; with a width of 1280 the margin is 2560.
			p.setMargins((int)(BMA_CO.Util.GetSizeResolution.getInstance().screenWidth *(float)2), 0, 0, 0);

			BmaManager.getInstance().setLayoutParams(p);

			if( is_video == false )
			{
				video = new WeakReference<VideoView_K>(new VideoView_K(this, "", MoviePath)).get();
				video.setVisibility(View.VISIBLE);
				BmaManager.frame.addView(video);
			}else
			{
				video.newVideoView_K(this,"",MoviePath);
				video.setVisibility(View.VISIBLE);
			}

			video_control = new WeakReference<Video_Control_Frame>(new Video_Control_Frame(this, video)).get();
			BmaManager.frame.addView(video_control);
		}catch (Exception e)
		{
			// Removes "Current_Page" and "runview" from the "pref" store so the relaunched
			// activity does not go back to the page that failed.
			SharedPreferences pref= getSharedPreferences("pref", MODE_PRIVATE);
			SharedPreferences.Editor editor= pref.edit();
			editor.remove("Current_Page");
			editor.remove("runview");
			editor.commit();

			Intent startIntent = new Intent( this, ContainerActivity.class );
			startActivity(startIntent);
			finish();
		}
	}

	/**
	 * Ends movie mode: it resumes the director, lets the screen sleep, sets load type to "MAIN"
	 * and restarts bgm if it is on. It then hides the video, removes the control frame and any
	 * splash, and brings the manager view back to full size before showing the notice popup.
	 */
	public void removeMovie()
	{

        CCDirector.sharedDirector().resume();
		PowerControl.enableSleep();
		BmaManager.CONTAINER_LOAD_TYPE="MAIN";


        if(SoundManager.getinstance().check_bgm_on())
        {
            SoundManager.getinstance().playBGM();
        }
		if(video!=null)
		{
			// Hiding the video ends movie mode, because is_MoviewMode checks only for VISIBLE.
			video.setVisibility(View.GONE);
		}
		if(video_control!=null)
		{
			video_control.setVisibility(View.GONE);
		}
		BmaManager.frame.removeView(video_control);
		if (BmaPageOption.getinstance().shareSplash != null)
		{
			BmaPageOption.getinstance(). shareSplash.removeSplash();
		}
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		p.gravity  = Gravity.TOP | Gravity.LEFT;
		p.setMargins(0, 0, 0, 0);

		BmaManager.getInstance().setLayoutParams(p);
		Setting.IS_STARTVIEW=false;
		BmaManager.getInstance().NotiPopupShow();


	}

	/**
	 * Overlay built by SELET_CREATE_INFOMENU and taken down by SELET_REMOVE_INFOMENU; is_EXIT
	 * closes it when it is visible.
	 */
	public InfoFramlayout InfoFramlayout;
	public CustomWebView m_webView=null;






    /**
     * In movie mode the volume keys also change the video control's sound level; every key is
     * still passed to super.
     */
    @Override
	public boolean onKeyDown(int keyCode , KeyEvent event)
	{
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				if(video_control != null && is_MoviewMode())
				{
					video_control.set_Sound_Up();
				}
				break;

			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if(video_control != null && is_MoviewMode())
				{
					video_control.set_Sound_Down();
				}
				break;
		}

        return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends purchase results to the Google in-app helper, and super runs only when the helper
	 * reports it handled them. Any exception along the lookup chain is ignored, so results are
	 * dropped when no such helper is set up.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			if(PurchaseAdapter.getinstance().get_Google_InApp().getInappHelper().handleActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}catch(Exception e)
		{

		}
	}


	/**
	 * what codes for mainHandler; 2 is not used by any constant, and SELET_START_VIEW, SELET_NOTIY
	 * and SELET_LOADING_DIALOG_MESSAGE use large values set apart from the small ones.
	 */
	public static final int SELET_MOVIEW			=0;
	public static final int SELET_REMOVE_MOVIEW		=1;
	public static final int SELET_CREATE_MOVIEW		=3;
	public static final int SELET_CREATE_INFOMENU   =4;
	public static final int SELET_REMOVE_INFOMENU	=5;
	public static final int SELET_REMOVE_SPLASH     =6;
	public static final int SELET_CREATE_WEBVIEW    =7;
	public static final int SELET_REMOVE_WEBVIEW    =8;
	public static final int SELET_LOADINGDIALOG=9;
	public static final int SELET_LOADINGDIALOG_DISMISS=10;
	public static final int SELET_CREATESPLASH=11;
	public static final int SELET_START_VIEW=9999;
	public static final int SELET_PAUSE_SPLASH     =12;
    public static final int SELET_NOTIY=111111;
	public static final  int SELET_LOADING_DIALOG_MESSAGE = 121111;
    /**
     * Runs once when the class is first loaded. If the native library cannot be found, class
     * initialization fails with UnsatisfiedLinkError before any activity is created.
     */
    static
    {
		System.loadLibrary("mini");
    }
	/**
	 * Created lazily by SELET_LOADINGDIALOG and reused for later text updates;
	 * SELET_LOADINGDIALOG_DISMISS dismisses it and sets it back to null.
	 */
	public ProgerssDialog LoadingDialog;
    public Handler exit_handle=new Handler()
    {
        @Override
        public void handleMessage(final Message msg)
        {
            switch(msg.what)
            {
                case HANDLE_EXTIT_MAINVIEW_MESSAGE:
                    EXTIT_COUNT=0;
                    break;
                case HANDLE_EXTIT_VIDEO_MESSAGE:
                    VIDEO_EXTIT_COUNT=0;
                    break;
            }
        }
    };
    /**
     * Set true at the end of init, after either frame path has finished.
     */
    public boolean CheckInit=false;

    /**
     * Handles SELET_* codes sent from this class and from other code. Created as a field on the UI
     * thread, so every case runs there and may touch views even when the message was sent from a
     * worker thread.
     */
    public Handler mainHandler =new Handler()
    {
        @Override
        public void handleMessage(final Message msg)
        {
            switch(msg.what)
            {
                case SELET_NOTIY:
                    priceData(null);
                    break;
                case SELET_LOADING_DIALOG_MESSAGE:
                    String message= msg.getData().getString("DATA");
                    // Assumes LoadingDialog exists, which DataSetup ensures by sending
                    // SELET_LOADINGDIALOG before its worker can call Message().
                    LoadingDialog.getTv().setText(message);
                    break;
                case SELET_CREATE_WEBVIEW:
                    // Any web view already shown is taken down first, so at most one is attached
                    // to the frame.
                    if (m_webView != null)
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
                    if (m_webView != null)
                    {
                        // Touch on the current page is turned back on before the overlay goes, so
                        // the page can be used again right away.
                        BmaManager.getInstance().currentPage.setTouchEnable();
                        BmaManager.frame.removeView(m_webView);
                        m_webView.setVisibility(View.INVISIBLE);
                        m_webView.removeAllViews();
                        m_webView.onBackPressed();
                        m_webView = null;
                    }
                    break;
                case SELET_MOVIEW:
                    addMovie(msg);
                    break;
                case SELET_REMOVE_MOVIEW:
                    removeMovie();
                    break;
                case SELET_CREATE_MOVIEW:
                    // Used after resuming in movie mode to rebuild the player that onPause
                    // released; video must already exist.
                    video.mediaplayerCreate();
                    break;


                case SELET_CREATE_INFOMENU:

                    if (InfoFramlayout!=null)
                    {
                        BmaManager.frame.removeView(InfoFramlayout);
                        InfoFramlayout.removeAllViews();
                        InfoFramlayout=null;
                    }
                    InfoFramlayout = new InfoFramlayout(conteActivity);
                    BmaManager.frame.addView(InfoFramlayout);
                    InfoFramlayout.setVisibility(View.VISIBLE);
                    break;


                case SELET_REMOVE_INFOMENU:
                    // Assumes InfoFramlayout is not null; is_EXIT sends this only after finding it
                    // visible.
                    BmaManager.getInstance().currentPage.setTouchEnable();
                    BmaManager.frame.removeView(InfoFramlayout);
                    InfoFramlayout.setVisibility(View.INVISIBLE);
                    InfoFramlayout.removeAllViews();
                    InfoFramlayout=null;
                    break;

                case SELET_REMOVE_SPLASH:
                    // With no splash present, the page's touch input is turned back on instead, if
                    // a page exists.
                    if (BmaPageOption.getinstance().shareSplash != null)
                    {
                        BmaPageOption.getinstance().shareSplash.removeSplash();
                    }else
                    {
                        if(BmaManager.getInstance().currentPage!=null)
                        {
                            BmaManager.getInstance().currentPage.setTouchEnable();
                        }
                    }
                    break;



                case SELET_CREATESPLASH:
                    if( BmaPageOption.getinstance().shareSplash == null )
                    {
                        if (BmaManager.getInstance().is_buy == false)
                        {
                            BmaPageOption.getinstance().shareSplash = new WeakReference<Splash>(new Splash(BmaPageOption.getinstance().shareActivity)).get();
                            BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash);
                        }
                    }
                    break;
                case SELET_PAUSE_SPLASH:
                    if( BmaPageOption.getinstance().shareSplash != null )
                    {
                        // Calls PauseremoveSplash on every Splash child of the frame, not only the
                        // shared one, then makes the manager view visible again if it was gone.
                        for(int i=0; i<BmaManager.frame.getChildCount(); i++)
                        {
                            View frameView = BmaManager.frame.getChildAt(i);
                            if( frameView instanceof Splash )
                            {
                                ((Splash)frameView).PauseremoveSplash();
                            }
                        }
                    }
                    if(BmaManager.getInstance().getVisibility()== View.GONE)
                    {
                        BmaManager.getInstance().setVisibility(View.VISIBLE);
                    }
                    break;

                case SELET_START_VIEW:
                    // The director is resumed here to balance the pause during database setup.
                    // Then the start view is created, and the splash image, if any, is detached
                    // and its drawable cleared.
                    CCDirector.sharedDirector().resume();
                    CreateStartBMA();
                    BmaManager.frame.removeView(splash);
                    if(splash!=null)
                    {
                        splash.setBackgroundResource(0);
                        splash=null;
                    }
                    break;



                case SELET_LOADINGDIALOG:
                    String loadingMessage;
                    try
                    {
                        // arg1 is taken as a string resource id. With sendEmptyMessage it is 0,
                        // getString throws Resources.NotFoundException, and the default waiting
                        // text is used; a message shorter than 2 characters also falls back to it.
                        loadingMessage = getString(msg.arg1);
                        if(loadingMessage.length()<2)
                        {
                            loadingMessage= getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
                        }
                    }catch(Exception e)
                    {
                        loadingMessage= getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
                    }

                    if(LoadingDialog==null)
                    {
                        LoadingDialog=ProgerssDialog.dialog(conteActivity, "", null);
                        LoadingDialog.show(loadingMessage);
                    }else
                    {
                        LoadingDialog.getTv().setText(loadingMessage);
                    }
                    break;
                case SELET_LOADINGDIALOG_DISMISS:
                    // Before is_AppStart is set, the dialog stays on screen even when dismissal is
                    // requested.
                    if(LoadingDialog!=null&&is_AppStart)
                    {
                        LoadingDialog.dismiss();
                        LoadingDialog=null;
                    }
                    break;
            }

        }
    };

	/**
	 * Loads "bgm.mp3" every time but plays it only when the user's bgm setting is on.
	 */
	public void setSoundplay()
	{
		SoundManager.getinstance().bgm("bgm.mp3");
		if(SoundManager.getinstance().check_bgm_on())
		{
			SoundManager.getinstance().playBGM();
		}
	}

	protected UnlockReceiver unlockReceiver= null;
	@Override
	public void UpdataPurchase(String id) {

	}

	/**
	 * Asks PurchaseAdapter for prices with this activity as the PriceDataCallBack, so priceData
	 * receives the result.
	 */
	@Override
	public void StartCall() {
		 PurchaseAdapter.getinstance().setPrice(this);
	}

    /**
     * Wraps the text in a Bundle under "DATA" and sends it to mainHandler, so worker threads such
     * as the database setup can update the dialog text without touching views themselves.
     */
    @Override
    public void Message(String Message) {
        Message msg= new Message();
        Bundle date= new Bundle();
        date.putString("DATA", Message);
        msg.what=SELET_LOADING_DIALOG_MESSAGE;
        msg.setData(date);
        mainHandler.sendMessage(msg);
    }

    /**
     * The price data argument is not read, and SELET_NOTIY passes null. With a network connection
     * it builds a new NotiAdapter for the current page and starts its notice call; with none it
     * does nothing.
     */
    public void priceData(inapp_sale_info data)
    {
        if(IU_Tools.getinstance().networkConnect())
        {
            BmaManager.getInstance().notipopAdapter = new NotiAdapter(this, BmaManager.getInstance().currentPage);
            BmaManager.getInstance().notipopAdapter.noti_Call();
        }
    }
    /**
     * Receiver for SD card mount and unmount, created in init; onDestroy drops the reference after
     * the process teardown begins.
     */
    public  AndroidBroadCast SDcardbroadcast= null;
    public IntentFilter SDcardInterfilter= null;
	/**
	 * Returns true and shows a toast while a download listener reports either a download in
	 * progress or the all-files state. The all-files message wins when both are set.
	 */
	public boolean is_DownloadMessage()
	{
		if(BmaManager.getInstance().nDownloadlistener!=null&&(BmaManager.getInstance().nDownloadlistener.Is_Downloading()||BmaManager.getInstance().nDownloadlistener.AllDownloadState()))
		{
			if(BmaManager.getInstance().nDownloadlistener.AllDownloadState())
			{
				ContainerMessage.getinstance().Toast(R.string.downloading_allfile);
			}else
			{
				ContainerMessage.getinstance().Toast(R.string.downloading);
			}
			return true;
		}else
		{
			return false;
		}
	}

	public boolean is_MoviewMode() {
		if(video!=null&&video.getVisibility() ==  View.VISIBLE)
		{
			return true;
		}else
		{
			return false;
		}
	}

	/**
	 * Each check in turn can take the back press and return false: a splash, a manager dialog (its
	 * reference is cleared), a showing loading dialog, an install, the manager refusing back,
	 * video playback, the info menu, a web view, an open option menu, or a download. Returns true
	 * only when none apply, or when no frame exists yet.
	 */
	public boolean is_EXIT()
	{

		if (BmaManager.frame!=null) {
			if (BmaPageOption.getinstance().shareSplash != null)
			{
				return false;
			}
			if(BmaManager.getInstance().dialog!=null)
			{
				BmaManager.getInstance().dialog=null;
				return false;
			}
			if (LoadingDialog!=null&&LoadingDialog.isShowing())
			{
				return  false;
			}

			if(Setting.getInstance().is_installing==true)
			{
				return false;
			}
			if(BmaManager.getInstance().is_BackPress()==false)
			{
				return false;
			}
            if( is_MoviewMode() )
            {
                // With the screen locked, the control frame gets the back press. Otherwise the
                // first press shows a toast and opens a two-second window, and a second press in
                // that window clears the playlist and ends playback through onCompletion as if the
                // video had finished.
                if(video_control.m_isScreenLock)
                {
                    video_control.onBackPressed();
                }
                else
                {
                    if(VIDEO_EXTIT_COUNT==0)
                    {
                        VIDEO_EXTIT_COUNT++;
                        exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
                        ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);

                    }
                    else {
                        if(video.PathList!=null)
                        {
                            video.PathList.clear();
                        }
                        video.onCompletion(video.mPlayer);
                    }
                }
                return false;
            }

            if (InfoFramlayout != null)
            {
                if( InfoFramlayout.getVisibility() == View.VISIBLE )
                {
                    mainHandler.sendEmptyMessage(SELET_REMOVE_INFOMENU);
                    return false;
                }
            }
            if( m_webView != null )
            {
                mainHandler.sendEmptyMessage(SELET_REMOVE_WEBVIEW);
                return false;
            }
            if( BmaManager.getInstance().mainOptionButton != null )
            {
                if( BmaManager.getInstance().mainOptionButton.is_mainOptionOpen)
                {
                    BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
                    return false;
                }
            }
            if(is_DownloadMessage())
            {
                return false;
            }
            return  true;
        }
        return true;
    }
    /**
     * Runs only when AppCheck passes. It reapplies immersive mode and registers the SD receiver
     * again, then either rebuilds the video player or restarts music, refreshes the current page's
     * buttons and shows the manager view. The director is resumed in both cases.
     */
    void resuming()
    {
        if(AppCheck())
        {
            setupMainWindowDisplamode();
            registerReceiver(SDcardbroadcast, SDcardInterfilter);
            if( is_MoviewMode() )
            {
                PowerControl.disableSleep(true);
                mainHandler.sendEmptyMessage(SELET_CREATE_MOVIEW);
            }else
            {

                if(SoundManager.getinstance().check_bgm_on())
                {
                    SoundManager.getinstance().playBGM();
                }

                if(BmaManager.getInstance().currentPage!=null)
                {
                    // Any page that is not a Main is cast to Scene, so currentPage must be one of
                    // the two.
                    if(BmaManager.getInstance().currentPage instanceof Main)
                    {
                        Main m=(Main)(BmaManager.getInstance().currentPage);
                        m.UpdataCountansButton(BmaManager.currentMainIndex);
                    }else
                    {
                        Scene scene=(Scene)(BmaManager.getInstance().currentPage);
                        scene.UpdataBundlerButton();
                    }
                }

                if(BmaManager.getInstance().getVisibility()==View.GONE)
                {
                    BmaManager.getInstance().setVisibility(View.VISIBLE);
                }
            }
            CCDirector.sharedDirector().resume();
        }
    }


	/**
	 * Applies immersive mode now and again on every system UI visibility change, so bars brought
	 * out by a swipe are hidden again.
	 */
	public void setupMainWindowDisplamode(){
		View decorView;
		decorView=setSystemUiVisilityMode();
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				setSystemUiVisilityMode();
			}
		});
	}
	/**
	 * On KitKat and later it writes the immersive sticky flags when the current visibility is not
	 * one of the single flags accepted by isMainWindowMode, then recomputes screen sizes. It
	 * returns the decor view in every case, so the listener can be attached on older versions too.
	 */
	private View setSystemUiVisilityMode(){

		View decorView = getWindow().getDecorView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int uiOptions = getWindow().getDecorView().getSystemUiVisibility();

			int newUiOptions;
			if(!isMainWindowMode(uiOptions)) {
				// Immersive sticky full screen
				newUiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);

				decorView.setSystemUiVisibility(newUiOptions);
				resettingGetSizeResolution(decorView);
			}
		}
		return  decorView;
	}
	/**
	 * Regaining focus, for example after a dialog closes, applies full screen mode again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			setSystemUiVisilityMode();
		}
	}

	/**
	 * Stores the longer side of the decor view as width, so the values stay landscape even when
	 * read in portrait. It then derives scale rates against a 1280x752 layout; for example,
	 * 1920x1080 gives a width rate of 1.5 and a height rate of about 1.436.
	 */
	public void resettingGetSizeResolution(View decorView )
	{

		if(decorView.getHeight()<decorView.getWidth())
		{
			GetSizeResolution_mini.getInstance().screenWidth = decorView.getWidth();
			GetSizeResolution_mini.getInstance().screenHeight = decorView.getHeight();
		}else
		{
			GetSizeResolution_mini.getInstance().screenWidth = decorView.getHeight();
			GetSizeResolution_mini.getInstance().screenHeight = decorView.getWidth();
		}

		// Keeps the text up to one character after the first dot: "4.4.2" becomes "4.4". A release
		// with no dot, such as "11", gives indexOf -1 and keeps only "1".
		String version = Build.VERSION.RELEASE.substring(0, Build.VERSION.RELEASE.indexOf(".")+2);

		if(version.equals("3.0"))
		{

			GetSizeResolution_mini.getInstance().screenHeight = GetSizeResolution_mini.getInstance().screenHeight - 48f;
		}else if(version.equals("3.1"))
		{

			GetSizeResolution_mini.getInstance().screenHeight = GetSizeResolution_mini.getInstance().screenHeight - 48f;
		}


		GetSizeResolution_mini.getInstance().bsc_widthrate= GetSizeResolution_mini.getInstance().screenWidth /1280;
		GetSizeResolution_mini.getInstance().bsc_heightrate= GetSizeResolution_mini.getInstance().screenHeight /752;
	}
	/**
	 * Matches only when the value equals exactly one of the five listed flags. A value of 0, with
	 * the bars visible, or a combination such as the full set written in setSystemUiVisilityMode,
	 * returns false.
	 */
	public boolean isMainWindowMode(final int currentMode){
		switch(currentMode){
			case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
			case View.SYSTEM_UI_FLAG_LAYOUT_STABLE:
			case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION:
			case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:
			case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:
				return true;
			default:
				return false;
		}
	}
}
