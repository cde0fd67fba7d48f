/*
 * ViewPager that decides on each move event whether its parent may take the touch stream. It keeps
 * mostly horizontal drags for paging and releases mostly vertical ones to an enclosing scrollable.
 */
package com.lanvaza.lanvaza.organization.create;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以使用左右滑动手势的 ViewPager
 */
public final class DispatchTouchViewPager extends ViewPager {

    /**
     * Raw screen coordinates of the previous DOWN or MOVE event, and -1 before any touch.
     */
    private int lastX = -1;
    private int lastY = -1;

    public DispatchTouchViewPager(Context context) {
        super(context);
    }

    public DispatchTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getLastX() {
        return lastX;
    }

    public final void setLastX(int x) {
        lastX = x;
    }

    public final int getLastY() {
        return lastY;
    }

    public final void setLastY(int x) {
        lastY = x;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getRawY();
        int deltaX = 0;
        int deltaY = 0;
        // Only DOWN and MOVE change parent interception; other actions just reach super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = (int) x;
                lastY = (int) y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the previous event, not from DOWN. Moving from
                // (100,100) to (103,110) gives 3 < 10, so the parent may intercept; equal deltas
                // keep the pager's hold.
                deltaX += Math.abs((int) x - lastX);
                deltaY += Math.abs((int) y - lastY);
                if (deltaX < deltaY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = (int) x;
                lastY = (int) y;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
