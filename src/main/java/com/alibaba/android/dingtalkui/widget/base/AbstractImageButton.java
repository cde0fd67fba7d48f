/*
 * Image view base that adds pressed feedback by setting the theme's borderless selectable
 * background. Each constructor does this after the parent constructor has already applied the
 * enabled state and opacity.
 */
package com.alibaba.android.dingtalkui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 为 AbstractImageView 提供按下状态支持。
 */
public abstract class AbstractImageButton extends AbstractImageView {
    public AbstractImageButton(Context context) {
        super(context);

        applyBorderlessBackground();
    }

    private void applyBorderlessBackground() {
        TypedValue attribute = new TypedValue();
        // With resolveRefs true, theme references are followed down to a drawable resource id. If
        // the attribute is absent the id stays 0, and setBackgroundResource(0) leaves no
        // background.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, attribute, true);
        setBackgroundResource(attribute.resourceId);
    }

    public AbstractImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyBorderlessBackground();
    }

    public AbstractImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyBorderlessBackground();
    }
}
