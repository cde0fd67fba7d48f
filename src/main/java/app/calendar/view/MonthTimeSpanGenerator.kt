/*
 * Maps dates onto a chart where each column is one calendar month, 200 units wide. daysBetween
 * counts whole months from startTime's month, plus the time elapsed in the current month over 31
 * days. nextDay and previousDay pad the range out to the month start one month before and two
 * months after.
 */
package app.calendar.view

import android.content.Context
import app.util.DateFormatUtils
import com.lanvaza.todo.R
import java.util.Calendar
import java.util.Date

class MonthTimeSpanGenerator(context: Context) : DateCalculator {
    private val timeFormat: String = context.getString(R.string.format_year_month)
    private fun truncateToMonth(date: Date): Calendar {
        return Calendar.getInstance().apply {
            this.time = date
            set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            set(Calendar.DAY_OF_MONTH, 1)
          }
    }

    /**
     * For example, 16 Mar 00:00 against 1 Feb gives 1 month plus 15/31, about 1.48 columns or 297
     * units.
     */
    override fun daysBetween(time: Date, startTime: Date): Float {
        val calendar = truncateToMonth(time)
        val startCalendar = truncateToMonth(startTime)
        return (calendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR)) * 12 + calendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH) +
                (time.time - calendar.timeInMillis) / (1000f * 60f * 60f * 24f * 31f)
    }

    override fun formatDate2(time: Date): String = DateFormatUtils.formatDate(time, timeFormat)
    override fun startOfMonth(time: Date): Date  = truncateToMonth(time).apply { add(Calendar.MONTH, 1) }.time

    override fun nextDay(time: Date): Date = truncateToMonth(time).apply { add(Calendar.MONTH, -1) }.time
    override fun previousDay(time: Date): Date = truncateToMonth(time).apply { add(Calendar.MONTH, 2) }.time

    override fun getCellWidth() = 200f

}
