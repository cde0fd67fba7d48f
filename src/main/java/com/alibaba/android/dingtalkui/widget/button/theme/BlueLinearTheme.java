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
    public int backgroundColor() {
        // Transparent fill, also returned by pressedBackgroundColor, so the fill stays transparent
        // when pressed.
        return Color.TRANSPARENT;
    }

    @Override
    public int disabledBackgroundColor() {
        // Only the disabled state gains a fill, derived from blue1 with factor .4f.
        return ColorUtils.e(ContextUtils.c(R.color.ui_common_blue1_color), .4f);
    }

    @Override
    public int rippleColor() {
        return ContextUtils.c(R.color.ui_common_blue1_color);
    }

    @Override
    public int pressedBackgroundColor() {
        return backgroundColor();
    }

    @Override
    public int borderWidth() {
        return ContextUtils.e(R.dimen.dp1);
    }

    @Override
    public int borderColor() {
        return ContextUtils.c(R.color.ui_common_blue1_color);
    }

    @Override
    public int textColor() {
        return ContextUtils.c(R.color.ui_common_blue1_color);
    }

    @Override
    public int pressedTextColor() {
        return ColorUtils.e(ContextUtils.c(R.color.ui_common_blue1_color), .4f);
    }

    @Override
    public int disabledTextColor() {
        // Disabled text and disabled border both reuse the enabled text colour, so they stay blue1
        // when disabled.
        return textColor();
    }

    @Override
    public int disabledBorderColor() {
        return textColor();
    }
}
