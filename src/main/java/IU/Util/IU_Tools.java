package IU.Util;

import BMA_CO.Util.BmaPageOption;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class IU_Tools {
	private static final IU_Tools instance = new IU_Tools();

	public static IU_Tools getinstance() {
		return instance;
	}

	/** Makes the app's content folder. */
	public void setContansDir(Activity activity) {
		new File(activity.getFilesDir(), Setting.getInstance().get("contents.dir")).mkdirs();
	}

	public boolean networkConnect() {
		ConnectivityManager cm = (ConnectivityManager) BmaPageOption.getinstance().shareActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** A text file from the server, or null when it can't be had. */
	public String readServer(String name) {
		try (InputStream in = new URL(Setting.getInstance().get("server") + name).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/** The number in a price text such as "$1.99" or "1,200 won". */
	public String number(String price) {
		return price.replaceAll("[^0-9.]", "");
	}

	/** Installed with something to launch; one that is disabled goes to the store like a missing one. */
	public boolean AppleInstallCheck(String packageName) {
		return BmaPageOption.getinstance().shareActivity.getPackageManager().getLaunchIntentForPackage(packageName) != null;
	}
}
