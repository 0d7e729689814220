// Stand-in for the AdTiming ad network's SDK entry: no network is reached; init checks the key.
package com.aiming.mdt;

import android.app.Activity;

public class AdtAds {

    public static void init(Activity activity, String appKey, Callback callback) {
        if (appKey == null || appKey.isEmpty()) {
            callback.onError("init failed: empty app key");
        } else {
            callback.onSuccess();
        }
    }
}
