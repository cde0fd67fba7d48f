/*
 * A FrameLayout base for the frame-layout widgets. Its three constructors pass the context, the
 * attributes and the default style attribute straight to FrameLayout, and add no state.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Base of the frame-layout widgets.
 */
public abstract class AbstractFrameLayout extends FrameLayout {
    public AbstractFrameLayout(Context context) {
        super(context);
    }

    public AbstractFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
