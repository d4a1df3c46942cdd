/*
 * Reacts to storage media broadcasts wherever this receiver is registered. On unmount it cancels
 * downloads if content was on the card, shows a toast, clears the card flag and saves it,
 * recomputes the contents path and refreshes the current page's buttons. If a movie is playing, it
 * also stops the video and shows an alert. On mount it recomputes the path and refreshes Scene
 * pages. Any exception in either branch is caught and ignored.
 */
package taltemex.cont.his_show_kor;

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

public class AndroidBroadCast extends BroadcastReceiver{
	
	public AndroidBroadCastBMA_listner listner = null;
	
    @Override
    public void onReceive(Context context, Intent intent) {
        
        try
        {
            if(Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())){

            	// Downloads are cancelled without a dialog only when a download listener exists
            	// and is_sdcard is still true, before it is cleared below.
            	if (BmaManager.getInstance().nDownloadlistener != null) {
            		if (Setting.getInstance().is_sdcard)
            			BmaManager.getInstance().nDownloadlistener.noDialogAllDownloadCancel(null);
				}
            	
    				// is_sdcard is read before it is reset, so the error toast appears only when
    				// content had been on the card.
    				if(Setting.getInstance().is_sdcard)
    					ContainerMessage.getinstance().Toast(R.string.SDCARD_REMOVE_ERROR_Message);
    				else
    					ContainerMessage.getinstance().Toast(R.string.SDCARD_REMOVE_Message);

    				// Preferences
    				Setting.getInstance().is_sdcard = false;
    				// This runs after is_sdcard has been set to false.
    				Setting.getInstance().setContentsPath();
    				Save_Preferences.Save("SDCARD_SAVE", false, BmaPageOption.getinstance().shareActivity);


    				// Any page that is not Main is cast to Scene; another type would throw
    				// ClassCastException, which the outer catch absorbs.
    				if(BmaManager.getInstance().currentPage instanceof Main)
            		{
            			((Main)BmaManager.getInstance().currentPage).UpdataCountansButton(BmaManager.currentMainIndex);
            		}
            		else
            		{
            			((Scene) BmaManager.getInstance().currentPage).UpdataBundlerButton();
            		}
            	
            	
            	
            	
            	// Video teardown and the alert happen only when the shared activity exists and
            	// reports movie mode.
            	if(BmaPageOption.getinstance().shareActivity != null && BmaPageOption.getinstance().shareActivity.is_MoviewMode() ){

            		BmaPageOption.getinstance().shareActivity.video.EXIT();
            		this.setAlert();
            		
            	} 
            	
            	
            }//EX:// SD 카드 마운트 해제
            
            if(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())){
            	
            	Setting.getInstance().setContentsPath();

	            // On mount only Scene pages are refreshed; a Main page is left as is.
	            if(!(BmaManager.getInstance().currentPage instanceof Main)){
					((Scene) BmaManager.getInstance().currentPage).UpdataBundlerButton();
        		}
            	

               
            }//EX:// SD 카드 마운트
            
        }catch (Exception e) {
        }
    

    }
    
    /**
     * Builds a non-cancelable dialog on the cocos2d director's activity; Confirm does nothing
     * beyond the dialog's default dismissal.
     */
    public void setAlert()
    {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message)
              .setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
             
                  }
              });
        dialog.show();
    }

}
