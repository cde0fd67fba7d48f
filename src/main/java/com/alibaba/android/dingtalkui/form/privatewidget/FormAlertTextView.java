/*
 * A caption text view preset for form alerts, with red text on an alert background color. Both are
 * applied after the parent constructor, so they replace values from XML attributes.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.text.font.DtCaptionTextView;

/**
 * 表单警示文本视图, 红色字, 警示背景色
 */
public class FormAlertTextView extends DtCaptionTextView {
    public FormAlertTextView(Context context) {
        super(context);
        initStyle();
    }

    private void initStyle() {
        // Called last in every constructor; the text and background colors can still be changed
        // afterwards through the normal setters.
        setTextColor(getResources().getColor(R.color.ui_common_red1_color));
        setBackgroundColor(getResources().getColor(R.color.ui_common_util_alert_bg_color));
    }

    public FormAlertTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public FormAlertTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }
}
