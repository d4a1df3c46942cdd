// Stand-in for the maker's Bluepin library (not available): the display size for the engine, which the stand-in does not keep.
package Bluepin.lib;

import android.view.Display;

public class GetSizeResolution {
    private static GetSizeResolution instance;

    public static synchronized GetSizeResolution getinstance() {
        if (instance == null) {
            instance = new GetSizeResolution();
        }
        return instance;
    }

    public void setDisplay(Display display) {
    }
}
