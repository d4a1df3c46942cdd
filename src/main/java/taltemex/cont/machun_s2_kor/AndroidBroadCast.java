/*
 * Handles storage media broadcasts. When media is unmounted, it cancels downloads if content was
 * on the SD card and toasts a message that depends on where content was stored. It then switches
 * the content path, persists SDCARD_SAVE as false and refreshes the buttons of the current Main or
 * Scene page, and stops any playing video with an alert. When media is mounted, it only recomputes
 * the path and refreshes a Scene page.
 */
package taltemex.cont.machun_s2_kor;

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
	
	public AndroidBroadCast()
	{
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception thrown while handling a broadcast is caught and ignored, so onReceive
		// always returns normally.
		try{

					
			if(Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction()))
			{
				// This reads is_sdcard before the flag is cleared below, so downloads are
				// cancelled only when content was on the SD card.
				if(BmaManager.getInstance().nDownloadlistener != null && Setting.getInstance().is_sdcard == true) 
					BmaManager.getInstance().nDownloadlistener.noDialogAllDownloadCancel(null);
				
				// The toast also depends on the old flag value, so this must stay ahead of the
				// reset.
				if(Setting.getInstance().is_sdcard)
					ContainerMessage.getinstance().Toast(R.string.SDCARD_REMOVE_ERROR_Message);
				else
					ContainerMessage.getinstance().Toast(R.string.SDCARD_REMOVE_Message);
				
				// The flag is cleared before setContentsPath runs, and the same false value is
				// then saved under SDCARD_SAVE.
				Setting.getInstance().is_sdcard = false;		
				Setting.getInstance().setContentsPath();
				
				Save_Preferences.Save("SDCARD_SAVE", false, BmaPageOption.getinstance().shareActivity);
				
				if(BmaManager.getInstance().currentPage instanceof Main)
				{
					Main m = (Main)BmaManager.getInstance().currentPage;
					m.UpdataCountansButton(BmaManager.currentMainIndex);
				}
				else
				{
					// Any current page that is not a Main is cast to Scene; a page of another type
					// would throw and fall into the catch.
					Scene scene = (Scene)BmaManager.getInstance().currentPage;
					scene.UpdataBundlerButton();
				}
				
				// The alert is shown only after the video has been told to exit.
				if(BmaPageOption.getinstance().shareActivity!=null && BmaPageOption.getinstance().shareActivity.is_MoviewMode() == true)
				{
					BmaPageOption.getinstance().shareActivity.video.EXIT();
					setAlert();
				}
			}
			if(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()))
			{
				Setting.getInstance().setContentsPath();
				if(!(BmaManager.getInstance().currentPage instanceof Main))
				{
					Scene scene = (Scene)BmaManager.getInstance().currentPage;
					scene.UpdataBundlerButton();
				}
			}
		}
		catch(Exception e)
		{
		}
	}

	
	/**
	 * Builds a dialog on the cocos2d director's activity that cannot be cancelled by touch or
	 * back; its Confirm button only closes it.
	 */
	public void setAlert()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
		dialog.setCancelable(false);
		dialog.setMessage(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message).setPositiveButton(R.string.Confirm,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}
}
