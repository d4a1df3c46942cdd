package BMA_CO.GraphicUtil;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** The movie overlay. */
public class VideoView_K extends View implements MediaPlayer.OnCompletionListener {
	public MediaPlayer mPlayer;
	public List<String> PathList = new ArrayList<String>();
	public Timer timer;
	public TimerTask updateTimerTask;

	public VideoView_K(Context context, String title, String path) {
		super(context);
	}

	public void newVideoView_K(Context context, String title, String path) {
	}

	public void mediaplayerCreate() {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	public void EXIT() {
	}
}
