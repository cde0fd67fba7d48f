/*
 * Select-style form row whose label animates between two positions and sizes, with a content text
 * and a hint text below it. Each constructor resolves pixel dimensions for the two label states
 * and the must-fill mark. init then reads the hint attribute, lays out the label and mark for the
 * no-hint or hint case, shows the hint and builds two animators that move and scale the label and
 * move the mark. The floated flag ties them together: floatLabel and restoreLabel start an
 * animator only when the flag changes. With no hint, setText drives this; with a hint, setText
 * just swaps the content and hint views.
 */
package com.alibaba.android.dingtalkui.form.select;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.privatewidget.FormContentTextView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormHintTextView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormLabelTextView;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;
import com.alibaba.android.dingtalkui.widget.image.DtRedAsteriskView;

public class DtSelectTextFormView extends AbstractSelectFormView {
    private final String tag2 = "SelectTextFormView";
    protected final int maxLines = 5;
    /**
     * Label colors applied by resetLabel and focusLabel; field initializers like these run only
     * after the super constructor returns.
     */
    private final int normalTextColor = getResources().getColor(
            R.color.ui_common_content_fg_color_alpha_88);
    private final int focusedTextColor = getResources().getColor(
            R.color.ui_common_level2_base_color);
    /**
     * Pixel sizes for the label's two states; they are final, so every constructor assigns all of
     * them before init reads them.
     */
    private final float collapsedHeight;
    private final float collapsedTextSize;
    private final float expandedHeight;
    private final float expandedTextSize;
    private final float collapsedMarginTop;
    private final float expandedMarginTop;
    /**
     * Size of the must-fill mark, used to center it vertically against the label box.
     */
    private final float mustFillSize;
    /**
     * Length of each label animation in milliseconds.
     */
    private final int animationDuration = 100;
    private ValueAnimator resetAnimator;
    private ValueAnimator floatAnimator;
    /**
     * True from the moment floatLabel starts the float animation until restoreLabel starts the
     * reset; it flips when an animation starts, not when it ends.
     */
    private boolean floated = false;
    /**
     * Set only when the hint attribute is non-empty; it picks the label layout in init and the
     * branch taken in setText.
     */
    private boolean hasHint = false;
    private String hint;
    private FormHintTextView hintView;

    private FormContentTextView contentView;

    public DtSelectTextFormView(@NonNull Context context) {
        super(context);

        // The same lookups appear in each constructor because the final fields must be set there;
        // the values are whole pixels stored as floats.
        collapsedHeight = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);
        collapsedTextSize = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_text_size);
        expandedHeight = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_height);
        expandedTextSize = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_text_size);
        collapsedMarginTop = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_margin_top);
        expandedMarginTop = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_margin_top);

        mustFillSize = getResources().getDimensionPixelOffset(R.dimen.ui_common_image_must_fill_indicator_height_width);
        // Runs after the dimensions are set, because layout and animator setup read them; the base
        // class's own init has already applied the arrow direction inside super().
        init(null);
    }

    public DtSelectTextFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        collapsedHeight = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);
        collapsedTextSize = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_text_size);
        expandedHeight = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_height);
        expandedTextSize = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_text_size);
        collapsedMarginTop = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_margin_top);
        expandedMarginTop = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_margin_top);

        mustFillSize = getResources().getDimensionPixelOffset(R.dimen.ui_common_image_must_fill_indicator_height_width);

        init(attrs);
    }

    public DtSelectTextFormView(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        collapsedHeight = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);
        collapsedTextSize = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_text_size);
        expandedHeight = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_height);
        expandedTextSize = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_text_size);
        collapsedMarginTop = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_margin_top);
        expandedMarginTop = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_margin_top);

        mustFillSize = getResources().getDimensionPixelOffset(R.dimen.ui_common_image_must_fill_indicator_height_width);

        init(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.DtSelectTextFormView);

        // Only android:hint is read; a null or empty value leaves hasHint false and hint null.
        String hint = a.getString(R.styleable.DtSelectTextFormView_android_hint);
        a.recycle();
        if (null != hint && !TextUtils.isEmpty(hint)) {
            this.hasHint = true;
            this.hint = hint;
        }
    }

    private void init(AttributeSet attrs) {
        // Attributes come first because hasHint decides the label and mark layouts below.
        applyAttributes(attrs);

        applyLabelLayout();
        applyMustFillLayout();
        applyHint();

        // Animators come last, since they use the same dimensions and capture the label and mark
        // views, which must already be bound.
        setupAnimators();
    }

    private void setupAnimators() {
        final AbstractTextView label = getLabel();
        final DtRedAsteriskView mustFillView = getMustFillIndicator();
        // Vertical shift between the two label tops; collapsedMarginTop 20 and expandedMarginTop 8
        // give -12.
        final float transY = expandedMarginTop - collapsedMarginTop;
        // Ratio of text sizes: collapsed 16 and expanded 12 give 0.75, so the label is scaled
        // during the animation instead of being laid out again.
        final float scale = expandedTextSize / collapsedTextSize;
        // Shift that keeps the mark centered on the scaled label: with the numbers above,
        // collapsedHeight 40 and mustFillSize 10, the target is 8 + (30 - 10) / 2 = 18 and the
        // start is 20 + (40 - 10) / 2 = 35, a move of -17.
        final float mustFillTransY = expandedMarginTop + (collapsedHeight * scale - mustFillSize) / 2F
                - (collapsedMarginTop + (collapsedHeight - mustFillSize) / 2F);

        // Scaling from the top-left corner keeps the label's top edge where transY puts it; with
        // the default center pivot, scaling would also move it.
        label.setPivotX(0);
        label.setPivotY(0);

        // These names are only keys read back through getAnimatedValue, not object properties, so
        // they must match exactly; a missing key gives null and the Float unboxing throws.
        PropertyValuesHolder sIn = PropertyValuesHolder.ofFloat("scale", scale, 1);
        PropertyValuesHolder tyIn = PropertyValuesHolder.ofFloat("transY", transY, 0);
        PropertyValuesHolder sOut = PropertyValuesHolder.ofFloat("scale", 1, scale);
        PropertyValuesHolder tyOut = PropertyValuesHolder.ofFloat("transY", 0, transY);

        PropertyValuesHolder mfTyIn = PropertyValuesHolder.ofFloat("mustFillIndicatorTransY", mustFillTransY, 0);
        PropertyValuesHolder mfTyOut = PropertyValuesHolder.ofFloat("mustFillIndicatorTransY", 0, mustFillTransY);

        // Runs from the shifted, scaled state back to identity.
        resetAnimator = ValueAnimator.ofPropertyValuesHolder(sIn, tyIn, mfTyIn);
        resetAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        resetAnimator.setDuration(animationDuration);
        resetAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel snaps the label and mark to this animator's start values, the shifted,
                // scaled state.
                label.setTranslationY(transY);
                label.setScaleX(scale);
                label.setScaleY(scale);
                mustFillView.setTranslationY(mustFillTransY);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // All three values are applied on each frame; the local scale shadows the captured
                // one.
                label.setTranslationY((Float) animation.getAnimatedValue("transY"));
                float scale = (Float) animation.getAnimatedValue("scale");
                label.setScaleX(scale);
                label.setScaleY(scale);
                mustFillView.setTranslationY((Float) animation.getAnimatedValue("mustFillIndicatorTransY"));
            }
        });

        // Runs from identity to the shifted, scaled state, the mirror of resetAnimator.
        floatAnimator = ValueAnimator.ofPropertyValuesHolder(sOut, tyOut, mfTyOut);
        floatAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        floatAnimator.setDuration(animationDuration);
        floatAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel snaps back to identity, this animator's start values.
                label.setTranslationY(0);
                label.setScaleX(1);
                label.setScaleY(1);
                mustFillView.setTranslationY(0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        floatAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                label.setTranslationY((Float) animation.getAnimatedValue("transY"));
                float scale = (Float) animation.getAnimatedValue("scale");
                label.setScaleX(scale);
                label.setScaleY(scale);
                mustFillView.setTranslationY((Float) animation.getAnimatedValue("mustFillIndicatorTransY"));
            }
        });
    }

    private void applyHint() {
        // The hint view is shown from init on and only setText's hint branch hides it; without the
        // attribute, hint is null here.
        hintView.setText(hint);
        hintView.setVisibility(View.VISIBLE);
    }

    private void applyLabelLayout() {
        FormLabelTextView label = getLabel();
        // The existing params are edited in place; + 0.5F rounds positive pixel values to the
        // nearest integer, so 20.6 becomes 21.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) label.getLayoutParams();
        if (!hasHint) {
            lp.topMargin = (int) (collapsedMarginTop + 0.5F);
            lp.height = (int) (collapsedHeight + 0.5F);
            // Size is given in pixels because the dimensions were read as pixel offsets.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, collapsedTextSize);
        } else {
            lp.topMargin = (int) (expandedMarginTop + 0.5F);
            lp.height = (int) (expandedHeight + 0.5F);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandedTextSize);
        }
    }

    private void applyMustFillLayout() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getMustFillIndicator().getLayoutParams();

        if (!hasHint) {
            // Centers the mark on the label box: margin 20, height 40 and size 10 give 20 + 15 =
            // 35.
            lp.topMargin = (int) (collapsedMarginTop + (collapsedHeight - mustFillSize) / 2F + 0.5F);
        } else {
            lp.topMargin = (int) (expandedMarginTop + (expandedHeight - mustFillSize) / 2F + 0.5F);
        }
    }

    @Override
    protected AbstractTextView getLabelViewInParent() {
        return (AbstractTextView) findViewById(R.id.label_float);
    }

    @Override
    protected AbstractImageView getIndicatorInParent() {
        return (AbstractImageView) findViewById(R.id.av_arrow);
    }

    @Override
    protected AbstractImageView getMustFillIndicatorViewInParent() {
        return (AbstractImageView) findViewById(R.id.rav_must_fill);
    }

    @Override
    protected int getLayoutId() {
        return R.layout._ui_private_form_select_text_layout;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        contentView = (FormContentTextView) findViewById(R.id.content);
        hintView = (FormHintTextView) findViewById(R.id.hint);
    }

    protected void restoreLabel() {
        // Starts only when floated, so repeated calls don't restart the animation.
        if (floated) {
            resetAnimator.start();
            floated = false;
        }
    }

    protected void resetLabel() {
        restoreLabel();
        // The color changes at once, without waiting for the animation.
        getLabel().setTextColor(normalTextColor);
    }

    protected void focusLabel() {
        floatLabel();
        getLabel().setTextColor(focusedTextColor);
    }

    protected void floatLabel() {
        // Starts only when not floated, so a second call while floated changes nothing here.
        if (!floated) {
            floatAnimator.start();
            floated = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling a running animator fires its onAnimationCancel, which snaps the label and
        // mark to that animator's start values.
        if (null != resetAnimator && resetAnimator.isRunning()) {
            resetAnimator.cancel();
        }

        if (null != floatAnimator && floatAnimator.isRunning()) {
            floatAnimator.cancel();
        }
    }

    /**
     * 获取输入的内容
     */
    public String getText() {
        // Reads the content view whatever its visibility.
        return contentView.getText().toString();
    }

    /**
     * 按需设置输入的内容
     */
    public void setText(@NonNull String text) {
        contentView.setText(text);

        // Without a hint the label marks the empty state, so content visibility follows the label
        // animation.
        if (!hasHint) {
            if ("".equals(text)) {
                // The listener is removed right after the call, so it only acts on an animation
                // started inside resetLabel; if the label wasn't floated, nothing starts and the
                // content view keeps its visibility.
                resetAnimator.addListener(hideContentListener);
                resetLabel();
                resetAnimator.removeListener(hideContentListener);
            } else {
                // Same pattern for non-empty text; when the label is already floated, nothing
                // animates and only the focused color is applied.
                floatAnimator.addListener(showContentListener);
                this.focusLabel();
                floatAnimator.removeListener(showContentListener);
            }
        } else {
            if ("".equals(text)) {
                // With a hint the label stays put and the hint view stands in for empty content.
                contentView.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
            } else {

                contentView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Hides the content as soon as the reset animation starts.
     */
    private Animator.AnimatorListener hideContentListener = new Animator.AnimatorListener() {

        @Override public void onAnimationStart(Animator animation) {
            contentView.setVisibility(View.GONE);
        }

        @Override public void onAnimationEnd(Animator animation) {

        }

        @Override public void onAnimationCancel(Animator animation) {

        }

        @Override public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Shows the content as soon as the float animation starts.
     */
    private Animator.AnimatorListener showContentListener = new Animator.AnimatorListener() {

        @Override public void onAnimationStart(Animator animation) {
            contentView.setVisibility(View.VISIBLE);
        }

        @Override public void onAnimationEnd(Animator animation) {

        }

        @Override public void onAnimationCancel(Animator animation) {

        }

        @Override public void onAnimationRepeat(Animator animation) {
        }
    };

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The content view follows the row's enabled state, along with the arrow from the base
        // class.
        contentView.setEnabled(enabled);
    }
}
