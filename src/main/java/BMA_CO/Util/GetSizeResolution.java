package BMA_CO.Util;

/** The screen width that the movie overlay pushes the engine view past. */
public class GetSizeResolution {
	private static final GetSizeResolution instance = new GetSizeResolution();
	public float screenWidth;

	public static GetSizeResolution getInstance() {
		instance.screenWidth = GetSizeResolution_mini.getInstance().screenWidth;
		return instance;
	}
}
