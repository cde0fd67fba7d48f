/*
 * Lets the user drag content downward by scrolling the parent view group, then on release animates
 * it either back to rest or, past a threshold, nearly all the way off the bottom. The touch
 * handlers record the down and last raw Y, and move events shift the parent with scrollBy.
 * ACTION_UP picks one of two scroller animations, and computeScroll feeds the scroller's positions
 * to the parent each frame. The parent and the height are captured in onLayout, so a layout pass
 * must run before any touch arrives. When the off-screen scroll ends, computeScroll starts a
 * scroll back to zero.
 */
package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class DragToBottomFinishLayout extends RelativeLayout {

    /**
     * Set through setIsWantInterceptEvent; while false, onInterceptTouchEvent never takes a move
     * away from the children.
     */
    private boolean isWantInterceptEvent;
    private int downY;

    private ViewGroup parentView;
    private long touchSlop;
    private Scroller scroller;

    private int lastY;

    private boolean finishPending;

    private int layoutHeight;

    public DragToBottomFinishLayout(Context context) {
        super(context);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public DragToBottomFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragToBottomFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 执行滚动出屏幕的事件
     */
    private void scrollOutAndFinish() {
        // Example: height 1200 and parent scrollY -150 give 1050, so the scroll runs from -150 by
        // -1049 to -1199 over 1050 ms, stopping one pixel short of the full height.
        int currentScrollY = layoutHeight + parentView.getScrollY();
        scroller.startScroll(0, parentView.getScrollY(), 0, -currentScrollY + 1, Math.abs(currentScrollY));
        postInvalidate();
    }


    /**
     * 滚动回原位
     */
    private void scrollBack() {
        // The duration is the distance in pixels taken as milliseconds, e.g. scrollY -300 returns
        // to 0 over 300 ms.
        int currentScrollY = parentView.getScrollY();
        scroller.startScroll(0, parentView.getScrollY(), 0, -currentScrollY, Math.abs(currentScrollY));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset also returns true on the frame that completes the scroll, which is
        // when isFinished becomes true and the pending off-screen scroll is followed by
        // scrollBack.
        if(scroller.computeScrollOffset()) {
            parentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            if(finishPending && scroller.isFinished()) {
                scrollBack();
                finishPending = false;
            }

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Both start from the raw screen Y, so later moves are measured independently of
                // this view shifting as the parent scrolls.
                downY = lastY = (int) ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int moveDistance = (int) ev.getRawY();
                // The gesture is taken only for a downward move from the down point larger than
                // the touch slop; upward moves and small jitter stay with the children.
                if(isWantInterceptEvent && moveDistance - downY > touchSlop) {
                    return true;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Cached only when the bounds change; the touch and scroll code dereferences
            // parentView, so it is null until the first layout.
            parentView = (ViewGroup) getParent();
            layoutHeight = getHeight();

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) event.getRawY();
                // A finger moving down gives a negative diffY, and a negative scrollBy pushes the
                // parent's content down, e.g. lastY 500 to currentY 520 scrolls by -20.
                int diffY = lastY - currentY;
                lastY = currentY;
                int moveDistance = currentY - downY;
                // Follows the finger only while it is at or below its down point; lastY is still
                // updated above, so coming back below that point does not cause a jump.
                if(moveDistance >= 0) {
                    parentView.scrollBy(0, diffY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 向下拖动超过高度的 1/12 时滚出屏幕，否则回到原位
                if(parentView.getScrollY() <= -layoutHeight / 12) {
                    finishPending = true;
                    scrollOutAndFinish();
                } else {
                    scrollBack();
                    finishPending = false;
                }
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }


    public void setIsWantInterceptEvent(boolean isWantInterceptEvent) {
        this.isWantInterceptEvent = isWantInterceptEvent;
    }

    public interface OnFinishListener {

    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
    }
}
