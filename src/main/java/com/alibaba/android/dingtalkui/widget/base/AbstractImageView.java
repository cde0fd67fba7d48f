/*
 * Image view base whose constructors read android:enabled from XML, defaulting to true, and pass
 * it to setEnabled. The override pairs the enabled flag with opacity: 0.4 alpha when disabled and
 * 1 when enabled. The image button base builds on this.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.dingtalkui.R;

/**
 * 每个 View 都提供处于 disable 状态的默认实现。
 */
public abstract class AbstractImageView extends AppCompatImageView {
    public AbstractImageView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public AbstractImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AbstractImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // The value is copied into a local before recycle, which hands the array back and makes it
        // unusable.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractImageView);
        boolean enabled = typedArray.getBoolean(R.styleable.AbstractImageView_android_enabled, true);
        typedArray.recycle();

        setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            setAlpha(0.4f);
        } else {
            setAlpha(1f);
        }
    }
}
