/*
 * RecyclerView base that ties the enabled flag to opacity: setEnabled(false) draws the list at 0.4
 * alpha and setEnabled(true) restores full alpha. Unlike the other bases, it reads no enabled
 * attribute from XML and is not abstract.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class AbstractRecyclerView extends RecyclerView {
    public AbstractRecyclerView(Context context) {
        super(context);
        applyAttributes(null);

    }

    public AbstractRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AbstractRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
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
