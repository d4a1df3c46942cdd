/*
 * Hosts the content named by the "bundlename" extra on top of BMA5. onCreate kills the process
 * when storage permission is missing or Setting.NullCheck() is true. Otherwise it registers an
 * inner receiver for media events and marks the notice popup adapter. onPause unregisters and
 * nulls that receiver, and onResume rebuilds it once the filter exists. Leaving goes through two
 * passes of onBackPressed: the first covers the screen with a loading image and posts a second
 * pass, which resets shared flags and finishes. Back keys reach the activity only on a second
 * press within 2 seconds while no Splash instance exists.
 */
package taltemex.cont.magic_word;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import Bluepin.lib.BMA5;
import Bluepin.lib.NDKActivity;
import Bluepin.lib.Splash;

import IU.Util.ContainerMessage;
import IU.Util.Save_Preferences;
import IU.Util.Setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.cocos2d.nodes.CCDirector;

public class  BMA_II  extends BMA5  implements NDKActivity.permissioncheckListener{

    /**
     * Selects the onBackPressed pass: false means show the overlay and re-enter, true means really
     * leave; onResume sets it back to false.
     */
    boolean is_finish = false;

    /**
     * Counts back presses inside the 2-second window; only exit_handle resets it to 0.
     */
    int EXTIT_COUNT=0;
    int CreateCount=0;

    /**
     * Null between onPause and the next onResume.
     */
    private BMA_II.SCardBrocast androidBroadCast = null;
    /**
     * Stays null when onCreate returned early, which keeps onResume from registering a receiver.
     */
    public IntentFilter SDcardInterfilter = null;
    public String ContentePath = null;
    public ContainerActivity containerActivity = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if( !checkPermission() )  {
            // The kill is posted, so onCreate returns first and the process dies on the next turn
            // of the main looper.
            Handler temp_handle = new Handler();
            temp_handle.post(new Runnable() {
                @Override
                public void run() {
                    is_finish = true;
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            return;
        }

        // Unlike the permission case, this kill happens at once.
        if(Setting.NullCheck()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return ;
        }

            try {


                ContentePath = this.getIntent().getStringExtra( "bundlename" );

                androidBroadCast = new SCardBrocast();
                SDcardInterfilter = new IntentFilter();
                SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
                SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
                SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
                SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
                // Media broadcasts carry a file: URI as data, and a filter that declares no scheme
                // would not match them.
                SDcardInterfilter.addDataScheme("file");

                // SHARED and REMOVED are received as well, but the inner receiver acts only on
                // UNMOUNTED.
                registerReceiver(androidBroadCast, SDcardInterfilter);

                // The inner catch keeps a failure here from skipping the listener assignment
                // below.
                try {
                    if (BmaManager.getInstance().notipopAdapter != null) {
                        BmaManager.getInstance().notipopAdapter.setIs_popup_on(true);
                        BmaManager.getInstance().notipopAdapter.setIs_visit_interaction(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Registers this activity for the permission callbacks callsetting and exitbma.
                PermissionListener = this;
            } catch (Exception e) {
                e.printStackTrace();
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

    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        // Zero resources turn off the transition animation.
        overridePendingTransition(0, 0);
        is_finish = false;
        super.onResume();
        // The receiver that onPause let go is registered again, once onCreate has set it up.
        if (androidBroadCast == null && SDcardInterfilter != null) {
            androidBroadCast = new SCardBrocast();
            registerReceiver(androidBroadCast, SDcardInterfilter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try{
            // The field is nulled here and made again on resume; with no registration (onCreate
            // returned early) the call throws into the ignored catch.
            unregisterReceiver(androidBroadCast);
        }catch(Exception e){}
        androidBroadCast = null;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onBackPressed() {
        try{
            if( !is_finish ){

                ImageView img = new ImageView(BMA_II.this);
                img.setBackgroundResource(R.drawable.loading);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // The image is added over the existing content and fills the window.
                addContentView(img, lp);
                Handler temp_handle = new Handler();
                // The posted pass runs after this call returns and re-enters onBackPressed with
                // is_finish true, so it takes the else branch.
                temp_handle.post(new Runnable() {
                    @Override
                    public void run() {
                        is_finish = true;
                        onBackPressed();
                    }
                });

            }else{


                // Shared state is reset before the activity really goes back.
                BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
                Setting.getInstance().is_push_SceneButton = false;
                super.onBackPressed();
            }


        }catch(Exception e){
            // If the first pass throws, the activity leaves at once with the same resets.
            BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
            Setting.getInstance().is_push_SceneButton = false;
            super.onBackPressed();
        }

    }
    /**
     * Every exit goes through here and clears IS_STARTVIEW with no transition animation.
     */
    public void finish(){
        overridePendingTransition(0,0);
        Setting.IS_STARTVIEW = false;
        super.finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // While a Splash instance exists, or for any key other than back, false is returned and
        // the event is never passed to super.
        if( Splash.getinstance() == null ) {
            switch (e.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:

                    if (EXTIT_COUNT == 0) {
                        EXTIT_COUNT++;
                        // Example: a back event at 0 ms sets the count to 1 and schedules a reset
                        // at 2000 ms; a back event at 1500 ms finds 1 and goes to super, while one
                        // at 2500 ms starts the cycle again.
                        exit_handle.sendEmptyMessageDelayed(0, 2000);
                        ContainerMessage.getinstance().Toast(R.string.EXIT_VIDEO_BAKBUTTON);
                    } else {
                        super.dispatchKeyEvent(e);
                    }
                    return false;
            }
        }
        return false;
    }
    /**
     * Created with the activity on the main thread, so the delayed reset runs on the main looper.
     */
    public Handler exit_handle = new Handler(){


        @Override
        public void handleMessage(Message msg) {

            EXTIT_COUNT=0;
        }

    };


    @Override
    public void callsetting() {
        // Opens this package's app details screen, where the user can grant the permission.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName())); startActivity(intent);
    }

    @Override
    public void exitbma() {
        finish();
    }

    //SD카드 마운트 상태 수신
    class SCardBrocast extends BroadcastReceiver{

        /**
         * Actions are compared by reference; on UNMOUNTED the saved SD preference and the flag are
         * cleared, the alert is shown, and the activity starts leaving.
         */
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == Intent.ACTION_MEDIA_UNMOUNTED) {

                Save_Preferences.Save("SDCARD_SAVE", false, BmaPageOption.getinstance().shareActivity);

                Setting.getInstance().is_sdcard = false;
                setAlert();
                // With is_finish false this goes through the overlay pass, and the posted second
                // pass then leaves.
                onBackPressed();
            }
            if (intent.getAction() == Intent.ACTION_MEDIA_MOUNTED) {

            }

        }
    }

    /**
     * Same non-cancelable alert as the standalone receiver, built on the cocos director's
     * activity.
     */
    public void setAlert() {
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
