// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/** Keeps children, z order, tag, position, anchor, size, visibility, actions and scheduled callbacks. */
public class CCNode {
    public static final int kCCNodeTagInvalid = -1;
    private final List<CCNode> children = new ArrayList<CCNode>();
    private final List<CCAction> actions = new ArrayList<CCAction>();
    private final List<UpdateCallback> scheduled = new ArrayList<UpdateCallback>();
    private CCNode parent;
    private int zOrder;
    private int tag = kCCNodeTagInvalid;
    private CGPoint position = CGPoint.ccp(0, 0);
    private CGPoint anchor = CGPoint.ccp(0.5f, 0.5f);
    private CGSize contentSize = CGSize.make(0, 0);
    private boolean visible = true;

    public void addChild(CCNode child) {
        addChild(child, child.zOrder, child.tag);
    }

    public void addChild(CCNode child, int z) {
        addChild(child, z, child.tag);
    }

    public void addChild(CCNode child, int z, int tag) {
        if (child.parent != null) {
            throw new IllegalStateException("child already added");
        }
        child.zOrder = z;
        child.tag = tag;
        child.parent = this;
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= z) {
            i++;
        }
        children.add(i, child);
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (child != null && children.remove(child)) {
            child.parent = null;
            if (cleanup) {
                child.cleanup();
            }
        }
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode c : new ArrayList<CCNode>(children)) {
            removeChild(c, cleanup);
        }
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getParent() {
        return parent;
    }

    public int getTag() {
        return tag;
    }

    public void cleanup() {
        stopAllActions();
        scheduled.clear();
        for (CCNode c : new ArrayList<CCNode>(children)) {
            c.cleanup();
        }
    }

    /**
     * Only stores the action. Unlike cocos2d, where runAction hands the action to the action
     * manager, nothing here ever steps it, so a move, fade, delay or sequence has no effect.
     */
    public void runAction(CCAction action) {
        actions.add(action);
    }

    public void stopAllActions() {
        actions.clear();
    }

    public void schedule(UpdateCallback callback) {
        scheduled.add(callback);
    }

    /** One engine frame: every scheduled callback of this node and its children runs once. */
    public void tick(float dt) {
        // Unlike cocos2d, whose scheduler only ticks nodes that have entered the running scene and
        // are not paused, every scheduled callback on this node and its children runs each frame
        // here.
        for (UpdateCallback u : new ArrayList<UpdateCallback>(scheduled)) {
            u.update(dt);
        }
        for (CCNode c : new ArrayList<CCNode>(children)) {
            c.tick(dt);
        }
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    public void setContentSize(CGSize size) {
        contentSize = CGSize.make(size.width, size.height);
    }

    public void setContentSize(float w, float h) {
        contentSize = CGSize.make(w, h);
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setPosition(CGPoint p) {
        position = CGPoint.ccp(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public void setAnchorPoint(float x, float y) {
        anchor = CGPoint.ccp(x, y);
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
