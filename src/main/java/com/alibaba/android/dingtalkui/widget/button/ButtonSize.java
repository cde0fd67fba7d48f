package com.alibaba.android.dingtalkui.widget.button;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * A button size given by its paddings, icon gap, height and width mode; ButtonStyle reads it as a
 * SizeSpec.
 */
public interface ButtonSize extends SizeSpec {

    int startPadding();

    int iconSpacing();

    int endPadding();

    @Override
    int getHeight();

    boolean isFullWidth();

    @Override
    default int getPadding() {
        return startPadding();
    }

    @Override
    default boolean isMatchParent() {
        return isFullWidth();
    }

    @Override
    default int getCornerRadius() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp3);
    }

    @Override
    default int getTextSize() {
        return ContextUtils.getDimensionPixelSize(R.dimen.ui_common_medium_button_text_size);
    }
}
