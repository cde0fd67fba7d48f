/*
 * Gives the measurements for the smallest button sized to its content: the height is the dp28
 * dimension, and padding is the same dp14 on both sides. Icon spacing is dp16, the same as the
 * medium size. Values are fetched from resources on each call, not stored in fields.
 */
package com.alibaba.android.dingtalkui.widget.button.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.ButtonSize;

/**
 * 自适应宽度，高度28dp
 */
public class SmallSize implements ButtonSize{

    @Override
    public int startPadding() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp14);
    }

    @Override
    public int iconSpacing() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp16);
    }

    @Override
    public int endPadding() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp14);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp28);
    }

    @Override
    public boolean isFullWidth() {
        return false;
    }
}
