/*
 * Gray loading-button theme whose color is ui_common_level2_base_color run through
 * ColorUtils.adjustColor; the corner radius comes from the base class.
 */
package com.alibaba.android.dingtalkui.widget.loading.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 灰色主题
 */
public class GrayTheme extends AbstractLoadingButtonTheme {
    @Override
    public int getColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_level2_base_color));
    }
}
