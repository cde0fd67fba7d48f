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

/**
 * Each call is passed through unchanged to the network-backed ProjectServiceImpl built in the
 * constructor. This class adds no caching, retry or argument checks, so empty or null arguments
 * and failures reach the caller exactly as the remote service produces them.
 */
public class ProjectRepository implements ProjectService {
    private final ProjectService remoteApi;
    private final ProjectService localApi;

    /**
     * Each instance builds its own service objects and shares none with other repositories.
     */
    public ProjectRepository() {
        this.remoteApi = new ProjectServiceImpl();
        this.localApi = new DbProjectRepository();
    }

    /**
     * The methods below each make one direct remote call. A change in a parameter's meaning or
     * order has to be made in ProjectServiceImpl, because nothing here reorders or checks
     * arguments.
     */
    @Override
    public Observable<List<ProjectActivity>> listProjectActivities(String str, int i, int i2, String str2) {
        return remoteApi.listProjectActivities(str, i, i2, str2);
    }

    @Override
    public Observable<ProjectBoard> getProjectBoard(String str) {
        return remoteApi.getProjectBoard(str);
    }

    @Override
    public Completable batchUpdateMembers(String str, String str2, List<String> list, List<String> list2) {
        return remoteApi.batchUpdateMembers(str, str2, list, list2);
    }

    @Override
    public Completable restoreProject(String str) {
        return remoteApi.restoreProject(str);
    }

    /**
     * The list methods that take an OrderType pass the page value and ordering through as given,
     * so paging starts wherever the remote service starts it.
     */
    @Override
    public Single<PagedResponse<Project>> listProjectsSorted(String str, String str2, int i, OrderType orderType) {
        return remoteApi.listProjectsSorted(str, str2, i, orderType);
    }

    @Override
    public Completable removeProject(String str, String str2) {
        return remoteApi.removeProject(str, str2);
    }

    @Override
    public Observable<ReportSummary> getReportSummary(String str) {
        return remoteApi.getReportSummary(str);
    }

    @Override
    public Single<ProjectStatusSetting> updateStatusSetting(String str, String[] strArr, List<String> list) {
        return remoteApi.updateStatusSetting(str, strArr, list);
    }

    @Override
    public Single<PagedResponse<Project>> listArchivedProjects(String str, String str2, int i, OrderType orderType) {
        return remoteApi.listArchivedProjects(str, str2, i, orderType);
    }

    @Override
    public Maybe<Project> findProject(String str) {
        return remoteApi.findProject(str);
    }

    @Override
    public Single<List<ProjectTagCount>> countProjectTags(String str, ProjectTagCountRequest projectTagCountRequest) {
        return remoteApi.countProjectTags(str, projectTagCountRequest);
    }

    @Override
    public Completable setProjectFavorite(String str, String str2, boolean z) {
        return remoteApi.setProjectFavorite(str, str2, z);
    }

    @Override
    public Single<List<Sprint>> listSprints(String str) {
        return remoteApi.listSprints(str);
    }

    @Override
    public Observable<List<Task>> listProjectTasks(String str, int i, int i2, String str2, String str3) {
        return remoteApi.listProjectTasks(str, i, i2, str2, str3);
    }

    @Override
    public Observable<List<Task>> listTasksPage(String str, int i, int i2) {
        return remoteApi.listTasksPage(str, i, i2);
    }

    @Override
    public Completable updateProject(String str, String str2) {
        return remoteApi.updateProject(str, str2);
    }

    @Override
    public Completable removeProjectTag(String str, String str2) {
        return remoteApi.removeProjectTag(str, str2);
    }

    @Override
    public Single<StarResponse> starProject(String str, String str2, String str3) {
        return remoteApi.starProject(str, str2, str3);
    }

    @Override
    public Observable<List<ProjectSceneFieldConfig>> listSceneFieldConfigs(String str, String str2, boolean z, boolean z2, boolean z3) {
        return remoteApi.listSceneFieldConfigs(str, str2, z, z2, z3);
    }

    @Override
    public Completable deleteProject(String str) {
        return remoteApi.deleteProject(str);
    }

    @Override
    public Completable setCustomFieldValue(String str, String str2, ValueBody valueBody) {
        return remoteApi.setCustomFieldValue(str, str2, valueBody);
    }

    @Override
    public Completable updateProjectField(String str, String str2, String str3) {
        return remoteApi.updateProjectField(str, str2, str3);
    }

    @Override
    public Single<OrgFeatureResponse> getOrgFeatures(String str, String str2) {
        return remoteApi.getOrgFeatures(str, str2);
    }

    @Override
    public Completable archiveProject(String str) {
        return remoteApi.archiveProject(str);
    }

    @Override
    public Completable addProjectTags(String str, List<String> list) {
        return remoteApi.addProjectTags(str, list);
    }

    @Override
    public Observable<List<Project>> listAllProjects(String str) {
        return remoteApi.listAllProjects(str);
    }

    @Override
    public Completable removeTagMember(String str, String str2) {
        return remoteApi.removeTagMember(str, str2);
    }

    @Override
    public Completable addTagMember(String str, String str2) {
        return remoteApi.addTagMember(str, str2);
    }

    @Override
    public Single<PagedResponse<ProjectTagMember>> listTagMembers(String str, String str2, int i) {
        return remoteApi.listTagMembers(str, str2, i);
    }

    @Override
    public Observable<ReportPoints> getReportPoints(String str, String str2, String str3, String str4) {
        return remoteApi.getReportPoints(str, str2, str3, str4);
    }

    @Override
    public Completable joinProject(String str, String str2) {
        return remoteApi.joinProject(str, str2);
    }

    @Override
    public Completable removeProjectMember(String projectId, String phoneNumber) {
        return remoteApi.removeProjectMember(projectId, phoneNumber);
    }

    @Override
    public Completable setProjectPermission(String str, String str2, boolean z) {
        return remoteApi.setProjectPermission(str, str2, z);
    }

    @Override
    public Single<List<TaskRemind>> listTaskReminders(String str) {
        return remoteApi.listTaskReminders(str);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByStatus(String str, String str2, int i, OrderType orderType) {
        return remoteApi.listProjectsByStatus(str, str2, i, orderType);
    }

    @Override
    public Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(String str, VerifyTaskGroupRequest verifyTaskGroupRequest) {
        return remoteApi.verifyTaskGroups(str, verifyTaskGroupRequest);
    }

    @Override
    public Observable<List<CustomField>> listCustomFieldsByType(String str, String str2) {
        return remoteApi.listCustomFieldsByType(str, str2);
    }

    /**
     * The page size arrives here as a nullable Integer, unlike the int used by the other list
     * methods, and is forwarded as is, null included.
     */
    @Override
    public Single<PagedResponse<Project>> listProjectsFiltered(String str, String str2, boolean z, String str3, Integer num, OrderType orderType) {
        return remoteApi.listProjectsFiltered(str, str2, z, str3, num, orderType);
    }

    @Override
    public Completable setProjectOwner(String str, String str2) {
        return remoteApi.setProjectOwner(str, str2);
    }

    @Override
    public Single<WorkCalendar> getWorkCalendar(String str) {
        return remoteApi.getWorkCalendar(str);
    }

    @Override
    public Observable<List<CustomField>> listCustomFieldsByOrg(String str) {
        return remoteApi.listCustomFieldsByOrg(str);
    }

    @Override
    public Completable cancelProjectStar(String str) {
        return remoteApi.cancelProjectStar(str);
    }

    @Override
    public Single<InviteLink> getProjectInviteLink(String str, String str2) {
        return remoteApi.getProjectInviteLink(str, str2);
    }

    @Override
    public Single<TaskPriorityConfig> getProjectTaskPriority(String str, String str2) {
        return remoteApi.getProjectTaskPriority(str, str2);
    }

    @Override
    public Observable<List<Team>> listProjectTeams(String str) {
        return remoteApi.listProjectTeams(str);
    }

    @Override
    public Completable leaveProject(String str) {
        return remoteApi.leaveProject(str);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByTag(String str, String str2, int i, OrderType orderType) {
        return remoteApi.listProjectsByTag(str, str2, i, orderType);
    }

    @Override
    public Observable<List<Task>> listTasksByRange(String str, int i, int i2) {
        return remoteApi.listTasksByRange(str, i, i2);
    }

    @Override
    public Single<InviteInfo> getInviteInfo(String str) {
        return remoteApi.getInviteInfo(str);
    }

    @Override
    public Observable<Project> getProjectByName(String str, String str2) {
        return remoteApi.getProjectByName(str, str2);
    }

    @Override
    public Observable<Activity> createProjectActivity(String str, String str2, String str3, String str4, List<String> list, boolean z) {
        return remoteApi.createProjectActivity(str, str2, str3, str4, list, z);
    }

    @Override
    public Completable updateProjectVisibility(String str, boolean z) {
        return remoteApi.updateProjectVisibility(str, z);
    }

    @Override
    public Single<List<ProjectTag>> listProjectTags(String str, String str2) {
        return remoteApi.listProjectTags(str, str2);
    }

    @Override
    public Single<List<KanbanConfig>> listKanbanConfigs(String str) {
        return remoteApi.listKanbanConfigs(str);
    }

    @Override
    public Completable addProjectTeam(String str, String str2) {
        return remoteApi.addProjectTeam(str, str2);
    }

    @Override
    public Observable<List<CustomField>> listTemplateFields(String str) {
        return remoteApi.listTemplateFields(str);
    }

    @Override
    public Single<List<Project>> listProjectsByTeam(String str, String str2, String str3, int i) {
        return remoteApi.listProjectsByTeam(str, str2, str3, i);
    }

    @Override
    public Observable<String> getProjectExportUrl(String str, String str2, String str3) {
        return remoteApi.getProjectExportUrl(str, str2, str3);
    }

    @Override
    public Completable pinProject(String str) {
        return remoteApi.pinProject(str);
    }

    @Override
    public Single<List<TaskBoardGroup>> listTaskBoardGroups(String str, String str2) {
        return remoteApi.listTaskBoardGroups(str, str2);
    }

    @Override
    public Completable unpinProject(String str) {
        return remoteApi.unpinProject(str);
    }

    @Override
    public Observable<List<Task>> listTasksFiltered(String str, int i, int i2, String str2, String str3, boolean z) {
        return remoteApi.listTasksFiltered(str, i, i2, str2, str3, z);
    }

    @Override
    public Observable<Project> createProject(String str, String str2, String str3, String str4, List<String> list) {
        return remoteApi.createProject(str, str2, str3, str4, list);
    }

    @Override
    public Single<List<PermissionBinding>> listPermissionBindings(List<String> list, String str) {
        return remoteApi.listPermissionBindings(list, str);
    }

    @Override
    public Single<InviteLinkPersonal> getPersonalInviteLink(String str) {
        return remoteApi.getPersonalInviteLink(str);
    }

    @Override
    public Observable<Project> updateProject(String str, ProjectEditRequest projectEditRequest) {
        return remoteApi.updateProject(str, projectEditRequest);
    }

    @Override
    public Observable<List<CustomField>> listStageFields(String str) {
        return remoteApi.listStageFields(str);
    }

    @Override
    public Single<Project> updateProjectCustomFile(String str, String str2, FileValueBody fileValueBody) {
        return remoteApi.updateProjectCustomFile(str, str2, fileValueBody);
    }

    @Override
    public Single<ProjectStatusSetting> getStatusSetting(String str) {
        return remoteApi.getStatusSetting(str);
    }

    @Override
    public Observable<List<CustomField>> listSceneFields(String str) {
        return remoteApi.listSceneFields(str);
    }

    @Override
    public Observable<List<Group>> listProjectGroups(String str) {
        return remoteApi.listProjectGroups(str);
    }

    @Override
    public Single<PagedResponse<TaskFlow>> listTaskFlows(String str, boolean z) {
        return remoteApi.listTaskFlows(str, z);
    }

    @Override
    public Completable setTaskFlowEnabled(String str, String str2, boolean z) {
        return remoteApi.setTaskFlowEnabled(str, str2, z);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByMember(String str, String str2, int i) {
        return remoteApi.listProjectsByMember(str, str2, i);
    }

    @Override
    public Completable addProjectGroup(String str, String str2) {
        return remoteApi.addProjectGroup(str, str2);
    }

    @Override
    public Completable patchProject(String str, okhttp3.RequestBody body) {
        return remoteApi.patchProject(str, body);
    }

    @Override
    public Completable deleteProjectGroup(String str, String str2) {
        return remoteApi.deleteProjectGroup(str, str2);
    }

    @Override
    public Completable setProjectRole(String str, String str2) {
        return remoteApi.setProjectRole(str, str2);
    }

    @Override
    public Observable<ProjectPushStatusResponse> getPushStatus(String str, boolean z) {
        return remoteApi.getPushStatus(str, z);
    }

    @Override
    public Completable setCustomFieldIds(String str, CustomFieldIds customFieldIds) {
        return remoteApi.setCustomFieldIds(str, customFieldIds);
    }

    @Override
    public Observable<Project> getProject(String str, String str2) {
        return remoteApi.getProject(str, str2);
    }

    @Override
    public Single<List<CommonGroupEntity>> listCommonGroups(String str, String str2, String str3) {
        return remoteApi.listCommonGroups(str, str2, str3);
    }

    @Override
    public Observable<List<CustomField>> listLayoutFields(String str) {
        return remoteApi.listLayoutFields(str);
    }

    @Override
    public Observable<ProjectAccessResponse> getProjectAccess(String str) {
        return remoteApi.getProjectAccess(str);
    }

    @Override
    public Observable<ReportResponse> getReport(String str) {
        return remoteApi.getReport(str);
    }

    @Override
    public Observable<List<Activity>> listProjectActivityFeed(String str, int i, int i2) {
        return remoteApi.listProjectActivityFeed(str, i, i2);
    }

    @Override
    public Completable setProjectNotify(String str, String str2, boolean z) {
        return remoteApi.setProjectNotify(str, str2, z);
    }
}
