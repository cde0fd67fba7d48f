/*
 * Builds the flat list of display rows for one project tag screen and publishes it through a
 * LiveData that the UI observes. Construction starts loadProjects, which picks a loading path from
 * the tag. The starred tag id runs four loads in parallel: starred projects, starred tag
 * summaries, included projects and templates. Fake tags fetch a single page, and other tags load
 * their sub-tags alongside their projects. Each load fills one cached list field, and when the
 * merged load completes on the main thread, buildDisplayItems reads those fields and replaces the
 * LiveData value. Mutating methods either edit the cached lists and rebuild, or call projectLogic
 * and post ProjectsReloadEvent.
 */
package com.lanvaza.lanvaza.home.project

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.Analytics
import app.core.ProjectGroup
import app.core.ProjectTemplateRepository
import app.core.UserSession
import app.core.UserSettings
import app.project.section.ProjectAddDelegate
import app.project.section.ProjectTagDividerDelegate
import app.project.section.ProjectTemplatesExplorerDelegate
import app.project.section.ProjectsPlaceholderDelegate
import app.project.section.ProjectsPlaceholderItem
import app.project.section.ProjectsSectionAnchorDelegate
import app.project.section.ProjectsSectionSpacingDelegate
import app.project.section.ProjectsSectionTitleDelegate
import app.project.section.StarredProjectTagDelegate
import app.project.tag.ProjectTagSummary
import app.rxbus.RxBus
import banner.BannerItem
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.OrderType
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.ProjectTemplate
import com.lanvaza.model.ProjectTitleItem
import com.lanvaza.model.response.PagedResponse
import com.lanvaza.model.response.ProjectDelta
import com.lanvaza.model.response.StarResponse
import com.lanvaza.permission.ProjectTagPermission
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectsPlaceholderType
import com.lanvaza.lanvaza.project.ProjectDeltaApplier
import com.lanvaza.todo.R
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.map
import project.adapter.ProjectNormalDelegate
import project.adapter.ProjectStarDelegate
import project.adapter.ProjectSubCategoryDelegate
import project.adapter.ProjectSubCategoryHeaderDelegate
import events.ProjectsReloadEvent
import schedulers.SchedulerProvider
import taskflag.TaskFlagManager
import uiflags.CloseTemplatesExplorerKey
import rxutil.EmptyConsumers
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class ProjectsWithCategoryViewModel(
    private val projectTag: ProjectTag,
    private val organization: Organization
) : ViewModel() {

    private val organizationLogic: OrganizationLogic = OrganizationLogic()
    /**
     * Read once at construction, so every request from this instance targets the workspace that
     * was last selected when it was built.
     */
    private val orgId: String = OrganizationLogic.getLastWorkspaceId()
    private val projectLogic: ProjectGroup = ProjectGroup()
    private val projectTemplateLogic: ProjectTemplateRepository = ProjectTemplateRepository()
    private val userSettings: UserSettings = UserSettings()
    private val userSession: UserSession = UserSession()

    /**
     * Filled by fetchStarredProjects; updateProjectDelta also removes unstarred entries and
     * inserts newly starred ones at index 0.
     */
    private val starredProjects: ArrayList<Project> = arrayListOf()
    /**
     * One summary per starred tag, in ascending pos order; only filled on the starred tag path.
     */
    private val projectTagViewData: ArrayList<ProjectTagSummary> = arrayListOf()
    private val projectTemplates: ArrayList<ProjectTemplate> = arrayListOf()
    /**
     * Sub-tags of a real tag, each given the starredObjectId of its matching star before being
     * stored.
     */
    private val projectTags: ArrayList<ProjectTag> = arrayListOf()
    /**
     * Source of the normal project rows; loads replace it, while loadMore appends to it.
     */
    private val projects: ArrayList<Project> = arrayListOf()

    /**
     * An empty value means there is no next page, and loadMore then does nothing; only the
     * fake-tag branch of loadProjects and loadMore assign it from nextPageToken.
     */
    private var pageToken: String = ""
    private var orderType: OrderType = OrderType.name
    /**
     * Cleared by any load that swallows a failure, which makes buildDisplayItems show only the
     * no-permission placeholder; only resetAndReload sets it back to true.
     */
    private var projectsAccessible: Boolean = true

    /**
     * Always replaced with a newly built list, never modified in place, so observers receive a new
     * value on each change.
     */
    private val displayableItems: MutableLiveData<List<DisplayableItem>> = MutableLiveData()
    private val projectTagViewDataLiveData: MutableLiveData<List<BannerItem>> = MutableLiveData()
    /**
     * Holds the initial load subscription, which onCleared disposes.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        // Observed on the main thread because the results are published through LiveData.value,
        // which must be set on that thread.
        disposables.add(loadProjects()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({
                displayableItems.value = buildDisplayItems()
            }, { throwable: Throwable ->
                LogUtils.error(logTag, throwable, throwable)
            }))
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Maps pseudo-tag ids to a projectLogic query, reading pageToken and orderType at call time,
     * so the page requested depends on their current values. The "all" case keeps only the first
     * emission, and an empty source there errors with NoSuchElementException. The archived case
     * ignores both fields. Any other id, including real tags, is queried by tag id, and only that
     * branch turns failures into an empty response; the other branches pass errors to the caller.
     */
    private fun fetchProjectsByTag(projectTag: ProjectTag): Single<PagedResponse<Project>> {
        return when {
            projectTag._id == "history_view_project_tag_id" -> {
                projectLogic.getProjectsByPage(orgId, pageToken)
            }
            projectTag._id == "all_project_tag_id" -> {
                projectLogic.getProjectsPaged(orgId, pageToken).firstOrError()
            }
            projectTag._id == "included_project_tag_id" -> {
                projectLogic.getProjectsAll(orgId, pageToken, orderType)
            }
            projectTag._id == "public_project_tag_id" -> {
                projectLogic.getProjectsOrdered(orgId, pageToken, orderType)
            }
            projectTag._id == "unGroup_project_tag_id" -> {
                projectLogic.getProjectsByScope(orgId, pageToken, orderType)
            }
            projectTag._id == "suspended_project_tag_id" -> {
                projectLogic.getProjectsByType(orgId, pageToken, orderType)
            }
            projectTag._id == "archived_project_tag_id" -> {
                // getProjectsPage's second value is the list's filter (selectBy), not a page token.
                projectLogic.getProjectsPage(orgId, "archived")
            }
            else -> {
                projectLogic.getProjectsByOrder(orgId, projectTag._id, orderType)
                    .onErrorReturn { throwable ->
                        // A failed load is shown as the no-permission placeholder
                        projectsAccessible = false
                        PagedResponse<Project>()
                    }
            }
        }
    }

    /**
     * Adds nothing once the template explorer flag is done or no templates are cached. For a
     * personal workspace with 10 templates, subList(0, 7) gives 7 rows plus the MoreEntry row;
     * with 3 templates it gives 3 rows plus MoreEntry. For other workspaces, every template is
     * listed and no MoreEntry row is added. The show event is tracked on every rebuild that adds
     * these rows.
     */
    private fun addTemplateItems(items: MutableList<DisplayableItem>) {
        if (TaskFlagManager.allTasksDone(CloseTemplatesExplorerKey.instance)
            || projectTemplates.isEmpty()
        ) {
            return
        }

        items.add(DisplayableItem(ProjectsSectionSpacingDelegate.TAG, null))
        items.add(DisplayableItem(ProjectsSectionTitleDelegate.getSectionType(), ProjectTitleItem(4)))

        val templates = if (OrganizationLogic.isLastWorkspacePersonal()) {
            projectTemplates.subList(0, 7.coerceAtMost(projectTemplates.size))
        } else {
            projectTemplates
        }

        templates.forEach {
            items.add(DisplayableItem(ProjectTemplatesExplorerDelegate.TAG, it))
        }

        if (OrganizationLogic.isLastWorkspacePersonal()) {
            items.add(DisplayableItem(ProjectTemplatesExplorerDelegate.TAG, ProjectTemplatesExplorerDelegate.MoreEntry))
        }

        Analytics.newEvent()
            .putResource(R.string.a_eprop_page, R.string.a_page_project)
            .putResource(R.string.a_eprop_section, R.string.a_prop_value_template_explorer)
            .putResource(R.string.a_eprop_click, R.string.a_prop_value_show)
            .track(R.string.a_event_project_template_show)
    }

    private fun addUnstarredProjectItems(items: MutableList<DisplayableItem>) {
        // The anchor title and the trailing add row are added even when there are no unstarred
        // projects, and the add row is not gated by hasCreatePermission on this path.
        items.add(DisplayableItem(ProjectsSectionAnchorDelegate.getSectionType(), ProjectTitleItem(3)))
        // Starred projects already have their own section, so they are filtered out here to avoid
        // listing them twice.
        val unstarredProjects = projects.filter { !it.isStar }
        unstarredProjects.forEach { project ->
            items.add(DisplayableItem(ProjectNormalDelegate.className, project))
        }
        items.add(DisplayableItem(ProjectAddDelegate.TAG, null))
    }

    private fun addProjectTagItems(items: MutableList<DisplayableItem>) {
        // With no summaries, the whole section, including its title and spacing, is left out.
        if (projectTagViewData.isNotEmpty()) {
            items.add(DisplayableItem(ProjectsSectionTitleDelegate.getSectionType(), ProjectTitleItem(1)))
            projectTagViewData.forEach { data ->
                items.add(DisplayableItem(StarredProjectTagDelegate.getStarredTagType(), data))
            }
            items.add(DisplayableItem(ProjectsSectionSpacingDelegate.TAG, null))
        }
    }

    /**
     * Replaces starredProjects only on success; a failed request is logged and completed by
     * applySchedulers, which leaves the previous contents in place.
     */
    private fun fetchStarredProjects(): Completable {
        return projectLogic.getProjectsSorted(orgId, null, orderType)
            .doOnSuccess { response ->
                starredProjects.clear()
                starredProjects.addAll(response.result)
            }
            .ignoreElement()
            .compose(applySchedulers())
    }

    private fun addStarredItems(items: MutableList<DisplayableItem>) {
        if (starredProjects.isNotEmpty()) {
            // The title item carries the current orderType along with the section number.
            items.add(DisplayableItem(ProjectsSectionTitleDelegate.getSectionType(), ProjectTitleItem(0, orderType)))
            starredProjects.forEach { project ->
                items.add(DisplayableItem(ProjectStarDelegate.className, project))
            }
            items.add(DisplayableItem(ProjectsSectionSpacingDelegate.TAG, null))
        }
    }

    /**
     * A fake tag whose response arrives replaces projects and takes nextPageToken, which enables
     * loadMore. On the real-tag path, pageToken is left unchanged.
     */
    private fun loadProjects(): Completable {
        return when {
            projectTag._id == "my_star_project_tag_id" -> loadMyStarProjects()
            projectTag.isFake -> {
                fetchProjectsByTag(projectTag)
                    .doOnSuccess { response ->
                        pageToken = response.nextPageToken
                        projects.clear()
                        projects.addAll(response.result)
                    }
                    .ignoreElement()
                    .compose(applySchedulers())
            }
            else -> {
                // Sub-tags and projects load in parallel, and each half swallows its own errors,
                // so one half can succeed while the other fails. The zip pairs the tag list with
                // the stars fetched for this org, so that each tag's star id can be set before the
                // tags are stored.
                Completable.mergeArray(
                    Observable.zip(
                        organizationLogic.getProjectTagList(orgId, projectTag._id),
                        organizationLogic.getStars(orgId).toObservable()
                    ) { tags, stars ->
                        tags.forEach { tag ->
                            setStarredObjectId(tag, stars)
                        }
                        tags
                    }
                    .doOnNext { tags ->
                        projectTags.clear()
                        projectTags.addAll(tags)
                    }
                    .ignoreElements()
                    .compose(applySchedulers()),
                    projectLogic.getProjectsByOrder(orgId, projectTag._id, orderType)
                        .onErrorReturn { throwable ->
                            projectsAccessible = false
                            PagedResponse<Project>()
                        }
                        .doOnSuccess { response ->
                            if (response.result != null) {
                                projects.clear()
                                projects.addAll(response.result)
                            }
                        }
                        .ignoreElement()
                        .compose(applySchedulers())
                )
            }
        }
    }

    /**
     * Always queries with OrderType.name, regardless of the current orderType. It keeps the logos
     * of at most the first 5 projects and, as a side effect, writes the count into
     * projectTag.projectCount on the same tag object.
     */
    private fun fetchProjectTagViewData(projectTag: ProjectTag): Observable<ProjectTagSummary> {
        return projectLogic.getProjectsByOrder(orgId, projectTag._id, OrderType.name)
            .flatMap { projectsResponse ->
                projectLogic.getProjectTagCount(orgId, projectTag._id)
                    .map { projectCount ->
                        projectTag.projectCount = projectCount.toLong()
                        ProjectTagSummary(
                            projectTag,
                            projectsResponse.result.take(5).map { project ->
                                project.logo
                            }
                        )
                    }
            }
            .toObservable()
    }

    private fun loadMyStarProjects(): Completable {
        // Both fetchStarredProjects and loadIncludedProjects write different fields, but
        // loadIncludedProjects and the other paths of loadProjects share projects. The merge
        // completes once all four loads have finished.
        return Completable.mergeArray(
            fetchStarredProjects(),
            loadProjectTags(),
            loadIncludedProjects(),
            loadProjectTemplates()
        )
    }

    private fun setStarredObjectId(tag: ProjectTag, response: PagedResponse<StarResponse>) {
        // Takes the first star whose subject id equals the tag id; with no match, the tag's
        // existing starredObjectId is left unchanged.
        response.result.firstOrNull { it._subjectId == tag._id }?.let { star ->
            tag.starredObjectId = star._id
        }
    }

    private fun loadProjectTemplates(): Completable {
        // Once the explorer flag is done, no request is made and projectTemplates keeps its
        // contents; resetAndReload does not clear that list either.
        if (TaskFlagManager.allTasksDone(CloseTemplatesExplorerKey.instance)) {
            return Completable.complete()
        }

        return projectTemplateLogic.getAvailableTemplates(orgId)
            .doOnSuccess { templates ->
                projectTemplates.clear()
                projectTemplates.addAll(templates)
            }
            .ignoreElement()
            .compose(applySchedulers())
    }

    private fun loadIncludedProjects(): Completable {
        // This path pages through the same query that loadMore uses for the starred tag.
        val includedProjectTag = ProjectTag.makeIncludedProjectTag(0L)

        return fetchProjectsByTag(includedProjectTag)
            .doOnSuccess { response ->
                if (response.result != null) {
                    projects.clear()
                    projects.addAll(response.result)
                }
            }
            .ignoreElement()
            .compose(applySchedulers())
    }

    private fun hasCreatePermission(): Boolean {
        // A missing role, permission list or binding counts as no permission rather than failing.
        val hasOrgPermission = organization.role?.permissions?.contains("organization.post.project") == true
        val hasTagPermission = projectTag.permissionBinding?.permissions?.let {
            ProjectTagPermission(it).canPostProject()
        } ?: false

        return canCreateProject(hasOrgPermission, hasTagPermission)
    }

    /**
     * Either permission is enough, except on the starred, history, suspended and archived
     * pseudo-tags, where creating is never offered.
     */
    private fun canCreateProject(orgPermission: Boolean, tagPermission: Boolean): Boolean {
        return (orgPermission || tagPermission)
            && projectTag._id != "my_star_project_tag_id"
            && projectTag._id != "history_view_project_tag_id"
            && projectTag._id != "suspended_project_tag_id"
            && projectTag._id != "archived_project_tag_id"
    }

    private fun loadProjectTags(): Completable {
        // A failed star request is treated as an empty result and marks projects inaccessible,
        // which turns the non-star path into the no-permission placeholder.
        return organizationLogic.getStars(orgId)
            .onErrorResumeNext { throwable ->
                projectsAccessible = false
                Single.just(PagedResponse<StarResponse>())
            }
            .flatMapObservable { response ->
                Observable.fromIterable(response.result)
            }
            .filter { it.projecttag != null }
            .map { it.projecttag!! }
            .sorted { tag1, tag2 ->
                tag1.pos - tag2.pos
            }
            .concatMap { projectTag ->
                fetchProjectTagViewData(projectTag)
            }
            .toList()
            .doOnSuccess { viewData ->
                projectTagViewData.clear()
                projectTagViewData.addAll(viewData)
            }
            .ignoreElement()
            .compose(applySchedulers())
    }

    /**
     * Reads only the cached fields, so it can be called again at any time to rebuild. On the
     * starred tag path, rows follow this order: starred projects, tag summaries, unstarred
     * projects, templates. On other tags, the sub-tags come first, then the projects.
     */
    private fun buildDisplayItems(): List<DisplayableItem> {
        val items: MutableList<DisplayableItem> = mutableListOf()

        when {
            projectTag._id == "my_star_project_tag_id" -> {
                addStarredItems(items)
                addProjectTagItems(items)
                addUnstarredProjectItems(items)
                addTemplateItems(items)
            }
            else -> {
                if (projectTags.isNotEmpty()) {
                    items.add(DisplayableItem(ProjectSubCategoryHeaderDelegate.className, null))
                    projectTags.forEach { tag ->
                        items.add(DisplayableItem(ProjectSubCategoryDelegate.className, tag))
                    }
                }

                // The divider and title are added only when both sections have rows to separate.
                if (projectTags.isNotEmpty() && projects.isNotEmpty()) {
                    items.add(DisplayableItem(ProjectTagDividerDelegate.TAG, null))
                    items.add(DisplayableItem(ProjectsSectionTitleDelegate.getSectionType(), ProjectTitleItem(2)))
                }

                val hasPermission = hasCreatePermission()

                // Checked in order, so the no-permission placeholder wins over everything else.
                // With permission and no projects, the list ends with only the add row. Without
                // permission and with no projects, the common placeholder is shown.
                when {
                    !projectsAccessible -> {
                        items.add(DisplayableItem(
                            ProjectsPlaceholderDelegate.TAG,
                            ProjectsPlaceholderItem(ProjectsPlaceholderType.NO_PERMISSION)
                        ))
                    }
                    !hasPermission && projects.isEmpty() -> {
                        items.add(DisplayableItem(
                            ProjectsPlaceholderDelegate.TAG,
                            ProjectsPlaceholderItem(ProjectsPlaceholderType.COMMON)
                        ))
                    }
                    else -> {
                        projects.forEach { project ->
                            items.add(DisplayableItem(ProjectNormalDelegate.className, project))
                        }
                        if (hasPermission) {
                            items.add(DisplayableItem(ProjectAddDelegate.TAG, null))
                        }
                    }
                }
            }
        }

        return items
    }

    // Logs the failure of a single load step
    private fun applySchedulers(): CompletableTransformer {
        // Sets no schedulers: it logs the error and converts it into completion, so inside
        // mergeArray one failed load does not cancel its sibling loads.
        return CompletableTransformer { upstream ->
            upstream.doOnError { throwable ->
                LogUtils.error(logTag, throwable.message, throwable)
            }.onErrorComplete()
        }
    }

    /**
     * Clears the cached lists and the accessibility flag before reloading, so the rebuilt list
     * reflects only fresh results; templates are kept.
     */
    fun resetAndReload() {
        pageToken = ""
        projectsAccessible = true
        starredProjects.clear()
        projectTagViewData.clear()
        projectTags.clear()
        projects.clear()

        loadProjects()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                displayableItems.value = buildDisplayItems()
            }
    }

    fun updateProjectStar(projectId: String, isStar: Boolean) {
        // On completion, it only posts ProjectsReloadEvent and leaves this instance's cached lists
        // untouched.
        projectLogic.setProjectArchived(projectId, isStar)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                RxBus.post(ProjectsReloadEvent())
            }
    }

    @MainThread
    fun removeProjectFromList(projectId: String) {
        // Works on a copy so that the new LiveData value is a different list object. Only the
        // first row whose payload is a Project with that id is removed, and the row can be either
        // a starred or a normal one. The cached lists are not changed, so the next
        // buildDisplayItems brings the row back unless the data changed. When no row matches,
        // nothing is emitted.
        displayableItems.value?.let { currentItems ->
            val newItems = ArrayList<DisplayableItem>()
            newItems.addAll(currentItems)

            val itemToRemove = newItems.firstOrNull { item ->
                item.payload is Project && (item.payload as Project)._id == projectId
            }

            itemToRemove?.let {
                newItems.remove(it)
                displayableItems.value = newItems
            }
        }
    }

    fun loadMore() {
        if (pageToken.isEmpty()) {
            return
        }

        // The starred tag pages through the included-projects tag rather than through its own id.
        val tagToLoad = if (projectTag._id == "my_star_project_tag_id") {
            ProjectTag.makeIncludedProjectTag(0L)
        } else {
            projectTag
        }

        tagToLoad?.let { tag ->
            fetchProjectsByTag(tag)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe { response ->
                    pageToken = response.nextPageToken
                    // Appends to the list rather than replacing it, so earlier pages stay visible
                    // after the rebuild.
                    projects.addAll(response.result)
                    displayableItems.value = buildDisplayItems()
                }
        }
    }

    fun updateProjectStatus(projectId: String) {
        projectLogic.followProject(projectId)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                RxBus.post(ProjectsReloadEvent())
            }
    }

    @MainThread
    fun updateProjectDelta(projectId: String, delta: ProjectDelta) {
        // Either lookup may find nothing and pass null, so applyDelta receives a project that may
        // be missing.
        val project = projects.firstOrNull { it._id == projectId }
        ProjectDeltaApplier.applyDelta(project, delta)

        if (projectTag._id == "my_star_project_tag_id") {
            val starredProject = starredProjects.firstOrNull { it._id == projectId }
            ProjectDeltaApplier.applyDelta(starredProject, delta)

            // The starred copy is dropped once the applied delta leaves it unstarred.
            if (starredProject != null && !starredProject.isStar) {
                starredProjects.remove(starredProject)
            }

            // The newly starred project is fetched and the list is rebuilt again once it arrives.
            // It is put first, and only if it belongs to this organization and is
            // not already listed.
            if (delta.isStar) {
                projectLogic.getProjectById(projectId)
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe {
                        if (it._organizationId == organization._id) {
                            if (starredProjects.firstOrNull { starred -> starred._id == it._id } == null) {
                                starredProjects.add(0, it)
                            }
                        }
                        displayableItems.value = buildDisplayItems()
                    }
            }
        }

        // The list is rebuilt straight away with the local changes; the fetch above triggers a
        // second rebuild when it completes.
        displayableItems.value = buildDisplayItems()
    }

    fun deleteProject(projectId: String) {
        // Like the other project actions, it relies on the posted ProjectsReloadEvent rather than
        // editing the cached lists.
        projectLogic.unfollowProject(projectId)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                RxBus.post(ProjectsReloadEvent())
            }
    }

    /**
     * Stores the new order and then reruns loadMyStarProjects whatever the tag is, rebuilding the
     * list when that load completes.
     */
    fun setOrderType(order: OrderType) {
        orderType = order
        loadMyStarProjects()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                displayableItems.value = buildDisplayItems()
            }
    }

    @MainThread
    fun resetSyncFlag() {
        // Marking the flag done hides the template rows on this rebuild and skips template
        // requests in later loads.
        TaskFlagManager.setTaskDone(CloseTemplatesExplorerKey.instance)
        displayableItems.value = buildDisplayItems()
    }

    fun archiveProject(projectId: String) {
        projectLogic.dismissProject(projectId)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                RxBus.post(ProjectsReloadEvent())
            }
    }

    @MainThread
    fun getDisplayableItems(): LiveData<List<DisplayableItem>> {
        return displayableItems
    }

    fun updateProjectVisibility(orgId: String, projectId: String, isPublic: Boolean) {
        // The defer builds loadProjects only after the permission update completes, so the reload
        // reads the fields as they are at that point. If the update fails, no reload runs and the
        // list is not rebuilt.
        projectLogic.updateProjectPermission(orgId, projectId, isPublic)
            .concatWith(Completable.defer { loadProjects() })
            .observeOn(SchedulerProvider.mainThread())
            .doOnComplete { displayableItems.value = buildDisplayItems() }
            .subscribe(EmptyConsumers.empty())
    }

    companion object {
        private val logTag = ProjectsWithCategoryViewModel::class.java.simpleName
    }
}
