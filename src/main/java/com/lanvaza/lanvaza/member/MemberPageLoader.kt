/*
 * Supplies member pages to the paged presenter, using either a group-wide listing or a
 * project-scoped fetch. Each result's next-page token is stored through updatePageToken before its
 * member list is passed on, so the presenter's next request can continue from it. fetchMembers
 * sends a null query and fetchFilteredMembers sends the current query.
 */
package com.lanvaza.lanvaza.member

import com.lanvaza.model.Group
import app.core.ProjectGroup
import io.reactivex.Observable

/**
 * Loads a group's members page by page, through the project when a project id is given.
 */
class MemberPageLoader(
    private val projectId: String?,
    private val group: Group,
    view: MemberSectionView,
) : PagedMemberPresenter(view) {

    override fun fetchMembers(): Observable<List<Any>> {
        // A null, empty or no-project id falls back to the group listing. Any other id uses the
        // project fetch, whose single result is turned into an Observable so both branches share
        // the mapping below.
        val source = if (projectId.isNullOrEmpty() || ProjectGroup.isNoProjectId(projectId)) {
            helper.listMembersPage(group._id, null, pageSize)
        } else {
            helper.fetchMemberPage(projectId, group._id, null, pageSize).toObservable()
        }
        return source.map {
            updatePageToken(it.nextPageToken)
            it.members
        }
    }

    override fun fetchFilteredMembers(): Observable<List<Any>> {
        val source = if (projectId.isNullOrEmpty() || ProjectGroup.isNoProjectId(projectId)) {
            helper.listMembersPage(group._id, query, pageSize)
        } else {
            helper.fetchMemberPage(projectId, group._id, query, pageSize).toObservable()
        }
        return source.map {
            updatePageToken(it.nextPageToken)
            it.members
        }
    }
}
