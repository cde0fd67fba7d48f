/*
 * A footnote text view for form hint text, colored with ui_common_content_fg_color_alpha_56 after
 * the parent constructor, so this color replaces one from XML attributes.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.text.font.DtFootnoteTextView;

/**
 * 表单提示文本视图
 */
public class FormFootnoteTextView extends DtFootnoteTextView {
    public FormFootnoteTextView(Context context) {
        super(context);
        initStyle();
    }

    private void initStyle() {
        // Called at the end of every constructor; later setTextColor calls can still override it.
        setTextColor(getResources().getColor(R.color.ui_common_content_fg_color_alpha_56));
    }

    public FormFootnoteTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public FormFootnoteTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }
}
