package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;

/**
 * A platform part (Facebook, Google Play) that SDKWrapper sets going with the activity and hands
 * the activity's results and destroy on to.
 */
public interface pf_interface {

    /**
     * SDKWrapper calls this once, from its init, with the activity as context.
     */
    void vinit(Context context);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onDestroy();
}
