package com.lanvaza.utils

import java.util.Calendar
import java.util.Date

/**
 * Calendar helpers for the Java logic classes (EventLogic, TaskLogic). The day arithmetic is that of
 * CalendarKt; this object adds the week check and keeps the callers' names.
 */
object CalendarUtil {

    /**
     * The start of today, so a range from here covers the whole day.
     */
    @JvmStatic
    fun today(): Calendar = startOfToday()

    /**
     * The current moment in the default time zone and locale.
     */
    @JvmStatic
    fun getCalendar(): Calendar = Calendar.getInstance()

    @JvmStatic
    fun addDays(calendar: Calendar?, amount: Int): Calendar? = calendar.addDays(amount)

    @JvmStatic
    fun toCalendar(date: Date?): Calendar? = date.toCalendar()

    /**
     * A copy of [date] carrying the hour, minute, second and millisecond of [timeOfDay]; null when
     * either is null. Neither input changes.
     */
    @JvmStatic
    fun applyTimeOfDay(timeOfDay: Calendar?, date: Calendar?): Calendar? = timeOfDay.copyTimeOfDay(date)

    /**
     * True when [calendar] falls in the current week, which starts at the start of the locale's
     * first day of the week and lasts seven days. Null gives false.
     */
    @JvmStatic
    fun isThisWeek(calendar: Calendar?): Boolean {
        if (calendar == null) {
            return false
        }
        val weekStart = startOfToday()
        // Step back to the locale's first weekday; the modulo keeps the offset within 0..6.
        val offset = (weekStart.get(Calendar.DAY_OF_WEEK) - weekStart.firstDayOfWeek + 7) % 7
        weekStart.add(Calendar.DAY_OF_YEAR, -offset)
        val nextWeekStart = (weekStart.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 7) }
        val millis = calendar.timeInMillis
        return millis >= weekStart.timeInMillis && millis < nextWeekStart.timeInMillis
    }

    @JvmStatic
    fun isToday(calendar: Calendar?): Boolean = calendar.isToday()

    /**
     * The last moment of today (23:59:59.999): the end of the range that the event list groups
     * under today.
     */
    @JvmStatic
    fun getLastMaxDate(): Calendar = endOfToday()

    /**
     * True when both fall on the same calendar day; null on either side gives false.
     */
    @JvmStatic
    fun isSameDay(calendar: Calendar?, other: Calendar?): Boolean = calendar isSameDay other
}
