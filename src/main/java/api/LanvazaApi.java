/*
 * Declares the client side of a REST service as a Retrofit interface. At runtime Retrofit builds
 * the implementation from the annotations: @Path values fill URL segments, @Query and @QueryMap
 * values are appended as encoded query pairs, @Field values form a url-encoded body, and @Body
 * objects go through the configured converter. The RxJava 2 return type sets what the caller gets
 * back. Completable reports only success or failure, Single and Observable deliver one parsed
 * reply, and Result wraps the reply so that failures arrive as values. Paths are relative and
 * resolve against the Retrofit instance's base URL, except where @Url supplies the target. Many
 * resources share call patterns: POST to a sub-path sets archive, like or favorite, and DELETE on
 * that same path undoes it.
 */
package api;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.client.response.PrivilegeResponse;
import com.lanvaza.model.Activities;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Assignability;
import com.lanvaza.model.AssignableDeliverersResponse;
import com.lanvaza.model.Collection;
import com.lanvaza.model.CommonGroup;
import com.lanvaza.model.CommonGroupEntity;
import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Emails;
import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Group;
import com.lanvaza.model.History;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.InviteLinkPersonal;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Member;
import com.lanvaza.model.MemberStatistics;
import com.lanvaza.model.Message;
import com.lanvaza.model.Notice;
import com.lanvaza.model.Num;
import com.lanvaza.model.ObjectLink;
import com.lanvaza.model.OrderType;
import com.lanvaza.model.OrgProjectCount;
import com.lanvaza.model.Organization;
import com.lanvaza.model.OrganizationLatestActivity;
import com.lanvaza.model.PagedProjectTags;
import com.lanvaza.model.PagedTasks;
import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Post;
import com.lanvaza.model.PowerUp;
import com.lanvaza.model.Preference;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.model.ProjectStatusSetting;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.ProjectTagMember;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.RelateFeatureItemData;
import com.lanvaza.model.RelateFeatureMenuData;
import com.lanvaza.model.Relation;
import com.lanvaza.model.RequiredField;
import com.lanvaza.model.Role;
import com.lanvaza.model.Room;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchContent;
import com.lanvaza.model.Stage;
import com.lanvaza.model.StandardIntegration;
import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.TaskFileSkitchs;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.model.Team;
import com.lanvaza.model.TestCase;
import com.lanvaza.model.UniqueIdTask;
import com.lanvaza.model.User;
import com.lanvaza.model.VouchStatus;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkLog;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.model.calendar.AttentionData;
import com.lanvaza.model.calendar.WorkCalendar;
import com.lanvaza.model.customfield.CustomFieldIds;
import com.lanvaza.model.customfield.FileValueBody;
import com.lanvaza.model.customfield.ValueBody;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.progress.ProgressInfo;
import com.lanvaza.model.progress.ProgressInfoCreationForm;
import com.lanvaza.model.report.ReportPoints;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.model.request.AddCalendarAttentionRequest;
import com.lanvaza.model.request.AddProjectRequest;
import com.lanvaza.model.request.AddStageRequest;
import com.lanvaza.model.request.AddTaskFlowStatusRequest;
import com.lanvaza.model.request.AddTaskListRequest;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.request.AddWorkLogRequestData;
import com.lanvaza.model.request.AoneAssignRequest;
import com.lanvaza.model.request.ArchiveRequest;
import com.lanvaza.model.request.ChangeRoleIntRequest;
import com.lanvaza.model.request.ChangeRoleRequest;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.model.request.CollectionData;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.request.CreateEntryCategoryRequest;
import com.lanvaza.model.request.CreateGroupRequest;
import com.lanvaza.model.request.CreateOrganizationRequest;
import com.lanvaza.model.request.DelCalendarAttentionRequest;
import com.lanvaza.model.request.EditCommentRequest;
import com.lanvaza.model.request.EditStageRequest;
import com.lanvaza.model.request.EditTaskFlowStatusRequest;
import com.lanvaza.model.request.EditTaskListRequest;
import com.lanvaza.model.request.EntryDate;
import com.lanvaza.model.request.EntryRequest;
import com.lanvaza.model.request.EventDateRequest;
import com.lanvaza.model.request.EventTitleRequest;
import com.lanvaza.model.request.ForkTaskRequest;
import com.lanvaza.model.request.IncorporateUserByEmailRequest;
import com.lanvaza.model.request.InviteExistedMemberToProjectRequest;
import com.lanvaza.model.request.InvolveFollowerRequest;
import com.lanvaza.model.request.JoinProjectRequest;
import com.lanvaza.model.request.MoveTaskGroupRequest;
import com.lanvaza.model.request.MoveTaskRequest;
import com.lanvaza.model.request.PhoneRequest;
import com.lanvaza.model.request.PinData;
import com.lanvaza.model.request.PostData;
import com.lanvaza.model.request.PostTitleRequest;
import com.lanvaza.model.request.ProjectEditRequest;
import com.lanvaza.model.request.ProjectPushStatusRequest;
import com.lanvaza.model.request.ProjectRelationRequest;
import com.lanvaza.model.request.ProjectReminderRequest;
import com.lanvaza.model.request.ProjectStatusRequest;
import com.lanvaza.model.request.PushDevice;
import com.lanvaza.model.request.RecurrenceRequest;
import com.lanvaza.model.request.ReminderRequest;
import com.lanvaza.model.request.RepeatEventCommentRequest;
import com.lanvaza.model.request.RepeatEventLikeRequest;
import com.lanvaza.model.request.ReplySkitchCommentRequest;
import com.lanvaza.model.request.RoomMuteRequest;
import com.lanvaza.model.request.ShareLinkReq;
import com.lanvaza.model.request.StandardIntegrationRequest;
import com.lanvaza.model.request.StarRequest;
import com.lanvaza.model.request.SubscribeRequest;
import com.lanvaza.model.request.TagPayload;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.request.TaskPosRequest;
import com.lanvaza.model.request.TaskReminderRequest;
import com.lanvaza.model.request.TaskStartDate;
import com.lanvaza.model.request.TbAssignRequest;
import com.lanvaza.model.request.UnPushData;
import com.lanvaza.model.request.UpdateCaseTypeRequest;
import com.lanvaza.model.request.UpdateContentRequest;
import com.lanvaza.model.request.UpdateCustomFieldValueEntityRequest;
import com.lanvaza.model.request.UpdateCustomFieldValueRequest;
import com.lanvaza.model.request.UpdateEventSceneFieldConfigRequest;
import com.lanvaza.model.request.UpdateExecutorRequest;
import com.lanvaza.model.request.UpdateIsDoneRequest;
import com.lanvaza.model.request.UpdateMultipleFieldRequest;
import com.lanvaza.model.request.UpdatePreconditionRequest;
import com.lanvaza.model.request.UpdatePreferenceTipRequest;
import com.lanvaza.model.request.UpdatePriorityRequest;
import com.lanvaza.model.request.UpdateProjectTagRequest;
import com.lanvaza.model.request.UpdateSortMethodRequest;
import com.lanvaza.model.request.UpdateStageRequest;
import com.lanvaza.model.request.UpdateStoryPointRequest;
import com.lanvaza.model.request.UpdateTagRequest;
import com.lanvaza.model.request.UpdateTaskProgressRequest;
import com.lanvaza.model.request.UpdateTaskRatingRequest;
import com.lanvaza.model.request.UpdateTaskSceneFieldConfigRequest;
import com.lanvaza.model.request.UpdateTaskSprintReq;
import com.lanvaza.model.request.UpdateTaskStatusRequest;
import com.lanvaza.model.request.UpdateTitleRequest;
import com.lanvaza.model.request.UpdateWorkCustomFieldValueRequest;
import com.lanvaza.model.request.UpdateWorkLogRequestData;
import com.lanvaza.model.request.UpdateWorkRequest;
import com.lanvaza.model.request.UrgeTaskRequest;
import com.lanvaza.model.request.VisibleRequest;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.model.request.WorkRenameRequest;
import com.lanvaza.model.response.AdvancedCustomFieldValueResponse;
import com.lanvaza.model.response.AdvancedFieldCreateUrlResponse;
import com.lanvaza.model.response.AoneAssignResponse;
import com.lanvaza.model.response.ApplicationResponse;
import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.CustomFieldValueResponse;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.FavoritesResponse;
import com.lanvaza.model.response.GroupListResponse;
import com.lanvaza.model.response.KitAppsResponse;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.ListResponse;
import com.lanvaza.model.response.ListWithPageTokenResponse;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.MemberStatisticsResponse;
import com.lanvaza.model.response.OrgFeatureResponse;
import com.lanvaza.model.response.OrgMemberCountResponse;
import com.lanvaza.model.response.OrganizationListResponse;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.ProgressInfoCreationResponse;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.model.response.ProjectPushStatusResponse;
import com.lanvaza.model.response.ProjectStatisticsResponse;
import com.lanvaza.model.response.ProjectTagCount;
import com.lanvaza.model.response.ProjectTagCountRequest;
import com.lanvaza.model.response.ProjectTagResponse;
import com.lanvaza.model.response.ProjectTemplate2Response;
import com.lanvaza.model.response.ProjectTemplateCategoriesResp;
import com.lanvaza.model.response.RelationResponse;
import com.lanvaza.model.response.RepeatCommentResponse;
import com.lanvaza.model.response.RepeatEventLikeResponse;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.model.response.ShareLinkRes;
import com.lanvaza.model.response.StarResponse;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.response.TaskFlowStatusResponse;
import com.lanvaza.model.response.TaskReminderResponse;
import com.lanvaza.model.response.TbAssignResponse;
import com.lanvaza.model.response.TeamsResponse;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UpdateWorkResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.response.WebOnlineResponse;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskboard.TaskBoard;
import com.lanvaza.model.taskboard.TaskGroupInfo;
import com.lanvaza.model.taskboard.VerifyTaskGroupRequest;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import retrofit2.adapter.rxjava2.Result;

public interface LanvazaApi {

  /**
   * Completable discards any reply body. A non-2xx status reaches the subscriber as an
   * HttpException error, so callers learn only whether the delete succeeded.
   */
  @DELETE("stages/{id}")
  Completable deleteStage(@Path("id") String stageId);

  /**
   * Unlike deleteStage, the DELETE reply here is parsed as a Task. The server's copy of the
   * removed task reaches the subscriber as a single item, followed by completion.
   */
  @DELETE("tasks/{id}")
  Observable<Task> deleteTask(@Path("id") String taskId);

  @GET("users/{id}")
  Observable<User> getUserById(@Path("id") String id);

  /**
   * The literal segment not-in-scenariofieldconfig keeps this GET apart from
   * tasks/{taskId}/customfields, which the three task custom-field update methods use with PUT.
   */
  @GET("tasks/{taskId}/customfields/not-in-scenariofieldconfig")
  Observable<List<CustomField>> getTaskCustomFieldsNotInScenario(@Path("taskId") String taskId);

  /**
   * Test-case field changes each PUT to their own sub-path: precondition, case-type, priority,
   * title, flowstatus-id, executor-id, tagIds and involveMembers. Most reply with the whole
   * updated TestCase, which the caller can swap in for its local copy.
   */
  @PUT("testcases/{id}/precondition")
  Single<TestCase> updateTestCasePrecondition(@Path("id") String testCaseId,
                                              @Body UpdatePreconditionRequest request);

  /**
   * The trailing varargs becomes one repeated _userId pair per element. For example, ids a and b
   * give _userId=a&_userId=b. Passing none sends no _userId at all, and null elements are skipped.
   * The withTags boolean is primitive, so it is always present.
   */
  @GET("events/invisible")
  Single<List<Event>> getInvisibleEvents(@Query("withTags") boolean withTags, @Query("startDate") String startDate,
                                         @Query("endDate") String endDate, @Query("_userId") String... userIds);

  /**
   * Same query layout as getInvisibleEvents, but the varargs expand into repeated _teamId pairs
   * instead of _userId.
   */
  @GET("teams/events")
  Single<List<Event>> getTeamEvents(@Query("withTags") boolean withTags, @Query("startDate") String startDate,
                                    @Query("endDate") String endDate, @Query("_teamId") String... teamIds);

  /**
   * Shares the members/{id}/_roleId endpoint with updateMemberRoleInt. The two requests differ
   * only in the body class handed to the converter, ChangeRoleRequest here and
   * ChangeRoleIntRequest there.
   */
  @PUT("members/{id}/_roleId")
  Observable<Member> updateMemberRole(@Path("id") String id,
                                      @Body ChangeRoleRequest changeRoleRequest);

  @FormUrlEncoded
  @PUT("works/{id}/move")
  Observable<Work> moveWork(@Path("id") String workId, @Field("_parentId") String parentId);

  /**
   * Each of the five query values may be null and is then dropped from the URL, so callers fill
   * only the identifiers that apply. getCustomFieldPopup and getCustomFieldCreateUrl take the same
   * identifying set, minus the search text.
   */
  @GET("customfields/{id}/lookup")
  Single<AdvancedCustomFieldValueResponse> lookupCustomFieldOptions(
      @Path("id") String customFieldId,
      @Query("objectType") String objectType,
      @Query("_objectId") String objectId,
      @Query("_organizationId") String organizationId,
      @Query("_projectId") String projectId,
      @Query("query") String query);

  /**
   * The search text goes out as q. Retrofit percent-encodes it, so spaces and symbols in the
   * user's input do not break the URL.
   */
  @GET("organizations/{organizationId}/projecttags/search")
  Single<ProjectTagResponse> searchProjectTags(@Path("organizationId") String organizationId,
                                               @Query("q") String query);

  /**
   * Posts no body and reports only success. joinProjectByCode instead posts a JoinProjectRequest
   * to projects/joinByCode/{signCode} and returns the joined Project.
   */
  @POST("v2/projects/{id}/join")
  Completable joinProject(@Path("id") String id);

  @GET("tasklists")
  Observable<List<TaskList>> getTaskLists(@Query("_projectId") String projectId);

  /**
   * PUT, POST (createTaskRelation) and DELETE (deleteTaskRelations) share
   * tasks/{taskId}/relations. PUT and POST send a ProjectRelationRequest, DELETE sends a Relation,
   * and all three reply with RelationResponse.
   */
  @PUT("tasks/{taskId}/relations")
  Single<RelationResponse> updateTaskRelations(@Path("taskId") String taskId,
                                               @Body ProjectRelationRequest projectRelationRequest);

  @DELETE("activities/{id}")
  Observable<Activity> deleteActivity(@Path("id") String activityId);

  /**
   * orgId fills the first path slot and projectId the second. getOrganizationProjectStatistics
   * uses the same prefix without the project segment and pages with count and page.
   */
  @GET("organizations/{orgId}/statisticForProjects/{projectId}")
  Observable<ProjectStatistics> getProjectStatistics(
      @Path("orgId") String orgId, @Path("projectId") String projectId);

  /**
   * The Java names differ from the wire names: selectorRule is sent as type, and visitorMemberId
   * as _id. Keep this mapping in mind when matching callers to requests. A null currentProjectId
   * is simply omitted.
   */
  @GET("members/selectors/search")
  Single<UserCollectionData> searchMemberSelectors(@Query("objectType") String objectType,
                                                   @Query("type") String selectorRule,
                                                   @Query("_id") String visitorMemberId,
                                                   @Query("_projectId") String visitorProjectId,
                                                   @Query("_organizationId") String visitorOrganizationId,
                                                   @Query("q") String searchQuery,
                                                   @Query("currentProjectId") String currentProjectId);

  /**
   * fields is passed through verbatim as one query value, so its format is whatever the caller
   * builds. page and count are primitives and are always sent, even when 0.
   */
  @GET("works/me/involve")
  Observable<List<Work>> getMyInvolvedWorks(
      @Query("page") int page, @Query("count") int count, @Query("fields") String fields);

  /**
   * The subscription details travel in the SubscribeRequest body. unsubscribeGroup undoes it with
   * a DELETE that carries consumerId in the query instead, since that call has no body.
   */
  @POST("groups/{id}/subscribe")
  Completable subscribeGroup(
      @Path("id") String groupId, @Body SubscribeRequest subscribeRequest);

  @DELETE("events/{id}/like?all=1")
  Single<LikeData> unlikeEvent(@Path("id") String eventId);

  /**
   * selectBy=public is fixed, while orderBy takes an OrderType enum. Retrofit's string converter,
   * toString() by default, turns the enum into the query value. A null pageToken or orderType
   * leaves that parameter off. getUngroupedProjects, getJoinedProjects, getStarredProjects and
   * getSuspendedProjects differ only in the fixed selectBy value.
   */
  @GET("v2/projects?selectBy=public")
  Single<PagedResponse<Project>> getPublicProjects(
      @Query("_organizationId") String organizationId, @Query("pageToken") String pageToken,
      @Query("pageSize") int pageSize, @Query("orderBy") OrderType orderType);

  /**
   * Scoped to one group by the path. searchTeamMembers and searchMembers send the same q parameter
   * to team-scoped and unscoped paths.
   */
  @GET("groups/{id}/members/search")
  Observable<List<Member>> searchGroupMembers(
      @Path("id") String groupId, @Query("q") String q);

  /**
   * Every call asks for limit=20&page=1 from the annotation. Only label varies, and a null
   * preferenceType drops it from the URL.
   */
  @GET("project-template/live/recommend?limit=20&page=1")
  Observable<ProjectTemplate2Response> getRecommendedProjectTemplates(@Query("label") String preferenceType);

  @GET("tasks/{id}/tags")
  Observable<List<Tag>> getTaskTags(@Path("id") String taskId);

  @PUT("testcases/{id}/case-type")
  Single<TestCase> updateTestCaseType(@Path("id") String testCaseId, @Body UpdateCaseTypeRequest request);

  /**
   * Three methods PUT to tasks/{taskId}/customfields with different bodies:
   * UpdateCustomFieldValueRequest here, UpdateCustomFieldValueEntityRequest and
   * UpdateWorkCustomFieldValueRequest below. The URL is identical, so only the serialized body
   * varies between them.
   */
  @PUT("tasks/{taskId}/customfields")
  Observable<Task> updateTaskCustomFields(
      @Path("taskId") String taskId, @Body UpdateCustomFieldValueRequest request);

  @PUT("tasks/{id}/unassign")
  Completable unassignTask(@Path("id") String id);

  /**
   * The project id is sent next to the category id, and it is dropped when null.
   * getEntryCategories lists all categories of a project with the same _projectId parameter.
   */
  @GET("entrycategories/{id}")
  Observable<EntryCategory> getEntryCategory(@Path("id") String categoryId, @Query("_projectId") String projectId);

  /**
   * The annotation fixes isDone=false and the withTags, withTasklist and withExecutor flags. page
   * and count are appended after them. getProjectTasksDueBefore uses the same flags in another
   * order, and getProjectDoneTasks sets isDone=true instead.
   */
  @GET("projects/{id}/tasks?isDone=false&withTags=true&withTasklist=true&withExecutor=true")
  Observable<List<Task>> getProjectTasks(
      @Path("id") String projectId,
      @Query("page") int page, @Query("count") int count);

  /**
   * removeMember is a primitive boolean, so it is always sent as true or false.
   * removeProjectFromGroup follows the same pattern for groups, and addProjectToTeam is the PUT
   * counterpart.
   */
  @DELETE("teams/{teamId}/projects/{projectId}")
  Completable removeProjectFromTeam(
      @Path("teamId") String teamId, @Path("projectId") String projectId,
      @Query("removeMember") boolean removeMember);

  /**
   * scope=task is fixed in the annotation. scopeId plus the boundToObjectId/boundToObjectType pair
   * locate the file, and any of them left null is omitted. The same addressing recurs in the
   * skitch, file favorite and file activity methods.
   */
  @GET("files/{fileId}?scope=task")
  Observable<TaskFile> getTaskFile(@Path("fileId") String fileId,
                                   @Query("scopeId") String scopeId,
                                   @Query("boundToObjectId") String boundToObjectId,
                                   @Query("boundToObjectType") String boundToObjectType);

  /**
   * A token-paged member list: pageToken picks the page and pageSize is always sent.
   * getTeamMembersV3 and getOrganizationGroups page the same way.
   */
  @GET("v3/groups/{id}/members")
  Observable<MemberListResponse> getGroupMembersV3(@Path("id") String groupId,
                                                   @Query("pageToken") String pageToken,
                                                   @Query("pageSize") int pageSize);

  @GET("projects/{id}/report-summary")
  Observable<ReportSummary> getProjectReportSummary(@Path("id") String projectId);

  /**
   * limit and maxDate select a batch of an event's activities, and maxDate is passed through as
   * the caller formats it. The post, work, entry and test-case activity getters use the same pair,
   * while getTaskActivities returns an Activities wrapper instead of a list.
   */
  @GET("events/{id}/activities")
  Observable<List<Activity>> getEventActivities(
      @Path("id") String eventId, @Query("limit") int limit, @Query("maxDate") String timestamp);

  /**
   * All task list attributes come from the AddTaskListRequest body. updateTaskList edits an
   * existing list through an EditTaskListRequest on tasklists/{id}.
   */
  @POST("tasklists")
  Observable<TaskList> createTaskList(@Body AddTaskListRequest data);

  @PUT("testcases/{id}/priority")
  Single<TestCase> updateTestCasePriority(@Path("id") String testCaseId, @Body UpdatePriorityRequest request);

  /**
   * DELETE on the same path that favoriteEntry POSTs to, and both reply with FavoriteData.
   * getEntryFavorite reads the current state with a GET on that path.
   */
  @DELETE("entries/{id}/favorite")
  Observable<FavoriteData> unfavoriteEntry(@Path("id") String entryId);

  /**
   * Tag changes on entries, works, tasks, posts, events and test cases all PUT an UpdateTagRequest
   * to {type}/{id}/tagIds and read back an UpdateTagResponse.
   */
  @PUT("entries/{id}/tagIds")
  Observable<UpdateTagResponse> updateEntryTagIds(
      @Path("id") String entryId,
      @Body UpdateTagRequest data);

  /**
   * editProject and patchProject also PUT to projects/{id}. Here the ArchiveRequest body is what
   * distinguishes the call, and Completable discards whatever the server returns.
   */
  @PUT("projects/{id}")
  Completable setProjectArchived(@Path("id") String projectId,
                                 @Body ArchiveRequest archiveRequest);

  @DELETE("posts/{id}/favorite")
  Observable<FavoriteData> unfavoritePost(@Path("id") String postId);

  /**
   * filter is sent as one opaque string. getSmartGroupTasksPage hits the same path and adds page
   * and count, typed there as String so that null leaves them off.
   */
  @GET("projects/{projectId}/smartgroups/{smartGroupId}/tasks")
  Single<List<Task>> getSmartGroupTasks(
      @Path("projectId") String projectId,
      @Path("smartGroupId") String smartGroupId,
      @Query("filter") String query);

  @PUT("taskflowstatus/{taskFlowStatusId}/tasks/{taskId}/copy")
  Observable<Task> copyTaskToFlowStatus(@Path("taskId") String taskId,
                                        @Path("taskFlowStatusId") String taskFlowStatusId,
                                        @Body ForkTaskRequest request);

  @GET("organizations/{organizationId}/projectboard")
  Observable<ProjectBoard> getProjectBoard(
      @Path("organizationId") String organizationId);

  /**
   * Same parameters as getPublicProjects, with selectBy=ungrouped fixed in the URL.
   */
  @GET("v2/projects?selectBy=ungrouped")
  Single<PagedResponse<Project>> getUngroupedProjects(
      @Query("_organizationId") String organizationId, @Query("pageToken") String pageToken,
      @Query("pageSize") int pageSize, @Query("orderBy") OrderType orderType);

  /**
   * Sends DELETE to the archive path that archiveEvent POSTs to. Entries, works, posts, tasks and
   * test cases use the same POST/DELETE pairing on {type}/{id}/archive.
   */
  @DELETE("events/{id}/archive")
  Observable<Event> unarchiveEvent(@Path("id") String eventId);

  /**
   * The PinData body carries the pin setting, and the updated Post comes back as one item.
   */
  @PUT("posts/{id}/pin")
  Observable<Post> pinPost(@Path("id") String postId, @Body PinData pinData);

  /**
   * uniqueIdPrefix and uniqueId are sent as separate values. searchOrganizationTasks hits the same
   * path with spaceType=organization fixed and parses the reply as UniqueIdTask instead of
   * SearchModel.
   */
  @GET("v2/tasks/search")
  Observable<List<SearchModel>> searchTasks(
      @Query("spaceType") String spaceType,
      @Query("_organizationId") String organizationId,
      @Query("uniqueIdPrefix") String uniqueIdPrefix,
      @Query("uniqueId") String uniqueId);

  /**
   * Like on works, tasks, entries and events carries all=1 in the URL. Posts use posts/{id}/like
   * without it, and traces use traces/{id}/like.
   */
  @POST("works/{id}/like?all=1")
  Observable<LikeData> likeWork(@Path("id") String workId);

  @POST("collections")
  Observable<Collection> createCollection(@Body CollectionData collectionData);

  @PUT("posts/{id}")
  Observable<Post> updatePostTitle(@Path("id") String postId, @Body PostTitleRequest request);

  /**
   * Task urges use four sub-paths. urgeTask POSTs the urge, replyToTaskUrge and markTaskUrgeRead
   * PUT their own paths, and this call PUTs a form with the notification id under urge/ignore.
   */
  @FormUrlEncoded
  @PUT("tasks/{taskId}/urge/ignore")
  Completable ignoreTaskUrge(@Path("taskId") String taskId, @Field("_notificationId") String notificationId);

  /**
   * consumerId goes in the query string because this DELETE has no body. subscribeGroup instead
   * POSTs a SubscribeRequest body.
   */
  @DELETE("groups/{id}/subscribe")
  Completable unsubscribeGroup(
      @Path("id") String groupId,
      @Query("consumerId") String consumerId);

  /**
   * Counting is a POST, so the tag ids to count travel in the ProjectTagCountRequest body rather
   * than the URL. The reply is one ProjectTagCount per counted entry.
   */
  @POST("organizations/{organizationId}/projecttags/count")
  Single<List<ProjectTagCount>> countProjectTags(@Path("organizationId") String organizationId,
                                                 @Body ProjectTagCountRequest request);

  @GET("teams/{id}/members/search")
  Observable<List<Member>> searchTeamMembers(
      @Path("id") String teamId, @Query("q") String q);

  /**
   * content is a form field, so long text is url-encoded into the body rather than the URL. A null
   * content sends an empty form.
   */
  @FormUrlEncoded
  @PUT("events/{eventId}/content")
  Completable updateEventContent(@Path("eventId") String eventId, @Field("content") String content);

  @DELETE("entries/{id}/archive")
  Observable<Entry> unarchiveEntry(@Path("id") String entryId);

  @GET("tasks/{id}/assignability")
  Single<Assignability> getTaskAssignability(@Path("id") String taskId);

  /**
   * The Java name pageSize maps to the wire name count. Both primitives are always appended, and
   * _projectId is dropped when null.
   */
  @GET("posts")
  Observable<List<Post>> getPosts(@Query("count") int pageSize, @Query("page") int page, @Query("_projectId") String projectId);

  /**
   * copyTask sends the identical PUT tasks/{id}/fork with the same ForkTaskRequest body and return
   * type. The two calls differ only in name.
   */
  @PUT("tasks/{id}/fork")
  Observable<Task> forkTask(@Path("id") String taskId, @Body ForkTaskRequest fork);

  @FormUrlEncoded
  @PUT("events/{id}/move")
  Completable moveEvent(@Field("_projectId") String projectId, @Path("id") String eventId);

  /**
   * onlyOrganizationTask=true is fixed in the annotation. onlyTopTask and pageSize are primitives
   * and always sent, while a null pageToken is dropped.
   */
  @GET("organizations/{id}/tasks?onlyOrganizationTask=true")
  Observable<PagedTasks> getOrganizationTasks(@Path("id") String organizationId,
                                              @Query("pageToken") String pageToken,
                                              @Query("pageSize") int pageSize,
                                              @Query("onlyTopTask") boolean onlyTopTask);

  /**
   * Targets one skitch on a task file, using the same scope/scopeId/boundTo addressing as
   * getTaskFile. The reply text travels in the ReplySkitchCommentRequest body and the created
   * Activity comes back.
   */
  @POST("files/{fileId}/skitches/{skitchId}/reply?scope=task")
  Observable<Activity> replyToSkitch(@Path("fileId") String fileId, @Path("skitchId") String skitchId,
                                     @Query("scopeId") String scopeId,
                                     @Query("boundToObjectId") String boundToObjectId,
                                     @Query("boundToObjectType") String boundToObjectType,
                                     @Body ReplySkitchCommentRequest content);

  /**
   * The new name goes into the query string of a bodiless PUT, so Retrofit percent-encodes it
   * rather than passing it to the converter. A null name sends no name parameter.
   */
  @PUT("groups/{groupId}")
  Observable<Group> renameGroup(
      @Path("groupId") String groupId, @Query("name") String name);

  /**
   * withMobileKitApp is primitive and always sent. A null type is dropped, so the call then asks
   * for the extensions without a type filter value.
   */
  @GET("organizations/{id}/extensions")
  Observable<PagedResponse<Feature>> getOrganizationExtensions(@Path("id") String orgId, @Query("type") String type, @Query("withMobileKitApp") boolean withMobileKitApp);

  /**
   * withTaskflowStatus is always sent, so every call states explicitly whether the flow statuses
   * should be embedded in the paged TaskFlow reply.
   */
  @GET("projects/{id}/taskflows")
  Single<PagedResponse<TaskFlow>> getProjectTaskflows(
      @Path("id") String projectId, @Query("withTaskflowstatus") boolean withTaskflowStatus);

  /**
   * The date string goes out verbatim as dueDate__lt, next to the fixed isDone=false and with*
   * flags. Its format is up to the caller.
   */
  @GET("projects/{id}/tasks?isDone=false&withTasklist=true&withTags=true&withExecutor=true")
  Observable<List<Task>> getProjectTasksDueBefore(
      @Path("id") String projectId,
      @Query("dueDate__lt") String dueDateBefore);

  /**
   * Mute settings come from the RoomMuteRequest body, and Completable reports only success.
   */
  @PUT("rooms/{id}/mute")
  Completable muteRoom(@Path("id") String roomId, @Body RoomMuteRequest request);

  /**
   * Every v3/search method fixes type in the URL and takes spaceType, an organization id, a term,
   * pageSize and pageToken. The term is q here and tql in the ...ByTql variants. A null pageToken
   * or organization id is omitted.
   */
  @GET("v3/search?type=task")
  Single<PagedResponse<SearchModel.Task>> searchTasksByQuery(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("q") String query, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  @DELETE("works/{id}/like?all=1")
  Observable<LikeData> unlikeWork(@Path("id") String workId);

  /**
   * PUTs the new tag id set for one project inside one organization. Both ids are path segments,
   * so neither may be null.
   */
  @PUT("organizations/{organizationId}/projects/{projectId}/projecttagIds")
  Completable updateProjectTagIds(@Path("organizationId") String organizationId,
                                  @Path("projectId") String projectId,
                                  @Body UpdateProjectTagRequest request);

  @GET("users/cross-notify")
  Observable<CrossNotify> getCrossNotify();

  /**
   * The TQL string is percent-encoded as the tql query value. Any query syntax it contains reaches
   * the server unchanged by Retrofit.
   */
  @GET("v3/search?type=event")
  Single<PagedResponse<Event>> searchEventsByTql(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("tql") String tql, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  /**
   * queryType and taskType are free strings and are dropped when null. getProjectAccomplishedTasks
   * takes the same pair plus an always-sent isWeekSearch boolean.
   */
  @GET("projects/{id}/report-in-progress")
  Observable<List<Task>> getProjectInProgressTasks(
      @Path("id") String projectId,
      @Query("page") int page,
      @Query("count") int count,
      @Query("queryType") String queryType,
      @Query("taskType") String taskType);

  @GET("projects/{id}/report-unassigned")
  Observable<List<Task>> getProjectUnassignedTasks(
      @Path("id") String projectId,
      @Query("page") int page,
      @Query("count") int count);

  @GET("testcases/{id}")
  Single<TestCase> getTestCase(@Path("id") String testcaseId);

  @PUT("preferences/emails")
  Observable<Preference> updateEmailPreferences(@Body Emails emails);

  @DELETE("works/{id}/favorite")
  Observable<FavoriteData> unfavoriteWork(@Path("id") String workId);

  @DELETE("entries/{id}/like?all=1")
  Observable<LikeData> unlikeEntry(@Path("id") String entryId);

  @GET("organizations/{id}/vouched")
  Single<VouchStatus> getOrganizationVouchStatus(@Path("id") String organizationId);

  @GET("events/{id}/tags")
  Observable<List<Tag>> getEventTags(
      @Path("id") String eventId);

  /**
   * A bodiless PUT with two path ids. removeProjectFromGroup is its DELETE counterpart and adds
   * the removeMember flag.
   */
  @PUT("groups/{groupId}/projects/{projectId}")
  Completable addProjectToGroup(
      @Path("groupId") String groupId, @Path("projectId") String projectId);

  /**
   * getUserRoom, getProjectRoom and getGroupRoom each fetch one Room under rooms/users,
   * rooms/projects and rooms/groups.
   */
  @GET("rooms/users/{id}")
  Single<Room> getUserRoom(@Path("id") String memberId);

  @GET("rooms/projects/{id}")
  Single<Room> getProjectRoom(@Path("id") String projectId);

  /**
   * Unlike the selectBy variants, this returns an Observable and fixes orderBy=name with no
   * selectBy. Ordering cannot be changed by the caller.
   */
  @GET("v2/projects?orderBy=name")
  Observable<PagedResponse<Project>> getProjectsByName(
      @Query("_organizationId") String organizationId, @Query("pageToken") String pageToken,
      @Query("pageSize") int pageSize);

  /**
   * The varargs expands into repeated _projectId pairs, as in getInvisibleEvents.
   * getProjectEventsByRange instead reads one project's events through projects/{id}/events.
   */
  @GET("projects/events")
  Single<List<Event>> getProjectEvents(@Query("withTags") boolean withTags, @Query("startDate") String startDate,
                                       @Query("endDate") String endDate, @Query("_projectId") String... projectIds);

  /**
   * PUT tasks/{id} is shared by updateTaskRecurrence, updateTaskFields, updateTaskContent,
   * updateTaskStartDate and assignTaskExecutor. The body class alone decides which fields the
   * server receives.
   */
  @PUT("tasks/{id}")
  Observable<Task> updateTaskRecurrence(@Path("id") String taskId, @Body RecurrenceRequest request);

  /**
   * List and array parameters expand to repeated keys. For example, involveMembers [u1, u2] gives
   * involveMembers=u1&involveMembers=u2, and an empty list adds nothing. The three booleans are
   * primitives and always sent. Null strings such as editingEventId are dropped, which lets a new
   * event be checked without an id.
   */
  @GET("events/detect")
  Single<EventTimeConflictInfo> detectEventTimeConflict(
      @Query("startDate") String startDate,
      @Query("endDate") String endDate,
      @Query("isAllDay") boolean isAllDay,
      @Query("_projectId") String projectId,
      @Query("_organizationId") String organizationId,
      @Query("_editingEventId") String editingEventId,
      @Query("omitRecommend") boolean omitRecommend,
      @Query("isDefaultDate") boolean isDefaultDate,
      @Query("involveMembers") List<String> involveMembers,
      @Query("involveGroups") List<String> involveGroups,
      @Query("involveTeams") List<String> involveTeams,
      @Query("recurrence") String[] recurrence);

  /**
   * Identical to getProjectTasks except that isDone=true is fixed in the annotation.
   */
  @GET("projects/{id}/tasks?isDone=true&withTags=true&withTasklist=true&withExecutor=true")
  Observable<List<Task>> getProjectDoneTasks(
      @Path("id") String projectId,
      @Query("page") int page,
      @Query("count") int count);

  /**
   * A null filter is dropped, leaving a plain q search. The reply is a MemberListResponse rather
   * than a bare list.
   */
  @GET("v2/organizations/{id}/members/search")
  Observable<MemberListResponse> searchOrganizationMembers(
      @Path("id") String orgId, @Query("q") String q,
      @Query("filter") String filter);

  /**
   * The three with* booleans are primitives, so each request spells out whether task flow
   * statuses, priority groups and custom fields are embedded in every config.
   */
  @GET("projects/{projectId}/scenariofieldconfigs")
  Observable<List<ProjectSceneFieldConfig>> getProjectSceneFieldConfigs(
      @Path("projectId") String projectId,
      @Query("objectType") String objectType,
      @Query("withTaskflowstatus") boolean withTaskflowstatus,
      @Query("withPriorityGroups") boolean withPriorityGroups,
      @Query("withCustomfields") boolean withCustomfields);

  @GET
  Single<Result<RelateFeatureItemData>> getRelateFeatureItems(
      @HeaderMap Map<String, String> headers, @Url String url, @Query("url") String funcUrl);

  /**
   * order is passed verbatim. page and count are always sent, and a null _parentId is dropped.
   */
  @GET("collections")
  Observable<List<Collection>> getCollections(
      @Query("_parentId") String parentId, @Query("order") String order,
      @Query("page") int page, @Query("count") int count);

  @PUT("events/{id}/scenariofieldconfigId")
  Single<Event> updateEventSceneFieldConfig(
      @Path("id") String eventId, @Body UpdateEventSceneFieldConfigRequest request);

  /**
   * Uses the same IncorporateUserByEmailRequest body as inviteMemberByEmail, which targets a
   * project's members/email path instead of an organization's.
   */
  @POST("organizations/{id}/members/email")
  Completable inviteOrganizationMemberByEmail(
      @Path("id") String organizationId,
      @Body IncorporateUserByEmailRequest incorporateUserByEmailRequest);

  @POST("projects/{id}/members/email")
  Completable inviteMemberByEmail(
      @Path("id") String projectId,
      @Body IncorporateUserByEmailRequest incorporateUserByEmailRequest);

  /**
   * Sends the caller's timestamp as updated_gt with a batch size. getRoomActivities pages the same
   * room with created_lt instead.
   */
  @GET("rooms/{roomId}/activities/latest")
  Single<List<Activity>> getRoomLatestActivities(
      @Path("roomId") String roomId,
      @Query("count") int count,
      @Query("updated_gt") String updatedAfter);

  /**
   * visible is a String form field, so the caller picks its text. Entries, posts, events, works
   * and tasks instead PUT a VisibleRequest body.
   */
  @FormUrlEncoded
  @PUT("collections/{id}/visible")
  Observable<Collection> updateCollectionVisible(@Path("id") String collectionId, @Field("visible") String visible);

  @POST("tasks/{id}/favorite")
  Observable<FavoriteData> favoriteTask(@Path("id") String taskId);

  @DELETE("posts/{id}")
  Observable<Post> deletePost(@Path("id") String postId);

  /**
   * updateProjectCustomFieldFile PUTs to the same URL with a FileValueBody and parses the reply as
   * a Project. This variant sends a ValueBody and discards the reply.
   */
  @PUT("projects/{id}/customfields/{customfieldId}")
  Completable updateProjectCustomField(@Path("id") String projectId,
                                       @Path("customfieldId") String customFieldId,
                                       @Body ValueBody valueBody);

  @POST("projects/from-template")
  Observable<Project> createProjectFromTemplate(@Body AddTemplateProjectReq request);

  /**
   * The new position is given only by the _nextId form field. A null value is skipped and leaves
   * the form empty.
   */
  @FormUrlEncoded
  @PUT("projects/{id}/customfields/{customfieldId}/pos")
  Completable updateCustomFieldPosition(
      @Path("id") String id, @Path("customfieldId") String customfieldId,
      @Field("_nextId") String nextId);

  /**
   * Returns Single while the work, task and entry like calls return Observable. Both deliver one
   * LikeData.
   */
  @POST("events/{id}/like?all=1")
  Single<LikeData> likeEvent(@Path("id") String eventId);

  /**
   * PUT events/{id} also backs updateEventReminder, updateEventTitle and updateEventDate. The body
   * class picks which event fields are sent.
   */
  @PUT("events/{id}")
  Single<Event> updateEventRecurrence(@Path("id") String eventId, @Body RecurrenceRequest request);

  /**
   * setTaskPriority sends the same PUT with the same body but discards the reply. This variant
   * parses the TaskDelta the server returns.
   */
  @PUT("tasks/{taskId}/priority")
  Single<TaskDelta> updateTaskPriority(@Path("taskId") String taskId, @Body UpdatePriorityRequest data);

  @PUT("events/{id}/visible")
  Observable<Event> updateEventVisible(@Path("id") String eventId, @Body VisibleRequest request);

  @DELETE("testcases/{id}")
  Completable deleteTestCase(@Path("id") String testcaseId);

  /**
   * features is a single query string. Several feature names have to be joined by the caller,
   * because it is not a list parameter.
   */
  @GET("organizations/{organizationId}/features")
  Single<OrgFeatureResponse> getOrganizationFeatures(
      @Path("organizationId") String organizationId,
      @Query("features") String features);

  @GET("organizations/{id}")
  Observable<Organization> getOrganization(@Path("id") String id);

  @DELETE("groups/{groupId}/members/{userId}")
  Completable removeGroupMember(
      @Path("groupId") String groupId, @Path("userId") String userId);

  /**
   * Returns ArchiveData, as archivePost does, whereas the event, entry and work archive calls
   * return the updated model.
   */
  @DELETE("posts/{id}/archive")
  Observable<ArchiveData> unarchivePost(@Path("id") String postId);

  /**
   * fillProjectExperience is primitive and always sent. A null userId drops _userId from the
   * query.
   */
  @GET("organizations/{orgId}/members/detail")
  Observable<Member> getOrganizationMemberDetail(@Path("orgId") String orgId,
                                                 @Query("_userId") String userId,
                                                 @Query("fillProjectExperience") boolean fillProjectExperience);

  /**
   * objectType fills the first path segment, so one declaration reaches the recommend-mentions
   * endpoint of any object kind. searchMentions pairs with it for text search.
   */
  @GET("{objectType}/{id}/recommend-mentions")
  Single<UserCollectionData> getRecommendedMentions(
      @Path("objectType") String objectType, @Path("id") String id);

  @GET("works/{id}/versions")
  Observable<List<WorkVersion>> getWorkVersions(@Path("id") String id);

  /**
   * Follower changes on works, events, posts, tasks, entries, collections and test cases all PUT
   * an InvolveFollowerRequest to {type}/{id}/involveMembers.
   */
  @PUT("works/{id}/involveMembers")
  Observable<Work> updateWorkInvolveMembers(
      @Path("id") String workId, @Body InvolveFollowerRequest request);

  @POST("posts")
  Observable<Post> createPost(@Body PostData postData);

  @PUT("lanvaza-announces/{id}/ignore")
  Completable ignoreAnnouncement(@Path("id") String noticeId);

  @DELETE("groups/{id}")
  Completable deleteGroup(@Path("id") String groupId);

  /**
   * A null parentId drops _parentId, so the same call fetches teams with or without a parent
   * filter. getOrganizationTeamsV2 returns a TeamsResponse wrapper instead.
   */
  @GET("organizations/{organizationId}/teams")
  Observable<List<Team>> getOrganizationTeams(@Path("organizationId") String organizationId,
                                              @Query("_parentId") String parentId);

  /**
   * Selects stages by task list through a query. getProjectStages reads them by project through a
   * path segment.
   */
  @GET("stages")
  Observable<List<Stage>> getStages(@Query("_tasklistId") String tasklistId);

  @FormUrlEncoded
  @PUT("testcases/{id}/flowstatus-id")
  Single<TestCase> updateTestCaseFlowStatus(@Path("id") String testCaseId,
                                            @Field("_flowstatusId") String flowStatusId);

  @Deprecated
  @PUT("preferences/{id}")
  Observable<Preference> updatePreference(
      @Path("id") String userId, @Body Preference preference);

  @GET("works/{id}/favorite")
  Observable<FavoritesModel> getWorkFavorite(@Path("id") String workId);

  @PUT("collections/{id}")
  Observable<Collection> updateCollection(@Path("id") String id,
                                          @Body CollectionData collectionData);

  /**
   * Same identifiers as lookupCustomFieldOptions but without the query text. Each null id is
   * dropped from the URL.
   */
  @GET("customfields/{id}/popup")
  Single<AdvancedCustomFieldValueResponse> getCustomFieldPopup(
      @Path("id") String customFieldId, @Query("objectType") String type,
      @Query("_objectId") String id, @Query("_organizationId") String orgId,
      @Query("_projectId") String projectId);

  /**
   * Carries no organization id, unlike most project listings. selectBy and orderBy=name are fixed,
   * so only the paging values vary.
   */
  @GET("v2/projects?selectBy=personalArchived&orderBy=name")
  Single<PagedResponse<Project>> getPersonalArchivedProjects(
      @Query("pageToken") String pageToken, @Query("pageSize") int pageSize);

  @GET("projecttemplates/projectinfo")
  Observable<List<Project>> getProjectTemplateProjects(
      @Query("_organizationId") String organizationId);

  /**
   * addProjectCustomField POSTs to the same project/customfield path, and this DELETE removes the
   * link again.
   */
  @DELETE("projects/{id}/customfields/{customfieldId}")
  Completable deleteProjectCustomField(
      @Path("id") String projectId, @Path("customfieldId") String customFieldId);

  @GET("v2/organizations/{orgId}/projecttags")
  Observable<PagedProjectTags> getOrganizationProjectTags(
      @Path("orgId") String orgId,
      @Query("_parentId") String parentId);

  /**
   * Posts the full Event model rather than a dedicated request class, so every field the converter
   * writes from it is sent. The created Event comes back.
   */
  @POST("events")
  Single<Event> createEvent(@Body Event event);

  /**
   * isKeepUserAsProjectFakeRoleMember is primitive, so the server always receives an explicit true
   * or false.
   */
  @DELETE("projects/{projectId}/members/{memberId}")
  Completable removeProjectMember(
      @Path("projectId") String projectId, @Path("memberId") String memberId,
      @Query("isKeepUserAsProjectFakeRoleMember") boolean isKeepUserAsProjectFakeRoleMember);

  @DELETE("projects/{id}")
  Completable deleteProject(@Path("id") String projectId);

  /**
   * type and typeId choose the owning record, and readonly=true is fixed in the URL. getShareLinks
   * and createShareLink use the same {type}/{typeId}/sharelink root.
   */
  @DELETE("{type}/{typeId}/sharelink/{shareId}?readonly=true")
  Completable deleteShareLink(@Path("type") String type,
                              @Path("typeId") String recordId, @Path("shareId") String shareId);

  /**
   * today is a caller-formatted date string sent next to withTags. The boolean is always present.
   */
  @GET("events")
  Single<List<Event>> getEventsByProject(@Query("_projectId") String projectId,
                                         @Query("today") String today,
                                         @Query("withTags") boolean withProjectTag);

  @GET("v3/search?type=team")
  Single<PagedResponse<Team>> searchTeams(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("q") String query, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  @GET("projects/{id}/external-members")
  Single<PagedResponse<ProjectTagMember>> getProjectExternalMembers(
      @Path("id") String projectId, @Query("pageToken") String pageToken, @Query("pageSize") int pageSize);

  /**
   * startDate, endDate and unit are free strings passed through as given. Null values are dropped.
   */
  @GET("projects/{id}/analysis-report")
  Observable<ReportPoints> getProjectAnalysisReport(@Path("id") String projectId,
                                                    @Query("startDate") String startDate,
                                                    @Query("endDate") String endDate,
                                                    @Query("unit") String unit);

  @GET("projects/{projectId}/priority-privileges")
  Observable<CustomTaskPermission> getProjectPriorityPrivileges(@Path("projectId") String projectId);

  @PUT("works/{id}/tagIds")
  Observable<UpdateTagResponse> updateWorkTagIds(
      @Path("id") String workId,
      @Body UpdateTagRequest data);

  /**
   * page=1&count=1000 are fixed, so a single request covers the whole range up to that count.
   */
  @GET("events/me?page=1&count=1000")
  Single<List<Event>> getMyEvents(@Query("startDate") String startDate,
                                  @Query("endDate") String endDate, @Query("withTags") boolean withTags);

  /**
   * Like updateEventContent, the value travels as a form field under its own sub-path.
   */
  @FormUrlEncoded
  @PUT("events/{eventId}/location")
  Completable updateEventLocation(@Path("eventId") String eventId, @Field("location") String location);

  @GET("lanvaza-announces")
  Single<PagedResponse<Notice>> getAnnouncements(@Query("edition") String edition);

  @GET("projects/{projectId}/sprints")
  Single<List<Sprint>> getProjectSprints(@Path("projectId") String projectId);

  @DELETE("works/{id}")
  Observable<Work> deleteWork(@Path("id") String workId);

  @FormUrlEncoded
  @PUT("posts/{id}/move")
  Observable<Post> movePost(@Field("_projectId") String projectId, @Path("id") String postId);

  /**
   * The parameter named newName is an EditTaskFlowStatusRequest body, not a plain string. The
   * converter serializes whatever that object holds.
   */
  @PUT("taskflowstatus/{id}")
  Single<TaskFlowStatus> updateTaskFlowStatus(
      @Path("id") String statusId, @Body EditTaskFlowStatusRequest newName);

  @GET("v3/search?type=collection")
  Single<PagedResponse<Collection>> searchCollectionsByTql(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("tql") String tql, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  /**
   * all=true is fixed and isDirect is always sent. pageToken null is dropped, like the other v3
   * member pages.
   */
  @GET("v3/teams/{id}/members?all=true")
  Observable<MemberListResponse> getTeamMembersV3(@Path("id") String teamId,
                                                  @Query("pageToken") String pageToken,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("isDirect") boolean isDirect);

  @GET("subscribers/report")
  Observable<ReportResponse> getSubscriberReport(@Query("_organizationId") String organizationId);

  /**
   * Reminder settings are PUT under status-setting/reminder. getProjectStatusSetting reads the
   * whole setting back.
   */
  @PUT("projects/{id}/status-setting/reminder")
  Single<ProjectStatusSetting> updateProjectStatusReminder(
      @Path("id") String projectId,
      @Body ProjectReminderRequest projectReminderRequest);

  @PUT("events/{id}/involveMembers")
  Observable<Event> updateEventInvolveMembers(@Path("id") String eventId, @Body InvolveFollowerRequest request);

  @PUT("tasks/{taskId}/progress")
  Observable<Task> updateTaskProgress(
      @Path("taskId") String taskId,
      @Body UpdateTaskProgressRequest request);

  @GET("groups")
  Observable<List<Group>> getGroups();

  @GET("v3/search?type=user")
  Single<PagedResponse<Member>> searchUsers(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("q") String query, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  @GET("projects/{id}/reminders")
  Single<List<TaskRemind>> getProjectReminders(@Path("id") String projectId);

  @GET("taskflows/{id}/taskflowstatus")
  Single<TaskFlowStatusResponse> getTaskFlowStatuses(@Path("id") String taskFlowId);

  /**
   * favorites/me is also reached by getMyFavorites, getFavoritesPage, getFavoritesOfType and
   * getFavoritesByType with the same type and page parameters. getMyFavoritesByPage sends it
   * without type. With a null type, these calls send the same request as getMyFavoritesByPage.
   */
  @GET("favorites/me")
  Observable<FavoritesResponse> getFavoritesByKindPage(@Query("type") String type,
                                                       @Query("page") int page);

  /**
   * Trace history is token-paged and wrapped in a ListResponse. createTaskTrace posts new traces,
   * and getTrace reads one by id.
   */
  @GET("tasks/{taskId}/traces")
  Single<ListResponse<ProgressInfo>> getTaskTraces(@Path("taskId") String taskId,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("pageToken") String pageToken);

  /**
   * Comments on entries, works, events, posts, files, test cases, traces, organization tasks and
   * tasks all POST a CommentActivityRequest to {type}/{id}/activities. Tasks go under v2/tasks.
   */
  @POST("entries/{id}/activities")
  Observable<Activity> createEntryActivity(@Path("id") String recordId, @Body CommentActivityRequest request);

  /**
   * versionId joins the file addressing, so a skitch is tied to one file version. A null versionId
   * is omitted.
   */
  @POST("files/{fileId}/skitches?scope=task")
  Observable<Skitch> uploadSkitch(@Path("fileId") String fileId,
                                  @Query("scopeId") String scopeId,
                                  @Query("boundToObjectId") String boundToObjectId,
                                  @Query("boundToObjectType") String boundToObjectType,
                                  @Query("versionId") String versionId,
                                  @Body SkitchContent content);

  @PUT("testcases/{id}/title")
  Single<TestCase> updateTestCaseTitle(@Path("id") String testCaseId, @Body UpdateTitleRequest request);

  /**
   * addCalendarAttention PUTs to the same subscribers/calendar path with an
   * AddCalendarAttentionRequest. Only the body class tells the two calls apart.
   */
  @PUT("subscribers/calendar")
  Completable removeCalendarAttention(@Body DelCalendarAttentionRequest request);

  /**
   * Both ids are query values and are dropped when null. The organization id is the only required
   * part, since it fills the path.
   */
  @GET("v2/organizations/{orgId}/customfieldentities/choices")
  Single<CustomFieldValueResponse> getCustomFieldChoices(
      @Path("orgId") String organizationId,
      @Query("_customfieldId") String customFieldId,
      @Query("_customfieldentityId") String customFieldEntityId);

  @PUT("tasks/{id}/tagIds")
  Observable<UpdateTagResponse> updateTaskTagIds(
      @Path("id") String taskId,
      @Body UpdateTagRequest data);

  /**
   * The neighbour id rides in the query of a bodiless PUT rather than in a form field, unlike
   * updateCustomFieldPosition.
   */
  @PUT("smartgroups/{id}/move")
  Completable moveSmartGroup(@Path("id") String customViewId, @Query("_nextId") String nextCustomViewId);

  @DELETE("works/{id}/archive")
  Observable<Work> unarchiveWork(@Path("id") String workId);

  /**
   * The parameter is a boxed Boolean, so null leaves the collectBehaviorLogs field out and sends
   * an empty form. updateNotifyEnabled uses a primitive and always sends its flag.
   */
  @FormUrlEncoded
  @PUT("preferences/collectBehaviorLogs")
  Completable updateBehaviorLogCollection(@Field("collectBehaviorLogs") Boolean allow);

  @POST("testcases/{id}/archive")
  Single<TestCase> archiveTestCase(@Path("id") String testcaseId);

  /**
   * Completion is set through the UpdateIsDoneRequest body, and the updated Task is parsed from
   * the reply.
   */
  @PUT("tasks/{id}/isDone")
  Observable<Task> updateTaskIsDone(@Path("id") String taskId,
                                    @Body UpdateIsDoneRequest isDone);

  @PUT("events/{id}/customfields")
  Single<Event> updateEventWorkCustomFields(@Path("id") String eventId,
                                            @Body UpdateWorkCustomFieldValueRequest request);

  @PUT("tasks/{taskId}/storypoints")
  Observable<Task> updateTaskStoryPoints(@Path("taskId") String taskId, @Body UpdateStoryPointRequest request);

  /**
   * Both this and getProjectMembers(String) fix all=true on the v2 members path. This one adds
   * _userId, which is dropped when null.
   */
  @GET("v2/projects/{id}/members?all=true")
  Observable<List<Member>> getProjectMembersByUser(@Path("id") String projectId, @Query("_userId") String userId);

  /**
   * Unlike the other recommend-involvemembers calls, this one takes an access_token query value
   * from the caller and sends it as given.
   */
  @GET("collections/{id}/recommend-involvemembers")
  Observable<UserCollectionData> getCollectionRecommendedInvolveMembers(@Path("id") String collectionId,
                                                                        @Query("access_token") String accessToken);

  /**
   * subjectType=projecttag is fixed. deleteStar removes a star by its id, while removeStar
   * identifies it by subject fields.
   */
  @GET("stars?subjectType=projecttag")
  Single<PagedResponse<StarResponse>> getStarredProjectTags(
      @Query("_organizationId") String organizationId);

  @GET("{objectType}/{id}/search-involvemembers")
  Single<UserCollectionData> searchInvolveMembers(@Path("objectType") String objectType,
                                                  @Path("id") String parentId,
                                                  @Query("q") String searchQuery,
                                                  @Query("_organizationId") String organizationId,
                                                  @Query("currentProjectId") String currentProjectId);

  /**
   * isDone=false and pageSize=20 are fixed. The map adds further pairs, and a null key or value
   * makes Retrofit throw before sending. A map entry reusing isDone or pageSize adds a second pair
   * instead of replacing the fixed one.
   */
  @GET("tasks/me:involves?isDone=false&pageSize=20")
  Observable<PagedTasks> getInvolvedTasks(
      @QueryMap Map<String, String> queryOptions, @Query("pageToken") String pageToken);

  @GET("favorites/me")
  Observable<FavoritesResponse> getMyFavorites(@Query("type") String type,
                                               @Query("page") int page);

  @PUT("posts/{id}/tagIds")
  Observable<UpdateTagResponse> updatePostTagIds(
      @Path("id") String postId,
      @Body UpdateTagRequest data);

  /**
   * unsuspendProject is the matching PUT on projects/{id}/unsuspend. Both send no body and report
   * only success.
   */
  @PUT("projects/{id}/suspend")
  Completable suspendProject(@Path("id") String projectId);

  /**
   * Everything about the new task comes from the TaskData body, and the created Task is parsed
   * from the reply.
   */
  @POST("tasks")
  Observable<Task> createTask(@Body TaskData data);

  @GET("v3/search?type=work")
  Single<PagedResponse<Work>> searchWorksByTql(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("tql") String tql, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  @GET("roles/{roleId}")
  Single<Role> getRole(@Path("roleId") String roleId);

  @GET("v2/projects?selectBy=joined")
  Single<PagedResponse<Project>> getJoinedProjects(
      @Query("_organizationId") String organizationId, @Query("pageToken") String pageToken,
      @Query("pageSize") int pageSize, @Query("orderBy") OrderType orderType);

  @PUT("posts/{id}/visible")
  Observable<Post> updatePostVisible(@Path("id") String postId, @Body VisibleRequest request);

  /**
   * renameWork PUTs a WorkRenameRequest to works/{id}. moveWork and forkWork use form fields on
   * their own sub-paths instead.
   */
  @PUT("works/{id}")
  Observable<Work> renameWork(@Path("id") String id, @Body WorkRenameRequest data);

  @DELETE("files/{fileId}/skitches/{skitcheId}?scope=task")
  Completable deleteSkitch(@Path("fileId") String fileId,
                           @Path("skitcheId") String skitchId,
                           @Query("scopeId") String scopeId,
                           @Query("boundToObjectId") String boundToObjectId,
                           @Query("boundToObjectType") String boundToObjectType);

  /**
   * _ancestorId selects tasks that sit below one task. A null value drops the filter and asks for
   * plain tasks.
   */
  @GET("tasks")
  Observable<List<Task>> getSubtasks(
      @Query("_ancestorId") String ancestorId);

  /**
   * The slash in v2/tasks/?… makes the path v2/tasks/, not v2/tasks. pageSize=30, isDone=false and
   * scope=execute are fixed.
   */
  @GET("v2/tasks/?isDone=false&scope=execute&pageSize=30")
  Observable<PagedTasks> getExecutingTasks(@Query("_organizationId") String organizationId,
                                           @Query("_userId") String userId,
                                           @Query("pageToken") String pageToken);

  /**
   * The candidate groups travel in the VerifyTaskGroupRequest body, and the verified TaskGroupInfo
   * entries come back paged.
   */
  @POST("projects/{projectId}/task-groups/verify")
  Single<PagedResponse<TaskGroupInfo>> verifyTaskGroups(
      @Path("projectId") String projectId,
      @Body VerifyTaskGroupRequest request);

  /**
   * objectType alone fills the path, so the parent, project and organization ids arrive as query
   * values. Each involve list expands to repeated pairs and adds nothing when empty.
   */
  @GET("{objectType}/recommend-involvemembers")
  Single<UserCollectionData> getRecommendedInvolveMembers(@Path("objectType") String objectType,
                                                          @Query("_parentId") String parentId,
                                                          @Query("_projectId") String projectId,
                                                          @Query("_organizationId") String organizationId,
                                                          @Query("involveMembers") List<String> involveMembers,
                                                          @Query("involveTeams") List<String> involveTeams,
                                                          @Query("involveGroups") List<String> involveGroups);

  /**
   * Sends the target flow status and scene field config ids. The reply lists the RequiredField
   * entries tied to that transition.
   */
  @GET("tasks/{taskId}/preconditions/validators")
  Single<List<RequiredField>> getTaskPreconditionValidators(
      @Path("taskId") String taskId, @Query("_taskflowstatusId") String taskflowStatusId,
      @Query("_scenariofieldconfigId") String scenariofieldconfigId);

  /**
   * Uses the same file addressing as getTaskFile, and the deleted TaskFile is parsed from the
   * reply.
   */
  @DELETE("files/{fileId}?scope=task")
  Observable<TaskFile> deleteTaskFile(@Path("fileId") String fileId,
                                      @Query("scopeId") String scopeId,
                                      @Query("boundToObjectId") String boundToObjectId,
                                      @Query("boundToObjectType") String boundToObjectType);

  @GET("{type}/{typeId}/sharelink?readonly=true")
  Observable<List<ShareLinkRes>> getShareLinks(@Path("type") String type,
                                               @Path("typeId") String recordId);

  @GET("favorites/me")
  Observable<FavoritesResponse> getFavoritesPage(
      @Query("type") String type, @Query("page") int page);

  /**
   * The reply is a dedicated ProjectPushStatusResponse rather than the Project.
   */
  @PUT("projects/{id}/pushStatus")
  Observable<ProjectPushStatusResponse> updateProjectPushStatus(
      @Path("id") String projectId,
      @Body ProjectPushStatusRequest pushStatus);

  @DELETE("entries/{id}")
  Observable<Entry> deleteEntry(@Path("id") String entryId);

  @PUT("projects/{id}/unsuspend")
  Completable unsuspendProject(@Path("id") String projectId);

  /**
   * doTransform is a primitive query flag and always sent, while the new status travels in the
   * body. The server replies with a TaskDelta.
   */
  @PUT("tasks/{id}/taskflowstatus")
  Single<TaskDelta> updateTaskStatus(
      @Path("id") String taskId, @Body UpdateTaskStatusRequest data,
      @Query("doTransform") boolean doTransform);

  /**
   * _fromTemplateId is the only form field. The reply lists the CustomField entries that the
   * project receives.
   */
  @FormUrlEncoded
  @POST("projects/{id}/projectinfo")
  Observable<List<CustomField>> copyProjectInfoFromTemplate(
      @Path("id") String projectId, @Field("_fromTemplateId") String templateId);

  /**
   * Work logs are created by POST to tasks/{taskId}/worktimes, listed by GET there, changed by PUT
   * there, and removed here by log id.
   */
  @DELETE("tasks/{taskId}/worktimes/{workLogId}")
  Completable deleteWorkLog(@Path("taskId") String taskId, @Path("workLogId") String workLogId);

  @GET("posts/{id}/tags")
  Observable<List<Tag>> getPostTags(
      @Path("id") String postId);

  @PUT("tags/{id}")
  Observable<Tag> updateTag(@Path("id") String tagId,
                            @Body TagPayload newTag);

  /**
   * Version skitches live under versions/{workId}, with no file addressing. deleteVersionSkitch
   * and replyToVersionSkitch share that root.
   */
  @POST("versions/{workId}/skitches")
  Observable<Activity> createVersionSkitch(@Path("workId") String workId,
                                           @Body SkitchContent content);

  @PUT("posts/{id}/involveMembers")
  Observable<Post> updatePostInvolveMembers(@Path("id") String postId, @Body InvolveFollowerRequest followerRequest);

  /**
   * Posts use posts/{id}/like without all=1. unlikePost deletes on the same path, and getPostLikes
   * reads it with all=1.
   */
  @POST("posts/{id}/like")
  Observable<LikeData> likePost(@Path("id") String postId);

  /**
   * updateEntry also PUTs to entries/{id}, with an EntryRequest. Here only the EntryDate body is
   * sent.
   */
  @PUT("entries/{id}")
  Observable<Entry> updateEntryDate(@Path("id") String entryId, @Body EntryDate data);

  /**
   * tagType=organization is fixed, and the path is tags/ with a trailing slash. getProjectTagList
   * uses tags/?tagType=project, while getProjectTags uses plain tags.
   */
  @GET("tags/?tagType=organization")
  Single<List<Tag>> getOrganizationTags(@Query("_organizationId") String orgId);

  /**
   * pageSize is a boxed Integer, so null omits it, unlike the primitive pageSize of the sibling
   * project listings. forChild is always sent.
   */
  @GET("v2/projects?selectBy=projecttag")
  Single<PagedResponse<Project>> getProjectsByTag(
      @Query("_organizationId") String organizationId, @Query("_projecttagId") String projectTagId,
      @Query("forChild") boolean forChild, @Query("pageToken") String pageToken,
      @Query("pageSize") Integer pageSize, @Query("orderBy") OrderType orderType);

  @GET("v2/projects?selectBy=personalSuspended&orderBy=name")
  Single<PagedResponse<Project>> getPersonalSuspendedProjects(
      @Query("pageToken") String pageToken, @Query("pageSize") int pageSize);

  @POST("tasks/{id}/archive")
  Observable<Task> archiveTask(@Path("id") String taskId);

  /**
   * The only PATCH in the interface. It sends an UpdatePreferenceTipRequest body and reports only
   * success.
   */
  @PATCH("preferences/tips")
  Completable updatePreferenceTips(@Body UpdatePreferenceTipRequest data);

  @GET("projects/{id}/applications")
  Observable<ApplicationResponse> getProjectApplications(
      @Path("id") String projectId);

  @GET("events/others")
  Single<List<Event>> getOtherEvents(@Query("withTags") boolean withTags, @Query("startDate") String startDate,
                                     @Query("endDate") String endDate, @Query("_userId") String... userIds);

  @DELETE("testcases/{id}/archive")
  Single<TestCase> unarchiveTestCase(@Path("id") String testcaseId);

  /**
   * Organization tasks keep their note under organization-tasks/{taskId}/note. Project tasks use
   * updateTaskNote with the same note field.
   */
  @FormUrlEncoded
  @PUT("organization-tasks/{taskId}/note")
  Completable updateOrganizationTaskNote(
      @Path("taskId") String taskId,
      @Field("note") String note);

  /**
   * A bodiless POST keyed by project and member ids. Completable reports only whether the server
   * accepted it.
   */
  @POST("projects/{projectId}/members/{memberId}/re-invite")
  Completable reinviteProjectMember(
      @Path("projectId") String projectId, @Path("memberId") String memberId);

  @GET("projects/{projectId}/workcalendar")
  Single<WorkCalendar> getProjectWorkCalendar(
      @Path("projectId") String projectId);

  @GET("organizations/{id}/customfields/project")
  Observable<List<CustomField>> getOrganizationProjectCustomFields(@Path("id") String organizationId);

  /**
   * The message text travels in ChatMessageRequest, and the created Activity is returned.
   */
  @POST("rooms/{id}/activities")
  Observable<Activity> sendRoomMessage(@Path("id") String roomId, @Body ChatMessageRequest request);

  /**
   * doTransform goes in the query and the move target in the MoveTaskRequest body.
   * moveTaskToOrganization uses the same URL with form fields instead.
   */
  @PUT("tasks/{id}/move")
  Observable<TaskDelta> moveTask(@Path("id") String taskId, @Query("doTransform") boolean doTransform,
                                 @Body MoveTaskRequest request);

  /**
   * lang is sent as given and dropped when null. page and count are always present.
   */
  @GET("projects/{id}/activities")
  Observable<List<ProjectActivity>> getProjectActivities(@Path("id") String projectId,
                                                         @Query("page") int page,
                                                         @Query("count") int count,
                                                         @Query("lang") String lang);

  /**
   * Adds members through a PhoneRequest body on the v2 members/phone path.
   */
  @POST("v2/projects/{id}/members/phone")
  Completable addMemberByPhone(@Path("id") String projectId,
                               @Body PhoneRequest phoneRequest);

  @DELETE("tasks/{id}/like?all=1")
  Observable<LikeData> unlikeTask(@Path("id") String taskId);

  /**
   * The stage change travels in UpdateStageRequest, and the reply is a TaskDelta like the other
   * task move and status calls.
   */
  @PUT("tasks/{taskId}/stage/move")
  Single<TaskDelta> moveTaskToStage(@Path("taskId") String taskId, @Body UpdateStageRequest data);

  @GET("organizations/{organizationId}/primary-team")
  Single<Team> getPrimaryTeam(@Path("organizationId") String organizationId);

  @DELETE("stars/{starId}")
  Completable deleteStar(@Path("starId") String starId);

  /**
   * No orderBy parameter; selectBy=archived&orderBy=name are fixed.
   */
  @GET("v2/projects?selectBy=archived&orderBy=name")
  Single<PagedResponse<Project>> getArchivedProjects(
      @Query("_organizationId") String organizationId, @Query("pageToken") String pageToken,
      @Query("pageSize") int pageSize);

  /**
   * Returns an Activities wrapper, as getTaskActivities does, rather than a bare list.
   */
  @GET("files/{id}/activities?scope=task")
  Observable<Activities> getFileActivities(@Path("id") String id,
                                           @Query("scopeId") String scopeId,
                                           @Query("boundToObjectId") String boundToObjectId,
                                           @Query("boundToObjectType") String boundToObjectType);

  /**
   * Trace likes use POST, DELETE and GET on traces/{id}/like without all=1, and all three return
   * Single.
   */
  @POST("traces/{id}/like")
  Single<LikeData> likeTrace(@Path("id") String traceId);

  /**
   * isDone=false is fixed. getStageDoneTasks uses isDone=true and adds paging.
   */
  @GET("stages/{stageId}/tasks?isDone=false")
  Observable<List<Task>> getStageTasks(@Path("stageId") String stageId);

  @POST("works/{id}/activities")
  Observable<Activity> createWorkActivity(@Path("id") String recordId, @Body CommentActivityRequest request);

  @POST("entries/{id}/archive")
  Observable<Entry> archiveEntry(@Path("id") String entryId);

  /**
   * Omits the all=true flag that getProjectMembers(String) and getProjectMembersByUser fix on the
   * same v2 path.
   */
  @GET("v2/projects/{id}/members")
  Observable<List<Member>> getProjectMemberList(@Path("id") String projectId);

  @PUT("stages/{id}")
  Observable<Stage> updateStage(@Path("id") String stageId, @Body EditStageRequest data);

  @GET("v3/search?type=post")
  Single<PagedResponse<Post>> searchPostsByTql(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("tql") String tql, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  /**
   * Removes a comment from a task file, addressed by file, comment id and the file scope values.
   */
  @DELETE("files/{fileId}/activities/{commentId}?scope=task")
  Completable deleteFileActivity(@Path("fileId") String fileId,
                                 @Path("commentId") String commentId,
                                 @Query("scopeId") String scopeId,
                                 @Query("boundToObjectId") String boundToObjectId,
                                 @Query("boundToObjectType") String boundToObjectType);

  /**
   * Lives under v2/tasks and returns an Activities wrapper. listTaskActivities reads the
   * unversioned tasks/{id}/activities as a plain list.
   */
  @GET("v2/tasks/{id}/activities")
  Observable<Activities> getTaskActivities(@Path("id") String recordId,
                                           @Query("limit") int limit,
                                           @Query("maxDate") String timestamp);

  @POST("events/{id}/activities")
  Observable<Activity> createEventActivity(@Path("id") String eventId, @Body CommentActivityRequest request);

  @POST("works/{id}/archive")
  Observable<Work> archiveWork(@Path("id") String workId);

  @GET("entries/{id}/like?all=1")
  Observable<LikeData> getEntryLikes(@Path("id") String entryId);

  /**
   * Repeat-event comments go to comments_repeat_event with their own request and response types.
   * Plain comments use createEventActivity.
   */
  @POST("events/{id}/comments_repeat_event")
  Single<RepeatCommentResponse> commentRepeatEvent(@Path("id") String eventId,
                                                   @Body RepeatEventCommentRequest request);

  @GET("events/{id}/like?all=1")
  Single<LikeData> getEventLikes(@Path("id") String eventId);

  @DELETE("messages/{id}")
  Completable deleteMessage(@Path("id") String messageId);

  /**
   * A null scenariofieldconfigId drops that query value. The reply is one TaskPriorityConfig.
   */
  @GET("projects/{projectId}/prioritygroups")
  Single<TaskPriorityConfig> getProjectPriorityGroups(
      @Path("projectId") String projectId,
      @Query("scenariofieldconfigId") String scenariofieldconfigId);

  /**
   * The Java name orderType is sent as type and tagId as _projecttagId. count and page are always
   * present.
   */
  @GET("organizations/{orgId}/statisticForProjects")
  Observable<ProjectStatisticsResponse> getOrganizationProjectStatistics(
      @Path("orgId") String orgId,
      @Query("type") String orderType,
      @Query("_projecttagId") String tagId, @Query("count") int count,
      @Query("page") int page);

  /**
   * Mirrors unsubscribeGroup: consumerId rides in the query of a bodiless DELETE.
   */
  @DELETE("organizations/{id}/subscribe")
  Completable unsubscribeOrganization(
      @Path("id") String organizationId, @Query("consumerId") String consumerId);

  @GET("projects/{id}/extensions")
  Observable<PagedResponse<Feature>> getProjectExtensions(@Path("id") String projectId, @Query("type") String type);

  @PUT("tasks/{taskId}/rating")
  Observable<Task> updateTaskRating(@Path("taskId") String taskId, @Body UpdateTaskRatingRequest ratingRequest);

  /**
   * all=1 is fixed, and the reply is parsed as SimpleProject entries.
   */
  @GET("organizations/{id}/projects?all=1")
  Observable<List<SimpleProject>> getOrganizationProjects(@Path("id") String organizationId);

  @DELETE("events/{id}")
  Observable<Event> deleteEvent(@Path("id") String eventId);

  @PUT("events/{id}")
  Observable<Event> updateEventReminder(@Path("id") String eventId, @Body ReminderRequest request);

  @GET("users/me/count")
  Observable<MeCount> getMeCount();

  @Deprecated
  @GET("v2/messages/{id}")
  Single<Message> getMessage(@Path("id") String id);

  /**
   * Removes the latest stage of a task list by id alone. The request names no stage.
   */
  @DELETE("tasklists/{id}/remove-latest-stage")
  Completable removeTaskListLatestStage(@Path("id") String taskListId);

  @GET("v3/search?type=project")
  Single<PagedResponse<Project>> searchProjectsByTql(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("tql") String tql, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  @GET("posts/{id}/activities")
  Observable<List<Activity>> getPostActivities(
      @Path("id") String recordId,
      @Query("limit") int limit,
      @Query("maxDate") String timestamp);

  @POST("posts/{id}/archive")
  Observable<ArchiveData> archivePost(@Path("id") String postId);

  @GET("v2/organizations/{organizationId}/members/count")
  Observable<OrgMemberCountResponse> getOrganizationMemberCount(@Path("organizationId") String organizationId);

  @GET("projects/{id}/assignment-links")
  Single<AssignableDeliverersResponse> getAssignmentLinks(@Path("id") String projectId);

  /**
   * The path ends in a slash (quit/), so the request URL carries that trailing slash.
   */
  @PUT("projects/{id}/quit/")
  Completable quitProject(@Path("id") String projectId);

  /**
   * type and id fill the first two segments, so attachments of any object kind are read. The reply
   * is parsed as Work items.
   */
  @GET("{type}/{id}/activities/attachments")
  Observable<List<Work>> getActivityAttachments(
      @Path("type") String type,
      @Path("id") String id,
      @Query("page") int page,
      @Query("count") int count,
      @Query("fields") String fields);

  /**
   * Same visitor parameters as searchMemberSelectors, without the search text. involveMembers
   * expands into repeated pairs.
   */
  @GET("members/selectors/recommend")
  Single<UserCollectionData> getRecommendedMemberSelectors(
      @Query("objectType") String objectType,
      @Query("type") String selectorRule,
      @Query("_id") String visitorMemberId,
      @Query("_projectId") String visitorProjectId,
      @Query("_organizationId") String visitorOrganizationId,
      @Query("involveMembers") List<String> involveMembers);

  @GET("events/{id}")
  Single<Event> getEvent(@Path("id") String eventId);

  @GET("v2/projects?selectBy=starred")
  Single<PagedResponse<Project>> getStarredProjects(
      @Query("_organizationId") String organizationId, @Query("pageToken") String pageToken,
      @Query("pageSize") int pageSize, @Query("orderBy") OrderType orderType);

  /**
   * Returns Completable, unlike the event, entry, work and post archive calls, which parse a
   * reply.
   */
  @POST("collections/{id}/archive")
  Completable archiveCollection(@Path("id") String workCollectionId);

  @GET("projects/{id}/report-not-started")
  Observable<List<Task>> getProjectNotStartedTasks(
      @Path("id") String projectId,
      @Query("page") int page,
      @Query("count") int count);

  @GET("works/{id}/activities")
  Observable<List<Activity>> getWorkActivities(@Path("id") String recordId,
                                               @Query("limit") int limit,
                                               @Query("maxDate") String timestamp);

  @GET("entries/{id}/favorite")
  Observable<FavoritesModel> getEntryFavorite(@Path("id") String entryId);

  /**
   * Sends no paging parameters. getOrganizationMembersFields reads the same path with a fixed
   * fields selector plus pageToken and pageSize.
   */
  @GET("v3/organizations/{id}/members")
  Observable<MemberListResponse> getOrganizationMembersV3(@Path("id") String organizationId);

  @GET("v2/organizations/{id}/groups")
  Observable<GroupListResponse> getOrganizationGroups(@Path("id") String organizationId,
                                                      @Query("pageToken") String pageToken,
                                                      @Query("pageSize") int pageSize);

  /**
   * A new work version is POSTed as UpdateWorkRequest, and getWorkVersions lists the versions.
   */
  @POST("works/{id}/versions")
  Observable<UpdateWorkResponse> createWorkVersion(
      @Path("id") String workId,
      @Body UpdateWorkRequest request);

  @GET("favorites/me")
  Observable<FavoritesResponse> getFavoritesOfType(@Query("type") String type,
                                                   @Query("page") int page);

  /**
   * type=private is fixed. deletePrivateMessages sends DELETE to messages?type=private.
   */
  @PUT("messages/markallread?type=private")
  Completable markAllPrivateMessagesRead();

  @POST("organization-tasks/{id}/activities")
  Observable<Activity> createOrganizationTaskActivity(@Path("id") String taskId,
                                                      @Body CommentActivityRequest request);

  @GET("users/online")
  Observable<WebOnlineResponse> getOnlineUsers();

  /**
   * createLink, getObjectLinks and getObjectLinksV2 create and read the links that this call
   * removes by id.
   */
  @DELETE("objectlinks/{id}")
  Completable deleteObjectLink(@Path("id") String objectLinkId);

  @GET("tags")
  Observable<List<Tag>> getProjectTags(@Query("_projectId") String projectId);

  @DELETE("events/{id}/favorite")
  Observable<FavoriteData> unfavoriteEvent(@Path("id") String eventId);

  @POST("events/{id}/favorite")
  Observable<FavoriteData> favoriteEvent(@Path("id") String eventId);

  @POST("events/{id}/archive")
  Observable<Event> archiveEvent(@Path("id") String eventId);

  @PUT("tasks/{taskId}/customfields")
  Observable<Task> updateTaskCustomFieldEntity(
      @Path("taskId") String taskId, @Body UpdateCustomFieldValueEntityRequest request);

  /**
   * The project id list expands to repeated _projectId pairs. An empty list sends none and leaves
   * only _organizationId.
   */
  @GET("projects/permission-binding")
  Single<List<PermissionBinding>> getPermissionBindings(
      @Query("_projectId") List<String> projectIds,
      @Query("_organizationId") String organizationId);

  /**
   * Same addressing as uploadSkitch, including versionId, so a read sees the skitches of one file
   * version.
   */
  @GET("files/{fileId}/skitches?scope=task")
  Observable<TaskFileSkitchs> getTaskFileSkitches(@Path("fileId") String fileId, @Query("scopeId") String scopeId, @Query("boundToObjectId") String boundToObjectId, @Query("boundToObjectType") String boundToObjectType, @Query("versionId") String versionId);

  /**
   * withPriorityOption and myVisible are primitives and always sent. filter and pageToken are
   * dropped when null.
   */
  @GET("v2/projects/{projectId}/tasks")
  Single<PagedResponse<Task>> getProjectTasksPage(@Path("projectId") String projectId,
                                                  @Query("filter") String filter,
                                                  @Query("pageToken") String pageToken,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("withPriorityOption") boolean withPriorityOption,
                                                  @Query("myVisible") boolean myVisible);

  @GET("members/search")
  Observable<List<Member>> searchMembers(@Query("q") String query);

  /**
   * Organization tasks keep reminders under organization-tasks/{id}/reminders. Project tasks use
   * v2/tasks/{id}/reminders with the same request and response types.
   */
  @PUT("organization-tasks/{id}/reminders")
  Observable<TaskReminderResponse> updateOrganizationTaskReminders(@Path("id") String taskId,
                                                                   @Body TaskReminderRequest taskReminderRequest);

  @GET("projects/{projectId}/groups/{groupId}/members")
  Single<MemberListResponse> getProjectGroupMembers(
      @Path("projectId") String projectId, @Path("groupId") String groupId,
      @Query("pageToken") String pageToken, @Query("pageSize") int pageSize);

  @GET("organizations/{orgId}/roles")
  Observable<List<Role>> getOrganizationRoles(
      @Path("orgId") String organizationId,
      @Query("type") String type);

  /**
   * The path is organizations/ with a trailing slash. updateOrganizationInfo PUTs the same
   * CreateOrganizationRequest body to organizations/info.
   */
  @POST("organizations/")
  Single<Organization> createOrganization(@Body CreateOrganizationRequest data);

  @PUT("tasks/{id}/involveMembers")
  Observable<Task> updateTaskInvolveMembers(@Path("id") String taskId,
                                            @Body InvolveFollowerRequest request);

  @PUT("events/{id}/customfields")
  Single<Event> updateEventCustomFields(@Path("id") String eventId,
                                        @Body UpdateCustomFieldValueRequest request);

  @GET("works/me/create")
  Observable<List<Work>> getMyCreatedWorks(
      @Query("page") int page, @Query("count") int count, @Query("fields") String fields);

  @GET("tags/?tagType=project")
  Single<List<Tag>> getProjectTagList(@Query("_projectId") String projectId);

  @DELETE("taskflowstatus/{id}")
  Completable deleteTaskFlowStatus(@Path("id") String taskflowstatusId);

  /**
   * page and count are String here, so passing null omits them. Any text the caller passes is sent
   * unchanged.
   */
  @GET("projects/{projectId}/smartgroups/{smartGroupId}/tasks")
  Single<List<Task>> getSmartGroupTasksPage(
      @Path("projectId") String projectId,
      @Path("smartGroupId") String smartGroupId,
      @Query("filter") String query,
      @Query("page") String page,
      @Query("count") String count);

  @GET("{objectType}/{id}/recommend-involvemembers")
  Single<UserCollectionData> getRecommendedInvolveMembersById(@Path("objectType") String objectType,
                                                              @Path("id") String id,
                                                              @Query("involveMembers") List<String> involveMembers,
                                                              @Query("involveTeams") List<String> involveTeams,
                                                              @Query("involveGroups") List<String> involveGroups);

  /**
   * The AddWorkLogRequestData body describes the log, and the created WorkLog is returned.
   */
  @POST("tasks/{taskId}/worktimes")
  Observable<WorkLog> createWorkLog(@Path("taskId") String taskId, @Body AddWorkLogRequestData data);

  @GET("v3/search?type=work")
  Single<PagedResponse<Work>> searchWorks(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("q") String query, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  /**
   * scopeIds is one string, so several ids are joined by the caller. includeEmptyTaskGroup is
   * always sent.
   */
  @GET("projects/{id}/task-groups")
  Single<PagedResponse<TaskBoard>> getProjectTaskGroups(
      @Path("id") String projectId,
      @Query("scope") String scope,
      @Query("scopeIds") String scopeIds,
      @Query("includeEmptyTaskGroup") boolean includeEmptyTaskGroup);

  @GET("account")
  Observable<User> getAccount();

  @POST("groups")
  Observable<Group> createGroup(@Body CreateGroupRequest data);

  @GET("favorites/me")
  Observable<FavoritesResponse> getFavoritesByType(@Query("type") String type,
                                                   @Query("page") int page);

  @GET("works/{id}")
  Observable<Work> getWork(@Path("id") String id);

  @DELETE("messages?type=private")
  Completable deletePrivateMessages();

  @DELETE("versions/{workId}/skitches/{skitchId}")
  Completable deleteVersionSkitch(@Path("workId") String workId,
                                  @Path("skitchId") String skitchId);

  /**
   * The email rides in the query of a POST with no body. The reply lists the group's members as
   * parsed Member items.
   */
  @POST("groups/{groupId}/members")
  Observable<List<Member>> addGroupMember(
      @Path("groupId") String groupId, @Query("email") String email);

  @POST("tasks/{taskId}/urge")
  Completable urgeTask(@Path("taskId") String taskId, @Body UrgeTaskRequest request);

  /**
   * The map is the request body, so its keys become top-level field names as given. For example, a
   * map with note set to x produces a body with a note field. A null map makes Retrofit throw.
   */
  @PUT("tasks/{id}")
  Observable<Task> updateTaskFields(@Path("id") String taskId, @Body Map<String, Object> fields);

  @GET("v2/projects/{projectId}/smartgroups")
  Single<PagedResponse<TaskCustomView>> getCustomViewList(
      @Path("projectId") String projectId,
      @Query("type") String type,
      @Query("labels") @Nullable String labels,
      @Query("ids") @Nullable String ids,
      @Query("withGlobal") Boolean withGlobal,
      @Query("pageSize") @Nullable Integer pageSize);

  @DELETE("posts/{id}/like")
  Observable<LikeData> unlikePost(@Path("id") String postId);

  /**
   * type and team are sent as given. count and page are always present.
   */
  @GET("organizations/{orgId}/statisticForMembers")
  Observable<MemberStatisticsResponse> getOrganizationMemberStatistics(
      @Path("orgId") String orgId,
      @Query("type") String type,
      @Query("team") String team,
      @Query("count") int count,
      @Query("page") int page);

  /**
   * updateTaskExecutor PUTs to the _executorId sub-path and returns a TaskDelta.
   * assignTaskExecutor sends the same body to tasks/{id} and returns the Task.
   */
  @PUT("tasks/{taskId}/_executorId")
  Single<TaskDelta> updateTaskExecutor(@Path("taskId") String taskId, @Body UpdateExecutorRequest request);

  /**
   * withCounts=true is fixed, so every organization listing asks for the count fields.
   */
  @GET("v2/organizations?withCounts=true")
  Observable<OrganizationListResponse> getOrganizations();

  @GET("preferences")
  Observable<Preference> getPreference();

  @GET("organizations/{organizationId}/projects/{projectId}/projecttags")
  Single<List<ProjectTag>> getProjectTagsOfProject(
      @Path("organizationId") String organizationId, @Path("projectId") String projectId);

  @GET("v2/projects?selectBy=suspended")
  Single<PagedResponse<Project>> getSuspendedProjects(
      @Query("_organizationId") String organizationId, @Query("pageToken") String pageToken,
      @Query("pageSize") int pageSize, @Query("orderBy") OrderType orderType);

  @GET("posts/{id}/like?all=1")
  Observable<LikeData> getPostLikes(@Path("id") String postId);

  @GET("projects/{projectId}/kanbanconfigs")
  Single<List<KanbanConfig>> getKanbanConfigs(@Path("projectId") String projectId);

  @GET("tasks/{id}")
  Observable<Task> getTask(@Path("id") String taskId);

  @PUT("rooms/{id}/message")
  Completable markRoomMessageRead(@Path("id") String roomId);

  /**
   * createProjectFromTemplate posts an AddTemplateProjectReq to projects/from-template. This POSTs
   * an AddProjectRequest to projects.
   */
  @POST("projects")
  Observable<Project> createProject(@Body AddProjectRequest data);

  @POST("files/{id}/activities")
  Observable<Activity> createFileActivity(@Path("id") String fileId, @Body CommentActivityRequest request);

  /**
   * Project status entries are POSTed to projectinfos and read back as Activity items by
   * getProjectStatuses.
   */
  @POST("projects/{projectId}/projectinfos")
  Observable<Activity> createProjectStatus(@Path("projectId") String projectId,
                                           @Body ProjectStatusRequest request);

  @POST("entrycategories")
  Observable<EntryCategory> createEntryCategory(@Body CreateEntryCategoryRequest request);

  @GET("users/me")
  Observable<User> getMe();

  /** The signed-in user's privileges (the evangelist privilege of PrivilegeActivity). */
  @GET("privileges/me")
  Observable<PrivilegeResponse> getPrivilegeInfo();

  @GET("projects/{id}/customfields")
  Observable<List<CustomField>> getProjectCustomFields(@Path("id") String projectId);

  /**
   * Only the first page of up to 1000 categories is asked for. The reply is declared as a Set, so
   * the converter must build a set collection rather than a list.
   */
  @GET("organizations/{id}/tagcategories/?page=1&count=1000")
  Single<Set<TagCategory>> getTagCategories(@Path("id") String id, @Query("_projectId") String projectId);

  /**
   * Paged by pageToken and pageSize, yet the reply is a bare list with no next-page token.
   */
  @GET("projects/recommend")
  Single<List<Project>> getRecommendedProjects(@Query("spaceType") String spaceType,
                                               @Query("_organizationId") String organizationId,
                                               @Query("pageToken") String pageToken,
                                               @Query("pageSize") int pageSize);

  @GET("organizations/{orgId}/prioritygroups/freetask")
  Single<TaskPriorityConfig> getFreeTaskPriorityGroups(@Path("orgId") String orgId);

  @GET("v3/search?type=event")
  Single<PagedResponse<Event>> searchEvents(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("q") String query, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  @PUT("entries/{id}/visible")
  Observable<Entry> updateEntryVisible(@Path("id") String entryId, @Body VisibleRequest request);

  @PUT("testcases/{id}/tagIds")
  Single<UpdateTagResponse> updateTestCaseTagIds(@Path("id") String testCaseId, @Body UpdateTagRequest data);

  @PUT("projects/{id}")
  Observable<Project> editProject(@Path("id") String projectId,
                                  @Body ProjectEditRequest projectEditRequest);

  /**
   * Takes a raw okhttp3.RequestBody, which Retrofit passes through without the converter, so the
   * caller sets both the bytes and the content type. Despite the name, the method is PUT.
   */
  @PUT("projects/{id}")
  Completable patchProject(@Path("id") String projectId, @Body okhttp3.RequestBody body);

  /**
   * Sends the same ChangeRoleRequest body as updateMemberRole, but addressed by project id.
   */
  @PUT("projects/{id}/_roleId")
  Completable setProjectRole(@Path("id") String projectId, @Body ChangeRoleRequest request);

  /**
   * limit=99 is fixed. withTemplates is always sent, and a null label is dropped.
   */
  @GET("project-template-category/live?limit=99")
  Observable<ProjectTemplateCategoriesResp> getProjectTemplateCategories(
      @Query("label") String preferenceType, @Query("withTemplates") boolean withTemplates);

  @GET("entries/{id}/activities")
  Observable<List<Activity>> getEntryActivities(@Path("id") String recordId,
                                                @Query("limit") int limit,
                                                @Query("maxDate") String timestamp);

  /**
   * Like movePost, the project id is a form field and the post id fills the path.
   */
  @FormUrlEncoded
  @PUT("posts/{id}/fork")
  Observable<Post> forkPost(@Field("_projectId") String projectId, @Path("id") String postId);

  @GET("projecttemplates/demos")
  Observable<List<ProjectTemplate>> getProjectTemplateDemos(
      @Query("category") String templateCategoryName);

  @GET("projecttemplates/{id}/preview")
  Observable<ProjectTemplatePreview> getProjectTemplatePreview(
      @Path("id") String templateId);

  @GET("customfields/{id}/create")
  Single<AdvancedFieldCreateUrlResponse> getCustomFieldCreateUrl(
      @Path("id") String customFieldId,
      @Query("objectType") String objectType,
      @Query("_objectId") String objectId,
      @Query("_organizationId") String organizationId,
      @Query("_projectId") String projectId);

  @POST("posts/{id}/favorite")
  Observable<FavoriteData> favoritePost(@Path("id") String postId);

  @GET("events/{id}/favorite")
  Single<FavoritesModel> getEventFavorite(@Path("id") String eventId);

  @POST("stages")
  Observable<Stage> createStage(@Body AddStageRequest data);

  /**
   * Sends a ChangeRoleIntRequest to the same URL as updateMemberRole.
   */
  @PUT("members/{id}/_roleId")
  Observable<Member> updateMemberRoleInt(
      @Path("id") String memberId, @Body ChangeRoleIntRequest changeRoleRequest);

  /**
   * type=private&sort=updated are fixed. The Java lastUpdate value is sent as updated and dropped
   * when null.
   */
  @GET("v2/messages?type=private&sort=updated")
  Observable<List<Message>> getPrivateMessages(@Query("count") int count, @Query("updated") String lastUpdate);

  /**
   * updateTaskPosition PUTs the same TaskPosRequest to tasks/{id}/pos. This variant targets the
   * position within the task flow status column.
   */
  @PUT("tasks/{id}/taskflowstatus/pos")
  Observable<Task> updateTaskFlowStatusPosition(@Path("id") String taskId,
                                                @Body TaskPosRequest posRequest);

  @GET
  Single<Result<RelateFeatureMenuData>> getRelateFeatureMenus(
      @HeaderMap Map<String, String> headers, @Url String url);

  @GET("testcases/{id}/activities")
  Observable<List<Activity>> getTestCaseActivities(@Path("id") String recordId,
                                                   @Query("limit") int limit,
                                                   @Query("maxDate") String timestamp);

  @POST("tasklists/{id}/archive")
  Completable archiveTaskList(@Path("id") String taskListId);

  @DELETE("tasklists/{id}")
  Completable deleteTaskList(@Path("id") String taskListId);

  @HTTP(hasBody = true, method = "DELETE", path = "tasks/{taskId}/relations")
  Single<RelationResponse> deleteTaskRelations(@Path("taskId") String taskId, @Body Relation relation);

  /**
   * registerDevice sends a PushDevice body to devicetokens. logout posts an UnPushData body, and
   * both report only success.
   */
  @POST("devicetokens")
  Completable registerDevice(@Body PushDevice data);

  /**
   * pageSize=1000 is fixed, so one request covers the range up to that size, with no pageToken
   * parameter.
   */
  @GET("v2/organizations/{id}/events?pageSize=1000")
  Single<PagedResponse<Event>> getOrganizationEvents(@Path("id") String organizationId,
                                                     @Query("startDate") String startDate, @Query("endDate") String endDate);

  @GET("{objectType}/search-involvemembers")
  Single<UserCollectionData> searchInvolveMembersByType(@Path("objectType") String objectType,
                                                        @Query("_projectId") String projectId,
                                                        @Query("_organizationId") String organizationId,
                                                        @Query("q") String searchQuery,
                                                        @Query("currentProjectId") String currentProjectId);

  @POST("logout")
  Completable logout(@Body UnPushData data);

  /**
   * Same shape as assignTaskAone: a request body PUT to a task sub-path, with a dedicated response
   * type.
   */
  @PUT("tasks/{id}/tb-assign")
  Single<TbAssignResponse> assignTaskTb(@Path("id") String id, @Body TbAssignRequest tbAssignRequest);

  @POST("traces/{id}/activities")
  Single<Activity> createTraceActivity(@Path("id") String traceId, @Body CommentActivityRequest request);

  /**
   * A PUT on a file activity that parses the reply as a Skitch, with the same versioned file
   * addressing as uploadSkitch.
   */
  @PUT("files/{fileId}/activities/{activityId}?scope=task")
  Observable<Skitch> updateFileActivity(@Path("fileId") String fileId,
                                        @Path("activityId") String activityId,
                                        @Query("scopeId") String scopeId,
                                        @Query("boundToObjectId") String boundToObjectId,
                                        @Query("boundToObjectType") String boundToObjectType,
                                        @Query("versionId") String versionId,
                                        @Body SkitchContent content);

  /**
   * Four form fields describe both ends of the link. Any field passed as null is skipped rather
   * than sent empty.
   */
  @FormUrlEncoded
  @POST("objectlinks")
  Observable<ObjectLink> createLink(@Field("_parentId") String parentId,
                                    @Field("parentType") String parentType,
                                    @Field("_linkedId") String linkedId,
                                    @Field("linkedType") String linkedType);

  @PUT("subscribers/calendar")
  Completable addCalendarAttention(@Body AddCalendarAttentionRequest request);

  @PUT("collections/{id}/involveMembers")
  Observable<Collection> updateCollectionInvolveMembers(
      @Path("id") String collectionId, @Body InvolveFollowerRequest followerRequest);

  /**
   * subscribeProjects posts the same SubscribeRequest to projects/subscribe without a project id
   * in the path.
   */
  @POST("projects/{id}/subscribe")
  Completable subscribeProject(@Path("id") String id, @Body SubscribeRequest request);

  @GET("favorites/me")
  Observable<FavoritesResponse> getMyFavoritesByPage(@Query("page") int page);

  @PUT("tasks/{id}")
  Observable<Task> updateTaskContent(
      @Path("id") String taskId, @Body UpdateContentRequest request);

  @PUT("works/{id}/visible")
  Observable<Work> updateWorkVisible(@Path("id") String workId, @Body VisibleRequest request);

  /**
   * Reads one project's events by path. getProjectEvents reads several through repeated _projectId
   * values.
   */
  @GET("projects/{id}/events")
  Single<List<Event>> getProjectEventsByRange(
      @Path("id") String projectId, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("withTags") boolean withTags);

  /**
   * status is sent as given, and pageToken is dropped when null. The reply is a
   * ListWithPageTokenResponse.
   */
  @GET("taskflowstatus/{taskflowStatusId}/tasks")
  Observable<ListWithPageTokenResponse> getTaskFlowStatusTasks(
      @Path("taskflowStatusId") String taskFlowStatusId,
      @Query("status") String status,
      @Query("pageToken") String pageToken,
      @Query("pageSize") int pageSize);

  @POST("tasks/{id}/traces")
  Single<ProgressInfoCreationResponse> createTaskTrace(@Path("id") String taskId,
                                                       @Body ProgressInfoCreationForm progressInfoCreation);

  @POST("versions/{versionId}/skitches/{skitchId}/reply")
  Observable<Activity> replyToVersionSkitch(@Path("versionId") String versionId,
                                            @Path("skitchId") String skitchId,
                                            @Body ReplySkitchCommentRequest content);

  /**
   * Adds the always-sent isWeekSearch flag to the queryType and taskType strings used by
   * getProjectInProgressTasks.
   */
  @GET("projects/{id}/report-accomplished")
  Observable<List<Task>> getProjectAccomplishedTasks(
      @Path("id") String projectId,
      @Query("page") int page,
      @Query("count") int count,
      @Query("queryType") String queryType,
      @Query("taskType") String taskType,
      @Query("isWeekSearch") boolean isWeekSearch);

  /**
   * A GET declared as Completable, so any reply body is discarded and only success or an
   * HttpException reaches the subscriber.
   */
  @GET("thoughts/get")
  Completable getThought(@Query("_id") String id, @Query("_projectId") String projectId);

  @PUT("events/{id}/tagIds")
  Observable<UpdateTagResponse> updateEventTagIds(
      @Path("id") String eventId,
      @Body UpdateTagRequest data);

  @PUT("entries/{id}/involveMembers")
  Observable<Entry> updateEntryInvolveMembers(@Path("id") String entryId,
                                              @Body InvolveFollowerRequest request);

  @GET("projects/{id}/groups")
  Observable<List<Group>> getProjectGroups(@Path("id") String projectId);

  /**
   * One WorkData body can yield several Work items, returned as a list.
   */
  @POST("works")
  Single<List<Work>> createWorks(@Body WorkData data);

  @PUT("tasks/{taskId}/customfields")
  Observable<Task> updateTaskWorkCustomFields(
      @Path("taskId") String taskId, @Body UpdateWorkCustomFieldValueRequest request);

  @GET("organizations/{organizationId}/projecttags/recommend")
  Single<ProjectTagResponse> getRecommendedProjectTags(@Path("organizationId") String organizationId);

  @DELETE("traces/{id}")
  Completable deleteTrace(@Path("id") String traceId);

  @POST("integrations/standard")
  Observable<StandardIntegration> createStandardIntegration(
      @Body StandardIntegrationRequest request);

  @GET("tasks/{id}/favorite")
  Observable<FavoritesModel> getTaskFavorite(@Path("id") String taskId);

  @GET("entries/{id}/tags")
  Single<List<Tag>> getEntryTags(
      @Path("id") String entryId);

  @PUT("teams/{teamId}/projects/{projectId}")
  Completable addProjectToTeam(@Path("teamId") String teamId, @Path("projectId") String projectId);

  /**
   * The file favorite pair (favoriteFile, unfavoriteFile) adds the file scope addressing to the
   * usual POST/DELETE on favorite.
   */
  @POST("files/{fileId}/favorite?scope=task")
  Observable<FavoriteData> favoriteFile(@Path("fileId") String fileId,
                                        @Query("scopeId") String scopeId, @Query("boundToObjectId") String boundToObjectId, @Query("boundToObjectType") String boundToObjectType);

  @POST("posts/{id}/activities")
  Observable<Activity> createPostActivity(@Path("id") String recordId, @Body CommentActivityRequest request);

  @POST("projects/subscribe")
  Completable subscribeProjects(@Body SubscribeRequest request);

  /**
   * Returns an untyped Gson JsonObject, so the caller reads the reply key by key.
   */
  @GET("preferences?fields=lab")
  Observable<JsonObject> getLabPreferences();

  @GET("users/{userId}/organizations")
  Observable<List<Organization>> getUserOrganizations(
      @Path("userId") String userId);

  @POST("tasks/{id}/like?all=1")
  Observable<LikeData> likeTask(@Path("id") String taskId);

  /**
   * Its query key is organizationId without the leading underscore that most organization ids in
   * this interface carry.
   */
  @GET("appshell/mobile/kit-apps?")
  Single<KitAppsResponse> getKitApps(@Query("organizationId") String organizationId);

  /**
   * The task id is the second path segment, after the flow status id. _parentId is the only form
   * field.
   */
  @FormUrlEncoded
  @PUT("taskflowstatus/{taskflowstatusId}/tasks/{id}/unArchive")
  Observable<Task> unarchiveTaskFromFlowStatus(@Path("id") String id, @Path("taskflowstatusId") String flowStatusId, @Field("_parentId") String parentId);

  @GET("v2/tasks/{id}/reminders")
  Single<TaskReminderResponse> getTaskReminders(@Path("id") String taskId);

  @FormUrlEncoded
  @PUT("events/{id}/move")
  Completable moveEventToOrganization(@Field("_organizationId") String organizationId, @Path("id") String eventId);

  @GET("collections/{id}")
  Observable<Collection> getCollection(@Path("id") String collectionId);

  /**
   * Sends count before page, which has no effect on the request since each is a named query pair.
   */
  @GET("stages/{stageId}/tasks?isDone=true")
  Observable<List<Task>> getStageDoneTasks(@Path("stageId") String stageId,
                                           @Query("count") int count,
                                           @Query("page") int page);

  /**
   * Same fixed values and QueryMap rules as getInvolvedTasks, under tasks/me:created.
   */
  @GET("tasks/me:created?isDone=false&pageSize=20")
  Observable<PagedTasks> getMyCreatedTasks(
      @QueryMap Map<String, String> queryOptions, @Query("pageToken") String pageToken);

  @PUT("events/{id}")
  Single<Event> updateEventTitle(@Path("id") String eventId, @Body EventTitleRequest request);

  @GET("projects/{projectId}/invite-link")
  Single<InviteLinkPersonal> getProjectInviteLink(@Path("projectId") String projectId);

  /**
   * Binds (id, type) by name into {type}/{id}/objectlinkeds. getObjectLinksV2 reads
   * v2/{type}/{id}/objectlinks.
   */
  @GET("{type}/{id}/objectlinkeds")
  Observable<List<ObjectLink>> getObjectLinks(@Path("id") String objectId,
                                              @Path("type") String objectType);

  @DELETE("tasks/{id}/archive")
  Observable<Task> unarchiveTask(@Path("id") String taskId);

  @PUT("tasks/{taskId}/scenariofieldconfigId")
  Observable<Task> updateTaskSceneFieldConfig(
      @Path("taskId") String taskId, @Body UpdateTaskSceneFieldConfigRequest request);

  @PUT("tasks/{id}/pos")
  Observable<Task> updateTaskPosition(@Path("id") String taskId, @Body TaskPosRequest data);

  @PUT("testcases/{id}/involveMembers")
  Single<TestCase> updateTestCaseInvolveMembers(@Path("id") String testCaseId,
                                                @Body InvolveFollowerRequest request);

  /**
   * Identifies the star by subject fields in the query. Each null value drops its pair, which
   * changes the set of stars the request names.
   */
  @DELETE("stars")
  Completable removeStar(@Query("subjectType") String subjectType,
                         @Query("_subjectId") String subjectId,
                         @Query("subjectValue") String subjectValue);

  /**
   * forkEventToProject PUTs the same fork URL with _projectId instead of _organizationId.
   */
  @FormUrlEncoded
  @PUT("events/{id}/fork")
  Completable forkEventToOrganization(@Field("_organizationId") String organizationId, @Path("id") String eventId);

  @POST("entries/{id}/like?all=1")
  Observable<LikeData> likeEntry(@Path("id") String entryId);

  @GET("applications")
  Observable<List<PowerUp>> getPowerUps();

  @GET("v2/groups/{id}/members")
  Observable<List<Member>> getGroupMembers(@Path("id") String groupId);

  /**
   * The new status is described by AddTaskFlowStatusRequest. updateTaskFlowStatus and
   * deleteTaskFlowStatus address statuses by their own id.
   */
  @POST("taskflows/{id}/taskflowstatus")
  Single<TaskFlowStatus> createTaskFlowStatus(@Path("id") String taskFlowId, @Body AddTaskFlowStatusRequest requestBody);

  @GET("projects/{id}")
  Single<Project> getProject(@Path("id") String projectId);

  @PUT("tasks/{taskId}/sprints")
  Single<Task> updateTaskSprint(@Path("taskId") String taskId, @Body UpdateTaskSprintReq request);

  @GET("subscribers/calendar")
  Observable<AttentionData> getCalendarAttention();

  @FormUrlEncoded
  @PUT("works/{id}/fork")
  Observable<Work> forkWork(@Path("id") String workId, @Field("_parentId") String parentId);

  @PUT("tasklists/{id}")
  Observable<TaskList> updateTaskList(@Path("id") String taskListId, @Body EditTaskListRequest data);

  /**
   * pageSize=20 is fixed. isDone is a parameter here rather than fixed, and the QueryMap rules of
   * getInvolvedTasks apply.
   */
  @GET("tasks/me:execute?pageSize=20")
  Observable<PagedTasks> getMyExecutingTasks(
      @Query("isDone") boolean isDone,
      @Query("pageToken") String pageToken,
      @QueryMap Map<String, String> queryOptions);

  @POST("v2/tasks/{id}/activities")
  Observable<Activity> createTaskActivity(@Path("id") String recordId, @Body CommentActivityRequest request);

  @GET("organizations/{id}/invitelink")
  Single<InviteLink> getInviteLink(@Path("id") String orgId);

  @GET("projecttemplates/{templateId}/projectinfo")
  Observable<List<CustomField>> getProjectTemplateInfo(
      @Path("templateId") String templateId);

  @POST("tags/{id}/archive")
  Observable<Tag> archiveTag(@Path("id") String tagId);

  @GET("collections/{collectionId}/invisible-work-num")
  Single<Num> getCollectionInvisibleWorkCount(@Path("collectionId") String collectionId);

  /**
   * Same URL as updateProjectCustomField, but it sends a FileValueBody and parses the reply as the
   * updated Project.
   */
  @PUT("projects/{id}/customfields/{customfieldId}")
  Single<Project> updateProjectCustomFieldFile(@Path("id") String projectId,
                                               @Path("customfieldId") String customFieldId,
                                               @Body FileValueBody fileValueBody);

  @GET("projects/{projectId}/stages")
  Observable<List<Stage>> getProjectStages(@Path("projectId") String projectId);

  /**
   * The new task list order travels in MoveTaskGroupRequest on projects/{id}/tasklistIds.
   */
  @PUT("projects/{id}/tasklistIds")
  Completable moveProjectTaskLists(
      @Path("id") String projectId, @Body MoveTaskGroupRequest request);

  /**
   * The map is the body, so for example a key stageIds holding [s1, s2] yields a stageIds array
   * field. The key text is not checked here.
   */
  @PUT("tasklists/{id}/stageIds")
  Completable moveTaskListStages(@Path("id") String taskListId, @Body Map<String, List<String>> stageIds);

  @POST("testcases/{id}/activities")
  Observable<Activity> createTestCaseActivity(@Path("id") String recordId, @Body CommentActivityRequest request);

  @GET("tasks/{id}/like?all=1")
  Observable<LikeData> getTaskLikes(@Path("id") String taskId);

  @PUT("testcases/{id}/executor-id")
  Single<TestCase> updateTestCaseExecutor(@Path("id") String testCaseId, @Body UpdateExecutorRequest request);

  @FormUrlEncoded
  @PUT("tasks/{id}/move")
  Observable<TaskDelta> moveTaskToOrganization(@Path("id") String taskId,
                                               @Field("_organizationId") String organizationId,
                                               @Query("doTransform") boolean doTransform,
                                               @Field("doLink") boolean doLink,
                                               @Field("doLinked") boolean doLinked);

  @GET("projects/{id}/status-setting")
  Single<ProjectStatusSetting> getProjectStatusSetting(@Path("id") String projectId);

  @GET("v2/tasks/search?spaceType=organization")
  Single<List<UniqueIdTask>> searchOrganizationTasks(
      @Query("_organizationId") String organizationId,
      @Query("uniqueIdPrefix") String uniqueIdPrefix,
      @Query("uniqueId") String uniqueId);

  @GET("versions/{workId}/skitches/{skitchId}/activities")
  Observable<List<Activity>> getVersionSkitchActivities(@Path("workId") String workId,
                                                        @Path("skitchId") String skitchId);

  @POST("tasks/{taskId}/relations")
  Single<RelationResponse> createTaskRelation(@Path("taskId") String taskId,
                                              @Body ProjectRelationRequest projectRelationRequest);

  /**
   * boundType=application&withRootCommongroup=true are fixed. getProjectCustomFieldLinksBound
   * reads the same path with boundType=project.
   */
  @GET("projects/{projectId}/customfieldlinks?boundType=application&withRootCommongroup=true")
  Observable<List<CustomField>> getProjectCustomFieldLinks(@Path("projectId") String projectId);

  @POST("projects/joinByCode/{signCode}")
  Observable<Project> joinProjectByCode(@Path("signCode") String signCode, @Body JoinProjectRequest request);

  @POST("stars")
  Single<StarResponse> starItem(@Body StarRequest request);

  @POST("entries/{id}/favorite")
  Observable<FavoriteData> favoriteEntry(@Path("id") String entryId);

  @GET("v3/search?type=post")
  Single<PagedResponse<Post>> searchPosts(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("q") String query, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  @PUT("tasks/{id}/aone-assign")
  Single<AoneAssignResponse> assignTaskAone(@Path("id") String id, @Body AoneAssignRequest aoneAssignRequest);

  @PUT("groups/{id}/quit")
  Completable quitGroup(
      @Path("id") String groupId);

  @GET("groups/{id}")
  Observable<Group> getGroup(
      @Path("id") String groupId);

  @GET("traces/{id}/activities")
  Single<List<Activity>> getTraceActivities(@Path("id") String progressId);

  /**
   * PUT on the worktimes collection with no log id in the path. The log is identified inside
   * UpdateWorkLogRequestData, and the reply is the Task.
   */
  @PUT("tasks/{taskId}/worktimes")
  Observable<Task> updateWorkLog(@Path("taskId") String taskId, @Body UpdateWorkLogRequestData data);

  @GET("rooms/groups/{id}")
  Single<Room> getGroupRoom(@Path("id") String groupId);

  @POST("works/{id}/favorite")
  Observable<FavoriteData> favoriteWork(@Path("id") String workId);

  @PUT("activities/{id}/recall")
  Observable<Activity> recallActivity(@Path("id") String activityId);

  @POST("organizations/{id}/subscribe")
  Completable subscribeOrganization(
      @Path("id") String organizationId, @Body SubscribeRequest request);

  @FormUrlEncoded
  @PUT("events/{id}/fork")
  Completable forkEventToProject(@Field("_projectId") String projectId, @Path("id") String eventId);

  /**
   * Takes a search term plus organization and project ids, each dropped when null.
   */
  @GET("{objectType}/{id}/search-mentions")
  Single<UserCollectionData> searchMentions(@Path("objectType") String objectType,
                                            @Path("id") String id,
                                            @Query("q") String searchQuery,
                                            @Query("_organizationId") String organizationId,
                                            @Query("_projectId") String projectId);

  @GET("v3/search?type=task")
  Single<PagedResponse<Task>> searchTasksByTql(
      @Query("spaceType") String spaceType, @Query("_organizationId") String organizationId,
      @Query("tql") String tql, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  /**
   * Repeat-event likes use like_repeat_event with their own request and response types.
   */
  @POST("events/{id}/like_repeat_event")
  Single<RepeatEventLikeResponse> likeRepeatEvent(@Path("id") String eventId,
                                                  @Body RepeatEventLikeRequest request);

  @DELETE("groups/{groupId}/projects/{projectId}")
  Completable removeProjectFromGroup(@Path("groupId") String groupId,
                                     @Path("projectId") String projectId,
                                     @Query("removeMember") boolean removeMember);

  @GET("organizations/{id}/projects/count")
  Single<OrgProjectCount> getOrganizationProjectCount(@Path("id") String id);

  /**
   * No orderBy parameter; selectBy=history&orderBy=name are fixed.
   */
  @GET("v2/projects?selectBy=history&orderBy=name")
  Single<PagedResponse<Project>> getHistoryProjects(
      @Query("_organizationId") String organizationId, @Query("pageToken") String pageToken,
      @Query("pageSize") int pageSize);

  /**
   * The share settings travel in ShareLinkReq, and the created ShareLinkRes is returned.
   */
  @POST("{type}/{typeId}/sharelink")
  Observable<ShareLinkRes> createShareLink(@Path("type") String type,
                                           @Path("typeId") String recordId,
                                           @Body ShareLinkReq request);

  @PUT("tasks/{taskId}/priority")
  Completable setTaskPriority(@Path("taskId") String taskId, @Body UpdatePriorityRequest data);

  @PUT("testcases/{testcaseId}/customfields")
  Completable updateTestCaseCustomFields(
      @Path("testcaseId") String testcaseId, @Body UpdateCustomFieldValueRequest request);

  /**
   * The edited text travels in EditCommentRequest, and the updated Activity comes back.
   */
  @PUT("activities/{id}")
  Single<Activity> editActivity(@Path("id") String activityId, @Body EditCommentRequest request);

  @PUT("tasks/{id}/visible")
  Observable<Task> updateTaskVisible(@Path("id") String taskId, @Body VisibleRequest visibleRequest);

  /**
   * A bodiless POST that links a custom field to a project. deleteProjectCustomField removes it.
   */
  @POST("projects/{id}/customfields/{customfieldId}")
  Completable addProjectCustomField(@Path("id") String id, @Path("customfieldId") String customfieldId);

  @GET("v2/{type}/{id}/objectlinks")
  Observable<List<ObjectLink>> getObjectLinksV2(@Path("id") String objectId,
                                                @Path("type") String type);

  @GET("posts/{id}")
  Observable<Post> getPost(@Path("id") String postId);

  @GET("traces/{id}/like")
  Single<LikeData> getTraceLikes(@Path("id") String traceId);

  /**
   * The fixed fields value names the member attributes and paging fields requested, and pageToken
   * and pageSize are appended after it.
   */
  @GET("v3/organizations/{id}/members?fields=result(_id,_userId,_boundToObjectId,boundToObjectType,_roleId,joined,name,profile,pinyin,py,avatarUrl,email,_memberId,hasVisited),nextPageToken,totalSize")
  Observable<MemberListResponse> getOrganizationMembersFields(@Path("id") String organizationId, @Query("pageToken") String pageToken, @Query("pageSize") int pageSize);

  /**
   * limit=5 is fixed, and startDate is sent as the caller formats it.
   */
  @GET("organizations/{orgId}/activeness/{userId}/weekly?limit=5")
  Observable<List<OrganizationLatestActivity>> getOrganizationMemberActivity(
      @Path("orgId") String orgId, @Path("userId") String userId,
      @Query("startDate") String startDate);

  @GET("entrycategories")
  Observable<List<EntryCategory>> getEntryCategories(@Query("_projectId") String projectId);

  @GET("entries/{id}")
  Observable<Entry> getEntry(@Path("id") String entryId);

  @FormUrlEncoded
  @PUT("tasks/{taskId}/note")
  Completable updateTaskNote(@Path("taskId") String taskId, @Field("note") String note);

  @GET("teams")
  Observable<List<Team>> getTeamsByProject(@Query("_projectId") String projectId);

  @GET("dashboardcards/history")
  Single<List<History>> getDashboardHistory();

  /**
   * page and count are always sent, so each request names one slice of a task's work logs.
   */
  @GET("tasks/{taskId}/worktimes")
  Observable<List<WorkLog>> getWorkLogs(@Path("taskId") String taskId, @Query("page") int page, @Query("count") int count);

  /**
   * listEvents builds the same members/{id}/events request with the same parameters.
   */
  @GET("members/{memberId}/events")
  Observable<List<Event>> getMemberEvents(
      @Path("memberId") String memberId, @Query("startDate") String startDate, @Query("endDate") String endDate);

  /**
   * The CustomFieldIds body carries the custom field ids for an organization's project board.
   * getProjectBoard reads the board back.
   */
  @PUT("organizations/{organizationId}/projectboard")
  Completable updateProjectBoardCustomFields(@Path("organizationId") String organizationId,
                                             @Body CustomFieldIds ids);

  /**
   * all=true is fixed, and a null application id drops _appId.
   */
  @GET("commongroups?all=true")
  Single<List<CommonGroup>> getCommonGroups(
      @Query("_projectId") String projectId, @Query("_appId") String applicationId);

  @GET("users/recent")
  Observable<List<MeData>> getRecentUsers(@Query("dueDate") String dueDate);

  /**
   * created_lt holds the caller's timestamp, and count is always present.
   */
  @GET("rooms/{roomId}/activities")
  Single<List<Activity>> getRoomActivities(
      @Path("roomId") String roomId, @Query("count") int count, @Query("created_lt") String createdBefore);

  @GET("testcases/{id}/tags")
  Single<List<Tag>> getTestCaseTags(@Path("id") String testCaseId);

  @DELETE("traces/{id}/like")
  Single<LikeData> unlikeTrace(@Path("id") String traceId);

  @GET("works/{id}/like?all=1")
  Observable<LikeData> getWorkLikes(@Path("id") String workId);

  @GET("organizations/{id}/members/unallocated-team")
  Observable<MemberListResponse> getUnallocatedTeamMembers(@Path("id") String organizationId,
                                                           @Query("pageToken") String pageToken,
                                                           @Query("pageSize") int pageSize);

  @GET("organizations/personal")
  Observable<Organization> getPersonalOrganization();

  /**
   * name and subtype are optional filters that are dropped when null.
   */
  @GET("commongroups/search")
  Single<List<CommonGroupEntity>> searchCommonGroups(@Query("_projectId") String projectId, @Query("name") String name,
                                                     @Query("subtype") String subtype);

  @GET("projects/{projectId}/customfieldlinks?boundType=project")
  Observable<List<CustomField>> getProjectCustomFieldLinksBound(@Path("projectId") String projectId);

  @GET("projects/{id}/access")
  Observable<ProjectAccessResponse> getProjectAccess(@Path("id") String projectId);

  @PUT("tasks/{id}")
  Observable<Task> updateTaskStartDate(@Path("id") String taskId,
                                       @Body TaskStartDate startDate);

  /**
   * The sort method travels in UpdateSortMethodRequest, and the call reports only success.
   */
  @PUT("projects/{id}/sort-method")
  Completable updateProjectSortMethod(
      @Path("id") String projectId, @Body UpdateSortMethodRequest request);

  @POST("tags")
  Observable<Tag> createTag(@Body TagPayload newTag);

  @PUT("tasks/{id}")
  Observable<Task> assignTaskExecutor(@Path("id") String taskId, @Body UpdateExecutorRequest request);

  @PUT("events/{id}")
  Observable<Event> updateEventDate(@Path("id") String eventId, @Body EventDateRequest request);

  @PUT("v2/tasks/{id}/reminders")
  Observable<TaskReminderResponse> updateTaskReminders(@Path("id") String taskId, @Body TaskReminderRequest taskReminderRequest);

  @GET("rooms/recent-users")
  Observable<List<Member>> getRecentRoomUsers();

  /**
   * The trailing ? in the path is followed by the page and count pairs that Retrofit appends.
   */
  @GET("projects/{projectId}/projectinfos?")
  Observable<List<Activity>> getProjectStatuses(@Path("projectId") String projectId,
                                                @Query("page") int page,
                                                @Query("count") int count);

  /**
   * Java overloads getProjectMembers by arity. This one fixes all=true on the v2 path, while the
   * two-argument one uses projects/{id}/members with scope.
   */
  @GET("v2/projects/{id}/members?all=true")
  Observable<List<Member>> getProjectMembers(@Path("id") String projectId);

  @PUT("tasks/{taskId}/urge/reply")
  Completable replyToTaskUrge(@Path("taskId") String taskId, @Body UrgeTaskRequest request);

  @DELETE("files/{fileId}/favorite?scope=task")
  Observable<FavoriteData> unfavoriteFile(@Path("fileId") String fileId,
                                          @Query("scopeId") String scopeId, @Query("boundToObjectId") String boundToObjectId, @Query("boundToObjectType") String boundToObjectType);

  @GET("v2/organizations/{organizationId}/teams")
  Observable<TeamsResponse> getOrganizationTeamsV2(
      @Path("organizationId") String organizationId);

  @PUT("tasks/{id}/fork")
  Observable<Task> copyTask(@Path("id") String taskId, @Body ForkTaskRequest fork);

  /**
   * order and fields are passed through as given. page and count are always present.
   */
  @GET("works")
  Observable<List<Work>> getWorks(
      @Query("_parentId") String parentId,
      @Query("order") String order,
      @Query("page") int page,
      @Query("count") int count,
      @Query("fields") String fields);

  @DELETE("tasks/{id}/favorite")
  Observable<FavoriteData> unfavoriteTask(@Path("id") String taskId);

  @GET("v2/teams/{id}/members")
  Observable<List<Member>> getTeamMembers(@Path("id") String teamId);

  /**
   * A PUT under v2/tasks with an UpdateMultipleFieldRequest body that discards the reply.
   */
  @PUT("v2/tasks/{taskId}")
  Completable updateTaskMultipleFields(@Path("taskId") String taskId, @Body UpdateMultipleFieldRequest request);

  @PUT("tasks/{taskId}/urge/read")
  Completable markTaskUrgeRead(@Path("taskId") String taskId);

  @GET("works/{id}/tags")
  Observable<List<Tag>> getWorkTags(@Path("id") String workId);

  @GET("posts/{id}/favorite")
  Observable<FavoritesModel> getPostFavorite(@Path("id") String postId);

  @GET("organizations/{orgId}/statisticForMembers/{userId}")
  Observable<MemberStatistics> getMemberStatistics(
      @Path("orgId") String orgId, @Path("userId") String userId);

  @GET("traces/{id}")
  Single<ProgressInfo> getTrace(@Path("id") String traceId);

  /**
   * Existing members are added through the v4 members path with an
   * InviteExistedMemberToProjectRequest body.
   */
  @POST("v4/projects/{id}/members")
  Completable addMembersToProject(
      @Path("id") String projectId, @Body InviteExistedMemberToProjectRequest inviteRequest);

  /**
   * Several keys have to be merged into the single keys value by the caller. The reply is read as
   * a flat string-to-string map.
   */
  @GET("v2/user-preference")
  Single<Map<String, String>> getUserPreferences(@Query("keys") String mergeKeys);

  @PUT("entries/{id}")
  Observable<Entry> updateEntry(@Path("id") String entryId, @Body EntryRequest request);

  @GET("activities/{id}")
  Observable<Activity> getActivityById(@Path("id") String activityId);

  /**
   * Despite the name, it sends no search text and reads the organization's members list as is.
   */
  @GET("organizations/{id}/members")
  Observable<List<Member>> searchAllMembers(@Path("id") String organizationId);

  @GET("organizations/{id}/admins")
  Observable<MemberListResponse> listOrgAdmins(@Path("id") String organizationId);

  @GET("organizations/{id}/setting")
  Observable<Organization> getOrgSetting(@Path("id") String organizationId);

  /**
   * A primitive boolean, so the notifyEnabled form field is always present.
   */
  @FormUrlEncoded
  @PUT("preferences/notifyEnabled")
  Completable updateNotifyEnabled(@Field("notifyEnabled") boolean enabled);

  /**
   * Sends the same DELETE as unarchiveTask but discards the reply instead of parsing the Task.
   */
  @DELETE("tasks/{id}/archive")
  Completable restoreArchivedTask(@Path("id") String taskId);

  @GET("projects/{id}/tasks")
  Observable<List<Task>> getProjectTaskList(@Path("id") String projectId);

  @DELETE("organizations/{organizationId}/projects/{projectId}")
  Completable removeOrganizationProject(@Path("organizationId") String organizationId, @Path("projectId") String projectId);

  /**
   * The Java order (id, idType) differs from the path order {type}/{id}, and names bind them.
   * unread is a String, so null omits it. muteActivities shares this shape under /mute.
   */
  @PUT("{type}/{id}/activities/clear")
  Completable clearActivities(@Path("id") String id, @Path("type") String idType, @Query("startDate") String start,
                              @Query("endDate") String end, @Query("unread") String unread);

  @PUT("{type}/{id}/activities/mute")
  Completable muteActivities(@Path("id") String id, @Path("type") String idType, @Query("startDate") String start,
                             @Query("endDate") String end, @Query("unread") String unread);

  @GET("tasks/{id}/activities")
  Observable<List<Activity>> listTaskActivities(@Path("id") String id, @Query("boundToObjectType") String boundToObjectType);

  /**
   * Addresses the skitch directly by id, with no file or version path.
   */
  @PUT("skitches/{id}")
  Observable<Activity> updateSkitch(@Path("id") String skitchId, @Body SkitchContent content);

  @PUT("organizations/info")
  Single<Organization> updateOrganizationInfo(@Body CreateOrganizationRequest data);

  @GET("teams/{id}")
  Single<Team> getTeam(@Path("id") String teamId);

  @GET("members/{id}/events")
  Observable<List<Event>> listEvents(@Path("id") String memberId, @Query("startDate") String startDate,
                                     @Query("endDate") String endDate);

  /**
   * A null executorId drops _executorId, and a null pageToken drops the token.
   */
  @GET("organizations/{id}/tasks")
  Observable<PagedTasks> listTasks(@Path("id") String organizationId, @Query("_executorId") String executorId,
                                   @Query("pageToken") String pageToken);

  @GET("v2/projects")
  Single<PagedResponse<Project>> listProjectsPage(@Query("_organizationId") String organizationId, @Query("pageSize") int pageSize);

  @GET("organizations/{organizationId}/projecttags")
  Single<ProjectTagResponse> getTagsOfProject(@Path("organizationId") String organizationId);

  @GET("organizations/current")
  Observable<Organization> getCurrentOrganization();

  @GET("organizations/{id}/team-members")
  Observable<MemberListResponse> listTeamMembersPage(@Path("id") String organizationId, @Query("pageToken") String pageToken,
                                                     @Query("pageSize") int pageSize);

  /**
   * selectBy is a parameter here rather than fixed, so this one call covers any listing mode the
   * caller names.
   */
  @GET("v2/projects")
  Single<PagedResponse<Project>> listProjectsByFilter(@Query("_organizationId") String organizationId,
                                                      @Query("selectBy") String filter, @Query("pageSize") int pageSize);

  @GET("v2/projects?selectBy=recent")
  Single<PagedResponse<Project>> listRecentProjects(@Query("_organizationId") String organizationId, @Query("pageSize") int pageSize);

  @GET("organizations/{id}/team-extensions")
  Observable<PagedResponse<Feature>> listTeamFeatures(@Path("id") String organizationId, @Query("type") String type);

  /**
   * Reads members through the members root filtered by _userId, not through a project path.
   */
  @GET("members")
  Observable<List<Member>> getProjectMembersList(@Query("_userId") String userId);

  @GET("projects/{id}/members")
  Observable<List<Member>> getProjectMembers(@Path("id") String projectId, @Query("scope") String scope);

  /**
   * q and filter are sent independently, and either is dropped when null.
   */
  @GET("projects/{projectId}/tasks")
  Single<List<Task>> queryProjectTasks(@Path("projectId") String projectId, @Query("q") String key, @Query("filter") String filter);
}
