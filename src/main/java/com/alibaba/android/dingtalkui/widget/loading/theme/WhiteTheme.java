/*
 * White loading-button theme whose color is ui_common_level1_contrary_color run through
 * ColorUtils.adjustColor; the corner radius comes from the base class.
 */
package com.alibaba.android.dingtalkui.widget.loading.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 白色主题
 */
public class WhiteTheme extends AbstractLoadingButtonTheme {
    @Override
    public int getColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_level1_contrary_color));
    }
}
