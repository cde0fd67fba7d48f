/*
 * Large tag dimensions: padding from dp14 and height from dp22, both looked up in pixels through
 * ContextUtils on every call rather than cached.
 */
package com.alibaba.android.dingtalkui.widget.tag.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.tag.TagSize;

/**
 * 大号 tag
 */
public class LargeSize implements TagSize {
    @Override
    public int getPadding() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp14);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp22);
    }
}
