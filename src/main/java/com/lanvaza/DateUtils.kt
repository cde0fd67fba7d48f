/*
 * Supplies fixed Date bounds, the epoch and the largest millisecond value, and converts a Date
 * into a Calendar.
 */
package com.lanvaza

import java.util.Calendar
import java.util.Date

class DateUtils {
    companion object {

        private val minDate = Date(0L)
        private val maxDate = Date(Long.MAX_VALUE)

        @JvmStatic
        fun getMinDate(): Date {
            return minDate
        }

        @JvmStatic
        fun getMaxDate(): Date {
            return maxDate
        }

        @JvmStatic
        fun toCalendar(date: Date): Calendar {
            // Calendar.getInstance uses the default time zone and locale, so any fields read from
            // the result depend on them.
            val calendar = Calendar.getInstance();
            calendar.time = date;
            return calendar;
        }
    }
}
