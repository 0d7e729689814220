// Stand-in for the AdTiming SDK's interstitial: a shown ad is closed at once.
package com.aiming.mdt.interstitial;

import android.app.Activity;

import com.aiming.mdt.StandInAd;

public class InterstitialAd extends StandInAd {

    private final InterstitialAdListener listener;

    public InterstitialAd(Activity activity, String placementId, InterstitialAdListener listener) {
        super(placementId);
        this.listener = listener;
    }

    @Override
    protected void onReady() {
        listener.onAdReady();
    }

    @Override
    protected void onShown() {
        listener.onAdClosed();
    }

    @Override
    protected void onFailed(String error) {
        listener.onAdFailed(error);
    }
}
