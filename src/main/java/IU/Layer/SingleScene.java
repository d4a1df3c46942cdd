/*
 * Extends the full Scene with a kids-world button and a one-time Wi-Fi warning banner, and adds
 * that button and the main option buttons to the touch and clean paths. The constructor runs
 * Scene's setup first. It shows the banner only when BmaManager's isWifiWarning flag is set, then
 * clears the flag so the banner appears once. The button is also stored in BmaManager.kidsbutton
 * so other code can reach it.
 */
package IU.Layer;

import BMA_CO.GraphicUtil.BMAImgClass;
import BMA_CO.Manager.BmaManager;

import IU.Interface.KidsWorldBtn;

import taltemex.cont.dibo_eng.ContainerActivity;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class SingleScene extends Scene {


	public SingleScene(int loadindex) {
		
			super(loadindex);	
		
			if(BmaManager.getInstance().isWifiWarning){
					setWifiWarning();
				BmaManager.getInstance().isWifiWarning =false;
			}
			
			kids  =new KidsWorldBtn(this);
			
			BmaManager.getInstance().kidsbutton=kids;

	}
	
	public KidsWorldBtn kids;
	
	
	void setWifiWarning(){
		String lag;
		if (ContainerActivity.language) {
			lag = "_kor";
		}
		else
		{
			lag = "_eng";
		}
		
		// The file name takes a language suffix, for example "wifi_kor.png" when
		// ContainerActivity.language is true. The banner is anchored top-centre at x=640.
		CCSprite wifi = BMAImgClass.ImgLoad_Anchor_Start("wifi"+lag+".png",
				640, CCDirector.sharedDirector().winSize().height);
		wifi.setAnchorPoint(0.5f, 1.0f);
		wifi.setOpacity(0);
		
		// The banner jumps up 60 and becomes visible at once, since opacity started at 0. It then
		// slides down 60 over 0.7s, holds for 7s and slides back up 60.
		CCSequence act = CCSequence.actions(CCMoveBy.action(0.f,CGPoint.ccp(0.f, 60.f)),CCFadeIn.action(0.f),
				CCMoveBy.action(0.7f,CGPoint.ccp(0.f,-60.f)),CCDelayTime.action(7.0f),CCMoveBy.action(0.7f, CGPoint.ccp(0.f, 60.f)));
		
		wifi.runAction(act);
		this.addChild(wifi,3);
	}
	
	
	public void clean(){
		super.clean();
		kids.clean();
		mainOptionBtns.clean();
	
	
	}
	
	/**
	 * 번들 버튼을 갱신한 뒤 광고 팝업을 띄우거나, 다음에 띄우도록 표시한다.
	 */
	public void UpdataCountansButton(int p_index) {

		super.UpdataCountansButton(p_index);
		
		if(BmaManager.getInstance().notipopAdapter != null){

			// At part index 0 the popup shows at once. Otherwise it is only flagged on, and
			// Scene.UpdataBundlerButton checks that flag before showing it.
			if(BmaManager.currentPartIndex == 0){
				BmaManager.getInstance().notipopAdapter.ShowAdPopup();
			}else{
			BmaManager.getInstance().notipopAdapter.setIs_popup_on(true);
			}
		}
		
	}
	
	public void setTouchEnable(){
		
		super.setTouchEnable();
		mainOptionBtns.setTouchEnable();
		// kids is assigned in the constructor, so it is set for every constructed SingleScene.
		kids.setTouchEnable();
		
	}
	
	public void setTouchDisable(){
		super.setTouchDisable();
		mainOptionBtns.setTouchDisable();
		kids.setTouchDisable();
		
	}
	
}
