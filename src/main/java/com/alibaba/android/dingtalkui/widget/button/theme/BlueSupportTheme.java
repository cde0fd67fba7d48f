package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 主色蓝，描边填充样式
 */
public class BlueSupportTheme extends AbstractTheme {

    @Override
    public int backgroundColor() {
        // Every colour in this theme goes through ColorUtils.a, unlike the other fixed themes;
        // keep that wrapper when adding a colour.
        return ColorUtils.a(ContextUtils.c(R.color.ui_common_level1_contrary_color));
    }

    @Override
    public int disabledBackgroundColor() {
        return ColorUtils.a(ColorUtils.e(ContextUtils.c(R.color.ui_common_blue1_color), 0.4f));
    }

    @Override
    public int rippleColor() {
        return ColorUtils.a(ContextUtils.c(R.color.ui_common_blue1_color));
    }

    @Override
    public int pressedBackgroundColor() {
        // Pressed fill is the enabled fill colour passed through ColorUtils.e with .4f before the
        // outer wrapper.
        return ColorUtils.a(ColorUtils.e(ContextUtils.c(R.color.ui_common_level1_contrary_color), .4f));
    }

    @Override
    public int borderWidth() {
        return ContextUtils.e(R.dimen.dp1);
    }

    @Override
    public int borderColor() {
        return ColorUtils.a(ContextUtils.c(R.color.ui_common_blue1_color));
    }

    @Override
    public int textColor() {
        return ColorUtils.a(ContextUtils.c(R.color.ui_common_blue1_color));
    }

    @Override
    public int pressedTextColor() {
        return ColorUtils.a(ColorUtils.e(ContextUtils.c(R.color.ui_common_blue1_color), .4f));
    }

    @Override
    public int disabledTextColor() {
        // Disabled text uses the same colour as the enabled fill.
        return ColorUtils.a(ContextUtils.c(R.color.ui_common_level1_contrary_color));
    }

    @Override
    public int disabledBorderColor() {
        return ColorUtils.a(ContextUtils.c(R.color.ui_common_blue1_color));
    }
}
