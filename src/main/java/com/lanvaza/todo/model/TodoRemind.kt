/*
 * Serializable reminder settings: a list of dates, stored under the JSON name "date", plus a map
 * whose keys act as reminder times.
 */
package com.lanvaza.todo.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class TodoRemind(
        @JsonKey("date")
        var dates: List<String>?,
        @JsonKey("remindTimes")
        var remindTimes: Map<Any?, Any?>? = null
) : Serializable {
    /**
     * First key in the map's iteration order, as text; null when the map is null or empty.
     */
    val remindTime: String?
        get() = remindTimes?.keys?.firstOrNull()?.toString()

    companion object {
        const val REMIND_ON_THE_DAY = "r:sameDay" //当天
        const val REMIND_BEFORE_THE_DEADLINE_DAY = "r:prevDay" //截止前
        const val REMIND_BEFORE_THE_DEADLINE_TIME = "r:before" // 截止前

        // True for any rule starting with r:, such as r:before.
        fun isRelativeRemindRule(remindRule: String): Boolean {
            return remindRule.startsWith("r:")
        }
    }
}
