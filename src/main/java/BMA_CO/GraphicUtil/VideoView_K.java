package BMA_CO.GraphicUtil;

import BMA_CO.Util.BmaPageOption;
import BMA_CO.Util.SoundManager;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import taltemex.cont.dibo_eng.ContainerActivity;

/**
 * The movie overlay: plays the movie file on its surface, then the paths in PathList; when none is
 * left the container takes the overlay away (SELET_REMOVE_MOVIEW).
 */
public class VideoView_K extends SurfaceView implements MediaPlayer.OnCompletionListener {
	public MediaPlayer mPlayer;
	public List<String> PathList = new ArrayList<String>();
	public Timer timer;
	public TimerTask updateTimerTask;
	public String path;
	/** Where playback was, kept each second so a player made again goes on from there. */
	public volatile int position;

	public VideoView_K(Context context, String title, String path) {
		super(context);
		newVideoView_K(context, title, path);
	}

	/** Plays the movie while the background music rests; removing the movie turns the music back on. */
	public void newVideoView_K(Context context, String title, String path) {
		this.path = path;
		position = 0;
		SoundManager.getinstance().StopBGM();
		mediaplayerCreate();
	}

	public void mediaplayerCreate() {
		release();
		try {
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(path);
			mPlayer.setDisplay(getHolder());
			mPlayer.setOnCompletionListener(this);
			mPlayer.prepare();
			mPlayer.seekTo(position);
			mPlayer.start();
		} catch (Exception e) {
			// A movie that can't be played is left at once, so the page comes back.
			Log.w("VideoView_K", path + ": " + e);
			EXIT();
			return;
		}
		final MediaPlayer player = mPlayer;
		timer = new Timer();
		updateTimerTask = new TimerTask() {
			public void run() {
				try {
					position = player.getCurrentPosition();
				} catch (IllegalStateException e) {
					cancel();
				}
			}
		};
		timer.schedule(updateTimerTask, 1000, 1000);
	}

	private void release() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (updateTimerTask != null) {
			updateTimerTask.cancel();
			updateTimerTask = null;
		}
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (PathList != null && !PathList.isEmpty()) {
			path = PathList.remove(0);
			position = 0;
			mediaplayerCreate();
		} else {
			EXIT();
		}
	}

	/** Stops the movie and has the container take the overlay away. */
	public void EXIT() {
		release();
		BmaPageOption.getinstance().shareActivity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_REMOVE_MOVIEW);
	}
}
