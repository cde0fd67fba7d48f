/*
 * A LinearLayout base for layouts that group form rows. Its three constructors pass the context,
 * the attributes and the default style attribute straight to LinearLayout, and add no state.
 */
package com.alibaba.android.dingtalkui.form.conbination;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Base of the layouts that group form rows.
 */
public abstract class AbstractFormGroup extends LinearLayout {
    public AbstractFormGroup(Context context) {
        super(context);
    }

    public AbstractFormGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFormGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
