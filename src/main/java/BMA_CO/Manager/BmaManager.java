package BMA_CO.Manager;

import BMA_CO.Util.BmaPageOption;

import IU.Interface.BundleOptionsBtn;
import IU.Interface.KidsWorldBtn;
import IU.Interface.MainOptionBtns;
import IU.Interface.Popup;
import IU.Interface.senserPosition;
import IU.Layer.Main;
import IU.Layer.Page;
import IU.Layer.Scene;
import IU.Layer.SingleScene;
import IU.notipopup.NotiAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

import taltemex.cont.dibo_eng.ContainerActivity;

import org.cocos2d.nodes.CCDirector;

/**
 * The engine surface (a plain view here) and the state the pages share: the current indexes and
 * page, the open popup and dialog, and the listeners of the scene on screen.
 */
public class BmaManager extends View {
	private static BmaManager instance;

	public static FrameLayout frame;
	public static String CONTAINER_LOAD_TYPE = "MAIN";
	public static int currentMainIndex = 0;
	public static int currentPartIndex = 0;
	public static int currentPageIndex = 0;
	public static int currentSceneIndex = 0;
	public static boolean ExitAcitivity = false;

	public Page currentPage;
	public Scene scurrentPage;
	public AlertDialog.Builder dialog;
	public AlertDialog dialoginterface;
	public boolean is_buy;
	public boolean is_pause;
	public boolean isEventPopupOpen;
	public boolean isWifiWarning;
	public KidsWorldBtn kidsbutton;
	public MainOptionBtns mainOptionButton;
	public Intent mLoadIntent;
	public BundleOptionsBtn nDownloadlistener;
	public BundleOptionsBtn optionlistener;
	public NotiAdapter notipopAdapter;
	public Popup popup;
	public senserPosition SenPositionlistener;
	/** While a movie plays the notice popup waits. */
	private boolean notiPopupHeld;

	private BmaManager(Activity activity) {
		super(activity);
		CCDirector.sharedDirector().setActivity(activity);
		// Off Wi-Fi, the first scene of this start warns that downloads use mobile data.
		NetworkInfo net = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		isWifiWarning = net != null && net.isConnected() && net.getType() != ConnectivityManager.TYPE_WIFI;
		// Once the engine draws again after a pause, the splashes the pause put up go away.
		CCDirector.sharedDirector().setOnResume(new Runnable() {
			public void run() {
				BmaPageOption.getinstance().shareActivity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_PAUSE_SPLASH);
			}
		});
	}

	public static BmaManager getInstance() {
		return instance;
	}

	public static BmaManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new BmaManager(activity);
		}
		return instance;
	}

	public static void purgeBmaManager() {
		if (instance != null) {
			CCDirector.sharedDirector().end();
			instance = null;
		}
	}

	public boolean is_Null(AlertDialog.Builder builder) {
		return builder == null;
	}

	/** Shows the main page of currentMainIndex. */
	public void LoadMainView() {
		CONTAINER_LOAD_TYPE = "MAIN";
		leavePage();
		nDownloadlistener = null;
		showPage(new Main(currentMainIndex));
	}

	/** Shows the scene of currentSceneIndex. */
	public void LoadContainerView(String type) {
		CONTAINER_LOAD_TYPE = type;
		leavePage();
		showPage(new SingleScene(currentSceneIndex));
	}

	public void GO_View(String view) {
		if ("MAIN".equals(view)) {
			LoadMainView();
		} else {
			LoadContainerView(view);
		}
	}

	/** A scene being left stops its downloads and drops its buttons. */
	private void leavePage() {
		if (currentPage instanceof SingleScene) {
			((SingleScene) currentPage).clean();
		}
	}

	private void showPage(Page page) {
		currentPage = page;
		CCDirector.sharedDirector().runWithScene(page);
		ContainerActivity activity = BmaPageOption.getinstance().shareActivity;
		activity.is_AppStart = true;
		activity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_LOADINGDIALOG_DISMISS);
		activity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_REMOVE_SPLASH);
	}

	/** True when the page may take the back press: an open popup takes it and closes. */
	public boolean is_BackPress() {
		if (popup != null) {
			popup.xCallback();
			return false;
		}
		return true;
	}

	public void Is_NotiPopup(boolean hold) {
		notiPopupHeld = hold;
	}

	public void NotiPopupShow() {
		notiPopupHeld = false;
		if (notipopAdapter != null && notipopAdapter.isIs_popup_on()) {
			notipopAdapter.ShowAdPopup();
		}
	}

	public boolean isNotiPopupHeld() {
		return notiPopupHeld;
	}

	public void setnDownloadlistener(BundleOptionsBtn listener) {
		nDownloadlistener = listener;
	}

	public void setOptionlistener(BundleOptionsBtn listener) {
		optionlistener = listener;
	}
}
