/*
 * Static front end that splits "!"-separated strings from the game side and passes the fields to
 * every registered LogBase. vinit has to run first, because until it registers a GALog each loop
 * has no logger to call. Payments take two calls: onChargeRequest stores the fields in the shared
 * _pay_data_, and onChargeSuccess then hands that object to each logger and clears its order id.
 * dump reports device information.
 */
package log;

import android.content.Context;
import android.os.Build;

import java.util.LinkedList;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONException;

public class JLog {
    public static class PAY_DATA{
        int cu_gold; float price; String pf; String cpoint;
        String orderid = "";
        /**
         * Expects five fields in this order: order id, cpoint, gold, price, pf. Non-numeric gold
         * or price makes the parse throw.
         */
        void set(String[] param){
            orderid = param[0];
            cpoint = param[1];
            cu_gold = Integer.parseInt(param[2]);
            price = Float.parseFloat(param[3]);
            pf = param[4];
        }
        void clean(){orderid="";}
        /**
         * Valid only when the order id is longer than one character, so after clean() it reads as
         * invalid.
         */
        boolean isValid(){ return orderid.length() > 1;}
    }
    /**
     * String.split reads this as a regex, and "!" has no special meaning there, so it splits
     * literally. Trailing empty fields are dropped.
     */
    private final static String _SP_ = "!";
    private static LinkedList<LogBase> logs = new LinkedList<LogBase>();

    public static void vinit(Context ctx){
        try {
            // A failure while building the logger is swallowed, and the count logged below then
            // shows 0. Calling vinit again adds another GALog, so every event would be sent twice.
            logs.add(new GALog(ctx, ""));
        }
        catch (Exception e){}

        SDKWrapper.n7jlog("JLog:vinit:" + logs.size());
    }

    /**
     * One payment record is shared by all calls, so a second request before success overwrites the
     * first.
     */
    private static  PAY_DATA _pay_data_ = new PAY_DATA();

    public static void onLogin(String str) {
        if (str == null) {
            SDKWrapper.n7jlog("error:TDLog:onLogin Missing parameters str = null");
        }
        else {
            String[] param = str.split(_SP_);
            for (LogBase l:logs) {
                l.onLogin(param);
            }
        }
    }

    public static void onLevelUp(String l) {
        SDKWrapper.n7jlog("TDLog:onLevelUp" + l);
        for (LogBase log:logs ) {
            log.onLevelUp(l);
        }
    }

    public static void onReward(String line) {
        SDKWrapper.n7jlog("TDLog:onReward" + line);
        String[] param = line.split(_SP_);
        for (LogBase l:logs) {
            l.onReward(param);
        }
    }

    public static void onEvent(String line) throws JSONException {
        SDKWrapper.n7jlog("TDLog:onEvent" + line);
        String[] param = line.split(_SP_);
        // split never returns null, so only the length test matters. A line such as "shop" is
        // dropped, while "shop!{\"a\":\"1\"}" passes on key shop and its JSON.
        if (param == null || param.length < 2)
            return;
        for (LogBase l:logs) {
            l.onEvent(param);
        }
    }
    /**
     * Passes the event name and JSON directly, with no splitting and no length check.
     */
    public static void _onEvent(String n, String jv) {
        String[] param = {n, jv};
        for (LogBase l:logs) {
            l.onEvent(param);
        }
    }
    public static void onItemUse(String line) {
        SDKWrapper.n7jlog("TDLog:onItemUse" + line);
        String[] param = line.split(_SP_);

        for (LogBase l:logs) {
            l.onItemUse(param);
        }
    }

    public static void onPurchase(String line) {

        SDKWrapper.n7jlog("TDLog:onPurchase" + line);
        String[] param = line.split(_SP_);

        for (LogBase l:logs) {
            l.onPurchase(param);
        }
    }

    //*****游戏内容**/
    public static void onMissionBegin(String line) {
        SDKWrapper.n7jlog("TDLog:onMissionBegin" + line);
        String[] param = line.split(_SP_);
        for (LogBase l:logs) {
            l.onMissionBegin(param);
        }
    }

    public static void onMissionCompleted(String line) {
        SDKWrapper.n7jlog("TDLog:onMissionCompleted" + line);
        String[] param = line.split(_SP_);
        for (LogBase l:logs) {
            l.onMissionCompleted(param);
        }
    }

    public static void onMissionFailed(String line) {
        SDKWrapper.n7jlog("TDLog:onMissionFailed" + line);
        String[] param = line.split(_SP_);
        for (LogBase l:logs) {
            l.onMissionFailed(param);
        }
    }

    public static void onChargeRequest(String line) {
        SDKWrapper.n7jlog("TDLog:onChargeRequest" + line);
        String[] param = line.split(_SP_);
        _pay_data_.set( param );
        for (LogBase l:logs) {
            l.onChargeRequest(param);
        }
    }

    public static void onChargeSuccess(String param) {
        SDKWrapper.n7jlog("TDLog:onChargeSuccess" + param);
        for (LogBase l:logs) {
            l.onChargeSuccess(_pay_data_);
        }
        // The order id is cleared after every logger has run, so a success with no new request
        // passes an order id of "".
        _pay_data_.clean();
    }

    /**
     * Builds "model|sdk int|release|manufacturer" from android.os.Build.
     */
    public static String dump(){
        return Build.MODEL + "|"
                + Build.VERSION.SDK_INT + "|"
                + Build.VERSION.RELEASE + "|"
                + Build.MANUFACTURER;
    }
}
