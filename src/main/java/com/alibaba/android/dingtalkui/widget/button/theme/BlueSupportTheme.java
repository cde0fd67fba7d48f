/*
 * Blue bordered theme. Unlike the other themes, every color it returns goes through
 * ColorUtils.adjustColor. The fill is level1_contrary, and the text, the full dp1 stroke and the
 * ripple are blue1. Pressed fill and pressed text apply alpha 0.4 before adjusting. Disabled text
 * returns the same value as the default fill.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 主色蓝，描边填充样式
 */
public class BlueSupportTheme extends AbstractTheme {

    @Override
    public int getDefaultFillColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_level1_contrary_color));
    }

    @Override
    public int getDisabledFillColor() {
        return ColorUtils.adjustColor(ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_blue1_color), 0.4f));
    }

    @Override
    public int getRippleColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_blue1_color));
    }

    /**
     * Alpha is applied first and adjustColor second, so adjustColor receives the already faded
     * color. Swapping the two calls can give a different result.
     */
    @Override
    public int getPressedFillColor() {
        return ColorUtils.adjustColor(ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_level1_contrary_color), .4f));
    }

    @Override
    public int getStrokeWidth() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp1);
    }

    @Override
    public int getEnabledStrokeColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_blue1_color));
    }

    @Override
    public int getTextColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_blue1_color));
    }

    @Override
    public int getPressedTextColor() {
        return ColorUtils.adjustColor(ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_blue1_color), .4f));
    }

    /**
     * This equals getDefaultFillColor's value. Disabled text drawn over the normal fill would
     * match it, so the disabled state depends on the disabled fill for contrast.
     */
    @Override
    public int getDisabledTextColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_level1_contrary_color));
    }

    @Override
    public int getDisabledStrokeColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_blue1_color));
    }
}
