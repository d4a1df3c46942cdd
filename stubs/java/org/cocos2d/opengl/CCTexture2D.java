// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.opengl;

public class CCTexture2D {
    public final String path;

    public CCTexture2D(String path) {
        this.path = path;
    }
}
