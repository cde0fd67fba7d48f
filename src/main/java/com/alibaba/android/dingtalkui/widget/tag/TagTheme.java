package com.alibaba.android.dingtalkui.widget.tag;

/**
 * Colours and corner radius of a tag.
 */
public interface TagTheme {

    int getCornerRadius();

    int getTextColor();

    int getBackgroundColor();

    int getIconColor();

    int getBorderColor();
}
