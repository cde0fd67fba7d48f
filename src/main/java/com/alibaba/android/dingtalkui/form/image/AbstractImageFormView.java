/*
 * An abstract form row for pictures or attachments, built on AbstractFormView. Its three
 * constructors pass the context, the attributes and the default style attribute unchanged to the
 * matching superclass constructor, and add no state.
 */
package com.alibaba.android.dingtalkui.form.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.form.AbstractFormView;

/**
 * Base of a form row that holds pictures or attachments.
 */
public abstract class AbstractImageFormView extends AbstractFormView {
    public AbstractImageFormView(Context context) {
        super(context);
    }

    public AbstractImageFormView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractImageFormView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
