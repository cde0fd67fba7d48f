/*
 * Connects a project list view to the search and recommendation streams inherited from
 * ProjectSearchViewModel. Each public method subscribes to one stream, moves results onto the
 * Android main thread, and forwards them either to the view or to the inherited handleError.
 * updateProjectState and loadFilteredProjects run projects through the filter predicate given to
 * the constructor. Plain paging and keyword search pass lists through unfiltered and differ only
 * in the flag they hand to onBoardProjectsUpdated.
 */
package com.lanvaza.lanvaza.project

import com.lanvaza.model.Project
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ProjectListPresenter2(
    private val view: ProjectListView2,
    organizationId: String?,
    excludeCurrentProject: Boolean,
    private val filter: (Project) -> Boolean
) : ProjectSearchViewModel(organizationId, excludeCurrentProject) {

    private fun showLoading(disposable: Disposable) {
        view.showProgressBar()
    }

    private fun hideLoading() {
        view.dismissProgressBar()
    }

    /**
     * The progress bar shows on subscribe and hides after success or error. The view is told
     * whether the fetched project passes the filter, but it receives the item passed in rather
     * than the fetched copy.
     */
    fun updateProjectState(item: Project) {
        getProject(item)
            .map { matchesFilter(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading(it) }
            .doAfterTerminate { hideLoading() }
            .subscribe({ applyProjectState(item, it) }, { onUpdateError(it) })
    }

    private fun matchesFilter(it: Project): Boolean = filter(it)

    private fun applyProjectState(project: Project, it: Boolean) {
        view.onProjectUpdated(project, it)
    }

    private fun onUpdateError(error: Throwable) {
        handleError(error)
    }

    fun loadFilteredProjects(isReset: Boolean) {
        getRecommendedProjects(isReset)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ applyFilterAndShow(isReset, it) }, { onFilteredError(it) })
    }

    /**
     * Keeps the input order. An empty input, or one where nothing matches, still reaches the view
     * as an empty list together with the reset flag.
     */
    private fun applyFilterAndShow(isReset: Boolean, projects: List<Project>) {
        val filteredProjects = mutableListOf<Project>()
        for (project in projects) {
            if (matchesFilter(project)) {
                filteredProjects.add(project)
            }
        }
        view.onProjectsUpdated(filteredProjects, isReset)
    }

    private fun onFilteredError(error: Throwable) {
        handleError(error)
    }

    fun loadProjects() {
        loadNextSearchPage()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showLoadedProjects(it) }, { onLoadError(it) })
    }

    private fun showLoadedProjects(projects: List<Project>) {
        view.onBoardProjectsUpdated(projects, false)
    }

    private fun onLoadError(error: Throwable) {
        handleError(error)
    }

    fun searchProjects(keyword: String) {
        search(keyword)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showSearchResults(it) }, { onSearchError(it) })
    }

    private fun showSearchResults(projects: List<Project>) {
        view.onBoardProjectsUpdated(projects, true)
    }

    private fun onSearchError(throwable: Throwable) {
        handleError(throwable)
    }
}
