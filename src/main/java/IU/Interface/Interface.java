package IU.Interface;

import org.cocos2d.layers.CCLayer;

/** A layer of buttons: its menu, and the object whose methods the buttons call. */
public class Interface extends CCLayer {
	public MiniMenu menu;
	public Object callFunction = CallFunction.instance;

	public Object getCallFunction() {
		return callFunction;
	}

	public void setTouchEnable() {
		if (menu != null) {
			menu.setIsTouchEnabled(true);
		}
	}

	public void setTouchDisable() {
		if (menu != null) {
			menu.setIsTouchEnabled(false);
		}
	}
}
