/*
 * Presenter for ProjectSelectFragment, built on ProjectSearchViewModel for the last workspace id.
 * Each method subscribes to a stream from the base class and switches it to the UI scheduler.
 * Results go to the matching view callback, and errors go to handleError. A progress bar shows
 * only during selection and when loadMore is true.
 */
package app.project.select

import schedulers.SchedulerProvider
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.project.ProjectSearchViewModel

class ProjectSelectPresenter constructor(private val view: ProjectListView) :
        ProjectSearchViewModel(OrganizationLogic.getLastWorkspaceId(), true) {

    /**
     * Whatever getProject emits is ignored; the view receives the original item.
     */
    fun selectProject(item: Project) {
        getProject(item)
                .observeOn(SchedulerProvider.ui())
                .doOnSubscribe { view.showProgressBar() }
                .doAfterTerminate { view.dismissProgressBar() }
                .subscribe({ view.showProject(item) }, { handleError(it) })
    }

    /**
     * Only calls with loadMore true show the progress bar, so scroll paging from the fragment runs
     * without it.
     */
    fun loadProjects(loadMore: Boolean) {
        getRecommendedProjects(loadMore)
                .observeOn(SchedulerProvider.ui())
                .doOnSubscribe { if (loadMore) view.showProgressBar() }
                .doAfterTerminate { if (loadMore) view.dismissProgressBar() }
                .subscribe({ view.appendProjects(it, loadMore) }, { handleError(it) })
    }

    /**
     * Sends results with isSearchResult false, so an empty page never shows the no-result
     * placeholder.
     */
    fun refreshProjects() {
        loadNextSearchPage()
                .observeOn(SchedulerProvider.ui())
                .subscribe({ view.showProjects(it, false) }, { handleError(it) })
    }

    fun searchProjects(keyword: String) {
        search(keyword)
                .observeOn(SchedulerProvider.ui())
                .subscribe({ view.showProjects(it, true) }, { handleError(it) })
    }
}
