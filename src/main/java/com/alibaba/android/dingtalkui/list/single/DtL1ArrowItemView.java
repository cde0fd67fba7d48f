/*
 * Single-line action row whose only change is its default action drawable, a right-pointing arrow.
 */
package com.alibaba.android.dingtalkui.list.single;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;

/**
 * 用于展示「单行」的具有「标题」、「右侧文本」、「右侧箭头操作区域」和「头像」的列表控件。
 */
public class DtL1ArrowItemView extends DtL1ActionItemView {
    public DtL1ArrowItemView(Context context) {
        super(context);
    }

    public DtL1ArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DtL1ArrowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Drawable getDefaultActionDrawable() {
        // The drawable is read from this view's Resources each time the method is called.
        return getResources().getDrawable(R.drawable.ui_common_right_arrow);
    }
}
