/*
 * Static helpers over cocos2d that build sprites and menu items from image names, optionally
 * setting their position or anchor.
 */
package BMA_CO.GraphicUtil;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;

/** Sprites and menu items made from image names. */
public class BMAImgClass {
	public static CCSprite ImgLoad(String name) {
		return CCSprite.sprite(name);
	}

	public static CCSprite ImgLoad(String name, float x, float y) {
		CCSprite s = CCSprite.sprite(name);
		s.setPosition(x, y);
		return s;
	}

	/** Anchored at its top left corner. */
	public static CCSprite ImgLoad_Anchor_Start(String name, float x, float y) {
		CCSprite s = ImgLoad(name, x, y);
		// Anchor (0, 1) puts the sprite's top-left corner at (x, y) rather than its centre, since
		// cocos2d's y axis grows upward.
		s.setAnchorPoint(0, 1);
		return s;
	}

	public static CCMenuItemImage itemLoad(String normal, String push, Object target, String selector) {
		// selector names a method on target that the menu item calls when touched, e.g.
		// "bundleCallback" on BundleOptionsBtn.
		return CCMenuItemImage.item(normal, push, target, selector);
	}

	public static CCMenuItemSprite makeCCMenuItem(CCSprite normal, CCSprite push, Object target, String selector) {
		return CCMenuItemSprite.item(normal, push, target, selector);
	}

	public static void changeAnchorPoint(CCMenuItemImage item, float x, float y) {
		item.setAnchorPoint(x, y);
	}
}
