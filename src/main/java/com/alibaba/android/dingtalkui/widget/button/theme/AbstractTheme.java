/*
 * Base class for the button themes. It supplies shared defaults: a pressed stroke color taken from
 * the line_hard color resource, a setMainColor that ignores its argument, and zero for both shadow
 * color and elevation. Only themes that override setMainColor react to a custom color; for every
 * other subclass the call does nothing.
 */
package com.alibaba.android.dingtalkui.widget.button.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.ButtonTheme;

/**
 * 默认主题
 */
/* package */abstract class AbstractTheme implements ButtonTheme {

    @Override
    public int getPressedStrokeColor() {
        return ContextUtils.getColor(R.color.ui_common_line_hard_color);
    }

    @Override
    public void setMainColor(int color) {

    }

    /**
     * Both return 0, and none of the theme classes in this package override either method.
     */
    public int shadowColor() {
        return 0;
    }

    public int elevation() {
        return 0;
    }
}
