/*
 * Holds a weekly reminder schedule made of day, hour and minute, plus the members to remind, and
 * saves them as project status settings. Setters fill in the schedule piece by piece. save then
 * builds an RRULE from it and sends it with the member ids, showing progress and then the result
 * or error on the RecurrenceRuleView.
 */
package app.project.ui

import app.core.ProjectGroup
import com.lanvaza.model.Member
import com.lanvaza.lanvaza.common.BasePresenter
import schedulers.SchedulerProvider

class ReminderPresenter(
        private val projectId: String,
        reminderMembers: List<Member>,
        private val view: RecurrenceRuleView
) : BasePresenter() {

    private var byDay: String? = null
    private var byHour: String? = null
    private var byMinute: String? = null
    private var members = reminderMembers

    private val projectLogic = ProjectGroup()

    init {
        // Without given reminder members, the current user is reminded.
        if (members.isEmpty()) {
            (members as MutableList<Member>).add(session.currentUser.let {
                // Copies only the id, avatar and name of the session's current user into a new
                // Member.
                Member().apply {
                    _id = it._id
                    avatarUrl = it.avatarUrl
                    name = it.name
                }
            })
        }
    }

    /**
     * Complete only when all three parts are non-null and non-empty.
     */
    private fun isScheduleComplete(): Boolean {
        return !(byDay.isNullOrEmpty() || byHour.isNullOrEmpty() || byMinute.isNullOrEmpty())
    }

    fun buildRrule(): Array<String>? {
        return if (isScheduleComplete()) {
            // For example, byDay "MO", byHour "9" and byMinute "30" give
            // "RRULE:FREQ=WEEKLY;INTERVAL=1;BYDAY=MO;BYHOUR=9;BYMINUTE=30".
            arrayOf("RRULE:FREQ=WEEKLY;INTERVAL=1;BYDAY=$byDay;BYHOUR=$byHour;BYMINUTE=$byMinute")
        } else {
            null
        }
    }

    fun getProjectId() = projectId
    fun getByDay() = byDay
    /**
     * After init this holds the current user when no members were given.
     */
    fun getMembers() = members

    fun setByDay(byDay: String?) {
        this.byDay = byDay
    }

    fun setByHour(byHour: String?) {
        this.byHour = byHour
    }

    fun setByMinute(byMinute: String?) {
        this.byMinute = byMinute
    }

    /**
     * Replaces the list reference without reapplying the init fallback, so an empty list stays
     * empty.
     */
    fun setMembers(members: List<Member>) {
        this.members = members
    }

    fun save() {
        val rrule = buildRrule()
        // An incomplete schedule gives a null rule, and then no member ids are built either, so
        // updateProjectStatusSettings receives null for both.
        val reminderMemberIds = if (rrule == null || rrule.isEmpty()) {
            null
        } else {
            ArrayList<String>(members.size).apply {
                for (member in members) {
                    add(member._id)
                }
            }
        }

        projectLogic.updateProjectStatusSettings(projectId, rrule, reminderMemberIds)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe {
                    view.showProgressBar()
                }
                .doAfterTerminate {
                    view.dismissProgressBar()
                }.subscribe({
                    view.showRecurrenceRule(it)
                }, {
                    view.showErrorMessage(it)
                })
    }
}
