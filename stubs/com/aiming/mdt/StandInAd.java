// Stand-in for what the AdTiming SDK's ad formats share: every load fills, and a ready ad shows
// once.
package com.aiming.mdt;

public abstract class StandInAd {

    private final String placementId;
    private boolean ready = false;

    protected StandInAd(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        ready = true;
        onReady();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            onFailed("no ad ready for " + placementId);
            return;
        }
        ready = false;
        onShown();
    }

    public void destroy() {
        ready = false;
    }

    protected abstract void onReady();

    protected abstract void onShown();

    protected abstract void onFailed(String error);
}
