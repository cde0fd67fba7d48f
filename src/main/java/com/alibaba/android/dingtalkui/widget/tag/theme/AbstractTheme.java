/*
 * Package-private base for tag themes that fixes the corner radius and text color, leaving
 * subclasses to supply background, icon and border colors.
 */
package com.alibaba.android.dingtalkui.widget.tag.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.tag.TagTheme;

/**
 * 默认属性的主题
 */
abstract class AbstractTheme implements TagTheme {
    /**
     * Resolved once when the class is initialized and shared by every theme instance, unlike the
     * text color, which is looked up on each call.
     */
    private static final int cornerRadius = ContextUtils.getDimensionPixelSize(R.dimen.dp3);

    @Override
    public int getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public int getTextColor() {
        return ColorUtils.adjustColor(ContextUtils.getColor(R.color.ui_common_level1_contrary_color));
    }

}
