// Stand-in for the maker's Bluepin library (not available): the display size for the engine.
package Bluepin.lib;

import android.graphics.Point;
import android.view.Display;

public class GetSizeResolution {
    private static GetSizeResolution instance;
    public int width;
    public int height;

    public static synchronized GetSizeResolution getinstance() {
        if (instance == null) {
            instance = new GetSizeResolution();
        }
        return instance;
    }

    public void setDisplay(Display display) {
        Point p = new Point();
        display.getRealSize(p);
        width = Math.max(p.x, p.y);
        height = Math.min(p.x, p.y);
    }
}
