// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

/**
 * Caches one path-only texture per path, reading no image file, unlike cocos2d, which loads the
 * image.
 */
public class CCTextureCache {
    private static CCTextureCache shared;
    private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    public static synchronized CCTextureCache sharedTextureCache() {
        if (shared == null) {
            shared = new CCTextureCache();
        }
        return shared;
    }

    public CCTexture2D addImage(String path) {
        CCTexture2D t = textures.get(path);
        if (t == null) {
            t = new CCTexture2D(path);
            textures.put(path, t);
        }
        return t;
    }
}
