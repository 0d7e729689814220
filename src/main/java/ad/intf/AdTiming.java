/*
 * Implements the ad interface on top of an ad SDK for rewarded video and interstitial ads. The
 * constructor initialises the SDK with an app key read from resources. It then creates one video
 * ad and one interstitial ad and starts loading each; each reloads itself after it is closed.
 * Video reward and failure events go out through the shared callback, while interstitial events go
 * only to logs and analytics events. Show calls run on the main thread.
 */
package ad.intf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.aiming.mdt.AdtAds;
import com.aiming.mdt.Callback;
import com.aiming.mdt.interstitial.InterstitialAd;
import com.aiming.mdt.interstitial.InterstitialAdListener;
import com.aiming.mdt.video.VideoAd;
import com.aiming.mdt.video.VideoAdListener;
import com.riceball.gppr.R;

import log.JLog;

import org.cocos2dx.javascript.SDKWrapper;

public class AdTiming implements n7ad_interface {

    private static String _TAG_ = "ADTiming ";

    private Activity _c_ = null;

    private n7ad_callback _cb_ = null;

    private boolean _DEBUG_ = false;

    public AdTiming(Context c, n7ad_callback cb) {
        // The cast throws ClassCastException unless the context is an Activity, which showlog and
        // the ads rely on.
        _c_ = (Activity)c;
        _cb_ = cb;
        String appKey = c.getResources().getString(R.string.adtiming_appkey);
        // The init result is only logged, and the ads below are created without waiting for this
        // callback.
        AdtAds.init(_c_, appKey,new Callback() {
                @Override
                public void onSuccess() {
                    showlog("init onSuccess");
                }
                @Override
                public void onError(String msg) {
                    showlog("init onError:"+msg);
                }
        });
        showlog("appKey:"+appKey);
        __initViedo();
        __initIntersitialAd();
    }

    private boolean mIsVideoReady = false;
    private VideoAd mVideoAd = null;
    private void __initViedo(){
        String pid = _c_.getResources().getString(R.string.vedio_pid);
        mVideoAd = new VideoAd(_c_, pid, new VideoAdListener() {

            @Override
            public void onAdReady() {
                mIsVideoReady = true;
                showlog("VideoAd onAdReady");
            }

            @Override
            public void onAdClicked() {
                showlog("VideoAd onAdClicked");
            }


            @Override
            public void onAdClosed(boolean complete) {
                showlog("VideoAd onAdClosed:"+complete);
                JLog._onEvent("JAVA", "AD_show_close");
                // Reloading after every close, completed or not, keeps a video loading for the
                // next showRewardAd.
                mVideoAd.loadAd();
            }

            @Override
            public void onAdRewarded() {
                showlog("VideoAd onAdRewarded");
                JLog._onEvent("JAVA", "AD_show_success");
                // The reward, not the close, sends adsFinish("0") to JS; a video closed without a
                // reward sends nothing through the callback.
                _cb_.adsFinish("0");
            }

            @Override
            public void onAdFailed(String error) {
                showlog("VideoAd onAdFailed:"+error);
                JLog._onEvent("JAVA", "ADS_SHOW_ERROR");
                // The error text is forwarded unchanged as the JS error argument.
                _cb_.adsError(error);
            }
        });
        mVideoAd.loadAd();
        showlog("__initViedo loadAd");
    }


    private InterstitialAd mInterstitialAd = null;
    private void __initIntersitialAd(){
        String pid = _c_.getResources().getString(R.string.insert_pid);
        mInterstitialAd = new InterstitialAd(_c_, pid, new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                showlog("__initIntersitialAd onAdReady");
                JLog._onEvent("JAVA", "insert_request_success");
            }

            @Override
            public void onAdClicked() {
                JLog._onEvent("JAVA", "insert_click");
                showlog("__initIntersitialAd onAdClicked");
            }

            @Override
            public void onAdClosed() {
                showlog("__initIntersitialAd onAdClosed");
                // Reloads so the next showIntersitialAd can find an ad ready.
                mInterstitialAd.loadAd();
            }

            @Override
            public void onAdFailed(String s) {
                JLog._onEvent("JAVA", "insert_request_fail");
                showlog("__initIntersitialAd onAdFailed:"+s);
            }
        });
        mInterstitialAd.loadAd();
        showlog("__initIntersitialAd loadAd");
    }

    @Override
    public void showIntersitialAd(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the main thread when this runs. If no ad is ready,
                // nothing is shown and only insert_call_fail is recorded, with nothing sent to JS.
                boolean isOk = (mInterstitialAd != null && mInterstitialAd.isReady());
                if (isOk){
                    mInterstitialAd.showAd();
                }


                JLog._onEvent("JAVA", isOk ? "insert_call" : "insert_call_fail");
                showlog("showIntersitialAd is:"+isOk);
            }
        });

    }

    @Override
    public boolean showRewardAd(String pos) {
        // When no video is ready, nothing is shown and false sends N7Ad's "-99" error to JS.
        final boolean isOk = (mVideoAd != null && mVideoAd.isReady());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOk){
                    mVideoAd.showAd();
                }
            }
        });
        // The show may run later on the UI thread.
        return isOk;
    }

    @Override
    public void testad(String t) {
        // "v" tests the reward video and "i" the interstitial; other values do nothing, and a null
        // t throws.
        if (t.equals("v")){
            showRewardAd("");
        }
        if (t.equals("i")){
            showIntersitialAd();
        }
    }

    @Override
    public void shBanners(boolean display) {

    }

    @Override
    public int[] canAdVideo() {
        return new int[0];
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Releases both SDK ads; they only reload from their close handlers.
        if (mVideoAd != null){
            mVideoAd.destroy();
        }
        if (mInterstitialAd != null){
            mInterstitialAd.destroy();
        }
    }

    /**
     * Always writes the tagged message to the SDKWrapper log. With _DEBUG_ set (false here), it
     * also shows the message as a long toast on the UI thread.
     */
    private void showlog(final String s){
        final String str = _TAG_+s;
        if (_DEBUG_){
            _c_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_c_, str,Toast.LENGTH_LONG).show();
                }
            });
        }
        SDKWrapper.n7jlog(str);
    }


    /**
     * Runs the task inline when already on the main looper; otherwise it posts the task there with
     * zero delay, so callers on other threads return before it runs. A null runnable is ignored.
     */
    public static void runOnUiThread(Runnable runnable)
    {
        if (runnable == null) return;
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            runnable.run();
        }
        else
        {
            new Handler(Looper.getMainLooper()).postDelayed(runnable, 0L);

        }
    }

}
