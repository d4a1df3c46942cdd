/*
 * Reacts to storage mount and unmount broadcasts by updating the shared settings and the page on
 * screen. On unmount it cancels downloads if content lived on the card, shows one of two toasts
 * chosen by that same flag, then clears the flag, recomputes the contents path and saves false
 * under SDCARD_SAVE. It then refreshes the buttons of the current Main or Scene page, and if the
 * shared activity is in movie mode it stops the video and shows a blocking alert. On mount it
 * recomputes the path and refreshes a Scene page.
 */
package taltemex.cont.newbadanamu;

import BMA_CO.GraphicUtil.VideoView_K;
import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import IU.Layer.Main;
import IU.Layer.Scene;
import IU.Util.ContainerMessage;
import IU.Util.Save_Preferences;
import IU.Util.Setting;
import IU.Utill_interface.AndroidBroadCastBMA_listner;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.cocos2d.nodes.CCDirector;

public class AndroidBroadCast extends BroadcastReceiver {

	public AndroidBroadCastBMA_listner listner = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction() == "android.intent.action.MEDIA_UNMOUNTED") {

				if (BmaManager.getInstance().nDownloadlistener != null) {
					// Checked before is_sdcard is cleared below, so downloads are cancelled only
					// when the removed card held the content.
					if (Setting.getInstance().is_sdcard) {
						BmaManager.getInstance().nDownloadlistener
								.noDialogAllDownloadCancel(null);
					}
				}

				// The toast uses the flag's old value: an error message when content was on the
				// card, a plain notice otherwise.
				if (Setting.getInstance().is_sdcard) {
					ContainerMessage.getinstance().Toast(
							R.string.SDCARD_REMOVE_ERROR_Message);

				} else {
					ContainerMessage.getinstance().Toast(
							R.string.SDCARD_REMOVE_Message);
				}
				Setting.getInstance().is_sdcard = false;

				// Runs after the flag is cleared, so it sees is_sdcard as false.
				Setting.getInstance().setContentsPath();

				Save_Preferences.Save("SDCARD_SAVE",
						false, BmaPageOption
								.getinstance().shareActivity);

				if (BmaManager.getInstance().currentPage instanceof Main) {
					Main m = (Main) BmaManager.getInstance().currentPage;
					m.UpdataCountansButton(BmaManager.getInstance().currentMainIndex);
				} else {
					// Any current page that is not a Main is treated as a Scene here.
					Scene scene = (Scene) BmaManager.getInstance().currentPage;
					scene.UpdataBundlerButton();
				}

				if (BmaPageOption.getinstance().shareActivity != null) {
					if (BmaPageOption.getinstance().shareActivity
							.is_MoviewMode()) {
						VideoView_K video = BmaPageOption.getinstance().shareActivity.video;
						video.EXIT();
						setAlert();
					}

				}

			}
			if (intent.getAction() == "android.intent.action.MEDIA_MOUNTED") {
				Setting.getInstance().setContentsPath();
				// A Main page gets no refresh on mount; only a Scene page updates its bundler
				// button.
				if (BmaManager.getInstance().currentPage instanceof Main) {

				} else {
					Scene scene = (Scene) BmaManager.getInstance().currentPage;
					scene.UpdataBundlerButton();
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Builds a non-cancelable dialog on the director's activity whose Confirm button does nothing
	 * beyond the default dismissal, so the user must acknowledge it.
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
