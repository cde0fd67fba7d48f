/*
 * Implements ProjectRepo2 over the network by turning each call into one REST request through
 * CoreApi or InviteApi. Both are fetched from CoreApiFactory at call time, and the class has no
 * fields, so no state is shared between calls. Most methods wrap their arguments in a request
 * body, call one API method and attach subscribeOn(Schedulers.io()), so the request runs on the io
 * scheduler once someone subscribes. A few leave the scheduler to the returned stream or the
 * caller. Calls whose responses hold CustomField or ProjectActivity values go through CoreApi
 * variants built with CustomFieldTypeAdapter or ProjectActivityDeserializer. getProjectQRCode
 * bypasses CoreApi with its own OkHttp request, and getTaskBoardGroups merges three requests into
 * one list.
 */
package com.lanvaza.repoimpl.network;

import com.google.gson.Gson;
import com.lanvaza.app.ErrorCodeAgent;
import rxutils.ErrorFallbacks;
import com.lanvaza.client.api.CoreApi;
import api.InviteApi;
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
import com.lanvaza.repo.ProjectRepo2;
import com.lanvaza.repoimpl.deserializer.CustomFieldTypeAdapter;
import com.lanvaza.repoimpl.deserializer.ProjectActivityDeserializer;
import com.lanvaza.utils.Logger;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Every method builds its request from its arguments alone, so one instance can be shared by any
 * number of callers.
 */
public class ProjectRepoNetWorkImpl implements ProjectRepo2 {
    /**
     * Returns the factory's createInviteApi result; getInviteLink and getInviteInfo are its only
     * users.
     */
    private InviteApi getInviteApi() {
        return CoreApiFactory.getInstance().createInviteApi();
    }

    /**
     * Plain CoreApi used by most methods; nothing is kept in this class, so each call asks the
     * factory again.
     */
    private CoreApi getCoreApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    /**
     * CoreApi built with a new CustomFieldTypeAdapter for CustomField, used by getProjectById,
     * getSceneFieldConfigs and uploadProjectCover so custom field values in those responses are
     * read by that adapter.
     */
    private CoreApi getCustomFieldApi() {
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(CustomField.class, new CustomFieldTypeAdapter());
    }

    /**
     * CoreApi built with ProjectActivityDeserializer for ProjectActivity; getProjectActivities is
     * its only user.
     */
    private CoreApi getProjectActivityApi() {
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(ProjectActivity.class, new ProjectActivityDeserializer());
    }

    /**
     * Returns the same plain CoreApi as getCoreApi; starProjectTag and editProject call through
     * it.
     */
    private CoreApi getStarApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Observable<List<ProjectActivity>> getProjectActivities(String projectId, int pageOffset, int page,
                                                                  String excludeOrganization) {
        // Each ProjectActivity is decoded by ProjectActivityDeserializer; pageOffset, page and
        // excludeOrganization reach the server unchanged, and no request is sent until the
        // Observable is subscribed.
        return getProjectActivityApi().getProjectActivities(projectId, pageOffset, page, excludeOrganization).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<ReportSummary> getReportSummary(String projectId) {
        return getCoreApi().getReportSummary(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> getUserPagedProjects(String userId, String order, int limit, OrderType condition) {
        // No paging state is held here; the caller passes order, limit and condition again for
        // each page it wants.
        return getCoreApi().getUserPagedProjects(userId, order, limit, condition).subscribeOn(Schedulers.io());
    }

    /**
     * Both lists must be non-null because isEmpty is called on each; an empty list is sent as null
     * instead, e.g. addIds ["a"] and removeIds [] give a request of (["a"], null).
     */
    @Override
    public Completable updateProjectTags(String projectId, String taskId, List<String> addIds, List<String> removeIds) {
        return getCoreApi().updateProjectTags(projectId, taskId,
                new UpdateProjectTagRequest(addIds.isEmpty() ? null : addIds, removeIds.isEmpty() ? null : removeIds))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<ProjectBoard> getProjectBoard(String projectId) {
        return getCoreApi().getProjectBoard(projectId).subscribeOn(Schedulers.io());
    }

    /**
     * No subscribeOn is added, so the scheduler is whatever the returned Completable or the caller
     * sets; the same holds for the other methods below that lack it.
     */
    @Override
    public Completable bindProjectPhone(String projectId, String phoneNum) {
        return getCoreApi().bindProjectPhone(projectId, new PhoneRequest(phoneNum));
    }

    @Override
    public Single<List<ProjectTagCount>> getProjectTagCounts(String projectId, ProjectTagCountRequest requestBody) {
        // The request body is passed through as built by the caller; no scheduler is set.
        return getCoreApi().getProjectTagCounts(projectId, requestBody);
    }

    @Override
    public Single<PagedResponse<Project>> getTeamPagedProjects(String teamId, String order, int limit, OrderType condition) {
        return getCoreApi().getTeamPagedProjects(teamId, order, limit, condition).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<List<Task>> getProjectTasks(String projectId, int page, int size) {
        // page and size are forwarded unchanged; getProjectTaskList takes the same arguments but
        // calls a separate CoreApi method.
        return getCoreApi().getProjectTasks(projectId, page, size).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ProjectStatusSetting> updateProjectReminder(String projectId, String[] mailIntervals, List<String> updateFields) {
        // Both arrays go into one ProjectReminderRequest, and the server's updated
        // ProjectStatusSetting is returned, the same type getProjectStatusSetting reads.
        return getCoreApi().updateProjectReminder(projectId, new ProjectReminderRequest(mailIntervals, updateFields))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<List<Task>> getFilteredProjectTasks(String projectId, int page, int size,
                                                                       String catalog, String filter) {
        // catalog and filter are forwarded as given; getTasksByConditions adds a hasBoard flag on
        // top of the same arguments.
        return getCoreApi().getFilteredProjectTasks(projectId, page, size, catalog, filter).subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<Project> getProjectById(String projectId) {
        // Fetched through the custom-field API so the project's CustomField values use
        // CustomFieldTypeAdapter; toMaybe turns success into a one-item Maybe and passes errors
        // on, so this Maybe never completes empty.
        return getCustomFieldApi().getProject(projectId).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable setProjectFlag(String projectId, String userId, boolean isNotCollect) {
        // The boolean goes to the server as given; setProjectMemberFlag and setProjectFlagRemote
        // follow the same pattern with their own arguments.
        return getCoreApi().setProjectFlag(projectId, userId, isNotCollect).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeProjectMember(String projectId, String memberId) {
        return getCoreApi().removeProjectMember(projectId, memberId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateProjectMember(String projectId, String userId, String roleId) {
        return getCoreApi().updateProjectMember(projectId, userId, roleId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Sprint>> getSprints(String projectId) {
        // Errors are handed to ErrorFallbacks.fallbackWith with an empty list as the fallback, so
        // a caller may receive an empty list where a request failed; which errors are absorbed is
        // decided there.
        return getCoreApi().getSprints(projectId)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(ErrorFallbacks.fallbackWith(Single.just(Collections.<Sprint>emptyList())));
    }

    @Override
    public io.reactivex.Observable<List<ProjectSceneFieldConfig>> getSceneFieldConfigs(String projectId,
                                                                                       String objectType,
                                                                                       boolean includeSystemField,
                                                                                       boolean includeFields,
                                                                                       boolean includeHidden) {
        // Goes through the custom-field API so CustomField values inside the configs use
        // CustomFieldTypeAdapter; the three include flags are forwarded unchanged.
        return getCustomFieldApi()
                .getSceneFieldConfigs(projectId, objectType, includeSystemField, includeFields, includeHidden)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable addProjectMember(String projectId, String memberId) {
        return getCoreApi().addProjectMember(projectId, memberId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateCustomFieldValue(String projectId, String fieldId, ValueBody body) {
        return getCoreApi().updateCustomFieldValue(projectId, fieldId, body).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<StarResponse> starProjectTag(String projectId, String subjectId, String tagId) {
        // Builds a projectTag StarRequest from projectId, the subject type string, subjectId and
        // tagId; setStarProject uses the three-argument form without a tag.
        return getStarApi().star(new StarRequest(projectId, StarResponse.StarSubjectType.projectTag.toString(), subjectId, tagId));
    }

    @Override
    public Completable subscribeProject(String projectId) {
        // Here SubscribeRequest carries the project id, while setSubscription passes its
        // subscribed string through the same constructor.
        return getCoreApi().subscribeProject(new SubscribeRequest(projectId)).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<List<Project>> getProjects(String projectId) {
        return getCoreApi().getProjects(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateProjectName(String projectId, String projectName) {
        return getCoreApi().updateProjectName(projectId, projectName).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable recoverProject(String projectId) {
        return getCoreApi().recoverProject(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<ProjectTagMember>> getProjectTagMembers(String projectId, String tagId, int page) {
        return getCoreApi().getProjectTagMembers(projectId, tagId, page)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<ReportPoints> getReportPoints(String projectId, String from, String to, String mode) {
        return getCoreApi().getReportPoints(projectId, from, to, mode).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable inviteMembers(String projectId, List<String> memberIds) {
        // All ids travel in one InviteExistedMemberToProjectRequest, so the server receives them
        // as a single invitation call.
        return getCoreApi().inviteMembers(projectId, new InviteExistedMemberToProjectRequest(memberIds));
    }

    @Override
    public Completable setSubscription(String projectId, String subscribed) {
        // The subscribed value is a string and is forwarded as given inside a SubscribeRequest.
        return getCoreApi().setSubscription(projectId, new SubscribeRequest(subscribed)).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<TaskRemind>> getTaskReminds(String projectId) {
        return getCoreApi().getTaskReminds(projectId);
    }

    @Override
    public Completable inviteUserByEmail(String projectId, String email) {
        // The address is wrapped in an IncorporateUserByEmailRequest and sent without a scheduler.
        return getCoreApi().inviteUserByEmail(projectId, new IncorporateUserByEmailRequest(email));
    }

    @Override
    public Completable setProjectMemberFlag(String projectId, String flagType, boolean collected) {
        return getCoreApi().setProjectMemberFlag(projectId, flagType, collected).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> getOrganizationPagedProjects(String organizationId, String order, int limit, OrderType condition) {
        return getCoreApi().getOrganizationPagedProjects(organizationId, order, limit, condition).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<List<CustomField>> getCustomFields(String projectId, String taskId) {
        return getCoreApi().getCustomFields(projectId, taskId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> getFilteredPagedProjects(String userId, String order, boolean isArchived,
                                                                   String filter, Integer page, OrderType condition) {
        // page is a boxed Integer and is forwarded unchanged, including null; isArchived selects
        // between archived and active listings on the server side.
        return getCoreApi().getFilteredPagedProjects(userId, order, isArchived, filter, page, condition).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(String projectId, VerifyTaskGroupRequest body) {
        // The verification body comes from the caller, and the paged TaskGroupInfo result is
        // returned as the server sends it.
        return getCoreApi().verifyTaskGroups(projectId, body);
    }

    @Override
    public Single<WorkCalendar> getWorkCalendar(String projectId) {
        return getCoreApi().getWorkCalendar(projectId);
    }

    @Override
    public io.reactivex.Observable<List<CustomField>> getProjectCustomFields(String projectId) {
        return getCoreApi().getProjectCustomFields(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable deleteProject(String lanvazaProjectId) {
        // The id is sent as is; recoverProject and restoreProjectBackup are separate server calls
        // with the same single argument.
        return getCoreApi().deleteProject(lanvazaProjectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateProjectSetting(String projectId, String setting) {
        return getCoreApi().updateProjectSetting(projectId, setting);
    }

    @Override
    public io.reactivex.Observable<List<Task>> getProjectTaskList(String projectId, int page, int size) {
        return getCoreApi().getProjectTaskList(projectId, page, size).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<InviteLink> getInviteLink(String projectId, String sign) {
        // Uses InviteApi, not CoreApi; the sign is forwarded alongside the project id.
        return getInviteApi().getInviteLink(projectId, sign).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<TaskPriorityConfig> getTaskPriorityConfig(String projectId, String language) {
        return getCoreApi().getTaskPriorityConfig(projectId, language);
    }

    @Override
    public io.reactivex.Observable<List<Team>> getProjectTeams(String projectId) {
        return getCoreApi().getProjectTeams(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeProjectLinks(String projectId) {
        return getCoreApi().removeProjectLinks(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<Project>> getPagedProjectsOrdered(String organizationId, String order, int limit, OrderType condition) {
        return getCoreApi().getPagedProjectsOrdered(organizationId, order, limit, condition).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<InviteInfo> getInviteInfo(String inviteCode) {
        return getInviteApi().getInviteInfo(inviteCode).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<KanbanConfig>> getKanbanConfigs(String projectId) {
        return getCoreApi().getKanbanConfigs(projectId);
    }

    @Override
    public io.reactivex.Observable<Project> joinProjectByInviteLink(String projectId, String sign) {
        // Same endpoint as joinProjectBySign; the only difference is the source field, fixed to
        // "invitelink" here and left unset there.
        JoinProjectRequest joinProjectRequest = new JoinProjectRequest();
        joinProjectRequest.setSign(sign);
        joinProjectRequest.setSource("invitelink");
        return getCoreApi().joinProject(projectId, joinProjectRequest).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Project>> getFilteredProjects(String userId, String visibility, String filter, int page) {
        return getCoreApi().getFilteredProjects(userId, visibility, filter, page).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<Activity> updateProjectStatus(String projectId, String phase, String status,
                                                                 String privilege, List<String> adminIds,
                                                                 boolean hasPassedProjectGoal) {
        // All status fields travel in one ProjectStatusRequest, and the server's answer is a
        // single Activity.
        return getCoreApi().updateProjectStatus(projectId,
                new ProjectStatusRequest(phase, status, privilege, adminIds, hasPassedProjectGoal))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable archiveProject(String projectId, boolean isArchived) {
        // The flag is sent as given, so passing false through the same request undoes an archive.
        return getCoreApi().archiveProject(projectId, new ArchiveRequest(isArchived)).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<List<CustomField>> getCustomFieldList(String organizationId) {
        return getCoreApi().getCustomFieldList(organizationId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable setSortMethod(String projectId, String sort) {
        return getCoreApi().setSortMethod(projectId, new UpdateSortMethodRequest(sort)).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<ProjectTag>> getProjectTags(String projectId, String language) {
        return getCoreApi().getProjectTags(projectId, language).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<List<Task>> getTasksByConditions(String projectId, int page, int size,
                                                                    String catalog, String filter, boolean hasBoard) {
        return getCoreApi().getTasksByConditions(projectId, page, size, catalog, filter, hasBoard).subscribeOn(Schedulers.io());
    }

    /**
     * Builds its own URL from the three arguments, runs a blocking OkHttp call and parses the body
     * with Gson, emitting only the origin string.
     */
    @Override
    public io.reactivex.Observable<String> getProjectQRCode(String token, String sign, String apiServer) {
        // The request runs inside create, so nothing happens until subscription, and the
        // subscribeOn below puts the blocking execute on the io scheduler.
        return io.reactivex.Observable.<QRCodeResponse>create(observableEmitter -> {
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
            urlBuilder.scheme(token);
            urlBuilder.host(sign);
            urlBuilder.addPathSegment("codes");
            urlBuilder.addPathSegment(apiServer);
            HttpUrl url = urlBuilder.build();
            // A fresh client with default settings is built on each call, so it gets its own
            // connection pool rather than sharing one.
            OkHttpClient httpClient = new OkHttpClient.Builder().build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            try {
                // execute blocks until the response arrives, and the whole body is read into a
                // string before parsing.
                String body = httpClient.newCall(request).execute().body().string();
                Gson gson = new Gson();
                QRCodeResponse entry = gson.fromJson(body, QRCodeResponse.class);
                // On success exactly one item is emitted, then the stream completes.
                observableEmitter.onNext(entry);
                observableEmitter.onComplete();
            } catch (IOException e) {
                // Only IOException is caught; it is logged and then passed to onError, which ends
                // the stream.
                Logger.error("ContentValues", e, e);
                observableEmitter.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .map(qrCodeResponse -> qrCodeResponse == null ? null : qrCodeResponse.getOrigin());
    }

    @Override
    public Completable unsubscribeProject(String projectId) {
        return getCoreApi().unsubscribeProject(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<TaskBoardGroup>> getTaskBoardGroups(String projectId, String boardId) {
        // zip subscribes to all three requests and emits only when each succeeds; if any fails,
        // the whole Single fails. Executor is requested with the last flag false, priority and
        // stage with true.
        return Single.zip(
                getCoreApi().getTaskBoardGroup(projectId, "executor", boardId, false),
                getCoreApi().getTaskBoardGroup(projectId, "priority", boardId, true),
                getCoreApi().getTaskBoardGroup(projectId, "stage", boardId, true),
                (executors, priorities, stages) -> {
                    // The order is fixed by the zip arguments: index 0 is executor, 1 priority and
                    // 2 stage, each built from its response's result field.
                    List<TaskBoardGroup> groups = new ArrayList<>();

                    TaskBoardGroup executorGroup = new TaskBoardGroup("executor", executors.result);
                    groups.add(executorGroup);

                    TaskBoardGroup priorityGroup = new TaskBoardGroup("priority", priorities.result);
                    groups.add(priorityGroup);

                    TaskBoardGroup stageGroup = new TaskBoardGroup("stage", stages.result);
                    groups.add(stageGroup);

                    return groups;
                }
        );
    }

    @Override
    public Completable clearProjectCache(String projectId) {
        return getCoreApi().clearProjectCache(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<Project> createProject(String projectName, String visibility, String region,
                                                          String template, List<String> tags) {
        // Arguments are mapped onto request fields: template becomes category, region becomes
        // _organizationId and tags become projectTagIds.
        AddProjectRequest addProjectRequest = new AddProjectRequest();
        addProjectRequest.setName(projectName);
        addProjectRequest.setCategory(template);
        addProjectRequest.set_organizationId(region);
        addProjectRequest.setVisibility(visibility);
        addProjectRequest.setProjectTagIds(tags);
        return getCoreApi().createProject(addProjectRequest).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Project> uploadProjectCover(String projectId, String etag, FileValueBody body) {
        // The etag is sent with the file body, and the returned Project is parsed through the
        // custom-field API like getProjectById.
        return getCustomFieldApi().uploadProjectCover(projectId, etag, body).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<PermissionBinding>> getPermissionBindings(List<String> permissionIds, String resourceId) {
        // The permission id list and resource id are forwarded unchanged in one request.
        return getCoreApi().getPermissionBindings(permissionIds, resourceId).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<List<CustomField>> getProjectCustomFieldConfigs(String organizationId) {
        return getCoreApi().getProjectCustomFieldConfigs(organizationId).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<Project> editProject(String projectId, ProjectEditRequest request) {
        // getStarApi returns the plain CoreApi, so this is an ordinary CoreApi call.
        return getStarApi().editProject(projectId, request).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<InviteLinkPersonal> getInviteLinkPersonal(String projectId) {
        return getCoreApi().getInviteLinkPersonal(projectId);
    }

    @Override
    public Single<PagedResponse<Project>> getPagedProjectsByGroup(String userId, String organizationId, int page) {
        return getCoreApi().getPagedProjectsByGroup(userId, organizationId, page).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<List<Group>> getProjectGroups(String projectId) {
        return getCoreApi().getProjectGroups(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable setProjectFlagRemote(String projectId, String memberId, boolean triggerByEveryMsg) {
        return getCoreApi().setProjectFlagRemote(projectId, memberId, triggerByEveryMsg).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<List<CustomField>> getProjectCustomFieldsByKey(String organizationId) {
        return getCoreApi().getProjectCustomFieldsByKey(organizationId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateCustomFieldIds(String projectId, CustomFieldIds customFieldIds) {
        return getCoreApi().updateCustomFieldIds(projectId, customFieldIds).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ProjectStatusSetting> getProjectStatusSetting(String projectId) {
        return getCoreApi().getProjectStatusSetting(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<List<CustomField>> getCustomFieldTypes(String projectId) {
        return getCoreApi().getCustomFieldTypes(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<ProjectAccessResponse> getProjectAccess(String projectId) {
        return getCoreApi().getProjectAccess(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<PagedResponse<TaskFlow>> getTaskFlows(String projectId, boolean needAuth) {
        // On error, ErrorFallbacks.fallbackWith is given a new, empty PagedResponse, so callers
        // should expect an empty page rather than a failure where the fallback applies.
        return getCoreApi().getTaskFlows(projectId, needAuth)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(ErrorFallbacks.fallbackWith(Single.just(new PagedResponse<TaskFlow>())));
    }

    @Override
    public Single<List<CommonGroupEntity>> getCommonGroups(String userId, String organizationId, String type) {
        return getCoreApi().getCommonGroups(userId, organizationId, type).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<ProjectPushStatusResponse> setProjectPushStatus(String projectId, boolean pushStatus) {
        // Only pushStatus is set on the request; no other field of ProjectPushStatusRequest is
        // filled in.
        ProjectPushStatusRequest projectPushStatusRequest = new ProjectPushStatusRequest();
        projectPushStatusRequest.setPushStatus(pushStatus);
        return getCoreApi().setProjectPushStatus(projectId, projectPushStatusRequest).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<List<Activity>> getProjectLogs(String projectId, int page, int size) {
        return getCoreApi().getProjectLogs(projectId, page, size).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateProjectWithString(String projectId, String json) {
        // The caller supplies the whole update as a JSON string; nothing is built or checked here.
        return getCoreApi().updateProjectWithString(projectId, json).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<Project> joinProjectBySign(String projectId, String sign) {
        JoinProjectRequest joinProjectRequest = new JoinProjectRequest();
        joinProjectRequest.setSign(sign);
        // Unlike joinProjectByInviteLink, no source is set, so only the sign is sent.
        return getCoreApi().joinProject(projectId, joinProjectRequest).subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<ReportResponse> getProjectReport(String projectId) {
        return getCoreApi().getProjectReport(projectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable setStarProject(String ownerId, String projectId, boolean favorite) {
        // favorite true stars with a three-field StarRequest of ownerId, the project subject type
        // and projectId, and ignoreElement drops the StarResponse.
        if (favorite) {
            return getCoreApi().star(new StarRequest(ownerId, StarResponse.StarSubjectType.project.toString(),
                    projectId))
                    .subscribeOn(Schedulers.io()).ignoreElement();
        } else {
            // favorite false calls unstar with the project subject type, projectId and null, and
            // that call already yields a Completable; ownerId is used only when starring.
            return getCoreApi().unstar(StarResponse.StarSubjectType.project.toString(),
                    projectId, null)
                    .subscribeOn(Schedulers.io());
        }
    }

    @Override
    public Completable restoreProjectBackup(String projectId) {
        return getCoreApi().restoreProjectBackup(projectId).subscribeOn(Schedulers.io());
    }
}
