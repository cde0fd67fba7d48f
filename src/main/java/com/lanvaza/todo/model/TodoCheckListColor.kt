/*
 * Maps a checklist color name to a background ARGB color and a text ARGB color, and picks a random
 * color name. The instance methods pass colorName to the two static lookups, so uri plays no part
 * in either color. Any other name, including null, falls to each lookup's else branch.
 */
package com.lanvaza.todo.model

import androidx.annotation.ColorInt

data class TodoCheckListColor constructor(
        var colorName: String? = null,
        var uri: String? = null
) {
    fun getColorValue(): Int {
        return getBackgroundColorValue(colorName)
    }

    @ColorInt
    fun getTextColor(): Int {
        return getTodoTextColorByName(colorName)
    }

    /**
     * Both colorName and uri must match exactly; the javaClass check rejects null and subclasses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TodoCheckListColor

        if (colorName != other.colorName) return false
        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        // For a null colorName, Kotlin's nullable hashCode gives 0, so no null check is needed
        // here.
        var result = colorName.hashCode()
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "color:$colorName,uri:$uri"
    }

    companion object {
        const val COLOR_BLUE = "blue"
        const val COLOR_PURPLE = "purple"
        const val COLOR_GREEN = "green"
        const val COLOR_ORANGE = "orange"
        const val COLOR_RED = "red"
        const val COLOR_MOSS = "moss"
        const val COLOR_CYAN = "cyan"
        const val COLOR_WHITE = "white"

        /**
         * The list is mutable, and getRandomColor reads its current size, so adding or removing
         * names changes what can be drawn.
         */
        @JvmField
        val colorNames = mutableListOf(COLOR_BLUE, COLOR_PURPLE, COLOR_GREEN, COLOR_ORANGE, COLOR_RED, COLOR_MOSS, COLOR_CYAN, COLOR_WHITE)

        @JvmStatic
        @ColorInt
        fun getBackgroundColorValue(color: String?): Int {
            return when (color) {
                COLOR_RED -> 0xfffabbb3.toInt()
                COLOR_BLUE -> 0xff88e3f2.toInt()
                COLOR_PURPLE -> 0xffb7c0f2.toInt()
                COLOR_CYAN -> 0xffc1f1db.toInt()
                COLOR_MOSS -> 0xffcdd277.toInt()
                COLOR_ORANGE -> 0xfffad48d.toInt()
                COLOR_GREEN -> 0xffb2ec9c.toInt()
                COLOR_WHITE -> 0xffffffff.toInt()
                else -> 0xfff0f0f0.toInt()
            }
        }

        @JvmStatic
        @ColorInt
        fun getTodoTextColorByName(color: String?): Int {
            // White has no case here, so it gets the default text color.
            return when (color) {
                COLOR_BLUE -> 0xff1F809F.toInt()
                COLOR_PURPLE -> 0xff3547A6.toInt()
                COLOR_CYAN -> 0xff40AAA4.toInt()
                COLOR_MOSS -> 0xff595D19.toInt()
                COLOR_ORANGE -> 0xffAC6F14.toInt()
                COLOR_GREEN -> 0xff44822D.toInt()
                COLOR_RED -> 0xffC3695F.toInt()
                else -> 0xd9262626.toInt()
            }
        }

        @JvmStatic
        fun getRandomColor(): String {
            // Math.random() is in [0,1), so with 8 names the product stays below 8 and toInt()
            // floors it to 0..7. An empty list would make the index call throw.
            val random = (Math.random() * (colorNames.size)).toInt()
            return colorNames[random]
        }
    }
}
