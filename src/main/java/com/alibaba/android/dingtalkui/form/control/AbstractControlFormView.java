/*
 * An abstract form row that holds a control, built on AbstractFormView. Its three constructors
 * pass the context, the attributes and the default style attribute unchanged to the matching
 * superclass constructor, and add no state.
 */
package com.alibaba.android.dingtalkui.form.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.form.AbstractFormView;

/**
 * Base of a form row that holds a control (switch, segment).
 */
public abstract class AbstractControlFormView extends AbstractFormView {
    public AbstractControlFormView(Context context) {
        super(context);
    }

    public AbstractControlFormView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractControlFormView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
