/*
 * Reads the starting day of a monthly or weekly recurrence from a RecurrenceModel and maps a
 * Calendar weekday to its repeat label, returning null when nothing is set.
 */
package app.util

import android.content.Context
import com.lanvaza.recurrencerule.RecurrenceModel
import com.lanvaza.util.R
import java.util.Calendar

object RecurrenceHelper {

    /**
     * 查找按月重复时的月日
     */
    fun RecurrenceModel?.findMonthlyDay(): Int? {
        //判断第几天开始
        val model = this
        // A non-empty byMonthDay wins with its first entry. Otherwise the 1-based index of the
        // first true flag in monthlyByDayOfMonth is used, so [false, false, true] gives 3.
        if (model != null) {
            model.byMonthDay?.let { mods ->
                if (mods.isNotEmpty()) {
                    return mods[0]
                }
            }
        }

        //或者按星期的第几天开始
        model?.monthlyByDayOfMonth?.forEachIndexed { index, day ->
            if (day) {
                return index + 1
            }
        }
        return null
    }

    fun RecurrenceModel?.findWeeklyDay(): Int? {
        this?.weeklyByDayOfWeek?.forEachIndexed { index, day ->
            if (day) {
                return index + 1
            }
        }
        return null
    }

    /**
     * Any weekDay outside Calendar.SUNDAY..SATURDAY gives null.
     */
    fun Context.getWeekdayLabel(weekDay: Int): String? {
        //判断开始于星期几重复
        return when (weekDay) {
            Calendar.SUNDAY -> getString(R.string.every_sunday)
            Calendar.MONDAY -> getString(R.string.every_monday)
            Calendar.TUESDAY -> getString(R.string.every_tue)
            Calendar.WEDNESDAY -> getString(R.string.every_wed)
            Calendar.THURSDAY -> getString(R.string.every_thur)
            Calendar.FRIDAY -> getString(R.string.every_fri)
            Calendar.SATURDAY -> getString(R.string.every_sat)
            else -> null
        }
    }
}
