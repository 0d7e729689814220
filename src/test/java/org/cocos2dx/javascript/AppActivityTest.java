/*
 * Runs the activity through create, pause, stop and destroy. It then checks in the app's log that
 * each part started: the application, JLog, GALog, both ads, Facebook and Google Play billing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSetsEveryPartGoing() {
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();

        assertNotNull(RXApplication.getInstance());
        List<String> log = Logs.app();
        // The key hash line needs the signature that TestRXApplication installs.
        assertTrue(log.toString(), log.stream().anyMatch(s -> s.startsWith("KeyHash:")));
        // JLog's init line must end in a positive number with no leading zero.
        assertTrue(log.toString(), log.stream().anyMatch(s -> s.matches("JLog:vinit:[1-9]\\d*")));
        assertTrue(log.contains("GALog:init"));
        assertTrue(log.contains("ADTiming VideoAd onAdReady"));
        assertTrue(log.contains("ADTiming __initIntersitialAd onAdReady"));
        assertTrue(log.contains("facebook.onCreate"));
        assertTrue(log.contains("JGoogle::__initPay:Success"));
    }
}
