/*
 * Reacts to storage media broadcasts by adjusting the shared settings, the page buttons and any
 * video playing. On unmount it cancels downloads when content is on the SD card, shows a toast,
 * clears the SD flag and its saved preference, and recomputes the content path. It then refreshes
 * the buttons of the current page and, in movie mode, exits the video and shows an alert. On mount
 * it only recomputes the path and refreshes a Scene's buttons. All state lives in singletons, so
 * the order of steps decides what each later call sees.
 */
package taltemex.cont.magic_word;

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

//SD카드 마운트/언마운트를 처리하는 Class.
public class AndroidBroadCast extends BroadcastReceiver {

    public AndroidBroadCastBMA_listner listner = null;
    @Override
    public void onReceive(Context context, Intent intent) {

        // The whole handler sits in a try with an empty catch, so any exception silently ends
        // handling and skips every later step.
        try {
            //MEDIA_UNMOUNTED 감지

                if (intent.getAction() == Intent.ACTION_MEDIA_UNMOUNTED) {

                    //SD쓰는 상태였으면
                    if( BmaManager.getInstance().nDownloadlistener != null && Setting.getInstance().is_sdcard) {
                        //다운로드 아웃
                        BmaManager.getInstance().nDownloadlistener.noDialogAllDownloadCancel(null);
                    }

                    // The flag is read here before the next step clears it, so the toast tells
                    // whether the removed card held the content.
                    if(Setting.getInstance().is_sdcard) {
                        ContainerMessage.getinstance().Toast(R.string.SDCARD_REMOVE_ERROR_Message);
                    }else {
                        ContainerMessage.getinstance().Toast(R.string.SDCARD_REMOVE_Message);
                    }

                    Setting.getInstance().is_sdcard = false;
                    // Runs after the flag is set false, so the path is recomputed with the SD card
                    // treated as absent.
                    Setting.getInstance().setContentsPath();

                    //설정 pref도 리셋
                    Save_Preferences.Save("SDCARD_SAVE", false, BmaPageOption.getinstance().shareActivity);

                    //버튼부터 바꾸자.
                    if(BmaManager.getInstance().currentPage instanceof Main){

                        Main m = (Main) BmaManager.getInstance().currentPage;
                        m.UpdataCountansButton(BmaManager.currentMainIndex);
                    }else{
                        // Any page that isn't a Main is cast to Scene; if the cast fails, the
                        // outer catch swallows it and the video step below never runs.
                        Scene scene =  (Scene) BmaManager.getInstance().currentPage;
                        scene.UpdataBundlerButton();
                    }

                    // shareActivity is checked for null before its movie mode is queried.
                    if(BmaPageOption.getinstance().shareActivity != null && BmaPageOption.getinstance().shareActivity.is_MoviewMode()){
                        VideoView_K v = BmaPageOption.getinstance().shareActivity.video;
                        v.EXIT();
                    // The alert is shown only when a video was playing, after the video has
                    // exited.
                    setAlert();
                    }

                }
                //마운트되면 콘텐츠 경로 재설정
                if (intent.getAction() == Intent.ACTION_MEDIA_MOUNTED) {
                    Setting.getInstance().setContentsPath();

                    {
                        // On mount only a Scene page is refreshed; a Main page keeps its buttons.
                        if( !(BmaManager.getInstance().currentPage instanceof Main)) {
                            Scene scene =  (Scene) BmaManager.getInstance().currentPage;
                            scene.UpdataBundlerButton();
                        }
                    }
                }
            }catch (Exception e) {}

    }
    //SD카드 등록 끊길때 알림
    public void setAlert(){
        // Built on the cocos director's activity and not cancelable, so back can't close it; the
        // Confirm listener is empty and the button's default dismissal closes it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
        dialog.setCancelable(false);

        dialog.setMessage(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message).setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
            // 백버튼으로 인한 다이얼로그 취소가 불가능
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();

    }
}
