// Stand-in for the maker's Bluepin library (not available): the engine's splash, none is shown.
package Bluepin.lib;

public class Splash {
    private static Splash instance;

    public static Splash getinstance() {
        return instance;
    }
}
