/*
 * Turns the tilt points queued in a Scene's movePointList into positions for its background layer
 * and up to four action layers, so the layers shift in parallax. Scene.Position appends
 * low-pass-filtered points to that shared list, and update drains it; the list must be created
 * before updates arrive.
 */
package IU.Layer;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.types.CGPoint;

class MovePointCallback implements UpdateCallback
{

	final Scene scene;


	MovePointCallback(Scene p_scene) {
		scene = p_scene;
	}

	/**
	 * 쌓인 이동 좌표에 따라 배경과 액션 레이어의 위치를 옮긴 뒤 목록을 비운다.
	 */
	public void update(float d) {

		try {
			if (scene.movePointList.size() != 0) {
				
				// Each point overwrites every layer's position, so only the last point queued
				// decides where the layers end up.
				for (int i = 0; i < scene.movePointList.size(); i++) {

					float MaxSpeed = 120;

					CGPoint p = scene.movePointList.get(i);
					CGPoint s =CGPoint.ccp(1.f,1.f);
									
					// For example, p=(0.5,0.2) gives (1-12*0.5, 1+12*0.2*1.02) = (-5, 3.448).
					CGPoint movePointbg = CGPoint.ccp(
							s.x - (MaxSpeed * 0.1F) * (p.x * 1.0f),
							s.y + (MaxSpeed * 0.1F) * (p.y * 1.02f));
					
					scene.bgLayer.setPosition(movePointbg);
					
					
					if(scene.actionLayer1 !=null){
					CGPoint movePoint1 = CGPoint.ccp(
							s.x - (MaxSpeed * 0.08F) * p.x,
							s.y + (MaxSpeed * 0.01F) * (p.y * 2.02f));
					
					
					scene.actionLayer1.setPosition(movePoint1);
					
					}
					if(scene.actionLayer2 !=null){
						
						CGPoint movePoint2 = CGPoint.ccp(
								s.x - (MaxSpeed * 0.01F) * p.x,
								s.y + (MaxSpeed * 0.01F) * (p.y * 2.02f));
						scene.actionLayer2.setPosition(movePoint2);
					}
					
					
					if(scene.actionLayer3 !=null){
						
						CGPoint movePoint3 = CGPoint.ccp(
								s.x - (MaxSpeed * 0.01F) * p.x,
								s.y + (MaxSpeed * 0.01F) * (p.y * 2.02f));
						
						scene.actionLayer3.setPosition(movePoint3);
					}
					
					if(scene.actionLayer4 !=null){
						// The negated factors move this layer against the others: p=(0.5,0.2)
						// gives (2.8, 0.5152).
						CGPoint movePoint4 = CGPoint.ccp(
								s.x - (MaxSpeed * 0.03F) * (p.x *-1.f),
								s.y + (-MaxSpeed * 0.01F) * (p.y * 2.02f));
						
						scene.actionLayer4.setPosition(movePoint4);
					}
					
				}

				scene.movePointList.clear();
			}
		} catch (Exception e) {
			// A failure still empties the queue so old points are not replayed; if the list is
			// null, size() throws and this check skips the clear.
			if(scene.movePointList !=null)
				scene.movePointList.clear();
		}
		
	}

}
