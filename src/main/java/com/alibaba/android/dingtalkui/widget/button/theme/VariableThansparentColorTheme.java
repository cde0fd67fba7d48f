package com.alibaba.android.dingtalkui.widget.button.theme;

import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 主色支持自定义，白色文字
 */
public class VariableThansparentColorTheme extends AbstractTheme {

    private int backgroundColor = ContextUtils.c(R.color.ui_common_blue1_color);
    /**
     * Stays white: this class has no setter for it, unlike backgroundColor.
     */
    private int textColor = Color.WHITE;

    @Override
    public int backgroundColor() {
        return backgroundColor;
    }

    @Override
    public int disabledBackgroundColor() {
        // Disabled and pressed fills are the same fixed white with 31 passed to ColorUtils.d,
        // ignoring the custom fill.
        return pressedBackgroundColor();
    }

    @Override
    public int rippleColor() {
        return ColorUtils.b(backgroundColor, ContextUtils.c(R.color.ui_common_level6_base_color));
    }

    @Override
    public int pressedBackgroundColor() {
        return ColorUtils.d(Color.WHITE, 31);
    }

    @Override
    public int borderWidth() {
        return ContextUtils.e(R.dimen.dp1) / 2;
    }

    @Override
    public int borderColor() {
        // Border follows the custom fill, while disabledBorderColor follows the ripple colour.
        return backgroundColor();
    }

    @Override
    public int textColor() {
        return textColor;
    }

    @Override
    public int pressedTextColor() {
        return ColorUtils.d(textColor, 102);
    }

    @Override
    public int disabledTextColor() {
        return textColor();
    }

    @Override
    public int disabledBorderColor() {
        return rippleColor();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
