/*
 * Builds the list of project tags shown for one organization and publishes it through tags.
 * loadTags records the organization and starts a load, and reloadTags repeats that load for the
 * recorded organization. reloadTags also runs after each 350 ms pause in emissions on subject.
 * Each load zips three requests (custom tags, project counts and stars) into one ordered list. Any
 * earlier load is disposed first, so only the newest result reaches tags.
 */
package com.lanvaza.lanvaza.home.project

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.RolePermissions
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.OrgProjectCount
import com.lanvaza.model.Organization
import com.lanvaza.model.PagedProjectTags
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.response.PagedResponse
import com.lanvaza.model.response.StarResponse
import com.lanvaza.utils.LogUtils
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import schedulers.SchedulerProvider.mainThread
import java.util.concurrent.TimeUnit

class ProjectCategoryNavigationViewModel : ViewModel() {

    private val organizationLogic = OrganizationLogic()

    private val tagsLiveData = MutableLiveData<List<ProjectTag>>()
    val tags: LiveData<List<ProjectTag>>
        get() = tagsLiveData

    /**
     * Serialized so that onNext may be called from any thread before the debounce.
     */
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /**
     * Set only by loadTags, which is why reloadTags checks isInitialized before reading it.
     */
    lateinit var organization: Organization

    private var tagsDisposable: Disposable? = null

    init {
        setupSearchDebounce()
    }

    fun reloadTags() {
        // Before any loadTags call there is no organization to reload, so the call does nothing.
        if (!this::organization.isInitialized) {
            return
        }

        // Disposing the previous load stops a slower, earlier response from overwriting newer
        // tags.
        tagsDisposable?.dispose()
        tagsDisposable = buildTagsSource(organization)
            .observeOn(mainThread())
            .subscribe { tagsLiveData.value = it }
    }

    fun loadTags(organization: Organization) {
        this.organization = organization

        tagsDisposable?.dispose()
        // On failure the error is logged and tags keeps its previous value.
        tagsDisposable = buildTagsSource(organization)
            .observeOn(mainThread())
            .subscribe({ tagsLiveData.value = it }, { LogUtils.error("ProjectCategoryNavigationViewModel", it.message, it) })
    }

    override fun onCleared() {
        tagsDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Only the custom-tag request falls back, to an empty PagedProjectTags; a failed count or star
     * request fails the whole zip. For a managed role in a non-personal organization, the order is
     * All, Joined, Public, Ungrouped, Suspended, Archived, and then, only when custom tags exist,
     * Divider, Section title and those tags.
     */
    private fun buildTagsSource(organization: Organization): Flowable<List<ProjectTag>> {
        return Single.zip(
            organizationLogic
                .getProjectTagsPaged(organization._id)
                .onErrorReturnItem(PagedProjectTags())
                .firstOrError(),
            organizationLogic.getProjectCount(organization._id),
            organizationLogic.getStars(organization._id),
            Function3<PagedProjectTags, OrgProjectCount, PagedResponse<StarResponse>, List<ProjectTag>>
            { projectTags, orgProjectCount, pagedStarResponse ->
                val result = mutableListOf<ProjectTag>()

                // Personal organizations get none of All, Joined, Public or Ungrouped, only what
                // appendSpecialTags adds.
                if (OrganizationLogic.isPersonalOrganization(organization)) {
                    appendSpecialTags(orgProjectCount, pagedStarResponse, result, projectTags)
                } else {
                    // Without a managed role, the list holds just the Joined tag.
                    val showExtendedTagList = organization.roleLevel != null &&
                        RolePermissions.isManagedRoleId(organization.roleLevel)
                    if (showExtendedTagList) {
                        val allProjectTag = ProjectTag.makeAllProjectTag(orgProjectCount.all)
                        result += allProjectTag
                    }

                    val joined = ProjectTag.makeIncludedProjectTag(orgProjectCount.joined)
                    // A built-in tag counts as starred when a star's subjectValue matches its key,
                    // and that star's _id is stored on the tag.
                    val joinedStar = pagedStarResponse.result?.firstOrNull { it.subjectValue == "joined" }
                    joined.isStar = joinedStar != null
                    joined.starredObjectId = joinedStar?._id
                    result += joined

                    if (showExtendedTagList) {
                        val public = ProjectTag.makePublicProjectTag(orgProjectCount.publicProjectCount)
                        val publicStar = pagedStarResponse.result?.firstOrNull { it.subjectValue == "public" }
                        public.isStar = publicStar != null
                        public.starredObjectId = publicStar?._id
                        result += public

                        val ungrouped = ProjectTag.makeUnGroupProjectTag(orgProjectCount.unGrouped)
                        val ungroupedStar = pagedStarResponse.result?.firstOrNull { it.subjectValue == "ungrouped" }
                        ungrouped.isStar = ungroupedStar != null
                        ungrouped.starredObjectId = ungroupedStar?._id
                        result += ungrouped

                        appendSpecialTags(orgProjectCount, pagedStarResponse, result, projectTags)
                    }
                }
                result
            })
            .toFlowable()
    }

    /**
     * Archived is the one built-in tag here that gets no star lookup.
     */
    private fun appendSpecialTags(
        orgProjectCount: OrgProjectCount,
        pagedStarResponse: PagedResponse<StarResponse>,
        result: MutableList<ProjectTag>,
        projectTags: PagedProjectTags) {

        val suspended = ProjectTag.makeSuspendedProjectTag(orgProjectCount.suspended)
        val suspendedStar = pagedStarResponse.result?.firstOrNull { it.subjectValue == "suspended" }
        suspended.isStar = suspendedStar != null
        suspended.starredObjectId = suspendedStar?._id
        result += suspended

        val archived = ProjectTag.makeArchivedProjectTag(orgProjectCount.archived)
        result += archived

        // Null or empty results add nothing, so a divider or section title never appears without
        // tags below it.
        projectTags.result?.takeIf { it.isNotEmpty() }?.let { tags ->
            result += ProjectTag.makeDividerProjectTag()
            result += ProjectTag.makeSectionTitleProjectTag()

            tags.forEach { projectTag ->
                bindStarredObjectId(projectTag, pagedStarResponse)
            }
            result += tags
        }
    }

    /**
     * Matches the tag's _id against each star's _subjectId and sets only starredObjectId, leaving
     * isStar as it already was.
     */
    private fun bindStarredObjectId(projectTag: ProjectTag, pagedStarResponse: PagedResponse<StarResponse>) {
        pagedStarResponse.result
            .firstOrNull { it._subjectId == projectTag._id }
            ?.let { projectTag.starredObjectId = it._id }
    }

    /**
     * Each emission restarts a 350 ms timer, and reloadTags runs once on the main thread after the
     * stream stays quiet that long, so a burst of five emissions gives one reload.
     */
    private fun setupSearchDebounce() {
        subject
            .debounce(350, TimeUnit.MILLISECONDS)
            .observeOn(mainThread())
            .subscribe { this.reloadTags() }
    }
}
