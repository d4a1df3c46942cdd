/*
 * Hosts the app's single container screen: a shared FrameLayout (BmaManager.frame) holds the
 * BmaManager view and a splash, and later video, web and info overlays, which are created and
 * removed by messages posted to mainHandler. Startup runs onCreate, then checkPermission, then
 * AppStart and init. On first launch init builds the frame and runs DataSetup, which checks the
 * database on a worker thread and then sends SELET_START_VIEW to reach CreateStartBMA. When a
 * frame is already present, init rebuilds it with the saved part, page, scene and main indexes and
 * starts straight away with load type RESTART. The is_AppStart flag gates the resume, pause,
 * back-press and dialog-dismiss paths. Pausing stops the Cocos2d director, music and video and
 * shows a splash; resuming restarts them, either at once or after the screen is unlocked.
 */
package taltemex.cont.SING_ALONG_WITH_DIBO_ENG;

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
import android.os.Process;
import android.provider.Settings;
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

/**
 * Of the three callback interfaces, StartCall, priceData and Message do work here, while
 * UpdataPurchase has an empty body.
 */
public class ContainerActivity extends AppCompatActivity implements PurchaseListener, PriceDataCallBack, dialogMessageInterface {

    /**
     * Self-reference used inside anonymous handlers, runnables and listeners, where this would
     * refer to the inner object; it is set in both onCreate and init.
     */
    private ContainerActivity conteActivity;

    public VideoView_K video = null;
    public Video_Control_Frame video_control = null;

    /**
     * Counts allowed back presses on the main view; exit_handle resets it to 0 two seconds after
     * the first press.
     */
    private int EXTIT_COUNT = 0;
    /**
     * Counts back presses during video playback; it is reset the same way through
     * HANDLE_EXTIT_VIDEO_MESSAGE.
     */
    private int VIDEO_EXTIT_COUNT = 0;
    /**
     * Read by addMovie when it builds or reloads VideoView_K, so it must be set before
     * SELET_MOVIEW is sent.
     */
    public String MoviePath;

    public CustomWebView m_webView = null;

    /**
     * Registered in init and again in resuming, and unregistered in onPause, which catches the
     * exception thrown when it is not registered.
     */
    public AndroidBroadCast SDcardbroadcast = null;
    public IntentFilter SDcardInterfilter = null;


    static {
        // Runs when the class is first loaded; if the native library "mini" cannot be found, an
        // UnsatisfiedLinkError is thrown before any activity code runs.
        System.loadLibrary("mini");
    }

    public static boolean check_first_start = true;
    /**
     * Static flag written by init from is_LanguageKor, so every instance shares the last value
     * set.
     */
    public static boolean language = false;
    /**
     * When true, init marks notices as Korean no matter what the locale and time zone are.
     */
    public static boolean is_force_KOR = false;
    /**
     * Starts false; while it is false, onResume and onPause skip their work, back falls through to
     * the default handling, and the loading dialog is not dismissed.
     */
    public boolean is_AppStart = false;

    ImageView splash = null;
    /**
     * Set true as the last step of init, on both the first-launch and the rebuild path.
     */
    public boolean CheckInit = false;
    /**
     * Created on the first SELET_LOADINGDIALOG message; later messages only change its text, and
     * it is cleared on dismissal.
     */
    public ProgerssDialog LoadingDialog;
    /**
     * Holds at most one info overlay; SELET_CREATE_INFOMENU removes any existing one before adding
     * a new one.
     */
    public InfoFramlayout InfoFramlayout;

    /**
     * what codes for exit_handle; each one resets the counter of the matching back-press window.
     */
    public static final int HANDLE_EXTIT_MAINVIEW_MESSAGE = 0;
    public static final int HANDLE_EXTIT_VIDEO_MESSAGE = 1;

    /**
     * what codes dispatched by mainHandler; every value must stay distinct, or two actions would
     * share one switch case.
     */
    public static final int SELET_MOVIEW = 0;
    public static final int SELET_REMOVE_MOVIEW = 1;
    public static final int SELET_CREATE_MOVIEW = 3;

    public static final int SELET_CREATE_INFOMENU = 4;
    public static final int SELET_REMOVE_INFOMENU = 5;
    public static final int SELET_REMOVE_SPLASH = 6;
    public static final int SELET_CREATE_WEBVIEW = 7;
    public static final int SELET_REMOVE_WEBVIEW = 8;
    public static final int SELET_LOADINGDIALOG = 9;
    public static final int SELET_LOADINGDIALOG_DISMISS = 10;
    public static final int SELET_CREATESPLASH = 11;
    public static final int SELET_PAUSE_SPLASH = 12;
    /**
     * Sent from DataSetup's worker thread after the database work, and from init on the rebuild
     * path.
     */
    public static final int SELET_START_VIEW = 9999;
    public static final int SELET_NOTIY = 111111;
    public static final int SELET_LOADING_DIALOG_MESSAGE = 121111;


    /*이건 종료 할때의 핸들러*/
    public Handler exit_handle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_EXTIT_MAINVIEW_MESSAGE:
                    EXTIT_COUNT = 0;
                    break;
                case HANDLE_EXTIT_VIDEO_MESSAGE:
                    VIDEO_EXTIT_COUNT = 0;
                    break;
            }
        }
    };

    /* VIEW Manager Callback */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SELET_MOVIEW:
                    addMovie(msg);
                    break;
                case SELET_REMOVE_MOVIEW:
                    removeMovie();
                    break;
                case SELET_CREATE_MOVIEW:
                    // Recreates the media player that onPause released; resuming sends this
                    // message only while video is visible, so video is non-null here.
                    video.mediaplayerCreate();
                    break;
                case SELET_CREATE_WEBVIEW:
                    // Any existing web view is torn down first, so the frame never holds two of
                    // them.
                    if (m_webView != null) {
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
                    // Touch on the current page is enabled again before the overlay goes, so the
                    // page can take input once it is uncovered.
                    if (m_webView != null) {
                        BmaManager.getInstance().currentPage.setTouchEnable();
                        BmaManager.frame.removeView(m_webView);
                        m_webView.setVisibility(View.INVISIBLE);
                        m_webView.removeAllViews();
                        m_webView.onBackPressed();
                        m_webView = null;
                    }
                    break;
                case SELET_CREATE_INFOMENU:
                    // As with the web view, the old info overlay is detached and cleared before a
                    // fresh one is added on top.
                    if (InfoFramlayout != null) {
                        BmaManager.frame.removeView(InfoFramlayout);
                        InfoFramlayout.removeAllViews();
                        InfoFramlayout = null;
                    }

                    InfoFramlayout = new InfoFramlayout(conteActivity);
                    BmaManager.frame.addView(InfoFramlayout);
                    InfoFramlayout.setVisibility(View.VISIBLE);
                    break;
                case SELET_REMOVE_INFOMENU:
                    // Needs InfoFramlayout to be non-null; is_EXIT sends this message only after
                    // it finds the overlay visible.
                    BmaManager.getInstance().currentPage.setTouchEnable();

                    BmaManager.frame.removeView(InfoFramlayout);
                    InfoFramlayout.setVisibility(View.INVISIBLE);
                    InfoFramlayout.removeAllViews();
                    InfoFramlayout = null;
                    break;
                case SELET_CREATESPLASH:
                    // A splash is added only when none is shared and BmaManager.is_buy is false;
                    // it is stored in shareSplash and added last, so it sits above the other
                    // children.
                    if (BmaPageOption.getinstance().shareSplash == null) {
                        if (!BmaManager.getInstance().is_buy) {
                            WeakReference<Splash> p = new WeakReference<Splash>(new Splash(BmaPageOption.getinstance().shareActivity));
                            BmaPageOption.getinstance().shareSplash = p.get();
                            BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash);
                        }
                    }
                    break;
                case SELET_PAUSE_SPLASH:
                    // Every Splash child of the frame gets PauseremoveSplash, not only the shared
                    // one; the manager view is then made visible again if it was GONE.
                    if (BmaPageOption.getinstance().shareSplash != null)
                        for (int i = 0; i < BmaManager.frame.getChildCount(); i++) {
                            View child = BmaManager.frame.getChildAt(i);
                            if (child instanceof Splash)
                                ((Splash) child).PauseremoveSplash();
                        }
                    if (BmaManager.getInstance().getVisibility() == View.GONE)
                        BmaManager.getInstance().setVisibility(View.VISIBLE);
                    break;
                case SELET_REMOVE_SPLASH:
                    // With no splash to remove, touch on the current page is enabled directly,
                    // since no splash removal will do it.
                    if (BmaPageOption.getinstance().shareSplash != null)
                        BmaPageOption.getinstance().shareSplash.removeSplash();
                    else {
                        if (BmaManager.getInstance().currentPage != null)
                            BmaManager.getInstance().currentPage.setTouchEnable();
                    }
                    break;
                case SELET_LOADINGDIALOG:
                    // The text comes from the string resource id in arg1. DataSetup sends an empty
                    // message, so arg1 is 0, getString throws, and the default waiting text is
                    // used; a resolved text shorter than 2 characters also falls back to it.
                    String loadingMessage = "";
                    try {
                        loadingMessage = getString(msg.arg1);
                        if (loadingMessage.length() < 2) {
                            loadingMessage = getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
                        }
                    } catch (Exception e) {
                        loadingMessage = getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
                    }

                    // The first request creates and shows the dialog; later requests only replace
                    // its text.
                    if (LoadingDialog == null) {
                        LoadingDialog = ProgerssDialog.dialog(conteActivity, "", null);
                        LoadingDialog.show(loadingMessage);
                    } else {
                        LoadingDialog.getTv().setText(loadingMessage);
                    }
                    break;
                case SELET_LOADINGDIALOG_DISMISS:
                    // Dismissal happens only after the app has started; otherwise the dialog stays
                    // up.
                    if (is_AppStart && LoadingDialog != null) {
                        LoadingDialog.dismiss();
                        LoadingDialog = null;
                    }
                    break;
                case SELET_NOTIY:
                    // Reuses the price callback to show notices; priceData ignores its argument,
                    // so null is enough.
                    priceData(null);
                    break;
                case SELET_START_VIEW:
                    // Resumes the director that DataSetup's worker paused, builds the BMA view,
                    // then drops the splash image and its background.
                    CCDirector.sharedDirector().resume();
                    CreateStartBMA();
                    BmaManager.frame.removeView(splash);

                    if (splash != null) {
                        splash.setBackgroundResource(0);
                        splash = null;
                    }
                    break;
                case SELET_LOADING_DIALOG_MESSAGE:
                    // Text arrives under the key "DATA", which Message() puts in; LoadingDialog
                    // must already exist when this runs.
                    Bundle bundle = msg.getData();
                    String message = bundle.getString("DATA");
                    LoadingDialog.getTv().setText(message);
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        conteActivity = this;
        BmaPageOption.getinstance().shareActivity = this;


        setupMainWindowDisplamode();
        if (checkPermission()) {
            AppStart();
        } else {
            // Full-screen placeholder with the loading drawable, shown while the permission dialog
            // is open.
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            FrameLayout loading = new FrameLayout(this);
            loading.setLayoutParams(frameLayout);
            loading.setBackgroundResource(R.drawable.loading);
            setContentView(loading);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Common entry from onCreate and from a granted permission request; it only delegates to init.
     */
    public void AppStart() {
        init();
    }

    /* 첫 시작 엑티비티입니다. */
    public void init() {
        conteActivity = this;
        BmaPageOption.getinstance().shareActivity = this;

        // Media mount, unmount, share and remove broadcasts carry file: data URIs, so the filter
        // must declare that scheme or it would match none of them.
        SDcardbroadcast = new AndroidBroadCast();
        SDcardInterfilter = new IntentFilter();
        SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
        SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        SDcardInterfilter.addDataScheme("file");
        registerReceiver(SDcardbroadcast, SDcardInterfilter);

        // Both resolution helpers get the same display before any view that sizes itself from them
        // is created.
        Display display = getWindowManager().getDefaultDisplay();
        GetSizeResolution.getinstance().setDisplay(display);
        GetSizeResolution_mini.getInstance().setDisplay(display);
        IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);

        WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);
        Setting.setContentsPath();


        // Notices use a stricter Korean check (time zone and language) than the general language
        // flag, unless is_force_KOR overrides it.
        if (is_force_KOR) {
            //noti용 언어
            NotiPopupdata.is_KOR = true;
        } else {
            NotiPopupdata.is_KOR = is_NOTI_LanguageKor();
        }
        this.language = is_LanguageKor();


        // A null frame means a fresh start; otherwise a frame from an earlier instance is still
        // held in the static field and is rebuilt below.
        if (BmaManager.frame == null) {
            FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            frameparam.gravity = android.view.Gravity.CENTER;

            BmaManager.frame = new FrameLayout(getApplicationContext());
            BmaManager.frame.setLayoutParams(frameparam);

            setContentView(BmaManager.frame);

            // Sets the file-reading mode, the base path and the splash image name before the
            // BmaManager view and the splash read any files.
            FileWriteRead.aesstatus = true;
            FileWriteRead.setBMA_PATH(this);
            FileWriteRead.SPLASHPATH = "loading.png";
            BmaPageOption.isDebug = false;
            BmaPageOption.isOpening = false;

            BmaManager.frame.setBackgroundColor(Color.TRANSPARENT);



            // The manager view goes in at index 0, so the splash added next is drawn on top of it.
            BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
            WeakReference<Splash> p = new WeakReference<Splash>(new Splash(conteActivity));
            BmaPageOption.getinstance().shareSplash = p.get();
            BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash);

            //DB 업데이트
            DataSetup();
        } else {
            // The current position is copied before purgeBmaManager, so it can be written onto the
            // instance obtained afterwards.
            int partindex = BmaManager.getInstance().currentPartIndex;
            int pageindex = BmaManager.getInstance().currentPageIndex;
            int seasneindex = BmaManager.getInstance().currentSceneIndex;
            int mainindex = BmaManager.getInstance().currentMainIndex;
            BmaManager.purgeBmaManager();
            // The rebuild path forces landscape; the fresh path leaves orientation as it is.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
            frameparam.gravity = android.view.Gravity.CENTER;

            BmaManager.frame = new FrameLayout(getApplicationContext());
            BmaManager.frame.setLayoutParams(frameparam);

            setContentView(BmaManager.frame);

            FileWriteRead.aesstatus = true;
            FileWriteRead.setBMA_PATH(this);
            FileWriteRead.SPLASHPATH = "loading.png";
            BmaPageOption.isDebug = false;
            BmaPageOption.isOpening = false;

            BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);

            BmaManager.getInstance().currentPartIndex = partindex;
            BmaManager.getInstance().currentPageIndex = pageindex;
            BmaManager.getInstance().currentSceneIndex = seasneindex;
            BmaManager.getInstance().currentMainIndex = mainindex;

            /*재시작 타입입니다*/
            BmaManager.CONTAINER_LOAD_TYPE = "RESTART";
            // Goes straight to the start view without DataSetup, so no database check or loading
            // dialog runs on a rebuild.
            mainHandler.sendEmptyMessage(SELET_START_VIEW);
        }

        // Reached on both paths, after setContentView has installed the frame.
        CheckInit = true;

    }



    /**
     * Returns true below API 23 or when write access is already granted. Otherwise it shows a
     * non-cancelable dialog whose button requests the permission with request code 0, and returns
     * false. AppCheck calls it too, so finish and resuming can also bring up this dialog.
     */
    public boolean checkPermission() {
        boolean isPermissionGranted = false;
        //현재 OS가 Marshmallow(API 23) 이상인 경우 Runtime Permission 필요
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            isPermissionCheckPassed = false;
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setMessage(getResources().getString(R.string.writepermission_reason));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                });
                dialog.show();
                // Cancelable is turned off after show, so the user can leave the dialog only
                // through its button.
                dialog.setCancelable(false);
            } else {
                isPermissionGranted = true;
            }
        } else {
            //Android 버전 Marshmallow 미만인 경우
            isPermissionCheckPassed = true;
            isPermissionGranted = true;
        }
        return isPermissionGranted;
    }
    /*Permission 체크 결과*/
    boolean isPermissionCheckPassed = false;

    //Permission 체크내용에 따른 Callback.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (grantResults.length > 0)) {
            if (requestCode == 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Permission을 획득 하였을 경우 영역
                    isPermissionCheckPassed = true;
                    AppStart();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        //Permission Failed (Show rationale dialog)
                        AlertDialog dialog = new AlertDialog.Builder(this).create();
                        String message = String.format(getResources().getString(R.string.writestrogepermission_denied_exit), getResources().getString(R.string.app_name));
                        dialog.setMessage(message);
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                terminateActivity();
                            }
                        });
                        dialog.show();
                        dialog.setCancelable(false);
                    } else {
                        //Permission Failed (Never ask again check.)
                        AlertDialog dialog = new AlertDialog.Builder(this).create();
                        dialog.setMessage(getResources().getString(R.string.writestrogepermission_denied));
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .setData(Uri.parse("package:" + conteActivity.getPackageName()));
                                conteActivity.startActivity(intent);
                                conteActivity.finish();
                            }
                        });
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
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

    //App 종료함수.
    public void terminateActivity() {
        finish();
        Handler h = new Handler() {
            public void handleMessage(Message msg) {
                ActivityManager am = (ActivityManager)conteActivity
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.processName.equals(
                            conteActivity.getApplicationInfo().processName)) {
                        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
                        break;
                    }
                }
                // Kill the process.
                Process.killProcess(Process.myPid());
            }
        };
        h.sendEmptyMessageDelayed(0, 100);
    }


    /**
     * True only when the system language is "ko" and the default time zone ID is "Asia/Seoul". For
     * example, "ko" with "America/New_York" gives false.
     */
    public boolean is_NOTI_LanguageKor() {
        Locale systemLocale = this.getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();

		/*언어 체크 */
        TimeZone timezone = TimeZone.getDefault();
        String KOR = "Asia/Seoul";
        boolean is_kor;
        if (KOR.equals(timezone.getID()) && strLanguage.equals("ko")) {
            is_kor = true;
        } else {
            is_kor = false;
        }
        return is_kor;
    }

    /**
     * Checks only the locale language code, so "ko" with any time zone gives true.
     */
    public boolean is_LanguageKor() {
        Locale systemLocale = this.getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();
        return strLanguage.equals("ko");
    }

    /* DB 설정 및 업데이트 후 시작 화면을 띄웁니다. */
    public void DataSetup() {
        Handler h = new Handler();
        h.post(new Runnable() {

            @Override
            public void run() {
                DbAdapter.getInstance().SettingDB(conteActivity);
                if (DbAdapter.getInstance().is_Null()) {
                    // Sent before the thread starts, so in the handler's message order the loading
                    // dialog always comes before SELET_START_VIEW.
                    mainHandler.sendEmptyMessage(ContainerActivity.SELET_LOADINGDIALOG);

                    Thread t = new Thread() {
                        public void run() {
                            // An empty database is updated from an existing database file when
                            // CHECKDBFILE reports one, and is otherwise built with setDB.
                            if (DbAdapter.getInstance().CHECKDBFILE()) {
                                CCDirector.sharedDirector().pause();
                                DbAdapter.getInstance().setDilogMessage(conteActivity);
                                DbAdapter.getInstance().UPDATA();
                            } else {
								CCDirector.sharedDirector().pause();
								DbAdapter.getInstance().setDilogMessage(conteActivity);
								DbAdapter.getInstance().setDB();
                            }
                            mainHandler.sendEmptyMessage(ContainerActivity.SELET_START_VIEW);
                        }
                    };
                    t.start();
                } else {
                    mainHandler.sendEmptyMessage(ContainerActivity.SELET_LOADINGDIALOG);

                    Thread t = new Thread() {
                        public void run() {
                            // A non-empty database is updated only when DB_insertCount_Check asks
                            // for it; otherwise the start view opens at once.
                            if (DbAdapter.getInstance().DB_insertCount_Check()) {
                            	CCDirector.sharedDirector().pause();
								DbAdapter.getInstance().UPDATA();
                            }
                            mainHandler.sendEmptyMessage(ContainerActivity.SELET_START_VIEW);
                        }
                    };
                    t.start();
                }
            }
        });
    }

    /* Bma생성입니다. */
    public void CreateStartBMA() {

        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (BmaPageOption.isOpening) {
                    //오프닝일 경우
                    BmaPageOption.PageNumber = 10;
                    BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
                } else {
                    //오프닝 없는경우
                    BmaPageOption.PageNumber = 0;
                    /*BmaManager 생성하기 */
                    Intent data = getIntent();
                    String loadView = "";
                    if (data != null) {
                        BmaManager.getInstance().mLoadIntent = data;
                        loadView = data.getStringExtra("INTERATION");
                        if (loadView == null) {
                            loadView = "MAIN";
                        }
                    }

                    /*상호 작용 타입일때*/
                    if (loadView.equals("INTERATION")) {

                        // In interaction mode billing is set up with the flag false, and the
                        // indexes default to main 0, page 1, part 0 and scene 0 when extras are
                        // missing.
                        PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity, false, Setting.MARTKET_SETTING);
                        BmaManager.CONTAINER_LOAD_TYPE = "INTERATION";
                        BmaManager.getInstance().currentMainIndex = data.getIntExtra("MAIN_INDEX", 0);
                        BmaManager.getInstance().currentPageIndex = data.getIntExtra("CURRENTPAGE", 1);
                        BmaManager.getInstance().currentPartIndex = data.getIntExtra("PART_INDEX", 0);
                        BmaManager.getInstance().currentSceneIndex = data.getIntExtra("SENE_INDEX", 0);
                        BmaManager.getInstance().LoadContainerView("INTERATION");
                        BmaManager.getInstance().isWifiWarning = false;
                        setSoundplay();
                    } else {
                        /*시작 view 일때입니다.*/
                        if (IU_Tools.getinstance().networkConnect()) {
                            PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity, true, Setting.MARTKET_SETTING);
                        } else {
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
     * Unbinding the frame and clearing the music value run only when AppCheck passes, that is,
     * when permission is held, Setting is ready and a BmaManager exists.
     */
    public void finish() {
        super.finish();

        if (AppCheck()) {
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
        SDcardbroadcast = null;
        Process.killProcess(Process.myPid());
    }


    //백 버튼 눌렀을 때
    public void onBackPressed() {
        if (!is_AppStart) {
            super.onBackPressed();
        } else {
            if (is_EXIT()) {
                /*Exit*/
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

    /**
     * Requires granted storage permission, initialised Setting data and an existing BmaManager
     * instance.
     */
    public boolean AppCheck() {
        if (checkPermission() && !Setting.NullCheck() && BmaManager.getInstance() != null) {
            return true;
        } else
            return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (is_AppStart) {
            BmaManager.getInstance().is_pause = false;

            // Passing 0 for both animations turns off the transition when the activity returns.
            overridePendingTransition(0, 0);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                IntentFilter unlockReceiverfilter = new IntentFilter();
                unlockReceiverfilter.addAction("android.intent.action.USER_PRESENT");

                // One still waiting from an earlier resume under the lock goes first, so resuming runs once.
                if (unlockReceiver != null) unregisterReceiver(unlockReceiver);
                unlockReceiver = new UnlockReceiver();

                registerReceiver(unlockReceiver, unlockReceiverfilter);
            } else {
                resuming();
            }

            if (BmaManager.getInstance().isEventPopupOpen) {
                CCDirector.sharedDirector().resume();
                if (BmaManager.getInstance().popup != null) {
                    // The popup is told to refresh its purchase state with no id, then dropped, so
                    // the next resume skips this block.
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


    @Override
    protected void onPause() {
        super.onPause();
        if (is_AppStart) {
            BmaManager.getInstance().is_pause = true;
            SoundManager.getinstance().StopBGM();

            try {
                unregisterReceiver(SDcardbroadcast);
            } catch (Exception e) { /*이미 해제되어있음*/
            }
            CCDirector.sharedDirector().pause();//BmaManager 억제점

            // Queued rather than run directly; it adds a splash only when none is shared and the
            // app is not bought.
            mainHandler.sendEmptyMessage(SELET_CREATESPLASH);
            // The video view stays visible after its player is released, so resuming still sees
            // movie mode and sends SELET_CREATE_MOVIEW to rebuild the player.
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
                        video.mPlayer.release();
                        video.mPlayer = null;
                    }
                }
                PowerControl.enableSleep();
            }
        }
    }


    /**
     * Keeps the screen awake and pauses the director. A video view already on the frame is reused,
     * or a new one is added, and a new control frame is added on top. If any step throws, the
     * saved page keys are cleared and the activity is restarted.
     */
    public void addMovie(Message msg) {
        /*Noti Popup change*/
        BmaManager.getInstance().Is_NotiPopup(true);
        WakeLockManager.createinsnace(this);
        boolean is_video = false;
        try {
            PowerControl.disableSleep(true);

            // Scans the frame's children, so a video view left over from an earlier movie is
            // reloaded instead of added twice.
            for (int i = 0; i < BmaManager.frame.getChildCount(); i++) {
                if (BmaManager.frame.getChildAt(i).equals(video)) is_video = true;
            }

            CCDirector.sharedDirector().pause();

            // Moves the manager view off-screen instead of removing it: a 100×100 box whose left
            // margin is twice the screen width, for example 2560 px on a 1280 px wide screen.
            // removeMovie restores the full size with zero margins.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(100, 100);
            p.gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
            p.setMargins((int) (BMA_CO.Util.GetSizeResolution.getInstance().screenWidth * 2.0f), 0, 0, 0);
            BmaManager.getInstance().setLayoutParams(p);
            /* Video 설정입니다. */
            if (!is_video) {
                video = new WeakReference<VideoView_K>(new VideoView_K(this, "", MoviePath)).get();
                video.setVisibility(View.VISIBLE);
                BmaManager.frame.addView(video);
            } else {
                video.newVideoView_K(this, "", MoviePath);
                video.setVisibility(View.VISIBLE);
            }

            video_control = new WeakReference<Video_Control_Frame>(new Video_Control_Frame(this, video)).get();
            BmaManager.frame.addView(video_control);
        } catch (Exception e) {
            // Removes "Current_Page" and "runview" from the "pref" preferences before relaunching,
            // so the new instance does not return to the failed page.
            SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove("Current_Page");
            editor.remove("runview");
            editor.commit();
            Intent intent = new Intent(ContainerActivity.this, ContainerActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Hides the video view (GONE) instead of removing it, so is_MoviewMode turns false and
     * addMovie can reuse the view later. The control frame is removed, and the manager view gets
     * back its full-size layout.
     */
    public void removeMovie() {
        CCDirector.sharedDirector().resume();

        PowerControl.enableSleep();
        // Playback counts as leaving interaction mode, so the load type returns to MAIN.
        BmaManager.CONTAINER_LOAD_TYPE = "MAIN";

        if (SoundManager.getinstance().check_bgm_on()) {
            SoundManager.getinstance().playBGM();
        }

        if (video != null) {
            video.setVisibility(View.GONE);
        }

        if (video_control != null) {
            video_control.setVisibility(View.GONE);
        }

        BmaManager.frame.removeView(video_control);
        if (BmaPageOption.getinstance().shareSplash != null) {
            BmaPageOption.getinstance().shareSplash.removeSplash();
        }
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        p.gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
        p.setMargins(0, 0, 0, 0);
        BmaManager.getInstance().setLayoutParams(p);
        Setting.IS_STARTVIEW = false;

        BmaManager.getInstance().NotiPopupShow();
    }

    /******** Movie END *********/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (video_control != null && is_MoviewMode()) video_control.set_Sound_Up();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (video_control != null && is_MoviewMode()) video_control.set_Sound_Down();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
         * requestCode : startActivityforResult 를 요청할 때 보냈던 requestCode 값 resultCode
         * : 요청한 액티비티에서 응답받은 상태 값 data : 응답 데이타를 가져 오거나 함수 호출을 할 수 있게
         * 해줌
         */
        try {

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
        PurchaseAdapter.getinstance().setPrice(ContainerActivity.this);
    }

    /**
     * Non-null only while a resume is waiting for the screen to be unlocked.
     */
    protected UnlockReceiver unlockReceiver = null;

    /**
     * Runs the deferred resume on USER_PRESENT and then unregisters itself, so one unlock triggers
     * one resume.
     */
    class UnlockReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.USER_PRESENT")) {
                resuming();
                if (unlockReceiver != null) {
                    unregisterReceiver(unlockReceiver);
                    unlockReceiver = null;
                }
            }
        }

    }

    /**
     * The background track is always loaded, but it plays only when music is turned on.
     */
    public void setSoundplay() {
        SoundManager.getinstance().bgm("bgm.mp3");
        if (SoundManager.getinstance().check_bgm_on()) {
            SoundManager.getinstance().playBGM();
        }
    }


    /*Download Message */
    public boolean is_DownloadMessage() {
        if (BmaManager.getInstance().nDownloadlistener != null) {
            if (BmaManager.getInstance().nDownloadlistener.Is_Downloading() || BmaManager.getInstance().nDownloadlistener.AllDownloadState()) {
                if (BmaManager.getInstance().nDownloadlistener.AllDownloadState())
                    ContainerMessage.getinstance().Toast(R.string.downloading_allfile);
                else
                    ContainerMessage.getinstance().Toast(R.string.downloading);
                return true;
            } else
                return false;
        } else
            return false;

    }

    /*Movie Mode ro Check*/
    public boolean is_MoviewMode() {
        if (video != null)
            if (video.getVisibility() == View.VISIBLE) {
                return true;
            } else
                return false;
        else
            return false;
    }

    /*Exit할 때 모든걸 Close하고 하고자한다.*/
    public boolean is_EXIT() {
        boolean result = true;
        if (BmaManager.frame != null) {
            if (BmaPageOption.getinstance().shareSplash != null) result = false;
            else if (BmaManager.getInstance().dialog != null) {
                BmaManager.getInstance().dialog = null;
                result = false;
            } else if (LoadingDialog != null && LoadingDialog.isShowing()) result = false;
            else if (Setting.getInstance().is_installing) result = false;
            else {

                if (BmaManager.getInstance().is_BackPress()) {

                    if (is_MoviewMode()) {
                        /* Video Settings */
                        if (video_control.m_isScreenLock) {
                            result = false;
                            video_control.onBackPressed();
                        } else if (VIDEO_EXTIT_COUNT == 0) {
                            VIDEO_EXTIT_COUNT++;
                            exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
                            ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
                            result = false;
                        } else {
                            if (video.PathList != null) video.PathList.clear();
                            video.onCompletion(video.mPlayer);
                            result = false;
                        }
                    } else if (InfoFramlayout != null && InfoFramlayout.getVisibility() == View.VISIBLE) {
                        result = false;
                        mainHandler.sendEmptyMessage(SELET_REMOVE_INFOMENU);
                    } else if (m_webView != null) {
                        result = false;
                        mainHandler.sendEmptyMessage(SELET_REMOVE_WEBVIEW);
                    } else if (BmaManager.getInstance().mainOptionButton != null && BmaManager.getInstance().mainOptionButton.is_mainOptionOpen) {
                        result = false;
                        BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
                    } else if (is_DownloadMessage()) {
                        result = false;
                    } else {
                        result = true;
                    }

                } else result = false;
            }
        }

        return result;
    }

    /**
     * Runs only if AppCheck passes. It reapplies immersive mode and registers the media receiver
     * again, since onPause removed it. During playback it rebuilds the player; otherwise it
     * replays music, refreshes the current page's buttons and shows the manager view. The director
     * is resumed last.
     */
    void resuming() {
        if (AppCheck()) {

            setupMainWindowDisplamode();
            registerReceiver(SDcardbroadcast, SDcardInterfilter);


            if (is_MoviewMode()) {
                PowerControl.disableSleep(true);
                mainHandler.sendEmptyMessage(SELET_CREATE_MOVIEW);
            } else {

                if (SoundManager.getinstance().check_bgm_on()) {
                    SoundManager.getinstance().playBGM();
                }
                if (BmaManager.getInstance().currentPage != null) {
                    // A Main page refreshes its buttons for the current main index; any other page
                    // is cast to Scene.
                    if (BmaManager.getInstance().currentPage instanceof Main) {
                        Main m = (Main) BmaManager.getInstance().currentPage;
                        m.UpdataCountansButton(BmaManager.getInstance().currentMainIndex);
                    } else {
                        Scene scene = (Scene) BmaManager.getInstance().currentPage;
                        scene.UpdataBundlerButton();
                    }
                }

                if (BmaManager.getInstance().getVisibility() == View.GONE)
                    BmaManager.getInstance().setVisibility(View.VISIBLE);
            }

            CCDirector.sharedDirector().resume();//resume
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
     * Applies immersive mode once, then applies it again whenever the system bars change
     * visibility.
     */
    public void setupMainWindowDisplamode() {
        View decorView = setSystemUiVisilityMode(); // API Lv. 19 이상에서, 몰입모드를 설정해준다.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setSystemUiVisilityMode(); // 네비게이션바 등이 나타날 때, 다시 몰입모드를 설정해주는 부분이다.
            }
        });
    }

    /**
     * From API 19 up, the full immersive flag set is applied and the screen size recomputed
     * whenever isMainWindowMode rejects the current value. For example, 0 (bars shown) is
     * rejected. The combined six-flag value equals none of the single flags that method accepts,
     * so each call applies the flags and recomputes the size again.
     */
    private View  setSystemUiVisilityMode() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API Lv. 19 이상에서만 사용이 가능한 코드들이다.
            int options = getWindow().getDecorView().getSystemUiVisibility();
            if (!isMainWindowMode(options)) {
                options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(options);

                //resetting GetsizeResolution
                resettingGetSizeResolution(decorView);
            }
        }

        return decorView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) { // 화면 포커스가 변할 때에 몰입모드를 다시 설정한다.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setSystemUiVisilityMode();
        }
    }

    //immerse mode throw getSizeResolution.
    public void resettingGetSizeResolution(View decorView) {
        if (decorView.getHeight() < decorView.getWidth()) {
            GetSizeResolution_mini.getInstance().screenWidth = decorView.getWidth();
            GetSizeResolution_mini.getInstance().screenHeight = decorView.getHeight();
        } else {
            GetSizeResolution_mini.getInstance().screenWidth = decorView.getHeight();
            GetSizeResolution_mini.getInstance().screenHeight = decorView.getWidth();
        }
        // Keeps the release string up to one character past its first dot: "3.1.2" gives "3.1",
        // and "10" has no dot, so indexOf gives -1 and the result is "1".
        String version = Build.VERSION.RELEASE.substring(0, Build.VERSION.RELEASE.indexOf(".") + 2);
        if (version.equals("3.0") || version.equals("3.1")) { //only in version 3.0 and 3.1, the height is 48 pixels more than actual height
            GetSizeResolution_mini.getInstance().screenHeight = GetSizeResolution_mini.getInstance().screenHeight - 48;
        }
        GetSizeResolution_mini.getInstance().bsc_widthrate = (GetSizeResolution_mini.getInstance().screenWidth/1280);
        GetSizeResolution_mini.getInstance().bsc_heightrate = (GetSizeResolution_mini.getInstance().screenHeight/752);
    }

    //main view mode fullsize
    public boolean isMainWindowMode(int currentMode) {
        boolean result = false;
        switch(currentMode) {
            case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
            case View.SYSTEM_UI_FLAG_LAYOUT_STABLE:
            case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION:
            case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:
            case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:
                result = true;
                break;
        }
        return result;
    }

    @Override
    public void Message(String message) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", message);
        msg.what = SELET_LOADING_DIALOG_MESSAGE;
        msg.setData(bundle);
        mainHandler.sendMessage(msg);
    }
}
