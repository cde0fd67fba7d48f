/*
 * Pins its child just above an AHBottomNavigation sibling, matching the bar's x and placing the
 * child's bottom on the bar's top edge. It repositions the child each time CoordinatorLayout
 * reports that the bar changed, so the child follows the bar as it slides.
 */
package com.lanvaza.lanvaza.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

public class BottomShadowBehavior extends CoordinatorLayout.Behavior {

    public BottomShadowBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomShadowBehavior() {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AHBottomNavigation;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        float x = dependency.getX();
        // With the bar at y 1000 and a child 8 high, the child goes to 992.
        float y = dependency.getY() - child.getHeight();

        child.setX(x);
        child.setY(y);

        return super.onDependentViewChanged(parent, child, dependency);
    }
}
