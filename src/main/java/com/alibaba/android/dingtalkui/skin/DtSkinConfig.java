/*
 * Color store for skins that keeps raw string values by key and caches their parsed ints. Lookups
 * parse on first use and remember only results that differ from the fallback.
 */
package com.alibaba.android.dingtalkui.skin;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

class DtSkinConfig {

    private ConcurrentHashMap<String, String> rawColors;
    private ConcurrentHashMap<String, Integer> parsedColors;

    DtSkinConfig() {
        rawColors = new ConcurrentHashMap<>();
        parsedColors = new ConcurrentHashMap<>();
    }

    /**
     * Accepts a "0x", "0X", "#" or missing prefix and turns it into "#", e.g. "0xFF0000" and
     * "FF0000" both become "#FF0000"; empty or unparsable input yields the fallback.
     */
    private int parseColor(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        if (value.startsWith("0x") || value.startsWith("0X")) {
            value = "#" + value.substring(2);
        }
        if (!value.startsWith("#")) {
            value = "#" + value;
        }

        try {
            return Color.parseColor(value);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    int getColor(String key, int defaultValue) {
        Integer parsed = parsedColors.get(key);
        if (parsed == null) {
            String value = rawColors.get(key);
            parsed = parseColor(value, defaultValue);
            // A missing or bad value is parsed again on every call, and a real color equal to the
            // caller's fallback is never cached.
            if (parsed != defaultValue) {
                parsedColors.put(key, parsed);
            }
        }

        return parsed;
    }

}
