/*
 * Hosts the app's screens in one full-screen FrameLayout kept in BmaManager.frame, layering the
 * main view, a splash, video playback, an info menu, a web view and a loading dialog on it.
 * onCreate only sets up immersive mode and the permission callback; StartApp then runs init once,
 * which builds the frame and either lets DataSetup prepare the billing database on a worker thread
 * or rebuilds with saved page indices, both ending in a SELET_START_VIEW message that loads the
 * start view. The mainHandler messages create and remove the overlays, so worker threads and
 * callbacks reach the views on the handler's thread. Lifecycle methods act only when AppCheck
 * passes, pausing scene, sound and video in onPause and restoring them in resuming(). Back presses
 * go through is_EXIT, which closes the topmost overlay first and otherwise needs two presses
 * within two seconds to leave.
 */
package taltemex.cont.littletown_job;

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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import billing.db.DbAdapter;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2d.nodes.CCDirector;

/**
 * Implements the purchase, price, dialog-message and permission callbacks itself, so it passes
 * itself as the listener to PurchaseAdapter, DbAdapter and the permission base class.
 */
public class ContainerActivity extends PermissionCheckAcitivity implements PurchaseListener,PriceDataCallBack,dialogMessageInterface,PermissionCheckInterface {
	/********핸들러메시지관리****************/
	public static final int SELET_MOVIEW = 0;
	public static final int SELET_REMOVE_MOVIEW = 1;
	public static final int SELET_CREATE_MOVIEW = 3;
	public static final int SELET_CREATE_INFOMENU = 4;
	public static final int SELET_REMOVE_INFOMENU = 5;
	public static final int SELET_REMOVE_SPLASH = 6;
	public static final int SELET_CREATE_WEBVIEW = 7;
	public static final int SELET_REMOVE_WEBVIEW = 8;
	public static final int SELET_LOADINGDIALOG = 9;
	public static final int SELET_LOADINGDIALOG_DISMISS= 10;
	public static final int SELET_CREATESPLASH= 11;
	public static final int SELET_PAUSE_SPLASH=12;
	public static final int SELET_NOTIY = 111111;
	public static final int SELET_START_VIEW=9999;
	public static final int SELET_LOADING_DIALOG_MESSAGE=121111;
	
	/**********************************/
	/*****exit handle*************/
	public static final int HANDLE_EXTIT_MAINVIEW_MESSAGE=0;
	public static final int HANDLE_EXTIT_VIDEO_MESSAGE=1;
	/***************************/
	public static boolean check_first_start=true;
	/**
	 * Set in init from the device language; true when the locale language is ko.
	 */
	public static  boolean language=false; 
	/**
	 * When true, init marks the notice popup as Korean without checking time zone or language.
	 */
	public static  boolean is_force_KOR=false; 
	
	/**
	 * Self reference used inside the anonymous Runnables and Threads to pass the activity.
	 */
	private ContainerActivity conteActivity;
	public VideoView_K video = null;
	public Video_Control_Frame video_control = null;
	public String MoviePath;
	/**
	 * Back presses counted toward leaving; exit_handle resets it to 0 two seconds after the first
	 * press.
	 */
	private int EXTIT_COUNT = 0;
	/**
	 * Back presses counted toward stopping a video; reset to 0 by exit_handle after two seconds.
	 */
	private int VIDEO_EXTIT_COUNT = 0;
	public CustomWebView m_webView = null;
	public AndroidBroadCast SDcardbroadcast = null;
	public IntentFilter SDcardInterfilter = null;
	/**
	 * Gates SELET_LOADINGDIALOG_DISMISS: the loading dialog is dismissed only once this is true.
	 */
	public boolean is_AppStart = false;
	ImageView splash=null;
	/**
	 * Set at the end of init so StartApp runs init only once per activity instance.
	 */
	public boolean CheckInit=false;
	public InfoFramlayout InfoFramlayout;
	public ProgerssDialog LoadingDialog;
    /**
     * Non-null only while a locked-screen resume is waiting for the user to unlock; UnlockReceiver
     * clears it.
     */
    protected UnlockReceiver unlockReceiver=null;
    
    static {
		// Loads the native library mini when the class is first loaded, before any instance
		// exists.
		System.loadLibrary("mini");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only publishes the activity and applies full-screen mode here; the rest of setup is left
		// to init, which runs from StartApp.
		conteActivity=this;
		BmaPageOption.getinstance().shareActivity=this;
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
		if(!CheckInit) 	init();
	}
	public void init(){
		
		
	
		conteActivity=this;
		BmaPageOption.getinstance().shareActivity=this;
		// Listens for storage media being unmounted, shared, removed or mounted on file URIs;
		// onPause unregisters it and resuming() registers it again.
		SDcardbroadcast			= new AndroidBroadCast();
		SDcardInterfilter 	= new IntentFilter();
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED); //매체 마운트 해제 
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED); // 매체 공유
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED); //매체 제거 
		SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED); //디스크를 다시 장착함
		SDcardInterfilter.addDataScheme("file");
		registerReceiver(SDcardbroadcast, SDcardInterfilter);
		Display display = getWindowManager().getDefaultDisplay(); 
		GetSizeResolution.getinstance().setDisplay(display);
		GetSizeResolution_mini.getInstance().setDisplay(display);
		IU_Tools.getinstance().setContansDir(BmaPageOption.getinstance().shareActivity);
		WakeLockManager.createinsnace(BmaPageOption.getinstance().shareActivity);
		Setting.setContentsPath();
		if(is_force_KOR)	NotiPopupdata.is_KOR=true;
		else NotiPopupdata.is_KOR=is_NOTI_LanguageKor();
		
		language=is_LanguageKor();
		
		// First build: a fresh frame with the BmaManager view at index 0 and a splash above it,
		// then DataSetup prepares the database and posts SELET_START_VIEW when done.
		if(BmaManager.frame==null) {
			FrameLayout.LayoutParams frameparam= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			frameparam.gravity=Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL;
			BmaManager.frame=new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);
			setContentView(BmaManager.frame);
			FileWriteRead.aesstatus=true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH= "loading.png";
			BmaPageOption.isDebug=false;
			BmaPageOption.isOpening=false;
	 	BmaManager.frame.setBackgroundColor(Color.TRANSPARENT);
			BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);
			// The WeakReference is dereferenced at once, so the splash is held by the frame and by
			// shareSplash, not by the reference.
			BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash=new WeakReference<Splash>(new Splash(conteActivity)).get());

			DataSetup();
	
			
			
		} else {
			
			// Rebuild path, taken when a frame is still stored from an earlier init: the four
			// indices are saved before purgeBmaManager and written back to the new instance
			// afterwards.
			int partindex=BmaManager.getInstance().currentPartIndex;
			int pageindex=BmaManager.getInstance().currentPageIndex;
			int seasneindex=	BmaManager.getInstance().currentSceneIndex;
			int mainindex=BmaManager.getInstance().currentMainIndex;
			BmaManager.getInstance().purgeBmaManager();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			FrameLayout.LayoutParams frameparam= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			frameparam.gravity=Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL;
			BmaManager.frame=new FrameLayout(getApplicationContext());
			BmaManager.frame.setLayoutParams(frameparam);
			setContentView(BmaManager.frame);
			FileWriteRead.aesstatus=true;
			FileWriteRead.setBMA_PATH(this);
			FileWriteRead.SPLASHPATH= "loading.png";
			BmaPageOption.isDebug=false;
			BmaPageOption.isOpening=false;
			BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);
			
			BmaManager.getInstance().currentPartIndex=partindex;
			BmaManager.getInstance().currentPageIndex=pageindex;
			BmaManager.getInstance().currentSceneIndex=	seasneindex;
			BmaManager.getInstance().currentMainIndex=	mainindex;
			// Marks the load as a restart and skips DataSetup, posting SELET_START_VIEW directly.
			BmaManager.CONTAINER_LOAD_TYPE="RESTART";
			mainHandler.sendEmptyMessage(SELET_START_VIEW);
		}
		CheckInit=true;
		
	}
	
	/**************
	 * 노티 팝업 한국어 조건 설정
	 *************/
	public boolean is_NOTI_LanguageKor() {
		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		
		TimeZone timeZone = TimeZone.getDefault(); 
		String KOR="Asia/Seoul";
		
		
		// True only when both the default time zone ID is Asia/Seoul and the locale language is
		// ko; for example ko with time zone Europe/Paris gives false.
		if (KOR.equals(timeZone.getID())) 
			if (strLanguage.equals("ko"))
				return true;
			else return false;
		else return false;
		
	}
	
	public boolean is_LanguageKor() {
		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		// Checks the language alone, unlike is_NOTI_LanguageKor, so ko in any time zone gives
		// true.
		if (strLanguage.equals("ko"))
			return true;
		else return false;
		
	}
	
	/**********
	 * 데이터 업데이트 및 카운트 리셋 을 체크한다.
	 **************/
	public  void DataSetup() {
		
		// The work is posted to a Handler on the calling thread's looper, and the database step
		// then runs on a new Thread; the loading dialog is requested first and every path ends by
		// sending SELET_START_VIEW.
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				
				DbAdapter.getInstance().SettingDB(conteActivity);
				// is_Null branch: the database is updated when CHECKDBFILE returns true, otherwise
				// created with setDB; both pause the scene and give DbAdapter this activity so it
				// can send progress text through Message().
				if(DbAdapter.getInstance().is_Null()) {
					mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
					new Thread() {
						@Override
						public void run() {
							if(DbAdapter.getInstance().CHECKDBFILE()) {
								CCDirector.sharedDirector().pause();
								DbAdapter.getInstance().setDilogMessage(conteActivity);
								DbAdapter.getInstance().UPDATA();
							}
							else  {
								CCDirector.sharedDirector().pause();
								DbAdapter.getInstance().setDilogMessage(conteActivity);
								DbAdapter.getInstance().setDB();
							}
							// The director paused above is resumed by the SELET_START_VIEW case.
							mainHandler.sendEmptyMessage(SELET_START_VIEW);
						}
					}.start();
				}
				else 
				{
					mainHandler.sendEmptyMessage(SELET_LOADINGDIALOG);
					new Thread() {
						@Override
						public void run() {
							// UPDATA runs only when DB_insertCount_Check returns true; otherwise
							// the start view is requested right away.
							if(DbAdapter.getInstance().DB_insertCount_Check()) {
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
	public void CreateStartBMA() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// Opening mode sets page 10 and adds the BmaManager view again at index 0.
				if(BmaPageOption.isOpening)		{
					BmaPageOption.PageNumber=10;
					BmaManager.frame.addView(BmaManager.getInstance(conteActivity),0);
				}
				else  {
					String type = "";
					BmaPageOption.PageNumber=0;
					// With no launch intent, type stays empty and the main path is taken; a
					// missing INTERATION extra becomes MAIN, which takes it too.
					Intent data=getIntent();
				
					if(data!=null){
						BmaManager.getInstance().mLoadIntent=data;
						 type = data.getStringExtra("INTERATION");
						if(type == null) type = "MAIN";
					}
					// Launched with INTERATION set to INTERATION: billing is set up with false as
					// the third argument and the container view opens at the indices from the
					// extras, defaulting to main 0, page 1, part 0 and scene 0.
					if(type.equals("INTERATION")){
						PurchaseAdapter.getinstance().setBillingAdapter(conteActivity, conteActivity, false, Setting.MARTKET_SETTING);
						BmaManager.CONTAINER_LOAD_TYPE="INTERATION";
						BmaManager.getInstance().currentMainIndex=	data.getIntExtra("MAIN_INDEX", 0);
						BmaManager.getInstance().currentPageIndex = data.getIntExtra("CURRENTPAGE", 1);
						BmaManager.getInstance().currentPartIndex	= data.getIntExtra("PART_INDEX", 0);
						BmaManager.getInstance().currentSceneIndex = data.getIntExtra("SENE_INDEX", 0);
						BmaManager.getInstance().LoadContainerView("INTERATION");
						BmaManager.getInstance().isWifiWarning=false;
						setSoundplay();
					}
					else {
						
						// Main launch: the billing adapter's third argument follows network
						// connectivity at this moment.
						if(IU_Tools.getinstance().networkConnect())
						{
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
		// The views are unbound and the BGM check value removed only when AppCheck passes.
		if(AppCheck()) {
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
		// Closes the database and sound, then kills the app's own process, so static fields such
		// as BmaManager.frame and check_first_start start fresh on the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/************************
	 * send Exit Handle message
	 **************************/
	     public Handler exit_handle = new Handler() {
	         // Clears a back-press counter when its delayed message arrives, ending the two-second
	         // window opened by onBackPressed or is_EXIT.
	         public void handleMessage(Message msg) {
	             switch (msg.what) {
	             case HANDLE_EXTIT_MAINVIEW_MESSAGE:
	            	 EXTIT_COUNT = 0;
	            	 break;
	             case HANDLE_EXTIT_VIDEO_MESSAGE:
	            	 VIDEO_EXTIT_COUNT=0;
	            	 break;
	             }
	             
	         }
	     };
	  
	 /*************************
	* Default back Button
	***************************/
	@Override
	public void onBackPressed() {
		// Without AppCheck the activity finishes at once; otherwise only a back press that no
		// overlay consumed counts toward leaving.
		if(!AppCheck()) finish(); 
		else if(is_EXIT()){
			EXTIT_COUNT++;
			// The first press sets 1 and schedules the reset two seconds later; a second press
			// before it arrives reaches 2 and lets the default back handling close the activity.
			if(EXTIT_COUNT==2){
				BmaManager.ExitAcitivity=true;
				super.onBackPressed();
			} else  {
				exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_MAINVIEW_MESSAGE, 2000);
				ContainerMessage.getinstance().Toast(R.string.EXIT_BAKBUTTON);
				
			}
		}
		
	
	}
	/**
	 * True only when checkPermission passes, Setting.NullCheck returns false and a BmaManager
	 * instance exists; lifecycle and back handling skip their work otherwise.
	 */
	public boolean AppCheck() {
		if(checkPermission()) {
			if(!Setting.NullCheck())
				if(BmaManager.getInstance()!=null)  return true;
				else return false;
			else return false;
		} else 
			return false;
	}
	@Override
	protected void onResume() {
		super.onResume(); 
		if(AppCheck()) {
			BmaManager.getInstance().is_pause=false;
			overridePendingTransition(0, 0);
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// While the lock screen is up, resuming waits for ACTION_USER_PRESENT through
			// UnlockReceiver; otherwise it runs immediately.
			if(keyguardManager.inKeyguardRestrictedInputMode()){ 
				IntentFilter unlockReceiverfilter = new IntentFilter(); 
				unlockReceiverfilter.addAction(Intent.ACTION_USER_PRESENT); 
				// One still waiting from an earlier resume under the lock goes first, so resuming runs once.
				if (unlockReceiver != null) unregisterReceiver(unlockReceiver);
				unlockReceiver = new UnlockReceiver(); 
				registerReceiver(unlockReceiver, unlockReceiverfilter); 
			} else {
			
				resuming();
			}
			// Returning from an event popup: the scene is resumed, the popup gets
			// UpdataPurchase(null) and is dropped, and BGM restarts if enabled.
			if(BmaManager.getInstance().isEventPopupOpen) {
				CCDirector.sharedDirector().resume();
				if(BmaManager.getInstance().popup!=null) {
					BmaManager.getInstance().popup.UpdataPurchase(null);
					BmaManager.getInstance().popup=null;
					if(SoundManager.getinstance().check_bgm_on())
						SoundManager.getinstance().playBGM();
				}
				BmaManager.getInstance().isEventPopupOpen=false;
			}
			
		}
	
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(AppCheck()) {
			BmaManager.getInstance().is_pause=true;
			SoundManager.getinstance().StopBGM();
			// Pairs with registerReceiver in resuming(); wrapped because unregisterReceiver throws
			// IllegalArgumentException if the receiver is not currently registered.
			try {
			unregisterReceiver(SDcardbroadcast);
			} catch(Exception e) {}
			CCDirector.sharedDirector().pause();
			// A splash is layered over the frame while paused; SELET_CREATESPLASH adds one only if
			// none is shared and is_buy is false.
			mainHandler.sendEmptyMessage(SELET_CREATESPLASH);
			// The video's timers and MediaPlayer are released here, so resuming() must recreate
			// the player through SELET_CREATE_MOVIEW.
			if(is_MoviewMode()) {
				if(video!=null) {
					if(video.timer!=null) {
						video.timer.cancel();
						video.timer=null;
					}
					if(video.updateTimerTask!=null) {
					 video.updateTimerTask.cancel();
					 video.updateTimerTask = null;
					}
					if(video.mPlayer!=null) {
						video.mPlayer.release();
						video.mPlayer = null;
					}
				}
				PowerControl.enableSleep();
			}
		}
	}
	

	 /*****************************
	  * 영상 추가
	  *******************************/
	    public  void addMovie(Message msg){
	    	BmaManager.getInstance().Is_NotiPopup(true);
	    	WakeLockManager.createinsnace(this);
	    	try {
	    		 PowerControl.disableSleep(true);
	    		 /***video check*************/
	    		 boolean is_video=false;
	    		 // Checks whether the video view is already a child of the frame, as it stays
	    		 // after removeMovie hides it, so it is reused instead of added twice.
	    		 for(int i=0;i<BmaManager.frame.getChildCount();i++) {
	    			 if(BmaManager.frame.getChildAt(i).equals(video)) is_video=true;
	    		 }
	    		
	    		CCDirector.sharedDirector().pause();
	    	 	FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(100, 100);
	    		p.gravity = Gravity.LEFT | Gravity.TOP;
	    		// The BmaManager view is shrunk to 100 by 100 and pushed two screen widths to the
	    		// right, out of sight while the video plays; removeMovie restores full size.
	    		p.setMargins((int) (BMA_CO.Util.GetSizeResolution.getInstance().screenWidth * 2f), 0, 0, 0);
	    		BmaManager.getInstance().setLayoutParams(p);
			    if(!is_video) {	
			    	video = new WeakReference<VideoView_K>(new VideoView_K(this, "", MoviePath)).get();
				    video.setVisibility(View.VISIBLE); 
					BmaManager.frame.addView(video);
			    } else {
				    video.newVideoView_K(this, "", MoviePath);
				    video.setVisibility(View.VISIBLE);
			    }
			    // A new control frame is made on each call; removeMovie removes it from the frame.
			    video_control  = new WeakReference<Video_Control_Frame>(new Video_Control_Frame(this, video)).get();
			    BmaManager.frame.addView( video_control );
			
	    		
	    		
	    	  } catch(Exception e ) {
	    		  // On any failure, the saved Current_Page and runview preferences are removed and
	    		  // the activity restarts itself.
	    		  SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
	    			SharedPreferences.Editor editor = pref.edit();
	    			editor.remove("Current_Page");
	    			editor.remove("runview");
	    			editor.commit(); 		
					startActivity(new Intent(this, ContainerActivity.class));
					finish();
	    	  }
			return ;
	    }
	    /**********************
	     * 영상종료
	     *************************/
	    public  void removeMovie() {
	    	// Undoes addMovie: resumes the scene, allows sleep, marks the load type MAIN and
	    	// restarts BGM if enabled.
	    	CCDirector.sharedDirector().resume();
	    	PowerControl.enableSleep();
	    	BmaManager.CONTAINER_LOAD_TYPE="MAIN";
	    	if(SoundManager.getinstance().check_bgm_on())
	    		SoundManager.getinstance().playBGM();
	    	// The video view is only hidden, which makes is_MoviewMode false, and stays in the
	    	// frame for the next addMovie.
	    	if(video!=null)
	    	  video.setVisibility(View.GONE);
	
	        if(video_control!=null)
	        	video_control.setVisibility(View.GONE);
	        BmaManager.frame.removeView(video_control);
	        
	           
	       if(BmaPageOption.getinstance().shareSplash!=null)
	    	   BmaPageOption.getinstance().shareSplash.removeSplash();
		 	    	// Restores the full-size layout of the BmaManager view, clears IS_STARTVIEW
		 	    	// and shows the notice popup.
		 	    	FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		    		p.gravity = Gravity.LEFT | Gravity.TOP;
		    		p.setMargins(0,0,0,0);
		    		BmaManager.getInstance().setLayoutParams(p);
		    		 Setting.IS_STARTVIEW=false;
		    		BmaManager.getInstance().NotiPopupShow();
	    		 
	    }
	    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Volume keys adjust the video control's sound only during playback; the event still goes
		// to super in every case.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:

			if (video_control != null&&is_MoviewMode()) 
				video_control.set_Sound_Up();
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
	
			if (video_control != null&&is_MoviewMode()) 
				video_control.set_Sound_Down();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
		// The billing helper handles the result first; super runs only when it returns true, and
		// any exception on the way is dropped.
		if(PurchaseAdapter.getinstance().get_Google_InApp().getInappHelper().handleActivityResult(requestCode, resultCode,  data))
			 super.onActivityResult(requestCode, resultCode,data);
		} catch(Exception e){
			
		}
	}
	@Override
	public void UpdataPurchase(String id) {
		
	}
	@Override
	public void StartCall() {
		// Asks PurchaseAdapter for prices with this activity as the PriceDataCallBack.
		PurchaseAdapter.getinstance().setPrice(this);
	}
	public void setSoundplay() {
		// Loads bgm.mp3 on every call but plays it only if the BGM setting is on.
		SoundManager.getinstance().bgm("bgm.mp3");
		if(SoundManager.getinstance().check_bgm_on())
			SoundManager.getinstance().playBGM();
	}
	/**
	 * Runs resuming() once the user unlocks, then unregisters itself and clears the field so the
	 * next locked resume registers a new one.
	 */
	class UnlockReceiver extends BroadcastReceiver{
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
	           resuming();
	            if(unlockReceiver!=null) {
	            	unregisterReceiver(unlockReceiver);
	            	 unlockReceiver=null;
	            }
	        }
	    }
	}
	
	/**************
	 *  다운로드 메시지
	 **************/
	public boolean is_DownloadMessage(){
		// Toasts the all-files message when AllDownloadState is true, else the single-download
		// one, and returns true so the back press is consumed; false when there is no listener or
		// neither state holds.
		if(BmaManager.getInstance().nDownloadlistener!=null) {
			if(BmaManager.getInstance().nDownloadlistener.Is_Downloading()||BmaManager.getInstance().nDownloadlistener.AllDownloadState()) {
				if (BmaManager.getInstance().nDownloadlistener.AllDownloadState()) ContainerMessage.getinstance().Toast( R.string.downloading_allfile);
				else ContainerMessage.getinstance().Toast( R.string.downloading);
					return true;
			} else  return false;
		}
		else  return false;
	}
	
	public boolean is_MoviewMode(){
		
	 // Movie mode means a video view exists and is VISIBLE; removeMovie sets it GONE.
	 if(video != null && video.getVisibility() == View.VISIBLE) return true;
	else return false;
	}
	
	/********
	 * 종료 조건
	 ************/
	public boolean is_EXIT(){
		// Checks run in a fixed order and the first match consumes the press by returning false:
		// splash, dialog, loading dialog, installing, BmaManager refusing back, video, info menu,
		// web view, open option menu, downloads; true only when none applies or there is no frame.
		if(BmaManager.frame != null){
			if(BmaPageOption.getinstance().shareSplash!=null) return false;
			else if(BmaManager.getInstance().dialog!=null) {
				// The dialog reference is cleared here, so the next back press moves past this
				// check.
				BmaManager.getInstance().dialog=null;
				return  false;
			} else if(LoadingDialog!=null&&LoadingDialog.isShowing()) return false;
			else if(Setting.getInstance().is_installing) return false;
			else if(!BmaManager.getInstance().is_BackPress()) return false;
			else if(is_MoviewMode()) {
				// In video mode a screen lock takes the press first; then the first press opens a
				// two-second window, and a second inside it clears the path list and calls
				// onCompletion.
				if(video_control.m_isScreenLock) {
					video_control.onBackPressed();
					return false;
				}
				else if(VIDEO_EXTIT_COUNT==0) {
					VIDEO_EXTIT_COUNT++;
					exit_handle.sendEmptyMessageDelayed(HANDLE_EXTIT_VIDEO_MESSAGE, 2000);
					ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
					return false;
				} else {
					if(video.PathList!=null) video.PathList.clear();
					video.onCompletion(video.mPlayer);
					return false;
				}
				
			}
			else if(InfoFramlayout!=null&&InfoFramlayout.getVisibility()==View.VISIBLE){
				mainHandler.sendEmptyMessage(SELET_REMOVE_INFOMENU);
				return false;
			} else if(m_webView!=null) {
				mainHandler.sendEmptyMessage(SELET_REMOVE_WEBVIEW);
				return false;
			} else if(BmaManager.getInstance().mainOptionButton!=null&&BmaManager.getInstance().mainOptionButton.is_mainOptionOpen) {
				BmaManager.getInstance().mainOptionButton.LoadmainButton(null);
				return false;
			} else  if(is_DownloadMessage())  return false;
			else   return true;
		} else return true;
	}
	
	/**
	 * Shared by onResume and UnlockReceiver: reapplies full screen, re-registers the storage
	 * receiver, then either recreates the video player or restarts BGM and refreshes the current
	 * page's buttons, and finally resumes the scene.
	 */
	void	resuming() {
		if(AppCheck()) {
			setupMainWindowDisplamode();
		
			registerReceiver(SDcardbroadcast, SDcardInterfilter);
			if(is_MoviewMode()) { 
				PowerControl.disableSleep(true);
				mainHandler.sendEmptyMessage(SELET_CREATE_MOVIEW);
			} else {
				if(SoundManager.getinstance().check_bgm_on())
					SoundManager.getinstance().playBGM();
				// Any current page that is not a Main is treated as a Scene, so pages here must be
				// one of the two.
				if(BmaManager.getInstance().currentPage!=null) 
					if(BmaManager.getInstance().currentPage instanceof Main ) {
						Main m = (Main)BmaManager.getInstance().currentPage;
						m.UpdataCountansButton(BmaManager.getInstance().currentMainIndex);
					}
					else {
						Scene scene = (Scene)BmaManager. getInstance().currentPage;
						scene.UpdataBundlerButton();
					}
				if(BmaManager.getInstance().getVisibility()==View.GONE) 
					BmaManager.getInstance().setVisibility(View.VISIBLE);
			
				
			}
			CCDirector.sharedDirector().resume();
			
		}
	
	}
	
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed on the main
	 * thread, so every case runs there.
	 */
	public Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			
			case SELET_CREATESPLASH:
				if(BmaPageOption.getinstance().shareSplash==null)
				 if(!BmaManager.getInstance().is_buy) //구매일 경우 지우기
					 	BmaManager.frame.addView(BmaPageOption.getinstance().shareSplash=new WeakReference<Splash>(new Splash(BmaPageOption.getinstance().shareActivity)).get());
				 break;
			case SELET_START_VIEW:
				CCDirector.sharedDirector().resume();
				CreateStartBMA();
				BmaManager.frame.removeView(splash);
				if(splash!=null){
					splash.setBackgroundResource(0);
					splash = null;
				}
				break;
				
			case SELET_LOADINGDIALOG:
		
				// The text comes from the string resource id in arg1; an empty message has arg1 0,
				// which getString cannot resolve, so it falls back to the waiting text, as it does
				// for text shorter than two characters.
				String message ="";
				try {
				message=getString(msg.arg1);
				if(message.length()<2) message=getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
				} catch(Exception e) {
					message=getString(R.string.IDS_SAPPS_BODY_WAITING_ING);
				}
				// An open dialog is reused by replacing its text.
				if(LoadingDialog==null) {
					LoadingDialog=ProgerssDialog.dialog(conteActivity, "", null);
					LoadingDialog.show(message);
				} else LoadingDialog.getTv().setText(message);
				break;
			case SELET_LOADINGDIALOG_DISMISS:
				// Dismissal is ignored until is_AppStart is true, leaving the dialog up.
				if(is_AppStart) 
				if(LoadingDialog!=null) {
					LoadingDialog.dismiss();
					LoadingDialog=null;
				}
				break;
				
			case SELET_CREATE_INFOMENU:
				// Any existing info menu is torn down first, so the frame holds only one.
				if(InfoFramlayout!=null)  {
					BmaManager.frame.removeView(InfoFramlayout);
					InfoFramlayout.removeAllViews();
					InfoFramlayout=null;
				}
				InfoFramlayout = new InfoFramlayout(conteActivity); 
				BmaManager.frame.addView(InfoFramlayout);
				InfoFramlayout.setVisibility(View.VISIBLE);
				break;
				
			case SELET_REMOVE_INFOMENU:
				// is_EXIT sends this only when an info menu is visible; touch on the current page
				// is re-enabled before the menu is dropped.
				BmaManager.getInstance().currentPage.setTouchEnable();
				BmaManager.frame.removeView(InfoFramlayout);
				InfoFramlayout.setVisibility(View.INVISIBLE);
				InfoFramlayout.removeAllViews();
				InfoFramlayout=null;
				
				break;
			case SELET_REMOVE_SPLASH:
				// A shared splash is removed; without one, touch on the current page is re-enabled
				// instead.
				if(BmaPageOption.getinstance().shareSplash!=null) 
					BmaPageOption.getinstance().shareSplash.removeSplash();
				else if(BmaManager.getInstance().currentPage!=null&BmaManager.getInstance().currentPage!=null)
					BmaManager.getInstance().currentPage.setTouchEnable();
					
				
				break;
			
			/**********웹뷰****************/	
			case SELET_CREATE_WEBVIEW:
				// An existing web view is backed out and removed first, so only one exists.
				if(m_webView!=null) {
					m_webView.onBackPressed();
					BmaManager.frame.removeView(m_webView);
					m_webView.removeAllViews();
					m_webView = null;
				}
					m_webView= new CustomWebView(conteActivity); 
					
					BmaManager.frame.addView(m_webView);   
					m_webView.setVisibility(View.VISIBLE);

				break;
				
			case SELET_REMOVE_WEBVIEW:
				
				if(m_webView!=null) {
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
				// Recreates the player that onPause released, using the video view kept in the
				// field.
				video.mediaplayerCreate();
				break;
			case SELET_NOTIY:
				// Triggers priceData without sale data, opening the notice popup when online.
				priceData(null);
				break;
			case SELET_PAUSE_SPLASH:
				// Each Splash child gets PauseremoveSplash, then the BmaManager view is made
				// visible if it was GONE.
				if(BmaPageOption.getinstance().shareSplash!=null) {
					for(int i=0;i<BmaManager.frame.getChildCount();i++) {
						View v =BmaManager.frame.getChildAt(i);
						if(v instanceof Splash)
								((Splash) v).PauseremoveSplash();
					}
				} 
				if(BmaManager.getInstance().getVisibility() == View.GONE) BmaManager.getInstance().setVisibility(View.VISIBLE);
				
				break;
			case SELET_LOADING_DIALOG_MESSAGE:
				String str="";
			 // Shows text sent by Message() under the DATA key; it expects LoadingDialog to be
			 // open.
			 str = msg.getData().getString("DATA");
				
				LoadingDialog.getTv().setText(str);
				break;
			}
		}
	};
	
	/****************
	 * 윈도우 풀모드 및 스테이터스바 해제 
	 **************/
	public void setupMainWindowDisplamode() {
		// Applies the immersive flags now and again on every system UI visibility change, so bars
		// revealed by the system are hidden again.
		View decorView=setSystemUiVisilityMode();
	
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				
				 setSystemUiVisilityMode(); 
			}
		});
	
	}
	
    private View setSystemUiVisilityMode(){ 
    	View decorView = getWindow().getDecorView();
    
    	// 현재 안드로이드 버전이 4.4(킷캣) 이상인지 확인한다.    
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){    
    		
    		
    			int currentMode = getWindow().getDecorView().getSystemUiVisibility();    
      
    			// A mode of 0 or the combined value set below matches none of isMainWindowMode's
    			// cases, so the flags and sizes are applied again.
    			if (!isMainWindowMode(currentMode)){    
    				int flag = 0;    
    				flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;    // API 16 이상    
    				flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;      // API 16 이상    
    				flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;      // API 14 이상    
    				flag |= View.SYSTEM_UI_FLAG_FULLSCREEN;      // API 16 이상    
    				flag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;    // API 16 이상    
    				flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // API 19 (KitKat or latest) 이상    
    				decorView.setSystemUiVisibility(flag);
    				// Sizes are recomputed from the decor view after the flags change.
    				resettingGetSizeResolution(decorView);
    		}    
    	}
		return decorView;
    }

	
	@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			// Gaining focus re-applies full screen.
			if(hasFocus)	setSystemUiVisilityMode(); 
	}
	
	public void resettingGetSizeResolution(View decorView ) {
		// The larger side is taken as width, so a 1080 by 1920 decor view gives width 1920 and
		// height 1080.
		if(decorView.getHeight() < decorView.getWidth()) {
			GetSizeResolution_mini.getInstance().screenWidth = decorView.getWidth();
			GetSizeResolution_mini.getInstance().screenHeight = decorView.getHeight();
		} else {
			GetSizeResolution_mini.getInstance().screenWidth = decorView.getHeight();
			GetSizeResolution_mini.getInstance().screenHeight = decorView.getWidth();
		}
		// Keeps the release up to one character after the first dot, so 4.4.2 gives 4.4; for 3.0
		// and 3.1 the height is reduced by 48.
		String version = Build.VERSION.RELEASE.substring(0, Build.VERSION.RELEASE.indexOf(".") + 2);
		if (version.equals("3.0") || version.equals("3.1")) GetSizeResolution_mini.getInstance().screenHeight -= 48;
		// Scale factors against 1280 by 752: a 1920 by 1080 screen gives 1.5 and about 1.436.
		GetSizeResolution_mini.getInstance().bsc_widthrate = GetSizeResolution_mini.getInstance().screenWidth / 1280f;
		GetSizeResolution_mini.getInstance().bsc_heightrate = GetSizeResolution_mini.getInstance().screenHeight / 752f;
	}
	/************
	 * 화면 모드 조건 
	 ******/
   public boolean isMainWindowMode(int currentMode){
	   // Compares the whole mode value, not single bits, so it is true only when exactly one of
	   // these flags is set.
	   switch (currentMode) {
		case View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN:
		case View.SYSTEM_UI_FLAG_LAYOUT_STABLE:
		case View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY:
		case View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION:    
		case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
			return true;

		default:
			return false;
		}
	 
   }
	@Override
	public void priceData(inapp_sale_info data) {
	// The notice popup is built for the current page only while the network is connected.
	if(IU_Tools.getinstance().networkConnect())	
	{
			BmaManager.getInstance().notipopAdapter = new NotiAdapter(this, BmaManager.getInstance().currentPage);
			BmaManager.getInstance().notipopAdapter.noti_Call();
	}
		
	}
		@Override
	public void Message(String str) {
			// May be called off the main thread, as DbAdapter gets this activity on a worker
			// thread; the text is packed under DATA and posted to mainHandler instead of being set
			// here.
			Message msg = new Message();
			Bundle bundle =new Bundle();
			bundle.putString("DATA", str);
			msg.what = SELET_LOADING_DIALOG_MESSAGE;
			msg.setData(bundle);
			mainHandler.sendMessage(msg);
	}
	
  
}
