/*
 * Two buttons laid over a VideoView_K. One pauses or resumes the video's MediaPlayer and swaps its
 * own label. The other toggles m_isScreenLock and hides the play button while locked. The volume
 * methods move the music stream one step and clamp it to the stream's range.
 */
package BMA_CO.GraphicUtil;

import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import taltemex.cont.dibo_eng.R;

/** The movie's controls over the VideoView_K: play or pause, and the screen lock. */
public class Video_Control_Frame extends FrameLayout {
	public boolean m_isScreenLock;
	private final VideoView_K video;
	private final AudioManager audio;
	public final Button play;
	public final Button lock;

	public Video_Control_Frame(Context context, VideoView_K video) {
		super(context);
		this.video = video;
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		play = new Button(context);
		play.setText(R.string.movie_pause);
		play.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// VideoView_K sets mPlayer to null when it releases the player, so a tap after
				// that does nothing.
				if (Video_Control_Frame.this.video.mPlayer == null) {
					return;
				}
				if (Video_Control_Frame.this.video.mPlayer.isPlaying()) {
					Video_Control_Frame.this.video.mPlayer.pause();
					play.setText(R.string.movie_play);
				} else {
					Video_Control_Frame.this.video.mPlayer.start();
					play.setText(R.string.movie_pause);
				}
			}
		});
		lock = new Button(context);
		lock.setText(R.string.screen_lock);
		lock.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				m_isScreenLock = !m_isScreenLock;
				lock.setText(m_isScreenLock ? R.string.screen_unlock : R.string.screen_lock);
				// Only the play button is hidden; the lock button stays visible so the lock can be
				// undone.
				play.setVisibility(m_isScreenLock ? GONE : VISIBLE);
			}
		});
		addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		addView(lock, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	/** While the screen is locked Back only shows the lock, so that it can be turned off. */
	public void onBackPressed() {
		lock.setVisibility(VISIBLE);
		lock.requestFocus();
	}

	public void set_Sound_Up() {
		setVolume(1);
	}

	public void set_Sound_Down() {
		setVolume(-1);
	}

	private void setVolume(int step) {
		// Adds step to the current music volume; e.g. 0 with step -1 gives -1, stored as 0, and
		// with a maximum of 15, 15 + 1 is stored as 15. Flag 0 shows no volume UI.
		int v = audio.getStreamVolume(AudioManager.STREAM_MUSIC) + step;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(v, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC))), 0);
	}
}
