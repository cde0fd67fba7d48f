/*
 * Declares the project contract: listing and filtering projects, membership, tags, groups and
 * teams, custom fields, reports, invite links, task listings and project settings. Results come
 * back as an RxJava Observable, Single or Maybe, and every change that yields no data is a
 * Completable, so callers learn only success or failure. No method here is synchronous. Many
 * methods take several String ids in a row, so the declared argument order is the only guard
 * against swapping them.
 */
package api2;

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
import com.lanvaza.model.response.OrgFeatureResponse;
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

import java.util.List;

public interface ProjectService {
    io.reactivex.Observable<List<ProjectActivity>> listProjectActivities(String projectId, int page, int count, String type);

    /**
     * Takes both the ids to add and the ids to remove under one role id. One Completable covers
     * the whole change.
     */
    io.reactivex.Completable batchUpdateMembers(String projectId, String roleId, List<String> addIds, List<String> removeIds);

    io.reactivex.Completable archiveProject(String projectId);

    /**
     * Several listings share the shape (organizationId, string, page, orderType), where the string
     * is a keyword, tag id or status depending on the method.
     */
    io.reactivex.Single<PagedResponse<Project>> listProjectsSorted(String organizationId, String keyword, int page, OrderType orderType);

    io.reactivex.Completable removeProject(String organizationId, String projectId);

    io.reactivex.Observable<ReportSummary> getReportSummary(String projectId);

    /**
     * Takes the shown fields as a String array and the hidden fields as a List, so callers build
     * each side differently.
     */
    io.reactivex.Single<ProjectStatusSetting> updateStatusSetting(String projectId, String[] showFields, List<String> hideFields);

    io.reactivex.Observable<ProjectBoard> getProjectBoard(String projectId);

    io.reactivex.Single<PagedResponse<Project>> listArchivedProjects(String organizationId, String keyword, int page, OrderType orderType);

    /**
     * Returns Maybe and takes no fields argument, unlike getProject, which returns Observable.
     */
    io.reactivex.Maybe<Project> findProject(String projectId);

    io.reactivex.Single<List<ProjectTagCount>> countProjectTags(String organizationId, ProjectTagCountRequest projectTagCountRequest);

    io.reactivex.Completable setProjectNotify(String projectId, String memberId, boolean enabled);

    io.reactivex.Single<List<Sprint>> listSprints(String projectId);

    /**
     * listProjectTasks and listTasksFiltered share their first five parameters, and the filtered
     * form adds a done flag. listTasksPage and listTasksByRange have the identical signature
     * (projectId, page, count).
     */
    io.reactivex.Observable<List<Task>> listProjectTasks(String projectId, int page, int count, String taskType, String dateModified);

    io.reactivex.Observable<List<Task>> listTasksPage(String projectId, int page, int count);

    io.reactivex.Completable joinProject(String projectId, String userId);

    io.reactivex.Completable removeProjectMember(String projectId, String phoneNumber);

    io.reactivex.Completable setProjectOwner(String projectId, String userId);

    /**
     * Returns the StarResponse as a Single. cancelProjectStar takes only the project id and only
     * completes.
     */
    io.reactivex.Single<StarResponse> starProject(String projectId, String userId, String position);

    /**
     * Three booleans follow the type string. A swapped pair still compiles, so keep the order
     * includeFields, lite, withDefault.
     */
    io.reactivex.Observable<List<ProjectSceneFieldConfig>> listSceneFieldConfigs(String projectId, String type, boolean includeFields,
        boolean lite, boolean withDefault);

    io.reactivex.Completable leaveProject(String projectId);

    io.reactivex.Completable setCustomFieldValue(String projectId, String customFieldId, ValueBody valueBody);

    io.reactivex.Completable updateProjectField(String projectId, String key, String value);

    io.reactivex.Single<OrgFeatureResponse> getOrgFeatures(String organizationId, String feature);

    io.reactivex.Completable restoreProject(String projectId);

    io.reactivex.Completable addProjectTags(String projectId, List<String> tagIds);

    io.reactivex.Observable<List<Project>> listAllProjects(String userId);

    /**
     * Overloaded. This updateProject takes a second String and returns Completable, while the one
     * taking a ProjectEditRequest emits the updated Project through an Observable. Passing a
     * literal null as the second argument makes the call ambiguous at compile time.
     */
    io.reactivex.Completable updateProject(String projectId, String tagId);

    io.reactivex.Completable addProjectGroup(String projectId, String groupId);

    /** Sends the given JSON body as a partial update of the project. */
    io.reactivex.Completable patchProject(String projectId, okhttp3.RequestBody body);

    /** Takes the project out of the group. */
    io.reactivex.Completable deleteProjectGroup(String projectId, String groupId);

    io.reactivex.Completable setProjectRole(String projectId, String roleId);

    io.reactivex.Single<PagedResponse<ProjectTagMember>> listTagMembers(String tagId, String filterType, int page);

    io.reactivex.Observable<ReportPoints> getReportPoints(String projectId, String reportType, String startTime, String endTime);

    io.reactivex.Completable addProjectTeam(String projectId, String teamId);

    io.reactivex.Completable setProjectFavorite(String projectId, String userId, boolean favorite);

    io.reactivex.Single<List<TaskRemind>> listTaskReminders(String projectId);

    io.reactivex.Single<PagedResponse<Project>> listProjectsByTag(String organizationId, String tagId, int page, OrderType orderType);

    io.reactivex.Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(String projectId, VerifyTaskGroupRequest verifyTaskGroupRequest);

    io.reactivex.Observable<List<CustomField>> listCustomFieldsByType(String projectId, String fieldType);

    /**
     * Pages by a string token instead of an int page. pageSize is a boxed Integer, so it can be
     * passed as null, unlike the int arguments elsewhere.
     */
    io.reactivex.Single<PagedResponse<Project>> listProjectsFiltered(String organizationId, String keyword, boolean archived, String pageToken,
        Integer pageSize, OrderType orderType);

    io.reactivex.Completable removeProjectTag(String projectId, String tagId);

    io.reactivex.Single<WorkCalendar> getWorkCalendar(String projectId);

    io.reactivex.Observable<List<CustomField>> listLayoutFields(String projectId);

    /**
     * pinProject and unpinProject take only the project id and only complete or fail.
     */
    io.reactivex.Completable pinProject(String projectId);

    /**
     * Takes a role id and yields an InviteLink. getPersonalInviteLink takes only the project id
     * and yields an InviteLinkPersonal.
     */
    io.reactivex.Single<InviteLink> getProjectInviteLink(String projectId, String roleId);

    io.reactivex.Single<TaskPriorityConfig> getProjectTaskPriority(String projectId, String category);

    io.reactivex.Observable<List<Team>> listProjectTeams(String projectId);

    io.reactivex.Completable unpinProject(String projectId);

    io.reactivex.Single<PagedResponse<Project>> listProjectsByStatus(String organizationId, String status, int page, OrderType orderType);

    io.reactivex.Observable<List<Task>> listTasksByRange(String projectId, int page, int count);

    io.reactivex.Single<InviteInfo> getInviteInfo(String inviteCode);

    io.reactivex.Observable<Project> getProject(String projectId, String fields);

    /**
     * Takes the object type as a free string, plus mention ids and a notify flag. The created
     * Activity is emitted through an Observable.
     */
    io.reactivex.Observable<Activity> createProjectActivity(String projectId, String objectType, String objectId, String content, List<String> mentionIds,
        boolean notify);

    io.reactivex.Completable updateProjectVisibility(String projectId, boolean enabled);

    io.reactivex.Single<List<ProjectTag>> listProjectTags(String organizationId, String projectId);

    io.reactivex.Single<List<KanbanConfig>> listKanbanConfigs(String projectId);

    io.reactivex.Completable addTagMember(String tagId, String userId);

    io.reactivex.Observable<List<CustomField>> listTemplateFields(String projectId);

    io.reactivex.Single<List<Project>> listProjectsByTeam(String organizationId, String teamId, String keyword, int page);

    /**
     * Emits the export result as a plain String rather than as a model type.
     */
    io.reactivex.Observable<String> getProjectExportUrl(String projectId, String format, String userId);

    io.reactivex.Completable cancelProjectStar(String projectId);

    io.reactivex.Single<List<TaskBoardGroup>> listTaskBoardGroups(String projectId, String category);

    io.reactivex.Completable deleteProject(String projectId);

    io.reactivex.Observable<List<Task>> listTasksFiltered(String projectId, int page, int count, String taskType, String dateModified,
        boolean done);

    /**
     * Argument order puts the name first and organizationId second, the reverse of most methods
     * here, which lead with an id.
     */
    io.reactivex.Observable<Project> createProject(String name, String organizationId, String description, String templateId, List<String> memberIds);

    io.reactivex.Single<List<PermissionBinding>> listPermissionBindings(List<String> userIds, String projectId);

    io.reactivex.Single<InviteLinkPersonal> getPersonalInviteLink(String projectId);

    io.reactivex.Observable<Project> updateProject(String projectId, ProjectEditRequest projectEditRequest);

    io.reactivex.Observable<List<CustomField>> listStageFields(String projectId);

    /**
     * Returns the updated Project as a Single, whereas setCustomFieldValue, which takes a
     * ValueBody, only completes.
     */
    io.reactivex.Single<Project> updateProjectCustomFile(String projectId, String customFieldId, FileValueBody fileValueBody);

    io.reactivex.Single<ProjectStatusSetting> getStatusSetting(String projectId);

    io.reactivex.Observable<List<CustomField>> listSceneFields(String projectId);

    io.reactivex.Observable<List<Group>> listProjectGroups(String projectId);

    io.reactivex.Single<PagedResponse<TaskFlow>> listTaskFlows(String projectId, boolean taskFlowEnabled);

    io.reactivex.Completable setTaskFlowEnabled(String projectId, String taskFlowId, boolean taskFlowEnabled);

    io.reactivex.Single<PagedResponse<Project>> listProjectsByMember(String organizationId, String memberId, int page);

    io.reactivex.Completable removeTagMember(String tagId, String userId);

    io.reactivex.Observable<ProjectPushStatusResponse> getPushStatus(String projectId, boolean enabled);

    io.reactivex.Completable setCustomFieldIds(String projectId, CustomFieldIds customFieldIds);

    /**
     * Takes both a project id and a name and emits a Project through an Observable. getProject
     * does the same but takes a fields string instead.
     */
    io.reactivex.Observable<Project> getProjectByName(String projectId, String name);

    io.reactivex.Single<List<CommonGroupEntity>> listCommonGroups(String projectId, String memberId, String type);

    io.reactivex.Observable<List<CustomField>> listCustomFieldsByOrg(String organizationId);

    io.reactivex.Observable<ProjectAccessResponse> getProjectAccess(String projectId);

    io.reactivex.Observable<ReportResponse> getReport(String projectId);

    io.reactivex.Observable<List<Activity>> listProjectActivityFeed(String projectId, int page, int count);

    /**
     * Takes the permission as a string key with a boolean. It only completes or fails, so the
     * resulting state is not returned.
     */
    io.reactivex.Completable setProjectPermission(String projectId, String permission, boolean enabled);
}
