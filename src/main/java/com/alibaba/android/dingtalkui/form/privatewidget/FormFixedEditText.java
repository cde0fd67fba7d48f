/*
 * A FormEditText forced to one line with a level4 hint color. It inherits the unfocusable start
 * and the top-start gravity from FormEditText.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;

/**
 * 输入框，单行，文本左对齐，提示文字有专门的颜色
 *
 */
public class FormFixedEditText extends FormEditText {


    public FormFixedEditText(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        // Applied after FormEditText's setup, so single-line mode and the hint color are layered
        // on top of it.
        setSingleLine();
        setHintTextColor(getResources().getColor(R.color.ui_common_level4_base_color));
    }


    public FormFixedEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FormFixedEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
