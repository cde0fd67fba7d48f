/*
 * Holds a task's start and due dates as LiveData and derives from them the permissions, defaulted
 * dates, picker bounds and suggested times. Callers feed it through setTaskId, setTask,
 * setPermission and setDates. updateDueDate and syncStartDateUpdate send a change to
 * TaskRepository and write the date from the returned Task back on the main thread. The pick
 * methods read the current start and due values directly, so setDates must run before them for
 * anything but the fallback times.
 */
package taskdate

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.DateUtils
import com.lanvaza.controller.TaskDateController
import com.lanvaza.model.Task
import com.lanvaza.utils.addDays
import com.lanvaza.utils.createDate
import com.lanvaza.utils.getField
import com.lanvaza.utils.isEndOfDay
import com.lanvaza.utils.isSameDay
import com.lanvaza.utils.isStartOfDay
import app.core.TaskRepository
import app.util.mapIfChanged
import schedulers.SchedulerProvider
import java.util.Calendar
import java.util.Date

class TaskDateViewModel : ViewModel() {

    /**
     * Both flags default to false, so a Permission built without arguments allows neither date.
     */
    data class Permission(
            val canPutTaskStartDate: Boolean = false,
            val canPutTaskDueDate: Boolean = false
    )

    private val taskRepository = TaskRepository()
    private val dateEditable = MutableLiveData<Boolean>()
    private val startDate = MutableLiveData<Date>()
    private val dueDate = MutableLiveData<Date>()
    private val permission = MutableLiveData<Permission>()
    private val taskId = MutableLiveData<String>()
    private val task = MutableLiveData<Task>()

    val startDatePermission: LiveData<Boolean>
        @MainThread
        get() = permission.mapIfChanged { it.canPutTaskStartDate }


    val dueDatePermission: LiveData<Boolean>
        @MainThread
        get() = permission.mapIfChanged { it.canPutTaskDueDate }

    /**
     * Each access creates a new TaskDateController over the same taskId, startDate and dueDate
     * LiveData objects.
     */
    val createDateController: LifecycleObserver
        get() = TaskDateController(taskId, startDate, dueDate)

    private fun orDefaultDate(date: Date?) = date ?: DateUtils.getMinDate()

    private fun orDefaultDateCopy(date: Date?) = date ?: DateUtils.getMinDate()


    /**
     * Turns the due date into a calendar. No due date gives the max date, a due date at start of
     * day moves back one day (due 00:00 on the 5th gives the 4th), and any other due date is kept
     * as is.
     */
    private fun toMinCalendar(date: Date?): Calendar {
        if (date == null) {
            return DateUtils.toCalendar(DateUtils.getMaxDate())
        }
        if (date.isStartOfDay()) {
            return DateUtils.toCalendar(date
                    .addDays(-1)!!)
        }

        return DateUtils.toCalendar(date)
    }

    /**
     * Mirrors toMinCalendar for the start date: null gives the min date, an end-of-day start moves
     * forward one day, and any other start is kept.
     */
    private fun toMaxCalendar(date: Date?): Calendar {
        if (date == null) {
            return DateUtils.toCalendar(DateUtils.getMinDate())
        }

        if (date.isEndOfDay()) {
            return DateUtils.toCalendar(date
                    .addDays(1)!!)

        }
        return DateUtils.toCalendar(date)
    }

    val dueMinCalendar: LiveData<Calendar>
        @MainThread
        get() = dueDate.mapIfChanged { toMinCalendar(it) }

    val startMaxCalendar: LiveData<Calendar>
        @MainThread
        get() = startDate.mapIfChanged { toMaxCalendar(it) }

    /**
     * Copies the due date from the Task emitted by the repository into dueDate, so every mapping
     * of dueDate sees the stored value.
     */
    private val syncDueDate: (Task) -> Unit
        get() = {
            dueDate.value = it.dueDate
        }

    private val syncStartDate: (Task) -> Unit
        get() = {
            startDate.value = it.startDate
        }

    @MainThread
    fun getDateEditable(): LiveData<Boolean> = dateEditable

    /**
     * An unset start date is reported as DateUtils.getMinDate rather than null.
     */
    @MainThread
    fun getStartDate(): LiveData<Date> = startDate.mapIfChanged { orDefaultDateCopy(it) }

    @MainThread
    fun getDueDate(): LiveData<Date> = dueDate.mapIfChanged { orDefaultDate(it) }

    fun updateDueDate(date: Date?) {

        // The third argument is true only when the current task has no ancestor, which includes
        // the case where no task has been set.
        taskRepository.setTaskDueDate(taskId.value, date, task.value?.ancestor == null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(syncDueDate)
    }

    /**
     * With a due date set, its hour and minute are kept on the picked day. Otherwise, when
     * startMaxCalendar's current value equals the start date, the time follows the start: before
     * 18:00 gives 18:00, 18:00 to 22:59 gives one hour later (start 20:45 gives 21:45), and 23:00
     * or later gives 23:59. All other cases give 18:00.
     */
    fun pickDueDateTime(year: Int, month: Int, day: Int): Calendar {
        if (dueDate.value != null) {
            val selectDate = createDate(year, month, day, dueDate.value.getField(Calendar.HOUR_OF_DAY), dueDate.value.getField(Calendar.MINUTE))
            return DateUtils.toCalendar(selectDate)
        }

        val hour = startDate.value.getField(Calendar.HOUR_OF_DAY)
        val minute = startDate.value.getField(Calendar.MINUTE)
        val minCalendar = if (startDate.value != null) startMaxCalendar.value else null

        if (startDate.value != null && minCalendar?.time == startDate.value) {
            if (hour < 18) {
                //默认为18:00
                return DateUtils.toCalendar(createDate(year, month, day, 18, 0))
            }

            if (hour < 23) {
                //当天小时+1
                return DateUtils.toCalendar(createDate(year, month, day, hour + 1, minute))
            }

            //23点及以后，默认为23:59
            return DateUtils.toCalendar(createDate(year, month, day, 23, 59))
        }


        //默认为18:00
        return DateUtils.toCalendar(createDate(year, month, day, 18, 0))
    }

    /**
     * Returns the start date as a calendar only when it falls on the same day as chooseDate;
     * otherwise returns null.
     */
    fun getStartDateCalendar(chooseDate: Date): Calendar? {
        return if (startDate.value.isSameDay(chooseDate)) startDate.value?.let { DateUtils.toCalendar(it) } else null
    }

    /**
     * With a start date set, its hour and minute are kept on the picked day. Otherwise, when
     * dueMinCalendar's value equals the due date: a due hour of 0 gives 00:00; before 9:00, or
     * exactly 9:00, gives one hour earlier (due 07:30 gives 06:30); any later time gives 9:00. All
     * other cases give 9:00.
     */
    fun pickStartDateTime(year: Int, month: Int, day: Int): Calendar {

        if (startDate.value != null) {
            val selectedDate = createDate(year, month, day,
                    startDate.value.getField(Calendar.HOUR_OF_DAY),
                    startDate.value.getField(Calendar.MINUTE))
            return DateUtils.toCalendar(selectedDate)
        }

        val hour = dueDate.value.getField(Calendar.HOUR_OF_DAY)
        val minute = dueDate.value.getField(Calendar.MINUTE)
        val minCalendar = if (dueDate.value != null) dueMinCalendar.value else null

        if (dueDate.value != null && minCalendar?.time == dueDate.value) {
            if (hour == 0) {
                return DateUtils.toCalendar(createDate(year, month, day, 0, 0))
            }

            return if (hour >= 9 && (hour != 9 || minute != 0)) {
                DateUtils.toCalendar(createDate(year, month, day, 9, 0))
            } else DateUtils.toCalendar(createDate(year, month, day, hour - 1, minute))
        }
        return DateUtils.toCalendar(createDate(year, month, day, 9, 0))

    }

    fun setTaskId(taskId: String) {
        this.taskId.value = taskId
    }

    fun setPermission(canPutTaskStartDate: Boolean, canPutTaskDueDate: Boolean) {
        permission.value = Permission(canPutTaskStartDate, canPutTaskDueDate)
    }

    fun setTask(task: Task) {
        this.task.value = task
    }

    fun setDateEditable(editable: Boolean) {
        this.dateEditable.value = editable
    }

    /**
     * Start is written before due, so observers of startDate run while dueDate still holds its old
     * value.
     */
    fun setDates(startDate: Date?, dueDate: Date?) {
        this.startDate.value = startDate
        this.dueDate.value = dueDate
    }

    fun getTask(): Task? = task.value

    fun syncStartDateUpdate(date: Date?) {
        // Unlike updateDueDate, the third argument here is always false.
        taskRepository.setTaskStartDate(taskId.value, date, false)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(syncStartDate)
    }

    fun getDueDateCalendar(chooseDate: Date): Calendar? {
        return if (dueDate.value.isSameDay(chooseDate)) dueDate.value?.let { DateUtils.toCalendar(it) } else null
    }

}
