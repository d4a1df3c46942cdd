// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.actions;

public interface UpdateCallback {
    void update(float d);
}
