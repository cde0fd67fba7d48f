/*
 * Password field built on RightDrawableEditText. Tapping the first right-hand icon switches the
 * text between hidden and visible and swaps between the two eye drawables. Tapping the second icon
 * clears the field.
 */
package com.lanvaza.account.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.lanvaza.account.R;

/**
 * 密码输入框
 * <p>
 * 具有密码是否可见的按钮
 */
public class PassWordEditText extends RightDrawableEditText {

    /**
     * Shown while the password is visible; icEyeFill is shown while it is hidden. A null drawable
     * leaves no right icon.
     */
    private Drawable icEyeFillBlue;
    private Drawable icEyeFill;

    public PassWordEditText(Context context) {
        super(context);
        initView();
    }

    public PassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PassWordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        icEyeFillBlue = ContextCompat.getDrawable(getContext(), R.drawable.account_ic_eye_fill_blue);
        icEyeFill = ContextCompat.getDrawable(getContext(), R.drawable.account_ic_eye_fill);
    }

    //控制隐藏显示密码的按钮
    @Override
    void onRightFirstDrawableClicked() {
        Drawable rightDrawable;
        // Only this exact type counts as hidden; any other input type, including one with extra
        // flags, falls to the else branch and becomes a hidden password.
        if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            rightDrawable = icEyeFillBlue;
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            rightDrawable = icEyeFill;
        }

        // Password input types make Android use a monospace font, so the default typeface is set
        // again to keep the text looking the same in both states.
        setTypeface(Typeface.DEFAULT);
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        }
        // The parent's setRightFirstDrawableVisible later remembers this drawable as the first
        // icon.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
        // Puts the cursor back at the end after the input type change.
        setSelection(getText().length());
    }

    @Override
    void onRightSecondDrawableClicked() {
        this.setText("");
    }
}
