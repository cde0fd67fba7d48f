/*
 * Base for form rows whose trailing indicator is an arrow view. Each constructor reads the
 * optional arrowDirection attribute and passes it to the arrow. bindViews extends the parent's
 * binding by asking the subclass, through getIndicatorInParent, for the indicator, and the typed
 * getters then cast it. Enabling or disabling the row reaches the arrow too, so the indicator must
 * be bound before setArrowDirection or setEnabled is used.
 */
package com.alibaba.android.dingtalkui.form.select;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.AbstractFormView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormLabelTextView;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.image.DtArrowView;
import com.alibaba.android.dingtalkui.widget.image.DtRedAsteriskView;

public abstract class AbstractSelectFormView extends AbstractFormView {
    /**
     * Set in bindViews from getIndicatorInParent and null until then; getArrowIndicator casts it
     * to DtArrowView, so a subclass must return that type.
     */
    protected AbstractImageView indicator;

    public AbstractSelectFormView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public AbstractSelectFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AbstractSelectFormView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, the lookup falls back to the
        // default, so arrowDirection reads as 0 and the arrow is left alone.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractSelectFormView);
        int arrowDirection = a.getInteger(R.styleable.AbstractSelectFormView_arrowDirection, 0);
        // The value is read before recycle because a TypedArray can't be used once it has been
        // recycled.
        a.recycle();
        // 0 keeps the arrow's default direction
        if (arrowDirection != 0) {
            setArrowDirection(arrowDirection);
        }
    }

    private void init(AttributeSet attrs) {
        applyAttributes(attrs);
    }

    protected abstract AbstractImageView getIndicatorInParent();

    @Override
    protected void bindViews() {
        super.bindViews();

        // The subclass hook runs after the parent's binding, so the indicator is looked up once
        // the parent's views are in place.
        indicator = getIndicatorInParent();
    }

    protected final DtArrowView getArrowIndicator() {
        return ((DtArrowView) indicator);
    }

    protected final FormLabelTextView getLabel() {
        return (FormLabelTextView) labelView;
    }

    protected final DtRedAsteriskView getMustFillIndicator() {
        return ((DtRedAsteriskView) mustFillIndicator);
    }

    /**
     * 设置箭头方向
     */
    public void setArrowDirection(int direction) {
        getArrowIndicator().setArrowDirection(direction);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        getArrowIndicator().setEnabled(enabled);
    }
}
