/*
 * A body text view for a form field's title. It is given the level1 text color at the end of each
 * constructor, so that color replaces any color set through XML attributes.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.text.font.DtBodyTextView;

/**
 * 默认显示的字段-表单输入控件的标题, 设置为深色
 *
 */
public class FormLabelTextView extends DtBodyTextView {

    /**
     * label的TAG
     */
    private final String labelTag = "Level1LabelTextView";

    public FormLabelTextView(Context context) {
        super(context);
        initStyle();
    }

    private void initStyle() {
        // The same level1 color resource that the single-line input view uses for an empty
        // disabled label.
        setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
    }

    public FormLabelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public FormLabelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }
}
