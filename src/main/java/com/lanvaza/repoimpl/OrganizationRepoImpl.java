/*
 * Serves organization, team, project, member and statistics data. getOrganizations is the only
 * method with cache logic. It answers from the database when stored organizations exist and falls
 * back to the network when they do not. In both cases it then replaces the stored list with the
 * network result. saveOrganizations and clearOrganizations go only to the database, while every
 * other method forwards its arguments to the network repository and returns its stream unchanged.
 */
package com.lanvaza.repoimpl;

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
import com.lanvaza.repo.OrganizationRepo;
import com.lanvaza.repo.ProjectRepo;
import com.lanvaza.repoimpl.db.OrganizationRepoDbImpl;
import com.lanvaza.repoimpl.network.OrganizationRepoNetworkImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;

public class OrganizationRepoImpl implements OrganizationRepo {
    /**
     * Final, so the pair set in the constructor is used for the lifetime of the instance; both are
     * typed as ProjectRepo.
     */
    private final ProjectRepo networkRepo;
    private final ProjectRepo dbRepo;

    public OrganizationRepoImpl() {
        this.networkRepo = new OrganizationRepoNetworkImpl();
        this.dbRepo = new OrganizationRepoDbImpl();
    }

    @Override
    public Observable<OrganizationListResponse> getOrganizations() {
        // cache() makes the network request run at most once, however many times this stream is
        // subscribed. It starts on the first subscription, and later subscribers get the replayed
        // response or error.
        Observable<OrganizationListResponse> network = networkRepo.getOrganizations()
                .cache();

        // Trace with an empty store: the database emits a response whose result list is empty, so
        // flatMap switches to the network stream and emits its response. concatWith then
        // subscribes to the same cached stream, whose replay runs refreshOrganizations and emits
        // nothing more. With stored data, the stored response is emitted first and the network
        // call runs only for the refresh. A network error reaches the subscriber in both cases,
        // after any stored response.
        return dbRepo.getOrganizations()
                .flatMap(emitter -> emitter.getResult().isEmpty() ? network :
                        Observable.just(emitter))
                .concatWith(network
                        .doOnNext(this::refreshOrganizations)
                        .ignoreElements()
                        .toObservable());
    }

    // Clear the cached organizations and save the latest list.
    private void refreshOrganizations(OrganizationListResponse response) throws Exception {
        // Runs from the replay of the cached network stream, once per getOrganizations
        // subscription and after any stored response has already been emitted.
        clearOrganizations();
        saveOrganizations(response.getResult());
    }

    @Override
    public void saveOrganizations(List<Organization> organizations) {
        // Synchronous database write, also reached from refreshOrganizations on the thread that
        // delivers the network response.
        dbRepo.saveOrganizations(organizations);
    }

    @Override
    public void clearOrganizations() {
        dbRepo.clearOrganizations();
    }

    @Override
    public Observable<List<Organization>> searchOrganizations(String userId) {
        return networkRepo.searchOrganizations(userId);
    }

    @Override
    public Observable<Organization> getCurrentOrganization() {
        return networkRepo.getCurrentOrganization();
    }

    @Override
    public Completable subscribeOrganization(String orgId, String userId) {
        return networkRepo.subscribeOrganization(orgId, userId);
    }

    @Override
    public Completable removeOrganizationMember(String orgId, String userId) {
        return networkRepo.removeOrganizationMember(orgId, userId);
    }

    @Override
    public Single<Boolean> isVouched(String orgId) {
        return networkRepo.isVouched(orgId);
    }

    @Override
    public Single<Organization> createOrganization(String name, String logoUrl, String description, String visibility, String type, String website) {
        // Arguments are forwarded in the same order. The new organization is not written to the
        // database by this method, so getOrganizations may serve a stored list without it until
        // its own refresh completes.
        return networkRepo.createOrganization(name, logoUrl, description, visibility, type, website);
    }

    @Override
    public Observable<GroupListResponse> getGroupList(String organizationId, String keyword, int page) {
        return networkRepo.getGroupList(organizationId, keyword, page);
    }

    @Override
    public Observable<List<Team>> getTeams(String organizationId, String keyword) {
        return networkRepo.getTeams(organizationId, keyword);
    }

    @Override
    public Observable<OrgMemberCountResponse> getMemberCount(String orgId) {
        return networkRepo.getMemberCount(orgId);
    }

    @Override
    public Observable<MemberListResponse> searchOrganizationMemberList(String organizationId, String keyword, int page) {
        return networkRepo.searchOrganizationMemberList(organizationId, keyword, page);
    }

    @Override
    public Observable<MemberListResponse> getOrganizationMemberList(String orgId, String keyword, int page) {
        return networkRepo.getOrganizationMemberList(orgId, keyword, page);
    }

    @Override
    public Observable<List<Member>> getOrganizationMembers(String orgId) {
        return networkRepo.getOrganizationMembers(orgId);
    }

    @Override
    public Observable<TeamsResponse> getOrganizationTeams(String orgId) {
        return networkRepo.getOrganizationTeams(orgId);
    }

    @Override
    public Single<Team> getTeam(String teamId) {
        return networkRepo.getTeam(teamId);
    }

    @Override
    public Single<PagedResponse<Notice>> getNotices(boolean isRead) {
        return networkRepo.getNotices(isRead);
    }

    @Override
    public Observable<StandardIntegration> createStandardIntegration(StandardIntegrationRequest addIntegrationRequest) {
        return networkRepo.createStandardIntegration(addIntegrationRequest);
    }

    @Override
    public Single<Result<RelateFeatureMenuData>> getRelateFeatureMenu(Map<String, String> params, String organizationId) {
        // Retrofit's Result carries either the response or a network failure as a value, so
        // callers inspect it rather than relying on onError.
        return networkRepo.getRelateFeatureMenu(params, organizationId);
    }

    @Override
    public Single<Result<RelateFeatureItemData>> getRelateFeatureItems(Map<String, String> params, String organizationId, String projectId) {
        return networkRepo.getRelateFeatureItems(params, organizationId, projectId);
    }

    @Override
    public Single<TaskPriorityConfig> getTaskPriorityConfig(String orgId) {
        return networkRepo.getTaskPriorityConfig(orgId);
    }

    @Override
    public Single<KitAppsResponse> getKitApps(String organizationId) {
        return networkRepo.getKitApps(organizationId);
    }

    @Override
    public Observable<PagedResponse<Project>> getUserProjects(String orgId, String cursor, int requestLimit) {
        return networkRepo.getUserProjects(orgId, cursor, requestLimit);
    }

    @Override
    public Single<PagedResponse<Project>> getSortedProjects(String organizationId, String cursor, int requestLimit, OrderType order) {
        return networkRepo.getSortedProjects(organizationId, cursor, requestLimit, order);
    }

    @Override
    public Observable<ProjectStatisticsResponse> getProjectStatisticsList(String organizationId, String type, String cursor, int requestLimit, int limit) {
        // Takes both requestLimit and limit; each is forwarded in its own position.
        return networkRepo.getProjectStatisticsList(organizationId, type, cursor, requestLimit, limit);
    }

    @Override
    public Observable<MemberStatisticsResponse> getMemberStatisticsList(String orgId, String id, String type, int page, int limit) {
        // Pages by number, unlike the cursor-based project methods.
        return networkRepo.getMemberStatisticsList(orgId, id, type, page, limit);
    }

    @Override
    public Observable<ProjectStatistics> getProjectStatistics(String organizationId, String taskStatusId) {
        return networkRepo.getProjectStatistics(organizationId, taskStatusId);
    }

    @Override
    public Observable<List<Event>> getEvents(String orderBy, String startAt, String endAt) {
        return networkRepo.getEvents(orderBy, startAt, endAt);
    }

    @Override
    public Observable<List<OrganizationLatestActivity>> getLatestActivities(String organizationId, String orQ, Date endAt) {
        // endAt is a Date here, while getEvents takes its bounds as strings; no conversion happens
        // in this class.
        return networkRepo.getLatestActivities(organizationId, orQ, endAt);
    }

    @Override
    public Observable<PagedProjectTags> getPagedProjectTags(String projectId, String organizationId) {
        return networkRepo.getPagedProjectTags(projectId, organizationId);
    }

    @Override
    public Observable<PagedResponse<Feature>> getPagedFeatures(String projectId, String organizationId) {
        return networkRepo.getPagedFeatures(projectId, organizationId);
    }

    @Override
    public Single<ProjectTagResponse> searchProjectTags(String organizationId, String projectId) {
        return networkRepo.searchProjectTags(organizationId, projectId);
    }

    @Override
    public Single<ProjectTagResponse> getProjectTags(String organizationId) {
        return networkRepo.getProjectTags(organizationId);
    }

    @Override
    public Observable<MemberStatistics> getMemberStatistics(String id, String orQ) {
        return networkRepo.getMemberStatistics(id, orQ);
    }

    @Override
    public Single<PagedResponse<Project>> getPersonalProjects(String orgId, int limit) {
        return networkRepo.getPersonalProjects(orgId, limit);
    }

    @Override
    public Single<PagedResponse<Project>> searchProjects(String teamId, String organizationId, int limit) {
        return networkRepo.searchProjects(teamId, organizationId, limit);
    }

    @Override
    public Single<PagedResponse<Project>> getOrganizationProjects(String organizationId, int limit) {
        return networkRepo.getOrganizationProjects(organizationId, limit);
    }

    @Override
    public Observable<PagedResponse<Feature>> getFeatures(String projectId, String organizationId, boolean keepThis) {
        return networkRepo.getFeatures(projectId, organizationId, keepThis);
    }

    @Override
    public Observable<List<SimpleProject>> getSimpleProjects(String organizationId) {
        return networkRepo.getSimpleProjects(organizationId);
    }

    @Override
    public Single<PagedResponse<StarResponse>> getStarredProjectTags(String organizationId) {
        return networkRepo.getStarredProjectTags(organizationId);
    }

    @Override
    public Single<InviteLink> getInviteLink(String organizationId) {
        return networkRepo.getInviteLink(organizationId);
    }

    @Override
    public Single<OrgProjectCount> getProjectCount(String orgId) {
        return networkRepo.getProjectCount(orgId);
    }

    @Override
    public Observable<PagedTasks> getPagedTasks(String organizationId, String organizationId2, String organizationId3) {
        // The three arguments are passed through in the order received.
        return networkRepo.getPagedTasks(organizationId, organizationId2, organizationId3);
    }

    @Override
    public Completable leaveOrganization(String organizationId) {
        // Does not touch the database. The stored organization list changes only through
        // getOrganizations, saveOrganizations or clearOrganizations.
        return networkRepo.leaveOrganization(organizationId);
    }
}
