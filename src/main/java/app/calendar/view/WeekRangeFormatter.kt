/*
 * Formats and measures dates in whole-week units for a calendar view, and each date method starts
 * from startOfWeek, which snaps a date to midnight on the first day of its week. formatDate2 fills
 * a resource format with the start month and day, the end month and day six days later, and the
 * week number.
 */
package app.calendar.view

import android.content.Context
import com.lanvaza.todo.R
import java.util.Calendar
import java.util.Date

class WeekRangeFormatter(context: Context) : DateCalculator {

    private val format: String = context.getString(R.string.format_duration_with_week_of_year)

    override fun formatDate2(time: Date): String {
        val startCalendar = startOfWeek(time)
        val endCalendar = startOfWeek(time).apply {
            add(Calendar.DATE, 6)
        }
        // Calendar months are zero-based, hence the +1 on both months.
        return String.format(
            format,
            startCalendar[Calendar.MONTH] + 1,
            startCalendar[Calendar.DAY_OF_MONTH],
            endCalendar[Calendar.MONTH] + 1,
            endCalendar[Calendar.DAY_OF_MONTH],
            startCalendar[Calendar.WEEK_OF_YEAR]
        )
    }

    override fun previousDay(time: Date) = startOfWeek(time).run { add(Calendar.DATE, 14); this.time }
    override fun nextDay(time: Date) = startOfWeek(time).run { add(Calendar.DATE, -7); this.time }

    override fun getCellWidth() = 135f
    override fun startOfMonth(time: Date) = startOfWeek(time).run { add(Calendar.DATE, 7); this.time }
    /**
     * Divides the milliseconds since the start of startTime's week by one week, giving fractional
     * weeks; 10.5 days later gives 1.5.
     */
    override fun daysBetween(time: Date, startTime: Date) = (time.time - startOfWeek(startTime).timeInMillis) / (60f * 60f * 1000f * 24f * 7f)

    /**
     * Setting DAY_OF_WEEK last moves the date within its week to the calendar's firstDayOfWeek,
     * using the default locale and time zone.
     */
    private fun startOfWeek(time: Date) = Calendar.getInstance().apply {
        this.time = time
        set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
    }
}
