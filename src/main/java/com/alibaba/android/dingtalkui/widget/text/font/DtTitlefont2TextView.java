/*
 * Text view identical to AbstractTextView except that its default-gravity hook also applies the
 * ui_common_titlefont2_text_style text appearance; all three constructors forward unchanged to the
 * superclass.
 */
package com.alibaba.android.dingtalkui.widget.text.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

public class DtTitlefont2TextView extends AbstractTextView {

    public DtTitlefont2TextView(Context context) {
        super(context);
    }

    public DtTitlefont2TextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DtTitlefont2TextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Super runs first, so this style overrides any text attributes the base hook already set.
     */
    @Override
    protected void applyDefaultGravity() {
        super.applyDefaultGravity();
        setTextAppearance(getContext(), R.style.ui_common_titlefont2_text_style);
    }
}
