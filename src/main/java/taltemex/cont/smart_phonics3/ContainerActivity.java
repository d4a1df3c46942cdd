/*
 * Hosts the app's full-screen activity and builds one shared FrameLayout (BmaManager.frame) that
 * stacks the BMA page view, splash, video, info menu and web view layers. Start-up runs
 * checkPermission, then init, then DataSetup, which installs or updates the database on a worker
 * thread and posts SELET_START_VIEW; CreateStartBMA then opens the main view or the INTERATION
 * view named in the launch intent. Most view changes are sent to mainHandler as SELET_* message
 * codes, so worker threads and callbacks such as Message() never touch views directly. Lifecycle
 * hooks pause and resume the cocos2d director, background music and any video, mostly gated by
 * is_AppStart. Back presses go through is_EXIT, which closes the topmost layer first and quits
 * only on a second press within 2 seconds.
 */
package taltemex.cont.smart_phonics3;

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

/**
 * Implements PurchaseListener, PriceDataCallBack and dialogMessageInterface so billing,
 * price-loading and database code can call back into the activity through UpdataPurchase,
 * StartCall, priceData and Message.
 */
public class ContainerActivity extends AppCompatActivity implements
        PurchaseListener, PriceDataCallBack, dialogMessageInterface {
    static {
        // Runs once, when the class is initialised and before any instance is created; if the
        // "mini" library cannot be found, loadLibrary throws UnsatisfiedLinkError and the class
        // fails to initialise.
        System.loadLibrary("mini");
    }

    /**
     * Self-reference used inside the anonymous handlers, runnables and listeners below, where
     * "this" would mean the inner object; it is set in both onCreate and init.
     */
    private ContainerActivity conteActivity;
    /**
     * 로딩창이 생성된다.
     */
    public ProgerssDialog LoadingDialog;
    /**
     * 동영상을 선택후 ContainerActivity가 불러진 이후(onCreate)에서 추가의 추가의 흐름을 결정한다.
     */
    public static final int SELET_MOVIEW = 0;
    /**
     * The SELET_* values are the case labels of the single switch in mainHandler, so each must
     * stay distinct; two equal constants there would not compile.
     */
    public static final int SELET_REMOVE_MOVIEW = 1;
    /**
     * Main, Scene으로 부터 선택개념의 진행의 값이 전달받고 리스트 생성후 ContainerActivity의 흐름을 결정한다.
     */
    public static final int SELET_CREATE_MOVIEW = 3;
    public static final int SELET_CREATE_INFOMENU = 4;
    public static final int SELET_REMOVE_INFOMENU = 5;
    public static final int SELET_REMOVE_SPLASH = 6;
    public static final int SELET_CREATE_WEBVIEW = 7;
    public static final int SELET_REMOVE_WEBVIEW = 8;
    /**
     * SELET_LOADINGDIALOG reads msg.arg1 as a string resource id. sendEmptyMessage leaves arg1 at
     * 0, getString(0) throws, and the generic waiting text is shown instead.
     */
    public static final int SELET_LOADINGDIALOG = 9;
    /**
     * Handled only once is_AppStart is true; before that the loading dialog stays up.
     */
    public static final int SELET_LOADINGDIALOG_DISMISS = 10;
    public static final int SELET_CREATESPLASH = 11;
    /**
     * Pauses every Splash child currently in the frame, not only the shared one, and makes the BMA
     * view visible again if it was GONE.
     */
    public static final int SELET_PAUSE_SPLASH = 12;
    /**
     * ContainerActivity의 BackButton입력에 의한경우 두번실행할경우 어플 종료되게 설정
     */
    private int EXTIT_COUNT = 0;
    /**
     * Counts back presses made while a video is playing; exit_handle resets it to 0 two seconds
     * after the first press.
     */
    private int VIDEO_EXTIT_COUNT = 0;
    /**
     * Message codes for exit_handle only. That handler is separate from mainHandler, so these
     * values may overlap with the SELET_* codes.
     */
    public static final int HANDLE_EXTIT_MAINVIEW_MESSAGE = 0;
    public static final int HANDLE_EXTIT_VIDEO_MESSAGE = 1;
    /**
     * 초기 프로그램을 시작하기위한 이미지로 설정된다.
     */
    ImageView splash = null;
    /**
     * Posted when database setup finishes, or straight away on the restart path of init.
     */
    public static final int SELET_START_VIEW = 9999;

    /**
     * Static, so the value is shared by every instance of this activity within the process.
     */
    public static boolean check_first_start = true;

    /**
     * Set by init from is_LanguageKor, which tests the device language only.
     */
    public static boolean language = false;
    /**
     * Read by addMovie when it builds or reuses the video view, so it must be set before
     * SELET_MOVIEW is sent.
     */
    public String MoviePath;

    /**
     * When true, init sets NotiPopupdata.is_KOR without consulting the locale or time zone.
     */
    public static boolean is_force_KOR = false;


    /**
     * 초기 선언시 초기화 여부를 결정한다.
     */
    public boolean CheckInit = false;
    /**
     * 화면잠금 해제의 대기설정
     */
    protected UnlockReceiver unlockReceiver = null;
    /**
     * On API 23+ checkPermission resets this to false, and only a grant in
     * onRequestPermissionsResult sets it to true; below API 23 it is set to true straight away.
     */
    boolean isPermissionCheckPassed = false;

    /**
     * 동영상 컨트롤
     */
    public VideoView_K video = null;
    /**
     * Created in addMovie around the current video view. The volume keys in onKeyDown and the
     * screen-lock check in is_EXIT act on it.
     */
    public Video_Control_Frame video_control = null;

    /**
     * Null when no info menu is attached. SELET_CREATE_INFOMENU replaces any existing instance, so
     * at most one is in the frame.
     */
    public InfoFramlayout InfoFramlayout;

    /**
     * A non-null value means a web view layer is attached, and is_EXIT closes it on back.
     */
    public CustomWebView m_webView = null;

    /**
     * The receiver and filter are kept as fields so onPause can unregister them and resuming can
     * register them again.
     */
    public AndroidBroadCast SDcardbroadcast = null;
    public IntentFilter SDcardInterfilter = null;
    /**
     * Gates onResume, onPause, onBackPressed and loading-dialog dismissal; while false those paths
     * skip the app's own handling.
     */
    public boolean is_AppStart = false;


    /**
     * 어플 백버튼 종료 이벤트
     */
    public Handler exit_handle = new Handler() {
        // Each case fires two seconds after the first back press and clears the matching counter,
        // which closes the double-press window.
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
    /**
     * 흐름제어 이벤트
     */
    public Handler mainHandler = new Handler() {
        // Created with the no-argument Handler constructor during construction on the main thread,
        // so it is bound to the main looper. Messages posted from worker threads therefore run on
        // the UI thread.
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
                    // Sent only by resuming when is_MoviewMode is true, which guarantees video is
                    // non-null; it rebuilds the player that onPause released.
                    video.mediaplayerCreate();
                    break;
                case SELET_CREATE_INFOMENU:
                    // Any existing menu is detached and emptied first, so a repeated request never
                    // leaves two menus in the frame.
                    if (InfoFramlayout != null) {
                        BmaManager.frame.removeView(InfoFramlayout);
                        InfoFramlayout.removeAllViews();
                        InfoFramlayout = null;
                    }
                    InfoFramlayout = new InfoFramlayout(conteActivity);
                    BmaManager.frame.addView(InfoFramlayout);
                    InfoFramlayout.setVisibility(View.VISIBLE);
                    break;
                case SELET_NOTIY:
                    priceData(null);
                    break;
                case SELET_REMOVE_INFOMENU:
                    // Sent by is_EXIT only while the menu is visible. Touch on the current page is
                    // re-enabled before the menu is dropped.
                    BmaManager.getInstance().currentPage.setTouchEnable();
                    BmaManager.frame.removeView(InfoFramlayout);
                    InfoFramlayout.setVisibility(View.INVISIBLE);
                    InfoFramlayout.removeAllViews();
                    InfoFramlayout = null;
                    break;
                case SELET_REMOVE_SPLASH:
                    // With a shared splash present, its removeSplash is called; otherwise touch is
                    // re-enabled on the current page directly, if there is one.
                    if (BmaPageOption.getinstance().shareSplash != null) {
                        BmaPageOption.getinstance().shareSplash.removeSplash();
                    } else {
                        if (BmaManager.getInstance().currentPage != null)
                            BmaManager.getInstance().currentPage.setTouchEnable();
                    }
                    break;
                case SELET_CREATESPLASH:
                    // A splash is added only when none is already shared and is_buy is false; the
                    // new instance is stored in shareSplash and added to the frame in the same
                    // expression.
                    if (BmaPageOption.getinstance().shareSplash == null && !BmaManager.getInstance().is_buy)
                        BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash = (Splash) new WeakReference(new Splash(BmaPageOption.getinstance().shareActivity)).get());

                    break;
                case SELET_PAUSE_SPLASH:
                    if (BmaPageOption.getinstance().shareSplash != null) {
                        for (int i = 0; i < BmaManager.frame.getChildCount(); i++) {
                            View v = BmaManager.frame.getChildAt(i);
                            if (v instanceof Splash) ((Splash) v).PauseremoveSplash();
                        }
                    }

                    if (BmaManager.getInstance().getVisibility() == View.GONE)
                        BmaManager.getInstance().setVisibility(View.VISIBLE);

                    break;
                case SELET_CREATE_WEBVIEW:
                    // Any previous web view is closed, detached and emptied before a new one is
                    // created.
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
                    if (m_webView != null) {
                        BmaManager.getInstance().currentPage.setTouchEnable();
                        BmaManager.frame.removeView(m_webView);
                        m_webView.setVisibility(View.INVISIBLE);
                        m_webView.removeAllViews();
                        m_webView.onBackPressed();
                        m_webView = null;
                    }
                    break;
                case SELET_LOADINGDIALOG:
                    // The fallback waiting text is used both when arg1 is not a valid resource id
                    // and when the resolved text is shorter than 2 characters.
                    String text;
                    try {
                        text = getString(msg.arg1);
                        if (text.length() < 2) {
                            text = getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
                        }
                    } catch (Exception e) {
                        text = getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
                    }
                    // The first request creates and shows the dialog; later requests only replace
                    // its text.
                    if (LoadingDialog == null) {
                        LoadingDialog = ProgerssDialog.dialog(conteActivity, "", null);
                        LoadingDialog.show(text);
                    } else {
                        LoadingDialog.getTv().setText(text);
                    }
                    break;
                case SELET_LOADINGDIALOG_DISMISS:
                    if (is_AppStart && LoadingDialog != null) {
                        LoadingDialog.dismiss();
                        LoadingDialog = null;
                    }
                    break;
                case SELET_START_VIEW:
                    // Resumes the director that DataSetup's worker thread paused, builds the start
                    // page, then drops the splash image.
                    CCDirector.sharedDirector().resume();
                    CreateStartBMA();
                    BmaManager.frame.removeView(splash);
                    if (splash != null) {
                        splash.setBackgroundResource(0);
                        splash = null;
                    }
                    break;
                case SELET_LOADING_DIALOG_MESSAGE:

                    // Message() packs the text under the key "DATA"; it is read back here and
                    // shown in the current loading dialog.
                    Bundle b = msg.getData();
                    String message = b.getString("DATA");
                    LoadingDialog.getTv().setText(message);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * SELET_NOTIY makes mainHandler call priceData(null), which fetches notice popups when a
     * network connection is available.
     */
    public static final int SELET_NOTIY = 111111;
    public static final int SELET_LOADING_DIALOG_MESSAGE = 121111;


    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // shareActivity is published before the display setup and init run, so the helpers they
        // call can already reach the activity through BmaPageOption.
        conteActivity = this;
        BmaPageOption.getinstance().shareActivity = this;
        setupMainWindowDisplamode();

        // Without the permission, a plain loading image fills the screen; AppStart runs later from
        // onRequestPermissionsResult once access is granted.
        if (checkPermission()) {
            AppStart();
        } else {
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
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
     * Kept as a separate entry point so that both onCreate and the permission callback start the
     * app the same way.
     */
    public void AppStart() {
        init();
    }

    /**
     * Registers the SD card receiver, sets up display sizes, language flags and file paths, then
     * either builds the frame from scratch or rebuilds it for a restart.
     */
    @SuppressLint("NewApi")
    public void init() {
        /*
         * activity 참조 및 resource 참조에 따른 파일의 접근하기위한 path class의 선언
         */
        conteActivity = this;
        BmaPageOption.getinstance().shareActivity = this;
        /*
         *  SDcard Inter의 BroadCast의 선언
         */
        this.SDcardbroadcast = new AndroidBroadCast();
        this.SDcardInterfilter = new IntentFilter();
        this.SDcardInterfilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        this.SDcardInterfilter.addAction("android.intent.action.MEDIA_SHARED");
        this.SDcardInterfilter.addAction("android.intent.action.MEDIA_REMOVED");
        this.SDcardInterfilter.addAction("android.intent.action.MEDIA_MOUNTED");
        // Media mount broadcasts carry file: data URIs, and an intent with data only matches a
        // filter that lists its scheme, so without this line none of the four actions would be
        // received.
        this.SDcardInterfilter.addDataScheme("file");
        registerReceiver(SDcardbroadcast, SDcardInterfilter);
        // mini UI Display size setting
        Display display = getWindowManager().getDefaultDisplay();
        // Both resolution singletons get the same default display.
        GetSizeResolution.getinstance().setDisplay(display);
        GetSizeResolution_mini.getInstance().setDisplay(display);

        IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);

        WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);


        Setting.setContentsPath();

        // The notice language needs a Korean locale and the Seoul time zone together, unless it is
        // forced; the general language flag needs only the locale.
        if (is_force_KOR) {
            NotiPopupdata.is_KOR = true;
        } else {
            NotiPopupdata.is_KOR = is_NOTI_LanguageKor();
        }
        language = is_LanguageKor();

        // A null static frame means a first start in this process, which builds everything and
        // runs DataSetup. The else path rebuilds the frame for an existing BmaManager and skips
        // data setup.
        if (BmaManager.frame == null) {
            FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
            // The BMA view goes in at index 0, so the splash and any later overlays are drawn
            // above it.
            BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
            // The splash is added last so it covers the BMA view until SELET_START_VIEW removes
            // it.
            BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash = (Splash) new WeakReference(new Splash(conteActivity)).get());
            // 2. 리스트 생성
            DataSetup();
        } else {
            /**
             * @일시정지 재개 이벤트
             */
            int partindex = BmaManager.getInstance().currentPartIndex;
            int pageindex = BmaManager.getInstance().currentPageIndex;
            int seasneindex = BmaManager.getInstance().currentSceneIndex;
            int mainindex = BmaManager.getInstance().currentMainIndex;

            BmaManager.getInstance().purgeBmaManager();

            // Only the restart path forces landscape here.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
            BmaManager.getInstance().currentPartIndex = partindex;
            BmaManager.getInstance().currentPageIndex = pageindex;
            BmaManager.getInstance().currentSceneIndex = seasneindex;
            BmaManager.getInstance().currentMainIndex = mainindex;
            BmaManager.CONTAINER_LOAD_TYPE = "RESTART";
            // Goes straight to the start view without showing the loading dialog or checking the
            // database.
            mainHandler.sendEmptyMessage(SELET_START_VIEW);
        }
        CheckInit = true;
    }

    /**
     * Returns true when the app can start now. On API 23+ without the storage grant, it shows a
     * non-cancelable dialog whose button requests the permission with request code 0, and returns
     * false. AppCheck calls this method too.
     */
    public boolean checkPermission() {

        boolean checkpermissiom = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermissionCheckPassed = false;
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setMessage(getResources().getString(R.string.writepermission_reason));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                });
                dialog.show();
                dialog.setCancelable(false);
            } else {
                checkpermissiom = true;
            }
        } else {
            isPermissionCheckPassed = true;
            checkpermissiom = true;
        }

        return checkpermissiom;
    }

    /**
     * Matches request code 0 from checkPermission. A grant starts the app. A denial offers only
     * exit while the system still allows asking again; once the user has chosen not to be asked
     * again, it offers the app's settings page or exit.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults.length > 0) {
                if (requestCode == 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        isPermissionCheckPassed = true;
                        AppStart();
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (shouldShowRequestPermissionRationale(permissions[0])) {
                            AlertDialog dialog = new AlertDialog.Builder(this).create();
                            // String.format inserts the app name into the denial message.
                            String msg = String.format(getResources().getString(R.string.writestrogepermission_denied_exit), getResources().getString(R.string.app_name));
                            dialog.setMessage(msg);
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    terminateActivity();
                                }
                            });
                            dialog.show();
                            dialog.setCancelable(false);
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(this).create();
                            dialog.setMessage(getResources().getString(R.string.writestrogepermission_denied));
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Opens this package's system details page so the user can
                                    // grant storage access there, then finishes this activity.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + conteActivity.getPackageName()));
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
    }

    /**
     * Finishes the activity, then kills its own process about 100 ms later from a handler on the
     * main looper rather than inside this call.
     */
    public void terminateActivity() {
        finish();
        new Handler() {
            public void handleMessage(Message msg) { //background에서 제거
                ActivityManager am = (ActivityManager) conteActivity.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.processName.equals(conteActivity.getApplicationInfo().processName)) {
                        info.importance = 500;
                        break;
                    }
                }
                Process.killProcess(Process.myPid());
            }
        }.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * True only when the device language is "ko" and the default time zone ID is Asia/Seoul; for
     * example, a Korean-language device set to another time zone returns false.
     */
    public boolean is_NOTI_LanguageKor() {

        Locale systemLocale = getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();
        TimeZone timeZone = TimeZone.getDefault();
        String KOR = "Asia/Seoul";
        boolean is_kor = false;

        if (KOR.equals(timeZone.getID()) && strLanguage.equals("ko")) {
            is_kor = true;
        } else {
            is_kor = false;
        }
        return is_kor;
    }

    /**
     * Looks only at the locale's language code, so any "ko" locale returns true whatever the
     * region or time zone.
     */
    public boolean is_LanguageKor() {
        Locale systemLocale = getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();
                return strLanguage.equals("ko");
    }


    /**
     * Posts to the main looper so setup runs after init returns. It opens the database, then a
     * worker thread either installs the data, when the database is empty, or updates it, when
     * DB_insertCount_Check reports new data. Every path ends by posting SELET_START_VIEW.
     */
    public void DataSetup() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                DbAdapter.getInstance().SettingDB(conteActivity);

                // 2-1 기존 데이터가 없을 경우 데이터를 설치한다.
                if (DbAdapter.getInstance().is_Null()) {
                    // The loading dialog is requested through mainHandler because the dialog must
                    // be created on the UI thread.
                    mainHandler.sendEmptyMessage(ContainerActivity.SELET_LOADINGDIALOG);
                    new Thread() {
                        public void run() {
                            if (DbAdapter.getInstance().CHECKDBFILE()) { // assets 데이타를 불러온다.
                                // The director is paused before the database work and resumed when
                                // SELET_START_VIEW is handled.
                                CCDirector.sharedDirector().pause();
                                // Passes the activity, which implements dialogMessageInterface, so
                                // progress text reaches the loading dialog through Message().
                                DbAdapter.getInstance().setDilogMessage(conteActivity);
                                DbAdapter.getInstance().UPDATA();
                            } else {
                                CCDirector.sharedDirector().pause();
                                DbAdapter.getInstance().setDilogMessage(conteActivity);
                                DbAdapter.getInstance().setDB();
                            }
                            mainHandler.sendEmptyMessage(ContainerActivity.SELET_START_VIEW);
                        }
                    }.start();
                } else { // 데이터가 있는 경우 버전정보를 가져와서 체크한다.
                    mainHandler.sendEmptyMessage(ContainerActivity.SELET_LOADINGDIALOG);
                    new Thread() {
                        public void run() {
                            // When DB_insertCount_Check is false, no update runs and the start
                            // view follows immediately.
                            if (DbAdapter.getInstance().DB_insertCount_Check()) { // assets 데이타를 불러온다.
                                CCDirector.sharedDirector().pause();
                                DbAdapter.getInstance().UPDATA();
                            }
                            mainHandler.sendEmptyMessage(ContainerActivity.SELET_START_VIEW);
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * Intent에 따라 시작 page View(MAIN 또는 INTERATION)를 생성한다.
     */
    public void CreateStartBMA() {

        // Runs through a posted runnable, so view creation happens on the main looper after the
        // current message finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                // On the opening path, the page number is set to 10 and the BMA view is added at
                // index 0; the intent is not read.
                if (BmaPageOption.isOpening) {
                    BmaPageOption.PageNumber = 10;
                    BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
                } else {
                    BmaPageOption.PageNumber = 0;
                    Intent data = getIntent();
                    // Stays "" only when getIntent() returns null, which falls through to the
                    // main-view branch.
                    String loadView = "";
                    if (data != null) {
                        BmaManager.getInstance().mLoadIntent = data;
                        loadView = data.getStringExtra("INTERATION");
                        if (loadView == null) {
                            loadView = "MAIN";
                        }
                    }
                    // For example, an intent with INTERATION="INTERATION" and MAIN_INDEX=2 opens
                    // main 2 at page 1 (the CURRENTPAGE default), with part and scene at 0 unless
                    // given. Billing is set up without the online flag on this path.
                    if (loadView.equals("INTERATION")) {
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
                        // The billing adapter's third argument is true only when a network
                        // connection is available.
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

    @Override
    public void finish() {
        super.finish();
        if (AppCheck()) {
            ViewUnbindHelper.unbindReferences(BmaManager.frame);
            SoundManager.getinstance().remove_check_bgm_value();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database, releases the manager and the sound, then kills the process, so
        // static singletons start fresh on the next launch.
        super.onDestroy();

        DbAdapter.getInstance().close();
        BmaManager.purgeBmaManager();
        SoundManager.getinstance().ReleaseBGM();
        SoundManager.destory();
        SDcardbroadcast = null;

        Process.killProcess(Process.myPid());
    }

    /**
     * @function onBackPressed ContainerActivity의 Android BackButton의
     * 방향결정
     */
    @Override
    public void onBackPressed() {
        // Before app start, the default back behaviour applies. Afterwards, a press that no layer
        // consumes in is_EXIT counts toward exit. For example, presses at 0 s and 1.5 s quit;
        // presses at 0 s and 3 s do not, because the counter resets to 0 at 2 s.
        if (!is_AppStart)
            super.onBackPressed();
        else if (is_EXIT()) {
            EXTIT_COUNT = EXTIT_COUNT + 1;
            if (EXTIT_COUNT == 2) {
                BmaManager.ExitAcitivity = true;
                super.onBackPressed();
            } else {
                exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_MAINVIEW_MESSAGE, 2000);
                ContainerMessage.getinstance().Toast(R.string.EXIT_BAKBUTTON);
            }
        }
    }

    /**
     * All three must hold: storage permission, Setting.NullCheck false, and a BmaManager instance.
     */
    public boolean AppCheck() {
        return  checkPermission() && !Setting.NullCheck() && BmaManager.getInstance() != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the keyguard still restricts input, resuming waits for ACTION_USER_PRESENT through
        // UnlockReceiver; otherwise it runs now.
        if (is_AppStart) {
            BmaManager.getInstance().is_pause = false;
            overridePendingTransition(0, 0);

            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                IntentFilter unlockReceiverfilter = new IntentFilter();
                unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT);
                // One still waiting from an earlier resume under the lock goes first, so resuming runs once.
                if (unlockReceiver != null) unregisterReceiver(unlockReceiver);
                unlockReceiver = new UnlockReceiver();
                registerReceiver(unlockReceiver, unlockReceiverfilter);
            } else {
                resuming();
            }

            // After an event popup closes, the director resumes, the popup is told to update with
            // no purchase id, the popup is released and BGM restarts if it is enabled.
            if (BmaManager.getInstance().isEventPopupOpen) {
                CCDirector.sharedDirector().resume();
                if (BmaManager.getInstance().popup != null) {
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
            // The paused flag, stopped BGM, paused director and queued splash are undone by
            // resuming and SELET_REMOVE_SPLASH.
            BmaManager.getInstance().is_pause = true;

            SoundManager.getinstance().StopBGM();
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the failure is caught and ignored.
            try {// 일시정지 event조사의 경우 예외 발생여부 예외처리
                unregisterReceiver(SDcardbroadcast);
            } catch (Exception e) {

            }

            CCDirector.sharedDirector().pause();
            mainHandler.sendEmptyMessage(SELET_CREATESPLASH);

            // The video's timer, update task and player are released, but the view stays visible.
            // is_MoviewMode therefore stays true, and resuming recreates the player through
            // SELET_CREATE_MOVIEW.
            if (is_MoviewMode()) {
                if (this.video != null) {
                    if (this.video.timer != null) {
                        this.video.timer.cancel();
                        this.video.timer = null;
                    }
                    if (this.video.updateTimerTask != null) {
                        this.video.updateTimerTask.cancel();
                        this.video.updateTimerTask = null;
                    }
                    if (this.video.mPlayer != null) {
                        this.video.mPlayer.release();
                        this.video.mPlayer = null;
                    }
                }
                PowerControl.enableSleep();
            }
        }
    }

    /**
     * mediaPlayer 실행의 필요한 setup
     */
    public void addMovie(Message msg) {
        // Sets up video playback: keeps the screen awake, pauses the director, moves the BMA view
        // off screen, then shows a video view and adds a new control frame. Any exception clears
        // the stored page keys and relaunches the activity.
        BmaManager.getInstance().Is_NotiPopup(true);

        WakeLockManager.createinsnace(ContainerActivity.this);

        try {
            PowerControl.disableSleep(true);
            boolean is_video = false;
            // Checks whether the current video view is already a child of the frame, so an
            // existing view is reused instead of being added twice.
            for (int i = 0; i < BmaManager.frame.getChildCount(); i++) {
                if (BmaManager.frame.getChildAt(i).equals(video)) {
                    is_video = true;
                }
            }

            CCDirector.sharedDirector().pause();

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(100, 100);
            p.gravity = Gravity.LEFT | Gravity.TOP;
            // A 100×100 box with a left margin of twice the screen width places the BMA view off
            // screen; for example, a width of 1280 gives a margin of 2560.
            p.setMargins((int) (BMA_CO.Util.GetSizeResolution.getInstance().screenWidth * 2.0f), 0, 0, 0);
            BmaManager.getInstance().setLayoutParams(p);

            if (!is_video) {
                video = (VideoView_K) new WeakReference(new VideoView_K(ContainerActivity.this, "", MoviePath)).get();
                video.setVisibility(View.VISIBLE);
                BmaManager.frame.addView(video);
            } else {
                video.newVideoView_K(ContainerActivity.this, "", MoviePath);
                video.setVisibility(View.VISIBLE);
            }

            // A new control frame is added on each call; removeMovie detaches it again.
            video_control = (Video_Control_Frame) new WeakReference(new Video_Control_Frame(ContainerActivity.this, video)).get();
            BmaManager.frame.addView(video_control);
        } catch (Exception e) {
            // Removes "Current_Page" and "runview" from the "pref" store before restarting, then
            // finishes this instance.
            SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove("Current_Page");
            editor.remove("runview");
            editor.commit();
            Intent intent = new Intent(this, ContainerActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * 동영상 종료 후 메인 화면 복귀
     */
    public void removeMovie() {
        // Reverses addMovie. The video view is only hidden and stays in the frame for reuse, while
        // the control frame is removed; the BMA view gets its full-size layout back.
        CCDirector.sharedDirector().resume();
        PowerControl.enableSleep();
        BmaManager.CONTAINER_LOAD_TYPE = "MAIN";

        if (SoundManager.getinstance().check_bgm_on()) {
            SoundManager.getinstance().playBGM();
        }
        if (video != null)
            video.setVisibility(View.GONE);
        if (video_control != null)
            video_control.setVisibility(View.GONE);

        BmaManager.frame.removeView(video_control);

        if (BmaPageOption.getinstance().shareSplash != null) {
            BmaPageOption.getinstance().shareSplash.removeSplash();
        }

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        p.gravity = Gravity.LEFT | Gravity.TOP;
        p.setMargins(0, 0, 0, 0);
        BmaManager.getInstance().setLayoutParams(p);
        Setting.IS_STARTVIEW = false;
        // Setting.IS_STARTVIEW is cleared before the notice popup is shown again.
        BmaManager.getInstance().NotiPopupShow();

    }

    /**
     * 디바이스 볼륨 선택 이벤트
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys adjust the video control only in movie mode. The event is always passed
        // to super, so default key handling is not suppressed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (video_control != null && is_MoviewMode()) {
                    video_control.set_Sound_Up();
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (video_control != null && is_MoviewMode()) {
                    video_control.set_Sound_Down();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * IAP Google In App 결제 선언&무료 등록 이벤트
     */
    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        // The billing helper handles the result first; super is called only when the helper
        // returns true, and any exception is swallowed.
        try {
            if (PurchaseAdapter.getinstance().get_Google_InApp().getInappHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {

        }
    }

    /**
     * IAP Gogole In App 결제 선언 update 이벤트
     */
    @Override
    public void UpdataPurchase(String id) {
    }

    @Override
    public void StartCall() {
        // 7. inapp start & in App 결제 리스트 generater
        PurchaseAdapter.getinstance().setPrice(this);

    }

    /**
     * On ACTION_USER_PRESENT, runs resuming once and unregisters itself, so later unlocks do
     * nothing until onResume registers a new receiver.
     */
    class UnlockReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                resuming();
                if (unlockReceiver != null) {
                    unregisterReceiver(unlockReceiver);
                    unlockReceiver = null;
                }
            }
        }
    }

    /**
     * The track is loaded every time, but played only when the BGM setting is on.
     */
    public void setSoundplay() {
        SoundManager.getinstance().bgm("bgm.mp3");
        if (SoundManager.getinstance().check_bgm_on()) {
            SoundManager.getinstance().playBGM();
        }
    }

    /**
     * Returns true, after a toast, when the download listener reports a download running or
     * all-file state. The all-file message takes precedence when both are set.
     */
    public boolean is_DownloadMessage() {
        boolean is_downloading = false;
        if (BmaManager.getInstance().nDownloadlistener != null) {
            if (BmaManager.getInstance().nDownloadlistener.Is_Downloading() || BmaManager.getInstance().nDownloadlistener.AllDownloadState()) {
                if (BmaManager.getInstance().nDownloadlistener.AllDownloadState()) {
                    ContainerMessage.getinstance().Toast(R.string.downloading_allfile);
                } else {
                    ContainerMessage.getinstance().Toast(R.string.downloading);
                }
                is_downloading = true;
            }
        }
        return is_downloading;
    }

    /**
     * Movie mode means a video view exists and is VISIBLE. removeMovie sets it to GONE, which ends
     * movie mode.
     */
    public boolean is_MoviewMode() {
        return video != null && video.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns true only when nothing on screen takes the back press. The checks run in order and
     * the first match consumes the press: splash, dialog, loading dialog, install, page, video,
     * info menu, web view, option menu, downloads. With no frame it returns true.
     */
    public boolean is_EXIT() {
        boolean app_exit = true;
        if (BmaManager.frame != null) {
            if (BmaPageOption.getinstance().shareSplash != null)
                app_exit = false;
            else if (BmaManager.getInstance().dialog != null) {
                // Only the manager's reference to the dialog is cleared here.
                BmaManager.getInstance().dialog = null;
                app_exit = false;
            } else if (LoadingDialog != null && LoadingDialog.isShowing()) {
                app_exit = false;
            } else if (Setting.getInstance().is_installing) {
                app_exit = false;
            } else if (!BmaManager.getInstance().is_BackPress()) {
                app_exit = false;
            } else if (is_MoviewMode()) {
                // In a video, a screen lock is undone first. The first press then shows a toast
                // and opens a 2-second window; a second press inside it clears the playlist and
                // ends the video through onCompletion. None of this counts toward exiting the app.
                if (video_control.m_isScreenLock) {
                    video_control.onBackPressed();
                    app_exit = false;
                } else if (VIDEO_EXTIT_COUNT == 0) {
                    VIDEO_EXTIT_COUNT++;
                    exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
                    ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
                    app_exit = false;
                } else {
                    if (video.PathList != null)
                        video.PathList.clear();
                    video.onCompletion(video.mPlayer);
                    app_exit = false;
                }

            } else if (InfoFramlayout != null && InfoFramlayout.getVisibility() == View.VISIBLE) {
                mainHandler.sendEmptyMessage(SELET_REMOVE_INFOMENU);
                app_exit = false;
            } else if (m_webView != null) {
                mainHandler.sendEmptyMessage(SELET_REMOVE_WEBVIEW);
                app_exit = false;
            } else if (BmaManager.getInstance().mainOptionButton != null && BmaManager.getInstance().mainOptionButton.is_mainOptionOpen) {
                BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
                app_exit = false;
            } else if (is_DownloadMessage()) {
                app_exit = false;
            }
        }
        return app_exit;
    }

    /**
     * Runs only when AppCheck passes. It reapplies immersive mode, re-registers the SD receiver,
     * restores either the video player or the page state, and resumes the director last.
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
                    // Any current page that is not a Main is cast to Scene, so pages must be one
                    // of these two types.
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
     * Applies immersive mode now, and reapplies it whenever the system bars' visibility changes,
     * for example after the user swipes the bars into view.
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

    /**
     * On KitKat and later, sets the combined immersive flags and recomputes the screen size
     * whenever the current visibility is not exactly one of the single flags in isMainWindowMode.
     * The combined value set here matches no single case, so later calls apply it again.
     */
    private View setSystemUiVisilityMode() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int option = getWindow().getDecorView().getSystemUiVisibility();
            if (!isMainWindowMode(option)) {
                // 몰입형 전체화면 모드
                option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                resettingGetSizeResolution(decorView);
            }

        }
        return decorView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus, for example after a dialog closes, reapplies immersive mode.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setSystemUiVisilityMode();
        }
    }


    public void resettingGetSizeResolution(View decorView) {

        // The longer side is always stored as the width; for example, a 752×1280 decor view gives
        // width 1280 and height 752.
        if (decorView.getHeight() < decorView.getWidth()) {
            GetSizeResolution_mini.getInstance().screenWidth = decorView.getWidth();
            GetSizeResolution_mini.getInstance().screenHeight = decorView.getHeight();
        } else {
            GetSizeResolution_mini.getInstance().screenWidth = decorView.getHeight();
            GetSizeResolution_mini.getInstance().screenHeight = decorView.getWidth();

        }
        // Keeps the release string up to one digit past the first dot, so "4.4.2" becomes "4.4".
        // Only 3.0 and 3.1 have 48 subtracted from the height.
        String version = Build.VERSION.RELEASE.substring(0, Build.VERSION.RELEASE.indexOf(".") + 2);
        if (version.equals("3.0") || version.equals("3.1")) {
            GetSizeResolution_mini.getInstance().screenHeight = GetSizeResolution_mini.getInstance().screenHeight - 48;
        }

        // Scale rates are relative to a 1280×752 base; for example, 2560×1504 gives 2 for both
        // rates.
        GetSizeResolution_mini.getInstance().bsc_widthrate = GetSizeResolution_mini.getInstance().screenWidth / 1280;
        GetSizeResolution_mini.getInstance().bsc_heightrate = GetSizeResolution_mini.getInstance().screenHeight / 752;
    }

    /**
     * Returns true only when the value equals exactly one of the five flags. Any combination, such
     * as LAYOUT_STABLE together with LAYOUT_FULLSCREEN, returns false.
     */
    public boolean isMainWindowMode(int currentMode) {
        switch (currentMode) {
            case View.SYSTEM_UI_FLAG_LAYOUT_STABLE:
                return true;
            case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:
                return true;
            case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:
                return true;

            case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
                return true;

            case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void Message(String message) {
        // Callers may run on the database worker thread, so the text goes to mainHandler under
        // "DATA" and the dialog is updated on the UI thread.
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("DATA", message);
        msg.what = SELET_LOADING_DIALOG_MESSAGE;
        msg.setData(b);
        mainHandler.sendMessage(msg);
    }

}
