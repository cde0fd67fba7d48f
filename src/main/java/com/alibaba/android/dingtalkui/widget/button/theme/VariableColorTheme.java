/*
 * Filled theme whose main color can be changed. The backgroundColor field starts as blue1, and
 * setMainColor replaces it. The default fill, the ripple and the pressed fill read the field on
 * every call, so they always reflect the latest value. All other colors are fixed: level6 for the
 * stroke and disabled fill, and the contrary levels 1, 2 and 3 for text.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 主色支持自定义描边填充样式
 */
public class VariableColorTheme extends AbstractTheme {

    /**
     * The initializer runs when the theme is constructed, so ContextUtils.getColor is called at
     * that moment. Until setMainColor is called, the theme looks like blue1.
     */
    private int backgroundColor = ContextUtils.getColor(R.color.ui_common_blue1_color);

    @Override
    public int getDefaultFillColor() {
        return backgroundColor;
    }

    @Override
    public int getDisabledFillColor() {
        return ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_level6_base_color), .4f);
    }

    @Override
    public int getRippleColor() {
        // The ripple is derived from the current main color blended with level6, so it changes
        // whenever setMainColor changes backgroundColor.
        return ColorUtils.blend(backgroundColor, ContextUtils.getColor(R.color.ui_common_level6_base_color));
    }

    @Override
    public int getPressedFillColor() {
        // Alpha 0.4 is applied to the custom color, and the result is then passed through
        // adjustColor.
        return ColorUtils.adjustColor(ColorUtils.alpha(backgroundColor, .4f));
    }

    @Override
    public int getStrokeWidth() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp1) / 2;
    }

    @Override
    public int getEnabledStrokeColor() {
        return ContextUtils.getColor(R.color.ui_common_level6_base_color);
    }

    @Override
    public int getTextColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_level1_contrary_color));
    }

    @Override
    public int getPressedTextColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_level2_contrary_color));
    }

    @Override
    public int getDisabledTextColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_level3_contrary_color));
    }

    @Override
    public int getDisabledStrokeColor() {
        return ContextUtils.getColor(R.color.ui_common_level6_base_color);
    }

    /**
     * This only stores the value. No derived color is cached anywhere, so the next getter call
     * already uses the new color.
     */
    @Override
    public void setMainColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
