package IU.Util;

import android.app.Activity;

/** Saves a flag in the app's "pref" preferences. */
public class Save_Preferences {
	public static void Save(String key, boolean value, Activity activity) {
		activity.getSharedPreferences("pref", 0).edit().putBoolean(key, value).commit();
	}
}
