/*
 * Turns task dates and reminder strings into display text and decides whether a reminder time has
 * already passed. Dates arrive as Date objects or ISO strings read by parseIsoDate, and every text
 * path ends in suitableDataToString, which picks relative or fixed date-time wording. A reminder
 * string holds either one ISO timestamp or a "type/value" pair. In a pair, r:sameDay and r:prevDay
 * carry an HH:mm time tied to the due date, and any other type carries an ISO timestamp. Parse
 * failures are logged and yield "" or false instead of throwing.
 */
package com.lanvaza.todo

import android.content.Context
import com.lanvaza.utils.DateUtils
import com.lanvaza.utils.parseIsoDate
import com.lanvaza.utils.LogUtils
import app.util.DateFormatUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TodoDateHelper {
    private val TAG: String = TodoDateHelper::class.java.simpleName

    /**
     * 格式化任务的起止日期
     */
    @JvmStatic
    fun formatTaskDateString(context: Context, start: Date?, due: Date?): String {
        val startText = suitableDataToString(start, context, true)
        val dueText = suitableDataToString(due, context, true)
        // When due text is blank this first branch wins even if start is blank too. When both
        // exist on the same day, the end shows only the 24-hour time, giving text like "start text
        // - 17:00".
        return when {
            dueText.isNullOrBlank() -> {
                String.format(context.getString(R.string.start_date_content), startText)
            }
            startText.isNullOrBlank() -> {
                String.format(context.getString(R.string.as_of), dueText)
            }
            else -> "$startText - ${if (DateUtils.isSameDay(start, due)) DateFormatUtils.formatTime24h(due) else dueText}"
        }
    }

    @JvmStatic
    fun generateDateTimeContent(date: String?, context: Context, isRelative: Boolean = false, isDue: Boolean = false): String {
        if (date == null) {
            return ""
        }
        return try {
            // A parse failure inside parseIsoDate or formatting is caught below, logged, and
            // turned into "".
            var dateTime = suitableDataToString(date.parseIsoDate(), context, isRelative)
            if (isDue) {
                dateTime = String.format(context.getString(R.string.as_of), dateTime)
            }
            dateTime
        } catch (e: Exception) {
            LogUtils.error(TAG, "generateDateTimeContent:$date", Throwable("解析日期出错"))
            ""
        }
    }

    @JvmStatic
    fun generateDateTimeContent(date: Date?, context: Context, isRelative: Boolean = false, isDue: Boolean = false): String {
        if (date == null) {
            return ""
        }
        return try {
            var dateTime = suitableDataToString(date, context, isRelative)
            if (isDue) {
                dateTime = String.format(context.getString(R.string.as_of), dateTime)
            }
            dateTime
        } catch (e: Exception) {
            LogUtils.error(TAG, "generateDateTimeContent:$date", Throwable("解析日期出错"))
            ""
        }
    }

    /**
     * Returns true when the reminder moment is earlier than now. It returns false for a pair
     * without a due date, for three or more parts, and on any exception.
     */
    fun todoRemindToDate(todoRemind: String, dueDate: Date? = null): Boolean {
        return try {
            var isRemind = false
            val remindTime = todoRemind.split("/")
            if (remindTime.size == 1) {
                // An unparseable timestamp becomes time 0, so it counts as already past.
                isRemind = (todoRemind.parseIsoDate()?.time ?: 0L) < System.currentTimeMillis()
            } else if (remindTime.size == 2 && dueDate != null) {
                val type = remindTime[0]
                val remind = remindTime[1]
                if (type == "r:sameDay" || type == "r:prevDay") {
                    // "09:30" gives hour 9 and minute 30 on the due date's day; a missing or
                    // non-numeric part throws and the result is false.
                    val timeArr = remind.split(":")
                    val calendar = Calendar.getInstance(Locale.US)
                    calendar.time = dueDate
                    calendar.set(Calendar.HOUR_OF_DAY, timeArr[0].toInt())
                    calendar.set(Calendar.MINUTE, timeArr[1].toInt())
                    if (type == "r:prevDay") {
                        // With r:prevDay and time 09:30, the moment is 09:30 on the day before the
                        // due date. Calendar is lenient, so the first day of a year rolls back
                        // into the previous year.
                        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 1)
                    }
                    val remindDate = Date(calendar.timeInMillis)
                    isRemind = calendar.timeInMillis < System.currentTimeMillis()
                } else {
                    // Other types recurse on the value alone, which then takes the
                    // single-timestamp branch.
                    isRemind = todoRemindToDate(remind, dueDate)
                }
            }
            isRemind
        } catch (e: Exception) {
            LogUtils.error(TAG, "todoRemindToDate", e)
            false
        }
    }

    @JvmStatic
    fun generateRemindContent(date: String?, context: Context, isRelative: Boolean = true, isMyTodo: Boolean = false): String {
        if (date == null) {
            return ""
        }
        return try {
            val remindTime = date.split("/")
            if (remindTime.size == 1) {
                val remindDate = suitableDataToString(date.parseIsoDate(), context, isRelative)
                if (isMyTodo) "$remindDate ${context.getString(R.string.remind)}" else remindDate
            } else if (remindTime.size == 2) {
                val type = remindTime[0]
                val remind = remindTime[1]
                when (type) {
                    "r:sameDay" -> context.getString(R.string.remind_as_day, remind) // 当天提醒
                    "r:prevDay" -> context.getString(R.string.remind_before_the_deadline, "1", remind) // 提前一天
                    else -> suitableDataToString(remind.parseIsoDate(), context, isRelative) // 自定义
                }
            } else {
                ""
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, "generateRemindContent:$date", Throwable("解析日期出错"))
            ""
        }
    }

    /** Relative wording (today, tomorrow, a weekday) with the time; else the plain date and time. */
    private fun suitableDataToString(date: Date?, context: Context, isRelative: Boolean): String {
        // A null result from either formatter becomes "", so callers always get a non-null string.
        return (if (isRelative) DateFormatUtils.formatSmartDate(date, context, true)
        else DateFormatUtils.formatDate(date, context.getString(R.string.format_date_and_time))) ?: ""
    }
}
