package BMA_CO.GraphicUtil;

import android.content.Context;
import android.view.View;

/** The movie's controls over the VideoView_K. */
public class Video_Control_Frame extends View {
	public boolean m_isScreenLock;
	private final VideoView_K video;

	public Video_Control_Frame(Context context, VideoView_K video) {
		super(context);
		this.video = video;
	}

	public void onBackPressed() {
	}

	public void set_Sound_Up() {
	}

	public void set_Sound_Down() {
	}
}
