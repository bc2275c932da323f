package com.dratalix.union.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dratalix.union.config.ChannelConfig;
import com.dratalix.union.data.ConfigStore;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the union SDK host that loads the channel plug-in; it can't be had. Of its
 * application hooks only onCreate does work, as the host would: it hands the app's manifest
 * meta-data to the channel as its ConfigStore.
 */
public class UnionSdk {
    private static UnionSdk instance;

    public static UnionSdk getInstance() {
        if (instance == null) {
            instance = new UnionSdk();
        }
        return instance;
    }

    public void attachBaseContext(Application app, Context base) {
    }

    public void onConfigurationChanged(Application app, Configuration newConfig) {
    }

    public void onCreate(Application app) {
        Map<String, String> values = new HashMap<>();
        try {
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    values.put(key, String.valueOf(meta.get(key)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ChannelConfig.configStore = new ConfigStore(values);
    }

    public void onTerminate() {
    }
}
