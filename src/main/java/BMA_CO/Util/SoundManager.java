/*
 * Sound singleton. bgm prepares a looping player for an asset and keeps it while the same name is
 * asked for again; playBGM and StopBGM start or pause it. The on/off setting is read from "pref"
 * under "BGM" and defaults to on. Each button sound gets its own player, which releases itself on
 * completion. Every asset and preference read goes through BmaPageOption's shared activity, so
 * that must be set first.
 */
package BMA_CO.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/** The background music and button sounds, read from the app's assets; BGM on or off is kept in "pref". */
public class SoundManager {
	private static SoundManager instance;
	private static final String BGM_KEY = "BGM";
	public MediaPlayer bgmPlayer;
	public String bgmName;

	public static synchronized SoundManager getinstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public static void destory() {
		instance = null;
	}

	private SharedPreferences pref() {
		return BmaPageOption.getinstance().shareActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	private MediaPlayer open(String name, boolean loop) {
		// Try-with-resources closes the descriptor once prepare has run, since the player has
		// already taken it in setDataSource.
		try (AssetFileDescriptor fd = BmaPageOption.getinstance().shareActivity.getAssets().openFd(name)) {
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			mp.setLooping(loop);
			mp.prepare();
			return mp;
		} catch (Exception e) {
			// Any failure, such as a missing asset, is logged and gives null, which callers treat
			// as no sound.
			Log.w("SoundManager", name + ": " + e);
			return null;
		}
	}

	public void bgm(String name) {
		// Only a new name or a released player rebuilds it; bgm("a") twice keeps one player and
		// its place in the track.
		if (bgmPlayer == null || !name.equals(bgmName)) {
			ReleaseBGM();
			bgmName = name;
			// If open fails bgmPlayer stays null, so the next bgm call with the same name tries
			// again.
			bgmPlayer = open(name, true);
		}
	}

	public boolean check_bgm_on() {
		return pref().getBoolean(BGM_KEY, true);
	}

	public void playBGM() {
		if (bgmPlayer != null && !bgmPlayer.isPlaying()) {
			bgmPlayer.start();
		}
	}

	public void StopBGM() {
		if (bgmPlayer != null && bgmPlayer.isPlaying()) {
			// Pause rather than stop, so playBGM can resume without preparing again.
			bgmPlayer.pause();
		}
	}

	public void ReleaseBGM() {
		if (bgmPlayer != null) {
			bgmPlayer.release();
			bgmPlayer = null;
		}
	}

	public void remove_check_bgm_value() {
		// With the key removed, check_bgm_on returns its default, true.
		pref().edit().remove(BGM_KEY).commit();
	}

	public void button_play(String name) {
		MediaPlayer mp = open(name, false);
		if (mp != null) {
			mp.setOnCompletionListener(MediaPlayer::release);
			mp.start();
		}
	}
}
