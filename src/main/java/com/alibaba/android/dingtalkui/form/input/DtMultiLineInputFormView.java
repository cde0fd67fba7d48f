/*
 * A multi-line input form row with a floating label: the label is scaled up while editing and when
 * the field holds text, and shrinks back when the field is left empty. Two value animators drive a
 * shared fraction between 0 (collapsed) and 1 (floated) through setAnimateFraction, which scales
 * the label and shifts the must-fill indicator. labelFloated records the target state so that
 * expandLabel and collapseLabel act only on a real change. The focus hooks inherited from the base
 * class call these methods and also switch the label colour.
 */
package com.alibaba.android.dingtalkui.form.input;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.privatewidget.FormAdjustableEditText;
import com.alibaba.android.dingtalkui.form.privatewidget.FormAlertTextView;
import com.alibaba.android.dingtalkui.widget.base.AbstractEditText;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

/**
 * 类描述：带Label的多行文本框输入类型的Form
 */

public class DtMultiLineInputFormView extends AbstractInputFormView {

    /**
     * These colours are read in field initializers, which run only after the superclass
     * constructor has returned.
     */
    private final int hintColor = getResources().getColor(R.color.ui_common_content_fg_color_alpha_88);
    private final int normalLabelColor = getResources().getColor(R.color.ui_common_level2_base_color);
    private final int focusLabelColor = getResources().getColor(R.color.ui_common_blue1_color);

    private final int animDuration = 100;
    /**
     * Set to the new state as soon as an animation starts, not when it ends, so a repeated call
     * during an animation does nothing.
     */
    private boolean labelFloated = false;

    // 动画
    private ValueAnimator floatDownAnimator;
    private ValueAnimator floatUpAnimator;

    // 动画端点值
    private float startScale;
    /**
     * The end scale is the ratio of the two label text sizes computed in initAnimators; the start
     * scale is always 1.
     */
    private float endScale;
    private float startTranslationY;
    private float endTranslationY;

    public DtMultiLineInputFormView(@NonNull Context context) {
        super(context);
        init();
    }

    public DtMultiLineInputFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DtMultiLineInputFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor, once the label and the must-fill indicator have been
     * bound.
     */
    private void init() {
        initAnimators();
    }

    @Override
    protected int getLayoutId() {
        return R.layout._ui_private_form_input_multi_line_layout;
    }

    @Override
    protected AbstractTextView getLabelViewInParent() {
        return (AbstractTextView) findViewById(R.id.label_float);
    }

    @Override
    protected AbstractEditText getEditTextInParent() {
        return (AbstractEditText) findViewById(R.id.input);
    }

    @Override
    protected AbstractTextView getAlertViewInParent() {
        return (AbstractTextView) findViewById(R.id.atv_alert);
    }

    @Override
    protected AbstractImageView getMustFillIndicatorViewInParent() {
        return (AbstractImageView) findViewById(R.id.rav_must_fill);
    }

    protected FormAdjustableEditText getEditText() {
        return (FormAdjustableEditText) editText;
    }

    protected FormAlertTextView getAlert() {
        return (FormAlertTextView) alertView;
    }

    @Override
    protected void cancelAnimations() {
        // 释放动画
        if (null != floatDownAnimator && floatDownAnimator.isRunning()) {
            // A cancelled animator is snapped to its end value, 0 for float-down and 1 for
            // float-up, so the views are not left part-way.
            floatDownAnimator.cancel();
            setAnimateFraction(0);
        }
        if (null != floatUpAnimator && floatUpAnimator.isRunning()) {
            floatUpAnimator.cancel();
            setAnimateFraction(1);
        }
    }

    @Override
    protected void disableEditing(boolean animate) {
        super.disableEditing(animate);
        int length = getEditText().getText().length();
        // An empty field brings the label back to its resting size in the hint colour. A field
        // with text keeps its label floated and only switches to the normal colour.
        if (length == 0) {
            // 输入内容为空
            collapseLabel(animate);
            labelView.setTextColor(hintColor);
        } else {
            labelView.setTextColor(normalLabelColor);
        }
    }

    @Override
    protected void onFocusEditor(boolean animate) {
        super.onFocusEditor(animate);
        // 更新Label动画
        expandLabel(animate);
        // Entering editing always floats the label and colours it with the focus colour.
        labelView.setTextColor(focusLabelColor);
    }

    /**
     * 让标签恢复成文本输入的样式
     *
     * @param animate 是否采用动画
     */
    protected void collapseLabel(boolean animate) {
        // 如果标签是浮起的，则让标签变为正常文本
        if (labelFloated) {
            // Without animation, the fraction is applied at once.
            if (animate) {
                floatDownAnimator.start();
            } else {
                setAnimateFraction(0);
            }
            labelFloated = false;
        }
    }

    /**
     * 让标签变为虚浮的Label
     *
     * @param animate 是否采用动画
     */
    protected void expandLabel(boolean animate) {
        // 如果标签不是浮起的，则让标签浮起
        if (!labelFloated) {
            // Without animation, the label jumps straight to full scale.
            if (animate) {
                floatUpAnimator.start();
            } else {
                setAnimateFraction(1);
            }
            labelFloated = true;
        }
    }

    /**
     * 初始化动画
     */
    protected void initAnimators() {

        final View label = getLabel();
        final View mustFillIndicator = getMustFillIndicator();

        final float maxFloatHeight = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);

        float collapsedTitleFontSize = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_text_size);
        float expandedTitleFontSize = getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_text_size);

        // Scale动画，文本通过缩放达到变大或者变小的效果
        startScale = 1.0f;
        // For example, with an expanded size of 12 px and a collapsed size of 16 px, endScale is
        // 0.75.
        endScale = expandedTitleFontSize / collapsedTitleFontSize;

        // 实际字体高度
        float titleFontHeight = maxFloatHeight * endScale;

        // 设置缩放起点，原点为View的左/上角
        label.setPivotX(0);
        // With the pivot at the top-left, the label grows right and down instead of around its
        // centre.
        label.setPivotY(0);

        // 浮起和收起的TranslationY
        startTranslationY = 0;
        // This equals -h(1-endScale)/2. With h = 40 px and endScale = 0.75, it gives -(40-30)/2 =
        // -5 px.
        endTranslationY = -(maxFloatHeight - titleFontHeight) / 2f;

        // Float-down runs the fraction from 1 to 0 and float-up from 0 to 1. Both feed the same
        // setAnimateFraction.
        floatDownAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("fraction", 1,
                0));
        floatDownAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        floatDownAnimator.setDuration(animDuration);
        floatDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue("fraction");
                setAnimateFraction(fraction);
            }
        });

        floatUpAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("fraction", 0,
                1));
        floatUpAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        floatUpAnimator.setDuration(animDuration);
        floatUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue("fraction");
                setAnimateFraction(fraction);
            }
        });
    }

    private void setAnimateFraction(float fraction) {
        // Fractions outside 0 to 1 are ignored, so only in-range values change the views.
        if (fraction > 1 || fraction < 0) {
            return;
        }

        View label = getLabel();
        View mustFillIndicator = getMustFillIndicator();

        // Linear interpolation: with endScale 0.75, a fraction of 0.5 gives 1 + 0.5 × (−0.25) =
        // 0.875.
        float scale = startScale + fraction * (endScale - startScale);
        label.setScaleX(scale);
        label.setScaleY(scale);

        // Only the must-fill indicator is translated, while the label is only scaled. With
        // endTranslationY = -5 and a fraction of 0.5, the indicator moves up by 2.5 px.
        mustFillIndicator.setTranslationY(fraction * (endTranslationY - startTranslationY));
    }
}
