/*
 * Shows a loading screen while it checks the storage write permission and requests it when
 * missing. onResume calls setPermission only while no dialog builder is set. When the permission
 * is held, it calls StartApp on the interface given to setPermissionCheckInterface. The request
 * result starts the app, shows an exit dialog when the rationale flag is true, or offers the
 * settings screen otherwise. Each dialog's builder field marks it as open until its buttons or the
 * back key clear it. Check_permissionAlert stops repeat requests between a result and a visit to
 * settings.
 */
package taltemex.cont.octonauts;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PermissionCheckAcitivity extends  Activity implements PermissionCheckInterface {
	

	/**
	 * Stays null until setPermissionCheckInterface is called; setPermission skips StartApp while
	 * it is null.
	 */
	PermissionCheckInterface permissionCheckInterface;
	/**
	 * Request code matched in onRequestPermissionsResult.
	 */
	public static final int STORANGE_CODE = 10000;
	/**
	 * Static and set in onCreate; the dialogs use it as their context and to finish the activity.
	 */
	private static Activity activity = null;
	/**
	 * Each builder is non-null while its dialog is showing, which keeps onResume from requesting
	 * again.
	 */
	AlertDialog.Builder dialog_D = null, dialog_Close = null;
	private boolean is_bool = false;
	private boolean Check_permissionAlert = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	overridePendingTransition(0, 0);
    	super.onCreate(savedInstanceState);
    	
    	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    	ImageView loading = new ImageView(this);
    	loading.setBackgroundResource(R.drawable.loading);
    	loading.setLayoutParams(lp);
    	activity = this;
    	setContentView(loading);
        
    }
    
    
	/**
	 * 생명주기 
	 */
    @Override
    protected void onStart() {
    	super.onStart();
    }
    
    
    
    /** 에러 처리된 다음 다시 돌아왔을때 보여지는화면 처리.**/
    @Override
    protected void onResume() {
    	super.onResume();

		// The else branch runs only when dialog_D is set, so its inner test fails; setPermission
		// runs only when both builders are null.
		if ( dialog_D == null)
		{
			if ( dialog_Close == null)
			{
		    	setPermission();
			}
		
		}
		else {
			
			if ( dialog_Close == null && dialog_D == null)
			{
				setPermission();
			}
			
		}

    }
    
    
	public void setPermissionCheckInterface( PermissionCheckInterface _permissionCheckInterface)
	{
		permissionCheckInterface = _permissionCheckInterface;
	}

	
	
	
	   public void setPermission()
	    {

	 
	    	if ( checkPermission())
	    	{ 
	    		if ( permissionCheckInterface  != null)
	    			permissionCheckInterface.StartApp(); 
	    	}
	     	else
	    		RequestPermission();

	    }
	    
	/**
	 * Launches ContainerActivity with an explicit intent.
	 */
	public void _StartActivity()
	{
		Intent i  = new Intent(this, ContainerActivity.class );
		startActivity(i);
	}
	

    
	
	
    /** 
     * SDCARD 권한을 요청합니다.
     */
    public void RequestPermission()
    {
    	// Once any result has arrived, no further request is made until Yes to the settings
    	// screen clears the flag.
    	if( Build.VERSION.SDK_INT >=Build.VERSION_CODES.M)
    		if ( !Check_permissionAlert)
    			requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},STORANGE_CODE);
    }
    
    /** Check Storage Permission **/
    public boolean checkPermission()
    {
    	if ( Build.VERSION.SDK_INT  < Build.VERSION_CODES.M) return true;
    	// WRITE_EXTERNAL_STORAGE 권한 수락 조사
    	if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) 
    	{
    		return false;
    	}

    	return true;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	// Android returns an empty result when the request is interrupted; the flag is cleared and
    	// the activity closes.
    	if ( grantResults.length ==0 )
    	{
    		Check_permissionAlert = false;
    		finish();
    		return;
    	}
    	else
    	{
    		Check_permissionAlert = true;
 
    	}
    	int permissionCode = grantResults[0];
    	// The rationale flag is true after a plain denial and false after "don't ask again". In
    	// the second case the settings offer is shown rather than the exit dialog.
    	boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
    	switch(requestCode)
    	{
	    	case STORANGE_CODE:
	    	{
	    		// A nonzero code is a denial, since PERMISSION_GRANTED is 0.
	    		if ( permissionCode !=0)
	    		{
	    			if ( showRationale )
		    		{
		    			ExitAlert();
		    		}
	    			else
	    			{   
	    				Alert(R.string.writestrogepermission_denied);
	    			}  
	               
	     		}
	    		else
	    			permissionCheckInterface.StartApp();
	    			
	    	}
	    	break;
    	}
    	
    }
    
   
   
    public void ExitAlert()
    {
		dialog_Close =new AlertDialog.Builder(activity);
		// The app name is substituted into the exit message's format string.
		String msg = String.format(activity.getResources().getString(R.string.writestrogepermission_denied_exit),  activity.getString(R.string.app_name));
		dialog_Close.setCancelable(false);
		dialog_Close.setMessage(msg)	
		.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialog_Close = null;
				activity.finish();
			}
		});
		// The back key closes the dialog and finishes the activity exactly as Confirm does.
		dialog_Close.setOnKeyListener(new DialogInterface.OnKeyListener() { 
			@Override 
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
			switch(keyCode){ 
			case KeyEvent.KEYCODE_BACK:{
				dialog.dismiss();
				dialog_Close = null;
				activity.finish();
			}
				break; 
			}
			return false; 
			} 
			});
		
		dialog_Close.show();
    }
    
    /**
     * This activity's own StartApp does nothing; starting is left to the registered interface.
     */
    @Override
    public void StartApp() {
    	
    }
    
	public void Alert(int msg)
	{

		dialog_D =new AlertDialog.Builder(activity);

		dialog_D.setCancelable(false);
		dialog_D.setMessage(msg)	
		.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.finish(); 
				dialog_D = null;
			}
		})	
		
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			// Yes opens settings and clears the flag and builder, so the onResume on return calls
			// setPermission and may request again.
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.getPackageName()));  
				activity.startActivity(intent); 
				Check_permissionAlert = false;
				dialog_D = null;
			}
		});
		dialog_D.setOnKeyListener(new DialogInterface.OnKeyListener() { 
			@Override 
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { 
			switch(keyCode){ 
			case KeyEvent.KEYCODE_BACK:{
				dialog.dismiss();
				dialog_D = null;
				activity.finish();
			}
				break; 
			}
			return false; 
			} 
			});
		
		dialog_D.show();
		
		
	}
    
}
