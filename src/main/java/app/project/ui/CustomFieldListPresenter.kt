/*
 * Loads the members of the project with projectId through ProjectGroup.getProjectMembers and
 * passes them to the MemberListView, switching to the main thread before any view call. A progress
 * bar appears on subscribe and is dismissed after either success or error.
 */
package app.project.ui

import app.core.ProjectGroup
import com.lanvaza.lanvaza.common.BasePresenter
import schedulers.SchedulerProvider

class CustomFieldListPresenter(private val projectId: String,
                               private val view: MemberListView) : BasePresenter() {

    private val projectLogic = ProjectGroup()

    fun loadCustomFields() {
        projectLogic.getProjectMembers(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe {
                    view.showProgressBar()
                }
                .doAfterTerminate {
                    view.dismissProgressBar()
                }
                .subscribe({ members ->
                    view.showMembers(members)
                }, { throwable ->
                    view.showErrorMessage(throwable)
                })
    }
}
