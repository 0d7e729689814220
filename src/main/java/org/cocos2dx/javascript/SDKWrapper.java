package org.cocos2dx.javascript;

import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The way back to the game's scripts, the debug log, and the platform parts that live with the
 * activity.
 */
public class SDKWrapper {

    private static final String TAG = "SDKWrapper";

    private static SDKWrapper mInstace = null;

    private Cocos2dxActivity activity = null;

    /**
     * These are built with the wrapper, so both parts exist from the first getInstance. Init,
     * results and destroy reach them in this order.
     */
    private final pf_interface[] parts = {JFaceBook.getInstance(), JGooglePlay.getInstance()};

    public static SDKWrapper getInstance() {
        if (mInstace == null)
            mInstace = new SDKWrapper();
        return mInstace;
    }

    public void init(Cocos2dxActivity activity) {
        this.activity = activity;
        for (pf_interface part : parts) {
            part.vinit(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (pf_interface part : parts) {
            part.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        for (pf_interface part : parts) {
            part.onDestroy();
        }
    }

    public static void n7jlog(String s) {
        // The tests read this tag back as the app's log, so the lines logged here are what they
        // assert on.
        Log.d(TAG, s);
    }

    /**
     * Runs func("param") in the engine on its GL thread. The param is not escaped.
     */
    public static void n7calltojs(final String func, final String param) {
        // Needs init to have run, or activity is null. The script runs later on the GL thread, not
        // before this returns.
        getInstance().activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // For example, func "n7ads.onfinish" and param "0" give n7ads.onfinish("0"). So
                // param may not hold a double quote or a backslash.
                Cocos2dxJavascriptJavaBridge.evalString(func + "(\"" + param + "\")");
            }
        });
    }
}
