package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 灰色填充样式
 */
public class GraySupportTheme extends AbstractTheme {

    @Override
    public int backgroundColor() {
        return ContextUtils.c(R.color.ui_common_fg_z1_color);
    }

    @Override
    public int disabledBackgroundColor() {
        // Disabled fill derives from level4, the border colour, not from fg_z1, the normal fill.
        return ColorUtils.e(ContextUtils.c(R.color.ui_common_level4_base_color), .6f);
    }

    @Override
    public int rippleColor() {
        return ContextUtils.c(R.color.ui_common_line_hard_color);
    }

    @Override
    public int pressedBackgroundColor() {
        // Pressed fill is the normal fill with factor .6f.
        return ColorUtils.e(ContextUtils.c(R.color.ui_common_fg_z1_color), .6f);
    }

    @Override
    public int borderWidth() {
        // Half of dp1 with integer truncation: a value of 3 gives 1, a value of 1 gives 0.
        return ContextUtils.e(R.dimen.dp1) / 2;
    }

    @Override
    public int borderColor() {
        return ContextUtils.c(R.color.ui_common_level4_base_color);
    }

    @Override
    public int textColor() {
        return ContextUtils.c(R.color.ui_common_level1_base_color);
    }

    @Override
    public int pressedTextColor() {
        return ContextUtils.c(R.color.ui_common_level3_base_color);
    }

    @Override
    public int disabledTextColor() {
        return ContextUtils.c(R.color.ui_common_level2_base_color);
    }

    @Override
    public int disabledBorderColor() {
        return ContextUtils.c(R.color.ui_common_level4_base_color);
    }
}
