package com.lanvaza.todo.ui

import app.common.Analytics
import app.util.PickerDialogUtils
import com.lanvaza.todo.R
import com.lanvaza.todo.TodoDateHelper
import com.lanvaza.todo.model.TodoRemind
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.util.widget.DateTimePickerDialog
import com.lanvaza.utils.formatIsoDate
import com.lanvaza.utils.isSameDay
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import app.util.DateFormatUtils
import java.util.Calendar
import java.util.Date

abstract class AbsTodoInfoActivity : BaseActivity() {

    /**
     * Preset reminder times, filled in the init block: [0] today at defaultHour, [1] tomorrow at
     * 09:00, [2] seven days from today at 09:00, each with zero minutes, seconds and millis.
     */
    val remindDate = LongArray(3)
    /**
     * Preset due times: [0] today, [1] tomorrow, [2] seven days from today, all at defaultHour:00.
     */
    val dueDate = LongArray(3)

    /**
     * Every setter and dialog here returns early when this is null.
     */
    abstract fun getTodoTask(): TodoTask?

    abstract fun setDueDateToView(dateText: String?, autoScroll: Boolean)

    abstract fun setRemindDateToView(dateText: String?, autoScroll: Boolean)

    /**
     * Called after every completed pick or clear in the dialogs below; subclasses can override it
     * to react.
     */
    open fun onDialogDismissListener() {

    }

    /**
     * The steps run in order on one Calendar, so each add or hour change builds on the last. For
     * example, after the add of 1 day and the add of 6 days, the date is today plus 7 days for
     * both slot [2] values.
     */
    init {
        Calendar.getInstance().run {
            set(Calendar.HOUR_OF_DAY, DateTimePickerDialog.defaultHour)
            clear(Calendar.MINUTE)
            clear(Calendar.SECOND)
            clear(Calendar.MILLISECOND)
            remindDate[0] = timeInMillis
            dueDate[0] = timeInMillis
            add(Calendar.DATE, 1)
            dueDate[1] = timeInMillis
            set(Calendar.HOUR_OF_DAY, 9)
            remindDate[1] = timeInMillis
            add(Calendar.DATE, 6)
            remindDate[2] = timeInMillis
            set(Calendar.HOUR_OF_DAY, DateTimePickerDialog.defaultHour)
            dueDate[2] = timeInMillis
        }
    }

    /**
     * Takes epoch millis, with 0 meaning cleared. On clear the task still gets Date(0) as
     * planFinishDate, is marked all-day and the view gets null text. Otherwise isAllDay is the
     * inverse of needHms, so a date-only pick is all-day. updateView is forwarded as the view's
     * autoScroll flag.
     */
    protected fun onSelectedDueDate(value: Long, updateView: Boolean, needHms: Boolean = false) {
        val todoTask = getTodoTask() ?: return
        val date =  Date(value)
        todoTask.planFinishDate = date
        if (value == 0L) {
            todoTask.isAllDay = true
            setDueDateToView(null, updateView)
        } else {
            todoTask.isAllDay = !needHms
            setDueDateToView(TodoDateHelper.generateDateTimeContent(date, this, needHms, true), updateView)
        }
    }

    protected fun onSelectedRemindDate(value: Long, updateView: Boolean) {
        val todoTask = getTodoTask() ?: return
        if (value == 0L) {
            todoTask.reminders = listOf(TodoRemind(null))
            setRemindDateToView(null, updateView)
        } else {
            val date = Date(value)
            val timeStr = date.formatIsoDate() ?: ""
            todoTask.reminders = listOf(TodoRemind(listOf(timeStr)))
            setRemindDateToView(
                "${DateFormatUtils.formatSmartDate(date, this, true)} ${getString(
                    R.string.remind
                )}", updateView
            )
        }
    }

    protected fun showSelectDateDialogForDueDate(calendar: Calendar = Calendar.getInstance()) {

        val todoTask = getTodoTask() ?: return
        // An epoch-zero date, as stored by a clear, is not positive, so the dialog then opens on
        // the passed calendar, which defaults to now.
        todoTask.planFinishDate?.run {
            if (time > 0L) calendar.time = this
        }
        PickerDialogUtils.showDatePickerWithDismiss(
            this, calendar.time,
            object : DateTimePickerDialog.DateTimeSetListener() {
                override fun onDateTimeSet(
                    view: DatePickerDialog?,
                    year: Int,
                    month: Int,
                    day: Int,
                    hour: Int?,
                    minute: Int?
                ) {

                    // The same calendar that seeded the dialog is changed in place, so its old
                    // time-of-day fields remain until they are overwritten below.
                    calendar.let {
                        it.set(Calendar.YEAR, year)
                        it.set(Calendar.MONTH, month)
                        it.set(Calendar.DATE, day)
                    }
                    // A time of day counts only when both hour and minute are given. With a
                    // date-only pick the time becomes defaultHour:00 and the task turns all-day.
                    val needHms = hour != null && minute != null
                    if (needHms) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour ?: 0)
                        calendar.set(Calendar.MINUTE, minute ?: 0)
                    } else {
                        calendar.set(Calendar.HOUR_OF_DAY, DateTimePickerDialog.defaultHour)
                        calendar.clear(Calendar.MINUTE)
                    }
                    calendar.let {
                        it.clear(Calendar.SECOND)
                        it.clear(Calendar.MILLISECOND)
                        onSelectedDueDate(it.timeInMillis, true, needHms)
                    }
                    // A new task with no id logs the event without an object id, while an existing
                    // task adds its id.
                    val id = getTodoTask()?.id
                    if (id == null) {
                        Analytics.newEvent()
                            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                            .putResource(
                                R.string.a_eprop_type,
                                R.string.a_event_open_time_setting_customized
                            )
                            .track(R.string.a_event_open_time_setting_deadline)
                    } else {
                        Analytics.newEvent()
                            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                            .putResource(
                                R.string.a_eprop_type,
                                R.string.a_event_open_time_setting_customized
                            )
                            .put(R.string.a_eprop_object_id, id.toString())
                            .track(R.string.a_event_open_time_setting_deadline)
                    }
                    onDialogDismissListener()
                }

            },
            {
                // The clear button sends 0, which marks the task all-day with no due text. The id
                // here comes from the task captured when the dialog opened.
                onSelectedDueDate(0L, true)
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .put(R.string.a_eprop_object_id, todoTask.id.toString())
                    .putResource(R.string.a_eprop_input, R.string.a_input_clear)
                    .track(R.string.a_event_open_time_setting_deadline)
                onDialogDismissListener()
            }, null, todoTask.isAllDay == false
        )

    }

    protected fun showSelectDateDialogForRemind(calendar: Calendar = Calendar.getInstance()) {
        if (getTodoTask() != null) {
            // The reminder is picked in two steps: this date picker, then a time picker opened
            // from its callback.
            PickerDialogUtils.showDatePickerWithRange(this, calendar.time, null, calendar, false,
                { view, year, monthOfYear, dayOfMonth ->
                    val pickedDate = Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, monthOfYear)
                        set(Calendar.DATE, dayOfMonth)
                    }
                    val now = Calendar.getInstance()
                    // For today, now is passed as minCal to the time picker. For other days there
                    // is no lower bound.
                    if (pickedDate.isSameDay(now)) {
                        showTimePickerDialog(pickedDate, now)
                    } else {
                        showTimePickerDialog(pickedDate, null)
                    }
                }, null)
        }
    }

    private fun showTimePickerDialog(cal: Calendar, minCal: Calendar?) {
        // cal keeps the current time of day, so the suggestion is the next whole hour: 14:37 becomes
        // 15:00.
        cal.roll(Calendar.HOUR_OF_DAY, 1)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        // cal is both the suggested start time and the object the callback writes the picked hour
        // and minute into.
        PickerDialogUtils.showTimePickerWithRange(this, cal, null, minCal,
            { view, hourOfDay, minute, second ->
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
                cal.set(Calendar.MINUTE, minute)
                // Seconds and millis are zeroed so the stored reminder falls on a whole minute.
                cal.set(Calendar.SECOND, 0)
                cal.clear(Calendar.MILLISECOND)
                onSelectedRemindDate(cal.timeInMillis, true)
                Analytics.newEvent()
                    .putResource(
                        R.string.a_eprop_type,
                        R.string.a_event_notification_set_customized
                    )
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .put(R.string.a_eprop_object_id, getTodoTask()?.id.toString())
                    .track(R.string.a_event_notification_set)
                onDialogDismissListener()
            }
        )
    }

}
