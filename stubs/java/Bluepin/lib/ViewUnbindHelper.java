// Stand-in for the maker's Bluepin library (not available): drops a view tree's drawables and listeners.
package Bluepin.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewUnbindHelper {
    public static void unbindReferences(FrameLayout frame) {
        if (frame != null) {
            unbind(frame);
        }
    }

    private static void unbind(View v) {
        v.setBackground(null);
        v.setOnClickListener(null);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                unbind(g.getChildAt(i));
            }
            g.removeAllViews();
        }
    }
}
