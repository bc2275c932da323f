/*
 * Holds process-wide request identity (app ID, device ID, token) in static fields and copies it
 * into caller-supplied parameter maps.
 */
package com.dratalix.union.config;

import java.util.Map;

public class CommonParams {
    /**
     * Default used until setDeviceId is called.
     */
    private static String deviceId = "000000000000000000000000000000000000";
    private static String appId;
    private static String token;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        CommonParams.token = token;
    }

    public static void setAppId(String appId) {
        CommonParams.appId = appId;
    }

    public static void setDeviceId(String deviceId) {
        CommonParams.deviceId = deviceId;
    }

    /**
     * Overwrites any existing appId, deviceId and fixed entries in the map but keeps an apiVersion
     * the caller already put.
     */
    public static void fillRequestParams(Map<String, String> map) {
        map.put("appId", appId);
        map.put("deviceId", deviceId);
        map.put("deviceType", "1");
        map.put("sdkVersion", "3.1");
        map.put("channelId", String.valueOf(ChannelConfig.getChannelId()));
        map.put("deviceModel", "1");
        if (!map.containsKey("apiVersion")) {
            map.put("apiVersion", "1.0");
        }
    }

    /**
     * Smaller set with only the app and channel IDs; channelId is "-1" when no channel is
     * configured.
     */
    public static void fillBaseParams(Map<String, String> map) {
        map.put("appId", appId);
        map.put("channelId", String.valueOf(ChannelConfig.getChannelId()));
    }

}
