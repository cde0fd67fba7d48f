/*
 * Searches and lists projects scoped either to an organization or to the user. The init block
 * turns the given organization id into a scope type, a cleaned id and a placeholder project.
 * getRecommendedProjects loads the projects in that scope and can put the placeholder first.
 * search builds a query from a keyword and resets paging. loadNextSearchPage then reuses that
 * query with the token saved from the last response, so it fetches nothing until search has run
 * and returned a non-empty token.
 */
package com.lanvaza.lanvaza.project

import com.lanvaza.domain.ObjectType
import com.lanvaza.model.Project
import com.lanvaza.model.response.PagedResponse
import com.lanvaza.lanvaza.common.BasePresenter
import app.core.ProjectGroup
import app.core.SearchLogic
import search.TqlQueryBuilder
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

open class ProjectSearchViewModel(organizationId: String?, excludeCurrentProject: Boolean) : BasePresenter() {
    private var organizationId: String?
    private var keyword: String? = null
    private var searchQuery: String? = null
    private var nextPageToken: String? = null
    private val excludeCurrentProject: Boolean
    private val projectLogic = ProjectGroup()
    private val searchLogic: SearchLogic = SearchLogic()
    /**
     * Set once in init: "user" when no organization applies, otherwise "organization". It is
     * passed to getProjectsInSpace to choose where recommended projects come from.
     */
    private val scopeType // 判断组织 id
            : String
    /**
     * A marker entry with _id "id_no_project" and the scoped organization id. It is never fetched
     * from the server and is only inserted by insertPlaceholder.
     */
    private val placeholderProject: Project
    private fun loadRecommendedProjects(needPlaceholder: Boolean): Maybe<List<Project>> {
        return projectLogic
                .getProjectsInSpace(scopeType, organizationId, keyword)
                .map<List<Project>> { projects: MutableList<Project> -> insertPlaceholder(needPlaceholder, projects) }
                .toMaybe()
    }

    private fun insertPlaceholder(
            needPlaceholder: Boolean,
            usefulProjects: MutableList<Project>
    ): List<Project> {
        // This changes the list it is given. For example, with excludeCurrentProject false,
        // needPlaceholder true and projects [A, B], the result is [placeholder, A, B].
        if (!excludeCurrentProject && needPlaceholder) {
            usefulProjects.add(0, placeholderProject)
        }
        return usefulProjects
    }

    private fun setSearchKeyword(keyword: String) {
        val builder = TqlQueryBuilder()
        searchQuery = builder
                .setKeyword(keyword)
                .setObjectType(ObjectType.PROJECT)
                .build()
        // The empty token makes the first request start from the beginning. extractSearchResults
        // then replaces it with the token from the server.
        nextPageToken = ""
    }

    private fun searchProjects(): Single<List<Project>> {
        return searchLogic.searchProjectsIn(searchQuery, organizationId, nextPageToken)
                .map(Function<PagedResponse<Project>, List<Project>> { res: PagedResponse<Project> ->
                    extractSearchResults(res)
                })
                .map(Function<List<Project>, List<Project>> { projects: List<Project> ->
                    filterActiveProjects(
                            projects
                    )
                })
    }

    private fun extractSearchResults(pagedRes: PagedResponse<Project>): List<Project> {
        // This side effect drives paging: loadNextSearchPage only fetches again while this token
        // is non-empty.
        nextPageToken = pagedRes.nextPageToken
        return pagedRes.result
    }

    private fun filterActiveProjects(projects: List<Project>): List<Project> {
        // Filtering happens after the token is saved, so a page can yield fewer projects than the
        // server sent, or none.
        return projects.filterNot { project: Project -> project.isArchived || project.isSuspended }
    }

    fun getProject(item: Project): Observable<Project> {
        return projectLogic.getProjectById(item._id)
    }

    fun getRecommendedProjects(needPlaceholder: Boolean): Maybe<List<Project>> {
        // With no placeholder wanted and no keyword, no request is made and the Maybe completes
        // empty.
        return if (!needPlaceholder && keyword.isNullOrEmpty()) {
            Maybe.empty()
        } else {
            loadRecommendedProjects(needPlaceholder)
        }
    }

    fun loadNextSearchPage(): Maybe<List<Project>> {
        return if (!nextPageToken.isNullOrEmpty()) {
            searchProjects().toMaybe()
        } else {
            Maybe.empty()
        }
    }

    fun search(keyword: String): Single<List<Project>> {
        setSearchKeyword(keyword)
        return searchProjects()
    }

    init {
        var id: String? = organizationId
        // A null id, an empty id and the fixed id compared here all mean user scope. The
        // organization id then becomes null for both searches and the placeholder.
        scopeType = if (id.isNullOrEmpty() || id == "000000000000000000000405") {
            id = null
            "user"
        } else {
            "organization"
        }
        placeholderProject = Project()
        placeholderProject._id = "id_no_project"
        placeholderProject._organizationId = id
        this.organizationId = id
        this.excludeCurrentProject = excludeCurrentProject
    }
}
