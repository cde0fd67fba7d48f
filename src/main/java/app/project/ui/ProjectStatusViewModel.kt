/*
 * Holds the state of a project-status post: the selectable statuses, the chosen status name, the
 * degree and whether group chat is available. The init block seeds the status list and preselects
 * the first name. selectStatusName and setDegreeType change the choice. postProject sends the
 * current name and degree to ProjectGroup and publishes the created Activity as a ViewState.
 * loadFeatures runs on its own and only sets the flag that isGroupChatEnabled reads, which stays
 * false until that request answers.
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
import com.lanvaza.domain.ProjectStatusDegreeType
import com.lanvaza.model.Activity
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectStatusSetting
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.singleToViewState

class ProjectStatusViewModel(private val project: Project, statuses: List<ProjectStatusSetting.Status>) : ViewModel() {

    private val statusesLiveData = MutableLiveData<List<ProjectStatusSetting.Status>>()
    private val projectLogic = ProjectGroup()
    private var groupChatEnabled = false
    /**
     * Stays NORMAL until setDegreeType is called, so a post made without choosing a degree goes
     * out as NORMAL.
     */
    private var degreeType = ProjectStatusDegreeType.NORMAL

    private var statusName = MutableLiveData<String>()

    private val activityResultLiveData = MutableLiveData<ViewState<Activity>>()

    val activityResult: LiveData<ViewState<Activity>>
        @MainThread
        get() = activityResultLiveData.mapIfChanged { it }

    init {
        statusesLiveData.value = statuses
        if (statuses.isNotEmpty()) {
            // With an empty status list no name is chosen, so statusName.value stays null until
            // selectStatusName is called.
            statusName.value = statuses[0].name
        }
    }

    val statuses: LiveData<List<ProjectStatusSetting.Status>>
        @MainThread
        get() {
            return statusesLiveData
        }

    val currentStatusName: LiveData<String>
        @MainThread
        get() = statusName.mapIfChanged { it }

    @MainThread
    fun selectStatusName(name: String) {
        statusName.value = name
    }

    fun isGroupChatEnabled(): Boolean {
        return groupChatEnabled
    }

    fun loadFeatures() {
        projectLogic.getProjectFeatures(project._id, "app_for_project")
                .observeOn(SchedulerProvider.mainThread())
                .subscribe { features ->
                    groupChatEnabled = features.find {
                        "lanvaza://groupchat" == it.url
                    } != null
                }
    }

    fun setDegreeType(statusDegree: ProjectStatusDegreeType) {
        degreeType = statusDegree
    }

    fun postProject(content: String, isPublic: Boolean, userCollectionData: UserCollectionData?) {
        // Reads the name and degree that are current when it is called. A null userCollectionData
        // passes null member ids.
        projectLogic.getProjectActivityByDegree(project._id, degreeType, content, statusName.value, userCollectionData?.memberIds, isPublic)
                .observeOn(SchedulerProvider.mainThread())
                .singleToViewState()
                .subscribe { activityResultLiveData.value = it }
    }
}
