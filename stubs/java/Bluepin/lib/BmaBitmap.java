// Stand-in for the maker's Bluepin library (not available): bitmap files, merging and media scan.
package Bluepin.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BmaBitmap {
    /** Reads an image file, decrypting it first when the contents are AES-encrypted. */
    public static Bitmap CreateBitmap_UseEncodeFile(String path) {
        try {
            byte[] data = new byte[(int) new File(path).length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
                in.readFully(data);
            }
            if (FileWriteRead.aesstatus) {
                data = AES.decrypt(data);
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap MergeBitmap(Bitmap base, Bitmap over, int x, int y) {
        Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
        if (over != null) {
            new Canvas(out).drawBitmap(over, x, y, null);
        }
        return out;
    }

    public static void SaveBitmapBit_OnFile(String path, Bitmap bitmap) {
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            FileWriteRead.Log("e", "BmaBitmap", "save " + path + ": " + e);
        }
    }

    public static void refreshSd(String path) {
        NDKActivity.BSC_Activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
