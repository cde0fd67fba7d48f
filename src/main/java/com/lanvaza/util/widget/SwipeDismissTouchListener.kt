/*
 * Lets the user drag a view sideways and on release either slides it off screen or animates it
 * back. ACTION_DOWN records where and when the touch began. ACTION_MOVE shifts translationX by the
 * finger's travel. ACTION_UP compares that translation with a threshold, which is the screen width
 * times a fraction. Down and move return false, so the view's own handling still runs.
 */
package com.lanvaza.util.widget

import android.animation.ObjectAnimator
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.FloatRange
import app.util.DensityUtil

class SwipeDismissTouchListener(
    @FloatRange(from = 0.0, to = 1.0) dismissFraction: Float,
    private val dismissCallback: (() -> Unit)?
) : View.OnTouchListener {

    private var downX = 0f
    private var downTime: Long = 0L
    /**
     * A fraction outside 0..1 is replaced by 0.3 in init.
     */
    private var dismissFraction = dismissFraction
    private var dismissThreshold = 0f
    private var viewWidth = 0f
    private var restoreDuration: Long = 300
    private var dismissDuration: Long = 200

    init {
        if (dismissFraction < 0 || dismissFraction > 1)
            this.dismissFraction = 0.3f
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Computed only on the first touch and from the screen width, not the view width.
                // For example, 1080 px × 0.3 gives a threshold of 324 px.
                if (dismissThreshold == 0f) {
                    viewWidth = DensityUtil.getScreenWidth(v.context).toFloat()
                    dismissThreshold = viewWidth * dismissFraction
                }
                downX = event.rawX
                downTime = SystemClock.elapsedRealtime()
                false
            }

            MotionEvent.ACTION_UP -> {
                val currentTime = SystemClock.elapsedRealtime()
                val translation = v.translationX
                // A release within 200 ms that moved less than 20 px counts as a tap. It returns
                // false, so the view still handles it as a click.
                if (currentTime - downTime < 200 && Math.abs(translation) < 20)
                    false
                else {
                    if (Math.abs(translation) > dismissThreshold) {
                        // swipe dismiss
                        val dismissAnimator = ObjectAnimator.ofObject(
                                v, View.TRANSLATION_X,
                                null, translation, if (translation > 0f) viewWidth else viewWidth * -1f)
                        dismissAnimator.duration = dismissDuration
                        dismissAnimator.start()
                        dismissCallback?.invoke()
                    } else {
                        // restore
                        val restoreAnimator = ObjectAnimator.ofObject(
                                v, View.TRANSLATION_X,
                                null, translation, 0f)
                        restoreAnimator.interpolator = DecelerateInterpolator()
                        restoreAnimator.duration = restoreDuration
                        restoreAnimator.start()
                    }
                    true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Uses raw screen coordinates, so the offset stays correct while the view itself
                // moves.
                v.translationX = event.rawX - downX
                false
            }

            MotionEvent.ACTION_CANCEL -> {
                // Gesture taken away mid-swipe: bring the view back to its resting position.
                val restoreAnimator = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, v.translationX, 0f)
                restoreAnimator.interpolator = DecelerateInterpolator()
                restoreAnimator.duration = restoreDuration
                restoreAnimator.start()
                false
            }

            else -> false
        }
    }
}
