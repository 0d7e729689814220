/*
 * Hosts the game's engine activity and hands its lifecycle on. Creation sets up the logger, the ad
 * layer and SDKWrapper's platform parts in that order. Resume and pause go to the ads, destroy
 * goes to the ads and then the platform parts, and activity results go to the platform parts
 * through SDKWrapper.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import ad.N7Ad;
import log.JLog;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ads' load callbacks already log events, so JLog comes first.
        JLog.vinit(this);
        N7Ad.vinit2(this);
        // SDKWrapper.init stores the activity that n7calltojs posts scripts to, so scripts can
        // only reach the engine after this call.
        SDKWrapper.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        N7Ad.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        N7Ad.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        N7Ad.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
