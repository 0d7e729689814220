// Stand-in for the AdTiming SDK's rewarded video: a shown video is watched to the end.
package com.aiming.mdt.video;

import android.app.Activity;

import com.aiming.mdt.StandInAd;

public class VideoAd extends StandInAd {

    private final VideoAdListener listener;

    public VideoAd(Activity activity, String placementId, VideoAdListener listener) {
        super(placementId);
        this.listener = listener;
    }

    @Override
    protected void onReady() {
        listener.onAdReady();
    }

    @Override
    protected void onShown() {
        listener.onAdRewarded();
        listener.onAdClosed(true);
    }

    @Override
    protected void onFailed(String error) {
        listener.onAdFailed(error);
    }
}
