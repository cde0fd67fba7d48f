package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 灰色描边样式
 */
public class GrayMainTheme extends AbstractTheme {

    @Override
    public int backgroundColor() {
        return ContextUtils.c(R.color.ui_common_bg_color);
    }

    @Override
    public int disabledBackgroundColor() {
        // Uses factor .6f where the blue and red themes use .4f for the disabled fill.
        return ColorUtils.e(ContextUtils.c(R.color.ui_common_line_hard_color), .6f);
    }

    @Override
    public int rippleColor() {
        return ContextUtils.c(R.color.ui_common_line_hard_color);
    }

    @Override
    public int pressedBackgroundColor() {
        // Pressed fill is the normal fill with factor .6f.
        return ColorUtils.e(ContextUtils.c(R.color.ui_common_bg_color), .6f);
    }

    @Override
    public int borderWidth() {
        // Full dp1 border, not halved as in GraySupportTheme.
        return ContextUtils.e(R.dimen.dp1);
    }

    @Override
    public int borderColor() {
        return ContextUtils.c(R.color.ui_common_line_hard_color);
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
        // Disabled border equals borderColor, so only fill and text change when disabled.
        return ContextUtils.c(R.color.ui_common_line_hard_color);
    }
}
