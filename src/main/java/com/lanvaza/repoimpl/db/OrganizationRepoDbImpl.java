/*
 * Implements ProjectRepo over a local organization table held in db, but only three operations
 * reach that table. saveOrganizations and clearOrganizations queue writes on the db executor, and
 * getOrganizations reads db.getOrganizations() on the db scheduler and wraps the result in an
 * OrganizationListResponse. The remaining methods answer with fixed Rx results and no table
 * access, and the kind differs per method. Observable.empty() completes with no item,
 * Single.never() and Completable.never() never signal, and Single.just(new PagedResponse<>())
 * succeeds with a freshly built page. Single.error fails on subscribe, and some methods throw
 * UnsupportedOperationException as soon as they are called.
 */
package com.lanvaza.repoimpl.db;

import com.lanvaza.concurrencies.DbConcurrency;
import com.lanvaza.db.DbFactory;
import app.draft.OrganizationRepository;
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
import com.lanvaza.repo.ProjectRepo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;

public class OrganizationRepoDbImpl implements ProjectRepo {

    /**
     * Assigned once in the constructor and shared by the three table operations; each access runs
     * on the db executor or the db scheduler.
     */
    private OrganizationRepository db;

    public OrganizationRepoDbImpl() {
        this.db = DbFactory.getOrganizationRepo();
        DbFactory.getDraftStoreRepo();
        DbFactory.getNotificationRepo();
    }

    @Override
    public void saveOrganizations(List<Organization> orgs) {
        // No callback or error reaches the caller; the insert happens later on the executor.
        DbConcurrency.dbExecutor().execute(() -> replaceOrganizations(orgs));
    }

    /**
     * No delete runs before insertAll here, unlike the member and post caches in this package.
     * Clearing the table is the separate clearOrganizations call.
     */
    private void replaceOrganizations(List<Organization> orgs) {
        db.insertAll(orgs);
    }

    @Override
    public Observable<OrganizationListResponse> getOrganizations() {
        // fromCallable defers the read to subscription and emits exactly one response, then
        // completes. An exception thrown by the read goes to onError.
        return Observable.fromCallable(() -> loadOrganizations()).subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * Always returns a non-null wrapper, which fromCallable needs because a null return would
     * become an error. The wrapper's result holds whatever db.getOrganizations() returned,
     * including an empty list.
     */
    private OrganizationListResponse loadOrganizations() throws Exception {
        OrganizationListResponse response = new OrganizationListResponse();
        response.setResult(db.getOrganizations());
        return response;
    }

    @Override
    public Observable<List<Organization>> searchOrganizations(String userId) {
        return Observable.empty();
    }

    @Override
    public void clearOrganizations() {
        // Returns at once; the clear runs later on the db executor, and no outcome is reported to
        // the caller.
        DbConcurrency.dbExecutor().execute(() -> deleteOrganizations());
    }

    private void deleteOrganizations() {
        db.clearOrganizations();
    }

    @Override
    public Single<Organization> createOrganization(String name, String size, String industry, String logo,
                                                   String description, String source) {
        // Single.never() neither succeeds nor fails, so a subscriber waiting for the created
        // organization waits indefinitely unless it adds its own timeout.
        return Single.never();
    }

    @Override
    public Observable<TeamsResponse> getOrganizationTeams(String orgId) {
        return Observable.empty();
    }

    @Override
    public Observable<PagedResponse<Project>> getUserProjects(String orgId, String pageToken, int count) {
        return Observable.empty();
    }

    @Override
    public Observable<List<SimpleProject>> getSimpleProjects(String orgId) {
        return Observable.empty();
    }

    @Override
    public Completable leaveOrganization(String orgId) {
        // Completable.never(): subscribers see neither completion nor an error.
        return Completable.never();
    }

    @Override
    public Single<InviteLink> getInviteLink(String orgId) {
        // Fails on subscribe with UnsupportedOperationException, unlike createStandardIntegration,
        // which throws before returning.
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public Observable<StandardIntegration> createStandardIntegration(StandardIntegrationRequest request) {
        // Throws synchronously, so the exception surfaces at the call site and not in onError.
        throw new UnsupportedOperationException("Db Repository not support create relation");
    }

    @Override
    public Completable subscribeOrganization(String orgId, String userId) {
        throw new UnsupportedOperationException("Db Repository not support subscribe organization");
    }

    @Override
    public Single<PagedResponse<StarResponse>> getStarredProjectTags(String orgId) {
        // Never signals, so a chain that zips this with other sources never emits.
        return Single.never();
    }

    @Override
    public Observable<List<Member>> getOrganizationMembers(String orgId) {
        return Observable.empty();
    }


    @Override
    public Observable<List<Event>> getEvents(
            String pageToken, String before, String after) {
        return Observable.empty();
    }

    @Override
    public Observable<Organization> getCurrentOrganization() {
        // Completes with no item, so a caller taking the first organization from this stream gets
        // nothing.
        return Observable.empty();
    }

    @Override
    public Observable<PagedProjectTags> getPagedProjectTags(String orgId, String tagId) {
        return Observable.empty();
    }

    @Override
    public Single<ProjectTagResponse> searchProjectTags(String orgId, String tagId) {
        // Never signals, like the other Single.never() methods in this class.
        return Single.never();
    }

    @Override
    public Observable<PagedResponse<Feature>> getFeatures(String orgId, String pageToken, boolean enabled) {
        return Observable.empty();
    }

    @Override
    public Single<Result<RelateFeatureItemData>> getRelateFeatureItems(Map<String, String> params, String orgId,
                                                                       String menuId) {
        // Throws at call time, before any Single exists to carry the error.
        throw new UnsupportedOperationException("Db Repository not support get relateFeatureItems");
    }

    @Override
    public Observable<List<Team>> getTeams(String orgId, String parentId) {
        return Observable.empty();
    }

    @Override
    public Single<PagedResponse<Project>> getOrganizationProjects(String orgId, int page) {
        // Succeeds with a newly constructed PagedResponse whatever page is asked for, so paging
        // callers receive an object rather than an error or silence.
        return Single.just(new PagedResponse<>());
    }

    @Override
    public Single<PagedResponse<Project>> getPersonalProjects(String orgId, int page) {
        return Single.just(new PagedResponse<>());
    }

    @Override
    public Single<PagedResponse<Project>> searchProjects(String orgId, String groupId, int page) {
        return Single.just(new PagedResponse<>());
    }

    @Override
    public Observable<PagedResponse<Feature>> getPagedFeatures(String orgId, String pageToken) {
        return Observable.empty();
    }

    @Override
    public Observable<ProjectStatisticsResponse> getProjectStatisticsList(String orgId, String keyword,
                                                                          String sort, int page, int count) {
        return Observable.empty();
    }

    @Override
    public Completable removeOrganizationMember(String orgId, String userId) {
        // Throws immediately; the membership is not changed in the local table.
        throw new UnsupportedOperationException("Db Repository not support unSubscribe organization");
    }

    @Override
    public Single<Team> getTeam(String teamId) {
        return Single.never();
    }

    @Override
    public Observable<ProjectStatistics> getProjectStatistics(String orgId, String projectId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<OrganizationLatestActivity>> getLatestActivities(String orgId, String userId,
                                                                            Date before) {
        return Observable.empty();
    }

    @Override
    public Single<PagedResponse<Notice>> getNotices(boolean unreadOnly) {
        return Single.never();
    }

    @Override
    public Single<TaskPriorityConfig> getTaskPriorityConfig(String orgId) {
        return Single.never();
    }

    @Override
    public Single<Boolean> isVouched(String orgId) {
        // Fails on subscribe, so callers get onError rather than a false value.
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public Single<PagedResponse<Project>> getSortedProjects(String orgId, String keyword, int page,
                                                               OrderType orderType) {
        // Same fixed result as getOrganizationProjects; the keyword, page and order type have no
        // effect.
        return Single.just(new PagedResponse<>());
    }

    @Override
    public Observable<MemberStatistics> getMemberStatistics(String orgId, String memberId) {
        return Observable.empty();
    }

    @Override
    public Single<Result<RelateFeatureMenuData>> getRelateFeatureMenu(Map<String, String> params, String orgId) {
        throw new UnsupportedOperationException("Db Repository not support get relateFeatureMenus");
    }

    @Override
    public Observable<GroupListResponse> getGroupList(String orgId, String pageToken, int count) {
        return Observable.empty();
    }

    @Override
    public Single<KitAppsResponse> getKitApps(String orgId) {
        return Single.never();
    }

    @Override
    public Observable<PagedTasks> getPagedTasks(String orgId, String pageToken, String filter) {
        return Observable.empty();
    }

    @Override
    public Single<ProjectTagResponse> getProjectTags(String orgId) {
        return Single.never();
    }

    @Override
    public Observable<OrgMemberCountResponse> getMemberCount(String orgId) {
        return Observable.empty();
    }

    @Override
    public Single<OrgProjectCount> getProjectCount(String orgId) {
        // Fails on subscribe with UnsupportedOperationException rather than reporting a zero
        // count.
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public Observable<MemberListResponse> getOrganizationMemberList(String orgId, String pageToken, int count) {
        return Observable.empty();
    }

    @Override
    public Observable<MemberStatisticsResponse> getMemberStatisticsList(String orgId, String keyword,
                                                                        String sort, int page, int count) {
        return Observable.empty();
    }

    @Override
    public Observable<MemberListResponse> searchOrganizationMemberList(String orgId, String keyword, int count) {
        return Observable.empty();
    }
}
