// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.cocos2d.types.CGSize;

/**
 * Holds the running page, the activity, the window size and the paused state. While not paused,
 * it ticks the running page's scheduled callbacks on the main looper once a frame, as the draw
 * loop does.
 */
public class CCDirector {
    private static final long FRAME_MS = 16;
    private static CCDirector shared;
    private final Handler loop = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        public void run() {
            if (runningScene != null) {
                runningScene.tick(FRAME_MS / 1000f);
            }
            loop.postDelayed(this, FRAME_MS);
        }
    };
    private Activity activity;
    private CCNode runningScene;
    private CGSize winSize = CGSize.make(1280, 752);
    private boolean paused;
    private Runnable onResume;

    public static synchronized CCDirector sharedDirector() {
        if (shared == null) {
            shared = new CCDirector();
        }
        return shared;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public CGSize winSize() {
        return winSize;
    }

    public void runWithScene(CCNode scene) {
        if (runningScene != null && runningScene != scene) {
            runningScene.cleanup();
        }
        runningScene = scene;
        if (!paused) {
            loop.removeCallbacks(frame);
            loop.postDelayed(frame, FRAME_MS);
        }
    }

    public CCNode getRunningScene() {
        return runningScene;
    }

    public void pause() {
        paused = true;
        loop.removeCallbacks(frame);
    }

    /** The surface's own work when drawing starts again after a pause. */
    public void setOnResume(Runnable onResume) {
        this.onResume = onResume;
    }

    public void resume() {
        if (paused && onResume != null) {
            onResume.run();
        }
        paused = false;
        loop.removeCallbacks(frame);
        loop.postDelayed(frame, FRAME_MS);
    }

    public void end() {
        loop.removeCallbacks(frame);
        if (runningScene != null) {
            runningScene.cleanup();
        }
        runningScene = null;
        activity = null;
        onResume = null;
    }
}
