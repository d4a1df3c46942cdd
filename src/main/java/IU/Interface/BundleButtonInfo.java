package IU.Interface;

/** One bundle icon of a scene. */
public class BundleButtonInfo {
	public void setTouchEnable() {
	}

	public void setTouchDisable() {
	}
}
