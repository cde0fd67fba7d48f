/*
 * Keeps a task's start and due dates and its edit permissions as LiveData, and derives picker
 * calendars and suggested times from them. The setters fill the task id, task, permissions and
 * both dates, and the getters map these into LiveData for the view. The suggestion methods read
 * the current date values directly to propose a time on a chosen day. syncStartDate and
 * syncDueDate send a new date through TaskDateService and write the returned value back on the
 * main thread; both read taskId, so setTaskId should come first. createController passes the same
 * taskId, startDate and dueDate holders to a TaskDateController.
 */
package com.lanvaza.component.taskdate

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.CalendarUtils
import com.lanvaza.controller.TaskDateController
import com.lanvaza.logic.TaskDateService
import androidx.lifecycle.map
import com.lanvaza.model.Task
import com.lanvaza.utils.DateUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.Date

class TaskDateViewModel : ViewModel() {

    private val startDateEditable = MutableLiveData<Boolean>()
    val startDate = MutableLiveData<Date>()
    val dueDate = MutableLiveData<Date>()

    private var taskDateService = TaskDateService()
    private val permission = MutableLiveData<Permission>()
    private val taskId = MutableLiveData<String>()
    private val task = MutableLiveData<Task>()

    /**
     * The controller receives these LiveData instances themselves, so it works on the same holders
     * this view model writes to.
     */
    fun createController(): LifecycleObserver = TaskDateController(taskId, startDate, dueDate)

    fun getTask(): Task? {
        return task.value
    }

    fun getStartDateEditable(): LiveData<Boolean> = startDateEditable

    /**
     * The mapped LiveData emits nothing until setPermission has stored a value, because map only
     * forwards values the source has.
     */
    fun getCanPutStartDate(): LiveData<Boolean> = permission.map { it.canPutStartDate }

    fun getCanPutDueDate(): LiveData<Boolean> = permission.map { it.canPutDueDate }

    fun getStartCalendar(): LiveData<Calendar> = startDate.map { this.startCalendarFor(it) }

    // A start date at the end of a day is moved to the following day.
    private fun startCalendarFor(date: Date?): Calendar {
        return if (date != null) {
            if (DateUtils.isEndOfDay(date)) {
                // The !! assumes addDays returns a date for any non-null input.
                CalendarUtils.toCalendar(DateUtils.addDays(date, 1)!!)
            } else CalendarUtils.toCalendar(date)
        } else {
            CalendarUtils.toCalendar(CalendarUtils.now())
        }
    }

    fun getDueCalendar(): LiveData<Calendar> = dueDate.map { this.dueCalendarFor(it) }

    // A due date at midnight is moved to the previous day.
    private fun dueCalendarFor(date: Date?): Calendar {
        return if (date != null) {
            if (DateUtils.isMidnight(date)) CalendarUtils.toCalendar(DateUtils.addDays(date, -1)!!)
            else CalendarUtils.toCalendar(date)
        } else {
            // An empty due date falls back to today, while an empty start date falls back to now.
            CalendarUtils.toCalendar(CalendarUtils.today())
        }
    }

    /**
     * A null date is replaced by the current moment at the time of each emission, not once when
     * the getter is called.
     */
    fun getStartDateOrNow(): LiveData<Date> = startDate.map { it ?: CalendarUtils.now() }
    fun getDueDateOrNow(): LiveData<Date> = dueDate.map { it ?: CalendarUtils.now() }


    fun setTaskId(taskId: String) {
        this.taskId.value = taskId
    }

    fun setTask(task: Task) {
        this.task.value = task
    }

    fun setStartDateEditable(editable: Boolean) {
        startDateEditable.value = editable
    }

    fun setPermission(canPutStartDate: Boolean, canPutDueDate: Boolean) {
        val permission = Permission(canPutStartDate, canPutDueDate)
        this.permission.value = permission
    }

    fun setStartAndDueDate(startDate: Date?, dueDate: Date?) {
        this.startDate.value = startDate
        this.dueDate.value = dueDate
    }

    fun getStartTimeSuggestion(year: Int, month: Int, day: Int): Calendar {
        when {
            startDate.value != null -> return CalendarUtils.toCalendar(DateUtils.createDate(
                    year,
                    month,
                    day,
                    DateUtils.getField(startDate.value, Calendar.HOUR_OF_DAY),
                    DateUtils.getField(startDate.value, Calendar.MINUTE)))
            else -> {
                val dueHour = DateUtils.getField(dueDate.value, Calendar.HOUR_OF_DAY)
                val dueMinute = DateUtils.getField(dueDate.value, Calendar.MINUTE)
                // Falls through to the 9:00 default whenever the due date is null or differs from
                // the current due calendar value.
                if (dueDate.value != null && dueDate.value == this.getDueCalendar().value?.time) {
                    return when {
                        // Worked cases: due 0:20 gives 0:00, due 14:30 gives 9:00, due exactly
                        // 9:00 gives 8:00, and due 7:15 gives 6:15.
                        dueHour == 0 -> CalendarUtils.toCalendar(DateUtils.createDate(year, month, day, 0, 0))
                        dueHour >= 9 && (dueHour != 9 || dueMinute != 0) -> CalendarUtils.toCalendar(DateUtils.createDate(year, month, day, 9, 0))
                        else -> CalendarUtils.toCalendar(DateUtils.createDate(year, month, day, dueHour - 1, dueMinute))
                    }
                }
            }
        }// 9:00
        // Reached only when there is no start date and the due-date check above fails.
        return CalendarUtils.toCalendar(DateUtils.createDate(year, month, day, 9, 0))
    }

    fun getStartCalendarOn(chooseDate: Date): Calendar? {
        // Returns null whenever the chosen day differs from the due day or no due date is set.
        return if (DateUtils.isSameDay(dueDate.value, chooseDate)) { // if due day
            dueDate.value?.let { CalendarUtils.toCalendar(it) }
        } else {
            null
        }
    }

    fun getDueTimeSuggestion(year: Int, month: Int, day: Int): Calendar {
        when {
            dueDate.value != null -> return CalendarUtils.toCalendar(DateUtils.createDate(
                    year,
                    month,
                    day,
                    DateUtils.getField(dueDate.value, Calendar.HOUR_OF_DAY),
                    DateUtils.getField(dueDate.value, Calendar.MINUTE)))
            else -> {
                val startHour = DateUtils.getField(startDate.value, Calendar.HOUR_OF_DAY)
                val startMinute = DateUtils.getField(startDate.value, Calendar.MINUTE)
                // Falls through to the 18:00 default whenever the start date is null or differs
                // from the current start calendar value.
                if (startDate.value != null && startDate.value == this.getStartCalendar().value?.time) {
                    return when {
                        // Worked cases: start 10:00 gives 18:00, start 20:15 gives 21:15, and
                        // start 23:40 gives 23:59.
                        startHour < 18 -> CalendarUtils.toCalendar(DateUtils.createDate(year, month, day, 18, 0))
                        startHour < 23 -> CalendarUtils.toCalendar(DateUtils.createDate(year, month, day, startHour + 1, startMinute))
                        else -> CalendarUtils.toCalendar(DateUtils.createDate(year, month, day, 23, 59))
                    }
                }
            }
        }// 18:00
        return CalendarUtils.toCalendar(DateUtils.createDate(year, month, day, 18, 0))
    }

    fun getDueCalendarOn(chooseDate: Date): Calendar? {
        // Returns null whenever the chosen day differs from the start day or no start date is set.
        return if (DateUtils.isSameDay(startDate.value, chooseDate)) { // if start day
            startDate.value?.let { CalendarUtils.toCalendar(it) }
        } else {
            null
        }
    }


    fun syncStartDate(date: Date) {
        // taskId.value is passed as is, so it is null if setTaskId was never called; the local
        // start date then takes the service's returned value, not the argument.
        taskDateService.updateStartDate(taskId.value, date)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    startDate.value = it.startDate
                }
    }

    fun syncDueDate(date: Date) {
        taskDateService.updateDueDate(taskId.value, date)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Like syncStartDate, this shows the due date the service returns rather than
                    // the date passed in.
                    dueDate.value = it.dueDate
                }
    }

    /**
     * Both flags default to false, and equality compares the two flags by value.
     */
    class Permission constructor(val canPutStartDate: Boolean = false, val canPutDueDate: Boolean = false) {

        override fun equals(other: Any?): Boolean {
            return (this === other)
                    || (other is Permission
                    && canPutStartDate == other.canPutStartDate
                    && canPutDueDate == other.canPutDueDate)
        }

        override fun hashCode(): Int {
            // The four flag combinations hash to 0, 1, 31 and 32, so different combinations never
            // share a hash.
            return 31 * (if (canPutStartDate) 1 else 0) + (if (canPutDueDate) 1 else 0)
        }

        override fun toString(): String {
            return "Permission(canPutTaskStartDate=$canPutStartDate, canPutTaskDueDate=$canPutDueDate)"
        }
    }
}
