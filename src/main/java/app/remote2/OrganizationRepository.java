/*
 * Backs the organization service with two delegates of the same interface: a remote repository and
 * a local cache. The organization list is the only data that both sources feed. The cache is read
 * first, the remote response is shared, and the fresh result replaces the cached list. All other
 * queries and writes go straight to the remote delegate and leave the cache untouched.
 */
package app.remote2;

import com.lanvaza.model.Event;
import com.lanvaza.model.Feature;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.Member;
import com.lanvaza.model.MemberStatistics;
import com.lanvaza.model.Notice;
import com.lanvaza.model.OrderType;
import com.lanvaza.model.OrgProjectCount;
import com.lanvaza.model.Organization;
import com.lanvaza.model.OrganizationLatestActivity;
import com.lanvaza.model.PagedProjectTags;
import com.lanvaza.model.PagedTasks;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.model.RelateFeatureItemData;
import com.lanvaza.model.RelateFeatureMenuData;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.StandardIntegration;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.Team;
import com.lanvaza.model.request.StandardIntegrationRequest;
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

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;

import app.local.OrganizationLocalCache;

import api2.OrganizationService;

public class OrganizationRepository implements OrganizationService {

    /**
     * The remote source answers every call except the cache maintenance methods.
     */
    private final OrganizationService remote = new app.remote.OrganizationRepository();
    /**
     * Holds the organization list between calls. It is read by getOrganizations and written only
     * through clearCache and saveOrganizations.
     */
    private final OrganizationService cache = new OrganizationLocalCache();

    // Uses the remote source when the cached list is empty, otherwise emits the cached response.
    private static ObservableSource<OrganizationListResponse> selectCacheOrSource(Observable<OrganizationListResponse> source,
                                                                                  OrganizationListResponse cached) throws Exception {
        // Assumes the cached response always carries a non-null list. For example, on a first run
        // an empty cached list means the caller waits for the network, while a list of three
        // organizations is emitted at once.
        if (cached.getResult().isEmpty()) {
            return source;
        }
        return Observable.just(cached);
    }

    /**
     * Only the remote record is updated; the cached organization list stays as it was until
     * getOrganizations refreshes it.
     */
    @Override
    public Single<Organization> updateOrganizationInfo(String orgId, String name, String logo, String desc,
                                                       String website, String billingEmail) {
        return remote.updateOrganizationInfo(orgId, name, logo, desc, website, billingEmail);
    }

    /**
     * Like most methods below, a plain pass-through: no caching, no scheduler change, and remote
     * errors reach the caller unchanged.
     */
    @Override
    public Observable<Organization> getCurrentOrganization() {
        return remote.getCurrentOrganization();
    }

    @Override
    public Observable<List<Member>> listOrgAdmins(final String orgId) {
        return remote.listOrgAdmins(orgId);
    }

    @Override
    public Observable<List<OrganizationLatestActivity>> listActivities(String orgId, String projectId, Date date) {
        return remote.listActivities(orgId, projectId, date);
    }

    @Override
    public Observable<PagedTasks> listTasks(String orgId, String boundToObjectId, String taskListId) {
        return remote.listTasks(orgId, boundToObjectId, taskListId);
    }

    @Override
    public Observable<List<SimpleProject>> listSimpleProjects(String orgId) {
        return remote.listSimpleProjects(orgId);
    }

    /**
     * Leaving does not remove the organization from the local cache; the next getOrganizations
     * call may first emit the old cached list.
     */
    @Override
    public Completable leaveOrganization(String orgId, String userId) {
        return remote.leaveOrganization(orgId, userId);
    }

    // Emits cached organizations (or the remote ones if the cache is empty), then stores the remote result in the cache.
    @Override
    public Observable<OrganizationListResponse> getOrganizations() {
        // cache() makes the two subscriptions below share one HTTP request. When the cache is
        // empty, flatMap subscribes first and the concat replays the same response, so no second
        // request is sent.
        Observable<OrganizationListResponse> source = remote.getOrganizations().cache();
        // With a non-empty cache the caller gets the cached list, and the fresh remote list is
        // only saved, not emitted, so it shows up on the next call. With an empty cache the remote
        // list is emitted once, and ignoreElements stops the concatenated save step from emitting
        // it again.
        return cache.getOrganizations()
                .flatMap(cached -> selectCacheOrSource(source, cached))
                .concatWith(source.doOnNext(this::cacheOrganizationList).ignoreElements().toObservable());
    }

    /**
     * Clears before saving so that organizations missing from the new remote list don't survive in
     * the cache; reversing the order would wipe the list just saved. The throws clause lets it
     * serve as an RxJava Consumer.
     */
    private void cacheOrganizationList(OrganizationListResponse response) throws Exception {
        clearCache();
        saveOrganizations(response.getResult());
    }

    @Override
    public Single<InviteLink> getInviteLink(String orgId) {
        return remote.getInviteLink(orgId);
    }

    /**
     * Cache maintenance goes to the local delegate, never to the remote one.
     */
    @Override
    public void clearCache() {
        cache.clearCache();
    }

    @Override
    public void saveOrganizations(List<Organization> list) {
        cache.saveOrganizations(list);
    }

    /**
     * The page size goes to the remote repository as given; this class adds no paging state.
     */
    @Override
    public Observable<MemberListResponse> listTeamMembersPage(String teamId, String roleName, int pageSize) {
        return remote.listTeamMembersPage(teamId, roleName, pageSize);
    }

    @Override
    public Completable removeTeamMember(String teamId, String userId) {
        return remote.removeTeamMember(teamId, userId);
    }

    @Override
    public Observable<List<Team>> listTeams(String orgId, String userId) {
        return remote.listTeams(orgId, userId);
    }

    @Override
    public Observable<TeamsResponse> getTeams(String orgId) {
        return remote.getTeams(orgId);
    }

    @Override
    public Single<Team> getTeam(String teamId) {
        return remote.getTeam(teamId);
    }

    @Override
    public Completable deleteTeam(String teamId) {
        return remote.deleteTeam(teamId);
    }

    /**
     * Membership is always asked of the server, even when the organization is in the cached list.
     */
    @Override
    public Single<Boolean> isMemberOfOrg(String orgId) {
        return remote.isMemberOfOrg(orgId);
    }

    /**
     * The Retrofit Result wrapper carries either a response or an error as a value, so callers
     * must check it instead of relying on onError.
     */
    @Override
    public Single<Result<RelateFeatureMenuData>> getRelateFeatureMenus(Map<String, String> options, String locationProjectId) {
        return remote.getRelateFeatureMenus(options, locationProjectId);
    }

    @Override
    public Single<Result<RelateFeatureItemData>> getRelateFeatureItems(Map<String, String> options, String locationProjectId, String typeKey) {
        return remote.getRelateFeatureItems(options, locationProjectId, typeKey);
    }

    /**
     * The enabled flag and both ids are passed through unchanged; the remote repository does any
     * filtering.
     */
    @Override
    public Observable<PagedResponse<Feature>> listFeatures(String orgId, String projectId, boolean enabled) {
        return remote.listFeatures(orgId, projectId, enabled);
    }

    @Override
    public Observable<PagedResponse<Feature>> listTeamFeatures(String orgId, String projectId) {
        return remote.listTeamFeatures(orgId, projectId);
    }

    @Override
    public Observable getOrgSetting(String id) {
        return remote.getOrgSetting(id);
    }

    @Override
    public Single<ProjectTagResponse> getTagsOfProject(String projectId) {
        return remote.getTagsOfProject(projectId);
    }

    @Override
    public Single<ProjectTagResponse> getProjectTags(String orgId, String projectId) {
        return remote.getProjectTags(orgId, projectId);
    }

    @Override
    public Single<OrgProjectCount> getOrgProjectCount(String orgId) {
        return remote.getOrgProjectCount(orgId);
    }

    @Override
    public Observable<List<Organization>> listOrganizations(String userId) {
        return remote.listOrganizations(userId);
    }

    @Override
    public Single<TaskPriorityConfig> getTaskPriorityConfig(String orgId) {
        return remote.getTaskPriorityConfig(orgId);
    }

    @Override
    public Observable<OrgMemberCountResponse> getOrgMemberCount(String orgId) {
        return remote.getOrgMemberCount(orgId);
    }

    @Override
    public Observable<MemberListResponse> listOrgMembersPage(String orgId, String roleName, int pageSize) {
        return remote.listOrgMembersPage(orgId, roleName, pageSize);
    }

    @Override
    public Observable<ProjectStatistics> getProjectStatistics(String orgId, String projectId) {
        return remote.getProjectStatistics(orgId, projectId);
    }

    /**
     * The page number and size go to the remote call as given; paging beyond the last page is left
     * to the remote side.
     */
    @Override
    public Observable<ProjectStatisticsResponse> getProjectStatisticsPage(String orgId, String projectType, String timeType, int pageNum, int pageSize) {
        return remote.getProjectStatisticsPage(orgId, projectType, timeType, pageNum, pageSize);
    }

    @Override
    public Observable<MemberStatistics> getMemberStatistics(String orgId, String userId) {
        return remote.getMemberStatistics(orgId, userId);
    }

    @Override
    public Observable<MemberStatisticsResponse> getMemberStatisticsPage(String orgId, String userId, String sortBy, int pageNum, int pageSize) {
        return remote.getMemberStatisticsPage(orgId, userId, sortBy, pageNum, pageSize);
    }

    @Override
    public Single<PagedResponse<Notice>> listNotices(final boolean isWithRead) {
        return remote.listNotices(isWithRead);
    }

    @Override
    public Single<PagedResponse<StarResponse>> listStarredItems(String orgId) {
        return remote.listStarredItems(orgId);
    }

    /**
     * Each project listing returns a single page per subscription; callers ask for more pages by
     * calling again with a higher page number.
     */
    @Override
    public Single<PagedResponse<Project>> listProjectsPage(String orgId, int pageNum) {
        return remote.listProjectsPage(orgId, pageNum);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByFilter(String orgId, String filterId, int pageNum) {
        return remote.listProjectsByFilter(orgId, filterId, pageNum);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsSorted(String orgId, String sortKey, int pageNum, OrderType orderType) {
        return remote.listProjectsSorted(orgId, sortKey, pageNum, orderType);
    }

    @Override
    public Single<PagedResponse<Project>> listRecentProjects(String orgId, int pageNum) {
        return remote.listRecentProjects(orgId, pageNum);
    }

    @Override
    public Observable<PagedProjectTags> listProjectTagsPage(String orgId, String group) {
        return remote.listProjectTagsPage(orgId, group);
    }

    @Override
    public Observable<PagedResponse<Project>> listOrgProjects(String orgId, String sortKeysString, int limit) {
        return remote.listOrgProjects(orgId, sortKeysString, limit);
    }

    @Override
    public Single<KitAppsResponse> getKitApps(String orgId) {
        return remote.getKitApps(orgId);
    }

    /**
     * The sort direction and the createdAt cursor are sent as strings exactly as received.
     */
    @Override
    public Observable<List<Event>> listEvents(String orgId, String sortDirection, String createdAt) {
        return remote.listEvents(orgId, sortDirection, createdAt);
    }

    @Override
    public Observable<GroupListResponse> listGroups(String orgId, String teamId, int limit) {
        return remote.listGroups(orgId, teamId, limit);
    }

    /**
     * Creating an integration goes only to the remote repository; nothing is cached locally.
     */
    @Override
    public Observable<StandardIntegration> createStandardIntegration(StandardIntegrationRequest request) {
        return remote.createStandardIntegration(request);
    }

}
