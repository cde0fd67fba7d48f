/*
 * Shows and edits the reminders of one task. The task, the involved members and the edit
 * permission arrive as intent extras and go into TaskRemindPresenter, and the reminder list is
 * shown through TaskReminderAdapter. Taps in the adapter open dialogs or the member screen. Their
 * results go either to the presenter, which calls back into onRemindSelected, or straight to the
 * adapter. A confirmed save hands the adapter's list to the presenter. onRemindsLoaded then
 * returns that list as the "reminders" result and finishes the activity.
 */
package com.lanvaza.lanvaza.task

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.click.setDebouncedClick
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.model.Member
import com.lanvaza.model.Task
import com.lanvaza.model.TaskRemind
import com.lanvaza.model.Team
import com.lanvaza.recurrencerule.OnRecurrenceSetListener
import com.lanvaza.recurrencerule.RecurrenceRuleHelper
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import app.common.ActivityNavigator
import app.common.Analytics
import app.util.PickerDialogUtils
import taskfield.RelativeMomentField
import java.io.Serializable
import java.util.Calendar

/**
 * Acts as the presenter's callback, the adapter's action listener and the recurrence helper's
 * listener, so every dialog and screen result comes back through methods of this class.
 */
class TaskRemindSettingActivity : BaseActivity(), TaskRemindListener, TaskReminderAdapter.ReminderActionListener, OnRecurrenceSetListener {

    /**
     * Set in onCreate before anything else reads it; being lateinit, any earlier access throws.
     */
    private lateinit var presenter: TaskRemindPresenter
    /**
     * Assigned only in setupRecyclerView, and it is the same instance that the RecyclerView
     * displays.
     */
    private lateinit var adapter: TaskReminderAdapter

    companion object {
        /**
         * The task is cast with a plain `as Serializable`, so a non-serializable task throws here.
         * The member list uses a safe cast, so a list that is not Serializable is stored as a null
         * extra. The caller reads the "reminders" extra back under its own requestCode.
         */
        fun start(
            activity: Activity,
            task: Task,
            involveMembers: List<Member>?,
            editRemindPermission: Boolean,
            requestCode: Int
        ) {
            val starter = Intent(activity, TaskRemindSettingActivity::class.java).apply {
                putExtra("task", task as Serializable)
                putExtra("involveMembers", involveMembers as? Serializable)
                putExtra("editRemindPermission", editRemindPermission)
            }
            activity.startActivityForResult(starter, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_set_task_remind)
        setStatusBarTheme(1)

        findViewById<TextView>(R.id.btnCancel).setOnClickListener { handleCancel(it) }

        // A missing "task" extra makes this non-null cast throw, so the activity has to be opened
        // through start.
        val task = intent.getSerializableExtra("task") as Task
        val involveMembers = intent.getSerializableExtra("involveMembers") as? ArrayList<Member>
        // Without the extra, editing is allowed by default.
        val editRemindPermission = intent.getBooleanExtra("editRemindPermission", true)
        // The presenter must exist before setupRecyclerView, because the adapter is built from its
        // reminders and member list.
        presenter = TaskRemindPresenter(this, task, involveMembers, editRemindPermission)

        setupRecyclerView()

        if (presenter.isEditable()) {
            findViewById<Button>(R.id.btnSave).run {
                visibility = View.VISIBLE
                // Save starts disabled, and each callback that changes the list enables it.
                isEnabled = false
                setDebouncedClick {
                    // Saving goes through a confirmation dialog rather than saving at once.
                    confirmRemove()
                }
            }
        } else {
            findViewById<Button>(R.id.btnSave).visibility = View.GONE
        }
    }

    private fun handleCancel(view: View) {
        // The view argument is ignored; Cancel behaves exactly like the back button and sets no
        // result.
        onBackPressed()
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).run {
            setLayoutManager(layoutManager)
            addItemDecoration(DividerItemDecoration(this@TaskRemindSettingActivity, DividerItemDecoration.VERTICAL))
            val adapterTemp = TaskReminderAdapter(
                this@TaskRemindSettingActivity,
                presenter.isEditable(),
                presenter.getReminders(),
                presenter.getMemberArrayList(),
                this@TaskRemindSettingActivity
            )
            // Inside run, a bare `adapter` refers to the RecyclerView's property, so the activity
            // field has to be qualified. Both lines are needed: one keeps a reference for later
            // calls, the other attaches the adapter to the list.
            this@TaskRemindSettingActivity.adapter = adapterTemp
            adapter = adapterTemp
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5000 matches the request code used in onMembersClicked; a missing or mistyped extra
        // becomes an empty list.
        if (resultCode == RESULT_OK && requestCode == 5000) {
            val selectedTeams = (data?.getSerializableExtra("result_reminder_team") as? List<Team>) ?: emptyList()
            val selectedMembers =
                (data?.getSerializableExtra("result_reminder_member") as? List<Member>) ?: emptyList()

            // Team ids are kept as they are and member ids get a "user/" prefix, e.g. team "t1"
            // and member "m2" give ["t1", "user/m2"]. Teams with a null _id are dropped; members
            // are not filtered.
            val receivers = mutableListOf<String>().apply {
                addAll(selectedTeams.mapNotNull { it._id })
                addAll(selectedMembers.map { "user/" + it._id })
            }
            adapter.updateReceivers(receivers)
            findViewById<Button>(R.id.btnSave).isEnabled = true
        }
    }

    /**
     * Confirming saves the whole current adapter list, not a single reminder.
     */
    private fun confirmRemove() {
        MaterialDialog.Builder(this)
            .title(R.string.confirm_remove_remind_title)
            .positiveText(R.string.confirm)
            .positiveColorRes(R.color.tb_color_blue)
            .negativeText(R.string.cancel)
            .negativeColorRes(R.color.tb_color_grey_50)
            .onPositive { _, _ ->
                presenter.saveReminders(adapter.reminders)
            }
            .show()
    }

    override fun onRuleClicked(reminder: TaskRemind) {
        // The tapped reminder is ignored; this opens the same type dialog as adding, and
        // onRemindSelected later replaces the rule when a row is selected.
        onAddClicked()
    }

    override fun onOptionSelected(value: RelativeMomentField) {
        createPickerDialog(value).show()
    }

    override fun onMembersClicked(reminder: TaskRemind) {
        // Read-only users can tap a row but nothing opens. The result comes back in
        // onActivityResult.
        if (presenter.isEditable()) {
            val args = Bundle().apply {
                putSerializable("involve_members", presenter.getMembers() as? Serializable)
                putSerializable("task_reminder", reminder as? Serializable)
            }
            ActivityNavigator.startActivityForResultWithExtras(
                this,
                SetTaskReminderMemberActivity::class.java,
                5000,
                args
            )
        }
    }

    override fun onStartRangeSelected(start: Calendar, end: Calendar?, remindValue: RelativeMomentField) {
        // The time picker is limited by start and end, and only the hour and minute are passed on,
        // together with the reminder field being edited.
        PickerDialogUtils.showTimePickerWithRange(this, start, null, end) { _, hourOfDay, minute, _ ->
            presenter.onTimeSelected(hourOfDay, minute, remindValue)
        }
    }

    override fun onEndRangeSelected(currentCalendar: Calendar, end: Calendar?, remindValue: RelativeMomentField) {
        // The date picker opens on currentCalendar and is bounded above by end. The month is
        // passed to the presenter exactly as the picker reports it.
        PickerDialogUtils.showDatePickerWithRange(
            this,
            currentCalendar.time,
            null,
            end,
            false,
            { _, year, monthOfYear, dayOfMonth ->
                presenter.onDateSelected(year, monthOfYear, dayOfMonth, remindValue)
            },
            null
        )
    }

    override fun onRemindsLoaded(reminders: List<TaskRemind>) {
        Intent().run {
            // The cast throws unless the presenter supplies an ArrayList.
            putExtra("reminders", reminders as ArrayList<TaskRemind>)
            setResult(RESULT_OK, this)
            finish()
        }
    }

    override fun onReminderRemoved(reminder: TaskRemind) {
        findViewById<Button>(R.id.btnSave).isEnabled = true
    }

    override fun onRemindSelected(reminder: TaskRemind) {
        // With a row selected, only that row's rule is replaced; otherwise the reminder is
        // appended as a new row.
        if (adapter.hasSelectedPosition()) {
            adapter.updateRule(reminder.rule)
        } else {
            adapter.addReminder(reminder)
        }
        findViewById<Button>(R.id.btnSave).isEnabled = true
    }

    override fun onTextChanged(value: String?) {
        val helper = RecurrenceRuleHelper(this, this)
        // Only the part after the first "/" is used to prefill the helper, e.g. "a/b" gives "b". A
        // null, empty or slash-less value skips prefilling, but the custom recurrence screen still
        // opens.
        value?.takeIf { it.isNotEmpty() }?.split("/")?.let {
            if (it.size >= 2) {
                val repeatRules = TaskRemind.generateRecurrenceByRuleValue(it[1])
                helper.setrRules(repeatRules)
            }
        }
        helper.startSetCustomRecurrence()
    }

    override fun onRecurrenceSet(rules: Array<String>?, deadline: String?) {
        // If no rule value can be built from the rules, the list stays unchanged and Save keeps
        // its state.
        val ruleValue = TaskRemind.generateRuleValueByRecurrence(rules) ?: return
        if (adapter.hasSelectedPosition()) {
            // Stored rules carry the "circle/" prefix that onTextChanged strips off again.
            adapter.updateRule("circle/$ruleValue")
        } else {
            adapter.addReminder(presenter.createReminder("circle", ruleValue))
        }
        findViewById<Button>(R.id.btnSave).isEnabled = true
    }

    override fun onAddClicked() {
        val remindTypes = resources.getStringArray(R.array.reminder_types)
        // remindTypes and remindValues are indexed by the same `which`, so the string array and
        // the presenter's options must match in order and length.
        val remindValues = presenter.buildRemindOptions()
        AlertDialog.Builder(this)
            .setItems(remindTypes) { _, which ->
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_task_privileged_item)
                    .putResource(R.string.a_eprop_action, R.string.a_action_remind)
                    .putResource(R.string.a_eprop_control, R.string.a_type_editor)
                    .put(R.string.a_eprop_category, remindTypes[which])
                    .track(R.string.a_event_create_task_remind_submit)
                presenter.onRemindValueSelected(remindValues[which])
            }
            .create()
            .show()
    }

    /**
     * Builds a two-column picker whose amount column is 1-based, so index newVal - 1 picks the
     * entry. The dialog keeps offset and timeUnit as local mutable state that its listeners
     * update; they are read only when OK is pressed.
     */
    private fun createPickerDialog(remind: RelativeMomentField): MaterialDialog {
        val layout = LayoutInflater.from(this).inflate(R.layout.layout_calendar_remind_picker, null)
        val hourAndMinuteNumberPicker = layout.findViewById<NumberPicker>(R.id.hourAndMinuteNumberPicker).apply {
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        }
        val relativeTimeUnitSelectionNumberPicker = layout.findViewById<NumberPicker>(R.id.relativeTimeUnitSelectionNumberPicker).apply {
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        }
        applyDividerStyle(hourAndMinuteNumberPicker, R.color.tb_color_grey_85, 1)
        applyDividerStyle(relativeTimeUnitSelectionNumberPicker, R.color.tb_color_grey_85, 1)

        // minutesArray holds 5, 10, …, 150 and hourAndDayArray holds 1 to 30.
        val minutesArray = Array(30) { ((it + 1) * 5).toString() }
        val hourAndDayArray = Array(30) { (it + 1).toString() }
        val relativeTimeUnits = TaskRemind.MomentUnit.values()
        // Defaults to 5 minutes, matching the first picker position.
        var offset: Int = minutesArray[0].toInt()
        var timeUnit = TaskRemind.MomentUnit.MINUTE
        hourAndMinuteNumberPicker.displayedValues = minutesArray
        // Limiting the range to 1–12 shows only 5 through 60 minutes.
        hourAndMinuteNumberPicker.maxValue = 12
        relativeTimeUnitSelectionNumberPicker.displayedValues = relativeTimeUnits.map { unitLabel(it) }.toTypedArray()
        hourAndMinuteNumberPicker.minValue = 1
        relativeTimeUnitSelectionNumberPicker.minValue = 1
        // Positions 1 to size map onto MomentUnit.values() in declaration order, the same order
        // unitLabel is applied in.
        relativeTimeUnitSelectionNumberPicker.maxValue = relativeTimeUnits.size
        // Switching the unit resets the amount to position 1 and sets its upper limit. MINUTE
        // gives offset 5 with a limit of 12, HOUR gives offset 1 with a limit of 24, and DAY gives
        // offset 1 with a limit of 30.
        relativeTimeUnitSelectionNumberPicker.setOnValueChangedListener { picker, _, newVal ->
            when (relativeTimeUnits[newVal - 1]) {
                TaskRemind.MomentUnit.MINUTE -> {
                    hourAndMinuteNumberPicker.displayedValues = minutesArray
                    hourAndMinuteNumberPicker.maxValue = 12
                    hourAndMinuteNumberPicker.value = 1
                    offset = minutesArray[0].toInt()
                }
                TaskRemind.MomentUnit.HOUR -> {
                    hourAndMinuteNumberPicker.displayedValues = hourAndDayArray
                    hourAndMinuteNumberPicker.maxValue = 24
                    hourAndMinuteNumberPicker.value = 1
                    offset = hourAndDayArray[0].toInt()
                }
                TaskRemind.MomentUnit.DAY -> {
                    hourAndMinuteNumberPicker.displayedValues = hourAndDayArray
                    hourAndMinuteNumberPicker.maxValue = 30
                    hourAndMinuteNumberPicker.value = 1
                    offset = hourAndDayArray[0].toInt()
                }
            }
            timeUnit = relativeTimeUnits[newVal - 1]
        }
        // Position newVal picks entry newVal - 1. For example, position 4 in MINUTE gives
        // minutesArray[3] = 20, and position 4 in HOUR gives 4.
        hourAndMinuteNumberPicker.setOnValueChangedListener { picker, _, newVal ->
            offset = when (timeUnit) {
                TaskRemind.MomentUnit.MINUTE -> minutesArray[newVal - 1].toInt()
                TaskRemind.MomentUnit.DAY, TaskRemind.MomentUnit.HOUR -> hourAndDayArray[newVal - 1].toInt()
                else -> 0
            }
        }
        return MaterialDialog.Builder(this)
            .customView(layout, false)
            .negativeText(R.string.bt_cancel)
            .positiveText(R.string.bt_ok)
            .cancelable(false)
            .onPositive { _, _ ->
                presenter.onTimeOffsetSelected(offset, timeUnit, remind)
            }
            .build()
    }

    /**
     * This when has no else branch, so it must cover every MomentUnit value; adding a unit means
     * adding a label here.
     */
    private fun unitLabel(unit: TaskRemind.MomentUnit) = when (unit) {
        TaskRemind.MomentUnit.MINUTE -> resources.getString(R.string.minute_unit)
        TaskRemind.MomentUnit.HOUR -> resources.getString(R.string.hour_unit)
        TaskRemind.MomentUnit.DAY -> resources.getString(R.string.day_unit)
    }

    // Restyles the picker's selection divider through its private fields
    private fun applyDividerStyle(numberPicker: NumberPicker, color: Int, height: Int) {
        // Fields are matched by name on the platform NumberPicker. If neither is found, nothing
        // changes, and access errors are only logged. The color is a resource id resolved here,
        // while height is stored as given.
        for (f in NumberPicker::class.java.declaredFields) {
            if ("mSelectionDivider" == f.name) {
                f.isAccessible = true
                try {
                    f.set(numberPicker, ColorDrawable(ContextCompat.getColor(this, color)))
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
            if ("mSelectionDividerHeight" == f.name) {
                f.isAccessible = true
                try {
                    f.set(numberPicker, height)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
