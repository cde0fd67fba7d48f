/*
 * ViewPager that leaves a drag to a horizontal scroll child until the child is at an edge, then
 * takes the gesture for paging. canScroll records when a HorizontalScrollView is at its start or
 * end. dispatchTouchEvent runs before interception, compares move positions, and sets
 * shouldIntercept when the finger pushes past an edge already reached. onInterceptTouchEvent then
 * claims the event.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.lanvaza.utils.LogUtils;

public class CustomViewPager extends ViewPager {
    private boolean shouldIntercept = false;
    private boolean reachedEnd = false;
    /**
     * Starts true, so a rightward drag can be taken by the pager before any canScroll call has
     * recorded an edge.
     */
    private boolean reachedStart = true;
    private Float lastX;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    /**
     * Alternates between storing and using a position. Example: moves at x=100 and then x=80
     * return 0 and then -20, so only every second move gives a direction.
     */
    private float computeDeltaX(MotionEvent ev) {
        float dx = 0;
        if (lastX == null) {
            lastX = ev.getX();
            dx = 0;
            LogUtils.debug("CustomViewPager", "x_old==null");
        } else {
            dx = ev.getX() - lastX;
            lastX = null;
            LogUtils.debug("CustomViewPager", "x_old=null");
        }
        return dx;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // For a HorizontalScrollView it always returns true, so the base pager never pages over it
        // by itself. The end offset is child width minus view width, e.g. 900 - 300 = 600. Flags
        // are only ever set to true here.
        if (v instanceof HorizontalScrollView) {
            final HorizontalScrollView scroll = ((HorizontalScrollView) v);
            int paddingRight = 0;

            paddingRight = scroll.getChildAt(0).getWidth() - scroll.getWidth();
            int currentScroll = scroll.getScrollX();
            if (currentScroll == paddingRight) {
                reachedEnd = true;
            }
            if (currentScroll == 0) {
                reachedStart = true;
            }
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reset on every event, so interception is decided one event at a time.
        shouldIntercept = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = null;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = computeDeltaX(ev);
            // A leftward move (dx < 0) pages only if the child was at its end, and a rightward
            // move only if it was at its start. Either move clears the opposite flag.
            if (dx < 0) {
                if (reachedEnd) {
                    reachedEnd = false;
                    shouldIntercept = true;
                }
                reachedStart = false;
            } else if (dx > 0) {
                if (reachedStart) {
                    shouldIntercept = true;
                    reachedStart = false;
                }
                reachedEnd = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (shouldIntercept) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
