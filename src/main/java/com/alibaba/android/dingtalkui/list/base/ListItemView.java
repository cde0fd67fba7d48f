package com.alibaba.android.dingtalkui.list.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base row layout. Its helpers skip null children, so a subclass layout may leave any child out.
 */
public abstract class ListItemView extends RelativeLayout {

    public ListItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListItemView(final Context context) {
        super(context);
    }

    /**
     * 设置行项目底部分割线可见性
     *
     * @param visible 底部分割线可见性
     */
    public abstract void setBottomDividerVisible(boolean visible);

    /**
     * 设置行项目标题
     *
     * @param resId string res id
     */
    public abstract void setTitle(int resId);

    /**
     * 设置行项目标题
     *
     * @param title 文本
     */
    public abstract void setTitle(String title);

    /**
     * 设置View是否启用
     * @param view view
     * @param enabled 是否启用
     */
    protected final void setViewEnabled(View view, boolean enabled) {
        // A null view is ignored, so callers need no checks of their own.
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /**
     * 设置View可见性
     *
     * @param view 控件
     * @param visible 可见性
     */
    protected final void setViewVisibility(View view, int visible) {
        // A null view is ignored. The value is a View visibility constant such as VISIBLE or GONE.
        if (view != null) {
            view.setVisibility(visible);
        }
    }
}
