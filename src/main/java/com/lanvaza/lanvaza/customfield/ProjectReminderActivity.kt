/*
 * Screen for editing a project reminder's weekly schedule and the members it notifies. onCreate
 * reads the project id and an optional existing reminder, gives the reminder's members to
 * ReminderPresenter and shows the current rule as text. Tapping that text opens a weekday list and
 * then a time picker. Each choice is stored in the presenter, which builds a rule array that is
 * shown through RecurrenceRuleHelper and RecurrenceFormatter. Members are picked in
 * ProjectReminderMemberActivity and come back through onActivityResult. Whether the rule text is
 * empty decides if the member section is visible and if Done can be tapped.
 */
package com.lanvaza.lanvaza.customfield

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import app.common.ActivityNavigator
import app.core.EventLogic
import app.project.ui.ReminderPresenter
import app.project.ui.RecurrenceRuleView
import app.project.ui.RecurrenceFormatter
import app.util.PickerDialogUtils

import com.jakewharton.rxbinding2.widget.RxTextView

import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Member
import com.lanvaza.model.ProjectStatusSetting
import com.lanvaza.recurrencerule.RecurrenceRuleHelper
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.utils.getHour
import com.lanvaza.utils.getMinute

import io.reactivex.BackpressureStrategy

import kotlinx.android.synthetic.main.activity_auto_reminder.*

import java.util.Calendar

class ProjectReminderActivity : BaseActivity(), RecurrenceRuleView {
    private lateinit var presenter: ReminderPresenter
    private lateinit var recurrenceRuleHelper: RecurrenceRuleHelper
    /**
     * Marks the launch of the member picker, so onActivityResult reacts only to results that carry
     * this code.
     */
    private val requestCode = 711

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_reminder)
        setToolbar(toolbar)
        toolbar.setTitle(
            if (GrayscaleFeatures.isAlwaysAllowed()) R.string.plural_remind
            else R.string.set_reminder
        )

        // The key matches the one startFromFragment writes; the member picker uses "project_id"
        // instead.
        val projectId = intent.getStringExtra("projectId").toString()
        val reminder =
            intent.getSerializableExtra("reminder") as? ProjectStatusSetting.Reminder
        // With no reminder, or a reminder with no members, the presenter starts with an empty
        // ArrayList.
        val members: List<Member> = reminder?.members ?: arrayListOf()

        recurrenceRuleHelper = RecurrenceRuleHelper(this, null)
        presenter = ReminderPresenter(projectId, members, this)

        // Listeners are bound before the rule text is set below, so setting that text already
        // updates member visibility and the menu.
        bindListeners()

        set_reminder_tv.text = formatRecurrence(reminder?.recurrenceRules)
        involve_view.setInvolver(presenter.getMembers())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done_active, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_done -> {
            // Saving finishes through showRecurrenceRule, the view callback that returns the
            // setting and closes the screen.
            presenter.save()
            super.onOptionsItemSelected(item)
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val menuItem = menu.findItem(R.id.menu_done)
        if (menuItem != null) {
            // Done is disabled only when a reminder day is set and no member is chosen; with no
            // rule text it stays enabled.
            if (set_reminder_tv.text.isNotEmpty()) {
                if (presenter.getMembers().isEmpty()) {
                    menuItem.setIcon(R.drawable.ic_done_inactive)
                    menuItem.isEnabled = false
                } else {
                    menuItem.setIcon(R.drawable.ic_done_active)
                    menuItem.isEnabled = true
                }
            } else {
                menuItem.setIcon(R.drawable.ic_done_active)
                menuItem.isEnabled = true
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result keeps the members chosen before.
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        if (requestCode == this.requestCode) {
            // The list comes from the "reminder_members" extra that ProjectReminderMemberActivity
            // puts in its Done result.
            val members = data.getSerializableExtra("reminder_members") as List<Member>
            presenter.setMembers(members)
            involve_view.setInvolver(members)
            // Runs after the presenter is updated so that onPrepareOptionsMenu checks the new
            // members.
            invalidateOptionsMenu()
        }
    }

    private fun bindListeners() {
        // Fires after every change to the rule text, including text set from code, and then
        // re-checks the Done item; DROP discards events that arrive while a previous one is still
        // being handled.
        RxTextView.afterTextChangeEvents(set_reminder_tv).toFlowable(BackpressureStrategy.DROP).subscribe { event ->
            if ("${event.editable()}".isEmpty()) {
                reminder_involve_title.visibility = View.GONE
                involve_rl.visibility = View.GONE
            } else {
                reminder_involve_title.visibility = View.VISIBLE
                involve_rl.visibility = View.VISIBLE
            }
            invalidateOptionsMenu()
        }

        set_reminder_tv.setOnClickListener {
            val items = resources.getStringArray(R.array.project_reminder_types)
            AlertDialog.Builder(this)
                .setItems(items) { _, which ->
                    presenter.setByDay(toReminderTypeName(which))
                    // A null or empty day (position 0 in the list) clears the text, which hides
                    // the member section through the text listener.
                    if (!presenter.getByDay().isNullOrEmpty()) {
                        showTimePicker()
                    } else {
                        set_reminder_tv.text = null
                    }
                }.create().show()

            involve_rl.setOnClickListener {
                ProjectReminderMemberActivity.start(this, presenter.getProjectId(), presenter.getMembers(), this.requestCode)
            }
        }
    }

    override fun showRecurrenceRule(projectStatusSetting: ProjectStatusSetting) {
        val intent = Intent()
        // The whole setting goes back to the caller under the "rRule" key.
        intent.putExtra("rRule", projectStatusSetting)
        setResult(RESULT_OK, intent)
        finish()
    }

    // Maps the dialog position to a weekday code; position 0 clears the reminder.
    private fun toReminderTypeName(index: Int): String? = when (index) {
        // Positions 1 to 7 run Monday to Sunday; for example, position 3 gives the code for
        // Calendar.WEDNESDAY.
        1 -> EventLogic.weekDayCode(Calendar.MONDAY)
        2 -> EventLogic.weekDayCode(Calendar.TUESDAY)
        3 -> EventLogic.weekDayCode(Calendar.WEDNESDAY)
        4 -> EventLogic.weekDayCode(Calendar.THURSDAY)
        5 -> EventLogic.weekDayCode(Calendar.FRIDAY)
        6 -> EventLogic.weekDayCode(Calendar.SATURDAY)
        7 -> EventLogic.weekDayCode(Calendar.SUNDAY)
        else -> null
    }

    private fun showTimePicker() {
        // The picker opens at the current hour and minute.
        val calendar = Calendar.getInstance()
        PickerDialogUtils.showTimePicker(this, calendar.getHour(), calendar.getMinute()) { _, hourOfDay, minute, _ ->
            presenter.setByHour(hourOfDay.toString())
            presenter.setByMinute(minute.toString())
            set_reminder_tv.text = formatRecurrence(presenter.buildRrule())
        }
    }

    private fun formatRecurrence(rrule: Array<String>?): String? {
        val rruleModel = recurrenceRuleHelper.getRecurrenceModel(rrule)
        return RecurrenceFormatter.formatRecurrence(rruleModel, this)
    }

    companion object {
        /**
         * Opens this screen for a result from a fragment; a null reminder opens it with no rule
         * and no members.
         */
        @JvmStatic
        fun startFromFragment(fragment: Fragment, projectId: String, reminder: ProjectStatusSetting.Reminder?, requestCode: Int) {
            val extras = Bundle()
            extras.putString("projectId", projectId)
            extras.putSerializable("reminder", reminder)
            ActivityNavigator.startFragmentForResultWithExtras(
                fragment,
                ProjectReminderActivity::class.java,
                requestCode,
                extras
            )
        }
    }
}
