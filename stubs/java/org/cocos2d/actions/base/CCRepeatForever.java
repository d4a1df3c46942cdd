// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCSequence;

public class CCRepeatForever extends CCAction {
    public final CCSequence other;

    private CCRepeatForever(CCSequence other) {
        this.other = other;
    }

    public static CCRepeatForever action(CCSequence other) {
        return new CCRepeatForever(other);
    }
}
