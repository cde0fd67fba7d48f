/*
 * Serializable holder for one menu entry: an id, a label, an optional description, drawable and
 * colour resources, and flags for a top divider and a goto icon.
 */
package com.lanvaza.util.widget.bottommenu

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import java.io.Serializable

data class BottomDialogItemData(
        var menuId: String = "",
        var name: String = "",
        var nameDescription: String? = null,
        @DrawableRes
        var resId: Int? = 0,
        @ColorRes
        var colorId: Int? = 0,
        var hasTopDivider: Boolean? = false,
        var hasGotoIcon: Boolean? = false
) : Serializable
