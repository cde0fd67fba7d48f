package com.alibaba.android.dingtalkui.dark;

/**
 * Gives ThemeHelper the name of the theme that the app uses ("light", "dark" or "default").
 */
public interface ThemeProvider {

    String getTheme();
}
