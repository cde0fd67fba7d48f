/*
 * Linear layout base whose orientation is fixed by subclasses: each constructor asks
 * getOrientationInParent and applies the answer immediately.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class AbstractLinearLayout extends LinearLayout {
    public AbstractLinearLayout(Context context) {
        super(context);
        applyAttributes(null);
    }

    public AbstractLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AbstractLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        setOrientation(getOrientationInParent());
    }

    /**
     * Runs during construction, before subclass field initializers, so implementations should
     * return a constant such as HORIZONTAL or VERTICAL rather than read their own fields.
     */
    protected abstract int getOrientationInParent();
}
