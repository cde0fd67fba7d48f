/*
 * Implements the project service as a facade in which every operation is forwarded, arguments
 * unchanged, to a network-backed ProjectServiceImpl. That covers listing and paging projects,
 * members, tags, custom fields, task flows, reports, stars and invitations. No result is cached or
 * transformed, so threading, retries and error mapping all come from the remote implementation.
 * Return types follow RxJava conventions: Completable for commands, Single for one result, Maybe
 * for an optional one and Observable for streamed or repeated results.
 */
package app.remote2;

import app.remote.ProjectServiceImpl;
import app.local.DbProjectRepository;

import api2.ProjectService;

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

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.List;

public class ProjectRepository implements ProjectService {
    /**
     * Typed as the ProjectService interface itself, so each override here maps onto the same-named
     * method of the delegate.
     */
    private final ProjectService remoteApi;
    private final ProjectService localApi;

    /**
     * Both delegates are created eagerly, and each ProjectRepository gets its own instances.
     */
    public ProjectRepository() {
        this.remoteApi = new ProjectServiceImpl();
        this.localApi = new DbProjectRepository();
    }

    @Override
    public Observable<List<ProjectActivity>> listProjectActivities(String projectId, int page, int pageSize, String lang) {
        // Page-number paging. page and pageSize reach the remote service unchanged, and lang is
        // forwarded with no check.
        return remoteApi.listProjectActivities(projectId, page, pageSize, lang);
    }

    @Override
    public Observable<ProjectBoard> getProjectBoard(String organizationId) {
        return remoteApi.getProjectBoard(organizationId);
    }

    @Override
    public Completable batchUpdateMembers(String organizationId, String projectId, List<String> addProjectTagIds, List<String> delProjectTagIds) {
        // Adds and removes project tags in one request. What an empty or null list means is
        // decided remotely, since nothing is checked here.
        return remoteApi.batchUpdateMembers(organizationId, projectId, addProjectTagIds, delProjectTagIds);
    }

    @Override
    public Completable restoreProject(String projectId) {
        return remoteApi.restoreProject(projectId);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsSorted(String orgId, String pageToken, int pageSize, OrderType orderType) {
        // Token paging through PagedResponse, unlike the page-number task listings. orderType is
        // passed through to select the sort.
        return remoteApi.listProjectsSorted(orgId, pageToken, pageSize, orderType);
    }

    @Override
    public Completable removeProject(String organizationId, String projectId) {
        // Takes an organization id as well as the project id, unlike deleteProject, which takes
        // only the project id. Both only signal completion or failure.
        return remoteApi.removeProject(organizationId, projectId);
    }

    @Override
    public Observable<ReportSummary> getReportSummary(String projectId) {
        return remoteApi.getReportSummary(projectId);
    }

    @Override
    public Single<ProjectStatusSetting> updateStatusSetting(String projectId, String[] taskStatuses, List<String> statusHidden) {
        // The status array and the hidden-status list are forwarded together. The Single yields
        // the resulting setting.
        return remoteApi.updateStatusSetting(projectId, taskStatuses, statusHidden);
    }

    @Override
    public Single<PagedResponse<Project>> listArchivedProjects(String orgId, String pageToken, int pageSize, OrderType orderType) {
        return remoteApi.listArchivedProjects(orgId, pageToken, pageSize, orderType);
    }

    @Override
    public Maybe<Project> findProject(String projectId) {
        // A Maybe, so callers must handle completion without a value as well as a found project.
        return remoteApi.findProject(projectId);
    }

    @Override
    public Single<List<ProjectTagCount>> countProjectTags(String orgId, ProjectTagCountRequest projectTagCountRequest) {
        return remoteApi.countProjectTags(orgId, projectTagCountRequest);
    }

    @Override
    public Completable setProjectFavorite(String teamId, String projectId, boolean removeMember) {
        // The boolean is forwarded unchanged, and its effect is decided by the remote service.
        return remoteApi.setProjectFavorite(teamId, projectId, removeMember);
    }

    @Override
    public Single<List<Sprint>> listSprints(String projectId) {
        return remoteApi.listSprints(projectId);
    }

    @Override
    public Observable<List<Task>> listProjectTasks(String projectId, int page, int count, String queryType, String taskType) {
        // Page-number task listing filtered by queryType and taskType. listTasksPage below takes
        // the same paging without those filters.
        return remoteApi.listProjectTasks(projectId, page, count, queryType, taskType);
    }

    @Override
    public Observable<List<Task>> listTasksPage(String projectId, int page, int count) {
        return remoteApi.listTasksPage(projectId, page, count);
    }

    @Override
    public Completable updateProject(String projectId, String teamId) {
        // One of two updateProject overloads. This one takes a team id and only completes. The one
        // taking a ProjectEditRequest emits the updated Project.
        return remoteApi.updateProject(projectId, teamId);
    }

    @Override
    public Completable removeProjectTag(String groupId, String projectId) {
        return remoteApi.removeProjectTag(groupId, projectId);
    }

    @Override
    public Single<StarResponse> starProject(String organizationId, String subjectId, String subjectValue) {
        // Returns a StarResponse. cancelProjectStar below takes a star id rather than a project
        // id.
        return remoteApi.starProject(organizationId, subjectId, subjectValue);
    }

    @Override
    public Observable<List<ProjectSceneFieldConfig>> listSceneFieldConfigs(String projectId, String objectType, boolean withTaskflowstatus, boolean withPriorityGroups, boolean withCustomfields) {
        // The three booleans are forwarded in the same order, so a swapped flag at a call site
        // compiles without complaint.
        return remoteApi.listSceneFieldConfigs(projectId, objectType, withTaskflowstatus, withPriorityGroups, withCustomfields);
    }

    @Override
    public Completable deleteProject(String projectId) {
        return remoteApi.deleteProject(projectId);
    }

    @Override
    public Completable setCustomFieldValue(String projectId, String customFieldId, ValueBody valueBody) {
        // Sets a non-file custom field value with a ValueBody. updateProjectCustomFile takes a
        // FileValueBody instead and emits the updated Project.
        return remoteApi.setCustomFieldValue(projectId, customFieldId, valueBody);
    }

    @Override
    public Completable updateProjectField(String projectId, String customFieldId, String nextId) {
        return remoteApi.updateProjectField(projectId, customFieldId, nextId);
    }

    @Override
    public Single<OrgFeatureResponse> getOrgFeatures(String orgId, String features) {
        // features travels as a single string. Any list format inside it is left to the remote
        // service.
        return remoteApi.getOrgFeatures(orgId, features);
    }

    @Override
    public Completable archiveProject(String projectId) {
        return remoteApi.archiveProject(projectId);
    }

    @Override
    public Completable addProjectTags(String projectId, List<String> userIds) {
        return remoteApi.addProjectTags(projectId, userIds);
    }

    @Override
    public Observable<List<Project>> listAllProjects(String organizationId) {
        return remoteApi.listAllProjects(organizationId);
    }

    @Override
    public Completable removeTagMember(String projectId, String customFieldId) {
        return remoteApi.removeTagMember(projectId, customFieldId);
    }

    @Override
    public Completable addTagMember(String projectId, String target) {
        return remoteApi.addTagMember(projectId, target);
    }

    @Override
    public Single<PagedResponse<ProjectTagMember>> listTagMembers(String projectId, String pageToken, int pageSize) {
        // Token paging of tag members. Like the other PagedResponse calls, the caller supplies the
        // token for each following page.
        return remoteApi.listTagMembers(projectId, pageToken, pageSize);
    }

    @Override
    public Observable<ReportPoints> getReportPoints(String projectId, String startDate, String endDate, String unit) {
        // Dates and unit are strings passed straight through, with no parsing or validation here.
        return remoteApi.getReportPoints(projectId, startDate, endDate, unit);
    }

    @Override
    public Completable joinProject(String projectId, String email) {
        return remoteApi.joinProject(projectId, email);
    }

    @Override
    public Completable removeProjectMember(String projectId, String phoneNumber) {
        // The second argument is forwarded exactly as given.
        return remoteApi.removeProjectMember(projectId, phoneNumber);
    }

    @Override
    public Completable setProjectPermission(String projectId, String memberId, boolean isKeepUserAsProjectFakeRoleMember) {
        return remoteApi.setProjectPermission(projectId, memberId, isKeepUserAsProjectFakeRoleMember);
    }

    @Override
    public Single<List<TaskRemind>> listTaskReminders(String projectId) {
        return remoteApi.listTaskReminders(projectId);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByStatus(String organizationId, String pageToken, int pageSize, OrderType orderType) {
        // Same parameter shape as listProjectsSorted, listArchivedProjects and listProjectsByTag.
        // Only the remote endpoint reached differs.
        return remoteApi.listProjectsByStatus(organizationId, pageToken, pageSize, orderType);
    }

    @Override
    public Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(String projectId, VerifyTaskGroupRequest verifyTaskGroupRequest) {
        // The request object is forwarded whole, and the result comes back token-paged.
        return remoteApi.verifyTaskGroups(projectId, verifyTaskGroupRequest);
    }

    @Override
    public Observable<List<CustomField>> listCustomFieldsByType(String projectId, String templateId) {
        return remoteApi.listCustomFieldsByType(projectId, templateId);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsFiltered(String organizationId, String projectTagId, boolean forChild, String pageToken, Integer pageSize, OrderType orderType) {
        // pageSize is a boxed Integer here, so null can reach the remote service, whereas the
        // other listings take a primitive int.
        return remoteApi.listProjectsFiltered(organizationId, projectTagId, forChild, pageToken, pageSize, orderType);
    }

    @Override
    public Completable setProjectOwner(String projectId, String memberId) {
        return remoteApi.setProjectOwner(projectId, memberId);
    }

    @Override
    public Single<WorkCalendar> getWorkCalendar(String projectId) {
        return remoteApi.getWorkCalendar(projectId);
    }

    @Override
    public Observable<List<CustomField>> listCustomFieldsByOrg(String organizationId) {
        return remoteApi.listCustomFieldsByOrg(organizationId);
    }

    @Override
    public Completable cancelProjectStar(String starId) {
        return remoteApi.cancelProjectStar(starId);
    }

    @Override
    public Single<InviteLink> getProjectInviteLink(String type, String typeId) {
        // type and typeId are forwarded as given, so which link is returned depends only on how
        // the remote service reads them.
        return remoteApi.getProjectInviteLink(type, typeId);
    }

    @Override
    public Single<TaskPriorityConfig> getProjectTaskPriority(String projectId, String scenariofieldconfigId) {
        return remoteApi.getProjectTaskPriority(projectId, scenariofieldconfigId);
    }

    @Override
    public Observable<List<Team>> listProjectTeams(String projectId) {
        return remoteApi.listProjectTeams(projectId);
    }

    @Override
    public Completable leaveProject(String projectId) {
        return remoteApi.leaveProject(projectId);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByTag(String orgId, String pageToken, int pageSize, OrderType orderType) {
        return remoteApi.listProjectsByTag(orgId, pageToken, pageSize, orderType);
    }

    @Override
    public Observable<List<Task>> listTasksByRange(String projectId, int pageNumber, int pageSize) {
        return remoteApi.listTasksByRange(projectId, pageNumber, pageSize);
    }

    @Override
    public Single<InviteInfo> getInviteInfo(String sign) {
        // The sign string is forwarded unchanged. getProjectByName and getProject take it too,
        // together with signCode.
        return remoteApi.getInviteInfo(sign);
    }

    @Override
    public Observable<Project> getProjectByName(String signCode, String sign) {
        return remoteApi.getProjectByName(signCode, sign);
    }

    @Override
    public Observable<Activity> createProjectActivity(String projectId, String degree, String content, String name, List<String> mentions, boolean isPushGroupChat) {
        // Forwards the mention list and the isPushGroupChat flag with the other fields. The
        // Observable emits the created Activity.
        return remoteApi.createProjectActivity(projectId, degree, content, name, mentions, isPushGroupChat);
    }

    @Override
    public Completable updateProjectVisibility(String projectId, boolean isArchived) {
        // The boolean is forwarded as given, with no local check of the project's current state.
        return remoteApi.updateProjectVisibility(projectId, isArchived);
    }

    @Override
    public Single<List<ProjectTag>> listProjectTags(String organizationId, String projectId) {
        return remoteApi.listProjectTags(organizationId, projectId);
    }

    @Override
    public Single<List<KanbanConfig>> listKanbanConfigs(String projectId) {
        return remoteApi.listKanbanConfigs(projectId);
    }

    @Override
    public Completable addProjectTeam(String projectId, String sortMethod) {
        return remoteApi.addProjectTeam(projectId, sortMethod);
    }

    @Override
    public Observable<List<CustomField>> listTemplateFields(String projectId) {
        return remoteApi.listTemplateFields(projectId);
    }

    @Override
    public Single<List<Project>> listProjectsByTeam(String spaceType, String organizationId, String pageToken, int pageSize) {
        // Returns a plain List rather than a PagedResponse, so the caller gets no page token back
        // from this call even though one is sent.
        return remoteApi.listProjectsByTeam(spaceType, organizationId, pageToken, pageSize);
    }

    @Override
    public Observable<String> getProjectExportUrl(String scheme, String host, String code) {
        // The three strings are forwarded unchanged. The result arrives as one String emitted by
        // the remote Observable.
        return remoteApi.getProjectExportUrl(scheme, host, code);
    }

    @Override
    public Completable pinProject(String projectId) {
        // pinProject and unpinProject are separate commands, and each only completes or fails.
        return remoteApi.pinProject(projectId);
    }

    @Override
    public Single<List<TaskBoardGroup>> listTaskBoardGroups(String projectId, String scopeIds) {
        // scopeIds is a single string, so any joining of several ids must be done by the caller.
        return remoteApi.listTaskBoardGroups(projectId, scopeIds);
    }

    @Override
    public Completable unpinProject(String projectId) {
        return remoteApi.unpinProject(projectId);
    }

    @Override
    public Observable<List<Task>> listTasksFiltered(String projectId, int pageNumber, int pageSize, String queryType, String taskType, boolean isWeekSearch) {
        // The widest task listing: page-number paging plus queryType, taskType and the
        // isWeekSearch flag.
        return remoteApi.listTasksFiltered(projectId, pageNumber, pageSize, queryType, taskType, isWeekSearch);
    }

    @Override
    public Observable<Project> createProject(String name, String visibility, String organizationId, String category, List<String> projectTagIds) {
        // Emits the created Project. The tag id list goes along with the other creation fields.
        return remoteApi.createProject(name, visibility, organizationId, category, projectTagIds);
    }

    @Override
    public Single<List<PermissionBinding>> listPermissionBindings(List<String> projectIds, String organizationId) {
        // Batch lookup that covers many projects in one organization with a single request.
        return remoteApi.listPermissionBindings(projectIds, organizationId);
    }

    @Override
    public Single<InviteLinkPersonal> getPersonalInviteLink(String projectId) {
        return remoteApi.getPersonalInviteLink(projectId);
    }

    @Override
    public Observable<Project> updateProject(String projectId, ProjectEditRequest projectEditRequest) {
        // Edits through a ProjectEditRequest and emits the updated Project, unlike the Completable
        // overload above.
        return remoteApi.updateProject(projectId, projectEditRequest);
    }

    @Override
    public Observable<List<CustomField>> listStageFields(String templateId) {
        return remoteApi.listStageFields(templateId);
    }

    @Override
    public Single<Project> updateProjectCustomFile(String projectId, String customFieldId, FileValueBody fileValueBody) {
        return remoteApi.updateProjectCustomFile(projectId, customFieldId, fileValueBody);
    }

    @Override
    public Single<ProjectStatusSetting> getStatusSetting(String projectId) {
        return remoteApi.getStatusSetting(projectId);
    }

    @Override
    public Observable<List<CustomField>> listSceneFields(String projectId) {
        return remoteApi.listSceneFields(projectId);
    }

    @Override
    public Observable<List<Group>> listProjectGroups(String projectId) {
        return remoteApi.listProjectGroups(projectId);
    }

    @Override
    public Single<PagedResponse<TaskFlow>> listTaskFlows(String projectId, boolean withTaskflowStatus) {
        // The boolean is forwarded unchanged, and the result is token-paged.
        return remoteApi.listTaskFlows(projectId, withTaskflowStatus);
    }

    @Override
    public Completable setTaskFlowEnabled(String groupId, String projectId, boolean removeMember) {
        return remoteApi.setTaskFlowEnabled(groupId, projectId, removeMember);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByMember(String organizationId, String pageToken, int pageSize) {
        // Token paging without an orderType, unlike the other PagedResponse project listings.
        return remoteApi.listProjectsByMember(organizationId, pageToken, pageSize);
    }

    @Override
    public Completable addProjectGroup(String projectId, String customFieldId) {
        return remoteApi.addProjectGroup(projectId, customFieldId);
    }

    @Override
    public Completable patchProject(String projectId, okhttp3.RequestBody body) {
        // Takes a raw okhttp3 RequestBody, so the caller must build and serialize the patch body
        // itself.
        return remoteApi.patchProject(projectId, body);
    }

    @Override
    public Completable deleteProjectGroup(String projectId, String groupId) {
        return remoteApi.deleteProjectGroup(projectId, groupId);
    }

    @Override
    public Completable setProjectRole(String projectId, String roleId) {
        return remoteApi.setProjectRole(projectId, roleId);
    }

    @Override
    public Observable<ProjectPushStatusResponse> getPushStatus(String projectId, boolean enabled) {
        // The enabled flag is forwarded as given, and the response reports the push status from
        // the remote service.
        return remoteApi.getPushStatus(projectId, enabled);
    }

    @Override
    public Completable setCustomFieldIds(String organizationId, CustomFieldIds customFieldIds) {
        // Scoped to an organization rather than a project. The id set is sent whole.
        return remoteApi.setCustomFieldIds(organizationId, customFieldIds);
    }

    @Override
    public Observable<Project> getProject(String signCode, String sign) {
        return remoteApi.getProject(signCode, sign);
    }

    @Override
    public Single<List<CommonGroupEntity>> listCommonGroups(String projectId, String name, String subtype) {
        // name and subtype are forwarded as filters with no local handling.
        return remoteApi.listCommonGroups(projectId, name, subtype);
    }

    @Override
    public Observable<List<CustomField>> listLayoutFields(String projectId) {
        return remoteApi.listLayoutFields(projectId);
    }

    @Override
    public Observable<ProjectAccessResponse> getProjectAccess(String projectId) {
        return remoteApi.getProjectAccess(projectId);
    }

    @Override
    public Observable<ReportResponse> getReport(String organizationId) {
        return remoteApi.getReport(organizationId);
    }

    @Override
    public Observable<List<Activity>> listProjectActivityFeed(String projectId, int page, int count) {
        // Page-number paging of the activity feed. It differs from listProjectActivities, which
        // also takes lang and returns ProjectActivity items.
        return remoteApi.listProjectActivityFeed(projectId, page, count);
    }

    @Override
    public Completable setProjectNotify(String organizationId, String subjectId, boolean enabled) {
        // The last pass-through, like every other method here. The flag is applied to the subject
        // id within the organization.
        return remoteApi.setProjectNotify(organizationId, subjectId, enabled);
    }
}
