/*
 * Animator listener that, when the animation ends, sets the owning FollowerManageActivity's expand
 * panel to GONE; collapsePanel attaches it after animating the panel's height down to zero.
 */
package com.lanvaza.lanvaza.follower;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AnimationHideListener extends AnimatorListenerAdapter {
    private final FollowerManageActivity activity;

    AnimationHideListener(FollowerManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.expandPanel.setVisibility(View.GONE);
    }
}
