/*
 * Holds the state of a form for publishing a project status: the selectable statuses, the chosen
 * status name and degree, and whether group chat is available. postStatus sends the current name
 * and degree with the content to ProjectLogic and reports the created activity through
 * observeActivity. checkGroupChatFeature fills hasGroupChat from the project's features. Both
 * requests are kept in one disposable set that is cleared with the ViewModel. Callers should
 * therefore set the name and degree before posting, and read hasGroupChat only after the feature
 * request returns.
 */
package com.lanvaza.lanvaza.customfield

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.FaultTolerance
import com.lanvaza.Resource
import com.lanvaza.domain.ProjectStatusDegreeType
import com.lanvaza.logic.ProjectLogic
import androidx.lifecycle.map
import com.lanvaza.model.Activity
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectStatusSetting
import com.lanvaza.model.response.UserCollectionData
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable

class PublishStatusViewModel(private val project: Project, statuses: List<ProjectStatusSetting.Status>) : ViewModel() {
    private val statusName = MutableLiveData<String>()
    private val activityLiveData = MutableLiveData<Resource<Activity>>()
    private val statusesLiveData = MutableLiveData<List<ProjectStatusSetting.Status>>()
    /**
     * Stays NORMAL unless setStatusDegree is called before postStatus.
     */
    private var statusDegree = ProjectStatusDegreeType.NORMAL
    private var projectLogic = ProjectLogic()
    private val disposables = CompositeDisposable()
    var hasGroupChat: Boolean = false
        private set

    init {
        statusesLiveData.value = statuses
        // With an empty list no name is preselected, so statusName stays null until setStatusName
        // is called.
        if (statuses.isNotEmpty()) {
            statusName.value = statuses[0].name
        }
    }

    fun observeStatusName(): LiveData<String> = statusName.map(PublishStatusNameMapper::apply)

    fun setStatusName(name: String) {
        statusName.value = name
    }

    fun observeStatuses(): LiveData<List<ProjectStatusSetting.Status>> = statusesLiveData

    fun observeActivity(): LiveData<Resource<Activity>> = activityLiveData.map(PublishStatusActivityMapper::apply)

    fun setStatusDegree(statusDegree: ProjectStatusDegreeType) {
        this.statusDegree = statusDegree
    }

    /**
     * The name and degree are read at the time of the call, and a null data passes null member
     * ids.
     */
    fun postStatus(content: String, groupChat: Boolean, data: UserCollectionData?) {
        disposables.add(FaultTolerance.tolerate(
                projectLogic.postProjectStatus(project._id, statusDegree, content, statusName.value,
                        data?.memberIds, groupChat)
                        .observeOn(mainThread()))
                .subscribe { activityLiveData.value = it })
    }

    /**
     * Only a feature whose url equals the group chat link counts, and until this emits,
     * hasGroupChat stays false.
     */
    fun checkGroupChatFeature() {
        disposables.add(projectLogic.getFeatures(project._id, "app_for_project")
                .observeOn(mainThread())
                .subscribe { features ->
                    val groupChat = features.firstOrNull { it.url == "lanvaza://groupchat" }
                    hasGroupChat = groupChat != null
                })
    }

    /**
     * Clearing stops pending requests from writing to the LiveData or to hasGroupChat after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
