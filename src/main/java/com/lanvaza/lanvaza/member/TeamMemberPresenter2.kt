/*
 * Loads team members for the picker, and in fetchMembers also loads the teams that getTeams
 * returns for this team, placing them ahead of the members in one list.
 */
package com.lanvaza.lanvaza.member

import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Team
import com.lanvaza.model.response.MemberListResponse
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class TeamMemberPresenter2(private val team: Team, private val organizationId: String?, view: MemberSectionView) : PagedMemberPresenter(view) {
    private val orgLogic = OrganizationLogic()

    override fun fetchMembers(): Observable<List<Any>> {
        // zip pairs the first reply of each source, so 2 teams and 3 members give 5 items, with
        // the teams at positions 0 and 1. The member reply's next page token is handed to
        // setQuery.
        return Observable.zip<MemberListResponse, List<Any>, List<Any>>(helper.searchAllMembers(team._id, query, pageSize), orgLogic.getTeams(organizationId, team._id), BiFunction<MemberListResponse, List<Any>, List<Any>> { t1, t2 ->
            val list: MutableList<Any> = mutableListOf()
            list.addAll(t2)
            list.addAll(t1.members)
            setQuery(t1.nextPageToken)
            list
        })
    }

    /**
     * Filtered loads fetch members only, again handing the next page token to setQuery.
     */
    override fun fetchFilteredMembers(): Observable<List<Any>> {
        return helper.searchAllMembers(team._id, query, pageSize).map<List<Any>> {
            setQuery(it.nextPageToken)
            it.members
        }
    }
}
