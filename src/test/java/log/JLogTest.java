/*
 * Checks what JLog sends to analytics for each game call, reading back the lines logged under
 * FirebaseAnalytics' tag. Game calls pass their fields in one string joined by '!', and each test
 * checks how those fields become the user, event names and parameters.
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Logs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JLogTest {

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static List<String> sent() {
        return Logs.of(FirebaseAnalytics.TAG);
    }

    /**
     * Throws when nothing was logged under the tag, since it reads index size minus one.
     */
    private static String last() {
        return Logs.last(FirebaseAnalytics.TAG);
    }

    @Test
    public void loginSetsUserAndLevel() throws Exception {
        JLog.onLogin("u7!Ann!4");
        assertTrue(sent().contains("setUserId u7"));
        assertTrue(sent().contains("setUserProperty nkname=Ann"));
        assertTrue(sent().contains("logEvent login level=4"));

        // A login string with only the id falls back to the name 'name' and level 1.
        JLog.onLogin("u8");
        assertTrue(sent().contains("setUserProperty nkname=name"));
        assertEquals("logEvent login level=1", last());
    }

    @Test
    public void rewardKeysTakeTheReasonsPrefix() {
        // The reason's part before '_' picks the key family: 'gem_shop' gives gem_ keys and
        // why=shop, while 'daily' has no '_' and gives gold_ keys.
        JLog.onReward("50!150!gem_shop");
        assertEquals("logEvent Reward gem_add=50 gem_cu=150 gem_why=shop", last());

        JLog.onReward("5!10!daily");
        assertEquals("logEvent Reward gold_add=5 gold_cu=10 gold_why=daily", last());
    }

    @Test
    public void eventsCarryTheirJsonPairs() throws Exception {
        // The part after '!' is a JSON object whose pairs become the event's parameters.
        JLog.onEvent("open!{\"from\":\"menu\"}");
        assertEquals("logEvent open from=menu", last());

        // A bare event name gets the count c=1.
        JLog._onEvent("JAVA", "insert_call");
        assertEquals("logEvent insert_call c=1", last());

        // Without a JSON part no event is logged under that name.
        JLog.onEvent("lonely");
        assertFalse(last().startsWith("logEvent lonely"));
    }

    @Test
    public void gameEventsAreNamedByGALog() {
        JLog.onLevelUp("5");
        assertEquals("logEvent select_content level=5", last());
        // 'm1!potion!3' maps to item_id=m1, value=potion and level=3, with use_num fixed at 1.
        JLog.onItemUse("m1!potion!3");
        assertEquals("logEvent select_content item_id=m1 level=3 use_num=1 value=potion", last());
        JLog.onPurchase("sku1!5");
        assertEquals("logEvent purchase item_id=sku1 price=5 value=1", last());
        JLog.onMissionBegin("m3");
        assertEquals("logEvent level_start mission_id=m3", last());
        JLog.onMissionCompleted("m3");
        assertEquals("logEvent level_up mission_id=m3", last());
        // 'time_3' splits at '_' into why=time and add_status=3, and goal stays empty.
        JLog.onMissionFailed("m3!time_3");
        assertEquals("logEvent level_end add_status=3 goal= mission_id=m3 why=time", last());
    }

    @Test
    public void chargeSuccessSendsTheRequestedChargeOnce() {
        // Success logs the request's first field as currency, the fourth as price and the second
        // and fifth joined by '.', with type USD; the third field, 100, does not appear.
        JLog.onChargeRequest("ord-9!gems!100!0.99!gp");
        JLog.onChargeSuccess("paid");
        assertEquals("logEvent earn_virtual_currency currency=ord-9 currency_type=USD price=0.99 "
                + "virtual_currency_name=gems.gp", last());

        // A second success without a new request sends an empty currency, so a stored request is
        // used once.
        JLog.onChargeSuccess("again");
        assertTrue(last().contains(" currency= "));
    }

    @Test
    public void dumpDescribesTheDevice() {
        // dump joins four device fields with '|', here the values Robolectric reports.
        assertEquals("robolectric|35|15|robolectric", JLog.dump());
    }
}
