/*
 * Immutable menu entry that pairs a menu type with its display name and icon; it is Serializable,
 * so it can be put in an Intent or Bundle extra.
 */
package com.lanvaza.lanvaza.task.uimodel

import androidx.annotation.DrawableRes
import java.io.Serializable

data class TaskMenuItem(
        val menuType: MenuType, // 菜单类型
        val name: String, // 菜单名字
        @DrawableRes val drawableRes: Int // 菜单图标
) : Serializable
