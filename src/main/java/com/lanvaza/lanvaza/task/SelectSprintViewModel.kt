package com.lanvaza.lanvaza.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.Resource
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.model.scrum.Sprint
import app.util.toLiveData
import com.lanvaza.wrap
import io.reactivex.android.schedulers.AndroidSchedulers

class SelectSprintViewModel : ViewModel() {

    private val projectLogic = ProjectLogic()

    private lateinit var projectId: String


    /**
     * Must be called before getSprints, or reading the lateinit projectId throws.
     */
    fun init(projectId: String) {
        this.projectId = projectId
    }


    fun getSprints(): LiveData<Resource<List<Sprint>>> {
        val single = projectLogic.getProSprints(projectId)
                .a(AndroidSchedulers.mainThread())
                .f {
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
        return single.wrap().toLiveData()
    }
}
