/*
 * Drives JGooglePlay's sign-in and billing through the activity. Each started activity is answered
 * as the sign-in or store screen would answer it, and the sdk_gp script sent back is checked.
 * Request codes 10000 and 10001 tell the two screens apart.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.javascript.Logs.lastJs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.trivialdrive.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JGooglePlayTest {

    private static final String GEM = "{\"cPoint\":\"gem100\",\"attach\":\"ord-1\"}";

    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Logging out first makes each test start signed out, answering logout with 1.
        JGooglePlay.logout("");
    }

    private ShadowActivity.IntentForResult started() {
        // Returns null when no activity was started since the last call.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void answer(ShadowActivity.IntentForResult started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    @Test
    public void signInCachesTheAccountUntilSignOut() {
        assertEquals("sdk_gp.logout(\"1\")", lastJs());

        JGooglePlay.login("");
        ShadowActivity.IntentForResult signIn = started();
        assertEquals(10000, signIn.requestCode);
        answer(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g1")
                .putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "tk").putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Bo"));
        // The script gives id, token, display name and 1, joined by commas.
        assertEquals("sdk_gp.logined(\"g1,tk,Bo,1\")", lastJs());

        // With the account cached, login answers at once: no sign-in screen starts and the same
        // script is sent a second time.
        JGooglePlay.login("");
        assertNull(started());
        assertEquals(2, Logs.js().stream().filter(s -> s.equals("sdk_gp.logined(\"g1,tk,Bo,1\")")).count());

        JGooglePlay.logout("");
        JGooglePlay.login("");
        // A cancelled sign-in answers onerror with status 12501 and its name.
        answer(started(), Activity.RESULT_CANCELED, new Intent());
        assertEquals("sdk_gp.onerror(\"12501,SIGN_IN_CANCELLED\")", lastJs());
    }

    @Test
    public void unpaidPurchaseFails() {
        JGooglePlay.pay(GEM);
        ShadowActivity.IntentForResult store = started();
        assertEquals(10001, store.requestCode);
        // With no payment made, even an OK store result ends in -2.
        answer(store, Activity.RESULT_OK, new Intent());
        assertTrue(lastJs(), lastJs().startsWith("sdk_gp.payok(\"-2,"));

        // Without cPoint the purchase fails at once with -1, before any store screen starts.
        JGooglePlay.pay("{\"attach\":\"ord-2\"}");
        assertTrue(lastJs(), lastJs().startsWith("sdk_gp.payok(\"-1,"));
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() {
        IabHelper.setPaymentMadeForTest(true);
        try {
            JGooglePlay.pay(GEM);
            // A second pay while the first is still open answers -3.
            JGooglePlay.pay(GEM);
            assertTrue(lastJs(), lastJs().startsWith("sdk_gp.payok(\"-3,"));

            answer(started(), Activity.RESULT_OK, new Intent());
            // The paid result sends 0, the product, two further fields and the attach value ord-1.
            assertTrue(lastJs(), lastJs().matches("sdk_gp\\.payok\\(\"0,gem100,[^,]+,[^,]+,ord-1\"\\)"));
        } finally {
            IabHelper.setPaymentMadeForTest(false);
        }
    }
}
