/*
 * Backs a calendar subscription search screen: searchForCalendar queries by keyword, and the add
 * and remove methods pass ids to CalendarLogic as subscription changes. Each method hands the Rx
 * Single or Completable back to the caller without subscribing to it.
 */
package com.lanvaza.lanvaza.calendar

import androidx.lifecycle.ViewModel
import com.lanvaza.logic.CalendarLogic
import com.lanvaza.logic.SearchLogic
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.model.Team
import io.reactivex.Completable
import io.reactivex.Single

class CalendarSubscriptionSearchViewModel : ViewModel() {
    private val searchLogic = SearchLogic()
    private val calendarLogic = CalendarLogic()

    fun searchForCalendar(keyword: String): Single<List<Any>> {
        // The keyword goes both as the raw search argument and inside this filter, which also
        // drops archived and suspended results.
        val filterParams = "(text ~ '$keyword') AND (isArchived = false) AND (isSuspended = false)"
        return searchLogic.search(keyword, filterParams)
    }

    /**
     * Each add sends a one-element id array, and the second argument names the subscription kind,
     * using the same values removeSubscription takes.
     */
    fun addMemberSubscription(member: Member):Completable {
        return calendarLogic.addSubscription(arrayOf(member._id),"users")
    }

    fun addTeamSubscription(team: Team):Completable {
        return calendarLogic.addSubscription(arrayOf(team._id),"teams")
    }

    fun addProjectSubscription(project: Project):Completable {
        return calendarLogic.addSubscription(arrayOf(project._id),"projects")
    }

    fun removeSubscription(id: String, type: String): Completable {
        // type:users、teams、projects
        return calendarLogic.deleteSubscription(arrayOf(id), type)
    }
}
