/*
 * Maps the color string in a task's priority render info to drawable and color resource IDs
 * through three independent lookups. A null info or a null color falls through to each function's
 * else branch.
 */
package com.lanvaza.lanvaza.task

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lanvaza.account.R
import com.lanvaza.model.TaskPriorityRenderInfo

/**
 * Task 优先级颜色与图标映射器。
 *
 * 根据 Task 优先级呈现信息（[TaskPriorityRenderInfo]）将优先级
 * 映射为对应的色彩资源和图标资源 ID，供 UI 层在展示优先级时使用。
 */
object PriorityColorMapper {

    /** 根据优先级渲染信息返回对应的优先级图标资源 ID */
    @JvmStatic
    @DrawableRes
    fun getPriorityIconRes(info: TaskPriorityRenderInfo?): Int {
        // Only "orange" and "red" get a visible icon. Any other value, including null, yields the
        // transparent drawable.
        return when (info?.color) {
            "orange" -> R.drawable.ic_yellow
            "red" -> R.drawable.ic_red
            else -> R.drawable.ic_transparent
        }
    }

    /** 根据优先级渲染信息返回对应的优先级颜色资源 ID */
    @JvmStatic
    @ColorRes
    fun getPriorityColorRes(info: TaskPriorityRenderInfo?): Int {
        // Any unmatched color falls back to the primary white color resource.
        return when (info?.color) {
            "red" -> R.color.tb_color_priority_red
            "orange" -> R.color.tb_color_priority_orange
            else -> R.color.tb_color_primary_white
        }
    }

    /** 根据优先级颜色字符串返回对应的旗帜填充图标资源 ID */
    @JvmStatic
    fun getPriorityFlagIcon(info: TaskPriorityRenderInfo?): Int {
        // "grey", unknown and null colors all share the same "none" flag icon.
        return when (info?.color) {
            "blue" -> R.drawable.filter_priority_low
            "grey" -> R.drawable.filter_priority_none
            "green" -> R.drawable.filter_priority_medium
            "orange" -> R.drawable.filter_priority_high
            "red" -> R.drawable.filter_priority_urgent
            else -> R.drawable.filter_priority_none
        }
    }
}
