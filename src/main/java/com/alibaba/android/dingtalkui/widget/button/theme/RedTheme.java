/*
 * Red filled theme: red1 at rest and red2 when pressed, with white1 text that turns white2 when
 * pressed or disabled. The disabled fill is line_hard at alpha 0.4, and the stroke is half of dp1
 * in line_hard. Apart from the fill colors it mirrors BlueMainTheme. The ripple, however, is
 * line_hard rather than the fill color.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 红色填充样式
 */
public class RedTheme extends AbstractTheme {

    @Override
    public int getDefaultFillColor() {
        return ContextUtils.getColor(R.color.ui_common_red1_color);
    }

    @Override
    public int getDisabledFillColor() {
        return ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_line_hard_color), .4f);
    }

    /**
     * BlueMainTheme ripples in its own blue1, but this theme uses the neutral line_hard instead of
     * red.
     */
    @Override
    public int getRippleColor() {
        return ContextUtils.getColor(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getPressedFillColor() {
        return ContextUtils.getColor(R.color.ui_common_red2_color);
    }

    /**
     * Truncating integer division: 3 px gives 1 and 1 px gives 0.
     */
    @Override
    public int getStrokeWidth() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp1) / 2;
    }

    @Override
    public int getEnabledStrokeColor() {
        return ContextUtils.getColor(R.color.ui_common_line_hard_color);
    }

    @Override
    public int getTextColor() {
        return ContextUtils.getColor(R.color.ui_common_white1_color);
    }

    @Override
    public int getPressedTextColor() {
        return ContextUtils.getColor(R.color.ui_common_white2_color);
    }

    @Override
    public int getDisabledTextColor() {
        return ContextUtils.getColor(R.color.ui_common_white2_color);
    }

    @Override
    public int getDisabledStrokeColor() {
        return ContextUtils.getColor(R.color.ui_common_line_hard_color);
    }
}
