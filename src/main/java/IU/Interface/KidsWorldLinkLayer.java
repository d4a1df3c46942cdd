/*
 * Shows a modal popup over a page layer that offers to open the linked app. The constructor
 * disables touch on BmaManager's current page. It then stacks a translucent full-window backdrop,
 * a background image and a menu with a go button and a close button, and attaches itself to the
 * given layer under KidsTag. The go button launches the app if its package is installed, and
 * otherwise opens a store page when the network is up. cleanup tears everything down through
 * Clear, clears the owning button's popup reference and re-enables page touch.
 */
package IU.Interface;

import BMA_CO.GraphicUtil.BMAImgClass;
import BMA_CO.Manager.BmaManager;
import BMA_CO.Util.BmaPageOption;

import IU.Purchase.PurchaseAdapter;
import IU.Util.IU_Tools;

import android.content.Intent;
import android.net.Uri;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor4B;

public class KidsWorldLinkLayer extends Interface {
	
	public CCLayer mainLayer = null;
	public CCLayer KidsView = null;
	/**
	 * Used as both the z-order and the tag when attaching to mainLayer.
	 */
	public int KidsTag								= 1010101010;

	public CCMenuItemImage go_kidsworldButton;
	public CCMenuItemImage xbutton;
	public CCSprite popimg;
	public String Path = "kidsworld_link_pop/";
	public CCColorLayer bg_ = null;
	
	public String KIDS_APPLE_PACKNAME = "";
	public static final String KIDS_SAMSUNG_PACKNAME = "com.bluepin.KidsSamsung";
	public String KIDS_SHOP_URL = "http://shop.example/main/index";
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public KidsWorldLinkLayer(CCLayer _mainLayer){
	
		// Blocks the page beneath while the popup is up; cleanup re-enables it.
		BmaManager.getInstance().currentPage.setTouchDisable();
		
		menu = new MiniMenu();
		
		menu.setAnchorPoint(0.0f, 1.0f);
		menu.setPosition(0.0f, 0.0f);
		
		// The language flag picks between the kor and eng button and background images.
		if(BmaPageOption.getinstance().shareActivity.language == true){
			go_kidsworldButton = BMAImgClass.itemLoad(Path+"button_kor_normal_!476@561#.png", Path+"button_kor_push_!476@561#.png", getCallFunction(), "goKidsworld");
			popimg = BMAImgClass.ImgLoad(Path+"bg_!259@72#.png");
		}else{
			go_kidsworldButton = BMAImgClass.itemLoad(Path+"button_eng_normal_!476@561#.png", Path+"button_eng_push_!476@561#.png", getCallFunction(), "goKidsworld");
			popimg = BMAImgClass.ImgLoad(Path+"bg_eng_!259@72#.png");
		}
		
		BMAImgClass.changeAnchorPoint(go_kidsworldButton, 0.5f,0.5f);
		xbutton = BMAImgClass.itemLoad(Path+"x_normal_!967@70#.png",Path+"x_push_!967@70#.png",getCallFunction(),"XbuttonCall");
		
		// Alpha 150 of 255 dims the whole window to about 59% black behind the popup.
		bg_ = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 150));
		bg_.setContentSize(CCDirector.sharedDirector().winSize().width, CCDirector.sharedDirector().winSize().height);
		
		menu.addChild(go_kidsworldButton);
		menu.addChild(xbutton);
		
		KidsView = CCLayer.node();
		KidsView.addChild(bg_);
		KidsView.addChild(popimg);
		KidsView.addChild(menu);
		// The popup view becomes a child of this node, and this node is then attached to the page,
		// so removing this node removes the whole view.
		addChild(KidsView);
		
        //this 자신을 pagelayer 에 붙인다.
		mainLayer = _mainLayer; 
		mainLayer.addChild(this,KidsTag,KidsTag);
	}
	public void goKidsworld(Object sender) {
		SetKidsWorldPack ();
		// The package name is resolved first because it starts empty.
		boolean bFlag = IU_Tools.getinstance().AppleInstallCheck(KIDS_APPLE_PACKNAME);
		if (bFlag == true){
			StartKidsWorld();
		} else {
			// When offline, nothing happens and the popup stays open.
			if (IU_Tools.getinstance().networkConnect() == true) {
				getMarket();
			}
		}
	}
	public void getMarket() {
		SetKidsWorldPack ();
		String DefualtURL = "";
		
		// Each Option value picks a URI prefix, and the package name is appended to it. Any other
		// value leaves the prefix empty, so the URI is just the package name.
		switch (PurchaseAdapter.Option) {
		case 1000:
			DefualtURL = "market://details?id=";
			break;
		case 2000:
			DefualtURL = "samsungapps://ProductDetail/";
			break;
		case 3000:
			DefualtURL = "amzn://apps/android?p=";
			break;
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(DefualtURL + KIDS_APPLE_PACKNAME));
		BmaPageOption.getinstance().shareActivity.startActivity(intent);
		// Closes the popup once the external activity has been started.
		XbuttonCall(null);
	}
	
	public void StartKidsWorld() {
		// Asks the package manager for the installed app's launch intent, then starts a copy of
		// that intent.
		Intent intent = BmaPageOption.getinstance().shareActivity.getApplicationContext()
				.getPackageManager().getLaunchIntentForPackage(KIDS_APPLE_PACKNAME);
		BmaPageOption.getinstance().shareActivity.startActivity(new Intent(intent));
	}
	
	public void goKidsworldShop(Object sender) {
		if (IU_Tools.getinstance().networkConnect() == true) {
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(KIDS_SHOP_URL));
			BmaPageOption.getinstance().shareActivity.startActivity(intent);
			XbuttonCall(null);
		}
	}
	
	/**
	 * Same mapping as KidsWorldBtn.SetKidsWorldPack, but it reads the language flag through
	 * BmaPageOption's shared activity.
	 */
	public void SetKidsWorldPack() {
		if (BmaPageOption.getinstance().shareActivity.language == true) {
			switch (PurchaseAdapter.Option) {
			case 1000:
				KIDS_APPLE_PACKNAME = "com.bluepin.kidsworldforgoogleplay";
				break;
			case 2000:
				KIDS_APPLE_PACKNAME = KIDS_SAMSUNG_PACKNAME;
				break;
			case 3000:
				KIDS_APPLE_PACKNAME = "com.bluepin.kidsworldforgoogleplay.global";
				break;
			}
		} else {
			switch (PurchaseAdapter.Option) {
			case 1000:
				KIDS_APPLE_PACKNAME = "com.bluepin.kidsworldforgoogleplay.global";
				break;
			case 2000:
				KIDS_APPLE_PACKNAME = KIDS_SAMSUNG_PACKNAME;
				break;
			case 3000:
				KIDS_APPLE_PACKNAME = "com.bluepin.kidsworldforgoogleplay.global";
				break;
			}
		}
	}
	
	/**
	 * Each child is detached from its parent before its reference is nulled. The null checks let
	 * Clear run more than once.
	 */
	public void Clear(){
		if(go_kidsworldButton != null){
			menu.removeChild(go_kidsworldButton, true);
			go_kidsworldButton.cleanup();
			go_kidsworldButton = null;
		}
		if(xbutton != null){
			menu.removeChild(xbutton, true);
			xbutton.cleanup();
			xbutton = null;
		}
		
		if(bg_ != null){
			KidsView.removeChild(bg_, true);
			bg_.cleanup();
			bg_ = null;
		}
		
		if(popimg != null){
			KidsView.removeChild(popimg, true);
			popimg.cleanup();
			popimg = null;
		}		
		if(KidsView != null){
			KidsView.removeAllChildren(true);
			KidsView = null;
		}	
		if(menu != null){
			menu.removeAllChildren(true);
			menu = null;
		}		
		if(mainLayer != null){
			// Passing false keeps removeChild from calling cleanup on this node. This node is
			// already inside cleanup and would otherwise re-enter Clear.
			mainLayer.removeChild(this, false);
			mainLayer = null;
		}
		// clear popupKidsworld in KidsWorldBtn(kidsBtn)
		BmaManager.getInstance().kidsbutton.popupKidsworld = null;
	}
	
	public void XbuttonCall(Object sender) {
		// The constructor also registers this method as the close button's callback.
		cleanup();
	}
	@Override
	public void cleanup(){
		Clear();
		// Clear runs before the base cleanup, and touch on the current page is re-enabled only
		// after the popup is gone.
		super.cleanup();
		if(BmaManager.getInstance().currentPage != null){
			BmaManager.getInstance().currentPage.setTouchEnable();
		}
	}
	
}
