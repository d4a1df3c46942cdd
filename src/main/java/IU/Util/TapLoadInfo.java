package IU.Util;

/** A scene tab: the first bundle it shows, and its image. */
public class TapLoadInfo {
	private final int start_index;
	public final String image;

	public TapLoadInfo(int start_index, String image) {
		this.start_index = start_index;
		this.image = image;
	}

	public int getStart_index() {
		return start_index;
	}
}
