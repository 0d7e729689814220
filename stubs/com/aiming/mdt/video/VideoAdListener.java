// Stand-in for the AdTiming SDK's rewarded video listener.
package com.aiming.mdt.video;

public interface VideoAdListener {

    void onAdReady();

    void onAdClicked();

    void onAdClosed(boolean complete);

    void onAdRewarded();

    void onAdFailed(String error);
}
