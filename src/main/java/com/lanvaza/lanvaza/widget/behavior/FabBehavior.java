/*
 * Slides a floating button out below the screen edge when nested content scrolls down, and back
 * when it scrolls up. Visibility serves as state: a finished hide sets INVISIBLE, and show sets
 * VISIBLE before animating, so onNestedScroll picks its branch from getVisibility. The animating
 * flag, set by the hide listener, stops a second hide from starting mid-slide.
 */
package com.lanvaza.lanvaza.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class FabBehavior extends CoordinatorLayout.Behavior {

    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    private static final Long duration = 200L;

    /**
     * True only between the start of a hide animation and its end or cancel; show never changes
     * it.
     */
    private boolean animating = false;

    public FabBehavior(Context context, AttributeSet attrs) {
    }

    /**
     * Visibility is set before animating so the slide back is seen. Clearing the listener stops a
     * pending hide listener from setting INVISIBLE when this animation ends.
     */
    private void show(View view) {
        view.setVisibility(View.VISIBLE);
        ViewCompat.animate(view)
                .translationY(0)
                .setInterpolator(interpolator)
                .setDuration(duration)
                .withLayer()
                .setListener(null)
                .start();
    }

    /**
     * Moves the view down by its height plus its bottom margin so it clears the edge: a 56-high
     * button with a 16 margin moves 72.
     */
    private void hide(View view) {
        int bottomMargin = getBottomMargin(view);
        ViewCompat.animate(view)
                .translationY(view.getHeight() + bottomMargin)
                .setInterpolator(interpolator)
                .setDuration(duration)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animating = false;
                        // INVISIBLE is what lets a later upward scroll take the show branch,
                        // while still receiving nested scroll. A
                        // cancelled hide stays VISIBLE though partly moved.
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        animating = false;
                    }
                })
                .start();
    }

    /**
     * Returns 0 when the layout params carry no margins.
     */
    private int getBottomMargin(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            return m.bottomMargin;
        }
        return 0;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Hide needs a VISIBLE view that is not already hiding. Because show sets VISIBLE at once,
        // only the first upward event after a finished hide starts it.
        if ((dyConsumed > 0) && !animating && child.getVisibility() == View.VISIBLE) {
            hide(child);
        } else if ((dyConsumed < 0) && child.getVisibility() != View.VISIBLE) {
            show(child);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts a scroll only when the axes value is exactly the vertical flag, unless the base
        // class accepts it.
        return (nestedScrollAxes == 2) || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }
}
