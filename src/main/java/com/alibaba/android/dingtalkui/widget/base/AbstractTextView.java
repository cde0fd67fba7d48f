/*
 * Text view base that, during construction, centers text vertically and then applies
 * android:enabled from XML, default true. The overridden setEnabled dims the view to 0.4 alpha
 * when disabled and restores 1 otherwise. Subclasses may extend the default gravity, but that hook
 * runs from the base constructor.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.dingtalkui.R;

/**
 * 基类
 */
public abstract class AbstractTextView extends AppCompatTextView {
    public AbstractTextView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public AbstractTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AbstractTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Gravity is set before the enabled state, and both steps run in every constructor.
        applyDefaultGravity();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractTextView);
        boolean enabled = typedArray.getBoolean(R.styleable.AbstractTextView_android_enabled, true);
        typedArray.recycle();

        setEnabled(enabled);
    }

    /**
     * Called from the constructor, so an override runs before its own class's fields are
     * initialized. CallSuper requires overrides to call this version; a later setGravity in the
     * override replaces the centering rather than adding to it.
     */
    @CallSuper
    protected void applyDefaultGravity() {
        setGravity(Gravity.CENTER_VERTICAL);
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
