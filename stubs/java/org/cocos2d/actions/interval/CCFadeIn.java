// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public class CCFadeIn extends CCAction {
    public final float duration;

    private CCFadeIn(float duration) {
        this.duration = duration;
    }

    public static CCFadeIn action(float duration) {
        return new CCFadeIn(duration);
    }
}
