// Stand-in for the AdTiming SDK's interstitial listener.
package com.aiming.mdt.interstitial;

public interface InterstitialAdListener {

    void onAdReady();

    void onAdClicked();

    void onAdClosed();

    void onAdFailed(String s);
}
