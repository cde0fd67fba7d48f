/*
 * Hides and reveals a bottom bar: it slides the bar down by its own height when nested content
 * scrolls down, and back to zero when the content scrolls up or stops. It also keeps a Snackbar
 * and a FloatingActionButton clear of the bar. Those siblings are captured as side effects of
 * layoutDependsOn. One shared ViewPropertyAnimatorCompat drives the slide, and its per-frame
 * listener rewrites the bottom margins of the captured Snackbar and FAB from the bar's current
 * translation. A layout listener on each new Snackbar adds the Snackbar's visible height to the
 * FAB margin, so the FAB stays above both views.
 */
package com.lanvaza.lanvaza.widget.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

public class BottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * LinearOutSlowInInterpolator is shared by every instance and is applied only once, when the
     * animator is first built.
     */
    private static final Interpolator interpolator = new LinearOutSlowInInterpolator();

    private int tabLayoutId;
    private TabLayout tabLayout;
    private ViewPropertyAnimatorCompat animator;
    private boolean hidden = false;
    private int dependentHeight = -1;
    private boolean fabMarginRecorded = false;
    private float snackbarMargin = 0;
    private float fabMarginBottom = 0;
    /**
     * The FAB's bottom margin as first seen; later FAB margins are always computed from it rather
     * than from the current margin, so repeated updates do not add up.
     */
    private float fabBaseMargin = 0;
    /**
     * Visible height of the Snackbar, set by its layout listener and added to the FAB margin so
     * the FAB also clears the Snackbar.
     */
    private float snackbarOffset = 0;

    private static final Long duration = 300L;
    private boolean animationEnabled = true;

    private Snackbar.SnackbarLayout snackbarLayout;
    private FloatingActionButton fab;

    public BottomNavigationBehavior() {
    }

    /**
     * Slides the bar to the given translation; when animateForScroll is false the duration is zero
     * and the move is immediate. The early return happens only when animation is disabled and
     * force is false.
     */
    private void animateTranslationY(V view, int translationY, boolean force, boolean animateForScroll) {
        if (!animationEnabled && !force) {
            return;
        }

        configureAnimator(view, animateForScroll);
        animator.translationY(translationY).start();
    }

    /**
     * The animator is built once per behavior and bound to the first view passed in. Later calls
     * only reset the duration and cancel the running animation, so a new target replaces a
     * half-done slide instead of queuing behind it.
     */
    private void configureAnimator(V view, boolean animate) {
        if (animator == null) {
            animator = ViewCompat.animate(view);
            animator.setDuration(animate ? duration : 0);
            animator.setUpdateListener(new ViewPropertyAnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(View view) {
                    if (snackbarLayout != null) {
                        if (snackbarLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            // Keeps the Snackbar resting on the visible part of the bar: for a bar
                            // 56 high translated 20 down, the margin is 36.
                            snackbarMargin = view.getMeasuredHeight() - view.getTranslationY();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbarLayout.getLayoutParams();
                            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, (int) snackbarMargin);
                            snackbarLayout.requestLayout();
                        }
                    }

                    if (fab != null) {
                        if (fab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
                            // For a base of 16, a bar at translation 0 and a Snackbar offset of
                            // 48, the margin is 64; as the bar slides down, the margin shrinks by
                            // the same amount.
                            fabMarginBottom = fabBaseMargin - view.getTranslationY() + snackbarOffset;
                            params2.setMargins(params2.leftMargin, params2.topMargin, params2.rightMargin, (int) fabMarginBottom);
                            fab.requestLayout();
                        }
                    }
                }
            });
            animator.setInterpolator(interpolator);
        } else {
            animator.setDuration(animate ? duration : 0);
            animator.cancel();
        }
    }

    private TabLayout findTabLayout(View parent) {
        if (tabLayoutId == 0) {
            return null;
        }

        return (TabLayout) parent.findViewById(tabLayoutId);
    }

    /**
     * A direction of -1 reveals the bar (translation 0) and 1 hides it (translation equal to the
     * view height). The hidden flag makes repeated events in the same direction do nothing, so a
     * long scroll starts only one animation.
     */
    private void onScrollDirectionChanged(V view, int direction) {
        if (direction == -1 && hidden) {
            hidden = false;
            animateTranslationY(view, 0, false, true);
        } else if (direction == 1 && !hidden) {
            hidden = true;
            animateTranslationY(view, view.getHeight(), false, true);
        }
    }

    /* Behavior */

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        // Works as a hook: each sibling CoordinatorLayout asks about is checked and captured here,
        // and the base answer is returned unchanged.
        updateSnackbar(child, dependency);
        updateFab(dependency);
        return super.layoutDependsOn(parent, child, dependency);
    }

    public void updateFab(View dependency) {
        if (dependency != null && dependency instanceof FloatingActionButton) {
            fab = (FloatingActionButton) dependency;
            // Only the first FAB margin seen is kept as the base, since later margins have already
            // been rewritten by this behavior.
            if (!fabMarginRecorded && (dependency.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                fabMarginRecorded = true;
                ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) dependency.getLayoutParams();
                fabBaseMargin = params2.bottomMargin;
            }
        }
    }

    public void updateSnackbar(View child, View dependency) {
        if (dependency != null && dependency instanceof Snackbar.SnackbarLayout) {
            // Compared by identity so each Snackbar instance gets just one layout listener,
            // however often this is called for it.
            boolean newSnackbar = snackbarLayout != dependency;
            snackbarLayout = (Snackbar.SnackbarLayout) dependency;
            if (newSnackbar) snackbarLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (fab != null && fab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
                        // bottom minus getY is the Snackbar height less its translation: a 48-high
                        // Snackbar still translated 48 gives 0, and a fully shown one gives 48.
                        snackbarOffset = bottom - view.getY();
                        fabMarginBottom = fabBaseMargin - child.getTranslationY() + snackbarOffset;
                        params2.setMargins(params2.leftMargin, params2.topMargin, params2.rightMargin, (int) fabMarginBottom);
                        fab.requestLayout();
                    }
                }
            });
            if (dependentHeight == -1)
                dependentHeight = dependency.getHeight();
            // Same formula as the per-frame update, applied at once so a newly seen Snackbar
            // starts above the bar before any slide runs.
            int marginBottom = (int) (child.getMeasuredHeight() - child.getTranslationY());
            if (dependency.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dependency.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, marginBottom);
                dependency.requestLayout();
            }
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);

        // The lookup searches inside the child and stops once it finds a TabLayout; while the id
        // is 0, findTabLayout returns null, so the lookup repeats on every layout.
        if (tabLayout == null && tabLayoutId != -1) {
            tabLayout = findTabLayout(child);
        }

        return handled;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Positive dyConsumed hides the bar and negative dyConsumed shows it.
        if (dyConsumed < 0) {
            onScrollDirectionChanged(child, -1);
        } else if (dyConsumed > 0) {
            onScrollDirectionChanged(child, 1);
        } else {
            // if it's idle => See if we need to adjust the visibility and do not hide it if not
            if (hidden) {
                onScrollDirectionChanged(child, -1);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts a scroll whose axes value is exactly the vertical flag; otherwise it defers to
        // the base class.
        return (nestedScrollAxes == 2) || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }
}
