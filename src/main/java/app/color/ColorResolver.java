/*
 * Turns a color name into an ARGB int in two steps: the name selects a configured string, and that
 * string is parsed and cached under the name. Only results that differ from the default are
 * cached, so a missing or unparsable name is looked up and parsed again on every call. Both maps
 * are ConcurrentHashMaps, so separate get and put calls need no outer lock.
 */
package app.color;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

class ColorResolver {

    /**
     * 缓存颜色配置值
     */
    private ConcurrentHashMap<String, String> colorNames = new ConcurrentHashMap<>();

    /**
     * 缓存颜色配置值对应的颜色色值（整数）
     */
    private ConcurrentHashMap<String, Integer> parsedColors = new ConcurrentHashMap<>();

    /**
     * 获取颜色
     *
     * @param colorName      颜色名称 如 title@txt_color
     * @param defaultColor   无法解析颜色时，返回默认颜色
     * @return 最终颜色
     */
    int getColor(@NonNull String colorName, int defaultColor) {
        Integer color = parsedColors.get(colorName);
        if (color == null) {
            // 缓存未命中处理

            // 获取配置，如 #FFF
            String value = colorNames.get(colorName);
            // A name with no configured value gives null here, which parseColor turns into the
            // default.
            color = parseColor(value, defaultColor);
            // A value that really parses to the same int as defaultColor is also left uncached and
            // is parsed again on the next call.
            if (color != defaultColor) {
                parsedColors.put(colorName, color);
            }
        }
        return color;
    }

    /**
     * 解析色值
     *
     * @param value        #FFF、0xFFF、FFF
     * @param defaultColor 无法解析色值时，返回默认值
     * @return 最终颜色数值
     */
    private int parseColor(@Nullable String value, int defaultColor) {
        if (TextUtils.isEmpty(value)) {
            return defaultColor;
        }

        // Prefixes are normalized to '#': "0xF0A" and "F0A" both become "#F0A".
        if (value.startsWith("0x") || value.startsWith("0X")) {
            value = "#" + value.substring(2);
        } else if (!value.startsWith("#")) {
            value = "#" + value;
        }
        // A three-digit form has each digit doubled, so "#F0A" becomes "#FF00AA".
        if (value.length() == 4) {
            value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2)
                    + value.charAt(3) + value.charAt(3);
        }

        // Color.parseColor throws IllegalArgumentException on formats it does not accept; any
        // exception falls back to the default.
        try {
            return Color.parseColor(value);
        } catch (Exception ex) {
            return defaultColor;
        }
    }

}
