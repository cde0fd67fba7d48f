/*
 * Outline-only blue theme. The fill is Color.TRANSPARENT both at rest and when pressed, and a full
 * dp1 stroke and the text both use blue1. State changes show through ColorUtils.alpha at 0.4 on
 * blue1, for the pressed text and the disabled fill. Disabled text and disabled stroke both
 * delegate to getTextColor, so changing getTextColor also changes both of them.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 主色蓝，描边无填充样式
 */
public class BlueLinearTheme extends AbstractTheme {

    @Override
    public int getDefaultFillColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getDisabledFillColor() {
        return ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_blue1_color), .4f);
    }

    @Override
    public int getRippleColor() {
        return ContextUtils.getColor(R.color.ui_common_blue1_color);
    }

    /**
     * Delegating to getDefaultFillColor keeps the fill transparent while pressed. Only the text
     * color differs between the pressed and normal states.
     */
    @Override
    public int getPressedFillColor() {
        return getDefaultFillColor();
    }

    @Override
    public int getStrokeWidth() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp1);
    }

    @Override
    public int getEnabledStrokeColor() {
        return ContextUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public int getTextColor() {
        return ContextUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public int getPressedTextColor() {
        return ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_blue1_color), .4f);
    }

    /**
     * Returns the same blue1 as the enabled text. The disabled state therefore differs only in its
     * faded fill, not in its text.
     */
    @Override
    public int getDisabledTextColor() {
        return getTextColor();
    }

    @Override
    public int getDisabledStrokeColor() {
        return getTextColor();
    }
}
