/*
 * Blue tag theme: background and icon both use ui_common_blue1_color and the border uses
 * ui_common_blue3_color, each run through ColorUtils.adjustColor on every call; radius and text
 * color are inherited.
 */
package com.alibaba.android.dingtalkui.widget.tag.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 蓝色主题
 */
public class BlueTheme extends AbstractTheme {
    @Override
    public int getBackgroundColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_blue1_color));
    }

    @Override
    public int getIconColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_blue1_color));
    }

    @Override
    public int getBorderColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_blue3_color));
    }
}
