/*
 * Reads a single day number out of a RecurrenceModel and turns a week-day number into its
 * localized label.
 */
package com.lanvaza.util

import android.content.Context
import com.lanvaza.recurrencerule.RecurrenceModel

object RepeatRuleUtil {

    /**
     * byMonthDay wins whenever it has an entry, and only its first value is returned. Otherwise
     * the first true flag in monthlyByDayOfMonth gives a 1-based day. A null model or no match
     * gives null.
     */
    fun findMonthlyDay(recurrenceModel: RecurrenceModel?): Int? {
        val monthOfDay = recurrenceModel?.byMonthDay
        if (monthOfDay?.isNotEmpty() == true) {
            return monthOfDay[0]
        }
        val monthlyByDayOfMonth = recurrenceModel?.monthlyByDayOfMonth
        monthlyByDayOfMonth?.forEachIndexed { index, b ->
            if (b) {
                return index + 1   // b:true index:0 -> 1,6 -> 7
            }
        }
        return null
    }

    /**
     * Only the first true flag counts, so flags at indexes 1 and 5 return 2. No flag, or a null
     * model, gives null.
     */
    fun findWeeklyDay(recurrenceModel: RecurrenceModel?): Int? {
        recurrenceModel?.weeklyByDayOfWeek?.forEachIndexed { index, b ->
            if (b) {
                return index + 1 // b:true index:0 -> 1,6 -> 7
            }
        }
        return null
    }

    /**
     * 1 gives the Sunday string and 7 the Saturday one; numbers outside 1..7 give null.
     */
    fun Context.getWeekString(dayOfWeek: Int): String? {
        val result = when (dayOfWeek) {
            1 -> getString(R.string.every_sunday)
            2 -> getString(R.string.every_monday)
            3 -> getString(R.string.every_tue)
            4 -> getString(R.string.every_wed)
            5 -> getString(R.string.every_thur)
            6 -> getString(R.string.every_fri)
            7 -> getString(R.string.every_sat)
            else -> null
        }
        return result
    }
}
