/*
 * Gives the measurements for a button that fills its width: isFullWidth is true, the height is the
 * dp48 dimension, start padding is dp12 and end padding is the larger dp18. Icon spacing is zero.
 * Each getter reads its resource through ContextUtils on every call, and nothing is cached.
 */
package com.alibaba.android.dingtalkui.widget.button.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.ButtonSize;

/**
 * 全宽按钮
 */

public class LargeSize implements ButtonSize{
    @Override
    public int startPadding() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp12);
    }

    @Override
    public int iconSpacing() {
        return 0;
    }

    @Override
    public int endPadding() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp18);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp48);
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }
}
