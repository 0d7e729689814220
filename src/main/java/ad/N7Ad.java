/*
 * Static bridge that passes JS-facing calls to one ad implementation and sends ad events back to
 * JS. vinit2 must run first to create that implementation with the shared callback. Until then,
 * the show, banner, video-check and lifecycle calls do nothing. Each callback event is logged and
 * forwarded to the matching n7ads.* JS handler.
 */
package ad;

import ad.intf.AdTiming;
import ad.intf.n7ad_callback;
import ad.intf.n7ad_interface;

import android.content.Context;

import org.cocos2dx.javascript.SDKWrapper;

public class N7Ad {

    private static n7ad_interface __interface;

    /**
     * Shared callback handed to the implementation in vinit2. Each event logs a tagged line, then
     * calls the JS function named for the event with the same string, so adsError("x") reaches
     * n7ads.onerror with "x".
     */
    private static n7ad_callback _cb_ = new n7ad_callback() {
        @Override
        public void adsStart(String s) {
            SDKWrapper.n7jlog("ads_start:"+s);
            SDKWrapper.n7calltojs("n7ads.onstart",s);
        }

        @Override
        public void adsFinish(String s) {
            SDKWrapper.n7jlog("ads_finish:"+s);
            SDKWrapper.n7calltojs("n7ads.onfinish",s);
        }

        @Override
        public void adsError(String s) {
            SDKWrapper.n7jlog("ads_error:"+s);
            SDKWrapper.n7calltojs("n7ads.onerror",s);
        }

        @Override
        public void adsClick(String s) {
            SDKWrapper.n7jlog("ads_click:"+s);
            SDKWrapper.n7calltojs("n7ads.onclick",s);
        }
    };

    public static void vinit(String typ){

    }


    public static void vinit2(Context context)
    {
        // The context must be an Activity, because the implementation casts it to one.
        __interface = new AdTiming(context,_cb_);
    }

    public static void testad(String t){
        SDKWrapper.n7jlog("testad:"+t);
        __interface.testad(t);
    }

    public static void showIntersitialAd()
    {
        if (__interface != null){
            __interface.showIntersitialAd();
        }
    }

    public static void showRewardAd(String pos){
        if (__interface != null){
            // A false return means no ad could be shown, so JS gets n7ads.onerror with "-99" here
            // directly rather than through the callback.
            if (!__interface.showRewardAd(pos)){
                SDKWrapper.n7calltojs("n7ads.onerror","-99");
            }
        }
    }

    public static void shBanners(String d){
        if (__interface != null){
            // Passes true only for exactly "1"; any other string gives false, and a null d throws
            // NullPointerException.
            __interface.shBanners(d.equals("1"));
        }
    }

    public static void canAdVideo(){
        if (__interface != null){
            // The returned array is not passed on; JS receives only the n7ads.canad event with an
            // empty argument.
            __interface.canAdVideo();
            SDKWrapper.n7calltojs("n7ads.canad", "");
        }
    }

    public static void onResume() {
        if (__interface != null) {
            __interface.onResume();
        }
    }

    public static void onPause() {
        if (__interface != null) {
            __interface.onPause();
        }
    }

    public static void onDestroy() {
        if (__interface != null) {
            __interface.onDestroy();
        }
    }

}
