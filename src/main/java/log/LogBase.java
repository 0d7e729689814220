/*
 * Contract each analytics backend implements. JLog calls it with split string fields, with a raw
 * level string for level-ups, and with the shared PAY_DATA when a charge succeeds.
 */
package log;

import android.content.Context;

public interface LogBase {
    void init(Context ctx, String key);
    void onLogin(String[] str);

    void onLevelUp(String l);

    void onReward(String[] line);

    void onEvent(String[] param);

    void onItemUse(String[] param);

    void onPurchase(String[] param);

    //*****游戏内容**/
    void onMissionBegin(String[] param);

    void onMissionCompleted(String[] param);

    void onMissionFailed(String[] param);

    void onChargeRequest(String[] param);
    void onChargeSuccess(JLog.PAY_DATA param);
}
