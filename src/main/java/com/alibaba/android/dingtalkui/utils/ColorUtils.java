package com.alibaba.android.dingtalkui.utils;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;

/**
 * Colour arithmetic of the UI widgets.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The colour as shown in the current theme: in the dark theme its lightness is turned round,
     * alpha and hue kept; in the light theme it is returned as it is.
     */
    public static int adjustColor(int color) {
        if (!ThemeHelper.isDarkTheme()) {
            return color;
        }
        float[] hsl = new float[3];
        androidx.core.graphics.ColorUtils.colorToHSL(color, hsl);
        hsl[2] = 1f - hsl[2];
        int adjusted = androidx.core.graphics.ColorUtils.HSLToColor(hsl);
        return androidx.core.graphics.ColorUtils.setAlphaComponent(adjusted, Color.alpha(color));
    }

    /** The colour with its alpha multiplied by ratio (0..1). */
    public static int alpha(int color, float ratio) {
        int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, ratio)));
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, a);
    }

    /** The colour with its alpha set to alpha (0..255). */
    public static int alpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.max(0, Math.min(255, alpha)));
    }

    /** The colour of a control while pressed. */
    public static int getPressedColor(int color) {
        return alpha(color, 0.4f);
    }

    /** The colour of a disabled control. */
    public static int getDisabledColor(int color) {
        return alpha(color, 0.28f);
    }

    /** The foreground colour drawn over the background colour. */
    public static int blend(int foreground, int background) {
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }
}
