/*
 * Declares project-level reads and writes: activities, reports, boards, tasks, members, tags,
 * custom fields, invites, settings, archiving, stars and caching. Calls mix Observable, Single,
 * Maybe and Completable. Many reads return a List emitted once, and most writes are Completables
 * that report only success or failure. Many methods take several adjacent Strings, such as
 * project, user, tag and member ids, so an argument order mismatch still compiles.
 */
package com.lanvaza.repo;

import com.lanvaza.model.Activity;
import com.lanvaza.model.CommonGroupEntity;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Group;
import com.lanvaza.model.InviteInfo;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.InviteLinkPersonal;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.OrderType;
import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.model.ProjectStatusSetting;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.ProjectTagMember;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.model.Team;
import com.lanvaza.model.calendar.WorkCalendar;
import com.lanvaza.model.customfield.CustomFieldIds;
import com.lanvaza.model.customfield.FileValueBody;
import com.lanvaza.model.customfield.ValueBody;
import com.lanvaza.model.report.ReportPoints;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.model.request.ProjectEditRequest;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.model.response.ProjectPushStatusResponse;
import com.lanvaza.model.response.ProjectTagCount;
import com.lanvaza.model.response.ProjectTagCountRequest;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.model.response.StarResponse;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskboard.TaskBoardGroup;
import com.lanvaza.model.taskboard.TaskGroupInfo;
import com.lanvaza.model.taskboard.VerifyTaskGroupRequest;
import com.lanvaza.model.taskflow.TaskFlow;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;

/**
 * The operations of ProjectRepo2, as its implementations provide them:
 * ProjectRepoDbImpl, ProjectRepoImpl, ProjectRepoNetWorkImpl.
 */
public interface ProjectRepo2 {
    /**
     * Pages with both pageOffset and page, and takes excludeOrganization as a String.
     */
    Observable<List<ProjectActivity>> getProjectActivities(String projectId, int pageOffset, int page, String excludeOrganization);

    io.reactivex.Observable<ReportSummary> getReportSummary(String projectId);

    /**
     * Like getTeamPagedProjects and getOrganizationPagedProjects, takes an order String, an int
     * limit and an OrderType condition.
     */
    Single<PagedResponse<Project>> getUserPagedProjects(String userId, String order, int limit, OrderType condition);

    /**
     * Adds addIds and removes removeIds for the task in a single call.
     */
    Completable updateProjectTags(String projectId, String taskId, List<String> addIds, List<String> removeIds);

    io.reactivex.Observable<ProjectBoard> getProjectBoard(String projectId);

    Completable bindProjectPhone(String projectId, String phoneNum);

    /**
     * Takes a request body and emits the counts as a List.
     */
    Single<List<ProjectTagCount>> getProjectTagCounts(String projectId, ProjectTagCountRequest requestBody);

    Single<PagedResponse<Project>> getTeamPagedProjects(String teamId, String order, int limit, OrderType condition);

    io.reactivex.Observable<List<Task>> getProjectTasks(String projectId, int page, int size);

    /**
     * mailIntervals is an array while updateFields is a List.
     */
    Single<ProjectStatusSetting> updateProjectReminder(String projectId, String[] mailIntervals, List<String> updateFields);

    /**
     * Like getProjectTasks, with added catalog and filter Strings.
     */
    io.reactivex.Observable<List<Task>> getFilteredProjectTasks(String projectId, int page, int size, String catalog, String filter);

    /**
     * Maybe, so an unknown project can finish with no value instead of an error.
     */
    Maybe<Project> getProjectById(String projectId);

    Completable setProjectFlag(String projectId, String userId, boolean isNotCollect);

    Completable removeProjectMember(String projectId, String memberId);

    Completable updateProjectMember(String projectId, String userId, String roleId);

    Single<List<Sprint>> getSprints(String projectId);

    /**
     * Three booleans sit side by side, so a caller must keep their order exact.
     */
    io.reactivex.Observable<List<ProjectSceneFieldConfig>> getSceneFieldConfigs(String projectId, String objectType, boolean includeSystemField, boolean includeFields, boolean includeHidden);

    Completable addProjectMember(String projectId, String memberId);

    /**
     * The value goes in a ValueBody, keyed by project and field id.
     */
    Completable updateCustomFieldValue(String projectId, String fieldId, ValueBody body);

    /**
     * Emits the resulting StarResponse.
     */
    Single<StarResponse> starProjectTag(String projectId, String subjectId, String tagId);

    Completable subscribeProject(String projectId);

    io.reactivex.Observable<List<Project>> getProjects(String projectId);

    Completable updateProjectName(String projectId, String projectName);

    Completable recoverProject(String projectId);

    /**
     * Paged by an int page within one tag.
     */
    Single<PagedResponse<ProjectTagMember>> getProjectTagMembers(String projectId, String tagId, int page);

    /**
     * from, to and mode are all Strings.
     */
    io.reactivex.Observable<ReportPoints> getReportPoints(String projectId, String from, String to, String mode);

    Completable inviteMembers(String projectId, List<String> memberIds);

    Completable setSubscription(String projectId, String subscribed);

    Single<List<TaskRemind>> getTaskReminds(String projectId);

    Completable inviteUserByEmail(String projectId, String email);

    /**
     * flagType is a String and collected a boolean; setProjectFlag takes a userId with its boolean
     * instead.
     */
    Completable setProjectMemberFlag(String projectId, String flagType, boolean collected);

    Single<PagedResponse<Project>> getOrganizationPagedProjects(String organizationId, String order, int limit, OrderType condition);

    io.reactivex.Observable<List<CustomField>> getCustomFields(String projectId, String taskId);

    /**
     * page is a boxed Integer, so null can be passed here, unlike the int pages elsewhere.
     */
    Single<PagedResponse<Project>> getFilteredPagedProjects(String userId, String order, boolean isArchived, String filter, Integer page, OrderType condition);

    /**
     * Sends a VerifyTaskGroupRequest and emits a paged TaskGroupInfo response.
     */
    Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(String projectId, VerifyTaskGroupRequest body);

    Single<WorkCalendar> getWorkCalendar(String projectId);

    io.reactivex.Observable<List<CustomField>> getProjectCustomFields(String projectId);

    Completable deleteProject(String lanvazaProjectId);

    Completable updateProjectSetting(String projectId, String setting);

    io.reactivex.Observable<List<Task>> getProjectTaskList(String projectId, int page, int size);

    /**
     * The sign String is passed with the project id; joinProjectByInviteLink and joinProjectBySign
     * take the same pair.
     */
    Single<InviteLink> getInviteLink(String projectId, String sign);

    Single<TaskPriorityConfig> getTaskPriorityConfig(String projectId, String language);

    io.reactivex.Observable<List<Team>> getProjectTeams(String projectId);

    Completable removeProjectLinks(String projectId);

    Single<PagedResponse<Project>> getPagedProjectsOrdered(String organizationId, String order, int limit, OrderType condition);

    Single<InviteInfo> getInviteInfo(String inviteCode);

    Single<List<KanbanConfig>> getKanbanConfigs(String projectId);

    io.reactivex.Observable<Project> joinProjectByInviteLink(String projectId, String sign);

    Single<List<Project>> getFilteredProjects(String userId, String visibility, String filter, int page);

    /**
     * Sets phase, status and privilege together with admin ids and a goal flag, then emits an
     * Activity.
     */
    io.reactivex.Observable<Activity> updateProjectStatus(String projectId, String phase, String status, String privilege, List<String> adminIds, boolean hasPassedProjectGoal);

    /**
     * isArchived selects archive or unarchive in one call.
     */
    Completable archiveProject(String projectId, boolean isArchived);

    io.reactivex.Observable<List<CustomField>> getCustomFieldList(String organizationId);

    Completable setSortMethod(String projectId, String sort);

    Single<List<ProjectTag>> getProjectTags(String projectId, String language);

    /**
     * Adds hasBoard to the arguments of getFilteredProjectTasks.
     */
    io.reactivex.Observable<List<Task>> getTasksByConditions(String projectId, int page, int size, String catalog, String filter, boolean hasBoard);

    /**
     * Emits the QR code as a String built from a token, a sign and an apiServer.
     */
    io.reactivex.Observable<String> getProjectQRCode(String token, String sign, String apiServer);

    Completable unsubscribeProject(String projectId);

    Single<List<TaskBoardGroup>> getTaskBoardGroups(String projectId, String boardId);

    /**
     * Clears cached data for one project.
     */
    Completable clearProjectCache(String projectId);

    /**
     * Tags are a List; visibility, region and template are Strings passed in that order.
     */
    io.reactivex.Observable<Project> createProject(String projectName, String visibility, String region, String template, List<String> tags);

    /**
     * Sends the etag with a FileValueBody and emits the updated Project.
     */
    Single<Project> uploadProjectCover(String projectId, String etag, FileValueBody body);

    /**
     * Takes a list of permission ids and one resource id.
     */
    Single<List<PermissionBinding>> getPermissionBindings(List<String> permissionIds, String resourceId);

    io.reactivex.Observable<List<CustomField>> getProjectCustomFieldConfigs(String organizationId);

    io.reactivex.Observable<Project> editProject(String projectId, ProjectEditRequest request);

    Single<InviteLinkPersonal> getInviteLinkPersonal(String projectId);

    Single<PagedResponse<Project>> getPagedProjectsByGroup(String userId, String organizationId, int page);

    io.reactivex.Observable<List<Group>> getProjectGroups(String projectId);

    /**
     * triggerByEveryMsg is the boolean passed with the member id.
     */
    Completable setProjectFlagRemote(String projectId, String memberId, boolean triggerByEveryMsg);

    io.reactivex.Observable<List<CustomField>> getProjectCustomFieldsByKey(String organizationId);

    Completable updateCustomFieldIds(String projectId, CustomFieldIds customFieldIds);

    Single<ProjectStatusSetting> getProjectStatusSetting(String projectId);

    io.reactivex.Observable<List<CustomField>> getCustomFieldTypes(String projectId);

    io.reactivex.Observable<ProjectAccessResponse> getProjectAccess(String projectId);

    /**
     * needAuth is passed through.
     */
    Single<PagedResponse<TaskFlow>> getTaskFlows(String projectId, boolean needAuth);

    Single<List<CommonGroupEntity>> getCommonGroups(String userId, String organizationId, String type);

    /**
     * pushStatus turns pushing on or off.
     */
    io.reactivex.Observable<ProjectPushStatusResponse> setProjectPushStatus(String projectId, boolean pushStatus);

    io.reactivex.Observable<List<Activity>> getProjectLogs(String projectId, int page, int size);

    /**
     * Takes the update as a raw JSON String rather than a typed request like ProjectEditRequest.
     */
    Completable updateProjectWithString(String projectId, String json);

    io.reactivex.Observable<Project> joinProjectBySign(String projectId, String sign);

    io.reactivex.Observable<ReportResponse> getProjectReport(String projectId);

    /**
     * favorite selects star or unstar; note the owner id comes before the project id.
     */
    Completable setStarProject(String ownerId, String projectId, boolean favorite);

    Completable restoreProjectBackup(String projectId);
}
