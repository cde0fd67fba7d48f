/*
 * Contract that gives DtNoticeBar.setStyle the color and string resource ids, and the close-button
 * visibility, for one bar style.
 */
package com.alibaba.android.dingtalkui.bar.notice;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

interface NoticeBarStyle {
    @ColorRes
    int backgroundColor();

    @StringRes
    int text();

    @ColorRes
    int iconTextColor();

    @ColorRes
    int contentTextColor();

    boolean isCloseButtonVisible();
}
