/*
 * Gives the calendar's follow screen a search over members, teams and projects, plus calls that
 * add or remove a followed entity. Each call returns an Rx type from the search logic or the
 * attention repository. Follow calls send a one-element id array with a category string.
 */
package com.lanvaza.lanvaza.calendar

import androidx.lifecycle.ViewModel
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.model.Team
import io.reactivex.Completable
import io.reactivex.Single
import app.core.AttentionRepository
import app.core.SearchLogic

class AttentionViewModel : ViewModel() {

    private val searchLogic = SearchLogic()
    private val calendarLogic = AttentionRepository()

    fun searchForCalendar(keyword: String): Single<List<Any>> {
        // Doubling single quotes keeps the keyword inside the quoted literal, so O'Neil becomes
        // O''Neil. Archived and suspended results are filtered out.
        val query = "(text ~ '${keyword.replace("'", "''")}') AND (isArchived = false) AND (isSuspended = false)"
        return searchLogic.searchForCalendar(keyword, query)
    }

    fun subscribeMember(member: Member): Completable {
        return calendarLogic.addCalendarAttention(arrayOf(member._id), "users")
    }

    fun subscribeTeam(team: Team): Completable {
        return calendarLogic.addCalendarAttention(arrayOf(team._id), "teams")
    }

    fun subscribeProject(project: Project): Completable {
        return calendarLogic.addCalendarAttention(arrayOf(project._id), "projects")
    }

    /**
     * The type string is passed through unchanged; the subscribe methods use "users", "teams" and
     * "projects".
     */
    fun unsubscribe(id: String, type: String): Completable {
        return calendarLogic.removeAttention(arrayOf(id), type)
    }
}
