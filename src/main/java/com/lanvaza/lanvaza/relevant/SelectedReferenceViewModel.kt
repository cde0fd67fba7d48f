/*
 * Keeps a selection of reference entries in SelectedReferenceStore, which lives outside this view
 * model, and exposes its counts as LiveData. It also uploads the local files in filePaths and
 * attaches the uploaded works to a task as a comment. uploadAndRelate uploads each path. Once the
 * number of responses equals the number of remaining paths, sendReferenceComment adds the works to
 * a collection, gathers their ids and sends a comment carrying them. loadingLiveData follows this
 * process, and taskIdLiveData receives the task id once the comment is sent.
 */
package com.lanvaza.lanvaza.relevant

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.lanvaza.LifecycleBinder
import com.lanvaza.file.FileUploader
import com.lanvaza.file.model.UploadResponse
import com.lanvaza.logic.CommentRepository
import com.lanvaza.logic.OrganizationRepository
import com.lanvaza.logic.ProjectDataSource
import com.lanvaza.logic.RelevantRepository
import com.lanvaza.logic.TaskHelper
import app.core.UserSession
import com.lanvaza.model.Activity
import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.History
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.Work
import com.lanvaza.model.request.CommentActivityRequest
import com.lanvaza.reactivex.RxSchedulers
import com.lanvaza.lanvaza.client.handler.ErrorHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Function

class SelectedReferenceViewModel : ViewModel() {
    /**
     * Local file paths to upload; callers fill this before uploadAndRelate, and failed uploads are
     * removed from it.
     */
    val filePaths: ArrayList<String> = ArrayList()
    private val projectRepository = ProjectDataSource()
    val relevantRepository = RelevantRepository()
    private val organizationRepository = OrganizationRepository()
    private val commentRepository = CommentRepository()
    /**
     * Read once when the view model is built and used as the comment's creator id; a null user id
     * becomes an empty string.
     */
    val currentUserId: String = UserSession().getUserId().orEmpty()
    /**
     * Filled by upload callbacks, cleared at the start of each uploadAndRelate, and handed to the
     * add*Works calls.
     */
    private val uploadResponses: ArrayList<UploadResponse> = ArrayList()

    val taskIdLiveData = MutableLiveData<String>()
    val loadingLiveData = MutableLiveData<Boolean>()

    val references: LiveData<Map<String, History>>
        get() = SelectedReferenceStore.references

    /**
     * Ignores the map it receives and reports filePaths.size, so it updates only when references
     * emits, not when filePaths changes.
     */
    val selectedCountLiveData: LiveData<Int>
        get() = LifecycleBinder.map(references, android.arch.core.util.Function<Map<String, History>, Int> { filePaths.size })

    /**
     * Number of entries in the references map, computed by SelectedCountMapper.
     */
    val referenceCountLiveData: LiveData<Int>
        get() = LifecycleBinder.map(references, SelectedCountMapper)

    internal object SelectedCountMapper : android.arch.core.util.Function<Map<String, History>, Int> {
        override fun apply(input: Map<String, History>) = input.size
    }

    fun addReference(id: String, selectedReference: History): Boolean {
        // at most 9 references can be selected
        if ((references.value?.size ?: 0) >= 9) {
            return false
        }
        SelectedReferenceStore.references.put(id, selectedReference)
        return true
    }

    fun removeReference(id: String) {
        SelectedReferenceStore.references.remove(id)
    }

    fun clearReferences() {
        SelectedReferenceStore.references.clear()
    }

    /**
     * With an empty filePaths, loading is set to false, nothing is uploaded and no comment is
     * sent.
     */
    fun uploadAndRelate(task: Task, targetId: String?) {
        uploadResponses.clear()
        loadingLiveData.value = filePaths.isNotEmpty()
        filePaths.forEach {
            FileUploader.getInstance().upload(it, object : FileUploader.UploadCallback {
                override fun onProgress(progress: Float, total: Long, current: Long) {}

                // The comment is sent when the last expected response arrives. For example, with 3
                // paths, the third success makes both sizes 3.
                override fun onSuccess(filePath: String, response: UploadResponse, fileExtension: String) {
                    uploadResponses.add(response)
                    if (filePaths.size == uploadResponses.size) {
                        sendReferenceComment(task, targetId)
                    }
                }

                // Dropping the failed path lowers the number of responses awaited. For example, if
                // 3 paths are uploading and 2 have succeeded, a failure leaves 2 paths, so 2 == 2
                // and the comment is sent. If every upload fails, loading is simply turned off.
                override fun onFailure(filePath: String) {
                    filePaths.remove(filePath)
                    if (filePaths.isEmpty()) {
                        loadingLiveData.postValue(false)
                    } else if (filePaths.size == uploadResponses.size) {
                        sendReferenceComment(task, targetId)
                    }
                }
            })
        }
    }


    private fun sendReferenceComment(task: Task, targetId: String?) {
        val isOrganization = TaskHelper.isOrganizationTask(task)

        // With a targetId, works go straight into that collection. Otherwise the organization or
        // project is fetched first and its default collection is used. Only the organization call
        // needs toObservable to match the declared type.
        val getTargetIdObservable: Observable<List<Work>> =
                if (targetId != null) {
                    if (isOrganization) {
                        relevantRepository
                                .addOrganizationWorks(task.get_organizationId(),
                                        targetId,
                                        uploadResponses)
                                .toObservable()
                    } else {
                        relevantRepository
                                .addProjectWorks(task.get_projectId(),
                                        targetId,
                                        uploadResponses)
                    }
                } else {
                    if (isOrganization) {
                        organizationRepository
                                .getOrganization(task.get_organizationId())
                                .d { organization: Organization ->
                                    relevantRepository
                                            .addOrganizationWorks(task.get_organizationId(),
                                                    organization.get_defaultCollectionId(),
                                                    uploadResponses)
                                            .toObservable()
                                }
                    } else {
                        projectRepository
                                .getProject(task.get_projectId())
                                .d { project: Project ->
                                    relevantRepository
                                            .addProjectWorks(project.get_id(),
                                                    project.get_defaultCollectionId(),
                                                    uploadResponses)
                                }
                    }
                }

        // Each Work from every emitted list becomes its id. toList gathers all ids into one list,
        // so a single comment request is built.
        getTargetIdObservable
                // 1. 关联返回 List<Work>
                .flatMap(WorkListFlattener)
                // 2. 将 List<Work> 展开为单个 Work, 并取得单个 Worker 的 workId
                .map(WorkIdExtractor)
                // 3. 把多个 workIdObservable 合并为包含 workIds 的单个 Observable
                .toList().toObservable()
                // 4. 创建 commentAttachment
                .map {
                    // Content is empty; the attachments are the work ids in the order they were
                    // emitted.
                    CommentActivityRequest().apply {
                        set_boundToObjectId(task.get_id())
                        set_creatorId(currentUserId)
                        setContent("")
                        setAttachments(it.toTypedArray())
                        setBoundToObjectType(BoundToObjectType.task.toString())
                    }
                }
                .flatMap { request: CommentActivityRequest ->
                    commentRepository.sendComment(task.get_id(), BoundToObjectType.task.toString(), request)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(Action {
                    // doOnTerminate runs on both completion and error, so loading is cleared
                    // either way.
                    loadingLiveData.value = false
                })
                .doOnError(ErrorHandler())
                .doOnNext { _: Activity ->
                    taskIdLiveData.value = task.get_id()
                }
                .subscribe(RxSchedulers.emptyObserver())

    }


    /**
     * Turns one List<Work> into a stream of its elements; an empty list emits nothing.
     */
    internal object WorkListFlattener : Function<List<Work>, Observable<Work>> {
        override fun apply(t: List<Work>): Observable<Work> = Observable.fromIterable(t)
    }

    /**
     * Maps each Work to its id for the attachment list.
     */
    internal object WorkIdExtractor : Function<Work, String> {
        override fun apply(t: Work) = t.get_id()
    }
}
