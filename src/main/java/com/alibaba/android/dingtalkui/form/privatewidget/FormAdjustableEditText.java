/*
 * A FormEditText that only changes the hint color, applied after the parent constructor so it
 * replaces any hint color given in XML attributes.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;

/**
 * 可调节输入控件, 提示文字有专门的颜色
 *
 */
public class FormAdjustableEditText extends FormEditText {


    public FormAdjustableEditText(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Runs after FormEditText's own private setup, so the two setups never override each
        // other.
        setHintTextColor(getResources().getColor(R.color.ui_common_text_edit_adjustable_hint_text_color));
    }

    public FormAdjustableEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FormAdjustableEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
