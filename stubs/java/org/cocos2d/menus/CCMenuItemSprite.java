// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/** A menu item: activating it calls the target's selector by name, as a tap would. */
public class CCMenuItemSprite extends CCNode {
    public final CCSprite normalImage;
    public final CCSprite selectedImage;
    public final Object target;
    public final String selector;
    private boolean enabled = true;

    protected CCMenuItemSprite(CCSprite normal, CCSprite selected, Object target, String selector) {
        this.normalImage = normal;
        this.selectedImage = selected;
        this.target = target;
        this.selector = selector;
        if (normal != null) {
            setContentSize(normal.getContentSize());
        }
    }

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, target, selector);
    }

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getIsEnabled() {
        return enabled;
    }

    /** A tap: ignored while the item is hidden or disabled, or its menu takes no touches. */
    public void activate() {
        boolean menuTouchable = !(getParent() instanceof CCLayer) || ((CCLayer) getParent()).isTouchEnabled();
        if (!enabled || !getVisible() || !menuTouchable || target == null || selector == null) {
            return;
        }
        try {
            Method m = target.getClass().getMethod(selector, Object.class);
            m.invoke(target, this);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(selector, e);
        }
    }
}
