/*
 * Loads a project's sprints for selection, drops completed ones, and puts an empty Sprint bound to
 * the project at the head as the no-sprint choice. init must run before getSprints because
 * projectId is lateinit.
 */
package com.lanvaza.lanvaza.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.util.ViewState
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.model.scrum.Sprint
import app.util.toLiveData
import com.lanvaza.maybeToViewState
import io.reactivex.android.schedulers.AndroidSchedulers

class SelectSprintViewModel : ViewModel() {

    private val projectLogic = ProjectLogic()

    private lateinit var projectId: String


    fun init(projectId: String) {
        this.projectId = projectId
    }


    fun getSprints(): LiveData<ViewState<List<Sprint>>> {
        val single = projectLogic.getSprints(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Example: fetched [active, complete, planning] becomes [placeholder, active,
                    // planning], with the remaining order kept.
                    val sprints = mutableListOf<Sprint>()
                    //no sprint
                    sprints.add(Sprint().apply { _projectId = projectId })
                    it.forEach { sprint ->
                        if (sprint.status != "complete") {
                            sprints.add(sprint)
                        }
                    }
                    sprints as List<Sprint>
                }
        return single.maybeToViewState().toLiveData()
    }
}
