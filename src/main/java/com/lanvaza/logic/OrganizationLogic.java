/*
 * Wraps the organization and tag network services for the app's screens and keeps the user's
 * workspace choice in shared preferences. Most instance methods pass their arguments straight to
 * organizationApi or workspaceApi and return its Rx stream, while a few add a guard for blank or
 * personal ids, turn errors into empty results, or combine two requests with zip. The personal
 * workspace is handled specially: a personal organization from the server is rewritten in place to
 * a fixed id, and its real server id is saved so getLastOrPersonalWorkspaceId can map the fixed id
 * back. Static helpers judge plans and member limits from an Organization, reading the shared
 * static collections exceedMemberWhitelist and trialContinuedOrgIds.
 */
package com.lanvaza.logic;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.OrganizationService;
import api2.ServiceLocator;
import api2.TagService;

import com.google.gson.reflect.TypeToken;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Event;
import com.lanvaza.model.Feature;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.KitApp;
import com.lanvaza.model.Member;
import com.lanvaza.model.MemberStatistics;
import com.lanvaza.model.Notice;
import com.lanvaza.model.OrgProjectCount;
import com.lanvaza.model.Organization;
import com.lanvaza.model.OrganizationLatestActivity;
import com.lanvaza.model.PagedProjectTags;
import com.lanvaza.model.PagedTasks;
import com.lanvaza.model.Plan;
import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.Team;
import com.lanvaza.model.Workspace;
import com.lanvaza.model.response.GroupListResponse;
import com.lanvaza.model.response.KitAppsResponse;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.MemberStatisticsResponse;
import com.lanvaza.model.response.OrgMemberCountResponse;
import com.lanvaza.model.response.OrganizationListResponse;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.ProjectStatisticsResponse;
import com.lanvaza.model.response.ProjectTagResponse;
import com.lanvaza.model.response.StarResponse;
import com.lanvaza.model.response.TeamsResponse;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import app.core.RolePermissions;
import app.core.UserSession;
import app.core.UserSettings;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import schedulers.SchedulerProvider;

import app.util.RxFaultTolerance;

public class OrganizationLogic {
    /**
     * Passed to RxFaultTolerance.faultTolerance2 in getProjectTagList.
     */
    private static final String TAG = OrganizationLogic.class.getSimpleName();

    /**
     * Organization ids exempt from the soft member-limit check. needExceedMemberHint and
     * isMemberOverLimit skip isExceedMember for ids in here, though isMemberOverLimit still
     * honours isStrictExceedMember. The list is static and mutable, so every instance and caller
     * shares the same contents.
     */
    public static List<String> exceedMemberWhitelist = new ArrayList<>();

    /** Organizations whose expired plan the user chose to keep using (OrgExpiredFragment). */
    public static Set<String> trialContinuedOrgIds = new LinkedHashSet<>();

    /**
     * Source of nearly every organization request below; getOrganization returns an empty stream
     * if it is null.
     */
    OrganizationService organizationApi = ServiceLocator.getEventService();

    /**
     * Used for tag data: getTags, and the categories and tags that getTagsByCategory combines.
     */
    TagService workspaceApi = ServiceLocator.getTagService();

    private final RolePermissions roleChecker = new RolePermissions();
    /**
     * Supplies the current user whose avatar replaces a personal organization's logo in
     * normalizePersonalOrganization.
     */
    private final UserSession userHelper = new UserSession();

    /**
     * Members allowed by the organization's plan, or 0 when it has no plan; getMemberState
     * compares this with the actual member count.
     */
    public static int getPlanMembersCount(Organization organization) {
        int membersCount = 0;
        if (organization.getPlan() != null) {
            membersCount = organization.getPlan().getMembersCount();
        }
        return membersCount;
    }

    /**
     * Rewrites a personal organization in place. Its server id is saved under
     * personal_workspace_id first, which must happen before set_id, since afterwards get_id
     * returns the fixed id. The id and the role's organization id then become the fixed personal
     * id. The logo becomes the current user's avatar only when that avatar url is not empty.
     * Organizations that are not personal are left untouched.
     */
    private void normalizePersonalOrganization(Organization organization) {
        if (isPersonalOrganization(organization)) {
            savePersonalWorkspaceId(organization.get_id());
            organization.set_id("000000000000000000000405");
            if (organization.getRole() != null) {
                organization.getRole().set_organizationId("000000000000000000000405");
            }

            if (!ValidationUtils.isEmpty(userHelper.getCurrentUser().getAvatarUrl())) {
                organization.setLogo(userHelper.getCurrentUser().getAvatarUrl());
            }
        }
    }

    /**
     * 保存组织列表
     */
    public static void saveAllWorkspaces(List<Workspace> allWorkspaces) {
        // getAllWorkspaces reads the list back from the same key.
        SharedPrefProvider.putObject(SharedPrefProvider.getPreferences(), "user_all_work_space", allWorkspaces);
    }

    /**
     * True only when the plan is over its soft member limit and the org id is not whitelisted. A
     * user whose role level is not a managed role gets the hint in that case; a managed role gets
     * it only if today's pass set holds the key built from the start of today followed by the org
     * id.
     */
    public static boolean needExceedMemberHint(Organization organization) {
        if (organization != null && organization.getPlan() != null && !exceedMemberWhitelist.contains(organization.get_id()) && organization.getPlan().isExceedMember()) {
            if (!RolePermissions.isManagedRoleId(organization.getRoleLevel())) {
                return true;
            }
            Set<String> sets = new UserSettings().getPassSoftBarrierOrgsPerDay();
            return sets != null && sets.contains(DateKt.startOfDay(new Date()) + organization.get_id());
        }
        return false;
    }

    /**
     * Maps the fixed personal id back to the real server id saved by
     * normalizePersonalOrganization; if none was saved, the fixed id itself comes back. Any other
     * id, including the default getLastWorkspaceId returns when nothing is saved, is returned as
     * is.
     */
    public static String getLastOrPersonalWorkspaceId() {
        String workspaceId = getLastWorkspaceId();

        if ("000000000000000000000405".equals(workspaceId)) {
            return SharedPrefProvider.getPreferences().getString("personal_workspace_id", "000000000000000000000405");
        }

        return workspaceId;
    }

    /**
     * Reads the list written by saveAllWorkspaces; the TypeToken carries the element type
     * Workspace, which a plain class literal would lose to erasure.
     */
    public static List<Workspace> getAllWorkspaces() {
        return (List<Workspace>) SharedPrefProvider.getObjectOfType(SharedPrefProvider.getPreferences(), "user_all_work_space", new TypeToken<ArrayList<Workspace>>() {
        }.getType());
    }

    /**
     * Unlike needExceedMemberHint, ignores the role. A strict excess counts even for whitelisted
     * orgs, while the soft excess counts only when the id is not whitelisted. No organization or
     * no plan gives false.
     */
    public static boolean isMemberOverLimit(Organization organization) {
        boolean limited = false;

        if (organization != null && organization.getPlan() != null) {
            limited = organization.getPlan().isStrictExceedMember() || (!exceedMemberWhitelist.contains(organization.get_id()) && organization.getPlan().isExceedMember());
        }

        return limited;
    }

    public static boolean isLastWorkspacePersonal() {
        String workspaceId = getLastWorkspaceId();

        return isPersonalWorkspaceId(workspaceId);
    }

    /**
     * Both the trial and the paid plan must be over; each is over when its flag is set or its end
     * date has passed. Example: trial flag set, paid flag clear and paid end date still ahead
     * gives false. A null plan gives false.
     */
    public static boolean isPlanFullyExpired(Plan plan) {
        return plan != null && isTrialExpired(plan) && isPlanExpired(plan);
    }

    /**
     * Expects a non-null plan; isPlanFullyExpired only reaches this after isTrialExpired, which
     * returns false for null. A null end date leaves only the flag.
     */
    private static boolean isPlanExpired(Plan plan) {
        return plan.isExpired() ||
                (plan.getExpired() != null && new Date().after(plan.getExpired()));
    }

    /**
     * Checks the id or the system:personal label, so a copy that still carries its server id is
     * recognized by the label and a normalized copy by the fixed id.
     */
    public static boolean isPersonalOrganization(Organization organization) {
        return organization != null && (isPersonalWorkspaceId(organization.get_id()) || (organization.getLabels() != null && organization.getLabels().contains("system:personal")));
    }

    public static boolean isPersonalWorkspaceId(String organizationId) {
        return "000000000000000000000405".equals(organizationId);
    }

    /**
     * An id the server can't answer for: none, or the fixed personal id that
     * normalizePersonalOrganization puts in place of the real one.
     */
    public static boolean isInvalidOrganizationId(String organizationId) {
        return ValidationUtils.isEmpty(organizationId) || isPersonalWorkspaceId(organizationId);
    }

    /**
     * Team organizations show their projects by category; the personal workspace has none.
     */
    public static boolean hasProjectCategories(Organization organization) {
        return organization != null && !isPersonalOrganization(organization);
    }

    /**
     * The categorized project list stays open until both the trial and the paid plan have expired
     * (the same test HomePresenter2 applies before it saves the workspace), or the user chose to
     * continue the trial on OrgExpiredFragment.
     */
    public static boolean isCategoryEnabled(Organization organization) {
        return organization != null && (trialContinuedOrgIds.contains(organization.get_id())
                || !isPlanFullyExpired(organization.getPlan()));
    }

    /**
     * Null-safe, unlike isPlanExpired; a null trial end date leaves only the flag.
     */
    private static boolean isTrialExpired(Plan plan) {
        return plan != null && (plan.isTrialExpired() || (plan.getTrialExpired() != null && new Date().after(plan.getTrialExpired())));
    }

    /**
     * Days left from 0 to 5 inclusive count as soon. For example 5 gives true, while 6 and -1 give
     * false.
     */
    public static boolean isPlanExpiringSoon(Plan plan) {
        return plan != null && plan.getDays() >= 0 && plan.getDays() <= 5;
    }

    private ProjectsAndMembers createProjectsAndMembers(List<SimpleProject> projects, List<Member> members) throws Exception {
        return new ProjectsAndMembers(projects, members);
    }

    /**
     * Groups tags under their categories. Every fetched category gets an empty ordered set, plus
     * TagCategory.NONE for orphans. A tag goes into the set of each category id it lists, and into
     * orphans when it lists none or lists an id that no fetched category has. Example: categories
     * {A} and a tag with ids [A, X] put that tag in both A and NONE. LinkedHashSet keeps tags in
     * fetch order and drops repeats.
     */
    private static Map buildTagsByCategory(Set<TagCategory> categories, List<Tag> tags) throws Exception {
        Map<TagCategory, Set<Tag>> tagsByCategory = new HashMap<>();
        final Set<Tag> orphanTags = new LinkedHashSet<>();
        tagsByCategory.put(TagCategory.NONE, orphanTags);
        for (TagCategory category : categories) {
            tagsByCategory.put(category, new LinkedHashSet<Tag>());
        }
        // 查找临时 key
        TagCategory keyHolder = new TagCategory("");

        for (Tag tag : tags) {
            if (tag.getCategoryIds() != null && !tag.getCategoryIds().isEmpty()) {
                for (String categoryId : tag.getCategoryIds()) {
                    keyHolder.id = categoryId;
                    Set<Tag> tagsInCategory = tagsByCategory.get(keyHolder);
                    if (tagsInCategory == null) {
                        orphanTags.add(tag);
                    } else {
                        tagsInCategory.add(tag);
                    }
                }
            } else {
                orphanTags.add(tag);
            }
        }

        return tagsByCategory;
    }

    /**
     * Copies into a TreeMap ordered by TagCategory.COMPARATOR_BY_CREATED_DESC, so callers iterate
     * the categories newest first.
     */
    private static SortedMap sortCategoriesByCreated(Map<TagCategory, Set<Tag>> unsortedMap) throws Exception {
        SortedMap<TagCategory, Set<Tag>> sortedMap = new TreeMap<>(TagCategory.COMPARATOR_BY_CREATED_DESC);
        sortedMap.putAll(unsortedMap);

        return sortedMap;
    }

    @NonNull
    private List<Organization> mergeOrganizations(OrganizationListResponse teamsResponse, Organization personalWork) {
        List<Organization> teams = new ArrayList<>();

        teams.add(personalWork);

        if (teamsResponse.getResult() != null) {
            teams.addAll(teamsResponse.getResult());
        }

        return teams;
    }

    /**
     * Turns any failure into a stream that completes with no items; used by getFeatures.
     */
    private static ObservableSource emptyOnError(Throwable throwable) throws Exception {
        return Observable.empty();
    }

    /**
     * Unwraps the result list of a paged response.
     */
    private static <T> List<T> extractResult(PagedResponse<T> response) throws Exception {
        return response.result;
    }

    private static List<KitApp> extractKitApps(KitAppsResponse response) throws Exception {
        return response.getKitApps() == null ? new ArrayList<KitApp>() : response.getKitApps();
    }

    /**
     * Replaces any failure with a single empty list; used by getKitApps.
     */
    private static SingleSource emptyListOnError(Throwable throwable) throws Exception {
        return Single.just((List) Collections.emptyList());
    }

    private static <T> List<T> extractNotices(PagedResponse<T> response) throws Exception {
        return response.result;
    }

    /**
     * Null entries in the list are skipped rather than compared. _organizationId must be non-null;
     * getOrganizationOrFirst returns early on null.
     */
    private static boolean isSameOrganization(String _organizationId, Organization organization) throws Exception {
        return organization != null && _organizationId.equals(organization.get_id());
    }


    /**
     * Returns the same instance it was given, after normalizing it in place.
     */
    private Organization normalizeOrganization(Organization organization) throws Exception {
        normalizePersonalOrganization(organization);

        return organization;
    }

    /**
     * Flattens each emitted list into single organizations, keeps those whose id equals the
     * requested one, then normalizes them. The filter runs before normalizing, so a personal
     * organization is matched by its server id, not by the fixed personal id.
     */
    private ObservableSource<Organization> findOrganization(final String _organizationId, Observable<List<Organization>> organizationsFlow) {
        return organizationsFlow
                .flatMap(organizations -> Observable.fromIterable(organizations))
                .filter(organization -> isSameOrganization(_organizationId, organization))
                .map(organization -> normalizeOrganization(organization));
    }

    /**
     * Unlike normalizeAndMergeOrganizations, leaves personalWork as the server sent it;
     * findOrganization normalizes only the entry it keeps.
     */
    private OrganizationListResponse mergeOrganizationList(OrganizationListResponse organizationResponse, Organization personalWork) throws Exception {
        organizationResponse.setResult(mergeOrganizations(organizationResponse, personalWork));
        return organizationResponse;
    }

    /**
     * Normalizes the personal organization before putting it first, so the merged list holds the
     * fixed personal id and personal_workspace_id is rewritten along the way.
     */
    private OrganizationListResponse normalizeAndMergeOrganizations(OrganizationListResponse organizationResponse, Organization personalWork) throws Exception {
        normalizePersonalOrganization(personalWork);
        organizationResponse.setResult(mergeOrganizations(organizationResponse, personalWork));
        return organizationResponse;
    }

    private static List extractProjectTags(PagedProjectTags result) throws Exception {
        return result.result;
    }

    /**
     * saveLastWorkspace and saveLastWorkspaceId write this key.
     */
    public static String getLastWorkspaceId() {
        return SharedPrefProvider.getPreferences().getString("last_workspace_id", "");
    }

    /**
     * The organization the user works in: the last workspace chosen, as MainApp hands to the todo
     * module for the same question.
     */
    public static String getCurrentOrganizationId() {
        return getLastWorkspaceId();
    }

    public Observable<List<OrganizationLatestActivity>> getLatestActivities(String organizationId, String userId, Date startDate) {
        return organizationApi.listActivities(organizationId, userId, startDate);
    }

    public Observable<MemberStatistics> getMemberStatistics(String organizationId, String memberId) {
        return organizationApi.getMemberStatistics(organizationId, memberId);
    }

    /**
     * commit writes synchronously before returning, which the lint suppression allows;
     * saveLastWorkspaceId writes the same key with apply, in the background.
     */
    @SuppressLint("ApplySharedPref")
    public void saveLastWorkspace(Workspace ws) {
        SharedPrefProvider.getPreferences().edit().putString("last_workspace_id", ws.id).commit();
    }

    public Observable<MemberStatisticsResponse> getMemberStatisticsPage(String organizationId, String memberId, String type, int pageSize, int pageNumber) {
        return organizationApi.getMemberStatisticsPage(organizationId, memberId, type, pageSize, pageNumber);
    }

    public void saveLastWorkspaceId(String workspaceId) {
        SharedPrefProvider.getPreferences().edit().putString("last_workspace_id", workspaceId).apply();
    }

    public Observable<MemberListResponse> getMemberList(String organizationId, String keyword, int pageNumber) {
        return organizationApi.listTeamMembersPage(organizationId, keyword, pageNumber);
    }

    /**
     * Read back by getLastOrPersonalWorkspaceId, and written by normalizePersonalOrganization each
     * time a personal organization is normalized.
     */
    public void savePersonalWorkspaceId(String workspaceId) {
        SharedPrefProvider.getPreferences().edit().putString("personal_workspace_id", workspaceId).apply();
    }

    /**
     * Comes from listOrgAdmins, the same request getProjectsAndMembers uses for its member list.
     */
    public Observable<List<Member>> getMembers(String organizationId) {
        return this.organizationApi.listOrgAdmins(organizationId);
    }

    public Single<ProjectTagResponse> getProjectTags(String organizationId, String projectId) {
        return this.organizationApi.getProjectTags(organizationId, projectId);
    }

    public Observable<MemberListResponse> getMemberListV3(String organizationId, String keyword, int pageNumber) {
        return organizationApi.listOrgMembersPage(organizationId, keyword, pageNumber);
    }

    /**
     * A blank id gives an empty list without a request. A null kit list in the response and any
     * request error also become an empty list, so errors reach subscribers as an empty list.
     */
    public Single<List<KitApp>> getKitApps(String organizationId) {
        Single empty = Single.just((List) Collections.emptyList());
        return !ValidationUtils.isBlank(organizationId) ?
                organizationApi.getKitApps(organizationId)
                        .<List<KitApp>>map(response -> extractKitApps(response))
                        .onErrorResumeNext((Throwable throwable) -> emptyListOnError(throwable))
                : empty;
    }

    /**
     * Blank ids and the fixed personal id complete at once without a request.
     */
    public Completable exitOrganization(String organizationId, String memberId) {
        if (ValidationUtils.isBlank(organizationId) || "000000000000000000000405".equals(organizationId)) {
            return Completable.complete();
        }

        return organizationApi.leaveOrganization(organizationId, memberId);
    }

    public Single<List<Notice>> getNotices(boolean isRead) {
        return organizationApi.listNotices(isRead).<List<Notice>>map(response -> extractNotices(response));
    }

    /**
     * A null id, or a null organizationApi, yields an empty stream; otherwise the request is
     * subscribed on the io scheduler.
     */
    public Observable<Organization> getOrganization(@Nullable String organizationId) {
        if (organizationId == null) {
            return Observable.empty();
        }

        return organizationApi != null ? organizationApi.getOrgSetting(organizationId).subscribeOn(SchedulerProvider.io()) : Observable.empty();
    }

    public Observable<OrgMemberCountResponse> getOrgMemberCount(String organizationId) {
        return organizationApi.getOrgMemberCount(organizationId);
    }

    /**
     * Only the fixed personal id is short-circuited here; blank ids still go to removeTeamMember,
     * unlike in exitOrganization.
     */
    public Completable leaveProject(String organizationId, String memberId) {
        if (isPersonalWorkspaceId(organizationId)) {
            return Completable.complete();
        }

        return organizationApi.removeTeamMember(organizationId, memberId);
    }

    /**
     * Dates are sent as strings from DateKt.formatIsoDate.
     */
    public Observable<List<Event>> getEvents(String organizationId, Date startDate, Date endDate) {
        String start = DateKt.formatIsoDate(startDate);
        String end = DateKt.formatIsoDate(endDate);
        return organizationApi.listEvents(organizationId, start, end);
    }

    @NonNull
    public MemberState getMemberState(Organization currentOrg) {
        if (currentOrg.getPlan() != null && getPlanMembersCount(currentOrg) < currentOrg.getMembersCount()) {
            return MemberState.EXCEEDED;
        } else if (getPlanMembersCount(currentOrg) == currentOrg.getMembersCount()) {
            return MemberState.REACHED_THE_LIMIT;
        } else {
            return MemberState.NORMAL;
        }
    }

    public Single<OrgProjectCount> getProjectCount(String organizationId) {
        return organizationApi.getOrgProjectCount(organizationId);
    }

    /**
     * Emits only the organization whose id matches, normalized, and completes empty when none
     * matches or the id is null. With the personal workspace feature on, the organization list and
     * the personal organization are fetched together and merged first, so the personal one can be
     * found by its server id as well.
     */
    public Observable<Organization> getOrganizationOrFirst(@Nullable final String _organizationId) {
        if (_organizationId == null) {
            return Observable.empty();
        }

        final ObservableTransformer<List<Organization>, Organization> finder = upstream -> findOrganization(_organizationId, upstream);

        if (GrayscaleFeatures.INSTANCE.isPersonalWorkspaceEnabled()) {
            return Observable
                    .zip(organizationApi.getOrganizations(), organizationApi.getCurrentOrganization(),
                            (organizationResponse, personalWork) -> mergeOrganizationList(organizationResponse, personalWork))
                    .map(OrganizationListResponse::getResult)
                    .compose(finder);
        }

        return organizationApi.getOrganizations()
                .map(OrganizationListResponse::getResult)
                .compose(finder);
    }

    public Single<List<Tag>> getTags(String organizationId) {
        return workspaceApi.fetchTags(organizationId);
    }

    public Observable<PagedTasks> getTasks(String organizationId, String projectId, String tagId) {
        return organizationApi.listTasks(organizationId, projectId, tagId);
    }

    /**
     * The fixed personal id would match nothing in getOrganizationOrFirst, whose filter compares
     * ids before normalizing, so it is answered by the personal organization request instead.
     */
    public Observable<Organization> getOrganizationOrPersonal(@Nullable String organizationId) {
        if (isPersonalWorkspaceId(organizationId)) {
            return getPersonalOrganization();
        }

        return getOrganizationOrFirst(organizationId);
    }

    /**
     * With the personal workspace feature on, zip waits for both the list and the personal
     * organization and emits the merged response, personal entry first and normalized; otherwise
     * the server list is returned unchanged.
     */
    public Observable<OrganizationListResponse> getOrganizations() {
        if (GrayscaleFeatures.INSTANCE.isPersonalWorkspaceEnabled()) {
            return Observable
                    .zip(organizationApi.getOrganizations(), organizationApi.getCurrentOrganization(),
                            (organizationResponse, personalWork) -> normalizeAndMergeOrganizations(organizationResponse, personalWork));
        }

        return organizationApi.getOrganizations();
    }

    public Observable<Organization> getPersonalOrganization() {
        return organizationApi.getCurrentOrganization();
    }

    public Single<Team> getTeam(String teamId) {
        return organizationApi.getTeam(teamId);
    }

    public Observable<ProjectStatistics> getProjectStatistics(String organizationId, String projectId) {
        return organizationApi.getProjectStatistics(organizationId, projectId);
    }

    public Observable<ProjectStatisticsResponse> getProjectStatisticsPage(String organizationId, String projectId, String tagId, int pageSize, int pageNumber) {
        return organizationApi.getProjectStatisticsPage(organizationId, projectId, tagId, pageSize, pageNumber);
    }

    /**
     * Unwraps the paged result to its list before applying RxFaultTolerance.faultTolerance2 with
     * this class's tag.
     */
    public Observable<List<ProjectTag>> getProjectTagList(String organizationId, final String projectId) {
        return organizationApi.listProjectTagsPage(organizationId, projectId)
                .<List<ProjectTag>>map(result -> extractProjectTags(result))
                .compose(RxFaultTolerance.faultTolerance2(TAG));
    }

    /**
     * zip pairs each project list with the admin list from listOrgAdmins, emitting only as many
     * pairs as the shorter source emits.
     */
    public Observable<ProjectsAndMembers> getProjectsAndMembers(String organizationId) {
        return Observable.zip(
                organizationApi.listSimpleProjects(organizationId),
                organizationApi.listOrgAdmins(organizationId),
                (projects, members) -> createProjectsAndMembers(projects, members));
    }

    public Single<ProjectTagResponse> getProjectTagResponse(String organizationId) {
        return organizationApi.getTagsOfProject(organizationId);
    }

    public Single<PagedResponse<StarResponse>> getStars(String organizationId) {
        return organizationApi.listStarredItems(organizationId);
    }

    public Observable<List<Team>> getTeams(String organizationId, String userId) {
        return organizationApi.listTeams(organizationId, userId);
    }

    public Observable<TeamsResponse> getTeamsResponse(String userId) {
        return organizationApi.getTeams(userId);
    }

    public Single<Organization> updateOrganization(String organizationId, String logo, String name, String country, String zipcode, String intro) {
        return organizationApi.updateOrganizationInfo(organizationId, logo, name, country, zipcode, intro);
    }

    public Completable deleteOrganization(String organizationId) {
        return organizationApi.deleteTeam(organizationId);
    }

    /**
     * Passes a null project id to the same paged request getProjectTagList uses.
     */
    public Observable<PagedProjectTags> getProjectTagsPaged(String organizationId) {
        return organizationApi.listProjectTagsPage(organizationId, null);
    }

    /**
     * Results of getMemberState.
     */
    public enum MemberState {
        EXCEEDED, REACHED_THE_LIMIT, NORMAL
    }

    /**
     * 获取组织下的所有 tag 按分类切分后的的 Map, 并且将分类根据创建时间降序排列
     */
    public Single<SortedMap<TagCategory, Set<Tag>>> getTagsByCategory(String organizationId, String projectId) {
        // A blank organization id skips both requests; the result then holds just the
        // TagCategory.NONE entry with an empty set. Otherwise the project's categories and all
        // tags of the organization are fetched and zipped before grouping and sorting.
        Single<Set<TagCategory>> categories = Single.just(Collections.<TagCategory>emptySet());
        Single<List<Tag>> tags = Single.just(Collections.<Tag>emptyList());
        if (!ValidationUtils.isBlank(organizationId)) {
            categories = workspaceApi.getTagCategories(organizationId, projectId);
            tags = workspaceApi.fetchTags(organizationId);
        }

        return Single.zip(
                categories,
                tags,
                (tagCategories, tagList) -> buildTagsByCategory(tagCategories, tagList))
                .<SortedMap<TagCategory, Set<Tag>>>map(tagCategorySetMap -> sortCategoriesByCreated(tagCategorySetMap));
    }

    public Observable<List<Organization>> getOrganizationsOf(String userId) {
        return organizationApi.listOrganizations(userId);
    }

    @Nullable
    public Workspace findCurrentWorkspace(List<Workspace> workspaces) {
        if (workspaces == null || workspaces.isEmpty()) {
            return null;
        }

        String lastWorkspaceId = getLastWorkspaceId();
        Workspace targetWs = workspaces.get(0);

        if (!ValidationUtils.isBlank(lastWorkspaceId)) {
            for (Workspace workspace : workspaces) {
                if (workspace.id.equals(lastWorkspaceId)) {
                    targetWs = workspace;
                    break;
                }
            }
        }

        return targetWs;
    }

    public Single<TaskPriorityConfig> getTaskPriorityConfig(String organizationId) {
        return organizationApi.getTaskPriorityConfig(organizationId);
    }

    /**
     * A blank id gives one empty list without a request. Request errors end the stream without any
     * item, unlike getKitApps, which emits an empty list on error.
     */
    public Observable<List<Feature>> getFeatures(String organizationId, boolean showDeleted) {
        Observable<List<Feature>> empty = Observable.just(Collections.<Feature>emptyList());

        return !ValidationUtils.isBlank(organizationId) ?
                organizationApi.listFeatures(organizationId, "app_for_organization", showDeleted)
                        .<List<Feature>>map(envelope -> extractResult(envelope))
                        .onErrorResumeNext((Throwable throwable) -> {
                            return emptyOnError(throwable);
                        })
                : empty;
    }

    public Observable<GroupListResponse> getGroups(String organizationId, String teamId, int pageNo) {
        return organizationApi.listGroups(organizationId, teamId, pageNo);
    }

    /**
     * Invites each address that is not blank to the organization by email, one request an
     * address; completes when all are sent.
     */
    public Completable inviteMembers(List<String> emails, String organizationId) {
        List<Completable> invitations = new ArrayList<>();
        for (String email : emails) {
            if (!ValidationUtils.isBlank(email)) {
                invitations.add(com.lanvaza.client.factory.CoreApiFactory.getInstance().buildTbApi()
                        .inviteOrganizationMemberByEmail(organizationId,
                                new com.lanvaza.model.request.IncorporateUserByEmailRequest(email.trim())));
            }
        }
        return Completable.concat(invitations).subscribeOn(SchedulerProvider.io());
    }

    public Single<InviteLink> getInviteLink(String organizationId) {
        return organizationApi.getInviteLink(organizationId);
    }

    /**
     * Pairs the results of getProjectsAndMembers. As an inner class, each instance holds a
     * reference to the OrganizationLogic that made it.
     */
    public class ProjectsAndMembers {
        public List<SimpleProject> projects;
        public List<Member> members;

        public ProjectsAndMembers(List<SimpleProject> projects, List<Member> members) {
            this.projects = projects;
            this.members = members;
        }
    }
}
