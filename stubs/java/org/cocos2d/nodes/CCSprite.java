// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

/** A sprite names its image; nothing is drawn. */
public class CCSprite extends CCNode {
    public final String image;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);
    private int opacity = 255;

    protected CCSprite(String image) {
        this.image = image;
    }

    public static CCSprite sprite(String image) {
        return new CCSprite(image);
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
