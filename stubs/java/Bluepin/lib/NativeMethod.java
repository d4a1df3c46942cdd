// Stand-in for the maker's Bluepin library (not available): the engine's current page folder.
package Bluepin.lib;

import java.io.File;

public class NativeMethod {
    /** The page the engine shows; the photo background is set from its folder. */
    public static String currentPagePath = "";
    public static File photoBackground;

    public static String getCurrentPagePath() {
        return currentPagePath;
    }

    public static void setphotobg() {
        File f = new File(currentPagePath, "photode.png");
        photoBackground = f.exists() ? f : null;
    }
}
