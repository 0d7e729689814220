package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Logs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class N7AdTest {

    private static final String FINISH = "n7ads.onfinish(\"0\")";

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void rewardedVideoFinishesAndLoadsAgain() {
        N7Ad.showRewardAd("shop");

        assertEquals(1, Collections.frequency(Logs.js(), FINISH));
        List<String> events = Logs.of(FirebaseAnalytics.TAG);
        assertTrue(events.contains("logEvent AD_show_success c=1"));
        assertTrue(events.contains("logEvent AD_show_close c=1"));
        List<String> log = Logs.app();
        // The video was loaded again after it closed: the last ready line comes after the close
        // line.
        assertTrue(log.lastIndexOf("ADTiming VideoAd onAdReady") > log.indexOf("ADTiming VideoAd onAdClosed:true"));

        N7Ad.testad("v");
        assertEquals(2, Collections.frequency(Logs.js(), FINISH));
    }

    @Test
    public void interstitialShowsOnlyWhenReady() {
        N7Ad.showIntersitialAd();
        N7Ad.testad("i");
        // Two true lines means both shows found a ready interstitial, so it was reloaded after the
        // first close.
        assertEquals(2, Collections.frequency(Logs.app(), "ADTiming showIntersitialAd is:true"));
        assertTrue(Logs.of(FirebaseAnalytics.TAG).contains("logEvent insert_call c=1"));

        N7Ad.onDestroy();
        N7Ad.showIntersitialAd();
        N7Ad.showRewardAd("shop");

        assertTrue(Logs.app().contains("ADTiming showIntersitialAd is:false"));
        assertTrue(Logs.of(FirebaseAnalytics.TAG).contains("logEvent insert_call_fail c=1"));
        assertEquals(Collections.singletonList("n7ads.onerror(\"-99\")"), Logs.js());
    }

    @Test
    public void canAdVideoAnswersTheScripts() {
        N7Ad.canAdVideo();

        // With a ready video the scripts get n7ads.canad with an empty string.
        assertEquals(Collections.singletonList("n7ads.canad(\"\")"), Logs.js());
    }
}
