package com.dratalix.union.open.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dratalix.union.open.bean.PayInfo;
import com.dratalix.union.open.bean.RoleInfo;

/**
 * STAND-IN for the union SDK's channel base class, which can't be had: the hooks a channel
 * overrides (empty here) and the game activity the host hands to the channel.
 */
public abstract class AbsChannelSdk {
    private Activity curGameActivity;

    public Activity getCurGameActivity() {
        return curGameActivity;
    }

    /** Set by the host once the game activity exists. */
    public void setCurGameActivity(Activity activity) {
        curGameActivity = activity;
    }

    public abstract boolean isSupport(int type);

    public void initSDK() {
    }

    public void login() {
    }

    public void logout() {
    }

    public void exit() {
    }

    public void pay(PayInfo payInfo, RoleInfo roleInfo) {
    }

    public void submitExtraData(RoleInfo roleInfo) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
