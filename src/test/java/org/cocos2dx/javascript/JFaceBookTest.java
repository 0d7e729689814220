package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.cocos2dx.javascript.Logs.lastJs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JFaceBookTest {

    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The activity that the last call started, answered with the result. */
    private Intent answer(int resultCode, Intent data) {
        // The result travels from the activity through SDKWrapper to the registered callback; the
        // looper is then idled so the Graph request posted to the main thread completes.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
        return started.intent;
    }

    @Test
    public void loginAnswersWithTheProfile() {
        JFaceBook.login("");
        Intent profile = new Intent().putExtra(LoginManager.EXTRA_TOKEN, "tok").putExtra(LoginManager.EXTRA_USER_ID, "42")
                .putExtra(LoginManager.EXTRA_PROFILE,
                        "{\"id\":\"42\",\"name\":\"Ann\",\"picture\":{\"data\":{\"url\":\"http://p/a.png\"}}}");
        assertEquals(LoginManager.ACTION_LOGIN, answer(Activity.RESULT_OK, profile).getAction());
        // The script carries 0, then token, user id, name and picture URL, joined by commas.
        assertEquals("sdk_facebook.logined(\"0,tok,42,Ann,http://p/a.png\")", lastJs());

        JFaceBook.login("");
        // Without a profile the Graph request fails and its error message comes back after -2.
        answer(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_TOKEN, "tok").putExtra(LoginManager.EXTRA_USER_ID, "42"));
        assertEquals("sdk_facebook.logined(\"-2,no profile for user 42\")", lastJs());

        JFaceBook.login("");
        // A cancel with no error extra counts as a user cancel, -1; the same code with an error
        // extra is an error, -2.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("sdk_facebook.logined(\"-1,user:cancel\")", lastJs());

        JFaceBook.login("");
        answer(Activity.RESULT_CANCELED, new Intent().putExtra(CallbackManager.EXTRA_ERROR, "denied"));
        assertEquals("sdk_facebook.logined(\"-2,denied\")", lastJs());

        JFaceBook.logout("");
        // Logout answers 1 at once, with no result to wait for.
        assertEquals("sdk_facebook.logout(\"1\")", lastJs());
    }

    @Test
    public void shareSendsTheLinkAndAnswers() {
        // The JSON's url, title and text reach the share dialog as link, hashtag and quote.
        JFaceBook.share("{\"url\":\"https://x.io/a\",\"title\":\"#fun\",\"text\":\"hi\"}");
        Intent shown = answer(Activity.RESULT_OK, new Intent());
        assertEquals("https://x.io/a", shown.getStringExtra(ShareDialog.EXTRA_LINK));
        assertEquals("#fun", shown.getStringExtra(ShareDialog.EXTRA_HASHTAG));
        assertEquals("hi", shown.getStringExtra(ShareDialog.EXTRA_QUOTE));
        assertEquals("sdk_facebook.shared(\"0\")", lastJs());

        // An empty object falls back to a fixed store link.
        JFaceBook.share("{}");
        shown = answer(Activity.RESULT_CANCELED, null);
        assertEquals("https://play.google.com/store/apps/details?id=com.riceball.gppr",
                shown.getStringExtra(ShareDialog.EXTRA_LINK));
        // Share results map to 0 for success, 1 for cancel, 2 with the message for an error, and 3
        // with a message for an argument that is not JSON.
        assertEquals("sdk_facebook.shared(\"1\")", lastJs());

        JFaceBook.share("{}");
        answer(Activity.RESULT_CANCELED, new Intent().putExtra(CallbackManager.EXTRA_ERROR, "offline"));
        assertEquals("sdk_facebook.shared(\"2|offline\")", lastJs());

        JFaceBook.share("not json");
        // Unreadable JSON fails before any dialog starts, so no answer is given.
        assertTrue(lastJs().startsWith("sdk_facebook.shared(\"3|"));
    }
}
