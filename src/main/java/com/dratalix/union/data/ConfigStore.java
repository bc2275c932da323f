package com.dratalix.union.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel's configuration as key/value text, e.g. the app's manifest meta-data.
 */
public class ConfigStore {
    private final Map<String, String> values = new HashMap<>();

    public ConfigStore(Map<String, String> values) {
        this.values.putAll(values);
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    /**
     * -1 when the key is absent or not a whole number.
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(values.get(key).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * null when the key is absent.
     */
    public String getString(String key) {
        return values.get(key);
    }
}
