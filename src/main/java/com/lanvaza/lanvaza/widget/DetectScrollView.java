/*
 * A NestedScrollView that records whether the user is idle, touching or scrolling, based on the
 * touch events it receives. Every event is still passed on to the normal scrolling behaviour. On
 * each scroll change it also computes how far the last child's bottom lies below the visible area.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class DetectScrollView extends NestedScrollView {
    // 0 = idle, 1 = touched, 2 = scrolling
    private int touchState = 0;


    public interface OnScrollListener {
    }


    public DetectScrollView(Context context) {
        super(context);
    }

    public DetectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetectScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener l) {
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = this.getChildAt(this.getChildCount() - 1);
        // The distance from the bottom of the last child to the bottom of the visible window. For
        // example, a bottom of 2000, height of 800 and scrollY of 1200 give 0, which means
        // scrolled to the end.
        int diff = (view.getBottom() - (this.getHeight() + this.getScrollY()));
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down sets 1, move and scroll set 2, and up and cancel reset to 0. Any other action, such
        // as a secondary pointer going down, leaves the state unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                touchState = 2;
                break;
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
            case MotionEvent.ACTION_SCROLL:
                touchState = 2;
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
        }
        // Every event is forwarded to the parent class, so recording the state never consumes or
        // blocks scrolling.
        return super.onTouchEvent(event);
    }
}
