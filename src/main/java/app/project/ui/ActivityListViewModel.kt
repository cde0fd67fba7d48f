/*
 * Loads one page of a project's activities and publishes the result as a ViewState for the UI to
 * observe. Each loadActivities call starts a new subscription and overwrites the single stored
 * state, so whichever request finishes last decides what is shown.
 */
package app.project.ui

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.ProjectGroup
import schedulers.SchedulerProvider
import app.util.ViewState
import app.util.mapIfChanged
import com.lanvaza.model.Activity
import com.lanvaza.model.Project
import com.lanvaza.singleToViewState

class ActivityListViewModel(private val project: Project) : ViewModel() {

    private val activitiesLiveData = MutableLiveData<ViewState<List<Activity>>>()
    private val projectLogic = ProjectGroup()

    val activities: LiveData<ViewState<List<Activity>>>
        @MainThread
        get(){
            return activitiesLiveData.mapIfChanged {it}
        }

    fun loadActivities(page: Int){
        // The page size is fixed at 30. Results switch to the main thread because LiveData.value
        // may only be set there.
        projectLogic.getProjectActivities(project._id, page, 30)
                .observeOn(SchedulerProvider.mainThread())
                .singleToViewState()
                .subscribe { activitiesLiveData.value = it }
    }

    companion object
}
