/*
 * Maps a task priority's color string to drawable and color resources for display. A null info, a
 * null color or an unmatched name falls through to each function's else branch.
 */
package com.lanvaza.lanvaza.task

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lanvaza.lanvaza.R
import com.lanvaza.model.TaskPriorityRenderInfo

object TaskPriorityHelper {
    @DrawableRes
    @JvmStatic
    fun getPriorityDrawable(info: TaskPriorityRenderInfo?): Int {
        return when (info?.color) {
            "red" -> R.drawable.ic_task_filter_priority_high_red
            "orange" -> R.drawable.ic_task_filter_priority_medium_yellow
            else -> R.drawable.ic_task_filter_priority_normal_blue
        }
    }

    @ColorRes
    @JvmStatic
    fun getPriorityColor(info: TaskPriorityRenderInfo?): Int {
        return when (info?.color) {
            "red" -> R.color.tb_color_error_red
            "orange" -> R.color.tb_color_warning_yellow
            else -> R.color.tb_color_primary_white
        }
    }

    @JvmStatic
    fun getPriorityIcon(info: TaskPriorityRenderInfo?): Int {
        // Unlike the other two functions, this one also matches "green" and "blue", and any other
        // value maps to the none icon rather than the normal one.
        return when (info?.color) {
            "red" -> R.drawable.rd_priority_high_filled
            "orange" -> R.drawable.rd_priority_medium_filled
            "green" -> R.drawable.rd_priority_low_filled
            "blue" -> R.drawable.rd_priority_normal_filled
            else -> R.drawable.rd_priority_none_filled
        }
    }
}
