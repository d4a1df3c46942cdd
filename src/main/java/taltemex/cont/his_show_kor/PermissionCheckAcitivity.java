/*
 * Shows a full-screen loading image while it checks for storage write permission. Each resume with
 * no dialog open calls setPermission. If the permission is already granted, it calls StartApp on
 * the interface passed to setPermissionCheckInterface; if not, it asks the system. The result
 * callback finishes on an empty result and calls StartApp on a grant. On a denial it shows one of
 * two dialogs: an exit notice, or an offer to open settings. Dialogs use the static activity set
 * in onCreate, and the dialog_D and dialog_Close fields record which dialog is open.
 */
package taltemex.cont.his_show_kor;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PermissionCheckAcitivity extends Activity implements PermissionCheckInterface{
	
	 /**
	  * Request code sent with requestPermissions and matched in onRequestPermissionsResult.
	  */
	 public static final int STORANGE_CODE = 10000;
	 /**
	  * Static reference set in onCreate; the dialogs use it as their context and to finish the
	  * activity.
	  */
	 private static Activity activity = null;
	 PermissionCheckInterface permissionCheckInterface;
	 /**
	  * Non-null while the settings-offer dialog is open; its buttons and Back set it to null
	  * again.
	  */
	 AlertDialog.Builder dialog_D = null;
	 /**
	  * Non-null while the exit dialog is open; cleared when it is confirmed or closed with Back.
	  */
	 AlertDialog.Builder dialog_Close = null;
	 private boolean is_bool = false;
	 /**
	  * Set by any non-empty permission result. While true, RequestPermission does not ask the
	  * system; opening the settings screen clears it.
	  */
	 private boolean Check_permissionAlert = false;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    	
	    	// Called before super.onCreate so that no enter animation plays.
	    	overridePendingTransition(0,0); 
	        super.onCreate(savedInstanceState);
	        
	    	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView loading = new ImageView(this);
            loading.setBackgroundResource(R.drawable.loading);
            loading.setLayoutParams(lp);
	        activity = this;
	        
	        setContentView(loading);
	        
	    }
	    
	    @Override
	    protected void onStart() {
	   
	    	super.onStart();
	    	
	    }
	    
	    
	    @Override
	    protected void onResume() {
	    	
	    	super.onResume();

			// setPermission runs only when neither dialog is open, so coming back to the activity
			// does not ask again over a visible dialog.
			if(dialog_D == null) {
				if(dialog_Close == null)
				{
					setPermission();
				}
			} else
			{
				if(dialog_Close == null && dialog_D == null)
				{
					setPermission(); 
				}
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
	    		// With no interface set, a granted permission leads to nothing here.
	    		if( permissionCheckInterface != null)
	    		{
	    			permissionCheckInterface.StartApp();
	    		}
	    	}
	    	else
	    	{
	    		
	    		 RequestPermission();
	    	}
	    	  
	    }
	    
	    @Override
		public void StartApp() {
			
			
			
		}
	    
	   
	    
	    /**
	     * Starts ContainerActivity through an explicit intent.
	     */
	    public void _StartActivity()
	    {	 Intent i = new Intent(this, ContainerActivity.class);
	      startActivity(i);
	    }
	    
	    public void RequestPermission()
	    {
	    	// No new system prompt after an answer, until Yes opens the settings screen and
	    	// clears Check_permissionAlert.
	    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && Check_permissionAlert == false) {
	    		// The answer arrives in onRequestPermissionsResult with STORANGE_CODE.
	    		requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORANGE_CODE);
	        }
	    }
	    

	    
	    public boolean checkPermission()
	    {
	    	if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {    // Marshmallow 버전 미만일 경우 진행
	    		return true;
		        }
		    else
		    {
		    	int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	        	
	        	if(writePermission!=PackageManager.PERMISSION_GRANTED)
	        	{
	        		return false;
	        	}
	        	else
	        	{
	        		
	        		return true;
	        	}
		    }

	    }
	    
	    @Override
	    @TargetApi(Build.VERSION_CODES.M)
	    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    	
	    	// An interrupted request yields empty arrays; the flag is cleared and the activity
	    	// finishes without any dialog.
	    	if (grantResults.length == 0)
			{
	    		Check_permissionAlert = false;
	    		finish();
	    		return;
			}

	    	else Check_permissionAlert = true;

	    	int permissionCode = grantResults[0];

	    	// True after a plain denial and false after "don't ask again". Example: a plain denial
	    	// leads to ExitAlert; a permanent denial leads to Alert, which offers the settings
	    	// screen.
	    	boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
	    	
	    	switch (requestCode) {
	        case STORANGE_CODE:
	        	
	        	
	        	if(permissionCode != PackageManager.PERMISSION_GRANTED)
	        	{
	        		
	        		if (showRationale ) {
						ExitAlert();
					} else {
						Alert(R.string.writestrogepermission_denied);
					}

	        	}
	        	else
	        	{
	        		permissionCheckInterface.StartApp();
	        	}
	        break;
	        
			}
	    }
	    
	    public void ExitAlert()
		{
	    	 	dialog_Close = new AlertDialog.Builder(activity);
	        	// The app name is put into the message's format placeholder.
	        	String msg = String.format(activity.getResources().getString(R.string.writestrogepermission_denied_exit),activity.getString(R.string.app_name));
	        	dialog_Close.setCancelable(false);
	        	dialog_Close.setMessage(msg)
	        	.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	dialog.dismiss();
		                	dialog_Close = null;
		                	// Confirming finishes the activity, and so does Back in the key
		                	// listener below.
		                	activity.finish();
		                }
		            });
		            dialog_Close.setOnKeyListener(new Dialog.OnKeyListener() {

		        	    @Override
		        	    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		        	        switch (keyCode) {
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
	    
	    
	    
	    public void Alert(int msg)
		{
	    	
	    	 	// No and Back finish the activity. Yes opens the app settings and clears
	    	 	// Check_permissionAlert but does not finish, so the next onResume finds dialog_D
	    	 	// null and checks again.
	    	 	dialog_D = new AlertDialog.Builder(activity);
	        	
	        	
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
		                public void onClick(DialogInterface dialog, int which) {
		                	 Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.getPackageName()));
		                     activity.startActivity(intent);
		                     Check_permissionAlert = false;
		                     dialog_D = null;
		                }
		            });
		            // Back acts like No: it closes the dialog, clears dialog_D and finishes the
		            // activity.
		            dialog_D.setOnKeyListener(new Dialog.OnKeyListener() {

		        	    @Override
		        	    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		        	        switch (keyCode) {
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
	    
	}
