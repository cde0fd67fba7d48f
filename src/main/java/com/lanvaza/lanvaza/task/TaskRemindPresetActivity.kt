/*
 * Lets the user pick how a task is reminded: no reminder, one of four fixed offsets from the start
 * or due date, a picked date and time, or a separate customize screen. On open, the task's
 * existing reminders decide which option is shown as selected. Picking an option builds a list of
 * TaskRemind objects and passes it to saveReminders. That method either hands the list straight
 * back to the caller or first saves it through TaskRepository. The requesting flag blocks further
 * clicks while a save is in flight.
 */
package com.lanvaza.lanvaza.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.core.TaskRepository
import app.util.PickerDialogUtils
import com.lanvaza.account.R
import com.lanvaza.model.Member
import com.lanvaza.model.Task
import com.lanvaza.model.TaskRemind
import com.lanvaza.model.request.TaskReminderRequest
import com.lanvaza.model.response.TaskReminderResponse
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.task.widget.TaskRemindPresetLinearLayout
import com.lanvaza.utils.DateUtils
import com.lanvaza.utils.parseIsoDate
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import kotlinx.android.synthetic.main.activity_task_remind_preset.*
import schedulers.SchedulerProvider
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TaskRemindPresetActivity : BaseActivity(), TaskRemindPresetLinearLayout.OnClickPresetListener {

    companion object {
        private const val REQUEST_CODE_CUSTOMIZE = 7518
        private const val EXTRA_TASK = "task"
        private const val EXTRA_INVOLVE_MEMBERS = "involveMembers"
        private const val EXTRA_EDIT_REMIND_PERMISSION = "editRemindPermission"
        private const val EXTRA_REMINDS = "reminders"

        @JvmStatic
        fun buildIntent(context: Context, task: Task, involveMembers: List<Member>?, editRemindPermission: Boolean): Intent {
            return Intent(context, TaskRemindPresetActivity::class.java).apply {
                putExtra(EXTRA_TASK, task as Serializable)
                putExtra(EXTRA_INVOLVE_MEMBERS, involveMembers as? Serializable)
                putExtra(EXTRA_EDIT_REMIND_PERMISSION, editRemindPermission)
            }
        }
    }

    private var task: Task? = null

    /**
     * Holds the last picked or parsed custom time, so the date picker opens on it instead of on
     * now.
     */
    private var remindDateTime: Date? = null

    private val presetLayouts = ArrayList<TaskRemindPresetLinearLayout>()
    private val subscriptions = TaskRepository()
    /**
     * Set when a save request starts and cleared in doFinally, so clicks made during a save are
     * ignored.
     */
    private var requesting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_detail_remind_preset)
        setStatusBarTheme(1)

        // 取消
        btnCancel.setOnClickListener { onCancelClick(it) }

        // Can be null if the extra is missing; saveReminders then returns the selection without
        // any request.
        task = intent.getSerializableExtra(EXTRA_TASK) as? Task

        // The "no reminder" option carries a null preset, so clicking it saves an empty list,
        // which clears the reminders.
        btnRemindNo.presetRemind = null
        presetLayouts.add(btnRemindNo)

        // Each rule has the form field/offset. For example, startDate/-PT5M means five minutes
        // before the start date, and dueDate/-P1D means one day before the due date.
        btnRemindStart.presetRemind = buildPresetRemind("startDate", "PT0M")
        presetLayouts.add(btnRemindStart)

        btnRemindStartBefore.presetRemind = buildPresetRemind("startDate", "-PT5M")
        presetLayouts.add(btnRemindStartBefore)

        btnRemindDue.presetRemind = buildPresetRemind("dueDate", "PT0M")
        presetLayouts.add(btnRemindDue)

        btnRemindDueBefore.presetRemind = buildPresetRemind("dueDate", "-P1D")
        presetLayouts.add(btnRemindDueBefore)

        // The specified and customize options get no presetRemind; their clicks arrive through
        // onClickSpecific instead.
        presetLayouts.add(btnRemindSpecified)

        presetLayouts.add(btnRemindCustomize)

        presetLayouts.forEach { it.onClickPresetListener = this }

        // With zero reminders, "no reminder" is selected. With exactly one, it is matched against
        // the presets. With two or more, only the customize option can describe them.
        val reminders = task?.reminders
        if (reminders.isNullOrEmpty()) {
            setSelectedItem(btnRemindNo)
        } else {
            if (reminders.size == 1) {
                updateSelectionByRemind(reminders[0])
            } else {
                setSelectedItem(btnRemindCustomize)
            }
        }
    }

    private fun buildPresetRemind(field: String, preset: String): TaskRemind {
        val taskRemind = TaskRemind()
        // Every preset is sent only to the executor role. updateSelectionByRemind relies on this
        // exact single receiver to recognise a preset.
        taskRemind.receivers = listOf("role/executor")
        taskRemind.labels = listOf("source:task")
        taskRemind.rule = "$field/$preset"
        return taskRemind
    }

    override fun onClickSpecific(item: View) {
        if (requesting) return
        when (item) {
            btnRemindSpecified -> {
                val remindCalendar = Calendar.getInstance()
                if (remindDateTime != null) {
                    remindCalendar.time = remindDateTime
                }
                // onTimeSet sets only the hour and minute, so clearing seconds here keeps picked
                // times on whole minutes.
                remindCalendar[Calendar.SECOND] = 0
                // The same remindCalendar is passed to onDateSet and then onTimeSet, which fill in
                // the date and then the time before saving.
                PickerDialogUtils.showDatePickerWithRange(this, remindCalendar.time,
                        null,
                        Calendar.getInstance(),
                        false,
                        { view, year, monthOfYear, dayOfMonth -> onDateSet(remindCalendar, view, year, monthOfYear, dayOfMonth) },
                        null)
            }
            btnRemindCustomize -> {
                val involveMembers = intent.getSerializableExtra(EXTRA_INVOLVE_MEMBERS) as? List<Member>
                val editRemindPermission = intent.getBooleanExtra(EXTRA_EDIT_REMIND_PERMISSION, false)
                // An empty Task stands in when no task was passed, so the customize screen always
                // receives a non-null task.
                TaskRemindSettingActivity.start(this, task ?: Task(), involveMembers, editRemindPermission, REQUEST_CODE_CUSTOMIZE)
            }
        }
    }

    override fun onPresetClick(item: View, preset: TaskRemind?) {
        if (requesting) return
        val reminders = ArrayList<TaskRemind>()
        preset?.let { reminders.add(it) }
        saveReminders(reminders)
    }

    /**
     * A cancelled customize screen leaves this screen open. An OK result is forwarded unchanged as
     * this screen's own result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_CUSTOMIZE) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Example: receivers ["role/executor"] with rule "dueDate/-P1D" selects btnRemindDueBefore.
     * Any other receivers, or an unknown field, selects customize.
     */
    private fun updateSelectionByRemind(taskRemind: TaskRemind) {
        val receivers = taskRemind.receivers
        val remindItem: TaskRemindPresetLinearLayout = when {
            receivers == null -> btnRemindCustomize
            receivers.size == 1 && receivers[0] == "role/executor" -> when (taskRemind.rule) {
                btnRemindStart.presetRemind?.rule -> btnRemindStart
                btnRemindStartBefore.presetRemind?.rule -> btnRemindStartBefore
                btnRemindDue.presetRemind?.rule -> btnRemindDue
                btnRemindDueBefore.presetRemind?.rule -> btnRemindDueBefore
                else -> {
                    // A custom rule reads like "custom/<ISO date>". A rule without a slash cannot
                    // name a field, so it falls back to customize.
                    val ruleArray = taskRemind.rule.split("/")
                    if (ruleArray.size < 2) {
                        btnRemindCustomize
                    } else {
                        val field = ruleArray[0]
                        val preset = ruleArray[1]
                        when (field) {
                            "custom" -> {
                                var date: Date? = null
                                try {
                                    date = preset.parseIsoDate()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                date?.let {
                                    // A date at or before the epoch yields null, and the elvis
                                    // below turns that into the customize option.
                                    if (it.time> 0) {
                                        remindDateTime = it
                                        // The parsed time is also remembered in remindDateTime, so
                                        // reopening the picker starts from it.
                                        btnRemindSpecified.setContextText(SimpleDateFormat(getString(R.string.date_this_year)).format(it))
                                        btnRemindSpecified
                                    } else null
                                } ?: btnRemindCustomize
                            }
                            else -> {
                                btnRemindCustomize
                            }
                        }
                    }
                }
            }
            else -> {
                btnRemindCustomize
            }
        } ?: btnRemindCustomize
        setSelectedItem(remindItem)
    }

    private fun setSelectedItem(item: View) {
        // Keeps exactly one option selected: the passed item is selected and every other entry in
        // presetLayouts is deselected.
        presetLayouts.forEach { it.isSelected = it == item }
    }

    private fun onDateSet(remindCalendar: Calendar, view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        remindCalendar[Calendar.YEAR] = year
        remindCalendar[Calendar.MONTH] = monthOfYear
        remindCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        PickerDialogUtils.showTimePickerWithRange(this, remindCalendar, null, null) { timeView, hourOfDay, minute, second ->
            onTimeSet(remindCalendar, timeView, hourOfDay, minute, second)
        }
    }

    private fun onTimeSet(remindCalendar: Calendar, view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        remindCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
        remindCalendar[Calendar.MINUTE] = minute
        remindDateTime = remindCalendar.time
        // If the date cannot be formatted, nothing is saved, although remindDateTime has already
        // been updated.
        val remindDate = DateUtils.formatIsoDate(remindDateTime) ?: return
        saveReminders(arrayListOf(buildPresetRemind("custom", remindDate)))
    }

    private fun onCancelClick(view: View) {
        onBackPressed()
    }

    private fun returnResult(reminders: Collection<TaskRemind>) {
        // Reuses the launching intent, so the caller gets back its own extras plus the reminder
        // list under "reminders".
        val resultIntent = intent
        if (reminders is Serializable) {
            resultIntent.putExtra(EXTRA_REMINDS, reminders)
        } else {
            // Copies a non-Serializable collection into an ArrayList so it can be stored as an
            // extra.
            val remindArray = ArrayList<TaskRemind>()
            for (taskRemind in reminders) {
                remindArray.add(taskRemind)
            }
            resultIntent.putExtra(EXTRA_REMINDS, remindArray)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun saveReminders(reminders: ArrayList<TaskRemind>) {
        // A task without an id has not been stored yet, so the chosen reminders are returned
        // directly for the caller to keep.
        val taskId = task?._id ?: run {
            returnResult(reminders)
            return
        }

        requesting = true

        // Tasks without a project id are saved with setTaskReminder, and the others with
        // updateTaskReminder. Both paths return the server's reminder list.
        if (task?._projectId == null) {
            subscriptions.setTaskReminder(taskId, TaskReminderRequest(reminders))
                    .observeOn(SchedulerProvider.mainThread())
                    .doFinally { clearPending() }
                    .subscribe { handleSuccess(it) }
        } else {
            subscriptions.updateTaskReminder(taskId, TaskReminderRequest(reminders))
                    .observeOn(SchedulerProvider.mainThread())
                    .doFinally { clearPendingUpdate() }
                    .subscribe { handleUpdateSuccess(it) }
        }
    }

    private fun clearPending() {
        requesting = false
    }

    private fun handleSuccess(response: TaskReminderResponse) {
        returnResult(response.reminders)
    }

    private fun clearPendingUpdate() {
        requesting = false
    }

    private fun handleUpdateSuccess(response: TaskReminderResponse) {
        returnResult(response.reminders)
    }
}
