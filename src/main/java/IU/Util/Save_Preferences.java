package IU.Util;

import android.app.Activity;
import android.content.Context;

/** Saves a flag in the app's "pref" preferences. */
public class Save_Preferences {
	public static void Save(String key, boolean value, Activity activity) {
		activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
