/*
 * Spins a four-ball drawable, set as the view background, one full turn per second while the view
 * is attached and visible. One rotation animator is created lazily by startAnimation, and
 * stopAnimation cancels and drops it, so each restart builds a new one that begins at 0 degrees.
 */
package com.alibaba.android.dingtalkui.widget.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.dingtalkui.R;

public class DtLoadingViewWithFourBalls extends AppCompatImageView {

    public DtLoadingViewWithFourBalls(Context context) {
        this(context, null);
    }

    public DtLoadingViewWithFourBalls(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the background is set once for every creation
     * path.
     */
    public DtLoadingViewWithFourBalls(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFourBallBackground();
    }

    private void setFourBallBackground() {
        setBackgroundResource(R.drawable.dtpulltorefreshlayout_four_ball_large);
    }

    private ObjectAnimator rotationAnimator;

    private void stopAnimation() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    private void startAnimation() {
        if (rotationAnimator == null) {
            // Animating the view's own rotation turns the whole view, background included, around
            // its default center pivot.
            rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setDuration(1000);
            rotationAnimator.setRepeatCount(Animation.INFINITE);
            rotationAnimator.start();
        } else if (!rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also fires when an ancestor's visibility changes; only the reported
        // visibility is checked, so hiding an ancestor stops the spin.
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }
}
