package com.lanvaza.lanvaza.widget.behavior;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private ViewOffsetHelper offsetHelper;

    private int pendingTopOffset = 0;
    private int pendingLeftOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Let the parent lay it out by default
        layoutChild(parent, child, layoutDirection);

        // Create the helper, if needed
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(child);
        }

        // Records the laid-out position and reapplies the stored target, so a fresh layout pass
        // keeps any offset already set.
        offsetHelper.captureOffsets();

        // Now let's apply any pending offset
        if (pendingTopOffset != 0) {
            offsetHelper.setTopAndBottomOffset(pendingTopOffset);
            pendingTopOffset = 0;
        }
        if (pendingLeftOffset != 0) {
            offsetHelper.setLeftAndRightOffset(pendingLeftOffset);
            pendingLeftOffset = 0;
        }

        // Returning true tells CoordinatorLayout the child has been laid out, so the parent does
        // not lay it out again.
        return true;
    }

    /**
     * Lay out the given child with the parent.
     * <p>
     * Calls through to {@link CoordinatorLayout#onLayoutChild(View, int)} by default.
     *
     * @param parent The parent you should lay the child out with.
     * @param child  The child that this Behavior is assigned to.
     * @param layoutDirection The layout direction passed to the parent.
     */
    protected void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /**
     * Keeps a view offset by a target top and left amount relative to its laid-out position.
     */
    static class ViewOffsetHelper {

        private final View view;

        private int layoutTop;
        private int layoutLeft;
        private int targetTop;
        private int targetLeft;

        public ViewOffsetHelper(View paramView) {
            view = paramView;
        }

        public void captureOffsets() {
            layoutTop = view.getTop();
            layoutLeft = view.getLeft();
            applyOffsets();
        }

        private void applyOffsets() {
            // Moves by the gap between the current and wanted offset. For example, with layoutTop
            // 100, current top 130 and targetTop 50, it moves by 20 to reach 150, so repeated
            // calls don't add up.
            ViewCompat.offsetTopAndBottom(view, targetTop - (view.getTop() - layoutTop));
            ViewCompat.offsetLeftAndRight(view, targetLeft - (view.getLeft() - layoutLeft));
        }

        public boolean setTopAndBottomOffset(int offset) {
            // An unchanged value moves nothing and returns false.
            if (targetTop != offset) {
                targetTop = offset;
                applyOffsets();
                return true;
            }
            return false;
        }

        public boolean setLeftAndRightOffset(int offset) {
            if (targetLeft != offset) {
                targetLeft = offset;
                applyOffsets();
                return true;
            }
            return false;
        }
    }
}
