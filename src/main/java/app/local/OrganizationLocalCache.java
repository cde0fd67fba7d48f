/*
 * Answers the organization service from the local database, and the organization list is the only
 * data it holds. getOrganizations reads that list lazily on the db scheduler, running afresh at
 * each subscription. saveOrganizations and clearCache queue an insert or a clear on the db
 * executor and return before the database changes. Any other method returns by its type without
 * touching the database: an Observable completes with no item, while a Single or Completable fails
 * with UnsupportedOperationException naming the method. The one store reference, taken from
 * Repositories at construction, is the only state.
 */
package app.local;

import app.draft.OrganizationRepository;
import app.draft.Repositories;

import api2.OrganizationService;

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
import java.util.Date;
import java.util.List;
import java.util.Map;
import retrofit2.adapter.rxjava2.Result;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import dbthread.DbExecutors;

/**
 * Local, database-backed OrganizationService that app.remote2.OrganizationRepository reads first
 * and refills after each remote fetch. Only the organization list is stored; every other call is
 * the network's: Observables complete empty, Singles and Completables fail with
 * UnsupportedOperationException.
 */
public class OrganizationLocalCache implements OrganizationService {

    /**
     * The shared organization store from Repositories is fetched once per instance.
     * getOrganizations, saveOrganizations and clearCache are the only methods that use it.
     */
    private final OrganizationRepository db = Repositories.getOrganizationRepository();

    @Override
    public Single<ProjectTagResponse> getProjectTags(String organizationId, String projectId) {
        // Project tags are not stored, so this Single fails when subscribed rather than when
        // called.
        return Single.error(new UnsupportedOperationException("local organization cache does not serve getProjectTags"));
    }

    @Override
    public Observable<PagedResponse<Feature>> listFeatures(String organizationId, String boardId, boolean includeArchived) {
        // Features are not stored, so this completes with no item.
        return Observable.empty();
    }

    @Override
    public Single<Result<RelateFeatureItemData>> getRelateFeatureItems(Map<String, String> params, String organizationId, String menuId) {
        // Related feature items are never cached, so this fails on subscription.
        return Single.error(new UnsupportedOperationException("local organization cache does not serve getRelateFeatureItems"));
    }

    @Override
    public Observable getOrgSetting(String organizationId) {
        // The raw Observable completes with no item, so a subscriber receives no setting of any
        // type.
        return Observable.empty();
    }

    @Override
    public Completable deleteTeam(String teamId) {
        // Team deletion has no local effect; the error is delivered on subscription.
        return Completable.error(new UnsupportedOperationException("local organization cache does not serve deleteTeam"));
    }

    @Override
    public Observable<List<Team>> listTeams(String organizationId, String keyword) {
        return Observable.empty();
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsPage(String organizationId, int page) {
        // A Single cannot complete empty, so project pages, which are not stored, are refused with
        // an error.
        return Single.error(new UnsupportedOperationException("local organization cache does not serve listProjectsPage"));
    }

    @Override
    public Observable<PagedProjectTags> listProjectTagsPage(String organizationId, String boardId) {
        return Observable.empty();
    }

    @Override
    public Single<PagedResponse<StarResponse>> listStarredItems(String organizationId) {
        return Single.error(new UnsupportedOperationException("local organization cache does not serve listStarredItems"));
    }

    @Override
    public Single<PagedResponse<Project>> listRecentProjects(String organizationId, int page) {
        return Single.error(new UnsupportedOperationException("local organization cache does not serve listRecentProjects"));
    }

    @Override
    public Single<Team> getTeam(String teamId) {
        // Teams are not stored locally, so this fails instead of returning a cached team.
        return Single.error(new UnsupportedOperationException("local organization cache does not serve getTeam"));
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByFilter(String organizationId, String filter, int page) {
        return Single.error(new UnsupportedOperationException("local organization cache does not serve listProjectsByFilter"));
    }

    @Override
    public Observable<ProjectStatisticsResponse> getProjectStatisticsPage(String organizationId, String boardId, String organizationType, int page, int pageSize) {
        return Observable.empty();
    }

    @Override
    public Completable removeTeamMember(String teamId, String memberId) {
        // Removing a team member has no local form, so this fails on subscription.
        return Completable.error(new UnsupportedOperationException("local organization cache does not serve removeTeamMember"));
    }

    @Override
    public Observable<PagedResponse<Feature>> listTeamFeatures(String boardId, String teamId) {
        return Observable.empty();
    }

    @Override
    public Observable<TeamsResponse> getTeams(String organizationId) {
        // Teams are not stored, so this completes with no item.
        return Observable.empty();
    }

    @Override
    public Observable<ProjectStatistics> getProjectStatistics(String organizationId, String boardId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<OrganizationLatestActivity>> listActivities(String organizationId, String type, Date before) {
        // The before date is ignored; activities are never stored, so nothing is emitted.
        return Observable.empty();
    }

    @Override
    public Single<PagedResponse<Notice>> listNotices(boolean unread) {
        return Single.error(new UnsupportedOperationException("local organization cache does not serve listNotices"));
    }

    @Override
    public Single<Boolean> isMemberOfOrg(String organizationId) {
        // Membership is not known locally, so this fails rather than guessing a Boolean.
        return Single.error(new UnsupportedOperationException("local organization cache does not serve isMemberOfOrg"));
    }

    @Override
    public Observable<List<SimpleProject>> listSimpleProjects(String organizationId) {
        // Completes empty even when the organizations behind it are cached, because projects are
        // not stored.
        return Observable.empty();
    }

    /**
     * Loads on the db scheduler at each subscription and emits exactly one response, whose result
     * is the stored list (empty when nothing is cached).
     */
    @Override
    public Observable<OrganizationListResponse> getOrganizations() {
        // fromCallable defers the read until subscription, and subscribeOn moves it off the
        // caller's thread. Each new subscriber therefore triggers a fresh query.
        return Observable.fromCallable(this::loadOrganizations).subscribeOn(DbExecutors.getScheduler());
    }

    /**
     * Wraps the stored rows in a response so this local result has the same shape as the remote
     * one.
     */
    private OrganizationListResponse loadOrganizations() {
        OrganizationListResponse response = new OrganizationListResponse();
        // Whatever the store returns is used as the result unchanged.
        response.setResult(db.getOrganizations());
        return response;
    }

    /**
     * Queued on the db executor after any clearCache queued before it, so a clear then a save
     * leaves exactly the saved list.
     */
    @Override
    public void saveOrganizations(List<Organization> organizations) {
        // The list reference is captured by the task and read only when it runs, so changes the
        // caller makes afterwards may be the ones stored. The method returns before any row is
        // written.
        DbExecutors.getExecutor().execute(() -> db.insertAll(organizations));
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsSorted(String organizationId, String boardId, int page, OrderType orderType) {
        return Single.error(new UnsupportedOperationException("local organization cache does not serve listProjectsSorted"));
    }

    @Override
    public Observable<MemberStatistics> getMemberStatistics(String organizationId, String boardId) {
        // Statistics are not cached, so this completes empty.
        return Observable.empty();
    }

    @Override
    public Single<TaskPriorityConfig> getTaskPriorityConfig(String organizationId) {
        return Single.error(new UnsupportedOperationException("local organization cache does not serve getTaskPriorityConfig"));
    }

    @Override
    public Completable leaveOrganization(String organizationId, String boardId) {
        // Leaving an organization is a remote action only, so this fails when subscribed, and it
        // does not clear the stored list.
        return Completable.error(new UnsupportedOperationException("local organization cache does not serve leaveOrganization"));
    }

    @Override
    public Observable<GroupListResponse> listGroups(String organizationId, String keyword, int page) {
        // The keyword and page are ignored, and no groups are emitted.
        return Observable.empty();
    }

    @Override
    public Single<Result<RelateFeatureMenuData>> getRelateFeatureMenus(Map<String, String> params, String organizationId) {
        return Single.error(new UnsupportedOperationException("local organization cache does not serve getRelateFeatureMenus"));
    }

    @Override
    public void clearCache() {
        // Returns before the rows are removed. Only the stored organization list is cleared,
        // because nothing else is kept.
        DbExecutors.getExecutor().execute(() -> db.clearOrganizations());
    }

    @Override
    public Observable<PagedResponse<Project>> listOrgProjects(String organizationId, String keyword, int page) {
        return Observable.empty();
    }

    @Override
    public Single<ProjectTagResponse> getTagsOfProject(String projectId) {
        return Single.error(new UnsupportedOperationException("local organization cache does not serve getTagsOfProject"));
    }

    @Override
    public Observable<StandardIntegration> createStandardIntegration(StandardIntegrationRequest standardIntegrationRequest) {
        // Creating an integration has no local form, yet it is an Observable, so it completes
        // empty instead of failing.
        return Observable.empty();
    }

    @Override
    public Observable<List<Organization>> listOrganizations(String keyword) {
        // The stored list is not filtered by keyword here; only getOrganizations reads the stored
        // rows.
        return Observable.empty();
    }

    @Override
    public Single<KitAppsResponse> getKitApps(String organizationId) {
        // Kit apps are not stored, so this fails on subscription.
        return Single.error(new UnsupportedOperationException("local organization cache does not serve getKitApps"));
    }

    @Override
    public Observable<PagedTasks> listTasks(String organizationId, String boardId, String pageToken) {
        // The page token is ignored, and no tasks are emitted.
        return Observable.empty();
    }

    @Override
    public Observable<OrgMemberCountResponse> getOrgMemberCount(String organizationId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Member>> listOrgAdmins(String organizationId) {
        return Observable.empty();
    }

    @Override
    public Single<InviteLink> getInviteLink(String organizationId) {
        // Invite links are never stored, so this fails when subscribed.
        return Single.error(new UnsupportedOperationException("local organization cache does not serve getInviteLink"));
    }

    @Override
    public Observable<MemberStatisticsResponse> getMemberStatisticsPage(String organizationId, String projectId, String category, int page, int pageSize) {
        return Observable.empty();
    }

    @Override
    public Single<Organization> updateOrganizationInfo(String organizationId, String name, String description, String logo, String category, String scale) {
        // An update of the organization's details is not applied to the stored row, and the Single
        // fails on subscription.
        return Single.error(new UnsupportedOperationException("local organization cache does not serve updateOrganizationInfo"));
    }

    @Override
    public Single<OrgProjectCount> getOrgProjectCount(String organizationId) {
        // Project counts are not cached, so this fails on subscription.
        return Single.error(new UnsupportedOperationException("local organization cache does not serve getOrgProjectCount"));
    }

    @Override
    public Observable<MemberListResponse> listOrgMembersPage(String organizationId, String keyword, int page) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Event>> listEvents(String organizationId, String boardId, String eventId) {
        // Completes with no item; events are not stored.
        return Observable.empty();
    }

    @Override
    public Observable<MemberListResponse> listTeamMembersPage(String organizationId, String teamId, int page) {
        return Observable.empty();
    }

    @Override
    public Observable<Organization> getCurrentOrganization() {
        // The current organization is not derived from the stored list, so this completes empty
        // even when organizations are cached.
        return Observable.empty();
    }
}
