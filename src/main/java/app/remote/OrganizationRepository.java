/*
 * Implements OrganizationService as a network-only layer: almost every method forwards its
 * arguments to one LanvazaApi call and returns the resulting Observable, Single or Completable. A
 * few chains do more work. Admin lists are unwrapped to their members, starred tags are flagged,
 * vouch status is reduced to a Boolean, and relate-feature Results are split so that failed calls
 * become error signals. Two endpoints need API instances built with an extra Gson type adapter.
 * Most chains run on Schedulers.io(), others leave the scheduler to the caller, and the two
 * local-storage methods always throw.
 */
package app.remote;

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
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.RelateFeatureItemData;
import com.lanvaza.model.RelateFeatureMenuData;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.StandardIntegration;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.Team;
import com.lanvaza.model.VouchStatus;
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
import com.lanvaza.utils.DateKt;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import java.util.Date;
import java.util.List;
import java.util.Map;

import api.LanvazaApi;

import api2.OrganizationService;

import deserializers.OrganizationLatestActivityDeserializer;
import deserializers.RelateFeatureItemDataDeserializer;

import retrofit2.adapter.rxjava2.Result;

public class OrganizationRepository implements OrganizationService {
    /**
     * Plain API with default deserialization. It is fetched from the factory singleton on every
     * call and never stored.
     */
    private LanvazaApi getApi() {
        return CoreApiFactory.getInstance().buildTbApi();
    }

    /**
     * Builds an API that parses OrganizationLatestActivity with
     * OrganizationLatestActivityDeserializer. Only listActivities uses it, so the plain API never
     * carries that adapter.
     */
    private LanvazaApi getLatestActivityApi() {
        return CoreApiFactory.getInstance().buildTbApiWithTypeAdapter(OrganizationLatestActivity.class, new OrganizationLatestActivityDeserializer());
    }

    /**
     * Same approach for RelateFeatureItemData with its own deserializer. Only
     * getRelateFeatureItems uses it, while getRelateFeatureMenus keeps the plain API.
     */
    private LanvazaApi getRelateFeatureApi() {
        return CoreApiFactory.getInstance().buildTbApiWithTypeAdapter(RelateFeatureItemData.class, new RelateFeatureItemDataDeserializer());
    }

    /**
     * flatMap uses this to turn one MemberListResponse into a stream of its members list. RxJava
     * 2's Observable.just rejects null, so a response whose members field is null ends the stream
     * with a NullPointerException error rather than an empty list.
     */
    private static ObservableSource<List<Member>> toMembers(MemberListResponse memberListResponse) throws Exception {
        return Observable.just(memberListResponse.members);
    }

    // An error result is passed on as an error signal, any other result as the value.
    private static void emitMenuResult(Result<RelateFeatureMenuData> result, SingleEmitter<Result<RelateFeatureMenuData>> emitter) throws Exception {
        // Retrofit's Result reports isError only when no HTTP response was obtained, such as after
        // an I/O failure. A response with a non-2xx status is still a non-error Result and reaches
        // subscribers as a value, so callers must inspect its response themselves.
        if (result.isError()) {
            emitter.onError(result.error());
        } else {
            emitter.onSuccess(result);
        }
    }

    /**
     * Single.create defers the check until subscription and emits exactly one signal. This lets
     * flatMap replace the Result with either itself or its error.
     */
    private static SingleSource<Result<RelateFeatureMenuData>> toMenuResultSingle(Result<RelateFeatureMenuData> result) throws Exception {
        return Single.create(emitter -> emitMenuResult(result, emitter));
    }

    // Every project tag in the starred list is flagged as starred.
    private static PagedResponse<StarResponse> markTagsStarred(PagedResponse<StarResponse> pagedResponse) throws Exception {
        // Mutates the tags in place and returns the same response object. A null result list is
        // returned untouched, and entries whose projecttag is null are skipped. For example, a
        // page of three entries with one null tag ends with two tags starred.
        List<StarResponse> list = pagedResponse.result;
        if (list != null) {
            for (StarResponse starResponse : list) {
                ProjectTag projectTag = starResponse.projecttag;
                if (projectTag != null) {
                    projectTag.setStar(true);
                }
            }
        }
        return pagedResponse;
    }

    // An error result is passed on as an error signal, any other result as the value.
    private static void emitItemResult(Result<RelateFeatureItemData> result, SingleEmitter<Result<RelateFeatureItemData>> emitter) throws Exception {
        // As with menus, only a call that produced no response becomes onError.
        if (result.isError()) {
            emitter.onError(result.error());
        } else {
            emitter.onSuccess(result);
        }
    }

    private static SingleSource<Result<RelateFeatureItemData>> toItemResultSingle(Result<RelateFeatureItemData> result) throws Exception {
        return Single.create(emitter -> emitItemResult(result, emitter));
    }

    @Override // api2.OrganizationService
    public Single<Organization> updateOrganizationInfo(String str, String str2, String str3, String str4, String str5, String str6) {
        // The six strings go into CreateOrganizationRequest in the order received. Because all of
        // them are plain strings, swapping two arguments compiles but sends the values in the
        // wrong fields.
        return getApi().updateOrganizationInfo(new CreateOrganizationRequest(str, str2, str3, str4, str5, str6)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Single<Team> getTeam(String teamId) {
        // Returned without subscribeOn, like listNotices, getTaskPriorityConfig,
        // getRelateFeatureMenus, getRelateFeatureItems, getInviteLink, listTeamFeatures and
        // deleteTeam, so these requests start on the caller's subscribing thread.
        return getApi().getTeam(teamId);
    }

    @Override // api2.OrganizationService
    public Observable<List<Event>> listEvents(String memberId, String startDate, String endDate) {
        return getApi().listEvents(memberId, startDate, endDate).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<List<Member>> listOrgAdmins(String organizationId) {
        // flatMap applies toMembers to each response, so subscribers receive List<Member> instead
        // of the wrapper. subscribeOn sits last but still decides where the request starts.
        return getApi().listOrgAdmins(organizationId).flatMap(response -> toMembers(response)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<MemberStatisticsResponse> getMemberStatisticsPage(String orgId, String type, String team, int count, int page) {
        return getApi().getOrganizationMemberStatistics(orgId, type, team, count, page).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Single<PagedResponse<Notice>> listNotices(boolean personal) {
        // The boolean picks the announcement kind sent as a string: true sends "personal" and
        // false sends "enterprise". No other value can be sent from here.
        return getApi().getAnnouncements(personal ? "personal" : "enterprise");
    }

    @Override // api2.OrganizationService
    public Observable<List<Organization>> listOrganizations(String userId) {
        return getApi().getUserOrganizations(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Single<KitAppsResponse> getKitApps(String organizationId) {
        return getApi().getKitApps(organizationId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<PagedTasks> listTasks(String organizationId, String executorId, String pageToken) {
        return getApi().listTasks(organizationId, executorId, pageToken).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<OrgMemberCountResponse> getOrgMemberCount(String organizationId) {
        return getApi().getOrganizationMemberCount(organizationId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Single<TaskPriorityConfig> getTaskPriorityConfig(String orgId) {
        return getApi().getFreeTaskPriorityGroups(orgId);
    }

    @Override // api2.OrganizationService
    public Single<Result<RelateFeatureMenuData>> getRelateFeatureMenus(Map<String, String> headers, String url) {
        // The headers map and url are passed through as given. flatMap then turns a failed call
        // into an error while keeping any completed response, even a non-2xx one, as the emitted
        // Result.
        return getApi().getRelateFeatureMenus(headers, url).flatMap(result -> toMenuResultSingle(result));
    }

    @Override // api2.OrganizationService
    public Single<Result<RelateFeatureItemData>> getRelateFeatureItems(Map<String, String> headers, String url, String funcUrl) {
        // Uses the API built with the item deserializer, so item data is parsed by that adapter.
        // The error split otherwise matches getRelateFeatureMenus.
        return getRelateFeatureApi().getRelateFeatureItems(headers, url, funcUrl).flatMap(result -> toItemResultSingle(result));
    }

    @Override // api2.OrganizationService
    public Single<PagedResponse<StarResponse>> listStarredItems(String organizationId) {
        // map runs markTagsStarred on the fetched page, so every tag in the emitted response
        // already has its star flag set when subscribers see it.
        return getApi().getStarredProjectTags(organizationId).map(response -> markTagsStarred(response)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Single<PagedResponse<Project>> listProjectsPage(String organizationId, int pageSize) {
        return getApi().listProjectsPage(organizationId, pageSize).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<List<Team>> listTeams(String organizationId, String parentId) {
        return getApi().getOrganizationTeams(organizationId, parentId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Single<ProjectTagResponse> getTagsOfProject(String organizationId) {
        return getApi().getTagsOfProject(organizationId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Single<Boolean> isMemberOfOrg(String organizationId) {
        // Only the vouched flag survives the map. The rest of VouchStatus is dropped, and the
        // Single emits true or false.
        return getApi().getOrganizationVouchStatus(organizationId).map(VouchStatus::isVouched).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<List<OrganizationLatestActivity>> listActivities(String orgId, String userId, Date date) {
        // The Date is turned into a string by DateKt.formatIsoDate before the call, and that
        // helper decides the exact format. Responses are parsed with the latest-activity type
        // adapter.
        return getLatestActivityApi().getOrganizationMemberActivity(orgId, userId, DateKt.formatIsoDate(date)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<PagedProjectTags> listProjectTagsPage(String orgId, String parentId) {
        return getApi().getOrganizationProjectTags(orgId, parentId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<TeamsResponse> getTeams(String organizationId) {
        return getApi().getOrganizationTeamsV2(organizationId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<MemberStatistics> getMemberStatistics(String orgId, String userId) {
        return getApi().getMemberStatistics(orgId, userId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<ProjectStatisticsResponse> getProjectStatisticsPage(String orgId, String orderType, String tagId, int count, int page) {
        return getApi().getOrganizationProjectStatistics(orgId, orderType, tagId, count, page).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<GroupListResponse> listGroups(String organizationId, String pageToken, int pageSize) {
        return getApi().getOrganizationGroups(organizationId, pageToken, pageSize).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<Organization> getCurrentOrganization() {
        return getApi().getCurrentOrganization().subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Single<InviteLink> getInviteLink(String orgId) {
        return getApi().getInviteLink(orgId);
    }

    @Override // api2.OrganizationService
    public Observable<StandardIntegration> createStandardIntegration(StandardIntegrationRequest standardIntegrationRequest) {
        return getApi().createStandardIntegration(standardIntegrationRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<ProjectStatistics> getProjectStatistics(String orgId, String projectId) {
        return getApi().getProjectStatistics(orgId, projectId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public void clearCache() {
        // Always throws UnsupportedOperationException. A caller holding an OrganizationService
        // must send cache clearing to another implementation or catch the exception.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
    }

    @Override // api2.OrganizationService
    public Observable<MemberListResponse> listTeamMembersPage(String organizationId, String pageToken, int pageSize) {
        return getApi().listTeamMembersPage(organizationId, pageToken, pageSize).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable getOrgSetting(String organizationId) {
        // Raw Observable: the element type is not checked at compile time, so subscribers must
        // cast the emitted value themselves.
        return getApi().getOrgSetting(organizationId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Single<PagedResponse<Project>> listProjectsByFilter(String organizationId, String filter, int pageSize) {
        return getApi().listProjectsByFilter(organizationId, filter, pageSize).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Single<PagedResponse<Project>> listProjectsSorted(String organizationId, String pageToken, int pageSize, OrderType orderType) {
        // The page token, page size and OrderType are forwarded to getSuspendedProjects unchanged,
        // and no sorting or filtering happens locally.
        return getApi().getSuspendedProjects(organizationId, pageToken, pageSize, orderType).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public void saveOrganizations(List<Organization> list) {
        // Always throws, like clearCache, and the list is never read.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
    }

    @Override // api2.OrganizationService
    public Single<PagedResponse<Project>> listRecentProjects(String organizationId, int pageSize) {
        return getApi().listRecentProjects(organizationId, pageSize).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<PagedResponse<Feature>> listTeamFeatures(String organizationId, String type) {
        return getApi().listTeamFeatures(organizationId, type);
    }

    @Override // api2.OrganizationService
    public Observable<OrganizationListResponse> getOrganizations() {
        return getApi().getOrganizations().subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Completable deleteTeam(String noticeId) {
        // Passes the id to ignoreAnnouncement and returns its Completable as is.
        return getApi().ignoreAnnouncement(noticeId);
    }

    @Override // api2.OrganizationService
    public Single<ProjectTagResponse> getProjectTags(String organizationId, String query) {
        return getApi().searchProjectTags(organizationId, query).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<PagedResponse<Feature>> listFeatures(String orgId, String type, boolean withMobileKitApp) {
        return getApi().getOrganizationExtensions(orgId, type, withMobileKitApp).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Completable removeTeamMember(String organizationId, String consumerId) {
        // Forwards both ids to unsubscribeOrganization. The Completable reports only completion or
        // failure.
        return getApi().unsubscribeOrganization(organizationId, consumerId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Completable leaveOrganization(String organizationId, String target) {
        // Wraps target in a new SubscribeRequest and sends it through subscribeOrganization.
        return getApi().subscribeOrganization(organizationId, new SubscribeRequest(target)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<MemberListResponse> listOrgMembersPage(String organizationId, String pageToken, int pageSize) {
        return getApi().getOrganizationMembersFields(organizationId, pageToken, pageSize).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Single<OrgProjectCount> getOrgProjectCount(String organizationId) {
        return getApi().getOrganizationProjectCount(organizationId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<List<SimpleProject>> listSimpleProjects(String organizationId) {
        return getApi().getOrganizationProjects(organizationId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override // api2.OrganizationService
    public Observable<PagedResponse<Project>> listOrgProjects(String organizationId, String pageToken, int pageSize) {
        // pageToken and pageSize pass through unchanged. No paging state is kept between calls, so
        // the caller supplies each token.
        return getApi().getProjectsByName(organizationId, pageToken, pageSize).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
