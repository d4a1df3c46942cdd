/*
 * Reacts to storage-media broadcasts. On unmount it cancels downloads without a dialog while
 * content is on the SD card, shows one of two toasts based on that state, moves the content path
 * off the card and stores that choice, and refreshes the current page's buttons. If a movie is
 * playing, it stops the movie and shows a blocking alert. On mount it recomputes the content path
 * and refreshes a Scene page. Any exception is swallowed, including a failed cast when the current
 * page is neither Main nor Scene.
 */
package taltemex.cont.octonauts;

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

    public AndroidBroadCastBMA_listner listner =null; 
    
	@Override
	public void onReceive(Context context, Intent intent) {
	    try
	    {
    		if(Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction()))
        	{
        		//다운로드가 구동중이라면 다 모두 취소 시켜버린다
    	    	if ( BmaManager.getInstance().nDownloadlistener!= null && Setting.getInstance().is_sdcard)
    				BmaManager.getInstance().nDownloadlistener.noDialogAllDownloadCancel(null);
     	 
    	    	
    	    	// The flag is read before it is reset: the error message applies when content was
    	    	// on the card, and the plain notice applies otherwise.
    	    	if ( Setting.getInstance().is_sdcard)
    	    		ContainerMessage.getinstance().Toast(R.string.SDCARD_REMOVE_ERROR_Message);
    	    	else
    	    		ContainerMessage.getinstance().Toast(R.string.SDCARD_REMOVE_Message);
    	    		
    	    		
    	    	// The flag is cleared before setContentsPath is called, then stored as false under
    	    	// the SDCARD_SAVE key.
    	    	Setting.getInstance().is_sdcard = false;
    	    	Setting.getInstance().setContentsPath();
    	    	Save_Preferences.Save("SDCARD_SAVE", false, BmaPageOption.getinstance().shareActivity);
 

    			// Main pages refresh with the index held in BmaManager.currentMainIndex; every
    			// other page is cast to Scene.
    			if ( BmaManager.getInstance().currentPage instanceof Main )
    			{
    				Main m = (Main) BmaManager.getInstance().currentPage;
    				m.UpdataCountansButton(BmaManager.currentMainIndex);
    			}
    			else
    			{
    					Scene scene = (Scene)BmaManager.getInstance().currentPage;
    					scene.UpdataBundlerButton();
    			}
    			
    			if ( BmaPageOption.getinstance().shareActivity != null)
    			{
    				// Playback is ended and the alert shown only when the shared activity reports
    				// movie mode.
    				if ( BmaPageOption.getinstance().shareActivity.is_MoviewMode())
    				{
    					VideoView_K v = BmaPageOption.getinstance().shareActivity.video;
   	    		     	v.EXIT();
  	    		     	setAlert();
    				}
    			}
        		
        	}
        	
        	
        	if(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()))
        	{
        		Setting.getInstance().setContentsPath();

    			// On mount a Main page gets no refresh; only a Scene updates its bundler button.
    			if ( BmaManager.getInstance().currentPage instanceof Main )
    			{
     			}
    			else
    			{
    					Scene scene = (Scene)BmaManager.getInstance().currentPage;
    					scene.UpdataBundlerButton();
    			}
        	} 
	    } catch (Exception e) {
		}
    }
    
	
	public void setAlert()
	{
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
		 
	    // With cancel disabled, the dialog closes only through Confirm, whose listener adds
	    // nothing.
	    dialog.setCancelable(false);
		dialog.setMessage(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message)	
		.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}
    
}
