/*
 * Shows a full-screen loading image while securing write access to external storage. Each onResume
 * with no dialog open calls setPermission. That method either calls StartApp on the registered
 * interface or asks the system. The result then decides the next step. An empty result finishes
 * the activity, and a grant starts the app. A denial that may still be asked again gets a closing
 * dialog. A permanent denial gets a Yes/No dialog, where Yes opens app settings and lets the next
 * onResume ask again.
 */
package taltemex.cont.machun_s2_kor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PermissionCheckAcitivity extends Activity implements PermissionCheckInterface
{

	/**
	 * Set through setPermissionCheckInterface; setPermission skips StartApp while it is null.
	 */
	PermissionCheckInterface permissionCheckInterface;
	
	/**
	 * Passed to requestPermissions and matched against requestCode in onRequestPermissionsResult.
	 */
	public static final int STORANGE_CODE = 10000;
	/**
	 * Static reference set in onCreate; the dialogs build on it and finish through it.
	 */
	private static Activity activity  = null;
	
	/**
	 * Each builder field is non-null while its dialog is up, and every button or back handler sets
	 * it back to null.
	 */
	AlertDialog.Builder dialog_D = null;
	AlertDialog.Builder dialog_Close = null;
	
	private boolean is_bool = false;
	private boolean Check_permissionAlert = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);
		
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		ImageView  loading = new ImageView(this);
		loading.setBackgroundResource(taltemex.cont.machun_s2_kor.R.drawable.loading);
		loading.setLayoutParams(lp);
		
		activity = this;
		setContentView(loading);
	}
	
	protected void onStart()
	{		
		super.onStart();
	}
	protected void onResume()
	{	
		super.onResume();
		// setPermission runs only when neither dialog is showing. After Yes sends the user to
		// settings, dialog_D is already null, so returning re-checks.
		if(dialog_D == null)
		{
			if(dialog_Close == null)
				setPermission();
		}
		else if(dialog_Close == null && dialog_D == null)
		{
			setPermission();
		}
	}
	
	public void setPermissionCheckInterface(PermissionCheckInterface _permissionCheckInterface)
	{
		permissionCheckInterface = _permissionCheckInterface;
	}
	public void setPermission()
	{
		if(checkPermission())
		{
			if(permissionCheckInterface != null){
				
				permissionCheckInterface.StartApp();
				
			}
		}
		else
			RequestPermission();
		
	}
	public void _StartActivity()
	{
		Intent i = new Intent(this, ContainerActivity.class);
		startActivity(i);
	}
	
	public void RequestPermission()
	{		
		
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			 // After the first non-empty result the system prompt is not shown again. An empty
			 // result, or Yes to the settings screen, resets this.
			 if(!Check_permissionAlert)
			 {
				 	// Only one permission is requested, so the result handler reads index 0 of the
				 	// arrays.
				 	requestPermissions(new String[]{
				 			android.Manifest.permission.WRITE_EXTERNAL_STORAGE
				 }, STORANGE_CODE);
			 }
		 }
	}
	
	public boolean checkPermission()
	{
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return true;
		
		if(checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED)
			return true;

		return false;
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		boolean showRationale = false;
		 int permissionCode = 0;
		
		// An empty result clears the flag and closes the activity without starting anything.
		if(grantResults.length == 0)
		{
			Check_permissionAlert = false;
			finish();
			return;
		}
		else
			Check_permissionAlert = true;
		
		 permissionCode = grantResults[0];
		 showRationale = shouldShowRequestPermissionRationale(permissions[0]);
		
		
		  switch (requestCode) {
			  case STORANGE_CODE:
				  	if (permissionCode == PackageManager.PERMISSION_GRANTED ) {
				  		permissionCheckInterface.StartApp();
				  	} 
				  	else 
				  	{
				  		if (showRationale) {
				  			// denied, but the system may still ask again
				  			ExitAlert();
				  		}
				  		else 
				  		{
				  			// denied for good: offer the app settings screen
				  			Alert(taltemex.cont.machun_s2_kor.R.string.writestrogepermission_denied);
				  		}

				  	}
				  break;

			default:
		}
	}
	
	public void ExitAlert()
	{		
		dialog_Close = new AlertDialog.Builder(activity);
		// The exit message is a format string filled in with the app name.
		String msg = String.format(activity.getResources().getString(R.string.writestrogepermission_denied_exit), activity.getString(R.string.app_name));
		dialog_Close.setCancelable(false);
		dialog_Close.setMessage(msg).setPositiveButton(R.string.Confirm, 
			new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
					dialog_Close = null;
					activity.finish();
				}
			});
		dialog_Close.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch(keyCode)
				{
					case KeyEvent.KEYCODE_BACK:
						dialog.dismiss();
						dialog_Close = null;
						activity.finish();
						break;
				}
				return false;
			}
		});
		dialog_Close.show();
	}
	
	public void Alert(final int msg)
	{
		dialog_D = new AlertDialog.Builder(activity);
		dialog_D.setCancelable(false);
		dialog_D.setMessage(msg).setNegativeButton(R.string.no, 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
						dialog_D = null;
					}
				})
			.setPositiveButton(R.string.yes, 
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								// Yes does not finish the activity; clearing both fields lets the
								// next onResume call setPermission and request again.
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.getPackageName()));
								activity.startActivity(intent);
								Check_permissionAlert = false;
								dialog_D = null;
							}
						});
		dialog_D.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch(keyCode)
				{
					case KeyEvent.KEYCODE_BACK:
						dialog.dismiss();
						dialog_D = null;
						activity.finish();
						break;
				}
				return false;
			}
		});
		dialog_D.show();
	}

	/**
	 * Empty here; the StartApp that runs is the one on the registered permissionCheckInterface.
	 */
	@Override
	public void StartApp() {
	}
}
