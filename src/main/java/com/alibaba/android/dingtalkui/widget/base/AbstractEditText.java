/*
 * Base edit text that reads android:enabled from XML, true when absent, and applies it through an
 * overridden setEnabled. A disabled field is drawn at 0.4 alpha and drops focus. An enabled one
 * returns to full opacity.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.dingtalkui.R;

/**
 * 基类
 */
public abstract class AbstractEditText extends AppCompatEditText {
    public AbstractEditText(Context context) {
        super(context);
        applyAttributes(null);
    }

    public AbstractEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AbstractEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, no XML value is found and the
        // default of true below applies.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractEditText);
        boolean enabled = typedArray.getBoolean(R.styleable.AbstractEditText_android_enabled, true);
        typedArray.recycle();

        setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            setAlpha(0.4f);
            // Focus is dropped so that a field disabled while focused does not remain the focused
            // view.
            clearFocus();
        } else {
            setAlpha(1f);
        }
    }
}
