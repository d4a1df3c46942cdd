// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public class CCDelayTime extends CCAction {
    public final float duration;

    private CCDelayTime(float duration) {
        this.duration = duration;
    }

    public static CCDelayTime action(float duration) {
        return new CCDelayTime(duration);
    }
}
