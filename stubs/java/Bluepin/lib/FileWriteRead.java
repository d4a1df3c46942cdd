// Stand-in for the maker's Bluepin library (not available): the content paths and the log.
package Bluepin.lib;

import android.app.Activity;
import android.util.Log;

public class FileWriteRead {
    public static boolean aesstatus = false;
    public static String photosavefolderpath = "BMA";
    public static String SPLASHPATH = "";

    /** Where the engine keeps its content; the stand-in keeps none. */
    public static void setBMA_PATH(Activity activity) {
    }

    public static void Log(String level, String tag, String message) {
        if ("e".equals(level)) {
            Log.e(tag, message);
        } else {
            Log.println("w".equals(level) ? Log.WARN : "i".equals(level) ? Log.INFO : Log.DEBUG, tag, message);
        }
    }
}
