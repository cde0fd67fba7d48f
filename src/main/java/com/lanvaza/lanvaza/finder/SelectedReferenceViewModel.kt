/*
 * Keeps the reference selection in the shared SelectedReferenceLiveData object rather than per
 * instance, and exposes it with a derived count. It also uploads the local files in filePaths.
 * Once every upload has reported back with at least one success, it creates works from them in a
 * default collection and posts a task comment that attaches those works. loading tracks the work,
 * and completedTaskId receives the task id at the end. Callers fill filePaths before calling
 * uploadAndComment.
 */
package com.lanvaza.lanvaza.finder

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.ActivityRepository
import app.core.ProjectGroup
import app.core.UserSession
import app.util.mapIfChanged
import com.lanvaza.file.FileUploader
import com.lanvaza.file.response.FileUploadResponse
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.History
import com.lanvaza.model.Task
import com.lanvaza.model.request.CommentActivityRequest
import io.reactivex.Observable
import schedulers.SchedulerProvider

class SelectedReferenceViewModel : ViewModel() {

    private val uploadRepository = ProjectGroup()
    private val workLogic = WorkLogic()
    private val organizationLogic = OrganizationLogic()
    private val activityLogic = ActivityRepository()

    /**
     * Read once at construction; a missing user id becomes an empty string.
     */
    private val creatorId = UserSession().userId.orEmpty()

    /**
     * Filled by callers and never cleared here, so its paths stay for later uploads.
     */
    val filePaths = ArrayList<String>()
    private val uploadedFiles = ArrayList<FileUploadResponse>()

    /**
     * Each read calls mapIfChanged again, so observers should read this once and keep the result.
     */
    val selectedCount: LiveData<Int>
        @MainThread
        get() = SelectedReferenceLiveData.mapIfChanged { it.size }

    val selectedReferences: LiveData<Map<String, History>>
        @MainThread
        get() = SelectedReferenceLiveData

    @MainThread
    fun selectReference(id: String, selectedReference: History): Boolean {
        val mutableLiveData = SelectedReferenceLiveData
        // A null value counts as 0. When the limit is reached (for example, maxSelections 9 with 9
        // selected), publish is called and false is returned so that the caller can react.
        return if ((mutableLiveData.value?.size ?: 0) < mutableLiveData.maxSelections) {
            mutableLiveData.select(id, selectedReference)
            true
        } else {
            SelectedReferenceLiveData.publish()
            false
        }
    }

    fun deselectReference(id: String) {
        SelectedReferenceLiveData.deselect(id)
    }

    fun uploadAndComment(task: Task) {
        uploadedFiles.clear()
        // With no files, this returns before loading is set, so no comment is sent and loading
        // stays as it was.
        if (filePaths.isEmpty()) return
        loading.value = true

        // The upload callbacks share this counter and uploadedFiles. It starts at the file count
        // and drops once per failure; the work is done when it equals the number of successes.
        var count = filePaths.size

        filePaths.forEach {
            FileUploader.instance.uploadFile(
                it,
                object : FileUploader.IFileUploaderListener {
                    override fun uploadProgress(progress: Float, totalSize: Long, finishedSize: Long) {
                    }

                    // With 3 files where 2 succeed and the last one fails, count falls to 2 and
                    // matches 2 successes, so the comment is sent. If all 3 fail, count reaches 0
                    // with 0 successes, and only loading is reset.
                    override fun uploadFailed(filePath: String) {
                        count--
                        if (count == uploadedFiles.size) {
                            if (uploadedFiles.size == 0) {
                                loading.value = false
                            } else {
                                sendComment(task)
                            }
                        }
                    }

                    // The last success fires the comment once count equals the number of
                    // successes, for example 3 of 3.
                    override fun uploadSuc(filePath: String, response: FileUploadResponse, fileExtension: String) {
                        uploadedFiles.add(response)
                        if (count == uploadedFiles.size) {
                            sendComment(task)
                        }
                    }

                }
            )
        }

    }

    fun clear() {
        SelectedReferenceLiveData.clear()
    }

    private fun sendComment(task: Task) {
        // The target collection is the organization's default collection when the task has an
        // organization id; otherwise, it is the default collection of the task's project.
        val index = task.get_organizationId()
            ?.let {
                organizationLogic.getOrganizationOrFirst(it)
                    .map { org ->
                        return@map org.get_defaultCollectionId()
                    }
            }
            ?: uploadRepository.getProjectById(task.get_projectId())
                .map { collection ->
                    return@map collection.get_defaultCollectionId()
                }
        // Each uploaded file becomes a work. Their ids are collected into one list and attached to
        // a comment with empty content, bound to the task.
        index.flatMap { collectionId ->
            workLogic.createWorks(collectionId, uploadedFiles).toObservable()
        }
            .flatMap { Observable.fromIterable(it) }
            .map { it.get_id() }
            .toList()
            .toObservable()
            .map { workIds ->
                return@map CommentActivityRequest().also { c ->
                    c.set_boundToObjectId(task.get_id())
                    c.set_creatorId(creatorId)
                    c.setContent("")
                    c.setAttachments(workIds.toTypedArray())
                    c.setBoundToObjectType(BoundToObjectType.task.toString())
                }
            }
            .flatMap { c ->
                activityLogic.createComment(
                    task.get_id(),
                    BoundToObjectType.task.toString(),
                    c
                )
            }
            .observeOn(SchedulerProvider.mainThread())
            .doOnTerminate {
                // doOnTerminate runs on both completion and error, so loading goes back to false
                // either way.
                loading.setValue(false)
            }
            .subscribe {
                // Runs on the main thread through the observeOn above, so setting value directly
                // is allowed.
                completedTaskId.value = task.get_id()
            }
    }

    val completedTaskId = MutableLiveData<String?>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Emits filePaths.size, not the number of selected references, and is recomputed from
     * SelectedReferenceLiveData through mapIfChanged.
     */
    @MainThread
    fun getSelectedCountSource() =
        SelectedReferenceLiveData.mapIfChanged {
            filePaths.size
        }
}
