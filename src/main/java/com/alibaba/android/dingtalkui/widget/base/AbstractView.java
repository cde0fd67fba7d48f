/*
 * Plain View base that reads android:enabled from the XML attributes, default true, and applies it
 * through setEnabled. The override links the enabled state to opacity, 0.4 alpha when disabled and
 * 1 when enabled, so a subclass only needs to toggle setEnabled to get the dimmed look.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;

public abstract class AbstractView extends View {
    public AbstractView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public AbstractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AbstractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // A null AttributeSet, from the one-argument constructor, leaves the default of true.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractView);
        boolean enabled = typedArray.getBoolean(R.styleable.AbstractView_android_enabled, true);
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
