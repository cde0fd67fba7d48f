/*
 * Colors a pie-shaped status icon by a progress status code. inflateProgress appends a text cell
 * for a task's latest progress, and tintStatusIcon tints an existing ImageView. Both go through
 * colorForStatus, so both places show the same color for the same status.
 */
package com.lanvaza.lanvaza.progressInfo

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat

import com.lanvaza.model.Task
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.lanvaza.R

object ProgressInfoViewHelper {

    /**
     * Returns a resolved color int: 1 gives purple, 2 red and 3 green. Any other value, such as 0,
     * gives transparent, which makes the icon invisible.
     */
    private fun colorForStatus(context: Context, status: Int) = ContextCompat.getColor(context, when (status) {
        1 -> R.color.app_portal_div_purple
        2 -> R.color.app_portal_div_red
        3 -> R.color.app_portal_div_green
        else -> android.R.color.transparent
    })

    @JvmStatic
    fun inflateProgress(context: Context, inflateTargetLayout: ViewGroup, argument: Task) {
        val fieldConfig = argument.sceneFieldConfig
        // Adds nothing unless the field config exists, progress is enabled and a latest progress
        // is present; in every other case the target layout is left as it was.
        if (fieldConfig != null && fieldConfig.isProgressEnabled && argument.latestProgress != null) {
            // The destructuring takes the second component as the title and the fifth as the
            // status.
            val (_, title, _, _, status) = argument.latestProgress
            val component = LayoutInflater.from(context).inflate(R.layout.cell_progress_info, inflateTargetLayout, false) as TextView
            component.text = title
            val statusIcon = ContextCompat.getDrawable(context, R.drawable.ic_line_status_pie)?.also {
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // drawables loaded from the same resource.
                DrawableCompat.setTint(it.mutate(), colorForStatus(context, status))
            }
            // The icon goes on the start side, which is the left in left-to-right layouts.
            component.setCompoundDrawablesRelativeWithIntrinsicBounds(statusIcon, null, null, null)
            inflateTargetLayout.addView(component)
        }
    }

    @JvmStatic
    fun tintStatusIcon(statusIcon: ImageView, progressInfo: ProgressInfo) {
        val context = statusIcon.context
        ImageViewCompat.setImageTintList(statusIcon, ColorStateList.valueOf(colorForStatus(context, progressInfo.status)))
    }
}
