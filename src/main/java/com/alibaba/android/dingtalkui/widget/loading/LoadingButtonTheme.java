package com.alibaba.android.dingtalkui.widget.loading;

/**
 * Colour and corner radius of the spinner of a loading button.
 */
public interface LoadingButtonTheme {

    int getCornerRadius();

    int getColor();

    /** The spinner's diameter: a circle of the theme's corner radius. */
    default int getSize() {
        return getCornerRadius() * 2;
    }
}
