package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 主色支持自定义描边填充样式
 */
public class VariableColorTheme extends AbstractTheme {

    /**
     * Starts as blue1 and is replaced by setBackgroundColor; getters read it on each call, so a
     * change shows on the next read.
     */
    private int backgroundColor = ContextUtils.c(R.color.ui_common_blue1_color);

    @Override
    public int backgroundColor() {
        return backgroundColor;
    }

    @Override
    public int disabledBackgroundColor() {
        return ColorUtils.e(ContextUtils.c(R.color.ui_common_level6_base_color), .4f);
    }

    @Override
    public int rippleColor() {
        // Ripple is computed from the current custom fill and level6, so it follows
        // setBackgroundColor.
        return ColorUtils.b(backgroundColor, ContextUtils.c(R.color.ui_common_level6_base_color));
    }

    @Override
    public int pressedBackgroundColor() {
        // Pressed fill also follows the custom fill, with factor .4f; the disabled fill does not.
        return ColorUtils.a(ColorUtils.e(backgroundColor, .4f));
    }

    @Override
    public int borderWidth() {
        return ContextUtils.e(R.dimen.dp1) / 2;
    }

    @Override
    public int borderColor() {
        return ContextUtils.c(R.color.ui_common_level6_base_color);
    }

    @Override
    public int textColor() {
        return ColorUtils.a(ContextUtils.c(R.color.ui_common_level1_contrary_color));
    }

    @Override
    public int pressedTextColor() {
        return ColorUtils.a(ContextUtils.c(R.color.ui_common_level2_contrary_color));
    }

    @Override
    public int disabledTextColor() {
        return ColorUtils.a(ContextUtils.c(R.color.ui_common_level3_contrary_color));
    }

    @Override
    public int disabledBorderColor() {
        return ContextUtils.c(R.color.ui_common_level6_base_color);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
