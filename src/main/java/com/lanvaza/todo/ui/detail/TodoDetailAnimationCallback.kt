/*
 * Animates the bottom-sheet indicator while the sheet slides and finishes the activity once the
 * sheet is hidden. onSlide maps the upper half of the slide to a 0 to 1 progress that stretches
 * the indicator to its parent's height, fades its image, flattens its top corners and fades in the
 * close view.
 */
package com.lanvaza.todo.ui.detail

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanvaza.utils.KeyboardUtils
import app.util.DensityUtil

class TodoDetailAnimationCallback(
        var activity: Activity,
        var imgIndicator: ImageView,
        var imgClose: View) : BottomSheetBehavior.BottomSheetCallback() {

    var imgIndicatorHeight = 0
    var parentViewHeight = 0
    var previous: Float = -1f
    var corners = -1f
    var cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    override fun onSlide(view: View, slideOffset: Float) {
        // Offsets below 0.5 clamp to 0; for example, 0.75 gives (0.75 - 0.5) / 0.5 = 0.5.
        var positionOffset = (slideOffset - 0.5f) / 0.5f
        when {
            positionOffset > 1 -> positionOffset = 1f
            positionOffset < 0 -> positionOffset = 0f
        }
        if (previous == positionOffset) {
            return
        }
        previous = positionOffset;
        // Heights are measured on first use and read again while still zero, since the views may
        // not be laid out yet.
        if (parentViewHeight <= 0) {
            parentViewHeight = (imgIndicator.parent as View).measuredHeight
        }
        if (imgIndicatorHeight <= 0) {
            imgIndicatorHeight = imgIndicator.measuredHeight
        }
        var indicator = imgIndicator.background.mutate() as? GradientDrawable
        if (indicator != null && corners < 0) {
            corners = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                indicator.cornerRadii?.get(0) ?: indicator.cornerRadius
            } else {
                DensityUtil.dp(imgIndicator.context, 10f).toFloat()
            }
        }
        imgIndicator.apply {
            // Height grows linearly, so a 20 px indicator in a 200 px parent at 0.5 becomes 20 +
            // 180 * 0.5 = 110.
            layoutParams.height = (imgIndicatorHeight + (parentViewHeight - imgIndicatorHeight) * positionOffset).toInt()
            requestLayout()
        }
        // Alpha falls from 255 to 0, and at 0.5 it is 255 - 127 = 128.
        imgIndicator.drawable.mutate().alpha = 255 - (255 * positionOffset).toInt()
        (corners - corners * positionOffset).let {
            // Only entries 0 to 3, the top-left and top-right radius pairs, shrink toward zero,
            // and the bottom corners stay at 0.
            cornerRadii[0] = it
            cornerRadii[1] = it
            cornerRadii[2] = it
            cornerRadii[3] = it
            indicator?.cornerRadii = cornerRadii
        }
        imgClose.alpha = positionOffset
    }

    override fun onStateChanged(view: View, newState: Int) {
        if (BottomSheetBehavior.STATE_HIDDEN == newState) {
            KeyboardUtils.hideKeyboard(activity)
            activity.finish()
            return
        }
    }

}
