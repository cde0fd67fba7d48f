package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 红色填充样式
 */
public class RedTheme extends AbstractTheme {

    @Override
    public int backgroundColor() {
        return ContextUtils.c(R.color.ui_common_red1_color);
    }

    @Override
    public int disabledBackgroundColor() {
        // Disabled fill drops the red entirely, like the line-colour-based disabled fill of
        // BlueMainTheme.
        return ColorUtils.e(ContextUtils.c(R.color.ui_common_line_hard_color), .4f);
    }

    @Override
    public int rippleColor() {
        // Ripple uses the line colour, whereas BlueMainTheme ripples with its own fill colour.
        return ContextUtils.c(R.color.ui_common_line_hard_color);
    }

    @Override
    public int pressedBackgroundColor() {
        return ContextUtils.c(R.color.ui_common_red2_color);
    }

    @Override
    public int borderWidth() {
        // Integer halving of dp1, truncating toward zero.
        return ContextUtils.e(R.dimen.dp1) / 2;
    }

    @Override
    public int borderColor() {
        return ContextUtils.c(R.color.ui_common_line_hard_color);
    }

    @Override
    public int textColor() {
        return ContextUtils.c(R.color.ui_common_white1_color);
    }

    @Override
    public int pressedTextColor() {
        return ContextUtils.c(R.color.ui_common_white2_color);
    }

    @Override
    public int disabledTextColor() {
        // Disabled text equals pressedTextColor.
        return ContextUtils.c(R.color.ui_common_white2_color);
    }

    @Override
    public int disabledBorderColor() {
        return ContextUtils.c(R.color.ui_common_line_hard_color);
    }
}
