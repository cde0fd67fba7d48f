/*
 * Declares the organization-level contract covering projects, tags, teams, features, statistics,
 * notices, invite links and organization settings. Reads come back as an RxJava Observable or
 * Single, and the Completable methods report only success or failure. saveOrganizations and
 * clearCache are synchronous and return nothing. The two relate-feature calls wrap their payload
 * in a Retrofit Result, so a failed request can reach subscribers as an emitted value rather than
 * as an error signal.
 */
package api2;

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

public interface OrganizationService {
    io.reactivex.Single<ProjectTagResponse> getProjectTags(String organizationId, String projectId);

    io.reactivex.Observable<PagedResponse<Feature>> listFeatures(String organizationId, String boardId, boolean includeArchived);

    /**
     * Result from the RxJava 2 Retrofit adapter holds either a response or an error. Callers must
     * check isError before reading the response, because a failure may arrive through onSuccess.
     * The params map comes before the ids.
     */
    io.reactivex.Single<Result<RelateFeatureItemData>> getRelateFeatureItems(Map<String, String> params, String organizationId, String menuId);

    /**
     * This is a raw Observable with no type argument. Subscribers receive Object and must cast,
     * and the compiler does not check the emitted type.
     */
    io.reactivex.Observable getOrgSetting(String organizationId);

    io.reactivex.Completable deleteTeam(String teamId);

    io.reactivex.Observable<List<Team>> listTeams(String organizationId, String keyword);

    /**
     * Most project listings here page by an int page number, while listTasks pages by a string
     * token. getProjectStatisticsPage and getMemberStatisticsPage take both a page and a pageSize.
     */
    io.reactivex.Single<PagedResponse<Project>> listProjectsPage(String organizationId, int page);

    io.reactivex.Observable<PagedProjectTags> listProjectTagsPage(String organizationId, String boardId);

    io.reactivex.Single<PagedResponse<StarResponse>> listStarredItems(String organizationId);

    io.reactivex.Single<PagedResponse<Project>> listRecentProjects(String organizationId, int page);

    io.reactivex.Single<Team> getTeam(String teamId);

    io.reactivex.Single<PagedResponse<Project>> listProjectsByFilter(String organizationId, String filter, int page);

    io.reactivex.Observable<ProjectStatisticsResponse> getProjectStatisticsPage(String organizationId, String boardId, String organizationType, int page,
        int pageSize);

    io.reactivex.Completable removeTeamMember(String teamId, String memberId);

    io.reactivex.Observable<PagedResponse<Feature>> listTeamFeatures(String boardId, String teamId);

    io.reactivex.Observable<TeamsResponse> getTeams(String organizationId);

    io.reactivex.Observable<ProjectStatistics> getProjectStatistics(String organizationId, String boardId);

    /**
     * Takes a java.util.Date alongside the organization id and type string.
     */
    io.reactivex.Observable<List<OrganizationLatestActivity>> listActivities(String organizationId, String type, Date before);

    io.reactivex.Single<PagedResponse<Notice>> listNotices(boolean unread);

    io.reactivex.Single<Boolean> isMemberOfOrg(String organizationId);

    io.reactivex.Observable<List<SimpleProject>> listSimpleProjects(String organizationId);

    io.reactivex.Observable<OrganizationListResponse> getOrganizations();

    /**
     * Returns no Rx type, like clearCache, so either can report failure only by throwing.
     */
    void saveOrganizations(List<Organization> organizations);

    /**
     * ProjectService declares a listProjectsSorted with the same parameter types, where this one's
     * boardId is a keyword. The two are separate interface methods, and each call resolves by the
     * receiver's type.
     */
    io.reactivex.Single<PagedResponse<Project>> listProjectsSorted(String organizationId, String boardId, int page, OrderType orderType);

    io.reactivex.Observable<MemberStatistics> getMemberStatistics(String organizationId, String boardId);

    io.reactivex.Single<TaskPriorityConfig> getTaskPriorityConfig(String organizationId);

    io.reactivex.Completable leaveOrganization(String organizationId, String boardId);

    io.reactivex.Observable<GroupListResponse> listGroups(String organizationId, String keyword, int page);

    /**
     * Uses the same Result wrapping as getRelateFeatureItems, with the params map again placed
     * before the organization id.
     */
    io.reactivex.Single<Result<RelateFeatureMenuData>> getRelateFeatureMenus(Map<String, String> params, String organizationId);

    void clearCache();

    io.reactivex.Observable<PagedResponse<Project>> listOrgProjects(String organizationId, String keyword, int page);

    io.reactivex.Single<ProjectTagResponse> getTagsOfProject(String projectId);

    io.reactivex.Observable<StandardIntegration> createStandardIntegration(StandardIntegrationRequest standardIntegrationRequest);

    io.reactivex.Observable<List<Organization>> listOrganizations(String keyword);

    io.reactivex.Single<KitAppsResponse> getKitApps(String organizationId);

    io.reactivex.Observable<PagedTasks> listTasks(String organizationId, String boardId, String pageToken);

    io.reactivex.Observable<OrgMemberCountResponse> getOrgMemberCount(String organizationId);

    io.reactivex.Observable<List<Member>> listOrgAdmins(String organizationId);

    io.reactivex.Single<InviteLink> getInviteLink(String organizationId);

    io.reactivex.Observable<MemberStatisticsResponse> getMemberStatisticsPage(String organizationId, String projectId, String category, int page,
        int pageSize);

    /**
     * Six String arguments follow the id in a row, so the order name, description, logo, category,
     * scale must match exactly.
     */
    io.reactivex.Single<Organization> updateOrganizationInfo(String organizationId, String name, String description, String logo, String category,
        String scale);

    io.reactivex.Single<OrgProjectCount> getOrgProjectCount(String organizationId);

    /**
     * listOrgMembersPage and listTeamMembersPage share the parameter types (String, String, int). The compiler
     * cannot catch one being called in place of the other.
     */
    io.reactivex.Observable<MemberListResponse> listOrgMembersPage(String organizationId, String keyword, int page);

    io.reactivex.Observable<List<Event>> listEvents(String organizationId, String boardId, String eventId);

    io.reactivex.Observable<MemberListResponse> listTeamMembersPage(String organizationId, String teamId, int page);

    io.reactivex.Observable<Organization> getCurrentOrganization();
}
