/*
 * Helpers that map a progress status code to a tint colour and apply it. setStatusIcon tints an
 * ImageView, and inflateProgressLabel adds a label with the task's latest progress text and a
 * tinted icon to a given layout. Both go through getStatusColor, so codes 1, 2 and 3 map to red,
 * yellow and blue in one place, and any other code maps to transparent.
 */
package com.lanvaza.lanvaza.progressInfo

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import com.lanvaza.model.Task
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.todo.R

object ProgressInfoUi {

    @ColorInt
    private fun getStatusColor(context: Context, status: Int): Int {
        return ContextCompat.getColor(
            context, when (status) {
                1 -> {
                    R.color.tb_color_red
                }
                2 -> {
                    R.color.todo_color_yellow_fb
                }
                3 -> {
                    R.color.tb_color_blue
                }
                else -> {
                    android.R.color.transparent
                }
            }
        )
    }

    @JvmStatic
    fun inflateProgressLabel(context: Context, inflateTargetLayout: ViewGroup, argument: Task) {
        val fieldConfg = argument.sceneFieldConfig
        // Nothing is added unless the task has a scene config with progress enabled and also has a
        // latest progress.
        if (fieldConfg != null && fieldConfg.isProgressEnabled && argument.latestProgress != null) {
            // The destructuring is by position: the second component is the display text and the
            // fifth is the status, so reordering the class's properties would change what these
            // read.
            val (_, displayText, _, _, status) = argument.latestProgress
            // attachToRoot is false, so the view can be filled in before addView below.
            val layout = LayoutInflater.from(context).inflate(
                com.lanvaza.todo.R.layout.item_progress_info_info_text,
                inflateTargetLayout,
                false
            ) as TextView
            layout.text = displayText
            val progressDrawable = ContextCompat.getDrawable(context, R.drawable.ic_execute)
            // mutate keeps the tint from spreading to other users of the same drawable resource.
            progressDrawable?.let {
                DrawableCompat.setTint(
                    it.mutate(),
                    getStatusColor(
                        context,
                        status
                    )
                )
            }
            // The icon is placed on the start side, which flips in right-to-left layouts.
            layout.setCompoundDrawablesRelativeWithIntrinsicBounds(
                progressDrawable,
                null,
                null,
                null
            )
            inflateTargetLayout.addView(layout)
        }

    }

    @JvmStatic
    fun setStatusIcon(statusIcon: ImageView, progressInfo: ProgressInfo) {
        val context = statusIcon.context
        // A single-colour tint list, so every view state gets the same status colour.
        ImageViewCompat.setImageTintList(
            statusIcon,
            ColorStateList.valueOf(getStatusColor(context, progressInfo.status))
        )
    }

}
