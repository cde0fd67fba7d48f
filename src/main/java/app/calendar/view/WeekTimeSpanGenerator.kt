/*
 * Maps dates onto a chart where each column is one day, 80 units wide. nextDay and previousDay pad
 * the range by seven days on either side, and startOfMonth steps one day for the header labels.
 */
package app.calendar.view

import android.content.Context
import app.util.DateFormatUtils
import com.lanvaza.todo.R
import java.util.Calendar
import java.util.Date

class WeekTimeSpanGenerator(context: Context) : DateCalculator {
    private val timeFormat: String = context.getString(R.string.format_date_without_year)

    private fun truncateToDay(date: Date): Calendar {
        return Calendar.getInstance().apply {
            this.time = date
            set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * Whole days between midnights plus a fraction for the hour: before 10:00 adds nothing, 10:00
     * to 17:59 adds (hour - 9)/9, and 18:00 or later adds a whole day, so 14:30 lands 5/9 into its
     * column.
     */
    override fun daysBetween(time: Date, startTime: Date): Float {
        val dayWeight = (truncateToDay(time).timeInMillis - truncateToDay(startTime).timeInMillis) / (1000f * 60f * 60f * 24f)
        return when {
            time.hours in 10..17 -> dayWeight + (time.hours - 9) / 9f
            time.hours >= 18 -> dayWeight + 1f
            else -> dayWeight
        }
    }

    override fun formatDate2(time: Date): String = DateFormatUtils.formatDate(time, timeFormat)
    override fun startOfMonth(time: Date): Date {
        return truncateToDay(time).apply { add(Calendar.DAY_OF_MONTH, 1) }.time
    }

    override fun nextDay(time: Date): Date = truncateToDay(time).apply { add(Calendar.DAY_OF_MONTH, -7) }.time
    override fun previousDay(time: Date): Date = truncateToDay(time).apply { add(Calendar.DAY_OF_MONTH, 7) }.time
    override fun getCellWidth() = 80f
}
