// Stand-in for the maker's Bluepin library (not available): the engine's interface overlay, nothing drawn.
package Bluepin.lib;

public class InterfaceFrame {
    private static InterfaceFrame instance;
    private int visibility;

    public static synchronized InterfaceFrame getinstance() {
        if (instance == null) {
            instance = new InterfaceFrame();
        }
        return instance;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }
}
