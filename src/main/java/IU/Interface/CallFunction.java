package IU.Interface;

import BMA_CO.Manager.BmaManager;

/**
 * The target of the framework's menu items: each method is named "<owner>_<callback>" and hands the
 * tap to the owner on screen (the open popup, the Kids World button or its link layer).
 */
public class CallFunction {
	public static final CallFunction instance = new CallFunction();

	public void popup_xCallback(Object sender) {
		BmaManager.getInstance().popup.xCallback();
	}

	public void popup_partBuyCallback(Object sender) {
		BmaManager.getInstance().popup.partBuyCallback();
	}

	public void popup_seasonBuyCallback(Object sender) {
		BmaManager.getInstance().popup.seasonBuyCallback();
	}

	public void popup_fullBuyCallback(Object sender) {
		BmaManager.getInstance().popup.fullBuyCallback();
	}

	public void popup_eventCallback(Object sender) {
		BmaManager.getInstance().popup.eventCallback();
	}

	public void kidsWorldBtn_goKidsWorld(Object sender) {
		BmaManager.getInstance().kidsbutton.goKidsWorld(sender);
	}

	public void kidsWorldBtn_goMarket(Object sender) {
		BmaManager.getInstance().kidsbutton.goMarket(sender);
	}

	public void goKidsworld(Object sender) {
		BmaManager.getInstance().kidsbutton.popupKidsworld.goKidsworld(sender);
	}

	public void XbuttonCall(Object sender) {
		BmaManager.getInstance().kidsbutton.popupKidsworld.XbuttonCall(sender);
	}
}
