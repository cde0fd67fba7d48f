/*
 * Swipe-to-refresh layout that, once a touch has moved vertically further than the system touch
 * slop, asks its parent to stop intercepting for the rest of the gesture. Interception for this
 * view itself is still left to the base class.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class DrawerSwipeRefreshLayout extends SwipeRefreshLayout {

    private float downY;
    private int touchSlop;

    public DrawerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                // Example: with a 16px slop, a 10px move leaves the parent free to intercept,
                // while a 20px move blocks it.
                if (Math.abs(moveY - downY) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

}
