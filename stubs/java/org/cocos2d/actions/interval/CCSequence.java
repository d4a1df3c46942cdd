// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.actions.interval;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.actions.base.CCAction;

public class CCSequence extends CCAction {
    public final List<CCAction> actions = new ArrayList<CCAction>();

    public static CCSequence actions(CCAction first, CCAction... rest) {
        CCSequence s = new CCSequence();
        s.actions.add(first);
        s.actions.addAll(Arrays.asList(rest));
        return s;
    }
}
