/*
 * LinearLayout whose onTouchEvent always returns true, so it consumes any touch its children leave
 * unhandled instead of passing it up to its parent. The listener setters only delegate to the base
 * class.
 */
package com.lanvaza.lanvaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class NoTouchLinearLayout extends LinearLayout {
    public NoTouchLinearLayout(Context context) {
        super(context);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    /**
     * Skipping the base handling means no press, click or long-click processing runs for this view
     * itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
