/*
 * Loads the content of one project category for an organization and turns it into a flat list of
 * typed display rows for a list adapter. Categories marked fake are fetched one page at a time.
 * Real tags fetch their sub tags, with star state, and their own projects in parallel. The loaded
 * data sits in two mutable lists and a permission flag, and every change runs buildDisplayItems
 * again to republish the rows through LiveData on the main thread. Row actions such as star, exit,
 * hide, pin and watch call ProjectLogic and report back through LiveData or EventBus.
 */
package com.lanvaza.lanvaza.home.project

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanvaza.FaultTolerance
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.logic.ProjectTagLogic
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.OrderType
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.response.PagedResponse
import com.lanvaza.model.response.ProjectDelta
import com.lanvaza.model.response.StarResponse
import com.lanvaza.permission.ProjectTagPermission
import com.lanvaza.util.event.EventBus
import com.lanvaza.lanvaza.common.event.ProjectTagChangedEvent
import com.lanvaza.lanvaza.home.project.adapterdelegate.PlaceholderDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.PlaceholderItem
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectsDividerDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectsPlaceholderType
import com.lanvaza.lanvaza.project.adapterdelegates.CategoryHeaderDelegate
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectItemDelegate
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectSubCategoryDelegate
import com.lanvaza.lanvaza.project.ProjectDeltaUpdater

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction

class ProjectsCategoryListViewModel(private val projectTag: ProjectTag, private val organization: Organization) : ViewModel() {
    /**
     * Holds the next-page token from the last paged response; while it is empty, loadMoreProjects
     * does nothing, and refresh clears it.
     */
    private var pageToken: String = ""
    private var orderType: OrderType = OrderType.name
    /**
     * Set to false when getProjectsInTag fails; buildDisplayItems then shows only the
     * NO_PERMISSION placeholder in place of projects.
     */
    private var hasPermission = true

    private val subProjectTags = mutableListOf<ProjectTag>()
    private val projects = mutableListOf<Project>()

    private val organizationLogic: OrganizationLogic = OrganizationLogic()
    /**
     * Read once at construction, so every request made by this instance uses the organization that
     * was current at that moment.
     */
    private val orgId = organizationLogic.currentOrgId
    private val projectLogic = ProjectLogic()
    private val tagLogic = ProjectTagLogic()
    private val displayItems = MutableLiveData<List<DisplayableItem>>()
    private val projectTagLiveData = MutableLiveData<ProjectTag>()

    fun observeDisplayItems(): LiveData<List<DisplayableItem>> = displayItems

    fun observeProjectTag(): LiveData<ProjectTag> = projectTagLiveData

    /**
     * Both LiveData values are set only after the first load completes, and they are set on the
     * main thread because setValue must run there.
     */
    init {
        loadProjects()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    projectTagLiveData.value = projectTag
                    displayItems.value = buildDisplayItems()
                }, ProjectsErrorLogger)
    }

    /**
     * indexOf matches by equals, so the new instance replaces the equal entry in place; a tag that
     * is not already listed is ignored.
     */
    fun updateSubTag(tag: ProjectTag) {
        val index = subProjectTags.indexOf(tag)
        if (index == -1) return
        subProjectTags[index] = tag
        displayItems.value = buildDisplayItems()
    }

    private fun loadProjects(): Completable {
        return if (projectTag.isFake()) {
            // Virtual categories are paged; the first page replaces the current list
            fetchProjectPage(projectTag).doOnSuccess {
                // Keeps the token so that later calls to loadMoreProjects continue from this page.
                pageToken = it.nextPageToken
                projects.clear()
                projects.addAll(it.result)
            }.toCompletable().compose(FaultTolerance.faultTolerance(TAG))
        } else {
            // Sub tags (with their star state) and the tag's own projects are loaded in parallel
            val projectTagsObservable = Observable.zip(organizationLogic.getSubProjectTags(orgId, projectTag.get_id()),
                    organizationLogic.getStarredProjectTags(orgId).toObservable(),
                    BiFunction<List<ProjectTag>, PagedResponse<StarResponse>, List<ProjectTag>>
                    { pagedProjectTags, starredRes -> combineStarredTags(pagedProjectTags, starredRes) })
                    .doOnNext {
                        subProjectTags.clear()
                        subProjectTags.addAll(it)
                    }.ignoreElements()
                    .compose(FaultTolerance.faultTolerance(TAG))

            // A failed request is turned into an empty response with hasPermission set to false,
            // so this branch completes instead of erroring.
            val projectsObservable: Completable = projectLogic.getProjectsInTag(orgId, projectTag.get_id(), orderType)
                    .onErrorReturn { hasPermission = false; PagedResponse() }
                    .doOnSuccess {
                        // Checks result for null before use, because the response built in
                        // onErrorReturn may have no result.
                        if (it.result != null) {
                            projects.clear()
                            projects.addAll(it.result)
                        }
                    }
                    .toCompletable()
                    .compose(FaultTolerance.faultTolerance(TAG))

            // mergeArray subscribes to both streams together and completes only after both have
            // completed.
            Completable.mergeArray(projectTagsObservable, projectsObservable)
        }
    }

    /**
     * Star state is written into the tag objects in place; the category's own tag is marked only
     * if it has no starredObjectId yet.
     */
    private fun combineStarredTags(pagedProjectTags: List<ProjectTag>, starredRes: PagedResponse<StarResponse>): List<ProjectTag> {
        pagedProjectTags.forEach { tag ->
            markStarred(tag, starredRes)
        }
        if (projectTag.starredObjectId == null)
            markStarred(projectTag, starredRes)
        return pagedProjectTags
    }

    /**
     * Links a tag to its star record when a StarResponse's _subjectId equals the tag id, by
     * copying that record's _id into starredObjectId.
     */
    private fun markStarred(tag: ProjectTag, response: PagedResponse<StarResponse>) {
        response.result.find { it._subjectId == tag.get_id() }?.let { starResponse ->
            tag.starredObjectId = starResponse._id
        }
    }

    /**
     * Unstar needs the starredObjectId saved when the tag was starred; starring stores the new
     * record's _id so a later unstar can use it.
     */
    fun toggleStar() {
        var starAction = if (projectTag.isStar) {
            projectLogic.unstarProjectTag(projectTag.starredObjectId)
                    .doOnComplete { projectTag.apply {
                        isStar = false
                        starredObjectId = null
                    }}
        } else {
            projectLogic.starProjectTag(orgId, projectTag.get_id(), "")
                    .doOnSuccess { projectTag.apply {
                        isStar = true
                        starredObjectId = it._id
                    } }
                    .toCompletable()
        }

        // After the flags change, the updated tag is published to observers, and a
        // ProjectTagChangedEvent goes out so other screens can sync.
        starAction.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    projectTagLiveData.value = projectTag
                    EventBus.post(ProjectTagChangedEvent(projectTag))
                }
    }

    fun setProjectVisibility(orgId: String, projectId: String, visible: Boolean) {
        projectLogic.setProjectVisibility(orgId, projectId, visible).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * Applies the delta to the project with the matching id in the backing list, then rebuilds
     * every row.
     */
    fun updateProject(projectId: String, projectDelta: ProjectDelta) {
        ProjectDeltaUpdater.update(projects.find { it.get_id() == projectId }, projectDelta)
        displayItems.value = buildDisplayItems()
    }

    /**
     * Works on a copy of the current rows and publishes it only if a row whose payload is a
     * Project with this id is found.
     */
    fun removeProject(projectId: String) {
        val displayItems = displayItems.value ?: return
        val newValue = mutableListOf<DisplayableItem>()
        newValue.addAll(displayItems)
        val unwantedItem = newValue.find { (it.payload as? Project)?.get_id() == projectId }
        unwantedItem?.apply {
            newValue.remove(this)
            this@ProjectsCategoryListViewModel.displayItems.value = newValue
        }
    }

    fun exitProject(projectId: String) {
        projectLogic.exitProject(projectId).observeOn(AndroidSchedulers.mainThread()).subscribe(ExitProjectAction)
    }

    fun hideProject(projectId: String) {
        projectLogic.hideProject(projectId).observeOn(AndroidSchedulers.mainThread()).subscribe(HideProjectAction)
    }

    fun pinProject(projectId: String, isPinned: Boolean) {
        projectLogic.pinProject(projectId, isPinned).observeOn(AndroidSchedulers.mainThread()).subscribe(PinProjectAction)
    }

    fun watchProject(projectId: String) {
        projectLogic.watchProject(projectId).observeOn(AndroidSchedulers.mainThread()).subscribe(WatchProjectAction)
    }

    /**
     * Appends the next page to the end of the list; fetchProjectPage reads pageToken, so the page
     * it fetches is the one named by the stored token.
     */
    fun loadMoreProjects() {
        if (pageToken.isEmpty()) return
        fetchProjectPage(projectTag).observeOn(AndroidSchedulers.mainThread()).subscribe {
            appendProjects(it)
        }
    }

    /**
     * Clears all state before loading so that stale sub tags, projects or permission errors do not
     * carry into the new result.
     */
    fun refresh() {
        pageToken = ""
        hasPermission = true
        subProjectTags.clear()
        projects.clear()
        loadProjects().observeOn(AndroidSchedulers.mainThread()).subscribe {
            displayItems.value = buildDisplayItems()
        }
    }

    private fun appendProjects(response: PagedResponse<Project>) {
        pageToken = response.nextPageToken
        projects.addAll(response.result)
        displayItems.value = buildDisplayItems()
    }

    /**
     * Chooses the ProjectLogic query from the virtual tag id; any other id is treated as a real
     * tag and loaded with getProjectsInTag.
     */
    private fun fetchProjectPage(tag: ProjectTag): Single<PagedResponse<Project>> {
        return when(tag.get_id()) {
            "all_project_tag_id" -> projectLogic.getProjects(orgId, pageToken).firstOrError()
            "included_project_tag_id" -> projectLogic.getJoinedProjects(orgId, pageToken, orderType)
            "public_project_tag_id" -> projectLogic.getPublicProjects(orgId, pageToken, orderType)
            "unGroup_project_tag_id" -> projectLogic.getUnGroupedProjects(orgId, pageToken, orderType)
            "suspended_project_tag_id" -> projectLogic.getSuspendedProjects(orgId, pageToken, orderType)
            "archived_project_tag_id" -> projectLogic.getArchivedProjects(orgId, pageToken)
            else -> projectLogic.getProjectsInTag(orgId, tag.get_id(), orderType)
                    .onErrorReturn { hasPermission = false; PagedResponse() }
        }
    }

    /**
     * Row order is a header, then sub tags, then a divider, then projects or a placeholder; for
     * example, 2 sub tags and 3 projects give 1+2+1+3 = 7 rows.
     */
    private fun buildDisplayItems(): List<DisplayableItem> {
        val items = mutableListOf<DisplayableItem>()
        if (subProjectTags.isNotEmpty()) {
            items.add(DisplayableItem(CategoryHeaderDelegate.viewType, null))
            subProjectTags.forEach {
                items.add(DisplayableItem(ProjectSubCategoryDelegate.viewType, it))
            }
        }
        if (subProjectTags.isNotEmpty() && projects.isNotEmpty()) {
            items.add(DisplayableItem(ProjectsDividerDelegate.viewType, null))
        }
        val createPermission = organization.role?.permissions?.contains("organization.post.project") ?: false
        val boundPermission = projectTag.permissionBinding?.permissions?.let { ProjectTagPermission(it).canCreateProject() } ?: false

        // Fake categories never offer project creation, whatever the user's role or tag binding
        // allows.
        val canCreate = (createPermission || boundPermission) && !projectTag.isFake

        if (!hasPermission) {
            items.add(DisplayableItem(PlaceholderDelegate.viewType, PlaceholderItem(ProjectsPlaceholderType.NO_PERMISSION)))
        } else {
            // A plain placeholder appears only when the list is empty and the user cannot create a
            // project, so nothing else could fill the screen.
            if (!canCreate && projects.isEmpty()) {
                items.add(DisplayableItem(PlaceholderDelegate.viewType, PlaceholderItem(ProjectsPlaceholderType.COMMON)))
            }
            projects.forEach {
                items.add(DisplayableItem(ProjectItemDelegate.viewType, it))
            }
        }

        return items
    }

    companion object {
        /**
         * The simple class name is passed to FaultTolerance.faultTolerance for each load stream.
         */
        private val TAG = ProjectsCategoryListViewModel::class.java.simpleName
    }

}
