package BMA_CO.Util;

import BMA_CO.GraphicUtil.Splash;

import taltemex.cont.dibo_eng.ContainerActivity;

/** The running container activity and its splash, shared with the pages. */
public class BmaPageOption {
	private static BmaPageOption instance;
	public static boolean isDebug = false;
	public static boolean isOpening = false;
	public static int PageNumber = 0;

	public ContainerActivity shareActivity;
	public Splash shareSplash;

	public static synchronized BmaPageOption getinstance() {
		if (instance == null) {
			instance = new BmaPageOption();
		}
		return instance;
	}
}
