/*
 * Small tag dimensions: padding from dp10 and height from dp16, both looked up in pixels through
 * ContextUtils on every call rather than cached.
 */
package com.alibaba.android.dingtalkui.widget.tag.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.tag.TagSize;

/**
 * 小号 tag
 */
public class SmallSize implements TagSize {
    @Override
    public int getPadding() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp10);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp16);
    }
}
