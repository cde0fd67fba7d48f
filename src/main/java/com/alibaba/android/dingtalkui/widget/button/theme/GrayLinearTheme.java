/*
 * Gray outline theme with no fill: the fill is transparent at rest and when pressed. The stroke is
 * a full dp1 in level4_base, and the ripple is line_hard. Text moves through level1 (normal),
 * level3 (pressed) and level2 (disabled). The disabled fill is level4 with alpha 0.4, the same
 * base color as the stroke.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 灰色描边且无填充样式
 */
public class GrayLinearTheme extends AbstractTheme {

    @Override
    public int getDefaultFillColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getDisabledFillColor() {
        return ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_level4_base_color), .4f);
    }

    @Override
    public int getRippleColor() {
        return ContextUtils.getColor(R.color.ui_common_line_hard_color);
    }

    /**
     * Reuses the transparent default, so pressing changes only the text color, to level3.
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

    /**
     * Level2 sits between the normal level1 and the pressed level3. The shared text trio keeps
     * this theme in line with the other gray themes.
     */
    @Override
    public int getDisabledTextColor() {
        return ContextUtils.getColor(R.color.ui_common_level2_base_color);
    }

    @Override
    public int getDisabledStrokeColor() {
        return ContextUtils.getColor(R.color.ui_common_level4_base_color);
    }
}
