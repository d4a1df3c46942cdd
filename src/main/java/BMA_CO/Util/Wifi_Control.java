package BMA_CO.Util;

import Bluepin.lib.BMA5;

import android.content.Context;

/** Keeps the content activity's Wi-Fi warning state in "pref". */
public class Wifi_Control {
	public static void Save(int state, BMA5 activity) {
		activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("WIFI", state).commit();
	}
}
