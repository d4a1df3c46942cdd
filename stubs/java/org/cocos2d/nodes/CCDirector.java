// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.nodes;

import android.app.Activity;

import org.cocos2d.types.CGSize;

/** Holds the running page, the activity, the window size and the paused state. */
public class CCDirector {
    private static CCDirector shared;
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
    }

    public CCNode getRunningScene() {
        return runningScene;
    }

    public void pause() {
        paused = true;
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
    }

    public void end() {
        if (runningScene != null) {
            runningScene.cleanup();
        }
        runningScene = null;
        activity = null;
        onResume = null;
    }
}
