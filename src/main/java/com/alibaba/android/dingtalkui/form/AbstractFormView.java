package com.alibaba.android.dingtalkui.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractFrameLayout;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

/**
 * Base for form rows. It inflates getLayoutId() into itself, binds the label and must-fill
 * indicator, then applies XML attributes. Subclass constructors run after all of this. Subclass
 * fields assigned in bindViews must therefore have no initializer, or the initializer would
 * overwrite them once super returns.
 */
public abstract class AbstractFormView extends AbstractFrameLayout {

    private final String tag = "AbstractFormView";

    /**
     * {@code label_level1}.
     */
    protected AbstractTextView labelView;
    /**
     * {@code rav_must_fill}.
     */
    protected AbstractImageView mustFillIndicator;

    public AbstractFormView(@NonNull Context context) {
        super(context);
        // A null AttributeSet gives the defaults: enabled, indicator hidden, and the layout's own
        // label text.
        init(null);
    }

    public AbstractFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AbstractFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Get the {@link AbstractTextView} owned by current layout.
     *
     * @return The label AbstractTextView in current layout.
     */
    protected abstract AbstractTextView getLabelViewInParent();

    private void applyAttributes(AttributeSet attributeSet) {
        TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.AbstractFormView);
        boolean enabled = ta.getBoolean(R.styleable.AbstractFormView_android_enabled, true);
        boolean mustFill = ta.getBoolean(R.styleable.AbstractFormView_mustFill, false);
        String labelText = ta.getString(R.styleable.AbstractFormView_labelText);
        // All values are read before recycling, so the array is not touched afterwards.
        ta.recycle();

        setMustFillIn(mustFill);
        // Without the attribute the label keeps the text from the layout.
        if (labelText != null) {
            setLabelText(labelText);
        }
        setEnabled(enabled);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bindViews();
        // Must follow bindViews, because setMustFillIn, setLabelText and setEnabled (including
        // subclass overrides) use the bound views.
        applyAttributes(attrs);
    }

    protected abstract AbstractImageView getMustFillIndicatorViewInParent();

    protected abstract int getLayoutId();

    /**
     * Looks up the views of the inflated layout.
     *
     * <b>Usage:</b> Subclasses that override this must call the super method before looking up their own views.
     */
    @CallSuper
    protected void bindViews() {
        labelView = getLabelViewInParent();
        mustFillIndicator = getMustFillIndicatorViewInParent();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        labelView.setEnabled(enabled);
        mustFillIndicator.setEnabled(enabled);
    }

    /**
     * Set label text.
     *
     * <p>
     * A label that stands for current form.
     * </p>
     *
     * @param text The label text.
     */
    public void setLabelText(String text) {
        labelView.setText(text);
    }

    /**
     * Decide whether this form must fill in.
     *
     * <p>
     * If the extra info of form must be filled in, then turn on the mustFill flag, and the indicator would be visible.
     * </p>
     *
     * @param mustFill Is must fill flag.
     */
    public void setMustFillIn(boolean mustFill) {
        if (mustFill) {
            mustFillIndicator.setVisibility(VISIBLE);
        } else {
            mustFillIndicator.setVisibility(GONE);
        }
    }
}
