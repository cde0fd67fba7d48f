/*
 * Declares organization-level reads and writes: organizations, projects, members, teams,
 * statistics, tags, notices, invite links and integration calls. Results are mixed RxJava 2 types.
 * clearOrganizations and saveOrganizations return void and give the caller no completion signal.
 */
package com.lanvaza.repo;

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
import io.reactivex.Single;
import java.util.Date;
import java.util.List;
import java.util.Map;
import retrofit2.adapter.rxjava2.Result;

/**
 * Organization and account reads and writes: the operations of OrganizationRepoNetworkImpl, which
 * OrganizationRepoImpl (RepoBuilderImpl.getProjectRepo) and OrganizationRepoDbImpl also provide.
 * OrganizationRepo is the same interface under the name that RepoFactory.getOrganizationRepo uses.
 */
public interface ProjectRepo {
    /**
     * Emits the organization currently in use.
     */
    Observable<Organization> getCurrentOrganization();

    /**
     * clearOrganizations and saveOrganizations return void, so a caller cannot tell when the
     * stored list has been replaced.
     */
    void clearOrganizations();

    void saveOrganizations(List<Organization> organizations);

    Observable<OrganizationListResponse> getOrganizations();

    Single<ProjectTagResponse> searchProjectTags(String organizationId, String userId);

    Single<ProjectTagResponse> getProjectTags(String id);

    Single<PagedResponse<StarResponse>> getStarredProjectTags(String type);

    Observable<List<SimpleProject>> getSimpleProjects(String id);

    Completable removeOrganizationMember(String organizationId, String id);

    /**
     * Emits all matching events as one List.
     */
    Observable<List<Event>> getEvents(String organizationId, String scope, String userId);

    /**
     * Paged by an int page; PagedResponse wraps the page of projects.
     */
    Observable<PagedResponse<Project>> getUserProjects(String userId, String organizationId, int page);

    Observable<PagedResponse<Feature>> getFeatures(String organizationId, String scope, boolean showArchived);

    Observable<ProjectStatistics> getProjectStatistics(String id, String userId);

    /**
     * Combines scope, query, page and count in one call.
     */
    Observable<ProjectStatisticsResponse> getProjectStatisticsList(String id, String scope, String query, int page, int count);

    /**
     * Takes a Date alongside scope and id.
     */
    Observable<List<OrganizationLatestActivity>> getLatestActivities(String scope, String id, Date date);

    Completable subscribeOrganization(String target, String op);

    Single<TaskPriorityConfig> getTaskPriorityConfig(String organizationId);

    Single<OrgProjectCount> getProjectCount(String organizationId);

    /**
     * The int argument named data is passed through as is.
     */
    Single<PagedResponse<Project>> searchProjects(String organizationId, String q, int data);

    /**
     * Six String arguments in a row, so an argument order mismatch still compiles.
     */
    Single<Organization> createOrganization(String name, String gravatarKey, String type, String orgId, String userId, String content);

    Single<Team> getTeam(String teamId);

    Single<PagedResponse<Project>> getOrganizationProjects(String que, int data);

    Observable<OrgMemberCountResponse> getMemberCount(String id);

    Observable<List<Organization>> searchOrganizations(String userId);

    Single<PagedResponse<Project>> getPersonalProjects(String id, int type);

    Observable<PagedTasks> getPagedTasks(String id, String cat, String query);

    Observable<List<Member>> getOrganizationMembers(String que);

    Observable<PagedResponse<Feature>> getPagedFeatures(String cat, String os);

    Observable<PagedProjectTags> getPagedProjectTags(String orgId, String userId);

    Completable leaveOrganization(String orgId);

    Observable<GroupListResponse> getGroupList(String orgId, String name, int os);

    /**
     * Takes fromDate as a String but toDate and orderType as ints.
     */
    Observable<MemberStatisticsResponse> getMemberStatisticsList(String id, String scope, String fromDate, int toDate, int orderType);

    Observable<MemberStatistics> getMemberStatistics(String id, String userId);

    Observable<List<Team>> getTeams(String org, String userId);

    Observable<MemberListResponse> searchOrganizationMemberList(String orgId, String cat, int qualityId);

    Observable<TeamsResponse> getOrganizationTeams(String id);

    /**
     * Ordering comes from the OrderType enum, not from a String.
     */
    Single<PagedResponse<Project>> getSortedProjects(String id, String q, int data, OrderType type);

    /**
     * personal selects which notices are returned.
     */
    Single<PagedResponse<Notice>> getNotices(boolean personal);

    Observable<MemberListResponse> getOrganizationMemberList(String projectId, String date, int q);

    /**
     * Emits a Boolean for the given id.
     */
    Single<Boolean> isVouched(String id);

    Single<InviteLink> getInviteLink(String qid);

    Observable<StandardIntegration> createStandardIntegration(StandardIntegrationRequest request);

    Single<KitAppsResponse> getKitApps(String docId);

    /**
     * Result wraps either the HTTP response or the error, so a failure can arrive as a value;
     * check the Result and do not rely only on onError.
     */
    Single<Result<RelateFeatureMenuData>> getRelateFeatureMenu(Map<String, String> params, String url);

    /**
     * Also wrapped in Result, as getRelateFeatureMenu is.
     */
    Single<Result<RelateFeatureItemData>> getRelateFeatureItems(Map<String, String> fields, String organizationId, String projectId);
}
