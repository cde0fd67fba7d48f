/*
 * Gray bordered theme on the bg_color fill. Pressing fades that same fill with alpha 0.6 instead
 * of switching to another color. The disabled fill is line_hard at alpha 0.6. The stroke is a full
 * dp1 in line_hard, and text follows the level1, level3 and level2 sequence for normal, pressed
 * and disabled.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 灰色描边样式
 */
public class GrayMainTheme extends AbstractTheme {

    @Override
    public int getDefaultFillColor() {
        return ContextUtils.getColor(R.color.ui_common_bg_color);
    }

    @Override
    public int getDisabledFillColor() {
        return ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_line_hard_color), .6f);
    }

    @Override
    public int getRippleColor() {
        return ContextUtils.getColor(R.color.ui_common_line_hard_color);
    }

    /**
     * Pressed and default fills share the base bg_color. The only difference is the 0.6 alpha
     * factor passed to ColorUtils.alpha.
     */
    @Override
    public int getPressedFillColor() {
        return ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_bg_color), .6f);
    }

    /**
     * Unlike GraySupportTheme and the filled themes, this uses the whole dp1 size with no halving,
     * so the border stays at least one pixel wide at every density.
     */
    @Override
    public int getStrokeWidth() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp1);
    }

    @Override
    public int getEnabledStrokeColor() {
        return ContextUtils.getColor(R.color.ui_common_line_hard_color);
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
        return ContextUtils.getColor(R.color.ui_common_line_hard_color);
    }
}
