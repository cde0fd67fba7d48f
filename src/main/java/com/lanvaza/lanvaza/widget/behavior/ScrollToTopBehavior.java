/*
 * Slides its child up with consumed nested scroll and back down with reverse scroll. The child's
 * total shift is kept between zero and minus its height.
 */
package com.lanvaza.lanvaza.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollToTopBehavior extends CoordinatorLayout.Behavior<View> {

    int scrollOffset = 0;
    boolean offsetChanged = false;

    public ScrollToTopBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollContent(View v, int scroll) {
        int old = scrollOffset;
        scrollOffset -= scroll;
        scrollOffset = Math.min(scrollOffset, 0);
        // The offset stays between minus the height and 0. For a 100-high view at 0, a scroll of
        // 30 gives -30 and moves it up 30; a further 90 clamps at -100 and moves it only 70.
        scrollOffset = Math.max(scrollOffset, -v.getHeight());
        // offsetChanged records whether this call moved the view at all.
        if (old == scrollOffset) {
            offsetChanged = false;
            return;
        }
        v.offsetTopAndBottom(scrollOffset - old);
        offsetChanged = true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts nested scroll on any axis; only dyConsumed is used afterward.
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        scrollContent(child, dyConsumed);
    }
}
