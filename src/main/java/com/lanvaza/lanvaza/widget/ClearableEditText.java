/*
 * An edit text whose first right-side drawable empties the field when tapped. The second
 * right-side drawable has no action here.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ClearableEditText extends RightDrawableEditText {

    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void onRightFirstDrawableClicked() {
        setText("");
    }

    @Override
    void onRightSecondDrawableClicked() {

    }

}
