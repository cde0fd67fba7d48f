/*
 * Gray filled theme on fg_z1. Pressing fades fg_z1 with alpha 0.6, and the disabled fill is level4
 * at 0.6. The stroke is half of dp1 in level4, and the ripple is line_hard. Text uses the same
 * level1, level3 and level2 trio as the other gray themes.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 灰色填充样式
 */
public class GraySupportTheme extends AbstractTheme {

    @Override
    public int getDefaultFillColor() {
        return ContextUtils.getColor(R.color.ui_common_fg_z1_color);
    }

    @Override
    public int getDisabledFillColor() {
        return ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_level4_base_color), .6f);
    }

    @Override
    public int getRippleColor() {
        return ContextUtils.getColor(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getPressedFillColor() {
        return ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_fg_z1_color), .6f);
    }

    @Override
    public int getStrokeWidth() {
        // The halved dp1 is truncated by integer division, so a 1 px dp1 yields a 0 px stroke,
        // while a 3 px dp1 yields 1 px.
        return ContextUtils.getDimensionPixelSize(R.dimen.dp1) / 2;
    }

    /**
     * Enabled and disabled strokes both return level4. Only the fill and text mark a disabled
     * button.
     */
    @Override
    public int getEnabledStrokeColor() {
        return ContextUtils.getColor(R.color.ui_common_level4_base_color);
    }

    @Override
    public int getTextColor() {
        return ContextUtils.getColor(R.color.ui_common_level1_base_color);
    }

    @Override
    public int getPressedTextColor() {
        return ContextUtils.getColor(R.color.ui_common_level3_base_color);
    }

    @Override
    public int getDisabledTextColor() {
        return ContextUtils.getColor(R.color.ui_common_level2_base_color);
    }

    @Override
    public int getDisabledStrokeColor() {
        return ContextUtils.getColor(R.color.ui_common_level4_base_color);
    }
}
