/*
 * Hosts the whole app in one landscape, full-screen activity. Once StartApp runs, init builds a
 * FrameLayout kept in BmaManager.frame, attaches the BmaManager view, and then either prepares the
 * database behind a splash or restores saved part, page, scene and main indices. Background
 * threads and callbacks send what-codes to mainHandler, so every view change runs on the UI
 * thread. onPause stops sound, pauses the cocos2d director and releases the video player; onResume
 * undoes this through resuming(), waiting for the keyguard to clear if the screen is locked. Back
 * presses close the topmost overlay first, and only a second press within 2 seconds exits.
 */
package taltemex.cont.ganada_hangul_kor;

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
 * onCreate only registers this activity as the permission-check interface; building the layout
 * waits until StartApp is called through that interface, and most shared state lives in the
 * BmaManager and BmaPageOption singletons.
 */
public class ContainerActivity extends PermissionCheckAcitivity implements
        PurchaseListener, PriceDataCallBack, dialogMessageInterface, PermissionCheckInterface {

    static {
        // Runs once, when the class is first loaded and before any instance exists; if the native
        // library can't be found, loading throws UnsatisfiedLinkError and the activity never
        // starts.
        System.loadLibrary("mini");
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The private conteActivity field is set here and again in init, so the handlers and
        // worker threads below can reach the activity as a context.
        conteActivity = this;
        BmaPageOption.getinstance().shareActivity = this;
        // Immersive mode is applied before any content exists; sizes measured now may be zero and
        // are measured again when the window gains focus.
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
        // CheckInit is set at the end of init, so a later StartApp call on the same instance does
        // not register the SD receiver again or rebuild the frame.
        if (!CheckInit) {
            init();
        }
    }

    public void init() {
        conteActivity = this;
        
        BmaPageOption.getinstance().shareActivity = this;
        
        // The receiver hears SD-card mount, unmount, share and remove events;
        // addDataScheme("file") is needed because these media intents carry a file: URI, and a
        // filter with no data scheme does not match intents that have data.
        SDcardbroadcast = new AndroidBroadCast();
        SDcardInterfilter = new IntentFilter();
        SDcardInterfilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        SDcardInterfilter.addAction("android.intent.action.MEDIA_SHARED");
        SDcardInterfilter.addAction("android.intent.action.MEDIA_REMOVED");
        SDcardInterfilter.addAction("android.intent.action.MEDIA_MOUNTED");
        SDcardInterfilter.addDataScheme("file");
        registerReceiver(this.SDcardbroadcast, SDcardInterfilter);
        
        // Both resolution singletons get the display here, before any view that reads screen size
        // is created below.
        Display display = getWindowManager().getDefaultDisplay();
        GetSizeResolution.getinstance().setDisplay(display);
        GetSizeResolution_mini.getInstance().setDisplay(display);

        IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);
        WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);
        Setting.setContentsPath();
        
        // Notices use Korean only when the language is "ko" and the time zone is Asia/Seoul,
        // unless is_force_KOR overrides this, while the general language flag checks only the
        // locale; a "ko" device set to another zone gives language true but NotiPopupdata.is_KOR
        // false.
        if(is_force_KOR){
        	NotiPopupdata.is_KOR = true;
        }else{
        	NotiPopupdata.is_KOR = is_NOTI_LanguageKor();
        }
        
        language = is_LanguageKor();
        
        // BmaManager.frame is static, so null means this process has not built the layout yet;
        // non-null means a new activity instance is starting while the old static state is still
        // alive, and the else branch rebuilds the frame but keeps the navigation indices.
        if (BmaManager.frame == null) {

            FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            frameparam.gravity = Gravity.CENTER;
            BmaManager.frame = new FrameLayout(getApplicationContext());
            BmaManager.frame.setLayoutParams(frameparam);
            ContainerActivity.this.setContentView(BmaManager.frame);
     
            // File access settings and the splash image name are set before the BmaManager view
            // and the Splash are added below.
            FileWriteRead.aesstatus=true;
            FileWriteRead.setBMA_PATH(this);
            FileWriteRead.SPLASHPATH = "loading.png";
            BmaPageOption.isDebug = false;
            BmaPageOption.isOpening =false;
            BmaManager.frame.setBackgroundColor(Color.TRANSPARENT);
            // Index 0 keeps the BmaManager view beneath the Splash, which is added next and so is
            // drawn on top.
            BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
            // get() returns the new Splash at once and only the weak reference is dropped; the
            // Splash stays reachable through shareSplash and as a child of the frame.
            BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash = new WeakReference<Splash>(new Splash(
                    conteActivity)).get());
            // DataSetup ends by sending SELET_START_VIEW, which starts the first page.
            DataSetup();
        } else {

            // The four indices are read before purgeBmaManager and written back into the instance
            // once its view is added again, so the restart resumes at the same place.
            int partindex = BmaManager.getInstance().currentPartIndex;
            int pageindex = BmaManager.getInstance().currentPageIndex;
            int seasneindex = BmaManager.getInstance().currentSceneIndex;
            int mainindex = BmaManager.getInstance().currentMainIndex;
            BmaManager.getInstance().purgeBmaManager();

            // Landscape is requested only on this restart path; the first-start path does not call
            // setRequestedOrientation.
            ContainerActivity.this
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            frameparam.gravity = Gravity.CENTER;
            BmaManager.frame = new FrameLayout(getApplicationContext());
            BmaManager.frame.setLayoutParams(frameparam);
            ContainerActivity.this.setContentView(BmaManager.frame);
            FileWriteRead.aesstatus=true;
            FileWriteRead.setBMA_PATH(this);
            FileWriteRead.SPLASHPATH = "loading.png";
            BmaPageOption.isDebug = false;
            BmaPageOption.isOpening =false;
            BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
            BmaManager.getInstance().currentPartIndex = partindex;
            BmaManager.getInstance().currentPageIndex = pageindex;
            BmaManager.getInstance().currentSceneIndex = seasneindex;
            BmaManager.getInstance().currentMainIndex = mainindex;

            // This path skips DataSetup and adds no splash, going straight to SELET_START_VIEW
            // with load type "RESTART".
            BmaManager.CONTAINER_LOAD_TYPE = "RESTART";

            mainHandler.sendEmptyMessage(SELET_START_VIEW);
        }

        CheckInit = true;
    }
    
    /**
     * Checks both the language and the time zone, for example "ko" with Asia/Seoul gives true,
     * while "ko" with any other zone ID or "en" with Asia/Seoul gives false.
     */
    public boolean is_NOTI_LanguageKor(){
    	boolean is_kor = false;
    	
    	Locale systemLocale = getResources().getConfiguration().locale;
        String strLanguage = systemLocale.getLanguage();
        TimeZone timeZone = TimeZone.getDefault();
        String KOR = "Asia/Seoul";
        if(KOR.equals(timeZone.getID())&&strLanguage.equals("ko")){
        	is_kor = true;
        }else{
        	is_kor=false;
        }
        
    	return is_kor;
    }
    
    /**
     * Checks only the locale's language code, so any region of "ko" counts and the time zone is
     * ignored.
     */
    public boolean is_LanguageKor() {
        Locale systemLocale = getResources().getConfiguration().locale;
        return systemLocale.getLanguage().equals("ko");
    }

    /**
     * The posted Runnable opens the database on the UI thread, shows the loading dialog, and then
     * runs the slow work on a new Thread. When the database is empty, CHECKDBFILE chooses UPDATA
     * or setDB; otherwise UPDATA runs only if DB_insertCount_Check says so. The director is paused
     * before the work and resumed by SELET_START_VIEW, which each branch sends when the worker
     * finishes.
     */
    public void DataSetup() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                DbAdapter.getInstance().SettingDB(conteActivity);

                if (DbAdapter.getInstance().is_Null()) {
                    // sendEmptyMessage leaves arg1 at 0, and getString(0) throws because 0 is not
                    // a valid resource ID, so the handler falls back to the generic waiting
                    // string.
                    mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
                    new Thread() {
                        public void run() {
                            if (DbAdapter.getInstance().CHECKDBFILE()) {

                                CCDirector.sharedDirector().pause();
                                DbAdapter.getInstance().setDilogMessage(
                                        conteActivity);
                                DbAdapter.getInstance().UPDATA();

                            } else {

                                CCDirector.sharedDirector().pause();
                                DbAdapter.getInstance().setDilogMessage(
                                        conteActivity);
                                DbAdapter.getInstance().setDB();

                            }

                            mainHandler.sendEmptyMessage(SELET_START_VIEW);

                        };
                    }.start();
                } else {

                    mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
                    new Thread() {
                        public void run() {

                            if (DbAdapter.getInstance().DB_insertCount_Check()) {
                                // 업데이트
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
     * The first page starts from a posted Runnable. When isOpening is false, the intent's
     * "INTERATION" extra selects the entry: the value "INTERATION" restores indices from the
     * extras and loads that container view, and anything else loads the main view. When isOpening
     * is true, the page number is set to 10 and the BmaManager view is added at index 0 again.
     */
    public void CreateStartBMA() {

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(!BmaPageOption.isOpening)
                {
                    BmaPageOption.PageNumber = 0;
                    
                    Intent data = ContainerActivity.this.getIntent();
                    // If there is no intent, loadView stays "" and the main-view branch below is
                    // taken.
                    String loadView = "";
                    
                    if (data != null) {
                        BmaManager.getInstance().mLoadIntent = data;
                        loadView = data.getStringExtra("INTERATION");
                        // 받아온 결과가 없으면 기본값으로 넣어줌
                        if (loadView == null) {
                            loadView = "MAIN";
                        }
                    }
                    // The extra's value itself must be "INTERATION"; a missing extra has already
                    // become "MAIN" above.
                    if (loadView.equals("INTERATION")) {
                        PurchaseAdapter.getinstance().setBillingAdapter(
                                conteActivity, conteActivity, false, Setting.MARTKET_SETTING);
                        
                        BmaManager.CONTAINER_LOAD_TYPE = "INTERATION";
                        // Extras that are absent default to main 0, page 1, part 0 and scene 0.
                        BmaManager.getInstance().currentMainIndex = data.getIntExtra(
                                "MAIN_INDEX", 0);
                        BmaManager.getInstance().currentPageIndex = data.getIntExtra(
                                "CURRENTPAGE", 1);
                        BmaManager.getInstance().currentPartIndex = data.getIntExtra(
                                "PART_INDEX", 0);
                        BmaManager.getInstance().currentSceneIndex = data.getIntExtra(
                                "SENE_INDEX", 0);
        
                        BmaManager.getInstance().LoadContainerView("INTERATION");
                        BmaManager.getInstance().isWifiWarning = false;
                        setSoundplay();
                    } else {
                        // In this branch the third argument to setBillingAdapter is true only when
                        // a network connection is available; the INTERATION branch above always
                        // passes false.
                        if (IU_Tools.getinstance().networkConnect()) {
                            PurchaseAdapter.getinstance().setBillingAdapter(
                                    conteActivity, conteActivity, true, Setting.MARTKET_SETTING);
                            
                        } else {
                            PurchaseAdapter.getinstance().setBillingAdapter(
                                    conteActivity, conteActivity, false, Setting.MARTKET_SETTING);
                            
                        }
                        BmaManager.getInstance(conteActivity).LoadMainView();
            
                        setSoundplay();
                    }
                } else {
                    // init sets isOpening to false before DataSetup or the restart path sends
                    // SELET_START_VIEW, so this branch runs only if isOpening is set to true
                    // somewhere between those steps.
                    BmaPageOption.PageNumber = 10;
                    BmaManager.frame.addView(BmaManager.getInstance(conteActivity), 0);
                }
            }
        });
    }

    /**
     * super.finish() runs first, and view unbinding and clearing the BGM setting happen only when
     * AppCheck passes, so nothing touches the singletons before permissions and settings are
     * ready.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void finish() {

        super.finish();
        if (AppCheck()) {
            ViewUnbindHelper.unbindReferences(BmaManager.frame);
            SoundManager.getinstance().remove_check_bgm_value();
        }
    }

    /**
     * Resources are released in order: the database, the manager, then sound. The process is then
     * killed, which clears every static field, so the next launch finds BmaManager.frame null and
     * takes the first-start path.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DbAdapter.getInstance().close();
        BmaManager.purgeBmaManager();
        SoundManager.getinstance().ReleaseBGM();
        SoundManager.destory();
        SDcardbroadcast = null;
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * EXTIT_COUNT counts main-view back presses within the 2-second window, and VIDEO_EXTIT_COUNT
     * does the same for the video; exit_handle resets each to 0 after its delay.
     */
    private int EXTIT_COUNT = 0, VIDEO_EXTIT_COUNT = 0;
    /**
     * Non-null only while the info menu is attached; is_EXIT checks it together with its
     * visibility to decide whether back should close it.
     */
    public InfoFramlayout InfoFramlayout;
    /**
     * Non-null only while the overlay web view is attached; is_EXIT sends SELET_REMOVE_WEBVIEW
     * whenever it is set.
     */
    public CustomWebView m_webView = null;

    /**
     * If AppCheck fails, back just finishes. Otherwise it counts toward exit only when is_EXIT
     * reports that no overlay took the press. For example, a press at 0 s shows the toast and arms
     * a reset for 2 s, so a second press at 1.5 s makes the count 2 and exits, but a press at 2.5
     * s finds the count reset and starts over at 1.
     */
    @Override
    public void onBackPressed() {
        if (!AppCheck()){
            finish();

        } else if(is_EXIT()){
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

    /**
     * All three must hold: permission granted, Setting not null, and a BmaManager instance
     * present. The lifecycle methods use this as a guard, so before setup they do nothing.
     */
    public boolean AppCheck() {
        return (checkPermission()
                && !Setting.NullCheck()
                && BmaManager.getInstance() != null
                );
    }

    /**
     * overridePendingTransition(0, 0) turns off the transition animation. While the keyguard is
     * up, resuming is deferred to UnlockReceiver, which fires on ACTION_USER_PRESENT; otherwise it
     * runs at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppCheck()) {

            BmaManager.getInstance().is_pause = false;
            overridePendingTransition(0, 0);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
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

            // On return from an event popup, the director is resumed, the popup gets
            // UpdataPurchase(null) before the reference is dropped, BGM restarts if enabled, and
            // the flag is cleared so this runs once.
            if (BmaManager.getInstance().isEventPopupOpen) {
                CCDirector.sharedDirector().resume();
                if (BmaManager.getInstance().popup != null) {
                    BmaManager.getInstance().popup.UpdataPurchase(null);
                    BmaManager.getInstance().popup = null;
                    if (SoundManager.getinstance().check_bgm_on())
                        SoundManager.getinstance().playBGM();
                }
                BmaManager.getInstance().isEventPopupOpen = false;
            }
        }
    }

    /**
     * The director is paused before the splash message is queued. onPause removes what resuming
     * later restores: BGM, the SD receiver, and the media player when a video is showing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (AppCheck()) {
            BmaManager.getInstance().is_pause = true;
            SoundManager.getinstance().StopBGM();
            // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered. That happens when a pause follows a resume that was deferred by the
            // keyguard and never re-registered, and the catch discards it.
            try {
                unregisterReceiver(SDcardbroadcast);
            } catch (Exception e) {

            }

            CCDirector.sharedDirector().pause();
            // SELET_CREATESPLASH adds a splash cover only if none is shown and is_buy is false.
            mainHandler.sendEmptyMessage(SELET_CREATESPLASH);

            // The timer, its task and the MediaPlayer are cancelled and released, but the video
            // view stays visible, so is_MoviewMode is still true on resume and resuming recreates
            // the player through SELET_CREATE_MOVIEW.
            if (is_MoviewMode()) {
                if (this.video != null) {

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
                // Sleep is allowed again only in movie mode, the only state in which addMovie and
                // resuming disable it.
                PowerControl.enableSleep();
            }
        }
    }

    /**
     * Loads bgm.mp3 every time, but plays it only when the BGM setting is on.
     */
    public void setSoundplay() {
        SoundManager.getinstance().bgm("bgm.mp3");
        if (SoundManager.getinstance().check_bgm_on())
            SoundManager.getinstance().playBGM();
    }

    /**
     * Returns true and shows a toast when a download listener exists and reports an active
     * download or the all-files state; when both hold, the all-files message is chosen.
     */
    @SuppressWarnings("static-access")
    public boolean is_DownloadMessage() {
        boolean is_download_message = false;

        if (BmaManager.getInstance().nDownloadlistener != null
                && (BmaManager.getInstance().nDownloadlistener
                .Is_Downloading() || BmaManager.getInstance().nDownloadlistener
                .AllDownloadState())) {
            if (BmaManager.getInstance().nDownloadlistener.AllDownloadState())
                ContainerMessage.getinstance().Toast(
                        R.string.downloading_allfile);
            else
                ContainerMessage.getinstance().Toast(R.string.downloading);
            is_download_message = true;
        }

        return is_download_message;
    }

    /**
     * True only while a video view exists and is VISIBLE; removeMovie sets it to GONE, which ends
     * movie mode while keeping the object for reuse.
     */
    public boolean is_MoviewMode() {
        return (this.video != null && this.video.getVisibility() == View.VISIBLE) ;
    }
    
    /**
     * Returns true only when no layer used the back press. The checks run in this order: splash
     * shown, dialog reference set (cleared here), loading dialog showing, installing, and the page
     * refusing back. Then come the video, info menu, web view, open option menu, download toast,
     * and a Scene page, which returns to MAIN. Only a Main page with nothing open lets the exit
     * count proceed.
     */
    public boolean is_EXIT() {
        boolean continueEvent = true;
        if (BmaManager.frame != null) {
            if (BmaPageOption.getinstance().shareSplash != null) {
                continueEvent = false;
            } else if (BmaManager.getInstance().dialog != null) {
    
                BmaManager.getInstance().dialog = null;
                continueEvent = false;
            } else if (LoadingDialog != null && LoadingDialog.isShowing()) {
                continueEvent = false;
            } else if (Setting.getInstance().is_installing) {
                continueEvent = false;
            } else if (!BmaManager.getInstance().is_BackPress()) {
                continueEvent = false;
            } else {
                // With the screen locked, the video controls handle back. Otherwise the first
                // press shows a toast and arms a 2-second reset. A second press within that window
                // clears the queued paths and calls onCompletion, so the video ends as if playback
                // had finished.
                if (is_MoviewMode()) {
                    if (video_control.m_isScreenLock) {
                        video_control.onBackPressed();
                        continueEvent = false;
                    } else if (VIDEO_EXTIT_COUNT == 0) {
                        VIDEO_EXTIT_COUNT++;
                        exit_handle.sendEmptyMessageDelayed(
                                HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
                        ContainerMessage.getinstance().Toast(
                                R.string.EXIT_VIDEO_BAKBUTTON);
                        continueEvent = false;
                    } else {
                        if (this.video.PathList != null) {
                            this.video.PathList.clear();
                        }
                        this.video.onCompletion(this.video.mPlayer);
                        continueEvent = false;
                    }
                } else if (InfoFramlayout != null
                        && InfoFramlayout.getVisibility() == View.VISIBLE) {
                    mainHandler.sendEmptyMessage(SELET_REMOVE_INFOMENU);
                    continueEvent = false;
                } else if (m_webView != null) {
                    mainHandler.sendEmptyMessage(SELET_REMOVE_WEBVIEW);
                    continueEvent = false;
                } else if (BmaManager.getInstance().mainOptionButton != null
                        && BmaManager.getInstance().mainOptionButton.is_mainOptionOpen) {
                    BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
                    continueEvent = false;
                } else if (is_DownloadMessage()) {
                    continueEvent = false;
                } else if (BmaManager.getInstance().currentPage != null
                        && BmaManager.getInstance().currentPage instanceof Scene) {
                    BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
                    BmaManager.getInstance().GO_View("MAIN");
                    continueEvent = false;
                }
            }
        }
        return continueEvent;
    }

    /**
     * Runs from onResume, or from UnlockReceiver after unlock. Immersive mode is applied again and
     * the SD receiver that onPause removed is registered again. Movie mode recreates the released
     * player; otherwise BGM restarts and the current page's buttons refresh. Any current page that
     * isn't a Main is cast to Scene.
     */
    void resuming() {

        if (AppCheck()){
            setupMainWindowDisplamode();
            registerReceiver(SDcardbroadcast, SDcardInterfilter);
            if (is_MoviewMode()) {
                PowerControl.disableSleep(true);
                mainHandler.sendEmptyMessage(SELET_CREATE_MOVIEW);
            } else {
                if (SoundManager.getinstance().check_bgm_on())
                    SoundManager.getinstance().playBGM();
                if (BmaManager.getInstance().currentPage != null) {
                    if (BmaManager.getInstance().currentPage instanceof Main) {
                        Main m = (Main) BmaManager.getInstance().currentPage;
                        m.UpdataCountansButton(BmaManager.getInstance().currentMainIndex);
                    } else {
                        Scene scene = (Scene) BmaManager.getInstance().currentPage;
                        scene.UpdataBundlerButton();
                    }
                }

                // The BmaManager view is made visible again if something left it GONE, before the
                // director resumes.
                if (BmaManager.getInstance().getVisibility() == View.GONE)
                    BmaManager.getInstance().setVisibility(View.VISIBLE);
            }
            CCDirector.sharedDirector().resume();
        }
    }

    /**
     * Set by addMovie and kept after removeMovie hides it, so a later addMovie reuses the same
     * view if it is still a child of the frame.
     */
    public VideoView_K video = null;
    public Video_Control_Frame video_control = null;
    private ContainerActivity conteActivity;
    public String MoviePath;
    /**
     * Registered in init and resuming, and unregistered in onPause; set to null in onDestroy.
     */
    public AndroidBroadCast SDcardbroadcast = null;
    public IntentFilter SDcardInterfilter = null;
    public boolean is_AppStart = false;
    /**
     * Null until the first SELET_LOADINGDIALOG; the dismiss case sets it back to null only when
     * is_AppStart is true.
     */
    public ProgerssDialog LoadingDialog;
    ImageView splash = null;
    public boolean CheckInit = false;

    /**
     * exit_handle and mainHandler reuse the values 0 and 1 for different meanings, which is fine
     * because each handler only gets its own messages.
     */
    public static final int HANDLE_EXTIT_MAINVIEW_MESSAGE = 0;
    public static final int HANDLE_EXTIT_VIDEO_MESSAGE = 1;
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
    public static final int SELET_START_VIEW = 9999;
    public static final int SELET_NOTIY = 111111;
    public static final int SELET_LOADING_DIALOG_MESSAGE = 121111;
    public static boolean check_first_start = true;
    /**
     * Set in init from the locale alone; see is_LanguageKor.
     */
    public static boolean language = false;
    /**
     * Read only in init: when true, notices are in Korean whatever the locale or time zone.
     */
    public static boolean is_force_KOR = false;
    /**
     * Gets the delayed reset messages from back presses; when the 2-second delay runs out, the
     * matching counter goes back to 0 and a later press starts a new window.
     */
    public Handler exit_handle = new Handler() {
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

    /**
     * Created during construction on the main thread, so it handles messages on the UI thread.
     * Worker threads in DataSetup and callers of Message() send what-codes here instead of
     * touching views themselves.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            // addMovie plays MoviePath, so that field must be set before this message is sent.
            case SELET_MOVIEW:
                addMovie(msg);
                break;
            case SELET_REMOVE_MOVIEW:
                removeMovie();
                break;
            case SELET_CREATE_MOVIEW:
                video.mediaplayerCreate();
                break;
            // Any existing info menu is removed and emptied first, so at most one stays attached
            // to the frame.
            case SELET_CREATE_INFOMENU:
                if (InfoFramlayout != null) {
                    BmaManager.frame.removeView(InfoFramlayout);
                    InfoFramlayout.removeAllViews();
                    InfoFramlayout = null;
                }
                InfoFramlayout = new InfoFramlayout(conteActivity);
                BmaManager.frame.addView(InfoFramlayout);
                InfoFramlayout.setVisibility(View.VISIBLE);
                break;
            // is_EXIT sends this only when InfoFramlayout is non-null and visible; the page gets
            // touch back before the layout is removed.
            case SELET_REMOVE_INFOMENU:
                BmaManager.getInstance().currentPage.setTouchEnable();
                BmaManager.frame.removeView(InfoFramlayout);
                InfoFramlayout.setVisibility(View.INVISIBLE);
                InfoFramlayout.removeAllViews();
                InfoFramlayout = null;
                break;
            // If a splash is present it is removed and the break skips the touch re-enable;
            // otherwise the current page's touch is turned back on.
            case SELET_REMOVE_SPLASH:
                if (BmaPageOption.getinstance().shareSplash != null) {
                    BmaPageOption.getinstance().shareSplash.removeSplash();
                    break;
                }
                if (BmaManager.getInstance().currentPage != null) {
                    BmaManager.getInstance().currentPage.setTouchEnable();
                }
                break;
            // Any existing web view gets back, removal and emptying first, so only one is attached
            // at a time.
            case SELET_CREATE_WEBVIEW:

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
            // Dismisses only when is_AppStart is true; otherwise the dialog stays up.
            case SELET_LOADINGDIALOG_DISMISS:
                if (is_AppStart) {
                    if (LoadingDialog != null) {
                        LoadingDialog.dismiss();
                        LoadingDialog = null;
                    }
                }
                break;
            // The text comes from the string resource in arg1; resources shorter than 2
            // characters, or an ID that fails such as 0, use the waiting text. The first message
            // creates and shows the dialog, and later ones only change its text.
            case SELET_LOADINGDIALOG:
                String LoadingMessage = null;
                try {
                    LoadingMessage = conteActivity.getString(msg.arg1);
                    if (LoadingMessage.length() < 2)
                        LoadingMessage = conteActivity
                                .getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
                } catch (Exception e) {
                    LoadingMessage = conteActivity
                            .getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
                }
                if (LoadingDialog == null) {
                    LoadingDialog = ProgerssDialog.dialog(conteActivity, "",
                            null);
                    LoadingDialog.show(LoadingMessage);
                } else {
                    LoadingDialog.getTv().setText(LoadingMessage);
                }
                break;
            // onPause relies on this to cover the screen; no second splash is added while one
            // exists, and none is added once is_buy is set.
            case SELET_CREATESPLASH:
                if (BmaPageOption.getinstance().shareSplash==null && !BmaManager.getInstance().is_buy) {
                    BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash = new WeakReference<Splash>(new Splash(BmaPageOption.getinstance().shareActivity)).get());
                }
                break;

            // Scans every child of the frame and calls PauseremoveSplash on each Splash found,
            // then makes the BmaManager view visible if it was GONE.
            case SELET_PAUSE_SPLASH:
                if (BmaPageOption.getinstance().shareSplash!=null) {
                    for (int i = 0; i < BmaManager.frame.getChildCount(); i++) {
                        View v = BmaManager.frame.getChildAt(i);
                        if (v instanceof Splash) {
                            ((Splash) v).PauseremoveSplash();
                        }
                    }
                }
                if (BmaManager.getInstance().getVisibility() == View.GONE)
                    BmaManager.getInstance().setVisibility(View.VISIBLE);
                break;
            // Resumes the director paused during database work, then starts the first page through
            // CreateStartBMA's posted Runnable.
            case SELET_START_VIEW:
                CCDirector.sharedDirector().resume();
                CreateStartBMA();
                BmaManager.frame.removeView(splash);
                if (splash != null) {
                    splash.setBackgroundResource(0);
                    splash = null;
                }
                break;
            // priceData ignores its argument, so null works; it only checks the network before
            // building the notice adapter.
            case SELET_NOTIY:
                priceData(null);
                break;
            // Sent by Message(). It sets the text of the loading dialog that SELET_LOADINGDIALOG
            // created, so that dialog must exist when this arrives.
            case SELET_LOADING_DIALOG_MESSAGE:
                Bundle bundle = msg.getData();
                String message = bundle.getString("DATA");
                
                LoadingDialog.getTv().setText(message);
                break;
            }
        }
    };

    /**
     * The BmaManager view is kept but shrunk to 100×100 and pushed right by twice the screen
     * width, for example a 2560-pixel margin on a 1280-wide screen, so it is off-screen while the
     * video plays. On any exception, "Current_Page" and "runview" are removed from the "pref"
     * preferences and a fresh ContainerActivity is started in place of this one.
     */
    public void addMovie(Message msg) {
        BmaManager.getInstance().Is_NotiPopup(true);
        WakeLockManager.createinsnace(ContainerActivity.this);
        try {
            PowerControl.disableSleep(true);
            boolean is_video = false;
            // Checks whether the current video view is already a child of the frame, to decide
            // between creating a new one and reinitialising the old one.
            for (int i = 0; i < BmaManager.frame.getChildCount(); i++) {
                View childview = BmaManager.frame.getChildAt(i);
                if (childview.equals(this.video)) {
                    is_video = true;
                }
            }
            CCDirector.sharedDirector().pause();

            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(100,
                    100);
            p.gravity = Gravity.TOP | Gravity.LEFT;
            p.setMargins(
                    (int) (BMA_CO.Util.GetSizeResolution.getInstance().screenWidth * 2.0F),
                    0, 0, 0);
            BmaManager.getInstance().setLayoutParams(p);

            if (!is_video) {
                this.video = new WeakReference<VideoView_K>(new VideoView_K(
                        ContainerActivity.this, "", MoviePath)).get();
                this.video.setVisibility(View.VISIBLE);

                BmaManager.frame.addView(video);

            } else {
                this.video.newVideoView_K(ContainerActivity.this, "", MoviePath);
                video.setVisibility(View.VISIBLE);
            }

            // A new control frame is added on every call; removeMovie hides it and removes it from
            // the frame.
            video_control = new WeakReference<Video_Control_Frame>(
                    new Video_Control_Frame(ContainerActivity.this, this.video))
                    .get();
            BmaManager.frame.addView(video_control);

        } catch (Exception e) {
            SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            editor.remove("Current_Page");
            editor.remove("runview");

            editor.commit();
            // 시작 기본은 메인 페이지
            Intent reStartIntent = new Intent(ContainerActivity.this,
                    ContainerActivity.class);
            startActivity(reStartIntent);
            finish();
        }
    }

    /**
     * Reverses addMovie: the director resumes, sleep is allowed, load type goes back to MAIN, and
     * BGM restarts if enabled. The video and its controls are hidden, with only the controls
     * removed from the frame. The BmaManager view goes back to full size with zero margins, and
     * the notice popup is shown.
     */
    public void removeMovie() {
        CCDirector.sharedDirector().resume();
        PowerControl.enableSleep();
        
        BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
        if (SoundManager.getinstance().check_bgm_on())
            SoundManager.getinstance().playBGM();
        if (this.video != null) {
            this.video.setVisibility(View.GONE);
        }
        if (video_control != null) {
            video_control.setVisibility(View.GONE);
        }
        BmaManager.frame.removeView(video_control);
        if (BmaPageOption.getinstance().shareSplash!=null) {
            BmaPageOption.getinstance().shareSplash.removeSplash();
        }
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        p.gravity = Gravity.TOP | Gravity.LEFT;
        p.setMargins(0, 0, 0, 0);
        BmaManager.getInstance().setLayoutParams(p);
        Setting.IS_STARTVIEW = false;
        BmaManager.getInstance().NotiPopupShow();
    }

    /**
     * During a video, volume keys also adjust the video controls; in every case the event still
     * goes on to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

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
     * Runs resuming once when the user unlocks, then unregisters itself and clears the field, so
     * onResume's check finds nothing left to remove.
     */
    class UnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(Intent.ACTION_USER_PRESENT)) {
                resuming();
                if (unlockReceiver != null) {
                    unregisterReceiver(unlockReceiver);
                    unlockReceiver = null;
                }

            }
        }
    }

    /**
     * Non-null only while a resume is waiting for the keyguard to clear.
     */
    protected UnlockReceiver unlockReceiver = null;

    /**
     * The in-app billing helper sees the result first, and super gets it only when the helper
     * returns true. Any exception in this chain is caught and discarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (PurchaseAdapter.getinstance().get_Google_InApp()
                    .getInappHelper()
                    .handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
        }
    };

    @Override
    public void UpdataPurchase(String returnProductID) {
    }

    /**
     * Passes this activity as the PriceDataCallBack, whose priceData is below.
     */
    @Override
    public void StartCall() {
        PurchaseAdapter.getinstance().setPrice(this);
    }

    /**
     * Ignores the sale info; a NotiAdapter for the current page is created and called only when a
     * network connection is available.
     */
    @SuppressWarnings("static-access")
    @Override
    public void priceData(inapp_sale_info data) {
        if (IU_Tools.getinstance().networkConnect()) {
            BmaManager.getInstance().notipopAdapter = new NotiAdapter(this,
                    BmaManager.getInstance().currentPage);
            BmaManager.getInstance().notipopAdapter.noti_Call();
        }
    }

    /**
     * Applies immersive mode now, and again whenever system UI visibility changes, for example
     * when a swipe reveals the bars.
     */
    public void setupMainWindowDisplamode() {
        final View decorView = setSystemUiVisilityMode();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setSystemUiVisilityMode();
            }
        });
    }

    /**
     * Only on KitKat and later: if the current flags are not one of the single values
     * isMainWindowMode accepts, the full immersive set is applied and screen sizes are measured
     * again. The decor view is returned so the caller can attach the listener.
     */
    @SuppressLint("NewApi")
    private View setSystemUiVisilityMode() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int options = this.getWindow().getDecorView().getSystemUiVisibility();
            if (!isMainWindowMode(options)) {
                options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(options);
                resettingGetSizeResolution(decorView);
            }
        }
        return decorView;
    }

    /**
     * Focus returns after dialogs and other activities, when the system may have shown the bars,
     * so the flags are applied again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setSystemUiVisilityMode();
        }
    }

    /**
     * Treats the larger side as width, so a 752×1280 decor view gives width 1280 and height 752.
     * If the view hasn't been laid out yet, both sizes are 0 and so are both rates. A 1920×1080
     * screen gives rates 1.5 and about 1.436.
     */
    public void resettingGetSizeResolution(View decorView) {
        if (decorView.getHeight() < decorView.getWidth()) {
            GetSizeResolution_mini.getInstance().screenWidth = decorView.getWidth();
            GetSizeResolution_mini.getInstance().screenHeight = decorView.getHeight();
        } else {
            GetSizeResolution_mini.getInstance().screenWidth = decorView.getHeight();
            GetSizeResolution_mini.getInstance().screenHeight = decorView.getWidth();
        }
        // Keeps one character after the first dot: "3.1" stays "3.1" and "4.4.2" becomes "4.4";
        // with no dot, indexOf gives -1 and only the first character is kept, so "10" becomes "1".
        String version = Build.VERSION.RELEASE.substring(0,Build.VERSION.RELEASE.indexOf(".") + 2);
        if(version.equals("3.0") ||version.equals("3.1")){
            GetSizeResolution_mini.getInstance().screenHeight =GetSizeResolution_mini.getInstance().screenHeight - 48;
        }
        // rates against the 1280x752 base layout
        GetSizeResolution_mini.getInstance().bsc_widthrate = (GetSizeResolution_mini.getInstance().screenWidth / 1280.0F);
        GetSizeResolution_mini.getInstance().bsc_heightrate = (GetSizeResolution_mini.getInstance().screenHeight / 752.0F);
    }

    /**
     * Compares the whole flag word with each single flag. 0 or any combination returns false,
     * including the six-flag set applied above, and only a lone listed flag returns true.
     */
    public boolean isMainWindowMode(int currentMode) {
        boolean result = true;
        switch (currentMode) {
        case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
        case View.SYSTEM_UI_FLAG_LAYOUT_STABLE:
        case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:
        case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION:
        case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:
            break;
        default:
            result = false;
            break;
        }
        return result;
    }

    /**
     * Safe to call from any thread: the string travels in the "DATA" bundle entry and the UI
     * thread sets it as the loading dialog's text.
     */
    @Override
    public void Message(String str) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", str);
        msg.what = SELET_LOADING_DIALOG_MESSAGE;
        msg.setData(bundle);
        mainHandler.sendMessage(msg);
    }

}
