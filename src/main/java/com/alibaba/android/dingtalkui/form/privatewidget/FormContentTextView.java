/*
 * A body text view that shows a form field's content on one line in the content text color. Each
 * constructor applies this style after the parent's own setup.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.text.font.DtBodyTextView;

/**
 * 表单内容显示的TextView, 只有一行的文本标签视图
 *
 */
public class FormContentTextView extends DtBodyTextView {
    public FormContentTextView(Context context) {
        super(context);
        initStyle();
    }

    private void initStyle() {
        // Forces a single line regardless of XML attributes, so longer content is not wrapped onto
        // further lines.
        setSingleLine();
        setTextColor(getResources().getColor(R.color.ui_common_text_content_text_color));
    }

    public FormContentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public FormContentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }
}
