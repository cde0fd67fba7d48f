/*
 * Backs a test case detail screen by turning the manager's test case stream into LiveData and, for
 * each emitted test case, loading its project, scene field config and active project members. The
 * project and the chosen config are pushed into MutableLiveData, and the derived properties (field
 * items, flow status, permissions, follower info) combine them with the latest test case through
 * switchMap and mapIfChange. The member list is cached in membersInProject, mostly once
 * testCaseDataFlowable has been subscribed, and the mention and follower logic reads that cache.
 * Editing methods hand work to the manager or ProjectGroup, subscribe at once and send errors to
 * ErrorConsumer.
 */
package com.lanvaza.lanvaza.testcase

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.model.common.FlowStatus
import app.model.common.Followers
import app.model.common.MentionData
import app.model.common.NameIconPair

import app.core.TaskRepository
import app.core.ProjectGroup
import lanvaza.error.ErrorConsumer
import schedulers.SchedulerProvider
import app.testcase.TestCaseManager
import app.util.ViewState
import app.util.switchMap
import app.util.toLiveData

import com.lanvaza.account.mapIfChange
import com.lanvaza.controller.TestCaseController
import com.lanvaza.model.CustomField
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.model.TestCase
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.model.scenefieldconfig.SceneField
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.permission.testcase.TestCaseAction
import com.lanvaza.lanvaza.testcase.uimodel.ItemFieldData
import com.lanvaza.toViewState
import com.lanvaza.State

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * userId is the current user's id, compared against creator, executor, follower and member ids
 * throughout.
 */
class TestCaseDetailViewModel(private val dmTestCaseLogic: TestCaseManager,
                              private val projectLogic: ProjectGroup,
                              private val userId: String) : ViewModel() {
    /**
     * Both pipelines built in init subscribe to this one source separately.
     */
    private val testCaseFlowable: Flowable<TestCase> = dmTestCaseLogic.observeTestCase()
    private val linkCountLiveData: LiveData<Int?>
    private val testCaseLiveData: LiveData<TestCase?>
    private val testCaseDataFlowable: Flowable<ViewState<Any>>
    private var membersInProject: List<Member>? = null
    private val projectLiveData = MutableLiveData<Project>()
    private val sceneFieldConfigLiveData = MutableLiveData<ProjectSceneFieldConfig>()

    init {
        // Only SUCCESS view states pass, so loading and error states never reach linkCountLiveData
        // and it keeps its last successful value.
        val linkCountFlowable = dmTestCaseLogic.observeLinkCount().toViewState()
                .filter { it.state == State.SUCCESS }
                .map { it.payload }

        linkCountLiveData = linkCountFlowable.toLiveData()
        // Same SUCCESS-only filtering as the link count, so testCaseLiveData holds only
        // successfully loaded test cases.
        val successTestCaseFlowable = testCaseFlowable
                .toViewState()
                .filter { it.state == State.SUCCESS }
                .map { it.payload }

        testCaseLiveData = successTestCaseFlowable.toLiveData()

        /**
         * switchMap 惰性求值，只有第一个发送事件值时，才会执行 `{ getDataFlowable(it) }`
         */
        testCaseDataFlowable = testCaseFlowable.switchMap { getDataFlowable(it) }.toViewState()
    }

    private fun getDataFlowable(tc: TestCase): Flowable<Any> {
        // Project, scene field config and members load in parallel, and their values arrive
        // interleaved as one Any stream. Because the caller uses switchMap, each new test case
        // emission cancels the earlier merge and starts another.
        val testCase = Flowable.merge<Any>(
                dmTestCaseLogic.observeProject(tc._projectId).observeOn(SchedulerProvider.mainThread())
                        .doOnNext { projectLiveData.value = it },
                getConfigsFlowable(tc),
                getMembersInProjectFlowable(tc._projectId)
        )

        return testCase
    }

    /**
     * observeOn comes before map, so the lookup and the LiveData write both run on the main
     * thread, which setValue requires. Example: with configs [A (default), B], a test case with
     * config id B gets B; with an unknown id it falls back to A; with no default it emits null.
     */
    private fun getConfigsFlowable(tc: TestCase): Flowable<ProjectSceneFieldConfig?> {
        return dmTestCaseLogic.observeSceneFieldConfigs(tc._projectId).observeOn(SchedulerProvider.mainThread())
                .map {
                    var result = it.find {
                        c -> c._id == tc.sceneFieldConfigId
                    }

                    if (result == null) {
                        result = it.find {
                            c -> c.isDefault
                        }
                    }

                    result
                }.doOnNext {
                    // Each write re-runs fieldItems and flowStatus, which switchMap on this
                    // LiveData.
                    sceneFieldConfigLiveData.value = it
                }
    }

    /**
     * A non-empty cache is returned as is, so later test case emissions skip the network; an empty
     * or null cache always triggers a new fetch. LATEST keeps only the newest member list when the
     * subscriber falls behind.
     */
    private fun getMembersInProjectFlowable(s: String): Flowable<List<Member>> {
        membersInProject?.let {
            if (it.isNotEmpty()) {
                return Flowable.just(it)
            }
        }

        return projectLogic.getActiveMembersFiltered(s, false).doOnNext { j->
            this.membersInProject = j
        }.toFlowable(BackpressureStrategy.LATEST)
    }

    fun batchDeleteTestCases(ss: Array<String>) {
        dmTestCaseLogic.updateTags(ss)
                .doOnError { e -> ErrorConsumer().accept(e) }.subscribe()
    }

    /**
     * False while no test case is loaded, because a null creator id never equals userId.
     */
    fun isCreator() = testCaseLiveData.value?._creatorId == userId

    fun prepareMentionDialog(list: List<Member>?): MentionData? {
        // getPermission returns a fresh, unobserved LiveData, so this returns null unless that
        // LiveData already holds true when read.
        if (getPermission(TestCaseAction.UPDATE_FOLLOWER).value != true) {
            return null
        }

        // Current followers and the user are removed from the candidates.
        val others = list?.filterNot {
            testCaseLiveData.value?.followerIds.orEmpty().contains(it._id) || userId == it._id
        }

        // Members are compared with Member equality against the cached project list; anyone not
        // found is flagged as outside the project.
        others?.forEach { other ->
            other.isNotInProject = membersInProject?.contains(other) != true
        }
        // A result is produced only when the user is in the cached member list; the flag tells
        // whether the user already follows the test case.
        return membersInProject
                ?.firstOrNull { it._id == getUserId() }
                ?.let {
                    others?.let {
                        MentionData(it, testCaseLiveData.value?.followerIds.orEmpty().contains(userId))
                    }
                }
    }

    fun updateTitle(s: String) {
        dmTestCaseLogic.updateTitle(s)
                .doOnError { e -> ErrorConsumer().accept(e) }.subscribe()
    }

    fun isExecutor() = testCaseLiveData.value?._executorId == userId

    fun reload(){
        dmTestCaseLogic.refreshTestCase()
    }

    /**
     * Example: members [a, b] with cache [a] gives externalMembers [b]. b's id is added to the
     * project group first, then the followers are updated with both a and b. When every member is
     * already cached, saveFollowers is called directly.
     */
    fun addFollowers(members: List<Member>, addSelf: Boolean) {
        if (addSelf) {
            val meMember = Member().apply {
                this._id = userId
            }
            (members as MutableList<Member>).add(meMember)
        }

        val externalMembers = arrayListOf<Member>()
        members.forEach {
            val isExisted = membersInProject?.contains(it) == true
            if (!isExisted) {
                externalMembers.add(it)
            }
        }

        if (externalMembers.isNotEmpty()) {
            val projectId = projectLiveData.value?._id ?: ""
            projectLogic.updateProjectGroups(projectId,
                    externalMembers.map { it._id }).andThen(Completable.defer {
                dmTestCaseLogic.updateFollowers(UserCollectionData(members), testCaseLiveData.value?.followers)
                        .ignoreElement()
            }).observeOn(SchedulerProvider.mainThread())
                    .doOnError { e -> ErrorConsumer().accept(e) }
                    .doOnComplete {
                        // The cache is merged only on success, so later calls treat the added
                        // members as project members.
                        this.membersInProject = ProjectGroup.mergeMembers(externalMembers, this.membersInProject)
                    }
                    .subscribe()
        } else {
            saveFollowers(UserCollectionData(members))
        }
    }

    fun updateType(s: String) {
        val type = testCaseLiveData.value?.type
        // Unchanged values send no request; updatePriority uses the same check.
        if (type == s) {
            return
        }
        dmTestCaseLogic.updateType(s).doOnError { e -> ErrorConsumer().accept(e) }.subscribe()
    }

    fun archive() {
        dmTestCaseLogic.unarchiveTestCase()
                .doOnError { e -> ErrorConsumer().accept(e) }.subscribe()
    }

    /**
     * Every access builds a new derived LiveData, so a caller should read it once and keep the
     * result.
     */
    val title: LiveData<String?>
        @MainThread
        get() = testCaseLiveData.mapIfChange { it?.title }

    @MainThread
    fun getLinkCount() = testCaseLiveData.mapIfChange { it?.linkCount }

    val testCaseData: LiveData<ViewState<Any>>
        /**
         * Every access calls toLiveData again, which creates a separate subscription to
         * testCaseDataFlowable and reruns the project, config and member loads.
         */
        @MainThread
        get() = testCaseDataFlowable.toLiveData()

    val fieldItems: LiveData<List<ItemFieldData>?>
        /**
         * Rebuilt when the config or the test case changes; with no config the fields are null and
         * the list is empty.
         */
        @MainThread
        get() = sceneFieldConfigLiveData.switchMap { sfc ->
            testCaseLiveData.mapIfChange {
                it?.let {
                    buildFieldItems(it, sfc?.sceneField)
                }
            }
        }

    @MainThread
    fun getProjectLiveData(): LiveData<Project> = projectLiveData

    fun getLinkCountLiveData(): LiveData<Int?> = linkCountLiveData

    fun getTestCaseLiveData(): LiveData<TestCase?> = testCaseLiveData

    fun getMembersInProject(): List<Member>? = membersInProject

    fun getMutableProjectLiveData(): MutableLiveData<Project> = projectLiveData

    fun fetchDetail() {
        dmTestCaseLogic.deleteTestCase().doOnError { e ->
            ErrorConsumer().accept(e)
        }.subscribe()
    }

    fun buildController(): LifecycleObserver = TestCaseController { tagIds ->
        dmTestCaseLogic.fetchTags(tagIds)
                .doOnError { e -> ErrorConsumer().accept(e) }
                .subscribe()
    }

    fun getProjectName(): LiveData<String> = projectLiveData.mapIfChange {
        it.name
    }

    val executorInfo: LiveData<NameIconPair>
        @MainThread
        get() = testCaseLiveData.mapIfChange {
            NameIconPair(
                    name = it?.executor?.name,
                    iconUrl = it?.executor?.avatarUrl
            )
        }

    val flowStatus: LiveData<FlowStatus>
        @MainThread
        get() = sceneFieldConfigLiveData.switchMap { sfc ->
            testCaseLiveData.mapIfChange {
                // A status id that is missing from the config gives a FlowStatus whose name and
                // kind are null.
                val taskFlowStatus = sfc?.taskFlowStatuses?.firstOrNull { s ->
                    s.id == it?.flowStatusId
                }

                FlowStatus(
                        name = taskFlowStatus?.name,
                        statusKind = taskFlowStatus?.kind
                )
            }
        }

    /**
     * Null until a config has loaded; otherwise TaskRepository removes the statuses it reports as
     * rejected for the current status.
     */
    fun getAvailableFlowStatuses(): List<TaskFlowStatus>? = sceneFieldConfigLiveData.value?.taskFlowStatuses
            ?.filterNot {
                TaskRepository.isRejectedStatus(testCaseLiveData.value?.flowStatusId, it)
            }


    fun updatePriorityCustomField(customField: CustomField) {
        dmTestCaseLogic.updateCustomField(customField).doOnError { e ->
            ErrorConsumer().accept(e)
        }.subscribe()
    }

    fun updatePriority(i: Int) {
        if (testCaseLiveData.value?.priority == i) {
            return
        }
        dmTestCaseLogic.updatePriority(i)
                .doOnError { e -> ErrorConsumer().accept(e) }.subscribe()
    }

    fun getUserId(): String = userId

    @MainThread
    fun getPermission(action: TestCaseAction): LiveData<Boolean> =
            projectLiveData.switchMap { project ->
                dmTestCaseLogic.getTestCaseExpert(project)
                        .map {
                            it.isAllowed(action)
                        }
                        .toLiveData()
            }

    override fun onCleared() {
        // The manager's store is cleared before the ViewModel finishes clearing.
        dmTestCaseLogic.clearDb()
        super.onCleared()
    }

    fun addTag(s: String?) {
        dmTestCaseLogic.updateExecutor(s).doOnError { e ->
            ErrorConsumer().accept(e)
        }.subscribe()
    }

    fun saveFollowers(data: UserCollectionData?) {
        dmTestCaseLogic.updateFollowers(data, testCaseLiveData.value?.followers)
                .doOnError { e ->
            ErrorConsumer().accept(e)
        }.subscribe()
    }

    @MainThread
    fun getArchived(): LiveData<Boolean?> = testCaseLiveData.mapIfChange { it?.isArchived }

    fun memberInTestCase(): Boolean {
        val followers = testCaseLiveData.value?.followers
        // Checks the loaded follower objects rather than followerIds, and is false while the test
        // case or its followers are missing.
        return followers != null && followers.firstOrNull { it._id == getUserId() } != null
    }

    fun refreshProject() {
        dmTestCaseLogic.archiveTestCase().doOnError { e ->
            ErrorConsumer().accept(e)
        }.subscribe()
    }

    val followerInfo: LiveData<Followers>
        @MainThread
        get() = testCaseLiveData.switchMap { tc ->
            getPermission(TestCaseAction.UPDATE_FOLLOWER).mapIfChange { hasPermission ->
                val followers = tc?.followers?.map { f -> f.avatarUrl }
                Followers(followers, hasPermission)
            }
        }

    fun updateDescription(s: String) {
        dmTestCaseLogic.updateStatus(s).doOnError { e ->
            ErrorConsumer().accept(e)
        }.subscribe()
    }

    /**
     * Items follow the config's field order; field types that are not listed produce null, and
     * add() skips them.
     */
    private fun buildFieldItems(tc: TestCase, fields: List<SceneField>?): List<ItemFieldData> {
        val datas = mutableListOf<ItemFieldData>()

        fun add(data: ItemFieldData?) {
            if (data != null) {
                datas.add(data)
            }
        }
        fields?.forEach { sf ->
            add(when (sf.getFieldType()) {
                "steps" -> ItemFieldData(tc.steps, sf)
                "precondition" -> ItemFieldData(tc.precondition, sf)
                "tag" -> ItemFieldData(tc.tags, sf)
                "caseType" -> ItemFieldData(tc.type, sf)
                "priority" -> ItemFieldData(tc.priority, sf)
                "customfield" -> ItemFieldData(null, sf.apply {
                    customField?.let {
                        it._customfieldId = _customfieldId
                        it.customFieldEntityId = customfieldentityId
                        it.customFieldValues = tc.getCustomFieldValueEntity(it._id)
                    }
                })
                else -> null
            })
        }


        return datas
    }
}
