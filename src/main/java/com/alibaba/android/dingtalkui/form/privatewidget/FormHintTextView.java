/*
 * A single-line body text view for hint text, colored with ui_common_content_fg_color_alpha_28.
 * The style is applied at the end of each constructor, so it overrides XML attributes.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.text.font.DtBodyTextView;

/**
 * 表单提示文字的TextView, 只有一行的文本视图
 *
 */
public class FormHintTextView extends DtBodyTextView {
    public FormHintTextView(Context context) {
        super(context);
        initStyle();
    }

    private void initStyle() {
        // Keeps long hints on a single line rather than wrapping them.
        setSingleLine();
        setTextColor(getResources().getColor(R.color.ui_common_content_fg_color_alpha_28));
    }

    public FormHintTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public FormHintTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

}
