/*
 * Gates app start on write access to external storage, while a full-screen loading image stays on
 * screen. On each resume it checks the permission. When it is granted, it calls StartApp on the
 * listener registered through setPermissionCheckInterface; otherwise it asks the system for it.
 * The answer arrives in onRequestPermissionsResult, which either starts the app, shows an exit
 * dialog, or shows a dialog that can open the app's system settings page. The two dialog builder
 * fields and the Check_permissionAlert flag carry state between these steps and decide whether a
 * resume asks again.
 */
package taltemex.cont.ganada_hangul_kor;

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

public class PermissionCheckAcitivity extends Activity implements PermissionCheckInterface {
    //저장소 체크
    private static Activity activity = null;
    /**
     * Request code sent with the storage request and matched in onRequestPermissionsResult;
     * results with any other code are ignored.
     */
    public static final int STORANGE_CODE = 10000;
    /**
     * Receives StartApp once the permission is granted; it is assigned only through
     * setPermissionCheckInterface.
     */
    PermissionCheckInterface permissionCheckInterface;
    /**
     * Non-null while the settings dialog built in Alert is held; onResume skips the permission
     * check then.
     */
    AlertDialog.Builder dialog_D = null;
    AlertDialog.Builder dialog_Close = null;
    private boolean is_bool = false;
    /**
     * Becomes true after a non-empty permission result, which stops RequestPermission from asking
     * again; it is cleared when the user picks the settings button or when the result comes back
     * empty.
     */
    private boolean Check_permissionAlert = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Called before super so the activity opens with no transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView loading = new ImageView(this);
        loading.setBackgroundResource(R.drawable.loading);
        loading.setLayoutParams(lp);
        activity = this;
        setContentView(loading);

    }
    @Override
    protected void onStart()
    {
        super.onStart();

    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Net effect of both branches: setPermission runs only while neither dialog builder is
        // held, so a resume under an open dialog sends no second request; once the settings button
        // clears dialog_D, returning to the activity re-checks.
        if(dialog_D==null)
        {
            if(dialog_Close==null)
                setPermission();
        }
        else
        {
            if(dialog_Close==null&&dialog_D==null)
                setPermission();
        }
    }

    /**
     * 컨테이너 매니저 감지
     *
     * */
    public void setPermissionCheckInterface(PermissionCheckInterface _permissionCheckInterface)
    {
        permissionCheckInterface=_permissionCheckInterface;
    }

    public void setPermission()
    {
        if(checkPermission())
        {
            if(permissionCheckInterface!=null)
                permissionCheckInterface.StartApp();
        }
        else
        {
            RequestPermission();
        }
    }
    public void _StartActivity()
    {
        Intent i=new Intent(this, ContainerActivity.class);
        startActivity(i);
    }
    public void RequestPermission()
    {
        // Runtime requests exist from API 23, so below that nothing is asked, and checkPermission
        // already reports granted there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if(!Check_permissionAlert)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORANGE_CODE);
    }

    public boolean checkPermission()
    {
        // Before API 23 the permission comes with installation, so the method falls through to
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                return false;
            else
                return true;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result, as when the request is interrupted, is treated as giving up: the flag
        // is reset and the activity closes.
        if(grantResults.length==0)
        {
            Check_permissionAlert=false;
            finish();
            return;
        }
        else
            Check_permissionAlert=true;

        // Only the first entry is read, since the request holds exactly one permission.
        int permissionCode = grantResults[0];
        boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
        switch (requestCode)
        {
            case STORANGE_CODE:
                if (permissionCode == PackageManager.PERMISSION_GRANTED)
                {
                    permissionCheckInterface.StartApp();
                }
                else
                {
                    // A true rationale means the user can still be asked later, so the app
                    // explains and exits; false, as after a permanent denial, leads to the dialog
                    // offering the settings page.
                    if(showRationale)
                        ExitAlert();
                    else
                    Alert(R.string.writestrogepermission_denied);
                }
                break;

            default:
                break;
        }
    }
    /**
     *
     * 특정 스트링 종료
     *
     * */
    public void ExitAlert()
    {
        dialog_Close = new AlertDialog.Builder(activity);
        // The message resource is a format string that receives the app name.
        String msg = String.format(activity.getResources().getString(
                R.string.writestrogepermission_denied_exit), activity.getString(R.string.app_name));

        dialog_Close.setCancelable(false);
        dialog_Close.setMessage(msg).setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog_Close=null;
                activity.finish();

            }
        });

        // The back key closes the dialog and the activity just like the confirm button; returning
        // false leaves the event unconsumed.
        dialog_Close.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialog.dismiss();
                        dialog_Close=null;
                        activity.finish();
                        break;
                    default:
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
        dialog_D.setMessage(msg).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
                activity.finish();
                dialog_D=null;
            }
        }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system details page for this package; clearing the flag and the
                // builder lets onResume request again on return. Example: the user grants the
                // permission in settings and comes back, checkPermission returns true, and
                // StartApp runs.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                Check_permissionAlert=false;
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

    /**
     * Does nothing; setPermission calls StartApp on the registered listener field, which reaches
     * this method only if this instance was registered.
     */
    @Override
    public void StartApp() {

    }

}
