/*
 * Holds the state of one project tag's screen and turns it into a flat list of display items
 * published through LiveData. That state is the tag's child tags, its projects and a load-success
 * flag. Loading starts in init and again on reload: loadAll fills the backing lists, then the UI
 * scheduler rebuilds the items with buildDisplayItems. Fake tags fetch only projects, with the
 * endpoint chosen by tag id, while real tags fetch child tags, stars and projects together.
 * Project and star actions call ProjectGroup, then post RxBus events or republish selectedTag.
 */
package com.lanvaza.lanvaza.home.project

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.ProjectGroup
import app.core.UserSettings
import app.project.section.ProjectTagDividerDelegate
import app.project.section.ProjectsPlaceholderDelegate
import app.project.section.ProjectsPlaceholderItem
import app.rxbus.RxBus
import com.lanvaza.logErrors
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.OrderType
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.response.PagedResponse
import com.lanvaza.model.response.ProjectDelta
import com.lanvaza.model.response.StarResponse
import com.lanvaza.permission.ProjectTagPermission
import com.lanvaza.lanvaza.common.event.ProjectRefreshEvent
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectsPlaceholderType
import com.lanvaza.lanvaza.project.ProjectDeltaApplier
import com.lanvaza.utils.LogUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import project.adapter.ProjectNormalDelegate
import project.adapter.ProjectSubCategoryDelegate
import project.adapter.ProjectSubCategoryHeaderDelegate
import events.ProjectsReloadEvent
import schedulers.SchedulerProvider

/**
 * Loads the sub-tags and projects of one project tag and exposes them as display items.
 */
class ProjectsWithCategoryViewModel2(
    private val projectTag: ProjectTag,
    private val organization: Organization
) : ViewModel() {

    companion object {
        private val TAG = ProjectsWithCategoryViewModel2::class.java.simpleName
    }

    private val organizationLogic = OrganizationLogic()
    /**
     * Empty means there is no further page. It starts empty and only handleFirstPage and
     * appendProjects set it, so for real tags, whose load never touches it, loadMore returns at
     * once.
     */
    private var pageToken = ""
    /**
     * Sort order passed to the ordered project endpoints; nothing in this class changes it.
     */
    private var orderType = OrderType.name
    /**
     * Workspace id read once at construction, so this instance keeps using it even if the last
     * workspace changes later.
     */
    private val orgId = OrganizationLogic.getLastWorkspaceId()
    private val projectLogic = ProjectGroup()
    private val projectStore = UserSettings()
    /**
     * Cleared by a failed project fetch and reset by reload; while false, buildDisplayItems shows
     * the no-permission placeholder instead of projects.
     */
    private var loadSucceeded = true

    /**
     * Backing lists that buildDisplayItems reads; any path that changes them must publish a
     * rebuilt list to displayItems for the screen to update.
     */
    private val projects = arrayListOf<Project>()
    private val projectTags = arrayListOf<ProjectTag>()
    private val displayItems = MutableLiveData<List<DisplayableItem>>()
    private val selectedTag = MutableLiveData<ProjectTag>()

    @MainThread
    fun getDisplayItems(): LiveData<List<DisplayableItem>> = displayItems

    @MainThread
    fun getSelectedTag(): LiveData<ProjectTag> = selectedTag

    /**
     * Fetches the next page for this view model's own tag and stores the response's token, so an
     * empty token on the last page stops further calls.
     */
    fun loadMore() {
        // Nothing more to load once the page token is empty
        if (pageToken.isEmpty()) return
        fetchProjects(projectTag).observeOn(SchedulerProvider.ui())
            .subscribe { response -> appendProjects(response) }
    }

    /**
     * Finds the old entry with indexOf, so the match follows ProjectTag's equals; an unknown tag
     * is ignored and nothing is republished.
     */
    fun updateTag(projectTag: ProjectTag) {
        val idx = projectTags.indexOf(projectTag)
        if (idx != -1) {
            projectTags[idx] = projectTag
            displayItems.value = buildDisplayItems()
        }
    }

    /**
     * Resets paging and the failure flag and empties both lists before loading, so stale items
     * cannot survive a reload; unlike the first load it does not republish selectedTag.
     */
    fun reload() {
        pageToken = ""
        loadSucceeded = true
        projectTags.clear()
        projects.clear()
        loadAll().observeOn(SchedulerProvider.ui()).subscribe { refreshDisplay() }
    }

    /**
     * Removes only the display item, not the entry in projects, so the next buildDisplayItems call
     * brings it back. A copy is made so LiveData receives a new list instance; only the first
     * matching item goes, and nothing is published when none matches.
     */
    @MainThread
    fun removeProjectFromList(projectId: String) {
        displayItems.value?.let { items ->
            val list = arrayListOf<DisplayableItem>().apply { addAll(items) }
            val item = list.find {
                val payload = it.payload
                payload is Project && payload._id == projectId
            }
            item?.let {
                list.remove(it)
                displayItems.value = list
            }
        }
    }

    fun leaveProject(projectId: String) {
        projectLogic.followProject(projectId).observeOn(SchedulerProvider.ui())
            .subscribe { notifyProjectUpdated() }
    }

    /**
     * Passes value straight to setProjectArchived and posts a reload event once that completes.
     */
    fun setProjectVisibility(projectId: String, value: Boolean) {
        projectLogic.setProjectArchived(projectId, value).observeOn(SchedulerProvider.ui())
            .subscribe { notifyProjectStarred() }
    }

    /**
     * Applies the delta in place to the project with this id in the backing list, then rebuilds
     * the whole display list.
     */
    @MainThread
    fun updateProjectInList(projectId: String, projectDelta: ProjectDelta) {
        projects
            .find { it._id == projectId }
            .apply { ProjectDeltaApplier.applyDelta(this, projectDelta) }
            .also { displayItems.value = buildDisplayItems() }
    }

    /**
     * The update is subscribed without callbacks, so neither the list nor any event reflects the
     * change afterwards.
     */
    @MainThread
    fun setProjectPinned(orgId: String, projectId: String, value: Boolean) {
        projectLogic.updateProjectPermission(orgId, projectId, value)
            .observeOn(SchedulerProvider.ui())
            .subscribe()
    }

    fun restoreProject(projectId: String) {
        projectLogic.unfollowProject(projectId).observeOn(SchedulerProvider.ui())
            .subscribe { notifyProjectLeft() }
    }

    /**
     * Both branches end as a Completable, the star Single dropping its value through
     * ignoreElement, so one subscription covers them. The tag's star fields change in doOnComplete
     * or doOnSuccess before notifyTagChanged publishes the same projectTag instance.
     */
    @MainThread
    fun toggleStar() {
        // Unstar when starred, otherwise star the tag; then publish the updated tag
        val observable = if (projectTag.isStar) {
            projectLogic.archiveProject(projectTag.starredObjectId).doOnComplete { clearStar() }
        } else {
            projectLogic.getProjectStar(orgId, projectTag._id, "").doOnSuccess { markStarred(it) }.ignoreElement()
        }
        observable.observeOn(SchedulerProvider.ui()).subscribe { notifyTagChanged() }
    }

    fun deleteProject(projectId: String) {
        projectLogic.dismissProject(projectId).observeOn(SchedulerProvider.ui())
            .subscribe { notifyProjectDeleted() }
    }

    /**
     * Runs after the property initializers above it, which it depends on; moving those fields
     * below this block would leave them unset when loading starts. Errors reaching this subscriber
     * go only to logError, and then onInitialLoad does not run, so selectedTag stays empty.
     */
    init {
        loadAll().observeOn(SchedulerProvider.ui()).subscribe({ onInitialLoad() }, { e -> logError(e) })
    }

    // Private Helper Methods

    private fun notifyProjectUpdated() {
        RxBus.post(ProjectsReloadEvent())
    }

    /**
     * Sets LiveData with value, so it must run on the main thread, which the callers' observeOn on
     * the UI scheduler provides.
     */
    private fun notifyTagChanged() {
        selectedTag.value = projectTag
        RxBus.post(ProjectRefreshEvent(projectTag))
    }

    private fun notifyProjectLeft() {
        RxBus.post(ProjectsReloadEvent())
    }

    private fun notifyProjectStarred() {
        RxBus.post(ProjectsReloadEvent())
    }

    private fun notifyProjectDeleted() {
        RxBus.post(ProjectsReloadEvent())
    }

    private fun clearStar() {
        projectTag.isStar = false
        projectTag.starredObjectId = null
    }

    private fun markStarred(starResponse: StarResponse) {
        projectTag.isStar = true
        projectTag.starredObjectId = starResponse._id
    }

    /**
     * Turns a failed fetch into an empty page so the stream still completes, and marks the load
     * failed so buildDisplayItems swaps the project rows for the no-permission placeholder.
     */
    private fun onFetchError(throwable: Throwable): PagedResponse<Project> {
        loadSucceeded = false
        return PagedResponse()
    }

    /**
     * The built-in tag ids each select a dedicated endpoint, with pageToken passed where the
     * endpoint takes one; only the fallback branch recovers from errors through onFetchError.
     */
    private fun fetchProjects(tag: ProjectTag): Single<PagedResponse<Project>> {
        // Built-in tags have their own endpoints; any other tag loads its projects by id
        return when {
            tag._id == "all_project_tag_id" ->
                projectLogic.getProjectsPaged(orgId, pageToken).firstOrError()
            tag._id == "included_project_tag_id" ->
                projectLogic.getProjectsAll(orgId, pageToken, orderType)
            tag._id == "public_project_tag_id" ->
                projectLogic.getProjectsOrdered(orgId, pageToken, orderType)
            tag._id == "unGroup_project_tag_id" ->
                projectLogic.getProjectsByScope(orgId, pageToken, orderType)
            tag._id == "suspended_project_tag_id" ->
                projectLogic.getProjectsByType(orgId, pageToken, orderType)
            // getProjectsPage's second value is the list's filter (selectBy), not a page token.
            tag._id == "archived_project_tag_id" ->
                projectLogic.getProjectsPage(orgId, "archived")
            else ->
                projectLogic.getProjectsByOrder(orgId, tag._id, orderType)
                    .onErrorReturn(::onFetchError)
        }
    }

    private fun onMergeError(throwable: Throwable): PagedResponse<Project> {
        loadSucceeded = false
        return PagedResponse()
    }

    /**
     * The fake-tag path keeps the returned token for loadMore. The real-tag path runs the tag and
     * project loads with mergeArray, which completes only when both finish; a failed project load
     * becomes an empty page with loadSucceeded false.
     */
    private fun loadAll(): Completable = if (projectTag.isFake) {
        // Fake tag: fetch projects only
        fetchProjects(projectTag)
            .doOnSuccess { response -> handleFirstPage(response) }
            .ignoreElement()
            .compose(logErrors(TAG))
    } else {
        // Real tag: load sub-tags and projects in parallel
        Completable.mergeArray(
            // Load tags + merge star status
            Observable.zip(
                organizationLogic.getProjectTagList(orgId, projectTag._id),
                organizationLogic.getStars(orgId).toObservable(),
                BiFunction { pagedProjectTags, starredResponse ->
                    mergeStarred(pagedProjectTags, starredResponse)
                }
            ).doOnNext(::updateTags).ignoreElements().compose(logErrors(TAG)),
            // Load projects
            projectLogic.getProjectsByOrder(orgId, projectTag._id, orderType)
                .onErrorReturn(::onMergeError)
                .doOnSuccess(::handleProjectsPage)
                .ignoreElement()
                .compose(logErrors(TAG))
        )
    }

    /**
     * Used by reload; rebuilds the items without touching selectedTag.
     */
    private fun refreshDisplay() {
        displayItems.value = buildDisplayItems()
    }

    private fun onInitialLoad() {
        selectedTag.value = projectTag
        displayItems.value = buildDisplayItems()
    }

    /**
     * Adds the page after the existing projects rather than replacing them, then rebuilds the
     * list.
     */
    private fun appendProjects(response: PagedResponse<Project>) {
        pageToken = response.nextPageToken
        projects.addAll(response.result)
        displayItems.value = buildDisplayItems()
    }

    /**
     * Replaces rather than merges, so a repeated emission leaves one copy of each tag.
     */
    private fun updateTags(list: List<ProjectTag>) {
        projectTags.clear()
        projectTags.addAll(list)
    }

    private fun handleFirstPage(response: PagedResponse<Project>) {
        pageToken = response.nextPageToken
        projects.clear()
        projects.addAll(response.result)
    }

    /**
     * Replaces the projects only when a result is present; a null result keeps the current list.
     * Unlike handleFirstPage it leaves pageToken unchanged.
     */
    private fun handleProjectsPage(response: PagedResponse<Project>) {
        if (response.result != null) {
            projects.clear()
            projects.addAll(response.result)
        }
    }

    /**
     * Writes star ids onto the fetched tags and, if still unknown, onto the screen's own tag,
     * returning the same list instance for updateTags. Only starredObjectId is set here; isStar
     * keeps whatever value the tag already had.
     */
    private fun mergeStarred(
        pagedProjectTags: List<ProjectTag>,
        starredRes: PagedResponse<StarResponse>
    ): List<ProjectTag> {
        pagedProjectTags.forEach { applyStarStatus(it, starredRes) }
        if (projectTag.starredObjectId == null)
            applyStarStatus(projectTag, starredRes)
        return pagedProjectTags
    }

    /**
     * With no matching star the tag keeps its previous starredObjectId; for example, stars with
     * subject ids a and b give tag b the id of the star whose subject is b.
     */
    private fun applyStarStatus(tag: ProjectTag, response: PagedResponse<StarResponse>) {
        // Takes the star id of the first star whose subject is this tag
        val starItem = response.result.firstOrNull { it._subjectId == tag._id }
        starItem?.let { tag.starredObjectId = it._id }
    }

    private fun logError(e: Throwable) {
        LogUtils.error("ProjectsWithCategoryViewModel", e, e)
    }

    /**
     * Builds items in a fixed order: a header and sub-category rows, then a divider only when both
     * tags and projects exist. Next come either the no-permission placeholder, or an optional
     * empty placeholder followed by project rows. For example, 2 tags and 3 loaded projects give
     * header, 2 sub-categories, divider and 3 projects, 7 items.
     */
    private fun buildDisplayItems(): List<DisplayableItem> {
        val list = arrayListOf<DisplayableItem>()

        if (!projectTags.isEmpty()) {
            // Copy projectTags as sub-categories
            list.add(DisplayableItem(ProjectSubCategoryHeaderDelegate.className, null))
            projectTags.forEach { list.add(DisplayableItem(ProjectSubCategoryDelegate.className, it)) }
        }

        if (!projectTags.isEmpty() && !projects.isEmpty())
            list.add(DisplayableItem(ProjectTagDividerDelegate.TAG, null))

        // Creating is allowed by either the organization role's permission or the tag's permission
        // binding, and never on a fake tag; a missing role or binding counts as not allowed.
        val permitted = organization.role?.permissions?.any {
            it == "organization.post.project"
        } ?: false
        val tagPermitted = projectTag.permissionBinding?.permissions?.let {
            ProjectTagPermission(it).canPostProject()
        } ?: false
        val canCreateProject = (permitted || tagPermitted) && !projectTag.isFake

        if (!loadSucceeded) {
            list.add(
                DisplayableItem(
                    ProjectsPlaceholderDelegate.TAG,
                    ProjectsPlaceholderItem(ProjectsPlaceholderType.NO_PERMISSION)
                )
            )
        } else {
            // The empty placeholder appears only when there are no projects and the user cannot
            // create one; with create rights an empty list shows no placeholder.
            if (!canCreateProject && projects.isEmpty()) {
                list.add(
                    DisplayableItem(
                        ProjectsPlaceholderDelegate.TAG,
                        ProjectsPlaceholderItem(ProjectsPlaceholderType.COMMON)
                    )
                )
            }
            projects.forEach { list.add(DisplayableItem(ProjectNormalDelegate.className, it)) }
        }
        return list
    }
}
