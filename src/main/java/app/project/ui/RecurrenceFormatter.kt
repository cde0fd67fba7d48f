/*
 * Turns a RecurrenceModel into a short label of a weekday name and a time of day. Only the first
 * entry of each of byHour, byMinute and byWeekDay is used. A missing hour or minute defaults to 0,
 * and a missing weekday leaves the weekday part empty.
 */
package app.project.ui

import android.content.Context
import app.util.DateFormatUtils
import app.util.LocaleUtils
import com.lanvaza.lanvaza.R
import com.lanvaza.recurrencerule.RecurrenceModel
import java.util.Calendar

object RecurrenceFormatter {
    fun formatRecurrence(recurrenceModel: RecurrenceModel?, context: Context?): String? {
        if (recurrenceModel == null || context == null) {
            return null
        }
        val byHours = recurrenceModel.byHour
        val hours = if (byHours != null && byHours.isNotEmpty()) byHours[0] else 0
        val byMinutes = recurrenceModel.byMinute
        val minute = if (byMinutes != null && byMinutes.isNotEmpty()) byMinutes[0] else 0
        val byWeekDays = recurrenceModel.byWeekDay
        val atTime = if (byWeekDays != null && byWeekDays.size > 0) getDayOfWeek(byWeekDays[0], context) else ""
        // The calendar starts at the current moment, and only its minute and hour are replaced
        // before formatting.
        val calendar = Calendar.getInstance()
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.HOUR_OF_DAY] = hours

        // Example: byHour [9], byMinute [30] and byWeekDay ["MO"] give weekDays[1], a space, then
        // 9:30 formatted for the locale. With no weekday the label starts with a single space.
        return atTime + " " + DateFormatUtils.formatTimeOfDay(calendar.time, LocaleUtils.isChineseLocale(context))
    }

    private fun getDayOfWeek(intValue: String, context: Context): String? {
        val result: String? = null
        val weekDays = context.resources.getStringArray(R.array.recurrence_week_days)
        // The seven two-letter codes map to indices 1 to 7 of the string array. Any other code
        // returns null.
        return when (intValue) {
            "MO" -> weekDays[1]
            "TU" -> weekDays[2]
            "WE" -> weekDays[3]
            "TH" -> weekDays[4]
            "FR" -> weekDays[5]
            "SA" -> weekDays[6]
            "SU" -> weekDays[7]
            else -> result
        }
    }
}
