/*
 * Application subclass that runs the vendor QYApplication lifecycle. It forwards attach,
 * configuration change, create and terminate events to UnionSdk, calling super first each time.
 */
package com.dratalix.union.channel;

import android.content.Context;
import android.content.res.Configuration;

import com.obmebex.sdkall.sdk.activity.QYApplication;
import com.obmebex.sdkall.sdk.activity.RequestInctence;
import com.dratalix.union.core.UnionSdk;

public class GameApplication extends QYApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        UnionSdk.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UnionSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UnionSdk.getInstance().onCreate(this);
        //初始化渠道
        RequestInctence.getInstance().initApp(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        UnionSdk.getInstance().onTerminate();
    }
}
