/*
 * Reacts to media unmount and mount broadcasts by updating the shared storage state and the
 * current page. On unmount it cancels downloads and shows a toast based on is_sdcard, then clears
 * that flag. It then recomputes the content path, saves the flag to preferences, refreshes the
 * Main or Scene buttons, and stops any playing video with an alert. On mount it only recomputes
 * the path and refreshes a Scene page. Any exception in either branch is swallowed.
 */
package taltemex.cont.littletown_job;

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
            // Order matters here: the download cancel and the toast choice both read is_sdcard, so
            // they must run before the flag is cleared below.
            if (intent.getAction() == Intent.ACTION_MEDIA_UNMOUNTED) {

                if (BmaManager.getInstance().nDownloadlistener != null) {
                    if (Setting.getInstance().is_sdcard) {
                        BmaManager.getInstance().nDownloadlistener
                                .noDialogAllDownloadCancel(null);
                    }
                }
                // Picks between two string resources depending on whether is_sdcard was still true
                // when the broadcast arrived.
                if (Setting.getInstance().is_sdcard) {
                    ContainerMessage.getinstance().Toast(
                            R.string.SDCARD_REMOVE_ERROR_Message);
                } else {

                    ContainerMessage.getinstance().Toast(
                            R.string.SDCARD_REMOVE_Message);
                }

                Setting.getInstance().is_sdcard = false;
                // Called after is_sdcard is set to false, so the content path is recomputed for
                // the non-SD case.
                Setting.getInstance().setContentsPath();
                Save_Preferences.Save("SDCARD_SAVE", false,
                        BmaPageOption.getinstance().shareActivity);
                // currentPage is expected to be a Main or a Scene; any other type makes the cast
                // throw, the outer catch absorbs it, and the video check below is skipped.
                if (BmaManager.getInstance().currentPage instanceof Main) {
                    Main m = (Main) BmaManager.getInstance().currentPage;
                    m.UpdataCountansButton(BmaManager.currentMainIndex);
                } else {
                    Scene scene = (Scene) BmaManager.getInstance().currentPage;
                    scene.UpdataBundlerButton();
                }

                // 동영상 재생 중이면 종료하고 알림 표시
                if (BmaPageOption.getinstance().shareActivity != null
                        && BmaPageOption.getinstance().shareActivity.is_MoviewMode()) {
                    VideoView_K v = BmaPageOption.getinstance().shareActivity
                            .video;
                    v.EXIT();
                    setAlert();
                }

            }
            // Mounting does not set is_sdcard back to true, so setContentsPath works from whatever
            // value the flag already has.
            if (intent.getAction() == Intent.ACTION_MEDIA_MOUNTED) {

                Setting.getInstance().setContentsPath();

                if (!(BmaManager.getInstance().currentPage instanceof Main)) {
                    Scene scene = (Scene) BmaManager.getInstance().currentPage;
                    scene.UpdataBundlerButton();
                }

            }

        } catch (Exception e) {
        }
    }

    /**
     * Builds the dialog on the activity held by CCDirector, not on the broadcast context.
     */
    public void setAlert() {



        AlertDialog.Builder dialog = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
        // Non-cancelable, so the back key cannot dismiss it; only the Confirm button, whose
        // handler does nothing else, closes it.
        dialog.setCancelable(false);
        dialog.setMessage(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message)
                .setPositiveButton(R.string.Confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });

        dialog.show();
    }
}
