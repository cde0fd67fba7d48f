/*
 * Tracks the chosen theme name and pushes it into app resources by rewriting the night bits of
 * Configuration.uiMode. setTheme records the name and applies it to the context from ContextUtils,
 * while getThemeName asks an optional provider instead, so getCurrentTheme and getThemeName can
 * differ.
 */
package com.alibaba.android.dingtalkui.dark;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class ThemeHelper {

    private static String defaultTheme = "light";
    private static String currentTheme = "light";
    private static ThemeProvider themeProvider;
    /**
     * Replaces the whole uiMode, not just the night bits, when the theme is "default".
     */
    private static int defaultUiMode;

    public static String getCurrentTheme() {
        return currentTheme;
    }

    public static String getThemeName() {
        return themeProvider != null ? themeProvider.getTheme() : defaultTheme;
    }

    public static boolean isDarkTheme() {
        return TextUtils.equals("dark", getCurrentTheme());
    }

    public static void setTheme(String theme) {
        currentTheme = theme;
        applyTheme(ContextUtils.getContext(), theme);
    }

    public static void applyTheme(Context context, String theme) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            return;
        }
        int uiMode = configuration.uiMode;
        // Clears the night bits first so dark and light replace rather than combine; e.g.
        // UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_NO becomes UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
        // for "dark".
        uiMode = uiMode & ~Configuration.UI_MODE_NIGHT_MASK;
        // theme must not be null, since a switch on a String throws NullPointerException; any
        // other name leaves the night bits at UI_MODE_NIGHT_UNDEFINED.
        switch (theme) {
            case "dark":
                uiMode |= Configuration.UI_MODE_NIGHT_YES;
                break;
            case "light":
                uiMode |= Configuration.UI_MODE_NIGHT_NO;
                break;
            case "default":
                uiMode = defaultUiMode;
                break;
            default:
                break;
        }
        configuration.uiMode = uiMode;
        // Updates the resources in place so later lookups through this context see the new night
        // mode.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static boolean isDarkUiMode(int uiMode) {
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

}
