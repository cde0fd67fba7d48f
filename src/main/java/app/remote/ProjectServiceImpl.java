package app.remote;

import com.google.gson.Gson;
import com.lanvaza.client.factory.CoreApiFactory;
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
import com.lanvaza.model.request.AddProjectRequest;
import com.lanvaza.model.request.ArchiveRequest;
import com.lanvaza.model.request.ChangeRoleRequest;
import com.lanvaza.model.request.IncorporateUserByEmailRequest;
import com.lanvaza.model.request.InviteExistedMemberToProjectRequest;
import com.lanvaza.model.request.JoinProjectRequest;
import com.lanvaza.model.request.PhoneRequest;
import com.lanvaza.model.request.ProjectEditRequest;
import com.lanvaza.model.request.ProjectPushStatusRequest;
import com.lanvaza.model.request.ProjectReminderRequest;
import com.lanvaza.model.request.ProjectStatusRequest;
import com.lanvaza.model.request.StarRequest;
import com.lanvaza.model.request.SubscribeRequest;
import com.lanvaza.model.request.UpdateProjectTagRequest;
import com.lanvaza.model.request.UpdateSortMethodRequest;
import com.lanvaza.model.response.OrgFeatureResponse;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.model.response.ProjectPushStatusResponse;
import com.lanvaza.model.response.ProjectTagCount;
import com.lanvaza.model.response.ProjectTagCountRequest;
import com.lanvaza.model.response.QRCodeResponse;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.model.response.StarResponse;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskboard.TaskBoardGroup;
import com.lanvaza.model.taskboard.TaskGroupInfo;
import com.lanvaza.model.taskboard.VerifyTaskGroupRequest;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.utils.LogUtils;

import api.InviteApi;
import api.LanvazaApi;
import api2.ProjectService;
import com.lanvaza.reactivex.RxSchedulers;
import deserializers.CustomFieldAdapter;
import deserializers.ProjectActivityDeserializer;
import rxutils.ErrorFallbacks;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Maybe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ProjectServiceImpl implements ProjectService {

    /**
     * Each getter builds its API from the shared factory on every call rather than keeping it in a
     * field, so each request uses whatever the factory returns at that moment.
     */
    private InviteApi getInviteApi() {
        return CoreApiFactory.getSharedInstance().createInviteApi();
    }

    private LanvazaApi getProjectApi() {
        return CoreApiFactory.getSharedInstance().buildTbApi();
    }

    /**
     * CustomFieldAdapter is registered for CustomField only on this variant. findProject,
     * listSceneFieldConfigs and updateProjectCustomFile go through it. The other
     * CustomField-returning methods here use getProjectApi, which is built without the adapter.
     */
    private LanvazaApi getCustomFieldApi() {
        return CoreApiFactory.getSharedInstance().buildTbApiWithTypeAdapter(CustomField.class, new CustomFieldAdapter());
    }

    /**
     * ProjectActivityDeserializer is registered only on this variant, and listProjectActivities is
     * its only caller here.
     */
    private LanvazaApi getActivityApi() {
        return CoreApiFactory.getSharedInstance().buildTbApiWithTypeAdapter(ProjectActivity.class, new ProjectActivityDeserializer());
    }

    /**
     * starProject and updateProject use this variant instead of getProjectApi. Moving either of
     * them changes which factory configuration handles its request body.
     */
    private LanvazaApi getStarApi() {
        return CoreApiFactory.getSharedInstance().buildTbApiWithSerializedNulls();
    }

    @Override
    public Observable<List<ProjectActivity>> listProjectActivities(String projectId, int page, int pageSize, String sortStarter) {
        // Needs getActivityApi so that ProjectActivity items are read by
        // ProjectActivityDeserializer.
        return getActivityApi().getProjectActivities(projectId, page, pageSize, sortStarter)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable batchUpdateMembers(String projectId, String orgId, List<String> externalMemberIds, List<String> notifyMembers) {
        // Empty lists are sent as null
        final List<String> emptyIds = externalMemberIds.isEmpty() ? null : externalMemberIds;
        // Both lists must be non-null, because isEmpty() on a null list throws
        // NullPointerException before any request is built.
        final List<String> noneIds = notifyMembers.isEmpty() ? null : notifyMembers;
        return getProjectApi().updateProjectTagIds(projectId, orgId, new UpdateProjectTagRequest(emptyIds, noneIds)).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable restoreProject(String projectId) {
        return getProjectApi().joinProject(projectId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsSorted(String orgId, String directionFilter, int pageSize, OrderType orderType) {
        return getProjectApi()
                .getPublicProjects(orgId, directionFilter, pageSize, orderType)
                .subscribeOn(RxSchedulers.io());
    }

    public Completable removeProjectMember(String projectId, String phoneNumber) {
        // Unlike most methods here, this one passes no RxSchedulers.io(), so the choice of thread
        // is left to the returned stream and the caller.
        return getProjectApi().addMemberByPhone(projectId, new PhoneRequest(phoneNumber));
    }

    @Override
    public Completable removeProject(String organizationId, String projectId) {
        return getProjectApi().removeOrganizationProject(organizationId, projectId);
    }

    @Override
    public Observable<ReportSummary> getReportSummary(String projectId) {
        return getProjectApi().getProjectReportSummary(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<ProjectStatusSetting> updateStatusSetting(String projectId, String[] taskStatuses, List<String> statusHidden) {
        return getProjectApi().updateProjectStatusReminder(projectId, new ProjectReminderRequest(taskStatuses, statusHidden))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<ProjectBoard> getProjectBoard(String projectId) {
        return getProjectApi().getProjectBoard(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> listArchivedProjects(String orgId, String directionFilter, int pageSize, OrderType orderType) {
        return getProjectApi()
                .getUngroupedProjects(orgId, directionFilter, pageSize, orderType)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Maybe<Project> findProject(String projectId) {
        // Goes through getCustomFieldApi so that custom fields inside the returned project are
        // parsed by CustomFieldAdapter.
        return getCustomFieldApi().getProject(projectId)
                .toMaybe().subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<ProjectTagCount>> countProjectTags(String orgId, ProjectTagCountRequest request) {
        return getProjectApi().countProjectTags(orgId, request);
    }

    @Override
    public Completable setProjectFavorite(String taskId, String projectId, boolean _enabled) {
        return getProjectApi().removeProjectFromTeam(taskId, projectId, _enabled)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<Sprint>> listSprints(String projectId) {
        return getProjectApi().getProjectSprints(projectId)
                .subscribeOn(RxSchedulers.io())
                .onErrorResumeNext(ErrorFallbacks.resumeWith(Single.just(Collections.<Sprint>emptyList())));
    }

    @Override
    public Observable<List<Task>> listProjectTasks(String projectId, int pageSize, int page, String placementCardSizeNum,
                                                   String orderBy) {
        return getProjectApi().getProjectInProgressTasks(projectId, pageSize, page, placementCardSizeNum, orderBy)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<Task>> listTasksPage(String projectId, int pageSize, int page) {
        return getProjectApi().getProjectUnassignedTasks(projectId, pageSize, page)
                .subscribeOn(RxSchedulers.io());
    }

    public Completable addProjectMember(String projectId, String userId) {
        return getProjectApi().addProjectToTeam(projectId, userId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable updateProject(String projectId, String teamId) {
        return getProjectApi().addProjectToTeam(teamId, projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable removeProjectTag(String projectId, String groupId) {
        return getProjectApi().addProjectToGroup(projectId, groupId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<StarResponse> starProject(String userId, String _projectId, String taskStartCountNum) {
        // Tagged with the projectTag subject type and sent with four values. setProjectNotify, by
        // contrast, uses the project subject type and three values.
        return getStarApi().starItem(new StarRequest(
                userId, StarResponse.StarSubjectType.projectTag.toString(), _projectId, taskStartCountNum));
    }

    @Override
    public Observable<List<ProjectSceneFieldConfig>> listSceneFieldConfigs(String projectId, String visualTaskIllustId, boolean canHideField,
                                                                           boolean syncRecentView, boolean needLoadingStart) {
        // Goes through getCustomFieldApi, so any CustomField values in the configs are read by
        // CustomFieldAdapter.
        return getCustomFieldApi().getProjectSceneFieldConfigs(
                projectId, visualTaskIllustId, canHideField, syncRecentView, needLoadingStart)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable deleteProject(String projectId) {
        return getProjectApi().subscribeProjects(new SubscribeRequest(projectId))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable setCustomFieldValue(String pageId, String id, ValueBody body) {
        return getProjectApi().updateProjectCustomField(pageId, id, body)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable updateProjectField(String projectId, String executorId, String sourceItemType) {
        return getProjectApi().updateCustomFieldPosition(projectId, executorId, sourceItemType)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<OrgFeatureResponse> getOrgFeatures(String orgId, String visualTaskIllustId) {
        return getProjectApi().getOrganizationFeatures(orgId, visualTaskIllustId);
    }

    @Override
    public Completable archiveProject(String projectId) {
        return getProjectApi().suspendProject(projectId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable addProjectTags(String _projectId, List<String> _spaceIds) {
        return getProjectApi().addMembersToProject(_projectId, new InviteExistedMemberToProjectRequest(_spaceIds));
    }

    @Override
    public Observable<List<Project>> listAllProjects(String _organizationId) {
        return getProjectApi().getProjectTemplateProjects(_organizationId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable removeTagMember(String _projectId, String _entityId) {
        return getProjectApi().deleteProjectCustomField(_projectId, _entityId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable addTagMember(String projectId, String userNumber) {
        return getProjectApi().subscribeProject(projectId, new SubscribeRequest(userNumber))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<ProjectTagMember>> listTagMembers(String _orgId, String visualTaskIllustId, int startTime) {
        return getProjectApi().getProjectExternalMembers(_orgId, visualTaskIllustId, startTime)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<ReportPoints> getReportPoints(String startDate, String endDate, String dueDate, String type) {
        return getProjectApi().getProjectAnalysisReport(startDate, endDate, dueDate, type).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable joinProject(String projectId, String phoneNumber) {
        return getProjectApi().inviteMemberByEmail(projectId, new IncorporateUserByEmailRequest(phoneNumber));
    }

    @Override
    public Completable setProjectPermission(String spaceId, String teamId, boolean visualTaskIllustId) {
        return getProjectApi().removeProjectMember(spaceId, teamId, visualTaskIllustId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<TaskRemind>> listTaskReminders(String taskId) {
        return getProjectApi().getProjectReminders(taskId);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByStatus(String visualTaskIllustId, String orgId, int pageSize, OrderType orderType) {
        return getProjectApi()
                .getJoinedProjects(visualTaskIllustId, orgId, pageSize, orderType)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(String projectId, VerifyTaskGroupRequest taskGroupRequest) {
        return getProjectApi().verifyTaskGroups(projectId, taskGroupRequest);
    }

    @Override
    public Observable<List<CustomField>> listCustomFieldsByType(String projectId, String _organizationId) {
        return getProjectApi().copyProjectInfoFromTemplate(projectId, _organizationId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsFiltered(String spaceId, String targetSpaceId, boolean _isSyncing, String subject, Integer param, OrderType orderType) {
        return getProjectApi()
                .getProjectsByTag(spaceId, targetSpaceId, _isSyncing, subject, param, orderType)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable setProjectOwner(String projectId, String userId) {
        return getProjectApi().reinviteProjectMember(projectId, userId);
    }

    @Override
    public Single<WorkCalendar> getWorkCalendar(String _spaceId) {
        return getProjectApi().getProjectWorkCalendar(_spaceId);
    }

    @Override
    public Observable<List<CustomField>> listCustomFieldsByOrg(String _organizationId) {
        return getProjectApi().getOrganizationProjectCustomFields(_organizationId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable cancelProjectStar(String projectId) {
        return getProjectApi().deleteStar(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<InviteLink> getProjectInviteLink(String taskId, String primaryVisualTheme) {
        return getInviteApi().getInviteLink(taskId, primaryVisualTheme).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<TaskPriorityConfig> getProjectTaskPriority(String _spaceId, String priorityTitles) {
        return getProjectApi().getProjectPriorityGroups(_spaceId, priorityTitles);
    }

    @Override
    public Observable<List<Team>> listProjectTeams(String checklists) {
        return getProjectApi()
                .getTeamsByProject(checklists)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable leaveProject(String projectId) {
        return getProjectApi().deleteProject(projectId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByTag(String orgId, String pageSize, int sync, OrderType orderType) {
        return getProjectApi()
                .getStarredProjects(orgId, pageSize, sync, orderType)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<Task>> listTasksByRange(String projectId, int pageNumber, int pageSize) {
        return getProjectApi().getProjectNotStartedTasks(projectId, pageNumber, pageSize)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<InviteInfo> getInviteInfo(String checklists) {
        return getInviteApi().getInviteInfo(checklists).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<Project> getProjectByName(String projectId, String projectName) {
        // Sends projectName as the sign and fixes the source to "invitelink". getProject builds
        // the same request without a source, so the two calls differ only in that field.
        final JoinProjectRequest request = new JoinProjectRequest();
        request.setSign(projectName);
        request.setSource("invitelink");
        return getProjectApi().joinProjectByCode(projectId, request)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<Activity> createProjectActivity(String checklists, String orgPrimaryColor, String projectName,
                                                      String orgName, List<String> templateType, boolean projectId) {
        return getProjectApi().createProjectStatus(checklists, new ProjectStatusRequest(orgPrimaryColor, projectName, orgName, templateType, projectId))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable updateProjectVisibility(String projectId, boolean status) {
        return getProjectApi().setProjectArchived(projectId, new ArchiveRequest(status))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<ProjectTag>> listProjectTags(String page, String visualTaskIllustId) {
        return getProjectApi().getProjectTagsOfProject(page, visualTaskIllustId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<KanbanConfig>> listKanbanConfigs(String taskId) {
        return getProjectApi().getKanbanConfigs(taskId);
    }

    @Override
    public Completable addProjectTeam(String _spaceId, String _entityType) {
        return getProjectApi().updateProjectSortMethod(_spaceId, new UpdateSortMethodRequest(_entityType)).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<CustomField>> listTemplateFields(String checklists) {
        return getProjectApi().getProjectCustomFields(checklists)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<Project>> listProjectsByTeam(String orgId, String activityData, String visualTaskIllustId, int sync) {
        return getProjectApi()
                .getRecommendedProjects(orgId, activityData, visualTaskIllustId, sync)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<String> getProjectExportUrl(String teamMemberId, String projectId, String taskId) {
        // This call bypasses CoreApiFactory and is made with plain OkHttp, then parsed with a
        // fresh Gson into QRCodeResponse. Only its origin field is emitted.
        return Observable.<QRCodeResponse>create(e -> {
            final HttpUrl url = new HttpUrl.Builder()
                    .scheme(teamMemberId)
                    .host(projectId)
                    .addPathSegment("codes")
                    .addPathSegment(taskId)
                    .build();
            // A default OkHttpClient is built on each subscription. It is separate from the
            // clients behind CoreApiFactory, so none of their configuration applies to this
            // request.
            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request request = new Request.Builder().url(url).build();

            try {
                // execute() blocks until the response arrives. The subscribeOn(RxSchedulers.io())
                // below keeps this work off the subscribing thread.
                final String s = client.newCall(request).execute().body().string();
                // Only IOException is caught below. A parse error thrown by Gson is a runtime
                // exception that Observable.create passes to onError, without the log line.
                e.onNext(new Gson().fromJson(s, QRCodeResponse.class));
                e.onComplete();
            } catch (IOException e1) {
                // The IOException is logged under the fixed tag "ContentValues" and then
                // forwarded, so the subscriber still receives the failure.
                LogUtils.error("ContentValues", e1, e1);
                e.onError(e1);
            }
        }).subscribeOn(RxSchedulers.io()).map(qrCodeResponse -> qrCodeResponse == null ? null : qrCodeResponse.getOrigin());
    }

    @Override
    public Completable pinProject(String projectId) {
        return getProjectApi()
                .unsuspendProject(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<TaskBoardGroup>> listTaskBoardGroups(String projectId, String unitPerKg) {
        // Three requests go to the same endpoint, keyed "executor", "priority" and "stage". Only
        // the executor request passes false for the last argument; the other two pass true.
        return Single.zip(getProjectApi().getProjectTaskGroups(projectId, "executor", unitPerKg, false),
                getProjectApi().getProjectTaskGroups(projectId, "priority", unitPerKg, true),
                getProjectApi().getProjectTaskGroups(projectId, "stage", unitPerKg, true),
                (progressGroupResponse, priorityGroupResponse, stageGroupResponse) -> {
                    // A new list is built per result with a fixed order: executor, priority,
                    // stage. Callers that read it by index depend on this order. Each entry
                    // carries the same key that was used in its request.
                    List<TaskBoardGroup> list = new ArrayList<>();
                    // The first response belongs to the "executor" request, whatever its parameter
                    // name suggests.
                    list.add(new TaskBoardGroup("executor", progressGroupResponse.result));
                    list.add(new TaskBoardGroup("priority", priorityGroupResponse.result));
                    list.add(new TaskBoardGroup("stage", stageGroupResponse.result));
                    return list;
                });
    }

    @Override
    public Completable unpinProject(String projectId) {
        return getProjectApi().quitProject(projectId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<Task>> listTasksFiltered(String projectId, int pageNumber, int pageSize,
                                                    String orderBy, String listSinceDate, boolean needShowTaskTag) {
        return getProjectApi()
            .getProjectAccomplishedTasks(projectId, pageNumber, pageSize, orderBy, listSinceDate, needShowTaskTag)
            .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<Project> createProject(String name, String visibility, String organizationId, String category,
                                             List<String> projectTagIds) {
        // The request is filled only from the arguments. Nothing is defaulted or checked here, so
        // a null argument is passed through unchanged.
        final AddProjectRequest addProjectRequest = new AddProjectRequest();
        addProjectRequest.setName(name);
        addProjectRequest.setCategory(category);
        addProjectRequest.set_organizationId(organizationId);
        addProjectRequest.setVisibility(visibility);
        addProjectRequest.setProjectTagIds(projectTagIds);
        return getProjectApi()
            .createProject(addProjectRequest)
            .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<PermissionBinding>> listPermissionBindings(List<String> filterIds, String primaryVisualTheme) {
        return getProjectApi().getPermissionBindings(filterIds, primaryVisualTheme).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<InviteLinkPersonal> getPersonalInviteLink(String taskId) {
        return getProjectApi().getProjectInviteLink(taskId);
    }

    @Override
    public Observable<Project> updateProject(String projectId, ProjectEditRequest _request) {
        // Uses getStarApi (built with buildTbApiWithSerializedNulls) rather than getProjectApi.
        // Switching it changes how the null fields of ProjectEditRequest are sent.
        return getStarApi().editProject(projectId, _request)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<CustomField>> listStageFields(String sprintId) {
        return getProjectApi().getProjectTemplateInfo(sprintId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<Project> updateProjectCustomFile(String projectId, String stageId, FileValueBody fileBody) {
        // Goes through getCustomFieldApi so that the returned Project's custom fields are parsed
        // by CustomFieldAdapter.
        return getCustomFieldApi().updateProjectCustomFieldFile(projectId, stageId, fileBody)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<ProjectStatusSetting> getStatusSetting(String taskId) {
        return getProjectApi().getProjectStatusSetting(taskId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<CustomField>> listSceneFields(String sceneId) {
        return getProjectApi().getProjectCustomFieldLinks(sceneId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<Group>> listProjectGroups(String stageId) {
        return getProjectApi().getProjectGroups(stageId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<TaskFlow>> listTaskFlows(String projectId, boolean _display) {
        // Like listSprints, this attaches a fallback value through ErrorFallbacks.resumeWith, here
        // an empty PagedResponse. An empty page may therefore stand for a failed request.
        return getProjectApi().getProjectTaskflows(projectId, _display)
                .subscribeOn(RxSchedulers.io())
                .onErrorResumeNext(ErrorFallbacks.resumeWith(Single.just(new PagedResponse<TaskFlow>())));
    }

    @Override
    public Completable setTaskFlowEnabled(String projectId, String groupId, boolean enabled) {
        return getProjectApi().removeProjectFromGroup(projectId, groupId, enabled)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByMember(String traceId, String visualTaskIllustId, int pageSize) {
        return getProjectApi()
                .getHistoryProjects(traceId, visualTaskIllustId, pageSize)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable addProjectGroup(String _projectId, String _entityId) {
        return getProjectApi().addProjectCustomField(_projectId, _entityId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable patchProject(String projectId, okhttp3.RequestBody body) {
        return getProjectApi().patchProject(projectId, body)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable deleteProjectGroup(String projectId, String groupId) {
        // The project leaves the group; its members stay in the project.
        return getProjectApi().removeProjectFromGroup(groupId, projectId, false)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable setProjectRole(String projectId, String roleId) {
        return getProjectApi().setProjectRole(projectId, new ChangeRoleRequest(roleId))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<ProjectPushStatusResponse> getPushStatus(String checklists, boolean enabled) {
        // The enabled flag becomes the push status sent to the server, and the server's
        // ProjectPushStatusResponse is emitted as the result.
        final ProjectPushStatusRequest request = new ProjectPushStatusRequest();
        request.setPushStatus(enabled);
        return getProjectApi().updateProjectPushStatus(checklists, request)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable setCustomFieldIds(String projectId, CustomFieldIds customFieldIds) {
        return getProjectApi().updateProjectBoardCustomFields(projectId, customFieldIds)
            .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<Project> getProject(String projectId, String projectName) {
        // Same as getProjectByName, except that no source is set on the request.
        final JoinProjectRequest request = new JoinProjectRequest();
        request.setSign(projectName);
        return getProjectApi().joinProjectByCode(projectId, request)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<CommonGroupEntity>> listCommonGroups(String orgId, String projectId, String params) {
        return getProjectApi().searchCommonGroups(orgId, projectId, params)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<CustomField>> listLayoutFields(String taskId) {
        return getProjectApi().getProjectCustomFieldLinksBound(taskId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<ProjectAccessResponse> getProjectAccess(String projectId) {
        return getProjectApi().getProjectAccess(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<ReportResponse> getReport(String page) {
        return getProjectApi().getSubscriberReport(page)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<Activity>> listProjectActivityFeed(String checklists, int page, int type) {
        return getProjectApi()
                .getProjectStatuses(checklists, page, type)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable setProjectNotify(String _spaceId, String activityData, boolean name) {
        // When true, a project-type star is created through getProjectApi. Unlike starProject,
        // this does not use getStarApi and sends three values instead of four.
        if (name) {
            return getProjectApi().starItem(
                    new StarRequest(_spaceId, StarResponse.StarSubjectType.project.toString(), activityData))
                    .subscribeOn(RxSchedulers.io()).ignoreElement();
        }
        // When false, the project-type star is removed by activityData, with null passed for the
        // third argument; _spaceId is not used on this branch.
        return getProjectApi().removeStar(StarResponse.StarSubjectType.project.toString(),
                activityData, null).subscribeOn(RxSchedulers.io());
    }
}
