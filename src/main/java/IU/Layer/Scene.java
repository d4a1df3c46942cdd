package IU.Layer;

import BMA_CO.GraphicUtil.BMAImgClass;
import BMA_CO.Manager.BmaManager;

import IU.Interface.BundleButtonInfo;
import IU.Interface.BundleOptionsBtn;
import IU.Interface.MainOptionBtns;
import IU.Interface.OptionButton;
import IU.Interface.TapOptionBtns;
import IU.Interface.senserPosition;
import IU.Util.ContainerMessage;
import IU.Util.Setting;
import IU.Utill_interface.ContansbuttonUpdata;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Surface;

import taltemex.cont.dibo_eng.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/** 
 * 레이어 최하단
 * - Scene의 레이어 설정
 * - BG(배경관련) 관련 함수들이 있다.
 * 
 * Page를 상속한다. Page는 상호작용 관련
 */
public class Scene extends Page implements ContansbuttonUpdata, senserPosition {

	
	/** 배경 스프라이트            */
	private CCSprite BG_1 = null;
	/** 배경 스프라이트            */
	private CCSprite BG_2 = null;
	/** 움직이는 배경 스프라이트            */
	private CCSprite BG_3 = null;
	/** 움직이는 배경 스프라이트            */
	private CCSprite BG_4 = null;
	/** Sprite*4 들을 감싸고 있는 Layer            */
	public CCLayer bgLayer = null;
	/** 배경 위 액션들이 있는 레이어            */
	public CCLayer actionLayer1 = null;
	/** 배경 위 액션들이 있는 레이어            */
	public CCLayer actionLayer2 = null;
	/** 배경 위 액션들이 있는 레이어            */
	public CCLayer actionLayer3 = null;
	/** 배경 위 액션들이 있는 레이어            */
	public CCLayer actionLayer4 = null;
	

	/** 하단 옵션 버튼들이 있는 클래스            */
	public TapOptionBtns m_Taplayer = null;
	/** 우측 번들 버튼들이 있는 클래스            */
	public BundleOptionsBtn  m_bundleIcon = null;
	/** 상단 옵션 버튼들이 있는 클래스            */
	public OptionButton optionButton = null;
	
	 public Sensor m_accelerometer;
	 public DecimalFormat m_format;
	 public SensorManager m_sensor_manager;
	 private float x;
	 private float y;
     private float z;
	 public float[] m_gravity_data = new float[3];
	 public float[] m_accel_data = new float[3];
	 long lastTime = 0L;
	
     /** 센서 값을 저역 통과 필터링한 x좌표 */
	 public float spx = 0.f;
	 /** 센서 값을 저역 통과 필터링한 y좌표 */
	 public float spy = 0.f;
	
	/**
	 * Sets the global scene index first, because setBackGround() and the TapOptionBtns and
	 * BundleOptionsBtn calls below read it. The background is added before any menu so it is the
	 * first child and draws underneath them.
	 */
	public Scene(int loadindex) {
	
		BmaManager.currentSceneIndex = loadindex; 
		BmaManager.getInstance().currentPage = this;
		BmaManager.getInstance().scurrentPage = this;
		Setting.getInstance();
           
		setBackGround();
		
		//하단 메뉴바 생성 
		mainOptionBtns = new MainOptionBtns(this, false);
		
		//계절 액션
		Setting.getInstance().seasonAction(this);
	
		//하단 카드 버튼 
		m_Taplayer = new TapOptionBtns(this, BmaManager.currentSceneIndex);
		//상단 옵션바 
		optionButton = new OptionButton(this);
		
	
		
		//우측 번들 아이콘 생성 
		m_bundleIcon = new BundleOptionsBtn(this,Setting.getInstance().tapLoadlist.get(BmaManager.currentSceneIndex).getStart_index());
		//번들 아이콘 오브젝트 클래스 제어 클래스 등록 
		m_bundleIcon.setOptionButton(optionButton);
		//상단바의 버튼 컨트롤 리스너 등록 
		optionButton.setControllistener(m_bundleIcon);
		//카드 버튼 업데이트 리스너 등록
		m_Taplayer.setContansbuttonUpdataListener(this);
		//카드 버튼을 눌럿을때, 번들 버튼 펼치고 접는 기능 
		m_Taplayer.setOptionlistner(m_bundleIcon);
		//카드 다운로드가 진행되엇을때 번들 아이콘에 상태 업데이트 하는 기능 
		m_Taplayer.setDownloadlListener(m_bundleIcon);
		//다운로드 리스너 등록
		BmaManager.getInstance().setnDownloadlistener(m_bundleIcon);
		//컨트롤 리스너 업데이트 
		BmaManager.getInstance().setOptionlistener(m_bundleIcon);
		
		// The returned instance is not used.
		Setting.getInstance();
		// Marks the notice popup as pending. UpdataBundlerButton() shows it only while this flag
		// is on.
		if(BmaManager.getInstance().notipopAdapter != null){
			BmaManager.getInstance().notipopAdapter.setIs_popup_on(true);
		}
		
	}
	
	//옵션 버튼 
	public MainOptionBtns mainOptionBtns;

	/**
	 * 배경과 옵션 버튼, 하단 메뉴바만 있는 Scene을 생성한다.
	 * 
	 * @param loadindex 불러올 Scene 번호
	 * @param is_Type 사용하지 않는다
	 */
	@SuppressWarnings("unused")
	public Scene(int loadindex, int is_Type) {

		// This variant never creates m_Taplayer or m_bundleIcon, so both stay null. It also leaves
		// scurrentPage unchanged.
		BmaManager.currentSceneIndex = loadindex;
		
		BmaManager.getInstance().currentPage = this;
		setBackGround();

		// 옵션 버튼과 하단 메뉴바 생성
		optionButton = new OptionButton(this,true);
		mainOptionBtns = new MainOptionBtns(this, false);

	}

	
	/**
	 * BG 설정
	 */
	public void setBackGround() {



		// The image fetched with true is placed at x 0 and the one fetched with false at x 640.
		// Both use the window height as y.
		String leftBG =Setting.getInstance().get_SceneBG(
				BmaManager.currentSceneIndex, true);
		
		String rightBG =Setting.getInstance().get_SceneBG(
				BmaManager.currentSceneIndex, false);
		
		
		BG_1  = BMAImgClass.ImgLoad_Anchor_Start(leftBG, 0, CCDirector.sharedDirector().winSize().height);
		BG_2  = BMAImgClass.ImgLoad_Anchor_Start(rightBG, 640, CCDirector.sharedDirector().winSize().height);
		this.addChild(BG_1);
		this.addChild(BG_2);	
	}

	/**
	 * 움직이는 배경 4개 만들기 
	 */
	public void setBackGroundmove() {

		// Replaces BG_1 and BG_2. Any sprites added earlier by setBackGround() stay children of
		// this scene, but cleanup() no longer reaches them. MovePointCallback moves bgLayer, so
		// this must run before that callback has points to apply.
		bgLayer = CCLayer.node();
		
		
		BG_1  = BMAImgClass.ImgLoad_Anchor_Start(Setting.getInstance().getMoveBG(BmaManager.currentSceneIndex, 0),999,999);
		BG_2  = BMAImgClass.ImgLoad_Anchor_Start(Setting.getInstance().getMoveBG(BmaManager.currentSceneIndex, 1),999,999);
		BG_3 = BMAImgClass.ImgLoad_Anchor_Start(Setting.getInstance().getMoveBG(BmaManager.currentSceneIndex, 2),999,999);
		BG_4 = BMAImgClass.ImgLoad_Anchor_Start(Setting.getInstance().getMoveBG(BmaManager.currentSceneIndex, 3),999,999);

		
		bgLayer.addChild(BG_1);
		bgLayer.addChild(BG_2);
		bgLayer.addChild(BG_3);
		bgLayer.addChild(BG_4);
		
		this.addChild(bgLayer);

	}
	
	/**
	 * Does nothing unless isCurrentMessage() allows it. When it does not, that method has already
	 * shown the reason as a toast.
	 */
	public void UpdataCountansButton(int p_index){	
		if(isCurrentMessage()){
		if(m_bundleIcon != null){
			m_bundleIcon.CreateBundleButton(p_index);
			optionButton.buttonVisible();
			}
		}
	}
	
	/**
	 * 배경 레이어와 스프라이트 정리 
	 */
	@Override
	public void cleanup() {
		// Children of bgLayer are cleaned when it is emptied. The BG fields are also cleaned
		// directly, which covers those added straight to this scene. Each field is set to null, so
		// a second call skips it.
		super.cleanup();
		
		if (bgLayer != null) {
			bgLayer.removeAllChildren(true);
			bgLayer.cleanup();
			bgLayer = null;
		}
		
		if(BG_1 !=null){
			BG_1.cleanup();
			BG_1 = null;
		}
		if(BG_2 !=null){
			BG_2.cleanup();
			BG_2 = null;
		}
		
		if(BG_3 !=null){
			BG_3.cleanup();
			BG_3 = null;
		}
		
		if(BG_4 !=null){
			BG_4.cleanup();
			BG_4 = null;
		}
	}
	
	/**
	 * 터치 가능
	 */
	public void setTouchEnable() {
		
		if (m_Taplayer != null) {
			m_Taplayer.setTouchEnable();
		}

		if(optionButton !=null){
			optionButton.setTouchEnable();
		}
		
		if(mainOptionBtns !=null){
			mainOptionBtns.setTouchEnable();
		}
		
		// An exception from any bundle button is only printed, and the buttons after it are
		// skipped.
		try {
			if (m_bundleIcon != null) {
				Iterator<BundleButtonInfo> ibi = m_bundleIcon.Bundle_icon_list.iterator();
				while (ibi.hasNext()) {

					BundleButtonInfo temp = ibi.next();
					if (temp != null) 
						temp.setTouchEnable();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 터치 불가능 
	 */
	public void setTouchDisable(){
		// A single try covers every call, so an exception from an earlier group leaves the later
		// groups still touchable.
		try {
			if (m_Taplayer != null) {
				m_Taplayer.setTouchDisable();
			}

			if(mainOptionBtns !=null){
				mainOptionBtns.setTouchDisable();
			}
			if(optionButton !=null){
				optionButton.setTouchDisable();
			}
			
			if (m_bundleIcon != null) {
				Iterator<BundleButtonInfo> ibi = m_bundleIcon.Bundle_icon_list.iterator();
				while (ibi.hasNext()) {

					BundleButtonInfo temp = ibi.next();
					if (temp != null) 
						temp.setTouchDisable();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 다운로드 중이거나 삭제 상태면 메시지를 띄우고 false를 반환한다 
	 */
	public boolean isCurrentMessage()
	{
		// Checked in this order: downloading all, downloading, delete state. The result is true
		// only when none of them holds. Each refusal shows its own toast. optionButton must not be
		// null.
		boolean canpop = false;
		if (!optionButton.isAll_DowanloadState()
			&& !optionButton.Is_Downloading()) {
			if(!optionButton.isDeleteState()){
				canpop = true;
			}else{
				ContainerMessage.getinstance().Toast(
						R.string.open_delete_button);
			}
		
		} else if (optionButton.isAll_DowanloadState()) {
			ContainerMessage.getinstance().Toast(
					R.string.downloading_allfile);
		} else {
			ContainerMessage.getinstance().Toast(
					R.string.downloading);
		}
		
		return canpop;
	}
	
	/**
	 * Stays null until set elsewhere. While it is null, Position() still advances spx and spy, but
	 * the point it adds is dropped by its catch.
	 */
	public ArrayList<CGPoint> movePointList = null;
	
	
	public void clean(){
		optionButton.Clean();
		m_bundleIcon.Clean();
		m_Taplayer.Clean();
		
	
	}

	public void UpdataBundlerButton(){
		m_bundleIcon.BundlerIconUpdata();
		
		Setting.getInstance();
		// Without an SD card, the SD card button is reset.
		if(!Setting.is_sdcard){
			mainOptionBtns.SDCardButtonRest();		
			}
		
		// The ad popup is shown only when the adapter exists, the visit-interaction flag is set,
		// and the popup flag is on.
		if(BmaManager.getInstance().notipopAdapter != null && 
				BmaManager.getInstance().notipopAdapter.isIs_visit_interaction() &&
				BmaManager.getInstance().notipopAdapter.isIs_popup_on()){
			BmaManager.getInstance().notipopAdapter.ShowAdPopup();
		}
		
	}
	
	
	 @Override
	public void onSensorChanged(SensorEvent event) {
		
		super.onSensorChanged(event);
		
	    synchronized (this) {
	        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){

	                    x = event.values[0];	// x  -> 90도 기준일 때 위 아래 축
	                    y = event.values[1];	// y -> 90도 기준 일 때 좌, 우 축
	                    z = event.values[2];	// z -> 화면을 측정하는 값
	               
	                    
	                    // The value 1 is a 90-degree display rotation. In that case the axes are
	                    // swapped, so listeners always receive the horizontal axis first. z is
	                    // never passed on.
	                    int is_view = CCDirector.sharedDirector().getActivity().getWindowManager().getDefaultDisplay().getOrientation();
	                    if(is_view == Surface.ROTATION_90)	{// 90도 회전 시 x, y를 바꿔 넘긴다
	                    	if(BmaManager.getInstance().SenPositionlistener != null)
	                    		BmaManager.getInstance().SenPositionlistener.Position(y, x);
	                   }else
	                  {
	                        	if(BmaManager.getInstance().SenPositionlistener != null)
	                        		BmaManager.getInstance().SenPositionlistener.Position(x, y);
	                   }
	                    

	       }

	    }
		
	}
	 

	  
	 /**
	  * Low-pass filter with alpha 0.1. Starting from spx 0 with x = 5 every time, spx goes 0.5,
	  * then 0.95, and approaches 5. The x and y parameters shadow the fields.
	  */
	 public void Position(float x,float y){
		
		 try {
				float alpha = 0.1F;
				float tempx  = (float) (alpha * x + (1.0 - alpha) * spx);
				float tempy = (float) (alpha * y + (1.0 - alpha) * spy);
				
				
				
				spx = tempx;
				spy = tempy;
				movePointList.add(CGPoint.ccp(spx, spy));
				
				
		 } catch (Exception e) {
				
		 }
		 
	 }


}
