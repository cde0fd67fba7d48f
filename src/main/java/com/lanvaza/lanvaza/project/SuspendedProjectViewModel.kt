/*
 * Wraps ProjectGroup calls into LiveData of ViewState for the suspended-project screen, and keeps
 * the paging cursor between the first page and later ones. Each stream is moved to the main thread
 * before being converted. The @MainThread annotations mark where callers are expected to invoke
 * these methods.
 */
package com.lanvaza.lanvaza.project

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.completableToViewState
import com.lanvaza.maybeToViewState
import com.lanvaza.model.OrderType
import com.lanvaza.model.Project
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.ViewState
import app.util.toLiveData
import app.core.ProjectGroup

class SuspendedProjectViewModel : ViewModel() {

    private val projectLogic = ProjectGroup()
    /**
     * An empty token means there is no further page. loadMoreProjects returns null until a
     * successful load stores a non-empty token taken from the response.
     */
    private var nextPageToken = ""

    @MainThread
    fun getSuspendedProjects(orgId: String): LiveData<ViewState<List<Project>>> {
        val observable = when {
            // An empty org id queries by template with an empty token. Otherwise the first page by
            // type also starts from the empty token, ordered by OrderType.name.
            orgId.isEmpty() -> projectLogic.getProjectsByTemplate("")
            else -> projectLogic.getProjectsByType(orgId, "", OrderType.name)
        }.doOnSuccess {
            nextPageToken = it.nextPageToken
        }.map {
            it.result
        }.observeOn(AndroidSchedulers.mainThread())
        return observable.maybeToViewState().toLiveData()
    }

    @MainThread
    fun loadMoreProjects(orgId: String): LiveData<ViewState<List<Project>>>? {
        if (nextPageToken.isEmpty()) {
            return null
        }
        // Later pages always query by type, even when the first page came from the template query.
        // Each success overwrites the token with the next one.
        val observable = projectLogic.getProjectsByType(orgId, nextPageToken, OrderType.name)
                .doOnSuccess { nextPageToken = it.nextPageToken }
                .map { it.result }
                .observeOn(AndroidSchedulers.mainThread())
        return observable.maybeToViewState().toLiveData()
    }

    @MainThread
    fun unsuspendProject(projectId: String): LiveData<ViewState<Any>> {
        val single = projectLogic.unfollowProject(projectId).observeOn(AndroidSchedulers.mainThread())
        return single.completableToViewState().toLiveData()
    }

    @MainThread
    fun archiveProject(projectId: String, archive: Boolean): LiveData<ViewState<Any>> {
        return projectLogic.setProjectArchived(projectId, archive).observeOn(AndroidSchedulers.mainThread()).completableToViewState().toLiveData()
    }

    companion object {
        private val TAG = SuspendedProjectViewModel::class.java.simpleName
    }
}
