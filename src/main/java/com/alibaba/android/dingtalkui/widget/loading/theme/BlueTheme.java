/*
 * Blue loading-button theme whose color is ui_common_blue1_color run through
 * ColorUtils.adjustColor; the corner radius comes from the base class.
 */
package com.alibaba.android.dingtalkui.widget.loading.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 蓝色主题
 */
public class BlueTheme extends AbstractLoadingButtonTheme {
    @Override
    public int getColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_blue1_color));
    }
}
