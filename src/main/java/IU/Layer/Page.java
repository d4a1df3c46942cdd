package IU.Layer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import org.cocos2d.layers.CCLayer;

/** A page of the app on the engine: it takes touches and sensor events. */
public class Page extends CCLayer implements SensorEventListener {
	public void setTouchEnable() {
		setIsTouchEnabled(true);
	}

	public void setTouchDisable() {
		setIsTouchEnabled(false);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
