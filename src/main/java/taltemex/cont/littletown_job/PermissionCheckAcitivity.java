/*
 * Shows a full-screen loading image and runs the storage permission request. Each onResume with no
 * dialog pending calls setPermission. If the permission is already granted, setPermission calls
 * StartApp on the interface given through setPermissionCheckInterface; otherwise it asks the
 * system. The result callback then chooses what happens: finish, an exit dialog, a dialog offering
 * app settings, or StartApp. The activity's own StartApp does nothing.
 */
package taltemex.cont.littletown_job;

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

public class PermissionCheckAcitivity extends Activity implements PermissionCheckInterface {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int STORANGE_CODE = 10000  ;

    /**
     * Static reference to the latest instance; the dialog builders and callbacks use it to build
     * dialogs, format strings and finish.
     */
    private static Activity activity = null ;
    /**
     * Each builder is non-null while its dialog is pending, and its buttons and back key set it
     * back to null; onResume uses this to avoid asking again over an open dialog.
     */
    AlertDialog.Builder dialog_D = null ;
    AlertDialog.Builder dialog_Close = null ;

    private boolean is_bool = false ;
    private boolean Check_permissionAlert = false ;
    /**
     * Must be set before a granted result arrives, because the grant branch of
     * onRequestPermissionsResult calls it without checking for null.
     */
    PermissionCheckInterface permissionCheckInterface  ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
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

        // Taken together, setPermission runs only when both builders are null. Example: Yes in
        // Alert opens settings and clears dialog_D, so returning here re-checks and starts the app
        // if the user granted access.
        if (dialog_D == null) {

            if (dialog_Close == null) {
                setPermission();
            }
        } else {
            if (dialog_Close == null && dialog_D == null) {
                setPermission();
            }
        }

    }

    public void setPermissionCheckInterface(PermissionCheckInterface _permissionCheckInterface){
        permissionCheckInterface = _permissionCheckInterface ;
    }

    @Override
    public void StartApp() {

    }



    public void setPermission() {


        // With the permission already held, the app starts through the interface; if none is set,
        // nothing happens and the loading image stays.
        if (checkPermission()) {

            if(permissionCheckInterface != null)
            {
                permissionCheckInterface.StartApp();
            }
        } else {

            RequestPermission();


        }
    }


    public void _StartActivity() {
        Intent i = new Intent(this,ContainerActivity.class) ;
        startActivity(i);




    }

    public void RequestPermission() {
        // On versions below M nothing is requested, which matches checkPermission returning true
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // After a non-empty result, further requests are blocked. An empty result, or Yes to
            // the settings screen, clears the flag.
            if (!Check_permissionAlert) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORANGE_CODE);
            }
        }


    }


    public boolean checkPermission() {



        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result means the request was interrupted; the activity closes and the flag is
        // cleared so a later request is not blocked.
        if (grantResults.length == 0) {
            Check_permissionAlert = false;
            finish();
            return;
        } else {
            Check_permissionAlert = true;
        }

        // Only the first entry is read, since exactly one permission was requested.
        int permissionCode = grantResults[0];
        // After a denial, false here means the system will no longer show its prompt, so Alert
        // offers the settings screen; true leads to ExitAlert.
        boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);

        switch (requestCode) {

            case STORANGE_CODE:
                if (permissionCode != PackageManager.PERMISSION_GRANTED) {
                    if (showRationale) {
                        ExitAlert();
                    } else {
                        Alert(R.string.writestrogepermission_denied);
                    }

                } else {
                    permissionCheckInterface.StartApp();
                }


                break;

        }
    }

    public void ExitAlert() {
        // The message is the exit string formatted with the app name; Confirm or the back key
        // dismisses it, clears dialog_Close and finishes.
        dialog_Close = new AlertDialog.Builder(activity);
        String msg = String.format(activity.getResources().getString(R.string.writestrogepermission_denied_exit), activity.getString(R.string.app_name));
        dialog_Close.setCancelable(false);
        dialog_Close.setMessage(msg)
                .setPositiveButton(R.string.Confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                dialog_Close = null;
                                activity.finish();

                            }
                        });
        dialog_Close.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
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


    public void Alert(int msg) {
        // No or the back key finishes the activity. Yes opens the settings screen without
        // finishing and clears Check_permissionAlert and dialog_D, so the next onResume asks
        // again.
        dialog_D = new AlertDialog.Builder(activity);
        dialog_D.setCancelable(false);
        dialog_D.setMessage(msg)
                .setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                activity.finish();
                                dialog_D = null;
                            }

                        }).setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                        Check_permissionAlert = false;
                        dialog_D = null;
                    }
                });
        dialog_D.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialog.dismiss();
                        dialog_D = null;
                        activity.finish();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        dialog_D.show();
    }



}
