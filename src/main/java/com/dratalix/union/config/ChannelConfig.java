/*
 * Static accessors over a shared ConfigStore that is assigned to configStore from outside. Until
 * it is set, every getter returns its fallback: -1, null or an empty list. Three getters turn
 * comma-separated settings into server lists using the same splitting steps.
 */
package com.dratalix.union.config;

import android.text.TextUtils;

import com.dratalix.union.data.ConfigStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChannelConfig {
    /**
     * Public and static, so it is shared by all callers. Every method here reads it, as does
     * CommonParams through getChannelId.
     */
    public static ConfigStore configStore;

    public static int getChannelId() {
        if (configStore != null && configStore.hasKey("SQ_UNION_CHANNEL")) {
            return configStore.getInt("SQ_UNION_CHANNEL");
        }
        // -1 is returned both when the store is unset and when the key is absent, and CommonParams
        // then sends it as "-1".
        return -1;
    }

    /**
     * Splits the comma-separated SQ_UNION_SERVER value.
     */
    public static List<String> getUnionServers() {
        List<String> servers = new ArrayList<>();
        if (configStore == null) {
            return servers;
        }
        String targets = configStore.getString("SQ_UNION_SERVER");
        if (!TextUtils.isEmpty(targets)) {
            // Entries are kept exactly as written, e.g. "a,b" gives [a, b], and "a,b," also gives
            // two entries because split drops trailing empty strings. A value without commas
            // becomes a one-element list.
            if (targets.contains(",")) {
                servers.addAll(Arrays.asList(targets.split(",")));
            } else {
                servers.add(targets);
            }
        }
        return servers;
    }

    /**
     * Splits the comma-separated SQ_INNER_CHANNEL_SERVER value.
     */
    public static List<String> getInnerChannelServers() {
        List<String> servers = new ArrayList<>();
        if (configStore == null) {
            return servers;
        }
        String targets = configStore.getString("SQ_INNER_CHANNEL_SERVER");
        if (!TextUtils.isEmpty(targets)) {
            if (targets.contains(",")) {
                servers.addAll(Arrays.asList(targets.split(",")));
            } else {
                servers.add(targets);
            }
        }
        return servers;
    }

    /**
     * Splits the comma-separated SQ_UNION_SERVER_HOST value.
     */
    public static List<String> getUnionServerHosts() {
        List<String> servers = new ArrayList<>();
        if (configStore == null) {
            return servers;
        }
        String targets = configStore.getString("SQ_UNION_SERVER_HOST");
        if (!TextUtils.isEmpty(targets)) {
            if (targets.contains(",")) {
                servers.addAll(Arrays.asList(targets.split(",")));
            } else {
                servers.add(targets);
            }
        }
        return servers;
    }

    public static String getConfig(String key) {
        // hasKey is checked first, so a missing key yields null.
        if (configStore != null && configStore.hasKey(key)) {
            return configStore.getString(key);
        }
        return null;
    }

}
