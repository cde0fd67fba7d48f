/*
 * Theme with a custom main color and white text. backgroundColor starts as blue1 and is replaced
 * by setMainColor, while textColor stays Color.WHITE because no setter exists. The stroke is set
 * to the fill color, so it follows the custom color. Pressed and disabled fills are a fixed
 * translucent white, independent of the main color.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 主色支持自定义，白色文字
 */
public class VariableThansparentColorTheme extends AbstractTheme {

    private int backgroundColor = ContextUtils.getColor(R.color.ui_common_blue1_color);
    /**
     * Fixed at white. Pressed text derives from it with integer alpha 102.
     */
    private int textColor = Color.WHITE;

    @Override
    public int getDefaultFillColor() {
        return backgroundColor;
    }

    @Override
    public int getDisabledFillColor() {
        return getPressedFillColor();
    }

    @Override
    public int getRippleColor() {
        return ColorUtils.blend(backgroundColor, ContextUtils.getColor(R.color.ui_common_level6_base_color));
    }

    /**
     * Uses the int overload of alpha with 31 on white and never reads backgroundColor. The
     * disabled fill delegates here, so pressed and disabled fills are identical for every main
     * color.
     */
    @Override
    public int getPressedFillColor() {
        return ColorUtils.alpha(Color.WHITE, 31);
    }

    @Override
    public int getStrokeWidth() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp1) / 2;
    }

    /**
     * Returning the fill color makes the border the same color as the fill. It follows
     * setMainColor automatically.
     */
    @Override
    public int getEnabledStrokeColor() {
        return getDefaultFillColor();
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getPressedTextColor() {
        return ColorUtils.alpha(textColor, 102);
    }

    @Override
    public int getDisabledTextColor() {
        return getTextColor();
    }

    /**
     * Reuses the ripple value, which is the main color blended with level6, so the disabled border
     * also follows setMainColor.
     */
    @Override
    public int getDisabledStrokeColor() {
        return getRippleColor();
    }

    @Override
    public void setMainColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
