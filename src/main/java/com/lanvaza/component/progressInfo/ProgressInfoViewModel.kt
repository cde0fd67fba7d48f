/*
 * Holds a progress-info screen's state in LiveData: the progress info itself, its project, its
 * task, its likes, and the total count of progress entries on the same bound object. initialize
 * publishes the given progress info, resolves the project from the argument or through the bound
 * task, and starts the likes and total-size requests. load first fetches the progress info by id
 * and then hands it to initialize. deleteProgressInfo acts on the currently held progress info.
 */
package com.lanvaza.component.progressInfo

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.model.response.LikeData
import com.lanvaza.model.response.ListResponse
import com.lanvaza.lanvaza.R
import com.lanvaza.utils.ToastUtils
import app.core.ProjectGroup
import app.core.TaskRepository
import io.reactivex.Single
import api2.ActivityService2
import api2.ServiceLocator
import rxutil.EmptyConsumers
import schedulers.SchedulerProvider

class ProgressInfoViewModel : ViewModel() {

    private val repository: ActivityService2 = ServiceLocator.getWorkService()
    private val taskLogic: TaskRepository = TaskRepository()
    private val projectLogic: ProjectGroup = ProjectGroup()
    private val progressInfoData = MutableLiveData<ProgressInfo>()
    private val projectData = MutableLiveData<Project>()
    /**
     * Stores the totalSize field of a list response for the bound object, not the number of items
     * returned.
     */
    private val totalSizeData = MutableLiveData<Int>()
    private val likeData = MutableLiveData<LikeData>()
    private val taskData = MutableLiveData<Task>()

    @MainThread
    fun getLikeData(): LiveData<LikeData> {
        return likeData
    }

    @MainThread
    fun getProgressInfo(): LiveData<ProgressInfo> {
        return progressInfoData
    }

    @MainThread
    fun getProject(): LiveData<Project> {
        return projectData
    }

    @MainThread
    fun getTask(): LiveData<Task> {
        return taskData
    }

    @MainThread
    fun getTotalSize(): LiveData<Int> {
        return totalSizeData
    }

    fun initialize(
        argProgressInfo: ProgressInfo,
        project: Project?,
        notifyProjectMatched: ((project: Project) -> Unit)?
    ) {
        // postValue works from any thread; initialize can run off the main thread when called from
        // load. The value reaches observers later, so progressInfoData.value may still be unset
        // right after this call.
        progressInfoData.postValue(argProgressInfo)
        (project?.let { Single.just(it) } ?: fetchProjectOfTask(argProgressInfo))
            .observeOn(SchedulerProvider.mainThread())
            .doOnSuccess { pProject -> onProjectLoaded(notifyProjectMatched, pProject) }.subscribe(EmptyConsumers.empty())
        loadLikeData(argProgressInfo)
        loadTotalSize(argProgressInfo)
    }

    private fun onProjectLoaded(notifyProjectMatched: ((Project) -> Unit)?, pProject: Project?) {
        projectData.value = pProject
        // RxJava 2 Singles never emit null, so the non-null assertion holds for values arriving
        // from the chain above.
        notifyProjectMatched?.invoke(pProject!!)
    }

    @MainThread
    fun load(
        argProgressInfoId: String,
        project: Project?,
        pNotifyLoadedWithProject: ((progressInfo: ProgressInfo, project: Project) -> Unit)?
    ) {
        // There is no observeOn here, so onProgressInfoLoaded runs on the repository's emitting
        // thread. This is why initialize posts instead of setting values directly.
        loadProgressInfo(argProgressInfoId)
            .doOnSuccess { pProgressInfo -> onProgressInfoLoaded(project, pNotifyLoadedWithProject, pProgressInfo) }.subscribe(EmptyConsumers.empty())
    }

    private fun onProgressInfoLoaded(
        project: Project?,
        pNotifyLoadedWithProject: ((ProgressInfo, Project) -> Unit)?,
        pProgressInfo: ProgressInfo
    ) {
        // Turns the two-argument callback into the one-argument project callback that initialize
        // expects, capturing the loaded progress info. When pNotifyLoadedWithProject is null, the
        // wrapper does nothing.
        initialize(pProgressInfo, project) { pProject ->
            pNotifyLoadedWithProject?.invoke(pProgressInfo, pProject)
        }
    }

    private fun loadProgressInfo(argProgressInfoId: String): Single<ProgressInfo> {
        return repository.getProgressInfo(argProgressInfoId)
    }

    private fun fetchProjectOfTask(argProgressInfo: ProgressInfo): Single<Project> {
        // boundToObjectId is treated as a task id. The task is posted, not set, because this runs
        // before any observeOn. Its _projectId is then used to look up the project.
        return taskLogic.getTaskByIdOnly(argProgressInfo.boundToObjectId)
            .flatMap { task ->
                taskData.postValue(task)
                projectLogic.getProjectById(task._projectId)
            }
            .firstOrError()
    }

    private fun loadLikeData(argProgressInfo: ProgressInfo) {
        repository.getActivityLikes(argProgressInfo.id)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSuccess { data -> onLikeDataLoaded(data) }.subscribe(EmptyConsumers.empty())
    }

    private fun onLikeDataLoaded(data: LikeData?) {
        likeData.value = data
    }

    private fun loadTotalSize(argProgressInfo: ProgressInfo) {
        // Requests the first page for the same bound object, and only the response's totalSize is
        // kept.
        repository.listProgressInfo(argProgressInfo.boundToObjectId, 1, null)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSuccess { data -> onTotalSizeLoaded(data) }.subscribe(EmptyConsumers.empty())
    }

    private fun onTotalSizeLoaded(response: ListResponse<ProgressInfo>) {
        totalSizeData.value = response.totalSize
    }

    fun deleteProgressInfo(notifyDeleted: ((String) -> Unit?)?) {
        // Nothing happens until a progress info has been published and it has a non-null id.
        progressInfoData.value?.also { pi ->
            pi.id?.also {
                repository.deleteActivity(it)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnError { error ->
                        showErrorToast(error)
                    }.doOnComplete {
                        notifyDeleted(notifyDeleted, it)
                    }.subscribe(EmptyConsumers.empty())
            }
        }
    }

    private fun notifyDeleted(notifyDeleted: ((String) -> Unit?)?, it: String) {
        // The callback receives the deleted id before the success toast is shown.
        notifyDeleted?.invoke(it)
        ToastUtils.showToast(R.string.activity_delete_success)
    }

    private fun showErrorToast(error: Throwable) {
        ToastUtils.showToast(error.message ?: "")
    }
}
