/*
 * A base class for labelled text-input form rows: subclasses supply the layout's edit text and
 * alert view, and this class wires focus, click and text listeners onto them. Tapping the row
 * enters editing. Losing focus leaves editing and, when checking is enabled, shows or hides the
 * alert. Typing hides an alert that is showing. Subclasses extend onFocusEditor, disableEditing
 * and onEditTextChanged, which are marked CallSuper, so the focusability handling here always runs
 * alongside their label updates.
 */
package com.alibaba.android.dingtalkui.form.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.AbstractFormView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormLabelTextView;
import com.alibaba.android.dingtalkui.widget.base.AbstractEditText;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;
import com.alibaba.android.dingtalkui.widget.image.DtRedAsteriskView;

import com.alibaba.android.dingtalkui.utils.DensityUtil;

/**
 * 类描述：Input开头的View的父类，用于统一抽取和处理相关View的属性和行为
 */

public abstract class AbstractInputFormView extends AbstractFormView {

    /**
     * 文本输入框
     */
    protected AbstractEditText editText;
    /**
     * 警示文字
     */
    protected AbstractTextView alertView;
    /**
     * 在开启文本检查的情况下，文本不合法后的提示文字
     */
    protected String alertMessage;

    /**
     * 标记是否有Hint，提供给子类使用
     */
    protected boolean hasHint = false;
    /**
     * 标记是否开启文本检查，提供给子类使用
     */
    protected boolean textCheckEnabled = false;

    /**
     * Lets onEditTextChanged skip hideAlert when no alert is visible.
     */
    private boolean alertShown = false;

    public AbstractInputFormView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public AbstractInputFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AbstractInputFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Invoked from onDetachedFromWindow so that running animators stop once the view leaves the
     * window.
     */
    protected abstract void cancelAnimations();

    protected abstract AbstractEditText getEditTextInParent();

    protected abstract AbstractTextView getAlertViewInParent();

    /**
     * editText must already have been assigned by bindViews before this runs, since both the
     * attribute setters and the listener registration below dereference it.
     */
    private void init(AttributeSet attrs) {
        // 设置自定义属性
        applyAttributes(attrs);
        // 设置点击事件为编辑
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the whole row asks for an animated entry into editing.
                onFocusEditor(true);
            }
        });
        // 监听编辑器焦点变化
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onEditTextFocusChange(hasFocus);
            }
        });
        // 监听输入文字变化
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged is used, so the alert reacts once the edit has been
                // applied.
                onEditTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        editText = getEditTextInParent();
        alertView = getAlertViewInParent();
    }

    private void applyAttributes(AttributeSet attrs) {
        // The values are read into locals and the TypedArray is recycled before any setter runs.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractInputFormView);
        String hint = ta.getString(R.styleable.AbstractInputFormView_android_hint);
        // -1 marks the attribute as absent, so the edit text keeps its own input type unless the
        // layout sets one.
        int inputType = ta.getInt(R.styleable.AbstractInputFormView_android_inputType, -1);
        String digits = ta.getString(R.styleable.AbstractInputFormView_android_digits);
        ta.recycle();
        if (hint != null) {
            setHint(hint);
        }
        if (inputType != -1) {
            setInputType(inputType);
        }
        if (digits != null) {
            setDigits(digits);
        }
    }

    public void setDigits(@NonNull String digits) {
        // Input is limited to the characters in the digits string; for example "0123456789" allows
        // only numerals.
        editText.setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    /**
     * 是否可用
     *
     * @param enabled 是否可用
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        alertView.setEnabled(enabled);
    }

    @CallSuper
    protected void disableEditing(boolean animate) {
        // The cursor is moved to the start and focus is dropped before focusability is turned off.
        // The field then cannot take focus again by touch until onFocusEditor makes it focusable.
        editText.setSelection(0);
        editText.clearFocus();

        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    @CallSuper
    protected void onEditTextChanged(Editable s) {
        if (alertShown) {
            hideAlert();
        }
    }

    public void setHint(String hint) {
        // Null and empty hints are treated alike: the edit text gets an empty hint and hasHint
        // becomes false.
        if (TextUtils.isEmpty(hint)) {
            editText.setHint("");
            hasHint = false;
        } else {
            editText.setHint(hint);
            hasHint = true;
        }
    }

    protected FormLabelTextView getLabel() {
        return (FormLabelTextView) labelView;
    }

    protected DtRedAsteriskView getMustFillIndicator() {
        return (DtRedAsteriskView) mustFillIndicator;
    }

    /**
     * 设置输入类型
     *
     * @param inputType 输入类型
     */
    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    /**
     * 设置文本内容
     *
     * @param text 文本内容
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        // The text is set while editing is briefly enabled, then resetFocus leaves editing without
        // animation. The field ends up unfocusable, and subclass hooks see a focus-then-disable
        // sequence.
        focusEditor();
        editText.setText(text);
        resetFocus();
    }

    /**
     * 获得文本内容
     *
     * @return 文本内容
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setTextCheckListener(String alertMessage, TextCheckListener checkListener) {
        // The message is stored for onEditTextFocusChange, which shows it when the text fails the
        // check on focus loss.
        this.alertMessage = alertMessage;
        textCheckEnabled = true;
    }

    /**
     * 重置焦点
     */
    public void resetFocus() {
        // Leaves editing without animation, with the same effect as a non-animated disableEditing.
        disableEditing(false);
    }

    public void showAlert(String alertMessage) {
        alertShown = true;
        // The text is set before the view becomes visible, and hideAlert clears it again, so a
        // hidden alert never keeps stale text.
        alertView.setText(alertMessage);
        alertView.setVisibility(VISIBLE);
    }

    public void hideAlert() {
        alertShown = false;
        alertView.setText("");
        alertView.setVisibility(GONE);
    }

    /*
     * 编辑器获取焦点，进入编辑模式
     */
    public void focusEditor() {
        onFocusEditor(false);
    }

    @CallSuper
    protected void onFocusEditor(boolean animate) {
        // Focusability is restored before requestFocus because disableEditing turned it off, and
        // an unfocusable view cannot take focus. The cursor is then placed after the last
        // character.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    @CallSuper
    protected void onEditTextFocusChange(boolean hasFocus) {
        // On losing focus, editing is closed with animation first, then the optional text check
        // decides between showing and hiding the alert.
        if (!hasFocus) {
            disableEditing(true);
            if (textCheckEnabled) {
                if (!isTextValid()) {
                    showAlert(alertMessage);
                } else {
                    hideAlert();
                }
            }
        } else {
            // On gaining focus, the soft keyboard is opened for the edit text.
            DensityUtil.showSoftInput(getContext(), editText);
        }
    }

    private boolean isTextValid() {
        getText();
        throw null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Animations are cancelled after the superclass has handled detachment.
        super.onDetachedFromWindow();
        // 释放动画
        cancelAnimations();
    }

    public interface TextCheckListener {

    }
}
