/*
 * A single-line form input whose label rests inside the field and floats to a scaled position when
 * the editor takes focus; a must-fill indicator moves with the label, and a clear button appears
 * while the focused editor holds text. All label and indicator motion goes through
 * setAnimateFraction. Fraction 0 is the resting (collapsed) layout and 1 is the floated (expanded)
 * one. initAnimators fills the endpoint fields that setAnimateFraction reads, and labelFloated
 * records which endpoint the view is at or heading to. Hint presence selects every margin and
 * endpoint, so setHint rebuilds them whenever that presence flips. The overridden hooks
 * onFocusEditor, onEditTextChanged and disableEditing drive the label color, the float state and
 * the clear button.
 */
package com.alibaba.android.dingtalkui.form.input;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.privatewidget.FormAlertTextView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormFixedEditText;
import com.alibaba.android.dingtalkui.widget.base.AbstractEditText;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;
import com.alibaba.android.dingtalkui.widget.image.DtDeleteImageButton;

/**
 * 单行输入文本框
 */
public class DtSingleLineInputFormView extends AbstractInputFormView {
    /**
     * Label text colors: level1 for an empty disabled field, level2 for a disabled field with
     * text, blue while focused.
     */
    private int level1Color = getResources().getColor(R.color.ui_common_level1_base_color);
    private int level2Color = getResources().getColor(R.color.ui_common_level2_base_color);
    private int blueColor = getResources().getColor(R.color.ui_common_blue1_color);

    /**
     * Resting label top margins without and with a hint. initAnimators measures the float travel
     * from these.
     */
    private final int labelMarginTop = getResources()
            .getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_margin_top_in_single_line_input_non_hint);
    private final int labelMarginTopWithHint = getResources()
            .getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_margin_top_in_single_line_input_with_hint);

    private final int maxLines = 100;

    /**
     * Clear button bottom margins, chosen by updateClearButtonMargin according to hint presence.
     */
    private final int clearMarginBottom = getResources()
            .getDimensionPixelOffset(R.dimen.ui_private_clear_button_margin_bottom_in_single_line_input_non_hint);
    private final int clearMarginBottomWithHint = getResources()
            .getDimensionPixelOffset(R.dimen.ui_private_clear_button_margin_bottom_in_single_line_input_with_hint);

    /**
     * Endpoints written by initAnimators and read by setAnimateFraction. The translation starts
     * are 0 and the scale start is 1.
     */
    private float labelTranslationStart, labelTranslationEnd,
            labelStartScale, labelEndScale,
            mustFillStartOffset, mustFillEndOffset;

    /**
     * Becomes true when expandLabel runs and false when collapseLabel runs, at the moment an
     * animation starts rather than when it ends.
     */
    private boolean labelFloated = false;
    /**
     * Mirrors the clear button's visibility, so updateClearButtonVisibility touches the view only
     * when the wanted state changes.
     */
    private boolean clearButtonShown = false;

    private ValueAnimator expandAnimator, collapseAnimator;
    private DtDeleteImageButton clearButton;
    private View.OnClickListener clearClickListener;

    public DtSingleLineInputFormView(@NonNull Context context) {
        super(context);
        // Runs after the parent constructor and needs clearButton already bound by bindViews,
        // because initListeners dereferences it.
        initListeners();
    }

    public DtSingleLineInputFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public DtSingleLineInputFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    private void updateLabelMargin(boolean hasHint) {
        // The label keeps this resting margin in both states; the floated position is reached only
        // through translationY and scale.
        ViewGroup.MarginLayoutParams labelLayoutParams = (ViewGroup.MarginLayoutParams) getLabel().getLayoutParams();
        if (hasHint) {
            labelLayoutParams.topMargin = labelMarginTopWithHint;
        } else {
            labelLayoutParams.topMargin = labelMarginTop;
        }
        getLabel().setLayoutParams(labelLayoutParams);

        // MustFillIndicator Y offset
        final int labelHeight = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);
        ViewGroup.MarginLayoutParams mustFillLayoutParams = (ViewGroup.MarginLayoutParams) getMustFillIndicator().getLayoutParams();
        int mustFillHeightWidth = getResources()
                .getDimensionPixelOffset(R.dimen.ui_common_image_must_fill_indicator_height_width);
        // Centers the indicator on the resting label. With a label height of 20 px, an indicator
        // of 8 px and a top margin of 16 px, this gives 16 + (10 - 4) = 22.
        mustFillLayoutParams.topMargin = labelLayoutParams.topMargin + (int) (labelHeight / 2 - mustFillHeightWidth / 2 + 0.5f);
        getMustFillIndicator().setLayoutParams(mustFillLayoutParams);
    }

    private void setAnimateFraction(float fraction) {
        // Out-of-range values are dropped rather than clamped, so the views keep the last frame
        // that was applied.
        if (fraction > 1 || fraction < 0) {
            return;
        }
        final View labelView = getLabel();
        final View indicatorView = getMustFillIndicator();

        // Translation is relative to the resting layout. With a start of 0 it is just end ×
        // fraction; an end of -12 px at fraction 0.5 gives -6 px.
        float labelTranslationY = (labelTranslationEnd - labelTranslationStart) * fraction;
        labelView.setTranslationY(labelTranslationY);

        // Scale moves linearly from 1 toward labelEndScale, so an end of 0.75 gives 0.875 half
        // way. It pivots on the top-left corner set in initAnimators.
        float labelScale = labelStartScale + (labelEndScale - labelStartScale) * fraction;
        labelView.setScaleX(labelScale);
        labelView.setScaleY(labelScale);

        float indicatorTranslationY = (mustFillEndOffset - mustFillStartOffset) * fraction;
        indicatorView.setTranslationY(indicatorTranslationY);
    }

    private void initListeners() {
        // Applies the hint-dependent layout once at construction; setHint repeats these same three
        // steps when hint presence changes.
        updateLabelMargin(hasHint);
        initAnimators(hasHint);
        updateClearButtonMargin(hasHint);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is emptied before the optional external listener runs, so that listener
                // sees a cleared field; v is the clear button.
                getEditText().setText("");
                if (clearClickListener != null) {
                    clearClickListener.onClick(v);
                }
            }
        });
    }

    private void updateClearButtonMargin(boolean hasHint) {
        // Without a hint the edit text stays GONE until onFocusEditor shows it, so an unfocused
        // empty field shows only the label.
        ViewGroup.MarginLayoutParams clearLayoutParams = (ViewGroup.MarginLayoutParams) clearButton.getLayoutParams();

        if (hasHint) {
            // with hint: show the edit text and use clearMarginBottomWithHint as bottomMargin
            getEditText().setVisibility(VISIBLE);
            clearLayoutParams.bottomMargin = clearMarginBottomWithHint;
        } else {
            // without hint: hide the edit text and use clearMarginBottom as bottomMargin
            getEditText().setVisibility(GONE);
            clearLayoutParams.bottomMargin = clearMarginBottom;
        }
        clearButton.setLayoutParams(clearLayoutParams);
    }

    private void updateClearButtonVisibility() {
        // The button is wanted only while the editor is both focused and non-empty; an unfocused
        // field with text keeps it hidden.
        boolean currentHasInput = getEditText().hasFocus() && !TextUtils.isEmpty(editText.getText().toString());
        if (currentHasInput == clearButtonShown) {
            return;
        }
        clearButtonShown = currentHasInput;
        if (currentHasInput) {
            clearButton.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(GONE);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The cast requires the R.id.bt_clear view in getLayoutId's layout to be a
        // DtDeleteImageButton.
        clearButton = (DtDeleteImageButton) findViewById(R.id.bt_clear);
    }

    @Override
    protected void disableEditing(boolean changed) {
        super.disableEditing(changed);
        // empty text: collapse the label and use the level 1 color
        if (getEditText().getText().length() == 0) {
            labelView.setTextColor(level1Color);
            collapseLabel(changed);
        } else {
            // With text, the label keeps its floated position and only dims to level2.
            labelView.setTextColor(level2Color);
        }
        // The flag is reset together with hiding the button, so the next
        // updateClearButtonVisibility compares against the real state.
        clearButtonShown = false;
        clearButton.setVisibility(GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout._ui_private_form_input_single_line_layout;
    }

    /**
     * Casts the inherited alertView; this fails if that view is not a FormAlertTextView.
     */
    protected FormAlertTextView getAlert() {
        return (FormAlertTextView) this.alertView;
    }

    /**
     * Each of these lookups returns the view with a fixed id from
     * _ui_private_form_input_single_line_layout.
     */
    @Override
    protected AbstractTextView getAlertViewInParent() {
        return findViewById(R.id.atv_alert);
    }

    /**
     * Casts the inherited editText; this fails if that view is not a FormFixedEditText.
     */
    protected FormFixedEditText getEditText() {
        return (FormFixedEditText) this.editText;
    }

    @Override
    protected AbstractEditText getEditTextInParent() {
        return findViewById(R.id.input);
    }

    @Override
    protected AbstractTextView getLabelViewInParent() {
        return findViewById(R.id.label_float);
    }

    @Override
    protected AbstractImageView getMustFillIndicatorViewInParent() {
        return findViewById(R.id.rav_must_fill);
    }

    @Override
    protected void onEditTextChanged(Editable content) {
        super.onEditTextChanged(content);
        // Runs after the parent's handling, re-evaluating the clear button on every text change.
        updateClearButtonVisibility();
    }

    @Override
    protected void cancelAnimations() {
        // Cancelling leaves the label at a mid-way fraction, so each cancelled animator is snapped
        // to its end fraction, the state labelFloated already holds.
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            collapseAnimator.cancel();
            setAnimateFraction(0f);
        }
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
            setAnimateFraction(1f);
        }
    }

    @Override
    protected void onFocusEditor(boolean haveAnimate) {
        // Shown before the parent's focus handling, because no-hint mode leaves the edit text
        // GONE.
        getEditText().setVisibility(VISIBLE);
        super.onFocusEditor(haveAnimate);
        // Floats the label (a no-op if it is already floated) and colors it blue; disableEditing
        // later switches it to level1 or level2.
        expandLabel(haveAnimate);
        labelView.setTextColor(blueColor);
        updateClearButtonVisibility();
    }

    protected void collapseLabel(boolean haveAnimate) {
        // The flag flips as soon as the collapse starts, so a repeated call, even during a running
        // animation, returns here.
        if (!labelFloated) {
            return;
        }
        if (haveAnimate) {
            // The animated path runs fraction 1 to 0 over 100 ms; the immediate path jumps
            // straight to the resting layout.
            collapseAnimator.start();
        } else {
            setAnimateFraction(0f);
        }
        labelFloated = false;
    }

    protected void expandLabel(boolean haveAnimate) {
        if (labelFloated) {
            return;
        }
        if (haveAnimate) {
            expandAnimator.start();
        } else {
            setAnimateFraction(1f);
        }
        labelFloated = true;
    }

    protected void initAnimators(boolean hasHint) {
        float labelHeight = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);
        float labelCollapseTextSize = getResources()
                .getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_text_size);
        float labelExpandTextSize = getResources()
                .getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_text_size);

        // Both the resting and the floated top margins depend on hint presence, and their
        // difference is the label's vertical travel.
        float labelCollapseMarginTop;
        if (hasHint) {
            labelCollapseMarginTop = labelMarginTopWithHint;
        } else {
            labelCollapseMarginTop = labelMarginTop;
        }

        float labelExpandMarginTop;
        if (hasHint) {
            labelExpandMarginTop = getResources()
                    .getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_margin_top_in_single_line_input_with_hint);
        } else {
            labelExpandMarginTop = getResources()
                    .getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_margin_top_in_single_line_input_non_hint);
        }

        labelTranslationStart = 0;
        // Example: a floated margin of 4 px and a resting margin of 16 px give an end translation
        // of -12 px, moving the label up.
        labelTranslationEnd = labelExpandMarginTop - labelCollapseMarginTop;
        labelStartScale = 1f;
        // Ratio of floated to resting text size, for example 12 / 16 = 0.75. The label is scaled
        // rather than resized, so its layout height stays labelHeight.
        labelEndScale = labelExpandTextSize / labelCollapseTextSize;
        float newLabelExpandHeight = labelHeight * labelEndScale;

        View labelView = getLabel();
        // A top-left pivot keeps the label's left and top edges fixed while it scales, so only
        // translationY moves it vertically.
        labelView.setPivotX(0);
        labelView.setPivotY(0);

        // keep the indicator vertically centered on the label in both states
        float mustFillHeightWidth = getResources().getDimensionPixelOffset(R.dimen.ui_common_image_must_fill_indicator_height_width);
        mustFillStartOffset = 0;
        // The difference between the indicator's centered top in the floated and resting states.
        // With label height 20, scale 0.75, indicator 8, floated margin 4 and resting margin 16:
        // (15 − 8) / 2 + 4 − ((20 − 8) / 2 + 16) = 7.5 − 22 = −14.5 px.
        mustFillEndOffset = (newLabelExpandHeight - mustFillHeightWidth) / 2 + labelExpandMarginTop
                - ((labelHeight - mustFillHeightWidth) / 2 + labelCollapseMarginTop);

        // Each call replaces both animators. The name fraction is only a key for getAnimatedValue;
        // no object property is animated.
        collapseAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("fraction", 1f, 0f));
        collapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        collapseAnimator.setDuration(100);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAnimateFraction((Float) animation.getAnimatedValue("fraction"));
            }
        });

        expandAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("fraction", 0f, 1f));
        expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        expandAnimator.setDuration(100);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAnimateFraction((Float) animation.getAnimatedValue("fraction"));
            }
        });
    }

    @Override
    public void setHint(String hint) {
        // Compares hint presence before and after the parent updates hasHint; changing only the
        // hint text leaves layout and animators untouched.
        boolean oldHasHint = hasHint;
        super.setHint(hint);
        if (oldHasHint != hasHint) {
            // Running animators are settled before initAnimators replaces them, so no old animator
            // keeps writing frames afterwards.
            cancelAnimations();
            updateLabelMargin(hasHint);
            initAnimators(hasHint);
            updateClearButtonMargin(hasHint);
        }
    }

    public void setOnClearButtonClickListener(View.OnClickListener listener) {
        // Optional, and null removes it. It is called after the clear button empties the text.
        clearClickListener = listener;
    }
}
