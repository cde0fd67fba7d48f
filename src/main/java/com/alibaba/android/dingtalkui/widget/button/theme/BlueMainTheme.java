/*
 * Filled blue theme: blue1 at rest and blue2 when pressed, with white1 text that becomes white2
 * when pressed or disabled. The disabled fill is the line_hard color passed through
 * ColorUtils.alpha with 0.4. The stroke uses line_hard whether the button is enabled or disabled.
 * Its width is half of dp1.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 主色蓝，填充样式
 */
public class BlueMainTheme extends AbstractTheme {

    @Override
    public int getDefaultFillColor() {
        return ContextUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public int getDisabledFillColor() {
        return ColorUtils.alpha(ContextUtils.getColor(R.color.ui_common_line_hard_color), 0.4f);
    }

    @Override
    public int getRippleColor() {
        return ContextUtils.getColor(R.color.ui_common_blue1_color);
    }

    @Override
    public int getPressedFillColor() {
        return ContextUtils.getColor(R.color.ui_common_blue2_color);
    }

    @Override
    public int getStrokeWidth() {
        // Integer division halves the dp1 pixel size and truncates: 3 px gives 1, 2 px gives 1,
        // and 1 px gives 0. On the lowest densities this stroke therefore has zero width.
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
