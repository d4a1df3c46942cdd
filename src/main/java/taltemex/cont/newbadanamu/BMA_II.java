/*
 * Activity on top of BMA5 that hosts content, requires the storage write permission and watches
 * for the SD card going away. onCreate kills the process if the permission is missing or
 * Setting.NullCheck() is true; otherwise it reads the bundle name from the intent, registers an
 * SCardBrocast for media events and turns on popups in the notice adapter. Back handling has two
 * stages: the first onBackPressed overlays a loading image and posts itself again with is_finish
 * set, and the second resets the container load type before leaving. A card unmount saves false,
 * shows an alert and takes that same back path.
 */
package taltemex.cont.newbadanamu;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import Bluepin.lib.BMA5;
import Bluepin.lib.NDKActivity;
import Bluepin.lib.Splash;

import IU.Util.ContainerMessage;
import IU.Util.Save_Preferences;
import IU.Util.Setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.cocos2d.nodes.CCDirector;

public class BMA_II extends BMA5 implements NDKActivity.permissioncheckListener {
	/**
	 * Chooses between the two stages of onBackPressed; set before the second stage and by the
	 * permission kill, and cleared in onResume.
	 */
	boolean is_finish = false;
	/**
	 * Back-key presses in the current window; 0 means the next press only shows the hint toast.
	 */
	int EXTIT_COUNT = 0;

	int CreateCount = 0;
	private SCardBrocast androidBroadCast = null;
	public IntentFilter SDcardInterfilter = null;
	public String ContentePath = null;
	public ContainerActivity containerActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The kill is posted to the handler, so onCreate returns before the process ends.
		if (!checkPermission()) {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					is_finish = true;
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		} else {
			// A true NullCheck kills the process at once, before any receiver is registered.
			if (Setting.NullCheck()) {
				android.os.Process.killProcess(android.os.Process.myPid());
			} else {

				try {
					ContentePath = getIntent().getStringExtra("bundlename");

					androidBroadCast = new SCardBrocast();
					SDcardInterfilter = new IntentFilter();
					SDcardInterfilter
							.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
					SDcardInterfilter
							.addAction(Intent.ACTION_MEDIA_SHARED);
					SDcardInterfilter
							.addAction(Intent.ACTION_MEDIA_REMOVED);
					SDcardInterfilter
							.addAction(Intent.ACTION_MEDIA_MOUNTED);
					// With the file data scheme the filter matches media intents, whose data is
					// the mount point's file URI.
					SDcardInterfilter.addDataScheme("file");
						registerReceiver(androidBroadCast, SDcardInterfilter);

					try {
						if (BmaManager.getInstance().notipopAdapter != null) {
							BmaManager.getInstance().notipopAdapter
									.setIs_popup_on(true);
							BmaManager.getInstance().notipopAdapter
									.setIs_visit_interaction(true);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Hands this activity to the inherited PermissionListener field, so
					// callsetting and exitbma below can be called back.
					PermissionListener = this;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean checkPermission() {

		// Before Android M permissions are granted at install time, so the check passes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		} else {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}
		}
	}

	// Resets the back-press counter after the delay has passed
	public Handler exit_handle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			EXTIT_COUNT = 0;
		};
	};

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {

		// Turns off the transition animation when coming back to this activity.
		overridePendingTransition(0, 0);
		is_finish = false;

		super.onResume();
		// The receiver that onPause let go is registered again, once onCreate has set it up.
		if (androidBroadCast == null && SDcardInterfilter != null) {
			androidBroadCast = new SCardBrocast();
			registerReceiver(androidBroadCast, SDcardInterfilter);
		}
	}

	@Override
	protected void onPause() {

		super.onPause();

		try {
			unregisterReceiver(androidBroadCast);

		} catch (Exception e) {
		}
		// Registration happens in onCreate and again on each resume, which checks for the cleared
		// field.
		androidBroadCast = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		try {
			// First stage: cover the screen with the loading image, then run onBackPressed again
			// on a later loop turn with is_finish set, which reaches the second stage.
			if (!is_finish) {
				ImageView img = new ImageView(BMA_II.this);
				img.setBackgroundResource(R.drawable.loading);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				addContentView(img, lp);
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						is_finish = true;
						onBackPressed();
					}
				});

			} else {
				// Second stage: tell the container to load MAIN and clear the scene-button flag
				// before the real back navigation.
				BmaManager.CONTAINER_LOAD_TYPE = "MAIN";

				Setting.getInstance().is_push_SceneButton = false;
				super.onBackPressed();
			}

		} catch (Exception e) {
			// A failure in the first stage falls through to the same exit steps, so back still
			// leaves.
			BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
			Setting.getInstance().is_push_SceneButton = false;
			super.onBackPressed();

		}
	}

	@Override
	public void finish() {
		overridePendingTransition(0, 0);
		Setting.IS_STARTVIEW = false;
		super.finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Keys are handled only while no Splash instance exists; every path returns false, so the
		// event is reported as not consumed.
		if (Splash.getinstance() == null) {
			switch (e.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:

				// The first press arms a 2000 ms reset through exit_handle and shows a toast; a
				// press while the count is still 1 goes to the base dispatcher.
				if (EXTIT_COUNT == 0) {
					EXTIT_COUNT++;
					exit_handle.sendEmptyMessageDelayed(0, 2000);
					ContainerMessage.getinstance().Toast(
							R.string.EXIT_VIDEO_BAKBUTTON);
				} else {
					super.dispatchKeyEvent(e);
				}

				break;

			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Receiver registered by this activity; on unmount it records that content is off the card,
	 * shows the alert and backs out through onBackPressed.
	 */
	class SCardBrocast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction() == "android.intent.action.MEDIA_UNMOUNTED") {
				Save_Preferences.Save("SDCARD_SAVE", false, BmaPageOption
						.getinstance().shareActivity);
				Setting.getInstance().is_sdcard = false;
				setAlert();
				onBackPressed();

			}

			if (intent.getAction() == "android.intent.action.MEDIA_MOUNTED") {
			}

		}
	}

	@Override
	public void callsetting() {
		// Opens this app's system details screen, where the user can grant the permission.
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + this.getPackageName()));
		startActivity(intent);
	}

	@Override
	public void exitbma() {
		finish();

	}
	/**
	 * Same dialog as the broadcast receiver's: non-cancelable, on the director's activity, with a
	 * Confirm button that only closes it.
	 */
	public void setAlert() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				CCDirector.sharedDirector().getActivity());
		dialog.setCancelable(false);
		dialog.setMessage(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message)
				.setPositiveButton(R.string.Confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {

							}
						});
		dialog.show();
	}
}
