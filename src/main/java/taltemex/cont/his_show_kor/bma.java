/*
 * Reads the caller's position (main, scene, part and page indices) from the launching intent into
 * static fields, and hands that position back to ContainerActivity when the user presses back. The
 * first back press hides both frames, calls Wifi_Control.Save(1, this) and posts a task that
 * starts the container and then kills this process.
 */
package taltemex.cont.his_show_kor;

import BMA_CO.Util.BmaPageOption;
import BMA_CO.Util.Wifi_Control;

import Bluepin.lib.BMA5;
import Bluepin.lib.InterfaceFrame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class bma extends BMA5 {
    /**
     * Static, so the posted Runnable can read the values; they hold the defaults until onCreate
     * overwrites them.
     */
    private static int main_index = 0;
    private static int send_sene = 0;
    private static int send_part = 0;
    private static int send_page = 1;
    /**
     * Set on the first back press, so later presses skip the handoff and go to
     * super.onBackPressed().
     */
    boolean finsh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        if (data != null) {
            // Any missing extra falls back to its default, so an intent with no extras gives page
            // 1 and zero for the three indices.
            main_index = data.getIntExtra("MAIN_INDEX", 0);
            send_sene = data.getIntExtra("SENE_INDEX", 0);
            send_page = data.getIntExtra("CURRENTPAGE", 1);
            send_part = data.getIntExtra("PART_INDEX", 0);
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
    public void onBackPressed() {
        if (!this.finsh) {
            Wifi_Control.Save(1, this);
            InterfaceFrame.getinstance().setVisibility(View.GONE);
            mainFrame.setVisibility(View.GONE);
            this.finsh = true;
            // Return to the container with the current position, then end this process
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(BmaPageOption.getinstance().shareActivity.getApplicationContext(), ContainerActivity.class);
                    i.putExtra("SENE_INDEX", bma.send_sene);
                    i.putExtra("CURRENTPAGE", bma.send_page);
                    i.putExtra("PART_INDEX", bma.send_part);
                    i.putExtra("MAIN_INDEX", bma.main_index);
                    i.putExtra("INTERATION", "INTERATION");
                    bma.this.startActivity(i);
                    // Killing the process right after the start request means finish() and
                    // onDestroy() may never run, which is why Save is also called at the top of
                    // onBackPressed.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            return;
        }
        super.onBackPressed();
    }
}
