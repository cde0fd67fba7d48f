package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 主色蓝，填充样式
 */
public class BlueMainTheme extends AbstractTheme {

    @Override
    public int backgroundColor() {
        return ContextUtils.c(R.color.ui_common_blue1_color);
    }

    @Override
    public int disabledBackgroundColor() {
        // Disabled fill derives from the line colour, not from blue1 like the normal fill.
        return ColorUtils.e(ContextUtils.c(R.color.ui_common_line_hard_color), 0.4f);
    }

    @Override
    public int rippleColor() {
        return ContextUtils.c(R.color.ui_common_blue1_color);
    }

    @Override
    public int pressedBackgroundColor() {
        return ContextUtils.c(R.color.ui_common_blue2_color);
    }

    @Override
    public int borderWidth() {
        // Integer division truncates: a dp1 value of 3 gives 1, and a value of 1 gives 0.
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
        // Disabled text shares white2 with pressedTextColor.
        return ContextUtils.c(R.color.ui_common_white2_color);
    }

    @Override
    public int disabledBorderColor() {
        return ContextUtils.c(R.color.ui_common_line_hard_color);
    }
}
