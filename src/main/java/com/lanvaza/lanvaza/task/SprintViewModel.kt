/*
 * Exposes a project's sprints as LiveData of ViewState, mapped on the UI scheduler; init must run
 * before getSprints, since projectId is lateinit and reading it unset throws
 * UninitializedPropertyAccessException.
 */
package com.lanvaza.lanvaza.task

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.core.ProjectGroup
import com.lanvaza.maybeToViewState
import com.lanvaza.model.scrum.Sprint
import app.util.ViewState
import app.util.toLiveData
import schedulers.SchedulerProvider

class SprintViewModel : ViewModel() {

    lateinit var projectId: String

    private val projectLogic = ProjectGroup()

    @MainThread
    fun getSprints(): LiveData<ViewState<List<Sprint>>> {
        return projectLogic.getSprintsList(projectId).observeOn(SchedulerProvider.uiScheduler()).map<List<Sprint>> {
            val sprints = ArrayList<Sprint>()
            // A blank Sprint that carries only the project id always comes first, ahead of every
            // fetched sprint.
            val holder = Sprint()
            holder.set_projectId(projectId)
            sprints.add(holder)
            it.forEach { value ->
                if (value.status != "complete") {
                    sprints.add(value)
                }
            }
            sprints
        }.let { it.maybeToViewState().toLiveData() }
    }

    fun init(projectId: String) {
        this.projectId = projectId
    }
}
