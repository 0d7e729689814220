/*
 * Turns each analytics call into a Firebase Analytics event, with its fields passed as a Bundle of
 * strings and ints, and echoes some of them through SDKWrapper.n7jlog. The constructor gets the
 * Firebase instance, and every handler then uses that one field. JLog calls the handlers with the
 * "!"-separated fields it has split, and each handler reads those fields at fixed positions.
 * onChargeSuccess reads the shared PAY_DATA that JLog filled during the earlier charge request.
 */
package log;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONObject;

public class GALog implements LogBase {
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context context = null;
    public void init(Context ctx, String key) {
    }
    /**
     * Any exception from FirebaseAnalytics.getInstance is caught here and only reported through
     * n7jlog.
     */
    public GALog(Context ctx, String key)
    {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
            SDKWrapper.n7jlog("GALog:init");
        }
        catch (Exception e) {
            SDKWrapper.n7jlog("GALog:init:error:" + e.getMessage());
        }
    }

    @Override
    public void onLogin(String[] param) {
        mFirebaseAnalytics.setUserId(param[0]);
        // A missing second or third field falls back to "name" and level "1". For example, {"u1"}
        // sets user id u1 and logs login with level "1".
        String name = param.length > 1 ? param[1] : "name";
        mFirebaseAnalytics.setUserProperty("nkname", name);
        String level = param.length > 2 ? param[2] : "1";

        Bundle bundle = new Bundle();
        bundle.putString("level", level);
        mFirebaseAnalytics.logEvent("login", bundle);
        SDKWrapper.n7jlog("GALog:onLogin:" + name);
    }

    @Override
    public void onLevelUp(String str) {
        // The level string is logged under the same event name that onItemUse uses,
        // select_content.
        Bundle bundle = new Bundle();
        bundle.putString("level", str);
        mFirebaseAnalytics.logEvent("select_content", bundle);
    }

    @Override
    public void onReward(String[] param) {
        Bundle bundle = new Bundle();
        String type = "gold";
        String reason = param[2];
        // The third field may carry a type prefix before the first underscore. For example,
        // "diamond_quest" gives the keys diamond_add, diamond_cu and diamond_why, with why set to
        // "quest". Because the check is idx > 0, "_x" or "quest" keeps type "gold" and the whole
        // string as the reason.
        int idx = reason.indexOf("_");
        if(idx > 0){
            type = reason.substring(0, idx);
            reason = reason.substring(idx + 1);
        }
        bundle.putString(type + "_add", param[0]);
        bundle.putString(type + "_cu", param[1]);
        bundle.putString(type + "_why", reason);
        mFirebaseAnalytics.logEvent("Reward", bundle);
        SDKWrapper.n7jlog("GALog:onReward:" + reason);
    }

    @Override
    public void onEvent(String[] param) {
        Bundle bundle = new Bundle();
        String key = param[0];
        String v = param[1];
        // The marker key "JAVA" makes the second field the event name itself, logged with a single
        // int c=1.
        if(key.equals("JAVA")){
            bundle.putInt("c", 1);
            mFirebaseAnalytics.logEvent(v, bundle);
            return;
        }
        // Otherwise the second field is read as a JSON object and each value is copied as a
        // string. A parse error is swallowed, and the event is still logged under key with
        // whatever entries were added before the failure.
        try {
            JSONObject json = new JSONObject(v);
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String k = iter.next();
                bundle.putString(k, json.getString(k));
            }
        }catch (Exception e){
        }
        mFirebaseAnalytics.logEvent(key, bundle);
    }

    @Override
    public void onItemUse(String[] param) {
        String itemId = param[0];
        String value = param[1];
        String level = param[2];
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putInt("use_num", 1);
        bundle.putString("value", value);
        bundle.putString("level", level);
        mFirebaseAnalytics.logEvent("select_content", bundle);
        SDKWrapper.n7jlog("GALog:onItemUse:" + itemId);
    }

    @Override
    public void onPurchase(String[] param) {
        String item_id = param[0];
        Bundle bundle = new Bundle();
        bundle.putString("item_id", item_id);
        bundle.putInt("value", 1);
        // The price must be an integer string, because parseInt throws NumberFormatException out
        // of this method otherwise.
        int price = Integer.parseInt(param[1]);
        bundle.putInt("price", price);
        mFirebaseAnalytics.logEvent("purchase", bundle);
        SDKWrapper.n7jlog("GALog:onPurchase:" + item_id);
    }

    //*****游戏内容**/
    @Override
    public void onMissionBegin(String[] param) {
        String mission_id = param[0];
        Bundle bundle = new Bundle();
        bundle.putString("mission_id", mission_id);
        mFirebaseAnalytics.logEvent("level_start", bundle);

        SDKWrapper.n7jlog("GALog:onMissionBegin:" + mission_id);
    }

    @Override
    public void onMissionCompleted(String[] param) {
        String mission_id = param[0];
        Bundle bundle = new Bundle();
        bundle.putString("mission_id", mission_id);
        mFirebaseAnalytics.logEvent("level_up", bundle);
        SDKWrapper.n7jlog("GALog:onMissionCompleted:" + mission_id);
    }

    @Override
    public void onMissionFailed(String[] param) {
        String mission_id = param[0];
        String failReason = param[1];
        Bundle bundle = new Bundle();
        bundle.putString("mission_id", mission_id);
        // The fail reason is split on "_". For example, "timeout_3_50" gives why=timeout,
        // add_status=3 and goal=50. With only two parts, goal is "". The reason needs at least two
        // parts.
        String[] whys = failReason.split("_");
        bundle.putString("why", whys[0]);
        bundle.putString("add_status", whys[1]);
        bundle.putString("goal", whys.length > 2 ? whys[2] : "");
        mFirebaseAnalytics.logEvent("level_end", bundle);
        SDKWrapper.n7jlog("GALog:onMissionFailed:" + mission_id);
    }

    /**
     * Request details are stored by JLog.onChargeRequest, and nothing is logged at this step.
     */
    @Override
    public void onChargeRequest(String[] param) {

    }

    @Override
    public void onChargeSuccess(JLog.PAY_DATA pay) {
        Bundle bundle = new Bundle();
        bundle.putFloat("price", pay.price);
        // cpoint and pf are joined with a dot, the order id goes under "currency", and the
        // currency type is always "USD".
        bundle.putString("virtual_currency_name", pay.cpoint+"."+pay.pf);
        bundle.putString("currency", pay.orderid);
        bundle.putString("currency_type", "USD");

        mFirebaseAnalytics.logEvent("earn_virtual_currency",bundle);
        SDKWrapper.n7jlog("GALog:onChargeSuccess:" + pay.cpoint);
    }

}
