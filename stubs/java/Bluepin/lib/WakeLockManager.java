// Stand-in for the maker's Bluepin library (not available): makes the engine's screen wake lock, once;
// it does not hold it (BMA_CO.Util.PowerControl keeps the screen on during a movie).
package Bluepin.lib;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

public class WakeLockManager {
    private static WakeLockManager instance;
    public final PowerManager.WakeLock wakeLock;

    private WakeLockManager(Activity activity) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bma:screen");
    }

    public static synchronized WakeLockManager createinsnace(Activity activity) {
        if (instance == null) {
            instance = new WakeLockManager(activity);
        }
        return instance;
    }
}
