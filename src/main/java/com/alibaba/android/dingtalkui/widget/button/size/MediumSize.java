/*
 * Gives the measurements for a button sized to its content, since isFullWidth is false, with a
 * height from the dp36 dimension. Start padding (dp18) is slightly wider than end padding (dp16),
 * and icon spacing is also dp16. Every value is looked up through ContextUtils each time a getter
 * runs.
 */
package com.alibaba.android.dingtalkui.widget.button.size;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.ButtonSize;

/**
 * 自适应宽度，高度36dp
 */
public class MediumSize implements ButtonSize{

    @Override
    public int startPadding() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp18);
    }

    @Override
    public int iconSpacing() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp16);
    }

    @Override
    public int endPadding() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp16);
    }

    @Override
    public int getHeight() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp36);
    }

    @Override
    public boolean isFullWidth() {
        return false;
    }
}
