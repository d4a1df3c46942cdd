/*
 * Builds an animated corner button on a page layer that opens the link popup. The constructor adds
 * the button only on API level 14 or newer. Building the button resolves the target package name
 * from the language flag and PurchaseAdapter.Option, checks whether that package is installed and
 * picks a callback name from the result. goKidsWorld and goMarket each create a KidsWorldLinkLayer
 * and keep it in popupKidsworld, unless the scene's tap layer is showing a delete or download
 * message; ClosePopup tears that popup down.
 */
package IU.Interface;

import BMA_CO.GraphicUtil.BMAImgClass;
import BMA_CO.Util.BmaPageOption;

import IU.Layer.Scene;
import IU.Purchase.PurchaseAdapter;

import android.content.pm.PackageManager;
import android.os.Build;

import taltemex.cont.dibo_eng.ContainerActivity;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class KidsWorldBtn extends Interface {
	
	CCLayer pagelayer;
	CCMenuItemSprite mitem;
	/**
	 * Target package name; it stays empty until SetKidsWorldPack runs, and it keeps its last value
	 * when Option matches no case.
	 */
	public String KIDS_APPLE_PACKNAME = "";
	public final static float KIDS_VISIBLE_VERSION = 4.0f;
	public static final String KIDS_SAMSUNG_PACKNAME = "com.bluepin.KidsSamsung";
	/**
	 * The open popup, or null; the popup's own Clear also resets this field through BmaManager's
	 * kidsbutton.
	 */
	public KidsWorldLinkLayer popupKidsworld = null;
	
	@SuppressWarnings("rawtypes")
	public KidsWorldBtn(CCLayer _pagelayer) {
		menu = new MiniMenu();
		this.pagelayer = _pagelayer;
		// On older API levels the menu is created but never attached, so the page shows no button.
		if(VerSion_ICE() == true){
			menu.addChild(this.kidsButton());
			menu.setAnchorPoint(0.0f, 0.0f);
			menu.setPosition(0.0f, 0.0f);
			this.pagelayer.addChild(menu , 3);
		}
	} 
	
	public void ClosePopup() {
		// Requires an open popup; cleanup on it removes it from the page and re-enables touch on
		// the current page.
		popupKidsworld.cleanup();
		popupKidsworld = null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CCAction K_World_Action(){
		CCRepeatForever action = null;
		try{
			String imagepath ;
			String imagefolderPath = "Kids_button_img/";
			String imagename 		= "kidslink_0";
			String imagformate 		= ".png";
			ArrayList<CCSpriteFrame> arraySprite = new ArrayList<CCSpriteFrame>();
			// Loads 20 frames: for i = 1 the format gives Kids_button_img/kidslink_001.png, and
			// for i = 20 it gives kidslink_020.png.
			for(int i = 1 ; i <= 20 ; i ++){
				imagepath =  String.format("%s%s%02d%s", imagefolderPath,imagename,i,imagformate);
				CCTexture2D btnTexture = CCTextureCache.sharedTextureCache().addImage(imagepath);
				// Each frame takes the top-left 114x120 region of its texture.
				CGRect textureRect = CGRect.make(0, 0, 114, 120);
				CCSpriteFrame spirteFrame = CCSpriteFrame.frame(btnTexture, textureRect, CGPoint.make(0, 0));
				arraySprite.add(spirteFrame);
			}
			CCAnimation animation = CCAnimation.animation("K_World_Button", 0.05f, arraySprite);
			CCAnimate animate = CCAnimate.action(animation);
			// One cycle is a 0.7 s delay plus 20 frames x 0.05 s = 1.7 s, and it repeats forever.
			CCSequence sequence = CCSequence.actions(CCDelayTime.action(0.7f), animate);
			action = CCRepeatForever.action(sequence);
		}catch(Exception e) {}
		return action;
	}
	public boolean VerSion_ICE() {
		boolean bFlag = false;
		try{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				bFlag = true;
			}
		}catch(Exception e) {}
		return bFlag;
	}
	
	public boolean AppleInstallCheck() {
		SetKidsWorldPack();
		PackageManager Pm = BmaPageOption.getinstance().shareActivity.getPackageManager();
		boolean bFlag = false;
		try {
		    // getApplicationInfo throws when the package is absent, so bFlag becomes true only if
		    // the lookup succeeds.
		    Pm.getApplicationInfo(KIDS_APPLE_PACKNAME, PackageManager.GET_META_DATA);
		    bFlag = true;
		} catch (Exception e) {}
		return bFlag;
	}

	public CCMenuItemSprite kidsButton() {
		CCSprite kidsDefualt = BMAImgClass.ImgLoad("Kids_button_img/kidslink_001.png", 0f, 0f);
		String callFuncName = "";
		// The install check runs only here, so the chosen callback name stays fixed for the life
		// of the button.
		if (AppleInstallCheck() == true) {
			callFuncName = "kidsWorldBtn_goKidsWorld";
		} else {
			callFuncName = "kidsWorldBtn_goMarket";
		}
		// The first frame image also serves as the static sprite that the looping animation then
		// drives.
		kidsDefualt.runAction(K_World_Action());
		mitem = BMAImgClass.makeCCMenuItem(kidsDefualt, kidsDefualt, getCallFunction(), callFuncName);
		// The position is the sprite's centre, inset 5 from the top-left corner; with a 768-high
		// window and a 120-high sprite, y = 768 - (5 + 60) = 703.
		mitem.setPosition(5 + kidsDefualt.getContentSize().width / 2, (CCDirector
				.sharedDirector().winSize().height)
				- (5 + kidsDefualt.getContentSize().height / 2));
		return mitem;
	}
	public void goKidsWorld(Object obj) {
		// Ignored while the scene shows a delete or download message.
		if(isBundleOperating()) {
			return;
		}
		popupKidsworld = new KidsWorldLinkLayer(pagelayer);
	}
	public void goMarket(Object obj) {
		if(isBundleOperating()) {
			return;
		}
		popupKidsworld = new KidsWorldLinkLayer(pagelayer);
	}
	
	public void SetKidsWorldPack() {
		// Maps the language flag and Option to a package name. Option 2000 gives the same name in
		// both branches, and 3000 always gives the .global name. Any other Option value leaves the
		// name unchanged.
		if (ContainerActivity.language == true) {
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
	
    private boolean isBundleOperating() {
        // Only a Scene has a tap layer to consult; any other page layer never blocks.
        if (pagelayer instanceof Scene)
        {
            Scene scene = (Scene)pagelayer;
            if (scene.m_Taplayer.IsDeleteMessage() == true
                || scene.m_Taplayer.IsDownloadingMessage() == true)
            {
                return true;
            }
        }
        return false;
    }
    
	@Override
	public void setTouchEnable() {
		menu.setIsTouchEnabled(true);
	}

	@Override
	public void setTouchDisable() {
		menu.setIsTouchEnabled(false);
	}
	public void clean() {
		if (pagelayer != null) {
			// Nothing is removed when pagelayer is null.
			pagelayer.removeChild(menu, true);
			menu.cleanup();
		}
	}
}
