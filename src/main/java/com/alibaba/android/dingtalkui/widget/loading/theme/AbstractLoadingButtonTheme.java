/*
 * Base for loading-button themes that fixes the corner radius to the dp17 dimension in pixels, so
 * each subclass supplies only its color.
 */
package com.alibaba.android.dingtalkui.widget.loading.theme;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.loading.LoadingButtonTheme;

/**
 * 默认属性的主题
 */
public abstract class AbstractLoadingButtonTheme implements LoadingButtonTheme {
    @Override
    public int getCornerRadius() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp17);
    }
}
