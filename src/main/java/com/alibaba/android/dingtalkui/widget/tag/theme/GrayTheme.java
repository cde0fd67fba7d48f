/*
 * Gray tag theme: background ui_common_level2_base_color, icon
 * ui_common_content_fg_color_alpha_56, border ui_common_content_fg_color_alpha_8, each run through
 * ColorUtils.adjustColor; unlike the colored themes, icon and background differ.
 */
package com.alibaba.android.dingtalkui.widget.tag.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 灰色主题
 */
public class GrayTheme extends AbstractTheme {
    @Override
    public int getBackgroundColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_level2_base_color));
    }

    @Override
    public int getIconColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_content_fg_color_alpha_56));
    }

    @Override
    public int getBorderColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_content_fg_color_alpha_8));
    }
}
