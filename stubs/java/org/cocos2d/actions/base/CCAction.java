// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.actions.base;

/** An action is kept by the node that runs it; it is not animated. */
public class CCAction {
}
