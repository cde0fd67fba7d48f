/*
 * Implements ProjectService as a thin adapter over the remote REST client. Most public methods
 * build a request object where one is needed, call one method on a LanvazaApi or InviteApi
 * obtained from CoreApiFactory's shared instance, and return that method's RxJava stream. Most of
 * them add subscribeOn(RxSchedulers.io()) so the network work starts off the caller's thread; the
 * rest return the stream unchanged. The class has no fields, so it keeps no state between calls
 * and its methods can be called in any order. Only a few methods add logic of their own:
 * empty-list conversion, fallback values on error, a three-way zip of task groups, a hand-built
 * HTTP fetch of a code resource, and a star toggle.
 */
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

/**
 * There are no fields: the private getters below are called on every request instead of keeping a
 * client in a field, so each method asks the factory's shared instance again.
 */
public class ProjectServiceImpl implements ProjectService {

    /**
     * Invite client, used only by getProjectInviteLink and getInviteInfo.
     */
    private InviteApi getInviteApi() {
        return CoreApiFactory.getSharedInstance().createInviteApi();
    }

    /**
     * Plain client, used by most methods in this class, including several that return CustomField
     * lists.
     */
    private LanvazaApi getProjectApi() {
        return CoreApiFactory.getSharedInstance().buildTbApi();
    }

    /**
     * Client whose Gson has CustomFieldAdapter registered for CustomField, so any CustomField in a
     * response is read through that adapter. Only findProject, listSceneFieldConfigs and
     * updateProjectCustomFile use it.
     */
    private LanvazaApi getCustomFieldApi() {
        return CoreApiFactory.getSharedInstance().buildTbApiWithTypeAdapter(CustomField.class, new CustomFieldAdapter());
    }

    /**
     * Client with ProjectActivityDeserializer registered for ProjectActivity. Only
     * listProjectActivities uses it.
     */
    private LanvazaApi getActivityApi() {
        return CoreApiFactory.getSharedInstance().buildTbApiWithTypeAdapter(ProjectActivity.class, new ProjectActivityDeserializer());
    }

    /**
     * Client built with serialized nulls. Only starProject and the ProjectEditRequest overload of
     * updateProject use it.
     */
    private LanvazaApi getStarApi() {
        return CoreApiFactory.getSharedInstance().buildTbApiWithSerializedNulls();
    }

    @Override
    public Observable<List<ProjectActivity>> listProjectActivities(String projectId, int page, int pageSize, String lang) {
        // page, pageSize and lang are forwarded unchanged. Each ProjectActivity in the reply is
        // parsed through the deserializer registered by getActivityApi.
        return getActivityApi().getProjectActivities(projectId, page, pageSize, lang)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable batchUpdateMembers(String organizationId, String projectId, List<String> addProjectTagIds, List<String> delProjectTagIds) {
        // Empty lists are sent as null
        final List<String> addIds = addProjectTagIds.isEmpty() ? null : addProjectTagIds;
        // Both lists must be non-null, because isEmpty is called on each of them and a null list
        // throws before any request is made.
        final List<String> delIds = delProjectTagIds.isEmpty() ? null : delProjectTagIds;
        // Example: add [t1] with del [] becomes UpdateProjectTagRequest([t1], null), so only the
        // add side is sent.
        return getProjectApi().updateProjectTagIds(organizationId, projectId, new UpdateProjectTagRequest(addIds, delIds)).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable restoreProject(String projectId) {
        // Sends only the project id to joinProject. No request body is built here.
        return getProjectApi().joinProject(projectId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsSorted(String orgId, String pageToken, int pageSize, OrderType orderType) {
        // pageToken, pageSize and orderType pass straight to getPublicProjects. The token for the
        // next page comes back inside the returned PagedResponse.
        return getProjectApi()
                .getPublicProjects(orgId, pageToken, pageSize, orderType)
                .subscribeOn(RxSchedulers.io());
    }

    public Completable removeProjectMember(String projectId, String phoneNumber) {
        return getProjectApi().addMemberByPhone(projectId, new PhoneRequest(phoneNumber));
    }

    @Override
    public Completable removeProject(String organizationId, String projectId) {
        // Returned without subscribeOn.
        return getProjectApi().removeOrganizationProject(organizationId, projectId);
    }

    @Override
    public Observable<ReportSummary> getReportSummary(String projectId) {
        return getProjectApi().getProjectReportSummary(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<ProjectStatusSetting> updateStatusSetting(String projectId, String[] taskStatuses, List<String> statusHidden) {
        // taskStatuses and statusHidden are packed into one ProjectReminderRequest. The setting
        // returned by the server is emitted.
        return getProjectApi().updateProjectStatusReminder(projectId, new ProjectReminderRequest(taskStatuses, statusHidden))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<ProjectBoard> getProjectBoard(String organizationId) {
        return getProjectApi().getProjectBoard(organizationId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> listArchivedProjects(String orgId, String pageToken, int pageSize, OrderType orderType) {
        // Calls getUngroupedProjects with the same paging and ordering arguments as the other
        // project list methods.
        return getProjectApi()
                .getUngroupedProjects(orgId, pageToken, pageSize, orderType)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Maybe<Project> findProject(String projectId) {
        // Single.toMaybe emits the project on success or the error on failure. It never completes
        // empty, so callers never receive an empty result from this Maybe.
        return getCustomFieldApi().getProject(projectId)
                .toMaybe().subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<ProjectTagCount>> countProjectTags(String orgId, ProjectTagCountRequest request) {
        // Returned without subscribeOn. The request object is passed through as given.
        return getProjectApi().countProjectTags(orgId, request);
    }

    @Override
    public Completable setProjectFavorite(String teamId, String projectId, boolean removeMember) {
        // teamId goes first, and the removeMember flag is forwarded to removeProjectFromTeam
        // unchanged.
        return getProjectApi().removeProjectFromTeam(teamId, projectId, removeMember)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<Sprint>> listSprints(String projectId) {
        // On any error the stream goes through ErrorFallbacks.resumeWith, with a Single of
        // Collections.emptyList as the fallback. That list is immutable, so callers must not add
        // to it.
        return getProjectApi().getProjectSprints(projectId)
                .subscribeOn(RxSchedulers.io())
                .onErrorResumeNext(ErrorFallbacks.resumeWith(Single.just(Collections.<Sprint>emptyList())));
    }

    @Override
    public Observable<List<Task>> listProjectTasks(String projectId, int page, int count, String queryType,
                                                   String taskType) {
        // queryType and taskType are passed through as given to getProjectInProgressTasks. No
        // defaults are applied here.
        return getProjectApi().getProjectInProgressTasks(projectId, page, count, queryType, taskType)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<Task>> listTasksPage(String projectId, int page, int count) {
        // Forwards page and count to getProjectUnassignedTasks.
        return getProjectApi().getProjectUnassignedTasks(projectId, page, count)
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * Takes teamId first and forwards (teamId, projectId) to addProjectToTeam.
     * updateProject(projectId, teamId) makes the same call but takes its parameters in the
     * opposite order, so check the argument order when moving between the two.
     */
    public Completable addProjectMember(String teamId, String projectId) {
        return getProjectApi().addProjectToTeam(teamId, projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable updateProject(String projectId, String teamId) {
        // Same endpoint as addProjectMember, with the parameters reordered so teamId still reaches
        // addProjectToTeam first.
        return getProjectApi().addProjectToTeam(teamId, projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable removeProjectTag(String groupId, String projectId) {
        // Forwards groupId, then projectId, to addProjectToGroup.
        return getProjectApi().addProjectToGroup(groupId, projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<StarResponse> starProject(String organizationId, String subjectId, String subjectValue) {
        // Uses the serialized-nulls client and the projectTag subject type with a four-argument
        // StarRequest. setProjectNotify, by contrast, stars with the project type and three
        // arguments on the plain client. No subscribeOn is added.
        return getStarApi().starItem(new StarRequest(
                organizationId, StarResponse.StarSubjectType.projectTag.toString(), subjectId, subjectValue));
    }

    @Override
    public Observable<List<ProjectSceneFieldConfig>> listSceneFieldConfigs(String projectId, String objectType, boolean withTaskflowstatus,
                                                                           boolean withPriorityGroups, boolean withCustomfields) {
        // The three boolean flags are forwarded in the same order as the parameters. The results
        // are parsed through the custom-field client.
        return getCustomFieldApi().getProjectSceneFieldConfigs(
                projectId, objectType, withTaskflowstatus, withPriorityGroups, withCustomfields)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable deleteProject(String projectId) {
        // Wraps projectId in a SubscribeRequest and sends it to subscribeProjects.
        return getProjectApi().subscribeProjects(new SubscribeRequest(projectId))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable setCustomFieldValue(String projectId, String customFieldId, ValueBody body) {
        // body is sent as given. This method adds no check of its own on the value.
        return getProjectApi().updateProjectCustomField(projectId, customFieldId, body)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable updateProjectField(String projectId, String customFieldId, String nextId) {
        // customFieldId and nextId are forwarded to updateCustomFieldPosition in that order.
        return getProjectApi().updateCustomFieldPosition(projectId, customFieldId, nextId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<OrgFeatureResponse> getOrgFeatures(String orgId, String features) {
        // features is one String passed as is. No subscribeOn is added.
        return getProjectApi().getOrganizationFeatures(orgId, features);
    }

    @Override
    public Completable archiveProject(String projectId) {
        // Calls suspendProject for the id. pinProject calls unsuspendProject for the same id.
        return getProjectApi().suspendProject(projectId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable addProjectTags(String _projectId, List<String> userIds) {
        // userIds are wrapped in InviteExistedMemberToProjectRequest and sent to
        // addMembersToProject. No subscribeOn is added.
        return getProjectApi().addMembersToProject(_projectId, new InviteExistedMemberToProjectRequest(userIds));
    }

    @Override
    public Observable<List<Project>> listAllProjects(String _organizationId) {
        // Calls getProjectTemplateProjects for the organization.
        return getProjectApi().getProjectTemplateProjects(_organizationId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable removeTagMember(String _projectId, String customFieldId) {
        // Forwards the project and custom field ids to deleteProjectCustomField.
        return getProjectApi().deleteProjectCustomField(_projectId, customFieldId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable addTagMember(String projectId, String target) {
        // Unlike deleteProject, projectId goes as its own argument and only target is wrapped in
        // the SubscribeRequest.
        return getProjectApi().subscribeProject(projectId, new SubscribeRequest(target))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<ProjectTagMember>> listTagMembers(String projectId, String pageToken, int pageSize) {
        // Paging works as in the project list methods: pass back the token from the previous
        // PagedResponse.
        return getProjectApi().getProjectExternalMembers(projectId, pageToken, pageSize)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<ReportPoints> getReportPoints(String projectId, String startDate, String endDate, String unit) {
        // startDate, endDate and unit are passed as strings. Nothing here parses or validates
        // them.
        return getProjectApi().getProjectAnalysisReport(projectId, startDate, endDate, unit).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable joinProject(String projectId, String email) {
        // email is wrapped in IncorporateUserByEmailRequest and sent to inviteMemberByEmail. No
        // subscribeOn is added.
        return getProjectApi().inviteMemberByEmail(projectId, new IncorporateUserByEmailRequest(email));
    }

    @Override
    public Completable setProjectPermission(String projectId, String memberId, boolean isKeepUserAsProjectFakeRoleMember) {
        // isKeepUserAsProjectFakeRoleMember is forwarded to removeProjectMember unchanged.
        return getProjectApi().removeProjectMember(projectId, memberId, isKeepUserAsProjectFakeRoleMember)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<TaskRemind>> listTaskReminders(String projectId) {
        // Returned without subscribeOn.
        return getProjectApi().getProjectReminders(projectId);
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByStatus(String organizationId, String pageToken, int pageSize, OrderType orderType) {
        // Calls getJoinedProjects with the usual paging and ordering arguments.
        return getProjectApi()
                .getJoinedProjects(organizationId, pageToken, pageSize, orderType)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(String projectId, VerifyTaskGroupRequest taskGroupRequest) {
        // Returned without subscribeOn. The request is passed through as given.
        return getProjectApi().verifyTaskGroups(projectId, taskGroupRequest);
    }

    @Override
    public Observable<List<CustomField>> listCustomFieldsByType(String projectId, String templateId) {
        // Calls copyProjectInfoFromTemplate and emits the CustomField list it returns.
        return getProjectApi().copyProjectInfoFromTemplate(projectId, templateId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsFiltered(String organizationId, String projectTagId, boolean forChild, String pageToken, Integer pageSize, OrderType orderType) {
        // pageSize is an Integer here rather than an int as in the other list methods, so a null
        // page size is forwarded as is.
        return getProjectApi()
                .getProjectsByTag(organizationId, projectTagId, forChild, pageToken, pageSize, orderType)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable setProjectOwner(String projectId, String memberId) {
        // Forwards to reinviteProjectMember. No subscribeOn is added.
        return getProjectApi().reinviteProjectMember(projectId, memberId);
    }

    @Override
    public Single<WorkCalendar> getWorkCalendar(String projectId) {
        // Returned without subscribeOn.
        return getProjectApi().getProjectWorkCalendar(projectId);
    }

    @Override
    public Observable<List<CustomField>> listCustomFieldsByOrg(String _organizationId) {
        // Calls getOrganizationProjectCustomFields on the plain client, not the custom-field
        // client.
        return getProjectApi().getOrganizationProjectCustomFields(_organizationId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable cancelProjectStar(String starId) {
        // Removes a star by its own id. setProjectNotify instead removes one by subject type and
        // subject id.
        return getProjectApi().deleteStar(starId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<InviteLink> getProjectInviteLink(String type, String typeId) {
        // Uses the invite client and passes type and typeId unchanged.
        return getInviteApi().getInviteLink(type, typeId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<TaskPriorityConfig> getProjectTaskPriority(String projectId, String scenariofieldconfigId) {
        // Returned without subscribeOn.
        return getProjectApi().getProjectPriorityGroups(projectId, scenariofieldconfigId);
    }

    @Override
    public Observable<List<Team>> listProjectTeams(String projectId) {
        // Calls getTeamsByProject for the project.
        return getProjectApi()
                .getTeamsByProject(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable leaveProject(String projectId) {
        // Calls deleteProject for the id.
        return getProjectApi().deleteProject(projectId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByTag(String orgId, String pageToken, int pageSize, OrderType orderType) {
        // Calls getStarredProjects with the usual paging and ordering arguments.
        return getProjectApi()
                .getStarredProjects(orgId, pageToken, pageSize, orderType)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<Task>> listTasksByRange(String projectId, int pageNumber, int pageSize) {
        // Calls getProjectNotStartedTasks with pageNumber and pageSize.
        return getProjectApi().getProjectNotStartedTasks(projectId, pageNumber, pageSize)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<InviteInfo> getInviteInfo(String sign) {
        // Passes sign unchanged to the invite client.
        return getInviteApi().getInviteInfo(sign).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<Project> getProjectByName(String signCode, String sign) {
        // Sends the sign and fixes the source to "invitelink". getProject builds
        // the same request without a source, so the two calls differ only in that field.
        final JoinProjectRequest request = new JoinProjectRequest();
        request.setSign(sign);
        request.setSource("invitelink");
        return getProjectApi().joinProjectByCode(signCode, request)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<Activity> createProjectActivity(String projectId, String degree, String content,
                                                      String name, List<String> mentions, boolean isPushGroupChat) {
        // The five values are packed into ProjectStatusRequest in parameter order. The Activity
        // the server creates is emitted.
        return getProjectApi().createProjectStatus(projectId, new ProjectStatusRequest(degree, content, name, mentions, isPushGroupChat))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable updateProjectVisibility(String projectId, boolean isArchived) {
        // The isArchived flag is wrapped in an ArchiveRequest.
        return getProjectApi().setProjectArchived(projectId, new ArchiveRequest(isArchived))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<ProjectTag>> listProjectTags(String organizationId, String projectId) {
        // Calls getProjectTagsOfProject with the organization and project ids.
        return getProjectApi().getProjectTagsOfProject(organizationId, projectId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<KanbanConfig>> listKanbanConfigs(String projectId) {
        // Returned without subscribeOn.
        return getProjectApi().getKanbanConfigs(projectId);
    }

    @Override
    public Completable addProjectTeam(String projectId, String sortMethod) {
        // sortMethod is wrapped in an UpdateSortMethodRequest and sent to updateProjectSortMethod.
        return getProjectApi().updateProjectSortMethod(projectId, new UpdateSortMethodRequest(sortMethod)).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<CustomField>> listTemplateFields(String projectId) {
        // Calls getProjectCustomFields on the plain client.
        return getProjectApi().getProjectCustomFields(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<Project>> listProjectsByTeam(String spaceType, String organizationId, String pageToken, int pageSize) {
        // spaceType is passed first, ahead of the organization and paging arguments.
        return getProjectApi()
                .getRecommendedProjects(spaceType, organizationId, pageToken, pageSize)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<String> getProjectExportUrl(String scheme, String host, String code) {
        // Observable.create runs the blocking HTTP call inside the subscription, and
        // subscribeOn(io) moves that call off the caller's thread. The final map keeps only
        // getOrigin of the parsed response.
        return Observable.<QRCodeResponse>create(e -> {
            final HttpUrl url = new HttpUrl.Builder()
                    .scheme(scheme)
                    .host(host)
                    .addPathSegment("codes")
                    .addPathSegment(code)
                    .build();
            // A new OkHttpClient with default settings is built on every subscription, separate
            // from the factory's clients and their settings.
            final OkHttpClient client = new OkHttpClient.Builder().build();
            final Request request = new Request.Builder().url(url).build();

            try {
                // execute blocks until the response arrives, and the whole body is read into a
                // string before parsing.
                final String s = client.newCall(request).execute().body().string();
                // Gson maps the JSON to QRCodeResponse, and one item is emitted before completion.
                // A parse exception thrown here is not an IOException, so Observable.create passes
                // it to onError.
                e.onNext(new Gson().fromJson(s, QRCodeResponse.class));
                e.onComplete();
            } catch (IOException e1) {
                // A network or read failure is logged and then sent downstream as the stream's
                // error.
                LogUtils.error("ContentValues", e1, e1);
                e.onError(e1);
            }
        }).subscribeOn(RxSchedulers.io()).map(qrCodeResponse -> qrCodeResponse == null ? null : qrCodeResponse.getOrigin());
    }

    @Override
    public Completable pinProject(String projectId) {
        // Calls unsuspendProject for the id.
        return getProjectApi()
                .unsuspendProject(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<TaskBoardGroup>> listTaskBoardGroups(String projectId, String scopeIds) {
        // The three group requests are zipped, so a result arrives only when all three succeed,
        // and an error in any one fails the whole Single. The last argument is false only for
        // executor. No subscribeOn is added to the zip.
        return Single.zip(getProjectApi().getProjectTaskGroups(projectId, "executor", scopeIds, false),
                getProjectApi().getProjectTaskGroups(projectId, "priority", scopeIds, true),
                getProjectApi().getProjectTaskGroups(projectId, "stage", scopeIds, true),
                (progressGroupResponse, priorityGroupResponse, stageGroupResponse) -> {
                    // The list order is fixed: indexes 0, 1 and 2 hold executor, priority and
                    // stage, matching the three sources.
                    List<TaskBoardGroup> list = new ArrayList<>();
                    // progressGroupResponse is the executor response. Each entry takes the result
                    // field of its own response.
                    list.add(new TaskBoardGroup("executor", progressGroupResponse.result));
                    list.add(new TaskBoardGroup("priority", priorityGroupResponse.result));
                    list.add(new TaskBoardGroup("stage", stageGroupResponse.result));
                    return list;
                });
    }

    @Override
    public Completable unpinProject(String projectId) {
        // Calls quitProject for the id.
        return getProjectApi().quitProject(projectId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<Task>> listTasksFiltered(String projectId, int pageNumber, int pageSize,
                                                    String queryType, String taskType, boolean isWeekSearch) {
        // isWeekSearch is forwarded with the query and task type to getProjectAccomplishedTasks.
        return getProjectApi()
            .getProjectAccomplishedTasks(projectId, pageNumber, pageSize, queryType, taskType, isWeekSearch)
            .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<Project> createProject(String name, String visibility, String organizationId, String category,
                                             List<String> projectTagIds) {
        // The request is filled through setters. projectTagIds is set as given, whether it is null
        // or empty.
        final AddProjectRequest addProjectRequest = new AddProjectRequest();
        addProjectRequest.setName(name);
        addProjectRequest.setCategory(category);
        addProjectRequest.set_organizationId(organizationId);
        addProjectRequest.setVisibility(visibility);
        addProjectRequest.setProjectTagIds(projectTagIds);
        // Emits the Project that createProject returns.
        return getProjectApi()
            .createProject(addProjectRequest)
            .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<PermissionBinding>> listPermissionBindings(List<String> projectIds, String organizationId) {
        // The project id list and the organization id are forwarded to getPermissionBindings
        // together.
        return getProjectApi().getPermissionBindings(projectIds, organizationId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<InviteLinkPersonal> getPersonalInviteLink(String projectId) {
        // Gets the personal link from the project client and returns it without subscribeOn.
        // getProjectInviteLink uses the invite client instead.
        return getProjectApi().getProjectInviteLink(projectId);
    }

    @Override
    public Observable<Project> updateProject(String projectId, ProjectEditRequest _request) {
        // Uses the serialized-nulls client, as starProject does. The edited Project is emitted.
        return getStarApi().editProject(projectId, _request)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<CustomField>> listStageFields(String templateId) {
        // Calls getProjectTemplateInfo with only the template id.
        return getProjectApi().getProjectTemplateInfo(templateId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<Project> updateProjectCustomFile(String projectId, String customFieldId, FileValueBody fileBody) {
        // Goes through the custom-field client, so CustomField values in the returned Project are
        // read by CustomFieldAdapter.
        return getCustomFieldApi().updateProjectCustomFieldFile(projectId, customFieldId, fileBody)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<ProjectStatusSetting> getStatusSetting(String projectId) {
        // Calls getProjectStatusSetting for the project.
        return getProjectApi().getProjectStatusSetting(projectId).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<CustomField>> listSceneFields(String projectId) {
        // Calls getProjectCustomFieldLinks. listLayoutFields calls getProjectCustomFieldLinksBound
        // instead.
        return getProjectApi().getProjectCustomFieldLinks(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<Group>> listProjectGroups(String projectId) {
        // Calls getProjectGroups for the project.
        return getProjectApi().getProjectGroups(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<TaskFlow>> listTaskFlows(String projectId, boolean withTaskflowStatus) {
        // On error, the fallback is a Single of a PagedResponse built with the no-argument
        // constructor, so its fields hold whatever that constructor sets.
        return getProjectApi().getProjectTaskflows(projectId, withTaskflowStatus)
                .subscribeOn(RxSchedulers.io())
                .onErrorResumeNext(ErrorFallbacks.resumeWith(Single.just(new PagedResponse<TaskFlow>())));
    }

    @Override
    public Completable setTaskFlowEnabled(String groupId, String projectId, boolean removeMember) {
        // Same endpoint as deleteProjectGroup, but here the caller chooses removeMember.
        return getProjectApi().removeProjectFromGroup(groupId, projectId, removeMember)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> listProjectsByMember(String organizationId, String pageToken, int pageSize) {
        // Calls getHistoryProjects. Unlike most project list methods, it takes no orderType.
        return getProjectApi()
                .getHistoryProjects(organizationId, pageToken, pageSize)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable addProjectGroup(String _projectId, String customFieldId) {
        // Forwards the project and custom field ids to addProjectCustomField.
        return getProjectApi().addProjectCustomField(_projectId, customFieldId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable patchProject(String projectId, okhttp3.RequestBody body) {
        // body is sent as given. Its media type and content are for the caller to build.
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
        // roleId is wrapped in a ChangeRoleRequest and sent to setProjectRole.
        return getProjectApi().setProjectRole(projectId, new ChangeRoleRequest(roleId))
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<ProjectPushStatusResponse> getPushStatus(String projectId, boolean enabled) {
        // The request carries only pushStatus set to enabled. The response from the update is
        // emitted.
        final ProjectPushStatusRequest request = new ProjectPushStatusRequest();
        request.setPushStatus(enabled);
        return getProjectApi().updateProjectPushStatus(projectId, request)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable setCustomFieldIds(String organizationId, CustomFieldIds customFieldIds) {
        // customFieldIds is sent as the body for the organization's project board.
        return getProjectApi().updateProjectBoardCustomFields(organizationId, customFieldIds)
            .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<Project> getProject(String signCode, String sign) {
        final JoinProjectRequest request = new JoinProjectRequest();
        request.setSign(sign);
        // Emits the Project returned by joinProjectByCode.
        return getProjectApi().joinProjectByCode(signCode, request)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Single<List<CommonGroupEntity>> listCommonGroups(String projectId, String name, String subtype) {
        // name and subtype are forwarded unchanged to searchCommonGroups.
        return getProjectApi().searchCommonGroups(projectId, name, subtype)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<CustomField>> listLayoutFields(String projectId) {
        // Calls getProjectCustomFieldLinksBound for the project.
        return getProjectApi().getProjectCustomFieldLinksBound(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<ProjectAccessResponse> getProjectAccess(String projectId) {
        // Calls getProjectAccess for the project.
        return getProjectApi().getProjectAccess(projectId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<ReportResponse> getReport(String organizationId) {
        // Calls getSubscriberReport for the organization.
        return getProjectApi().getSubscriberReport(organizationId)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<List<Activity>> listProjectActivityFeed(String projectId, int page, int count) {
        // Calls getProjectStatuses with page and count.
        return getProjectApi()
                .getProjectStatuses(projectId, page, count)
                .subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable setProjectNotify(String organizationId, String subjectId, boolean enabled) {
        // When enabled is true, the project is starred through starItem with a three-argument
        // StarRequest of the project type. ignoreElement drops the star result so both branches
        // return a Completable.
        if (enabled) {
            return getProjectApi().starItem(
                    new StarRequest(organizationId, StarResponse.StarSubjectType.project.toString(), subjectId))
                    .subscribeOn(RxSchedulers.io()).ignoreElement();
        }
        // When false, the project-type star is removed by subjectId, with null passed for the
        // third argument; organizationId is not used on this branch.
        return getProjectApi().removeStar(StarResponse.StarSubjectType.project.toString(),
                subjectId, null).subscribeOn(RxSchedulers.io());
    }
}
