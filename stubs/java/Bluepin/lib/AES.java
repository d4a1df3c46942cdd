// Stand-in for the maker's Bluepin library (not available): AES file encryption with javax.crypto.
package Bluepin.lib;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final SecretKeySpec KEY = new SecretKeySpec("BluepinContents!".getBytes(), "AES");

    /** Encrypts src into "<outName>.png" beside it; the plain file is removed when asked. */
    public static void encryptFile(File src, String inName, String outName, boolean deleteSrc) {
        try {
            byte[] plain = new byte[(int) src.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(src))) {
                in.readFully(plain);
            }
            try (FileOutputStream out = new FileOutputStream(new File(src.getParentFile(), outName + ".png"))) {
                out.write(crypt(Cipher.ENCRYPT_MODE, plain));
            }
            if (deleteSrc) {
                src.delete();
            }
        } catch (IOException | GeneralSecurityException e) {
            FileWriteRead.Log("e", "AES", "encrypt " + inName + ": " + e);
        }
    }

    public static byte[] decrypt(byte[] data) throws GeneralSecurityException {
        return crypt(Cipher.DECRYPT_MODE, data);
    }

    private static byte[] crypt(int mode, byte[] data) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, KEY);
        return c.doFinal(data);
    }
}
