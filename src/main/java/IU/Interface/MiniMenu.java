package IU.Interface;

import org.cocos2d.layers.CCLayer;

/** Holds menu items; they answer taps only while the menu is touch enabled. */
public class MiniMenu extends CCLayer {
	public MiniMenu() {
		setIsTouchEnabled(true);
	}
}
