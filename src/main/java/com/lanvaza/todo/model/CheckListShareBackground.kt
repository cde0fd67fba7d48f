/*
 * Colour and drawable resource IDs for a share background; top decoration defaults to null.
 */
package com.lanvaza.todo.model

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class CheckListShareBackground(
    @ColorInt val backgroundColor: Int,
    @DrawableRes val backgroundDrawableID: Int,
    @DrawableRes val decorationTopDrawableID: Int? = null
)
