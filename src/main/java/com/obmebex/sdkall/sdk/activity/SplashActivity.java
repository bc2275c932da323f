/*
 * Shows the QuickSDK splash screen on a white background and, when the splash stops, starts the
 * activity that answers the intent action below, then closes itself.
 */
package com.obmebex.sdkall.sdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.obmebex.sdkall.utils.LogUtil;
import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 停止播放闪屏
     */
    @Override
    public void onSplashStop() {
        LogUtil.log("---- onSplashStop ----");
        Intent intent = new Intent();
        intent.setAction("com.quickgame.jwqk");
        startActivity(intent);// 开始游戏
        // Finishing after the start removes the splash from the back stack, so Back never returns
        // to it.
        finish();
    }

}
