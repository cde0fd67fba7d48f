/*
 * The base edit text for form fields. It strips the underline and padding, sets the level1 text
 * color, the content text size and top-start gravity, and starts out unable to take focus. Touches
 * reach normal editing only once the view has focus, so other code must make it focusable and
 * focus it before the user can type.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractEditText;

/**
 * 表单输入框
 *
 */
public class FormEditText extends AbstractEditText {
    public FormEditText(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
        // The size comes in raw pixels from a dimension resource, so setTextSize applies no
        // further unit scaling.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelOffset(R.dimen.ui_common_text_content_text_size));
        setFocusable(false);
        setFocusableInTouchMode(false);
        setBackgroundDrawable(null); // remove underline
        setPadding(0, 0, 0, 0); // remove border padding

        // top start gravity
        setGravity(Gravity.TOP | Gravity.START);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hasFocus()) {
            return super.onTouchEvent(event);
        }
        // Returning false while unfocused leaves the touch unhandled, so it passes to the parent
        // views instead of placing a cursor.
        return false;
    }

    public FormEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FormEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
