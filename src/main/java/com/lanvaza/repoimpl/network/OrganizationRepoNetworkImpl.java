/*
 * Fetches organization, project, team, member and statistics data from the remote service and
 * hands each stream back to the caller. Most methods call the plain CoreApi from CoreApiFactory
 * and subscribe on the RxJava io scheduler. Two flows, latest activities and related feature
 * items, use APIs built with a type adapter for a model that needs its own deserializer. A few
 * methods reshape the response before returning it: marking starred tags, unwrapping a paged
 * member list, or turning a Retrofit Result that carries an error into a failed Single. Methods
 * that would save or clear local data throw at once.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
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
import com.lanvaza.model.request.CreateOrganizationRequest;
import com.lanvaza.model.request.StandardIntegrationRequest;
import com.lanvaza.model.request.SubscribeRequest;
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
import com.lanvaza.repoimpl.deserializer.OrganizationLatestActivityDeserializer;
import com.lanvaza.repoimpl.deserializer.RelateFeatureItemDataDeserializer;
import com.lanvaza.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.Result;

public class OrganizationRepoNetworkImpl implements ProjectRepo {
    private CoreApi getApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    /**
     * Built per call with OrganizationLatestActivityDeserializer registered for
     * OrganizationLatestActivity. In this class, only getLatestActivities uses it.
     */
    private CoreApi getLatestActivityApi() {
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(
                OrganizationLatestActivity.class,
                new OrganizationLatestActivityDeserializer()
        );
    }

    /**
     * Same pattern for RelateFeatureItemData. getRelateFeatureItems is its only user here, while
     * getRelateFeatureMenu stays on the plain API.
     */
    private CoreApi getRelateFeatureApi() {
        return CoreApiFactory.getInstance()
                .getCoreApiWithTypeAdapter(RelateFeatureItemData.class, new RelateFeatureItemDataDeserializer());
    }

    @Override
    public Observable<Organization> getCurrentOrganization() {
        return getApi().getCurrentOrganization().subscribeOn(Schedulers.io());
    }

    @Override
    public void clearOrganizations() {
        // Throws when called, since this repository holds no organization list to clear or save.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
    }

    @Override
    public void saveOrganizations(List<Organization> organizations) {
        throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
    }

    @Override
    public Observable<OrganizationListResponse> getOrganizations() {
        return getApi().getOrganizations().subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ProjectTagResponse> searchProjectTags(String organizationId, String userId) {
        return getApi().searchProjectTags(organizationId, userId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ProjectTagResponse> getProjectTags(String id) {
        return getApi().getTagsOfProject(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<StarResponse>> getStarredProjectTags(String type) {
        // every returned project tag is a starred one
        return getApi().getStarredProjectTags(type).map(pagedResponse -> {
            // The response is changed in place before it is emitted. A null result list or a null
            // projecttag is skipped instead of failing the stream.
            if (pagedResponse.result != null) {
                for (StarResponse starResponse : pagedResponse.result) {
                    if (starResponse.projecttag != null) {
                        starResponse.projecttag.setStar(true);
                    }
                }
            }
            return pagedResponse;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<SimpleProject>> getSimpleProjects(String id) {
        return getApi().getSimpleProjects(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeOrganizationMember(String organizationId, String id) {
        return getApi().removeOrganizationMember(organizationId, id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Event>> getEvents(String organizationId, String scope, String userId) {
        return getApi().getEvents(organizationId, scope, userId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PagedResponse<Project>> getUserProjects(
            String userId,
            String organizationId,
            int page
    ) {
        return getApi().getUserProjects(userId, organizationId, page).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PagedResponse<Feature>> getFeatures(String organizationId, String scope, boolean showArchived) {
        return getApi().getFeatures(organizationId, scope, showArchived).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ProjectStatistics> getProjectStatistics(String id, String userId) {
        return getApi().getProjectStatistics(id, userId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ProjectStatisticsResponse> getProjectStatisticsList(
            String id,
            String scope,
            String query,
            int page,
            int count
    ) {
        return getApi().getProjectStatisticsList(id, scope, query, page, count).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<OrganizationLatestActivity>> getLatestActivities(String scope, String id, Date date) {
        // The Date is turned into a string by DateUtils.formatDate before the request, so the API
        // receives that string form.
        String dateString = DateUtils.formatDate(date);
        return getLatestActivityApi().getLatestActivities(scope, id, dateString).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable subscribeOrganization(String target, String op) {
        return getApi().subscribeOrganization(target, new SubscribeRequest(op)).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<TaskPriorityConfig> getTaskPriorityConfig(String organizationId) {
        // This chain adds no subscribeOn, so the request runs on whatever scheduler the API
        // adapter or the caller supplies.
        return getApi().getTaskPriorityConfig(organizationId);
    }

    @Override
    public Single<OrgProjectCount> getProjectCount(String organizationId) {
        return getApi().getProjectCount(organizationId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> searchProjects(String organizationId, String q, int data) {
        return getApi().searchProjects(organizationId, q, data).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Organization> createOrganization(
            String name,
            String gravatarKey,
            String type,
            String orgId,
            String userId,
            String content
    ) {
        // The six arguments are packed, in this order, into one CreateOrganizationRequest body.
        return getApi().createOrganization(new CreateOrganizationRequest(name, gravatarKey, type, orgId, userId, content))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Team> getTeam(String teamId) {
        // No subscribeOn here either, so the caller decides the thread.
        return getApi().getTeam(teamId);
    }

    @Override
    public Single<PagedResponse<Project>> getOrganizationProjects(String que, int data) {
        return getApi().getOrganizationProjects(que, data).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<OrgMemberCountResponse> getMemberCount(String id) {
        return getApi().getMemberCount(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Organization>> searchOrganizations(String userId) {
        return getApi().searchOrganizations(userId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> getPersonalProjects(String id, int type) {
        return getApi().getPersonalProjects(id, type).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PagedTasks> getPagedTasks(String id, String cat, String query) {
        return getApi().getPagedTasks(id, cat, query).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Member>> getOrganizationMembers(String que) {
        // The paged wrapper is reduced to its members list. If that list is null, Observable.just
        // rejects it inside flatMap and the stream ends with an error instead of an item.
        return getApi().getPagedOrganizationMembers(que).flatMap(pagedMember -> Observable.just(pagedMember.members))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PagedResponse<Feature>> getPagedFeatures(String cat, String os) {
        // Returned without subscribeOn, unlike most list calls in this class.
        return getApi().getPagedFeatures(cat, os);
    }

    @Override
    public Observable<PagedProjectTags> getPagedProjectTags(String orgId, String userId) {
        return getApi().getPagedProjectTags(orgId, userId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable leaveOrganization(String orgId) {
        // No scheduler is applied, so leaving runs wherever the caller subscribes.
        return getApi().leaveOrganization(orgId);
    }

    @Override
    public Observable<GroupListResponse> getGroupList(String orgId, String name, int os) {
        return getApi().getGroupList(orgId, name, os).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<MemberStatisticsResponse> getMemberStatisticsList(String id, String scope, String fromDate, int toDate, int orderType) {
        return getApi().getMemberStatisticsList(id, scope, fromDate, toDate, orderType).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<MemberStatistics> getMemberStatistics(String id, String userId) {
        return getApi().getMemberStatistics(id, userId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Team>> getTeams(String org, String userId) {
        return getApi().getTeams(org, userId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<MemberListResponse> searchOrganizationMemberList(String orgId, String cat, int qualityId) {
        return getApi().searchOrganizationMemberList(orgId, cat, qualityId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<TeamsResponse> getOrganizationTeams(String id) {
        return getApi().getOrganizationTeams(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> getSortedProjects(String id, String q, int data, OrderType type) {
        return getApi().getSortedProjects(id, q, data, type).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Notice>> getNotices(boolean personal) {
        // true selects "personal" and false selects "enterprise"; this method can request no other
        // notice type. The call adds no subscribeOn.
        String type = personal ? "personal" : "enterprise";
        return getApi().getNotices(type);
    }

    @Override
    public Observable<MemberListResponse> getOrganizationMemberList(String projectId, String date, int q) {
        return getApi().getOrganizationMemberList(projectId, date, q).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> isVouched(String id) {
        // Only the boolean from the vouch status is passed on, and the rest of that status object
        // is dropped.
        return getApi().getVouchStatus(id).map(vouchStatus -> vouchStatus.isVouched()).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<InviteLink> getInviteLink(String qid) {
        // Returned without subscribeOn.
        return getApi().getInviteLink(qid);
    }

    @Override
    public Observable<StandardIntegration> createStandardIntegration(StandardIntegrationRequest request) {
        return getApi().createStandardIntegration(request).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<KitAppsResponse> getKitApps(String docId) {
        return getApi().getKitApps(docId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Result<RelateFeatureMenuData>> getRelateFeatureMenu(
            Map<String, String> params,
            String url
    ) {
        // a failed result is turned into an error signal
        return getApi().getRelateFeatureMenu(params, url)
                .flatMap(result -> Single.create(emitter -> {
                    // Retrofit's Result reports isError only when no response arrived, such as on
                    // an IO failure. An HTTP error status still carries a response, so it reaches
                    // onSuccess, and the caller must inspect result.response().
                    if (result.isError()) {
                        emitter.onError(result.error());
                    } else {
                        emitter.onSuccess(result);
                    }
                }));
    }

    @Override
    public Single<Result<RelateFeatureItemData>> getRelateFeatureItems(
            Map<String, String> fields,
            String organizationId,
            String projectId
    ) {
        // a failed result is turned into an error signal
        return getRelateFeatureApi().getRelateFeatureItems(fields, organizationId, projectId)
                .flatMap(result -> Single.create(emitter -> {
                    // Same unwrapping as getRelateFeatureMenu, but the source API carries the
                    // RelateFeatureItemData adapter. Neither chain adds subscribeOn.
                    if (result.isError()) {
                        emitter.onError(result.error());
                    } else {
                        emitter.onSuccess(result);
                    }
                }));
    }
}
