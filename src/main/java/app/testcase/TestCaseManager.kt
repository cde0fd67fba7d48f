/*
 * Keeps one test case, its project and that project's scene field configs in step between the
 * remote API and local repositories. Each read path gives a DbBackedLoader a database stream, a
 * network request, a shouldFetch rule and a save step. Most write paths send one change to the
 * server and, on success, load the cached test case, copy only the changed fields from the
 * response and save it back. The instance keeps its test case id for life and remembers the last
 * project id given to observeProject, so clearDb can remove that project. Callers must subscribe
 * to the returned streams, except for clearDb and refreshTestCase, which subscribe themselves.
 */
package app.testcase

import api.LanvazaApi
import app.core.ObjectLinkRepository
import app.core.RolePermissions
import app.draft.ProjectRepository
import app.draft.ProjectSceneFieldConfigRepository
import app.draft.Repositories
import app.draft.TestCaseRepository
import app.remote.ObjectTypeMapper
import app.testcase.permission.TestCasePermissionGuard
import com.lanvaza.DbBackedLoader
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.CustomField
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.model.Role
import com.lanvaza.model.Tag
import com.lanvaza.model.TestCase
import com.lanvaza.model.request.UpdateCaseTypeRequest
import com.lanvaza.model.request.UpdateCustomFieldValueRequest
import com.lanvaza.model.request.UpdateExecutorRequest
import com.lanvaza.model.request.UpdatePreconditionRequest
import com.lanvaza.model.request.UpdatePriorityRequest
import com.lanvaza.model.request.UpdateTagRequest
import com.lanvaza.model.request.UpdateTitleRequest
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.account.AccountManager2
import com.lanvaza.utils.LogUtils
import deserializers.CustomFieldAdapter
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Every public method is open and testCaseId is an open val, so a subclass can replace any of
 * them.
 */
open class TestCaseManager(open val testCaseId: String) {
    private val testCaseDb: TestCaseRepository = Repositories.getTestCaseRepository()
    private val tbApi = CoreApiFactory.getInstance().buildTbApi()
    /**
     * Built with CustomFieldAdapter registered for CustomField; observeSceneFieldConfigs,
     * observeTestCase and updateCustomField use this instance instead of tbApi.
     */
    private val customFieldApi = CoreApiFactory.getInstance().buildTbApiWithTypeAdapter(CustomField::class.java, CustomFieldAdapter())
    private val roleLogic = RolePermissions()
    private val linkLogic = ObjectLinkRepository()

    private val projectCaseDb: ProjectRepository = Repositories.getProjectRepository()
    private val sceneFieldConfigDb: ProjectSceneFieldConfigRepository = Repositories.getProjectSceneFieldConfigRepository()
    /**
     * Written only by observeProject and read only by clearDb, so it stays null until
     * observeProject has run.
     */
    private var currentProjectId: String? = null

    /**
     * Builds a new instance on every call instead of keeping one; only updateType uses it.
     */
    private fun getSerializedNullApi(): LanvazaApi {
        return CoreApiFactory.getInstance().buildTbApiWithSerializedNulls()
    }

    /**
     * Created once from the userId AccountManager2 reports when this manager is built;
     * getTestCaseExpert mutates and re-emits this same object.
     */
    private val expertHelper = TestCasePermissionGuard(AccountManager2.getInstance().userId)

    open fun clearDb() {
        LogUtils.info("clearDb", "start")
        // Runs off the caller's thread with no result returned, deleting the cached case, then the
        // remembered project, then the scene field configs; clear() takes no project id.
        Completable.fromAction {
            testCaseDb.deleteTestCase(testCaseId)
            projectCaseDb.deleteProject(currentProjectId)
            sceneFieldConfigDb.clear()
        }.subscribeOn(Schedulers.computation()).doOnComplete {
            LogUtils.info("clearDb", "end")
        }.subscribe()
    }

    open fun deleteTestCase(): Completable {
        // The cached row is removed only after the server call completes, so a failed request
        // leaves the local copy in place.
        return tbApi.deleteTestCase(testCaseId).doOnComplete {
            testCaseDb.deleteTestCase(testCaseId)
        }.subscribeOn(Schedulers.io())
    }

    open fun observeLinkCount(): Flowable<Int> {
        // LATEST keeps only the newest count when the consumer falls behind, so intermediate sizes
        // can be skipped.
        return linkLogic.getObjectLinked(testCaseId, ObjectTypeMapper.typeNamePlural(BoundToObjectType.testcase))
                .map { it.size }
                .toFlowable(BackpressureStrategy.LATEST)
    }

    open fun fetchTags(tagIds: List<String>): Single<List<Tag>> {
        // The tagIds argument is stored as given rather than derived from the fetched tags, so the
        // caller must pass ids that match them.
        return tbApi.getTestCaseTags(testCaseId).doOnSuccess { tags ->
            val tc = testCaseDb.findTestCase(testCaseId)
            tc.tags = tags
            tc.tagIds = tagIds
            testCaseDb.update(tc)
        }
    }

    open fun getTestCase(): Single<TestCase> {
        return tbApi.getTestCase(testCaseId)
    }

    open fun getTestCaseExpert(project: Project?): Flowable<TestCasePermissionGuard> {
        // Emissions with no cached row are dropped, and only the first row of each list is used.
        return testCaseDb.observeTestCases(testCaseId)
                .filter { it.isNotEmpty() }
                .map { it[0] }
                .map {
                    // The same guard object is updated and emitted each time, so earlier emissions
                    // see the newest project and test case too.
                    expertHelper.apply {
                        setProject(project)
                        setTestCase(it)
                    }
                }
    }

    open fun observeProject(projectId: String): Flowable<Project> {
        // Stored before loading so that a later clearDb deletes this project.
        currentProjectId = projectId
        return object : DbBackedLoader<Project>() {
            override fun loadFromDb(): Flowable<List<Project>> {
                return projectCaseDb.observeProjects(projectId)
            }

            override fun loadFromNetwork(): Flowable<Project> {
                // The project is emitted only after the role lookup yields a value, and that role
                // replaces whatever role came with the project.
                return tbApi.getProject(projectId)
                        .flatMap { project ->
                            Single.just(project).zipWith(roleLogic.findProjectRole(project.roleId, project._organizationId, project.role?._originalId).toSingle(),
                                    BiFunction<Project, Role, Project> { t1, t2 ->
                                        // override role
                                        t1.apply {
                                            role = t2
                                        }
                                    }
                            )
                        }
                        .toFlowable()
            }

            /**
             * Returns true only when the cached list is empty; a cached project never triggers the
             * network path here.
             */
            override fun shouldFetch(list: List<Project>): Boolean {
                return list != null && list.isEmpty()
            }

            override fun saveResult(item: Project) {
                projectCaseDb.update(item)
            }
        }.load()
    }

    /**
     * Scene Field Configs
     */
    open fun observeSceneFieldConfigs(projectId: String): Flowable<List<ProjectSceneFieldConfig>> {
        return object : DbBackedLoader<List<ProjectSceneFieldConfig>>() {
            /**
             * Each emitted list is wrapped in a one-element list, so the loader always sees shape
             * [[configs]].
             */
            override fun loadFromDb(): Flowable<List<List<ProjectSceneFieldConfig>>> {
                return sceneFieldConfigDb.observeSceneFieldConfigs(projectId).map { listOf(it) }
            }

            override fun loadFromNetwork(): Flowable<List<ProjectSceneFieldConfig>> {
                return customFieldApi.getProjectSceneFieldConfigs(projectId, "testcase", true, false, true)
                        .toFlowable(BackpressureStrategy.LATEST)
            }

            override fun shouldFetch(list: List<List<ProjectSceneFieldConfig>>): Boolean {
                // With the wrapping above, [[]] gives true and [[c1]] gives false, while an outer
                // empty list also gives true.
                return list?.isEmpty() == true || list?.get(0)?.isEmpty() == true
            }

            override fun saveResult(item: List<ProjectSceneFieldConfig>) {
                sceneFieldConfigDb.insertAll(item)
            }
        }.load()
    }

    open fun observeTestCase(): Flowable<TestCase> {
        return object : DbBackedLoader<TestCase>() {
            override fun loadFromDb(): Flowable<List<TestCase>> {
                return testCaseDb.observeTestCases(testCaseId)
            }

            /**
             * Both requests must succeed for zip to emit; if either one fails, the combined stream
             * fails and nothing is saved.
             */
            override fun loadFromNetwork(): Flowable<TestCase> {
                // tags are fetched separately and merged into the test case
                return customFieldApi.getTestCase(testCaseId)
                        .zipWith(tbApi.getTestCaseTags(testCaseId),
                                BiFunction<TestCase, List<Tag>, TestCase> { t1, t2 ->
                                    t1.apply {
                                        tags = t2
                                    }
                                })
                        .toFlowable()
            }

            /**
             * Fetches only when no cached row exists for this id.
             */
            override fun shouldFetch(list: List<TestCase>): Boolean {
                return list != null && list.isEmpty()
            }

            override fun saveResult(item: TestCase) {
                testCaseDb.update(item)
            }
        }.load()
    }

    open fun archiveTestCase(): Single<TestCase> {
        // Only isArchived is copied from the response, and the rest of the cached row is kept.
        return tbApi.archiveTestCase(testCaseId).doOnSuccess {
            testCaseDb.findTestCase(testCaseId).apply {
                isArchived = it.isArchived
            }.let {
                testCaseDb.update(it)
            }
        }.subscribeOn(Schedulers.io())
    }

    open fun refreshTestCase() {
        // The whole server copy overwrites the cached row, and observeTestCase reads from the same
        // repository stream.
        tbApi.getTestCase(testCaseId).subscribeOn(Schedulers.io())
                .doOnSuccess {
                    testCaseDb.update(it)
                }.subscribe()
    }

    open fun unarchiveTestCase(): Single<TestCase> {
        // Mirrors archiveTestCase, copying only isArchived from the response.
        return tbApi.unarchiveTestCase(testCaseId).doOnSuccess {
            testCaseDb.findTestCase(testCaseId).apply {
                isArchived = it.isArchived
            }.let {
                testCaseDb.update(it)
            }
        }.subscribeOn(Schedulers.io())
    }

    open fun updateCustomField(customField: CustomField): Completable {
        // The server response is not used; the cache takes the customField argument itself.
        return customFieldApi.updateTestCaseCustomFields(testCaseId, UpdateCustomFieldValueRequest(customField._customfieldId, customField.customFieldValues))
                .doOnComplete {
                    testCaseDb.findTestCase(testCaseId).apply {
                        // Matches on _id. For cached ids [a, b] and an argument with _id b, index
                        // 1 is replaced; with no match the index is -1 and nothing is written.
                        val updateTarget = customfields.indexOfFirst { it._id == customField._id }
                        if (updateTarget >= 0) {
                            customfields[updateTarget] = customField
                            testCaseDb.update(this)
                        }
                    }
                }.subscribeOn(Schedulers.io())
    }

    open fun updateExecutor(s: String?): Single<TestCase> {
        // Both executor and _executorId are copied, so the object and its id stay consistent in
        // the cache.
        return tbApi.updateTestCaseExecutor(testCaseId, UpdateExecutorRequest(s)).doOnSuccess {
            testCaseDb.findTestCase(testCaseId).apply {
                executor = it.executor
                _executorId = it._executorId
            }.let {
                testCaseDb.update(it)
            }
        }.subscribeOn(Schedulers.io())
    }

    open fun updateFollowers(userCollectionData: UserCollectionData?, originList: List<Member>?): Single<TestCase> {
        // The origin list is set before followerRequest is read; a null userCollectionData sends a
        // null request body.
        userCollectionData?.setOriginFollowers(originList)
        return tbApi.updateTestCaseInvolveMembers(testCaseId, userCollectionData?.followerRequest)
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    testCaseDb.findTestCase(testCaseId).apply {
                        followerIds = it.followerIds
                        followers = it.followers
                    }.let {
                        testCaseDb.update(it)
                    }
                }
    }

    open fun updatePrecondition(s: String?): Single<TestCase> {
        // Only precondition is copied from the response.
        return tbApi.updateTestCasePrecondition(testCaseId, UpdatePreconditionRequest(s)).doOnSuccess {
            testCaseDb.findTestCase(testCaseId).apply {
                precondition = it.precondition
            }.let {
                testCaseDb.update(it)
            }
        }.subscribeOn(Schedulers.io())
    }

    open fun updatePriority(priority: Int?): Single<TestCase> {
        // The qualified this.priority is needed because the parameter has the same name.
        return tbApi.updateTestCasePriority(testCaseId, UpdatePriorityRequest(priority)).doOnSuccess {
            testCaseDb.findTestCase(testCaseId).apply {
                this.priority = it.priority
            }.let {
                testCaseDb.update(it)
            }
        }.subscribeOn(Schedulers.io())
    }

    open fun updateStatus(s: String?): Single<TestCase> {
        // The status id is passed directly with no request wrapper, and only flowStatusId is
        // copied back.
        return tbApi.updateTestCaseFlowStatus(testCaseId, s).doOnSuccess {
            testCaseDb.findTestCase(testCaseId).apply {
                flowStatusId = it.flowStatusId
            }.let {
                testCaseDb.update(it)
            }
        }.subscribeOn(Schedulers.io())
    }

    open fun updateTags(ss: Array<String>?): Single<List<Tag>> {
        // Once the id update succeeds, the resolved tags are fetched and cached with the requested
        // ids (null when ss is null); the caller receives the tag list, not the test case.
        return tbApi.updateTestCaseTagIds(testCaseId, UpdateTagRequest(ss)).flatMap {
            tbApi.getTestCaseTags(testCaseId).doOnSuccess {
                testCaseDb.findTestCase(testCaseId).apply {
                    tags = it
                    tagIds = ss?.asList()
                }.let {
                    testCaseDb.update(it)
                }
            }
        }
    }

    open fun updateTitle(s: String?): Single<TestCase> {
        // Only title is copied from the response.
        return tbApi.updateTestCaseTitle(testCaseId, UpdateTitleRequest(s)).doOnSuccess {
            testCaseDb.findTestCase(testCaseId).apply {
                title = it.title
            }.let {
                testCaseDb.update(it)
            }
        }.subscribeOn(Schedulers.io())
    }

    open fun updateType(s: String?): Single<TestCase> {
        // Unlike the other setters, this request goes through getSerializedNullApi, and only type
        // is copied back.
        return getSerializedNullApi().updateTestCaseType(testCaseId, UpdateCaseTypeRequest(s)).doOnSuccess {
            testCaseDb.findTestCase(testCaseId).apply {
                type = it.type
            }.let {
                testCaseDb.update(it)
            }
        }.subscribeOn(Schedulers.io())
    }
}
