package BMA_CO.Util;

import android.graphics.Point;
import android.view.Display;

/** Screen size with the larger side as width, and its rates against the 1280 x 752 layout. */
public class GetSizeResolution_mini {
	private static GetSizeResolution_mini instance;
	public float screenWidth;
	public float screenHeight;
	public float bsc_widthrate = 1f;
	public float bsc_heightrate = 1f;

	public static synchronized GetSizeResolution_mini getInstance() {
		if (instance == null) {
			instance = new GetSizeResolution_mini();
		}
		return instance;
	}

	public void setDisplay(Display display) {
		Point p = new Point();
		display.getRealSize(p);
		screenWidth = Math.max(p.x, p.y);
		screenHeight = Math.min(p.x, p.y);
		bsc_widthrate = screenWidth / 1280f;
		bsc_heightrate = screenHeight / 752f;
	}
}
