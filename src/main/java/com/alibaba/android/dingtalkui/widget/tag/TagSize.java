package com.alibaba.android.dingtalkui.widget.tag;

/**
 * Size of a tag.
 */
public interface TagSize {

    int getPadding();

    int getHeight();
}
