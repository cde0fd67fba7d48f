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

/**
 * Organization-level reads and writes. Several methods take organizationId first, then a board or
 * project id, then paging arguments.
 */
public interface OrganizationService {
    io.reactivex.a0_2<ProjectTagResponse> getProjectTags(String organizationId, String projectId);

    io.reactivex.r_2<PagedResponse<Feature>> listFeatures(String organizationId, String boardId, boolean includeArchived);

    /**
     * Retrofit's RxJava2 Result carries either a response or an error as a value. HTTP and network
     * failures therefore arrive inside the Result and must be checked there, not in an error
     * callback.
     */
    io.reactivex.a0_2<Result<RelateFeatureItemData>> getRelateFeatureItems(Map<String, String> params, String organizationId, String menuId);

    /**
     * Declared with a raw type, so the element type is unchecked and callers must cast what they
     * receive.
     */
    io.reactivex.r_2 getOrgSetting(String organizationId);

    io.reactivex.Completable deleteTeam(String teamId);

    io.reactivex.r_2<List<Team>> listTeams(String organizationId, String keyword);

    io.reactivex.a0_2<PagedResponse<Project>> listProjectsPage(String organizationId, int page);

    io.reactivex.r_2<PagedProjectTags> listProjectTagsPage(String organizationId, String boardId);

    io.reactivex.a0_2<PagedResponse<StarResponse>> listStarredItems(String organizationId);

    io.reactivex.a0_2<PagedResponse<Project>> listRecentProjects(String organizationId, int page);

    io.reactivex.a0_2<Team> getTeam(String teamId);

    io.reactivex.a0_2<PagedResponse<Project>> listProjectsByFilter(String organizationId, String filter, int page);

    /**
     * Pages by page number plus page size. listTasks pages by a String token instead.
     */
    io.reactivex.r_2<ProjectStatisticsResponse> getProjectStatisticsPage(String organizationId, String boardId, String organizationType, int page,
        int pageSize);

    io.reactivex.Completable removeTeamMember(String teamId, String memberId);

    io.reactivex.r_2<PagedResponse<Feature>> listTeamFeatures(String boardId, String teamId);

    io.reactivex.r_2<TeamsResponse> getTeams(String organizationId);

    io.reactivex.r_2<ProjectStatistics> getProjectStatistics(String organizationId, String boardId);

    io.reactivex.r_2<List<OrganizationLatestActivity>> listActivities(String organizationId, String type, Date before);

    io.reactivex.a0_2<PagedResponse<Notice>> listNotices(boolean unread);

    io.reactivex.a0_2<Boolean> isMemberOfOrg(String organizationId);

    io.reactivex.r_2<List<SimpleProject>> listSimpleProjects(String organizationId);

    io.reactivex.r_2<OrganizationListResponse> getOrganizations();

    /**
     * Returns void, unlike the reactive reads around it.
     */
    void saveOrganizations(List<Organization> organizations);

    io.reactivex.a0_2<PagedResponse<Project>> listProjectsSorted(String organizationId, String boardId, int page, OrderType orderType);

    io.reactivex.r_2<MemberStatistics> getMemberStatistics(String organizationId, String boardId);

    io.reactivex.a0_2<TaskPriorityConfig> getTaskPriorityConfig(String organizationId);

    io.reactivex.Completable leaveOrganization(String organizationId, String boardId);

    io.reactivex.r_2<GroupListResponse> listGroups(String organizationId, String keyword, int page);

    /**
     * Uses the same Result wrapping as getRelateFeatureItems. Check isError() and the response
     * before reading a body.
     */
    io.reactivex.a0_2<Result<RelateFeatureMenuData>> getRelateFeatureMenus(Map<String, String> params, String organizationId);

    void clearCache();

    io.reactivex.r_2<PagedResponse<Project>> listOrgProjects(String organizationId, String keyword, int page);

    io.reactivex.a0_2<ProjectTagResponse> getTagsOfProject(String projectId);

    io.reactivex.r_2<StandardIntegration> createStandardIntegration(StandardIntegrationRequest standardIntegrationRequest);

    io.reactivex.r_2<List<Organization>> listOrganizations(String keyword);

    io.reactivex.a0_2<KitAppsResponse> getKitApps(String organizationId);

    /**
     * pageToken replaces the int page used by the other list methods here.
     */
    io.reactivex.r_2<PagedTasks> listTasks(String organizationId, String boardId, String pageToken);

    io.reactivex.r_2<OrgMemberCountResponse> getOrgMemberCount(String organizationId);

    /**
     * Same name and parameters as MemberService.listOrgAdmins, declared separately.
     */
    io.reactivex.r_2<List<Member>> listOrgAdmins(String organizationId);

    io.reactivex.a0_2<InviteLink> getInviteLink(String organizationId);

    io.reactivex.r_2<MemberStatisticsResponse> getMemberStatisticsPage(String organizationId, String projectId, String category, int page,
        int pageSize);

    /**
     * All six arguments are Strings, so swapping name, description, logo, category or scale still
     * compiles.
     */
    io.reactivex.a0_2<Organization> updateOrganizationInfo(String organizationId, String name, String description, String logo, String category,
        String scale);

    io.reactivex.a0_2<OrgProjectCount> getOrgProjectCount(String organizationId);

    /**
     * listMemberPage and listMembers share the parameter types (String, String, int). The compiler
     * cannot catch one being called in place of the other.
     */
    io.reactivex.r_2<MemberListResponse> listMemberPage(String organizationId, String query, int page);

    io.reactivex.r_2<List<Event>> listEvents(String organizationId, String boardId, String eventId);

    io.reactivex.r_2<MemberListResponse> listMembers(String organizationId, String filter, int page);

    io.reactivex.r_2<Organization> getCurrentOrganization();
}
