/*
 * Runs a BMA5 screen with scene, page, part and main indices taken from the launching Intent. When
 * the user leaves with the back key, it hands these indices back to ContainerActivity. They live
 * in static fields, so later instances in the same process keep them. Wifi_Control.Save(1, this)
 * is called on finish, on destroy and on the first back press.
 */
package taltemex.cont.ganada_hangul_kor;

import BMA_CO.Util.BmaPageOption;
import BMA_CO.Util.Wifi_Control;

import Bluepin.lib.BMA5;
import Bluepin.lib.InterfaceFrame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class bma extends BMA5
{
    private static int send_sene = 0, send_page = 1, send_part = 0;
    private static int main_index = 0;

    /**
     * Set by the first back press so that a second press falls through to the default back
     * handling.
     */
    boolean finsh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        if (data != null) {
            // The getIntExtra defaults apply when an extra is missing: main 0, scene 0, page 1,
            // part 0.
            main_index		 = data.getIntExtra("MAIN_INDEX",0);
            send_sene		 = data.getIntExtra("SENE_INDEX",0);
            send_page		 = data.getIntExtra("CURRENTPAGE",1);
            send_part		 = data.getIntExtra("PART_INDEX",0);
        }

    }

    @Override
    public void finish() {
        Wifi_Control.Save(1, this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Wifi_Control.Save(1, this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        if(!finsh)
        {
            Wifi_Control.Save(1, this);
            InterfaceFrame.getinstance().setVisibility(View.GONE);
            mainFrame.setVisibility(View.GONE);
            finsh=true;
            // Posted to the current thread's handler, so ContainerActivity starts and the process
            // dies only after this back event has been handled and the frames are hidden.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(BmaPageOption.getinstance().shareActivity.getApplicationContext(), ContainerActivity.class);
                    i.putExtra("SENE_INDEX", send_sene);
                    i.putExtra("CURRENTPAGE", send_page);
                    i.putExtra("PART_INDEX", send_part);
                    i.putExtra("MAIN_INDEX", main_index);
                    // Marks the launch as coming back from this screen; all four indices are
                    // passed back unchanged.
                    i.putExtra("INTERATION", "INTERATION");
                    startActivity(i);
                    // Ends the whole process right after starting ContainerActivity, so this
                    // screen's finish and onDestroy do not run.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
        else {
            super.onBackPressed();
        }

    }


}
