package taltemex.cont.littletown_job;

import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import Bluepin.lib.BMA5;
import Bluepin.lib.NDKActivity;
import Bluepin.lib.Splash;

import IU.Util.ContainerMessage;
import IU.Util.Save_Preferences;
import IU.Util.Setting;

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
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.cocos2d.nodes.CCDirector;

/**
 * Container activity that sets itself up only if storage permission is granted and
 * Setting.NullCheck is false; otherwise it kills its own process. After setup it reads the
 * bundlename extra and registers an SD card receiver. It also flags the popup adapter and hands
 * itself to the inherited PermissionListener field. The receiver is unregistered on each pause and
 * registered again on resume. Leaving takes two steps: a back key must be pressed twice within two
 * seconds, and onBackPressed first shows a loading image and then posts a second call that really
 * exits. An unmount broadcast clears the SD state and starts that same back flow.
 */
public class BMA_II extends BMA5 implements NDKActivity.permissioncheckListener{
    /**
     * False on the first onBackPressed pass and true on the posted second pass that actually
     * exits; onResume resets it.
     */
    boolean is_finish = false ;
    /**
     * Back key counter: 0 means the next press only arms the exit, and exit_handle sets it back to
     * 0 two seconds later.
     */
    int EXTIT_COUNT = 0 ;
    int CreateCount = 0 ;
    private SCardBrocast androidBroadCast = null;
    public IntentFilter SDcardInterfilter = null;
    public String ContentePath = null ;
    public ContainerActivity containerActivity = null ;
    public Handler exit_handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            EXTIT_COUNT = 0 ;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The kill is posted, so onCreate finishes first, but none of the setup below runs;
        // SDcardInterfilter stays null, which keeps onResume from registering a receiver.
        if(!checkPermission())
        {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    is_finish = true ;
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
        else
        {

            if (Setting.NullCheck()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {

                try {
                    ContentePath = getIntent().getStringExtra("bundlename");

                    androidBroadCast = new SCardBrocast();

                    // Media broadcasts carry a file URI as data, so without the "file" data scheme
                    // this filter would match none of the four actions.
                    SDcardInterfilter = new IntentFilter();
                    SDcardInterfilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
                    SDcardInterfilter.addAction(Intent.ACTION_MEDIA_SHARED);
                    SDcardInterfilter.addAction(Intent.ACTION_MEDIA_REMOVED);
                    SDcardInterfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
                    SDcardInterfilter.addDataScheme("file");
                    registerReceiver(androidBroadCast, SDcardInterfilter);

                    try {
                        if (BmaManager.getInstance().notipopAdapter != null) {
                            BmaManager.getInstance().notipopAdapter
                                    .setIs_popup_on(true);
                            BmaManager.getInstance()
                                    .notipopAdapter
                                    .setIs_visit_interaction(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // callsetting and exitbma below are the listener methods the superclass can
                    // reach through this field.
                    PermissionListener = this ;


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }



    }

    public boolean checkPermission() {
        // Below Android 6.0 runtime permissions do not exist, so the check passes without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        // Zero animations turn off the activity transition.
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

        try {
            // Registered in onCreate and again on each resume. Without a registration (onCreate
            // returned early) the call throws, which the catch absorbs.
            unregisterReceiver(androidBroadCast);
        } catch (Exception e) {

        }
        // Null marks the receiver as unregistered, which is the condition onResume checks before
        // creating a new one.
        androidBroadCast = null;


    }

    @Override
    protected void onDestroy() {


        super.onDestroy();

    }


    /**
     * 백 버튼는 실행되었을 대
     */
    @Override
    public void onBackPressed() {
        try {
            // The first pass overlays a full-screen loading image and posts a runnable that sets
            // is_finish and calls this method again. The second pass resets the load type and the
            // scene button flag, then lets the superclass close the activity.
            if (!is_finish) {
                ImageView img = new ImageView(BMA_II.this);
                img.setBackgroundResource(R.drawable.loading);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT);
                this.addContentView(img, lp);


                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        is_finish = true ;
                        onBackPressed();
                    }
                });


            }
            else
            {
                BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
                Setting.getInstance().is_push_SceneButton = false;
                super.onBackPressed();

            }
        } catch (Exception e) {
            // If the first pass throws, the same exit state is set and the activity closes at
            // once, so back never gets stuck.
            BmaManager.CONTAINER_LOAD_TYPE = "MAIN";
            Setting.getInstance().is_push_SceneButton = false;
            super.onBackPressed();
        }




    }

    @Override
    public void finish() {
        overridePendingTransition(0, 0);
        // Every finish, including exitbma, clears the start-view flag.
        Setting.IS_STARTVIEW = false;
        super.finish();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // 인트로 액티비티가 나와 있을 때는 뒤로 가기 버튼 안되게 처리.
        if (Splash.getinstance() == null) {

            // Example: a press at 0 s sets the count to 1, queues the reset for 2 s and shows a
            // toast. A second press at 1.5 s goes to super. A press at 2.5 s finds the count reset
            // and only shows the toast again.
            switch (e.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:

                    if (EXTIT_COUNT == 0) {
                        EXTIT_COUNT++;
                        exit_handle.sendEmptyMessageDelayed(0, 2000);
                        ContainerMessage.getinstance().Toast(
                                R.string.EXIT_VIDEO_BAKBUTTON);
                    } else {
                        super.dispatchKeyEvent(e);
                    }
                    break;
            }
        }
        // Returns false in every case, including when super handled the key. Keys other than back
        // are never passed to super, and nothing is dispatched while a Splash instance exists.
        return false;
    }

    /**
     * 안드로이드에서 SD카드 상태를 받아오는 리스너입니다.
     *
     */
    class SCardBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On unmount it saves false, clears is_sdcard, shows the blocking alert and starts the
            // two-pass back flow, so the container closes.
            if (intent.getAction() == Intent.ACTION_MEDIA_UNMOUNTED) {
                Save_Preferences.Save("SDCARD_SAVE", false,
                        BmaPageOption.getinstance().shareActivity);
                Setting.getInstance().is_sdcard = false;
                setAlert();
                onBackPressed();
            }

            if (intent.getAction() == Intent.ACTION_MEDIA_MOUNTED) {

            }

        }

    }

    @Override
    public void callsetting() {
        // Opens this app's system details screen, where the user can grant the storage permission
        // by hand.
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    @Override
    public void exitbma() {
        finish();
    }

    /**
     * Same non-cancelable alert as in the broadcast receiver class, built on the CCDirector
     * activity.
     */
    public void setAlert() {



        AlertDialog.Builder dialog = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(R.string.SDCARD_REMOVE_CONTENS_ERROR_Message)
                .setPositiveButton(R.string.Confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });

        dialog.show();
    }

}
