package IU.Layer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.content.Context;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

import java.util.ArrayList;

import BMA_CO.Manager.BmaManager;

/** A page of the app on the engine: it takes touches and sensor events. */
public class Page extends CCLayer implements SensorEventListener {
	public void setTouchEnable() {
		setIsTouchEnabled(true);
	}

	public void setTouchDisable() {
		setIsTouchEnabled(false);
	}

	/**
	 * Starts the tilt parallax of a scene with moving backgrounds: the accelerometer feeds
	 * Position(), and every engine frame MovePointCallback moves the layers.
	 */
	public void startMoveBackground() {
		Scene scene = (Scene) this;
		scene.setBackGroundmove();
		scene.movePointList = new ArrayList<CGPoint>();
		BmaManager.getInstance().SenPositionlistener = scene;
		scene.m_sensor_manager = (SensorManager) CCDirector.sharedDirector().getActivity().getSystemService(Context.SENSOR_SERVICE);
		scene.m_accelerometer = scene.m_sensor_manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		scene.m_sensor_manager.registerListener(this, scene.m_accelerometer, SensorManager.SENSOR_DELAY_GAME);
		schedule(new MovePointCallback(scene));
	}

	@Override
	public void cleanup() {
		super.cleanup();
		if (this instanceof Scene && ((Scene) this).m_sensor_manager != null) {
			((Scene) this).m_sensor_manager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
