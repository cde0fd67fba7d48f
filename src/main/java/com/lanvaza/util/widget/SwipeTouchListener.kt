/*
 * Lets a view be dragged sideways with the finger. On release it either slides the view off-screen
 * and calls onSwipe, or eases it back to zero offset. The distance needed, threshold, is the
 * screen width times ratio and is worked out on the first touch.
 */
package com.lanvaza.util.widget

import android.animation.ObjectAnimator
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.FloatRange
import app.util.DensityUtil

/**
 * A ratio outside 0 to 1 is replaced with 0.3 in init.
 */
class SwipeTouchListener(@param:FloatRange(from = 0.0, to = 1.0) private var ratio: Float,
                         private val onSwipe: (() -> Unit)?) : View.OnTouchListener {
    private var width: Float = 0.toFloat()
    /**
     * Zero means the threshold is not computed yet; a 1080 px screen with ratio 0.3 gives 324.
     */
    private var threshold: Float = 0.toFloat()
    private var downX: Float = 0.toFloat()
    private var resetDuration = 300L

    private var downTime: Long = 0L

    private var swipeDuration = 200L

    init {
        if (ratio < 0 || ratio > 1) {
            ratio = 0.3f
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The screen width needs a context, which is first available here.
                if (threshold == 0f) {
                    width = DensityUtil.getScreenWidth(v.context).toFloat()
                    threshold = width * ratio
                }
                downX = event.rawX
                downTime = SystemClock.elapsedRealtime()
            }
            // Raw screen coordinates are used, so moving the view does not shift the reference
            // point.
            MotionEvent.ACTION_MOVE -> v.translationX = event.rawX - downX
            // A cancelled gesture snaps back at once, without animation.
            MotionEvent.ACTION_CANCEL -> v.translationX = 0f
            MotionEvent.ACTION_UP -> {
                val currTime = SystemClock.elapsedRealtime()
                val curX = v.translationX
                // A release under 200 ms and under 20 px counts as a tap and is not consumed.
                if (currTime - downTime < 200 && Math.abs(curX) < 20) return false
                if (Math.abs(curX) > threshold) {
                    val animator = ObjectAnimator.ofObject(
                            v, View.TRANSLATION_X, null, curX, if (curX > 0) width else width * -1
                    )
                    animator.duration = swipeDuration
                    animator.start()
                    // Runs as the slide-out starts, not when it ends.
                    onSwipe?.invoke()
                } else {
                    val animator = ObjectAnimator.ofObject(
                            v, View.TRANSLATION_X, null, curX, 0f
                    )
                    animator.interpolator = DecelerateInterpolator()
                    animator.duration = resetDuration
                    animator.start()
                }
                return true
            }
        }
        // Move and up events reach this listener only if the view's own handling consumes the down
        // event.
        return false
    }
}
