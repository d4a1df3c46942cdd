/*
 * Shows a full-screen loading image while it checks for WRITE_EXTERNAL_STORAGE access. On each
 * resume with no dialog builder held, setPermission either calls StartApp on the registered
 * interface or asks the system for the permission. The result handler starts the app when the
 * permission is granted. On denial it shows an exit dialog when the system would show a rationale,
 * or otherwise a Yes/No dialog that offers the settings screen. The two builder fields stand for
 * open dialogs and block new requests on resume until the dialog callbacks null them.
 * Check_permissionAlert likewise stops repeat requests once a result has come in.
 */
package taltemex.cont.magic_word;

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

public class PermissionCheckAcitivity extends Activity implements PermissionCheckInterface{
    /**
     * Matched in onRequestPermissionsResult to pick out this request's result.
     */
    public static final int STORANGE_CODE = 10000;		// 권한 코드
    /**
     * Static and set in onCreate, so the dialogs use the latest instance created.
     */
    private static Activity activity = null;
    /**
     * Null until setPermissionCheckInterface is called; setPermission skips the call when it is
     * null.
     */
    PermissionCheckInterface permissionCheckInterface;
    AlertDialog.Builder dialog_D = null;
    AlertDialog.Builder dialog_Close = null;
    private boolean is_bool = false;
    /**
     * Set true by any non-empty result; set false by an empty result or by Yes in the settings
     * dialog.
     */
    private boolean Check_permissionAlert = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition( 0, 0);
        super.onCreate(savedInstanceState);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
        if(dialog_D == null) {      //권한 창이 떳을 때는 리퀘스트 안함. 왜냐면 리스너 한번더 받음.


            // Together with the else branch, setPermission runs only when both builders are null,
            // so resuming under either dialog does nothing.
            if(dialog_Close == null )
                setPermission();
        }else if(dialog_Close == null && dialog_D == null )
            setPermission();
    }

    public void setPermissionCheckInterface(PermissionCheckInterface _permissionCheckInterface) {
        permissionCheckInterface = _permissionCheckInterface;
    }
    public void setPermission() {

            // A granted permission starts the app through the interface; otherwise a request may
            // be made.
            if (checkPermission()) {
                if (permissionCheckInterface != null) {
                    permissionCheckInterface.StartApp();
                }
            } else {
                RequestPermission();
            }
    }
    public void _StartActivity()  {
        // Explicit intent to ContainerActivity, with no extras.
        Intent i = new Intent( this, ContainerActivity.class );
        startActivity( i );
    }
    @Override
    public void StartApp() {
    }
    public void RequestPermission() {
        // Once a non-empty result has arrived, resumes no longer open the system request,
        // until Yes to the settings screen clears the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Check_permissionAlert) {
            requestPermissions(new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORANGE_CODE);
        }
    }

    public boolean checkPermission() {

        // Below Android M the permission is granted at install, so the check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                return false;
            }
        } else {
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled; the activity finishes, and the flag is
        // cleared.
        if(grantResults.length == 0){
            Check_permissionAlert = false;
            finish();
            return;
        }else
            Check_permissionAlert = true;
        // Only the first entry is read, since one permission was requested.
        int permissionCode = grantResults[0];
        // After a denial this is true when the user can still be asked again, and false when
        // further requests are blocked.
        boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);

        switch (requestCode) {

            case STORANGE_CODE:
            {
                if (permissionCode == PackageManager.PERMISSION_GRANTED) {
                    permissionCheckInterface.StartApp();
                } else {
                    // A denial that can still be asked again leads to the exit dialog; a blocked
                    // one leads to the dialog that offers settings.
                    if (showRationale) {
                        ExitAlert();
                    } else {

                        Alert(R.string.writestrogepermission_denied);
                    }
                }
            }
        }
    }
    public void ExitAlert(){
        dialog_Close = new AlertDialog.Builder(activity);
        // The app name is put into the formatted message.
        String msg = String.format(activity.getResources().getString(R.string.writestrogepermission_denied_exit), activity.getString(R.string.app_name));

        dialog_Close.setCancelable(false);
        dialog_Close.setMessage(msg).setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
            // 백버튼으로 인한 다이얼로그 취소가 불가능
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
               dialog_Close = null;
                activity.finish();
            }
        });

        // The dialog can't be cancelled, so back is handled here and closes it just like Confirm:
        // the builder is nulled and the activity finishes.
        dialog_Close.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialogInterface.dismiss();
                        dialog_Close = null;
                        activity.finish();
                        break;

                }
                return false;
            }
        });
        dialog_Close.show();


    }

    public void Alert(int msg){
        // Holding this builder blocks the onResume request until the dialog is closed.
        dialog_D = new AlertDialog.Builder(activity);

        dialog_D.setCancelable(false);
        dialog_D.setMessage(msg).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            // 백버튼으로 인한 다이얼로그 취소가 불가능
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // No closes the dialog and finishes the activity.
                activity.finish();
                dialog_D = null;
            }
        }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            // 백버튼으로 인한 다이얼로그 취소가 불가능
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                // Clearing the flag and the builder lets the next onResume check again: for
                // example, back from settings with the permission granted calls StartApp, and
                // still denied sends a new request.
                Check_permissionAlert = false;
                dialog_D = null;
            }
        });

        dialog_D.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialogInterface.dismiss();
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
