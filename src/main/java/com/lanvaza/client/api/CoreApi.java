/*
 * Declares Retrofit endpoints that the service proxy turns into HTTP calls. The verb annotation
 * names the method and a path under the base URL. {name} segments are filled from @Path arguments,
 * @Query and @QueryMap arguments go into the query string, and an @Body argument is serialized as
 * the request body. The return type picks the RxJava shape a caller subscribes to: Completable
 * when only success or failure matters, Single for one decoded value, Observable for a stream that
 * carries one value per call. No request goes out until the returned source is subscribed, and
 * Java parameter order is free because Retrofit places each value by its annotation.
 */
package com.lanvaza.client.api;

import api.LanvazaApi;
import com.lanvaza.model.request.EventDateRequest;
import com.lanvaza.model.request.RepeatEventCommentRequest;
import com.lanvaza.model.response.RepeatCommentResponse;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.google.gson.JsonObject;
import com.lanvaza.model.Activities;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Assignability;
import com.lanvaza.model.AssignableDeliverersResponse;
import com.lanvaza.model.Collection;
import com.lanvaza.model.CommonGroup;
import com.lanvaza.model.CommonGroupEntity;
import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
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
import com.lanvaza.model.response.ProgressInfoCreationResponse;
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
import com.lanvaza.model.request.UpdateContentRequest;
import com.lanvaza.model.request.UpdateCustomFieldValueEntityRequest;
import com.lanvaza.model.request.UpdateCustomFieldValueRequest;
import com.lanvaza.model.request.UpdateExecutorRequest;
import com.lanvaza.model.request.UpdateIsDoneRequest;
import com.lanvaza.model.request.UpdateMultipleFieldRequest;
import com.lanvaza.model.request.UpdatePreferenceTipRequest;
import com.lanvaza.model.request.UpdatePriorityRequest;
import com.lanvaza.model.request.UpdateProjectTagRequest;
import com.lanvaza.model.request.UpdateSortMethodRequest;
import com.lanvaza.model.request.UpdateStoryPointRequest;
import com.lanvaza.model.request.UpdateTagRequest;
import com.lanvaza.model.request.UpdateTaskProgressRequest;
import com.lanvaza.model.request.UpdateTaskRatingRequest;
import com.lanvaza.model.request.UpdateTaskSceneFieldConfigRequest;
import com.lanvaza.model.request.UpdateTaskSprintReq;
import com.lanvaza.model.request.UpdateTaskStatusRequest;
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
import com.lanvaza.model.response.OrgMemberCountResponse;
import com.lanvaza.model.response.OrganizationListResponse;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.model.response.ProjectPushStatusResponse;
import com.lanvaza.model.response.ProjectStatisticsResponse;
import com.lanvaza.model.response.ProjectTagCount;
import com.lanvaza.model.response.ProjectTagCountRequest;
import com.lanvaza.model.response.ProjectTagResponse;
import com.lanvaza.model.response.ProjectTemplate2Response;
import com.lanvaza.model.response.ProjectTemplateCategoriesResp;
import com.lanvaza.model.response.RelationResponse;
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
import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The core REST API, as the app's repositories call it: the endpoints of LanvazaApi (the same
 * service, which buildTbApi builds) and the further ones declared here. Paths are relative to the
 * API base URL (ApiConfig.getApiUrl()); CoreApiFactory builds the Retrofit service.
 */
public interface CoreApi extends LanvazaApi {

  /**
   * Posts the attention request as the body; the Completable finishes on a successful reply and
   * ignores its content.
   */
  @POST("core/add-attention")
  Completable addAttention(@Body AddCalendarAttentionRequest data);

  /**
   * Both ids become path segments, project first; Retrofit URL-encodes each value, so a slash
   * inside an id cannot split the path.
   */
  @POST("core/add-project-member/{projectId}/{memberId}")
  Completable addProjectMember(@Path("projectId") String projectId, @Path("memberId") String memberId);

  /**
   * Posts the relation request under the given id and decodes the reply as a RelationResponse;
   * removeProjectRelation sends the same body with DELETE.
   */
  @POST("core/add-project-relation/{id}")
  Single<RelationResponse> addProjectRelation(@Path("id") String id, @Body ProjectRelationRequest request);

  /**
   * Unlike addProjectRelation, the body here is a Relation model itself rather than a request
   * wrapper, posted under tfsId.
   */
  @POST("core/add-relation/{tfsId}")
  Single<RelationResponse> addRelation(@Path("tfsId") String tfsId, @Body Relation relation);

  /**
   * Creates a stage from the request body and emits the Stage decoded from the reply; editStage
   * changes one by id.
   */
  @POST("core/add-stage")
  Observable<Stage> addStage(@Body AddStageRequest request);

  /**
   * Adds a status under tfsId and emits the created TaskFlowStatus once, as a Single.
   */
  @POST("core/add-task-flow-status/{tfsId}")
  Single<TaskFlowStatus> addTaskFlowStatus(@Path("tfsId") String tfsId, @Body AddTaskFlowStatusRequest request);

  /**
   * The task and colour ids both travel in the path and there is no body; removeTaskLabel is the
   * DELETE on a matching path.
   */
  @POST("core/add-task-label/{taskId}/{colorId}")
  Completable addTaskLabel(@Path("taskId") String taskId, @Path("colorId") String colorId);

  /**
   * Posts a new task list and emits the TaskList the server returns.
   */
  @POST("core/add-task-list")
  Observable<TaskList> addTaskList(@Body AddTaskListRequest request);

  /**
   * The work-log payload goes in the body and the task id in the path; the created WorkLog is
   * emitted.
   */
  @POST("core/add-work-log/{taskId}")
  Observable<WorkLog> addWorkLog(@Path("taskId") String taskId, @Body AddWorkLogRequestData data);

  /**
   * Sent as a PUT with the assign request as body; the reply is decoded as AoneAssignResponse and
   * tbAssign has the same shape on its own path.
   */
  @PUT("core/aone-assign/{taskId}")
  Single<AoneAssignResponse> aoneAssign(@Path("taskId") String taskId, @Body AoneAssignRequest aoneAssignRequest);

  /**
   * Archiving PUTs an ArchiveRequest body; recoverProject is a body-less PUT on its own path.
   */
  @PUT("core/archive-project/{projectId}")
  Completable archiveProject(@Path("projectId") String projectId, @Body ArchiveRequest archiveRequest);

  /**
   * Binds a phone to the project from the PhoneRequest body; only completion is reported.
   */
  @POST("core/bind-project-phone/{projectId}")
  Completable bindProjectPhone(@Path("projectId") String projectId, @Body PhoneRequest phoneRequest);

  /**
   * A plain DELETE with no body; the Completable errors when the reply is not successful.
   */
  @DELETE("core/cancel-assign/{taskId}")
  Completable cancelAssign(@Path("taskId") String taskId);

  /**
   * changeRole and changeRoleLevel share the member-id path shape but use different paths and body
   * types, and both emit the updated Member.
   */
  @PUT("core/change-role/{memberId}")
  Observable<Member> changeRole(@Path("memberId") String memberId, @Body ChangeRoleRequest changeRoleRequest);

  @PUT("core/change-role-level/{memberId}")
  Observable<Member> changeRoleLevel(@Path("memberId") String memberId, @Body ChangeRoleIntRequest changeRoleIntRequest);

  /**
   * Body-less PUT on the project id; nothing is read back.
   */
  @PUT("core/clear-project-cache/{projectId}")
  Completable clearProjectCache(@Path("projectId") String projectId);

  /**
   * Takes no arguments: the path alone defines the request, as with markAllRead.
   */
  @PUT("core/clear-unread")
  Completable clearUnread();

  /**
   * The seven comment-on-* endpoints share one shape: the same CommentActivityRequest body and
   * activity-id path segment, differing only in path, and each emits the created Activity.
   */
  @POST("core/comment-on-collection/{activityId}")
  Observable<Activity> commentOnCollection(@Path("activityId") String activityId, @Body CommentActivityRequest body);

  @POST("core/comment-on-entry/{activityId}")
  Observable<Activity> commentOnEntry(@Path("activityId") String activityId, @Body CommentActivityRequest body);

  @POST("core/comment-on-event/{activityId}")
  Observable<Activity> commentOnEvent(@Path("activityId") String activityId, @Body CommentActivityRequest body);

  @POST("core/comment-on-post/{activityId}")
  Observable<Activity> commentOnPost(@Path("activityId") String activityId, @Body CommentActivityRequest body);

  @POST("core/comment-on-task/{activityId}")
  Observable<Activity> commentOnTask(@Path("activityId") String activityId, @Body CommentActivityRequest body);

  @POST("core/comment-on-testcase/{activityId}")
  Observable<Activity> commentOnTestcase(@Path("activityId") String activityId, @Body CommentActivityRequest body);

  @POST("core/comment-on-work/{activityId}")
  Observable<Activity> commentOnWork(@Path("activityId") String activityId, @Body CommentActivityRequest body);

  /**
   * Sends a SkitchContent body instead of a comment request and emits the resulting Activity.
   */
  @POST("core/comment-with-skitch/{id}")
  Observable<Activity> commentWithSkitch(@Path("id") String id, @Body SkitchContent skitchContent);

  /**
   * The three flags are primitive booleans, so each is always sent in the query as true or false;
   * the task id and destination task id fill the path.
   */
  @PUT("core/convert-to-subtask/{tfsId}/{destTaskId}")
  Observable<TaskDelta> convertToSubtask(@Path("tfsId") String tfsId, @Path("destTaskId") String destTaskId, @Query("hasLink") boolean hasLink, @Query("doLink") boolean doLink, @Query("doLinked") boolean doLinked);

  /**
   * Creates an entry category from the body and emits it; createEntry takes a category id in its
   * path.
   */
  @POST("core/create-category")
  Observable<EntryCategory> createCategory(@Body CreateEntryCategoryRequest createEntryCategoryRequest);

  /**
   * The parent collection id sits in the path and the child's data in the body.
   */
  @POST("core/create-child-collection/{parentId}")
  Observable<Collection> createChildCollection(@Path("parentId") String parentId, @Body CollectionData collectionData);

  @POST("core/create-entry/{categoryId}")
  Observable<Entry> createEntry(@Path("categoryId") String categoryId, @Body EntryRequest entryRequest);

  /**
   * Uses a resource-style path rather than core/: POSTs a creation form under
   * tasks/{taskId}/traces, and the traces/ endpoints below address records by progressInfoId.
   */
  @POST("tasks/{taskId}/traces")
  Single<ProgressInfoCreationResponse> createProgressInfo(@Path("taskId") String taskId, @Body ProgressInfoCreationForm progressInfoCreationForm);

  /**
   * Uses the same CommentActivityRequest body as the core comment-on endpoints, but on a traces
   * path, and returns a Single instead of an Observable.
   */
  @POST("traces/{progressInfoId}/activities")
  Single<Activity> createProgressInfoComment(@Path("progressInfoId") String progressInfoId, @Body CommentActivityRequest request);

  /**
   * Mixes query and path values: obj and objTypeParam go into the query string, while objId,
   * serverId and trackId fill the path in that order, whatever the Java parameter order.
   */
  @POST("core/create-skitch/{objId}/{serverId}/{trackId}")
  Observable<Skitch> createSkitch(@Query("obj") String obj, @Query("objTypeParam") String objTypeParam, @Path("objId") String objId, @Path("serverId") String serverId, @Path("trackId") String trackId, @Body SkitchContent skitchContent);

  @HTTP(method = "DELETE", path = "core/delete-attention", hasBody = true)
  Completable deleteAttention(@Body DelCalendarAttentionRequest data);

  /**
   * Body-less DELETE addressed by the collection id alone; deleteLink below has the same shape.
   */
  @DELETE("core/delete-collection/{id}")
  Completable deleteCollection(@Path("id") String id);

  @DELETE("core/delete-link/{linkId}")
  Completable deleteLink(@Path("linkId") String linkId);

  /**
   * Both the organization id and the post id fill the path, in that order.
   */
  @DELETE("core/delete-organization-post/{organizationId}/{postId}")
  Completable deleteOrganizationPost(@Path("organizationId") String organizationId, @Path("postId") String postId);

  /**
   * Deletes a trace record by id; only completion is signalled.
   */
  @DELETE("traces/{progressInfoId}")
  Completable deleteProgressInfo(@Path("progressInfoId") String progressInfoId);

  /**
   * Two ids fill the path, the container first and onlyOneWorkId second.
   */
  @DELETE("core/delete-works/{containerId}/{onlyOneWorkId}")
  Completable deleteWorks(@Path("containerId") String containerId, @Path("onlyOneWorkId") String onlyOneWorkId);

  /**
   * Shares ForkTaskRequest with forkTask, but is addressed by an organization id instead of a task
   * id and a stage id.
   */
  @PUT("core/duplicate-task/{orgId}")
  Observable<Task> duplicateTask(@Path("orgId") String orgId, @Body ForkTaskRequest forkTaskRequest);

  /**
   * Returns the edited comment as a Single Activity; the comment id sits in the path.
   */
  @PUT("core/edit-comment/{id}")
  Single<Activity> editComment(@Path("id") String id, @Body EditCommentRequest editCommentRequest);

  @PUT("core/edit-stage/{stageId}")
  Observable<Stage> editStage(@Path("stageId") String stageId, @Body EditStageRequest request);

  /**
   * Edits a status under tfsId from the body and emits the updated TaskFlowStatus.
   */
  @PUT("core/edit-task-flow-status/{tfsId}")
  Single<TaskFlowStatus> editTaskFlowStatus(@Path("tfsId") String tfsId, @Body EditTaskFlowStatusRequest request);

  /**
   * Edits the task list named by tfId and emits the TaskList from the reply.
   */
  @PUT("core/edit-task-list/{tfId}")
  Observable<TaskList> editTaskList(@Path("tfId") String tfId, @Body EditTaskListRequest request);

  /**
   * Four ids fill the path in the order task, project, department, file; unfavoriteTaskFile uses
   * the same shape and also emits FavoriteData.
   */
  @PUT("core/favorite-task-file/{taskId}/{projectId}/{departmentId}/{fileId}")
  Observable<FavoriteData> favoriteTaskFile(@Path("taskId") String taskId, @Path("projectId") String projectId, @Path("departmentId") String departmentId, @Path("fileId") String fileId);

  /**
   * Tag readers differ in path, id kind and RxJava shape: some return Observable<List<Tag>>,
   * others Single<List<Tag>>.
   */
  @GET("core/fetch-collection-tags/{collectionId}")
  Observable<List<Tag>> fetchCollectionTags(@Path("collectionId") String collectionId);

  /**
   * The paged fetch-* endpoints share one query set: keyword, project, limit and pageToken. limit
   * is a primitive int and is always sent, while a null keyword, project or pageToken is left out
   * of the query string.
   */
  @GET("core/fetch-collections/{organizationId}")
  Single<PagedResponse<Collection>> fetchCollections(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  /**
   * Reads the permission object for one task; getCustomTaskPermission decodes the same type from a
   * project path.
   */
  @GET("core/fetch-custom-task-permission/{taskId}")
  Observable<CustomTaskPermission> fetchCustomTaskPermission(@Path("taskId") String taskId);

  @GET("core/fetch-events/{organizationId}")
  Single<PagedResponse<Event>> fetchEvents(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  @GET("core/fetch-members/{organizationId}")
  Single<PagedResponse<Member>> fetchMembers(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  /**
   * Returns the organization's tags as a Single list.
   */
  @GET("core/fetch-organization-tags/{organizationId}")
  Single<List<Tag>> fetchOrganizationTags(@Path("organizationId") String organizationId);

  @GET("core/fetch-post-tags/{postId}")
  Observable<List<Tag>> fetchPostTags(@Path("postId") String postId);

  @GET("core/fetch-posts/{organizationId}")
  Single<PagedResponse<Post>> fetchPosts(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  @GET("core/fetch-project-tags/{projectId}")
  Observable<List<Tag>> fetchProjectTags(@Path("projectId") String projectId);

  @GET("core/fetch-projects/{organizationId}")
  Single<PagedResponse<Project>> fetchProjects(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  /**
   * Unlike the other fetch endpoints, fetch-search-all takes no limit and returns a plain list
   * instead of a PagedResponse.
   */
  @GET("core/fetch-search-all/{organizationId}")
  Observable<List<SearchModel>> fetchSearchAll(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("pageToken") String pageToken);

  /**
   * The fetch-search-* endpoints decode into SearchModel's nested Event, Post, Task and Work types
   * instead of the full models.
   */
  @GET("core/fetch-search-events/{organizationId}")
  Single<PagedResponse<SearchModel.Event>> fetchSearchEvents(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  @GET("core/fetch-search-posts/{organizationId}")
  Single<PagedResponse<SearchModel.Post>> fetchSearchPosts(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  @GET("core/fetch-search-tasks/{organizationId}")
  Single<PagedResponse<SearchModel.Task>> fetchSearchTasks(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  @GET("core/fetch-search-works/{organizationId}")
  Single<PagedResponse<SearchModel.Work>> fetchSearchWorks(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  /**
   * Reads one tag by id; getTag reads one by tagId on a different path.
   */
  @GET("core/fetch-tag/{id}")
  Observable<Tag> fetchTag(@Path("id") String id);

  /**
   * Both ids fill the path, project first; the reply is decoded into a Set, so entries equal under
   * TagCategory.equals are kept once.
   */
  @GET("core/fetch-tag-categories/{projectId}/{organizationId}")
  Single<Set<TagCategory>> fetchTagCategories(@Path("projectId") String projectId, @Path("organizationId") String organizationId);

  @GET("core/fetch-tags/{orgId}")
  Single<List<Tag>> fetchTags(@Path("orgId") String orgId);

  /**
   * tagIds is one string, so the caller must join several ids into it before the call.
   */
  @GET("core/fetch-tags-by-ids")
  Single<List<Tag>> fetchTagsByIds(@Query("tagIds") String tagIds);

  @GET("core/fetch-tags-by-project/{projectId}")
  Single<List<Tag>> fetchTagsByProject(@Path("projectId") String projectId);

  /**
   * One of several single-task readers on separate paths: fetchTask, getTaskDetail, loadTask, and
   * refreshTask, which is a PUT.
   */
  @GET("core/fetch-task/{taskId}")
  Observable<Task> fetchTask(@Path("taskId") String taskId);

  /**
   * rangeName is a query value; the three ids fill the path in the order team, project, task.
   */
  @GET("core/fetch-task-file/{teamId}/{projectId}/{taskId}")
  Observable<TaskFile> fetchTaskFile(@Path("teamId") String teamId, @Path("projectId") String projectId, @Path("taskId") String taskId, @Query("rangeName") String rangeName);

  /**
   * downloadName is declared first but is a query value; the path still reads team, project, task.
   */
  @GET("core/fetch-task-file-detail/{teamId}/{projectId}/{taskId}")
  Observable<TaskFile> fetchTaskFileDetail(@Query("downloadName") String downloadName, @Path("teamId") String teamId, @Path("projectId") String projectId, @Path("taskId") String taskId);

  /**
   * Adds a pageToken beside rangeName so later pages can be requested with the same path.
   */
  @GET("core/fetch-task-file-skitchs/{teamId}/{projectId}/{taskId}")
  Observable<TaskFileSkitchs> fetchTaskFileSkitchs(@Path("teamId") String teamId, @Path("projectId") String projectId, @Path("taskId") String taskId, @Query("rangeName") String rangeName, @Query("pageToken") String pageToken);

  @GET("core/fetch-task-tags/{taskId}")
  Observable<List<Tag>> fetchTaskTags(@Path("taskId") String taskId);

  /**
   * Same paged query set as the other fetch endpoints, decoding full Task models.
   */
  @GET("core/fetch-tasks/{organizationId}")
  Single<PagedResponse<Task>> fetchTasks(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  @GET("core/fetch-teams/{organizationId}")
  Single<PagedResponse<Team>> fetchTeams(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  @GET("core/fetch-works/{organizationId}")
  Single<PagedResponse<Work>> fetchWorks(@Path("organizationId") String organizationId, @Query("keyword") String keyword, @Query("project") String project, @Query("limit") int limit, @Query("pageToken") String pageToken);

  /**
   * Forks a task into the stage given in the path; the fork options come from the body.
   */
  @PUT("core/fork-task/{id}/{stageId}")
  Observable<Task> forkTask(@Path("id") String id, @Path("stageId") String stageId, @Body ForkTaskRequest request);

  /**
   * Reads one activity by id; getTargetActivities and getTargetComments page several.
   */
  @GET("core/get-activity/{activityId}")
  Observable<Activity> getActivity(@Path("activityId") String activityId);

  @GET("core/get-all-members")
  Observable<List<Member>> getAllMembers();

  @GET("core/get-application/{applicationId}")
  Observable<ApplicationResponse> getApplication(@Path("applicationId") String applicationId);

  /**
   * pageSize is a query int while nextId is a path segment, so the cursor must be non-null:
   * Retrofit rejects a null path value when the call is built.
   */
  @GET("core/get-apply-activities/{applyId}/{nextId}")
  Observable<Activities> getApplyActivities(@Path("applyId") String applyId, @Query("pageSize") int pageSize, @Path("nextId") String nextId);

  /**
   * Paged by pageNumber and pageSize, both primitive ints and so always in the query; getDoneTasks
   * and getUndoneTasks take the same values.
   */
  @GET("core/get-archived-tasks/{id}")
  Observable<List<Task>> getArchivedTasks(@Path("id") String id, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

  /**
   * Reads the Assignability for one task as a Single.
   */
  @GET("core/get-assignability/{taskId}")
  Single<Assignability> getAssignability(@Path("taskId") String taskId);

  @GET("core/get-assignable-deliverers/{projectId}")
  Single<AssignableDeliverersResponse> getAssignableDeliverers(@Path("projectId") String projectId);

  @GET("core/get-attention-data")
  Observable<AttentionData> getAttentionData();

  @GET("core/get-categories/{repoId}")
  Observable<List<EntryCategory>> getCategories(@Path("repoId") String repoId);

  /**
   * pageSize is a String here, unlike the int pageSize elsewhere; a null value drops it from the
   * query.
   */
  @GET("core/get-comment-activities/{entryId}/{nextId}")
  Observable<Activities> getCommentActivities(@Path("entryId") String entryId, @Query("commentType") String commentType, @Query("pageSize") String pageSize, @Path("nextId") String nextId);

  /**
   * Both ids fill the path, user first; type is a query value.
   */
  @GET("core/get-common-groups/{userId}/{organizationId}")
  Single<List<CommonGroupEntity>> getCommonGroups(@Path("userId") String userId, @Path("organizationId") String organizationId, @Query("type") String type);

  @GET("core/get-current-organization")
  Observable<Organization> getCurrentOrganization();

  /**
   * The fully qualified io.reactivex.Observable is the same type as the imported Observable.
   */
  @GET("core/get-custom-field-list/{organizationId}")
  io.reactivex.Observable<List<CustomField>> getCustomFieldList(@Path("organizationId") String organizationId);

  @GET("core/get-custom-field-types/{projectId}")
  io.reactivex.Observable<List<CustomField>> getCustomFieldTypes(@Path("projectId") String projectId);

  /**
   * Overload on the get-custom-field-values prefix: takes project and entity ids in the path and
   * entityType in the query, and returns a wrapper response.
   */
  @GET("core/get-custom-field-values/{projectId}/{entityId}")
  Single<CustomFieldValueResponse> getCustomFieldValues(@Path("projectId") String projectId, @Query("entityType") String entityType, @Path("entityId") String entityId);

  /**
   * Overload with four path segments (organization, project, object, field) and type in the query;
   * the values come back as a plain list.
   */
  @GET("core/get-custom-field-values/{orgId}/{projectId}/{objectId}/{fieldId}")
  Single<List<CustomFieldValue>> getCustomFieldValues(@Path("orgId") String orgId, @Path("projectId") String projectId, @Path("objectId") String objectId, @Path("fieldId") String fieldId, @Query("type") String type);

  /**
   * Overloads differ by arity: one tfsId segment here, or a project id and a task id below.
   */
  @GET("core/get-custom-fields/{tfsId}")
  Observable<List<CustomField>> getCustomFields(@Path("tfsId") String tfsId);

  @GET("core/get-custom-fields/{projectId}/{taskId}")
  io.reactivex.Observable<List<CustomField>> getCustomFields(@Path("projectId") String projectId, @Path("taskId") String taskId);

  /**
   * Resource-style path: the project's priority privileges are decoded into the same
   * CustomTaskPermission that fetchCustomTaskPermission returns.
   */
  @GET("projects/{projectId}/priority-privileges")
  Observable<CustomTaskPermission> getCustomTaskPermission(@Path("projectId") String projectId);

  @GET("core/get-done-tasks/{id}")
  Observable<List<Task>> getDoneTasks(@Path("id") String id, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

  @GET("core/get-entry-favorites/{entryId}")
  Observable<FavoritesModel> getEntryFavorites(@Path("entryId") String entryId);

  @GET("core/get-event-favorites-model/{eventId}")
  Single<FavoritesModel> getEventFavoritesModel(@Path("eventId") String eventId);

  /**
   * scope is a query value; the organization and user ids fill the path.
   */
  @GET("core/get-events/{organizationId}/{userId}")
  Observable<List<Event>> getEvents(@Path("organizationId") String organizationId, @Query("scope") String scope, @Path("userId") String userId);

  /**
   * Reads a FavoritesModel for a work by id through a resource-style path.
   */
  @GET("works/{id}/favorite")
  Observable<FavoritesModel> getFavorite(@Path("id") String id);

  /**
   * The get-favorite-* endpoints each name their object type in a query value and page with the
   * int earlyThan, which is always sent.
   */
  @GET("core/get-favorite-entries")
  Observable<FavoritesResponse> getFavoriteEntries(@Query("entry") String entry, @Query("earlyThan") int earlyThan);

  @GET("core/get-favorite-events")
  Observable<FavoritesResponse> getFavoriteEvents(@Query("event") String event, @Query("earlyThan") int earlyThan);

  @GET("core/get-favorite-info/{tfsId}")
  Observable<FavoritesModel> getFavoriteInfo(@Path("tfsId") String tfsId);

  @GET("core/get-favorite-posts")
  Observable<FavoritesResponse> getFavoritePosts(@Query("post") String post, @Query("earlyThan") int earlyThan);

  @GET("core/get-favorite-tasks")
  Observable<FavoritesResponse> getFavoriteTasks(@Query("task") String task, @Query("earlyThan") int earlyThan);

  @GET("core/get-favorite-works")
  Observable<FavoritesResponse> getFavoriteWorks(@Query("work") String work, @Query("earlyThan") int earlyThan);

  /**
   * Reads favorites by a numeric favoritesId sent in the query.
   */
  @GET("core/get-favorites")
  Observable<FavoritesResponse> getFavorites(@Query("favoritesId") int favoritesId);

  /**
   * showArchived is a primitive boolean and is always sent; scope may be null to omit it.
   */
  @GET("core/get-features/{organizationId}")
  Observable<PagedResponse<Feature>> getFeatures(@Path("organizationId") String organizationId, @Query("scope") String scope, @Query("showArchived") boolean showArchived);

  @GET("core/get-field-create-url/{orgId}/{projectId}/{objectId}/{fieldId}")
  Single<AdvancedFieldCreateUrlResponse> getFieldCreateUrl(@Path("orgId") String orgId, @Path("projectId") String projectId, @Path("objectId") String objectId, @Path("fieldId") String fieldId, @Query("type") String type);

  /**
   * page is a boxed Integer, so null leaves it out of the query; condition is an OrderType turned
   * into query text by Retrofit's string conversion.
   */
  @GET("core/get-filtered-paged-projects/{userId}")
  Single<PagedResponse<Project>> getFilteredPagedProjects(@Path("userId") String userId, @Query("order") String order, @Query("isArchived") boolean isArchived, @Query("filter") String filter, @Query("page") Integer page, @Query("condition") OrderType condition);

  /**
   * page and size are always sent; catalog and filter are optional strings.
   */
  @GET("core/get-filtered-project-tasks/{projectId}")
  io.reactivex.Observable<List<Task>> getFilteredProjectTasks(@Path("projectId") String projectId, @Query("page") int page, @Query("size") int size, @Query("catalog") String catalog, @Query("filter") String filter);

  /**
   * visibility and filter are optional query text; page is a primitive int and is always sent.
   */
  @GET("core/get-filtered-projects/{userId}")
  Single<List<Project>> getFilteredProjects(@Path("userId") String userId, @Query("visibility") String visibility, @Query("filter") String filter, @Query("page") int page);

  /**
   * Two path ids and three query strings; status and pageToken may be null, which omits them.
   */
  @GET("core/get-filtered-task-page/{tfsId}/{taskflowStageId}")
  Single<List<Task>> getFilteredTaskPage(@Path("tfsId") String tfsId, @Query("pageSize") String pageSize, @Query("pageToken") String pageToken, @Path("taskflowStageId") String taskflowStageId, @Query("status") String status);

  /**
   * os is an int query value and is always sent; name may be null.
   */
  @GET("core/get-group-list/{orgId}")
  Observable<GroupListResponse> getGroupList(@Path("orgId") String orgId, @Query("name") String name, @Query("os") int os);

  @GET("core/get-histories")
  Single<List<History>> getHistories();

  @GET("core/get-invite-link-personal/{projectId}")
  Single<InviteLinkPersonal> getInviteLinkPersonal(@Path("projectId") String projectId);

  /**
   * Overload on the get-latest-activities prefix: taskId and lastId are two path segments, and the
   * items are Activity.
   */
  @GET("core/get-latest-activities/{taskId}/{lastId}")
  Observable<List<Activity>> getLatestActivities(@Path("taskId") String taskId, @Path("lastId") String lastId);

  /**
   * Overload with one path id, and scope and dateString in the query; the items are
   * OrganizationLatestActivity.
   */
  @GET("core/get-latest-activities/{id}")
  Observable<List<OrganizationLatestActivity>> getLatestActivities(@Query("scope") String scope, @Path("id") String id, @Query("dateString") String dateString);

  @GET("core/get-like-data/{id}")
  Observable<LikeData> getLikeData(@Path("id") String id);

  /**
   * Three ids fill the path in the order link, parent, linked; linkedType goes in the query.
   */
  @GET("core/get-link-detail/{linkId}/{parentId}/{linkedId}")
  Observable<ObjectLink> getLinkDetail(@Path("linkId") String linkId, @Path("parentId") String parentId, @Path("linkedId") String linkedId, @Query("linkedType") String linkedType);

  @GET("core/get-linked-objects/{linkId}/{linkedId}")
  Observable<List<ObjectLink>> getLinkedObjects(@Path("linkId") String linkId, @Path("linkedId") String linkedId);

  /**
   * Reads the MeData list for the date given as query text.
   */
  @GET("core/get-me-data")
  Observable<List<MeData>> getMeData(@Query("date") String date);

  /**
   * withProfile is a primitive boolean, so it is always sent as true or false.
   */
  @GET("core/get-member/{id}/{memberId}")
  Observable<Member> getMember(@Path("id") String id, @Path("memberId") String memberId, @Query("withProfile") boolean withProfile);

  @GET("core/get-member-count/{id}")
  Observable<OrgMemberCountResponse> getMemberCount(@Path("id") String id);

  /**
   * type and q are optional; page and retrieveAll are primitives and always sent.
   */
  @GET("core/get-member-list")
  Observable<MemberListResponse> getMemberList(@Query("type") String type, @Query("q") String q, @Query("page") int page, @Query("retrieveAll") boolean retrieveAll);

  /**
   * fromDate is text, while toDate and orderType are ints that always appear in the query.
   */
  @GET("core/get-member-statistics-list/{id}")
  Observable<MemberStatisticsResponse> getMemberStatisticsList(@Path("id") String id, @Query("scope") String scope, @Query("fromDate") String fromDate, @Query("toDate") int toDate, @Query("orderType") int orderType);

  @GET("core/get-members-by-page/{id}")
  Observable<MemberListResponse> getMembersByPage(@Path("id") String id, @Query("type") String type, @Query("page") int page);

  @GET("core/get-members-by-type/{id}")
  Observable<List<Member>> getMembersByType(@Path("id") String id, @Query("type") String type);

  /**
   * The cursor nextId is a path segment and must not be null; pageSize is always sent.
   */
  @GET("core/get-messages/{nextId}")
  Observable<List<Message>> getMessages(@Path("nextId") String nextId, @Query("pageSize") int pageSize);

  /**
   * Reads messages after the leftBoundary cursor given in the query; getMessagesBefore takes its
   * cursor as a path segment instead.
   */
  @GET("core/get-messages-after/{roomId}")
  Single<List<Activity>> getMessagesAfter(@Path("roomId") String roomId, @Query("pageSize") int pageSize, @Query("leftBoundary") String leftBoundary);

  /**
   * The room id and nextId both fill the path, so both must be non-null.
   */
  @GET("core/get-messages-before/{roomId}/{nextId}")
  Single<List<Activity>> getMessagesBefore(@Path("roomId") String roomId, @Path("nextId") String nextId, @Query("pageSize") int pageSize);

  @GET("core/get-my-works")
  Observable<List<Work>> getMyWorks(@Query("page") int page, @Query("count") int count, @Query("workFieldNames") String workFieldNames);

  /**
   * Reads notices filtered by the type query value as a paged response.
   */
  @GET("core/get-notices")
  Single<PagedResponse<Notice>> getNotices(@Query("type") String type);

  @GET("core/get-object-user-collection")
  Single<UserCollectionData> getObjectUserCollection(@Query("roleType") String roleType, @Query("q") String q);

  /**
   * A List query value repeats the mockIds name once per element, and an empty list adds none;
   * pluginId fills the path.
   */
  @GET("core/get-object-user-collection-by-ids/{pluginId}")
  Single<UserCollectionData> getObjectUserCollectionByIds(@Query("type") String type, @Query("q") String q, @Query("v") String v, @Query("className") String className, @Path("pluginId") String pluginId, @Query("mockIds") List<String> mockIds);

  @GET("core/get-organization-group/{id}/{groupId}")
  Observable<Group> getOrganizationGroup(@Path("id") String id, @Path("groupId") String groupId);

  /**
   * q is an int here, unlike the string q of the member searches.
   */
  @GET("core/get-organization-member-list/{projectId}")
  Observable<MemberListResponse> getOrganizationMemberList(@Path("projectId") String projectId, @Query("date") String date, @Query("q") int q);

  @GET("core/get-organization-members/{id}")
  Observable<List<Member>> getOrganizationMembers(@Path("id") String id);

  /**
   * The same query set (order, limit, condition) recurs in the team, user and ordered
   * paged-project endpoints.
   */
  @GET("core/get-organization-paged-projects/{organizationId}")
  Single<PagedResponse<Project>> getOrganizationPagedProjects(@Path("organizationId") String organizationId, @Query("order") String order, @Query("limit") int limit, @Query("condition") OrderType condition);

  @GET("core/get-organization-post/{organizationId}/{postId}")
  Observable<Post> getOrganizationPost(@Path("organizationId") String organizationId, @Path("postId") String postId);

  /**
   * Both values are query parameters; data is an int and always sent.
   */
  @GET("core/get-organization-projects")
  Single<PagedResponse<Project>> getOrganizationProjects(@Query("que") String que, @Query("data") int data);

  @GET("core/get-organization-teams/{id}")
  Observable<TeamsResponse> getOrganizationTeams(@Path("id") String id);

  @GET("core/get-paged-features")
  Observable<PagedResponse<Feature>> getPagedFeatures(@Query("cat") String cat, @Query("os") String os);

  @GET("core/get-paged-project-tags/{orgId}/{userId}")
  Observable<PagedProjectTags> getPagedProjectTags(@Path("orgId") String orgId, @Path("userId") String userId);

  @GET("core/get-paged-projects-by-group/{userId}/{organizationId}")
  Single<PagedResponse<Project>> getPagedProjectsByGroup(@Path("userId") String userId, @Path("organizationId") String organizationId, @Query("page") int page);

  @GET("core/get-paged-projects-ordered/{organizationId}")
  Single<PagedResponse<Project>> getPagedProjectsOrdered(@Path("organizationId") String organizationId, @Query("order") String order, @Query("limit") int limit, @Query("condition") OrderType condition);

  /**
   * Overload of getPagedTasks returning PagedTasks from cat and query filters.
   */
  @GET("core/get-paged-tasks/{id}")
  Observable<PagedTasks> getPagedTasks(@Path("id") String id, @Query("cat") String cat, @Query("query") String query);

  /**
   * Overload returning PagedResponse<Task>; versionStamp and needUpdateStageId are primitives and
   * always sent.
   */
  @GET("core/get-paged-tasks/{tfsId}")
  Single<PagedResponse<Task>> getPagedTasks(@Path("tfsId") String tfsId, @Query("pageSize") String pageSize, @Query("pageToken") String pageToken, @Query("versionStamp") int versionStamp, @Query("needUpdateStageId") boolean needUpdateStageId);

  @GET("core/get-parent-links/{organizationId}/{parentId}")
  Observable<List<ObjectLink>> getParentLinks(@Path("organizationId") String organizationId, @Path("parentId") String parentId);

  /**
   * type is an int query value, always sent.
   */
  @GET("core/get-personal-projects/{id}")
  Single<PagedResponse<Project>> getPersonalProjects(@Path("id") String id, @Query("type") int type);

  @GET("core/get-post-detail/{postId}")
  Observable<Post> getPostDetail(@Path("postId") String postId);

  @GET("core/get-post-favorites/{postId}")
  Observable<FavoritesModel> getPostFavorites(@Path("postId") String postId);

  @GET("core/get-post-like-data/{postId}")
  Observable<LikeData> getPostLikeData(@Path("postId") String postId);

  /**
   * Reads a trace's activities as a list; createProgressInfoComment adds to it.
   */
  @GET("traces/{progressInfoId}/activities")
  Single<List<Activity>> getProgressInfoActivities(@Path("progressInfoId") String progressInfoId);

  @GET("traces/{progressInfoId}")
  Single<ProgressInfo> getProgressInfoDetail(@Path("progressInfoId") String progressInfoId);

  /**
   * Reads the like state; likeProgressInfo and unlikeProgressInfo change it and return the same
   * type.
   */
  @GET("traces/{progressInfoId}/like")
  Single<LikeData> getProgressInfoLikeStatus(@Path("progressInfoId") String progressInfoId);

  /**
   * Reads the OrgProjectCount for one organization.
   */
  @GET("core/get-project-count/{organizationId}")
  Single<OrgProjectCount> getProjectCount(@Path("organizationId") String organizationId);

  @GET("core/get-project-custom-field-configs/{organizationId}")
  io.reactivex.Observable<List<CustomField>> getProjectCustomFieldConfigs(@Path("organizationId") String organizationId);

  @GET("core/get-project-custom-fields-by-key/{organizationId}")
  io.reactivex.Observable<List<CustomField>> getProjectCustomFieldsByKey(@Path("organizationId") String organizationId);

  /**
   * page and size are always sent.
   */
  @GET("core/get-project-logs/{projectId}")
  io.reactivex.Observable<List<Activity>> getProjectLogs(@Path("projectId") String projectId, @Query("page") int page, @Query("size") int size);

  @GET("core/get-project-post/{projectId}/{postId}")
  Observable<Post> getProjectPost(@Path("projectId") String projectId, @Path("postId") String postId);

  /**
   * Reads the project report; getReportPoints and getReportSummary read parts of it by other
   * paths.
   */
  @GET("core/get-project-report/{projectId}")
  io.reactivex.Observable<ReportResponse> getProjectReport(@Path("projectId") String projectId);

  @GET("core/get-project-statistics-list/{id}")
  Observable<ProjectStatisticsResponse> getProjectStatisticsList(@Path("id") String id, @Query("scope") String scope, @Query("query") String query, @Query("page") int page, @Query("count") int count);

  /**
   * A POST used as a read: the tag-count filter travels in the body and the counts come back as a
   * list.
   */
  @POST("core/get-project-tag-counts/{projectId}")
  Single<List<ProjectTagCount>> getProjectTagCounts(@Path("projectId") String projectId, @Body ProjectTagCountRequest requestBody);

  /**
   * page is always sent; the project and tag ids fill the path.
   */
  @GET("core/get-project-tag-members/{projectId}/{tagId}")
  Single<PagedResponse<ProjectTagMember>> getProjectTagMembers(@Path("projectId") String projectId, @Path("tagId") String tagId, @Query("page") int page);

  /**
   * language is a query value and may be null to omit it.
   */
  @GET("core/get-project-tags/{projectId}")
  Single<List<ProjectTag>> getProjectTags(@Path("projectId") String projectId, @Query("language") String language);

  @GET("core/get-project-task-list/{projectId}")
  io.reactivex.Observable<List<Task>> getProjectTaskList(@Path("projectId") String projectId, @Query("page") int page, @Query("size") int size);

  @GET("core/get-project-tasks/{projectId}")
  Observable<PagedTasks> getProjectTasks(@QueryMap Map<String, String> options, @Path("projectId") String projectId);

  @GET("core/get-project-teams/{projectId}")
  io.reactivex.Observable<List<Team>> getProjectTeams(@Path("projectId") String projectId);

  /**
   * sortType and workFieldNames are optional text; offset and limit are ints and always sent.
   */
  @GET("core/get-project-works/{projectId}")
  Observable<List<Work>> getProjectWorks(@Path("projectId") String projectId, @Query("sortType") String sortType, @Query("offset") int offset, @Query("limit") int limit, @Query("workFieldNames") String workFieldNames);

  @GET("core/get-projects/{projectId}")
  io.reactivex.Observable<List<Project>> getProjects(@Path("projectId") String projectId);

  @GET("core/get-recent-members/{id}")
  Observable<List<Member>> getRecentMembers(@Path("id") String id);

  @GET("core/get-recent-works")
  Observable<List<Work>> getRecentWorks(@Query("page") int page, @Query("count") int count, @Query("workFieldNames") String workFieldNames);

  @GET("core/get-related-tasks/{id}")
  Observable<List<Task>> getRelatedTasks(@Path("id") String id);

  @GET("core/get-reminder/{id}")
  Single<TaskReminderResponse> getReminder(@Path("id") String id);

  /**
   * from, to and mode are query text bounding the points returned.
   */
  @GET("core/get-report-points/{projectId}")
  io.reactivex.Observable<ReportPoints> getReportPoints(@Path("projectId") String projectId, @Query("from") String from, @Query("to") String to, @Query("mode") String mode);

  @GET("core/get-report-summary/{projectId}")
  io.reactivex.Observable<ReportSummary> getReportSummary(@Path("projectId") String projectId);

  /**
   * date and status are query text; the task id fills the path.
   */
  @GET("core/get-required-fields/{taskId}")
  Single<List<RequiredField>> getRequiredFields(@Query("date") String date, @Query("status") String status, @Path("taskId") String taskId);

  /**
   * The three switches are primitive booleans and are always sent; objectType may be null.
   */
  @GET("core/get-scene-field-configs/{projectId}")
  io.reactivex.Observable<List<ProjectSceneFieldConfig>> getSceneFieldConfigs(@Path("projectId") String projectId, @Query("objectType") String objectType, @Query("includeSystemField") boolean includeSystemField, @Query("includeFields") boolean includeFields, @Query("includeHidden") boolean includeHidden);

  @GET("core/get-simple-projects/{id}")
  Observable<List<SimpleProject>> getSimpleProjects(@Path("id") String id);

  /**
   * type is an OrderType turned into query text; data is an int and always sent.
   */
  @GET("core/get-sorted-projects/{id}")
  Single<PagedResponse<Project>> getSortedProjects(@Path("id") String id, @Query("q") String q, @Query("data") int data, @Query("type") OrderType type);

  /**
   * pageNumber and isDone are primitives and always sent.
   */
  @GET("core/get-sorted-tasks/{id}")
  Observable<PagedTasks> getSortedTasks(@Path("id") String id, @Query("sort") String sort, @Query("pageNumber") int pageNumber, @Query("isDone") boolean isDone);

  @GET("core/get-sprints/{projectId}")
  Single<List<Sprint>> getSprints(@Path("projectId") String projectId);

  /**
   * Same QueryMap rules as getProjectTasks, here under a stage id.
   */
  @GET("core/get-stage-tasks/{stageId}")
  Observable<PagedTasks> getStageTasks(@QueryMap Map<String, String> options, @Path("stageId") String stageId);

  @GET("core/get-tag/{tagId}")
  Observable<Tag> getTag(@Path("tagId") String tagId);

  @GET("core/get-tags/{accountId}")
  Single<List<Tag>> getTags(@Path("accountId") String accountId);

  @GET("core/get-target-activities/{targetId}/{nextId}")
  Observable<List<Activity>> getTargetActivities(@Path("targetId") String targetId, @Query("pageSize") int pageSize, @Path("nextId") String nextId);

  @GET("core/get-target-comments/{targetId}/{nextId}")
  Observable<List<Activity>> getTargetComments(@Path("targetId") String targetId, @Query("pageSize") int pageSize, @Path("nextId") String nextId);

  /**
   * The reply is decoded into a plain map from string to string.
   */
  @GET("core/get-task-attributes/{id}")
  Single<Map<String, String>> getTaskAttributes(@Path("id") String id);

  /**
   * size is always sent; both the task id and the activity id fill the path.
   */
  @GET("core/get-task-comments/{taskId}/{id}")
  Observable<List<Activity>> getTaskComments(@Path("taskId") String taskId, @Query("size") int size, @Path("id") String id);

  @GET("core/get-task-detail/{id}")
  Observable<Task> getTaskDetail(@Path("id") String id);

  @GET("core/get-task-file-skitchs/{taskId}/{projectId}/{departmentId}/{fileId}/{skitchId}")
  Observable<TaskFileSkitchs> getTaskFileSkitchs(@Path("taskId") String taskId, @Path("projectId") String projectId, @Path("departmentId") String departmentId, @Path("fileId") String fileId, @Path("skitchId") String skitchId);

  /**
   * needAuth is a primitive boolean and is always sent.
   */
  @GET("core/get-task-flows/{projectId}")
  Single<PagedResponse<TaskFlow>> getTaskFlows(@Path("projectId") String projectId, @Query("needAuth") boolean needAuth);

  @GET("core/get-task-like/{tfsId}")
  Observable<LikeData> getTaskLike(@Path("tfsId") String tfsId);

  /**
   * complete is a separate boolean query value, and the entries from options are added beside it.
   */
  @GET("core/get-task-list-tasks/{listId}")
  Observable<PagedTasks> getTaskListTasks(@Query("complete") boolean complete, @Path("listId") String listId, @QueryMap Map<String, String> options);

  /**
   * Shares its shape with getTaskComments but reads the task's logs.
   */
  @GET("core/get-task-logs/{taskId}/{id}")
  Observable<List<Activity>> getTaskLogs(@Path("taskId") String taskId, @Query("size") int size, @Path("id") String id);

  @GET("core/get-task-page/{tfsId}")
  Single<List<Task>> getTaskPage(@Path("tfsId") String tfsId, @Query("pageSize") String pageSize, @Query("pageToken") String pageToken);

  /**
   * Overloads on get-task-priority-config: this one fills the segment with an organization id.
   */
  @GET("core/get-task-priority-config/{organizationId}")
  Single<TaskPriorityConfig> getTaskPriorityConfig(@Path("organizationId") String organizationId);

  /**
   * This overload fills the same segment with a project id and adds a language query value.
   */
  @GET("core/get-task-priority-config/{projectId}")
  Single<TaskPriorityConfig> getTaskPriorityConfig(@Path("projectId") String projectId, @Query("language") String language);

  /**
   * Pages progress records with an int pageSize and a pageToken; the reply is a ListResponse
   * instead of a PagedResponse.
   */
  @GET("tasks/{taskId}/traces")
  Single<ListResponse<ProgressInfo>> getTaskProgressInfos(@Path("taskId") String taskId, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  @GET("core/get-task-reminds/{projectId}")
  Single<List<TaskRemind>> getTaskReminds(@Path("projectId") String projectId);

  /**
   * hasBoard is a primitive boolean and always sent, beside the page, size, catalog and filter
   * values.
   */
  @GET("core/get-tasks-by-conditions/{projectId}")
  io.reactivex.Observable<List<Task>> getTasksByConditions(@Path("projectId") String projectId, @Query("page") int page, @Query("size") int size, @Query("catalog") String catalog, @Query("filter") String filter, @Query("hasBoard") boolean hasBoard);

  /**
   * Both the task id and the container id fill the path.
   */
  @GET("core/get-tasks-in-container/{taskId}/{containerId}")
  Observable<List<Task>> getTasksInContainer(@Path("taskId") String taskId, @Path("containerId") String containerId);

  /**
   * status may be null; count is always sent.
   */
  @GET("core/get-tasks-with-page-token/{projectId}/{userId}")
  Observable<ListWithPageTokenResponse> getTasksWithPageToken(@Path("projectId") String projectId, @Path("userId") String userId, @Query("status") String status, @Query("count") int count);

  @GET("core/get-team/{teamId}")
  Single<Team> getTeam(@Path("teamId") String teamId);

  @GET("core/get-team-paged-projects/{teamId}")
  Single<PagedResponse<Project>> getTeamPagedProjects(@Path("teamId") String teamId, @Query("order") String order, @Query("limit") int limit, @Query("condition") OrderType condition);

  /**
   * org is a query value and the user id fills the path.
   */
  @GET("core/get-teams/{userId}")
  Observable<List<Team>> getTeams(@Query("org") String org, @Path("userId") String userId);

  @GET("core/get-template-preview/{templateId}")
  io.reactivex.Observable<ProjectTemplatePreview> getTemplatePreview(@Path("templateId") String templateId);

  @GET("core/get-templates/{tabId}")
  io.reactivex.Observable<List<ProjectTemplate>> getTemplates(@Path("tabId") String tabId);

  @GET("core/get-undone-tasks/{id}")
  Observable<List<Task>> getUndoneTasks(@Path("id") String id, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

  @GET("core/get-user/{userId}")
  Observable<User> getUser(@Path("userId") String userId);

  /**
   * Each List query value is repeated once per element under its own name: pluginId, em and e2.
   */
  @GET("core/get-user-collection-by-ids/{organizationId}/{projectId}")
  Single<UserCollectionData> getUserCollectionByIds(@Path("organizationId") String organizationId, @Path("projectId") String projectId, @Query("pluginId") List<String> pluginId, @Query("em") List<String> em, @Query("e2") List<String> e2);

  /**
   * Pages the user's projects with order, limit and condition, as the other paged-project
   * endpoints do.
   */
  @GET("core/get-user-paged-projects/{userId}")
  Single<PagedResponse<Project>> getUserPagedProjects(@Path("userId") String userId, @Query("order") String order, @Query("limit") int limit, @Query("condition") OrderType condition);

  /**
   * page is always sent; the user and organization ids fill the path.
   */
  @GET("core/get-user-projects/{userId}/{organizationId}")
  Observable<PagedResponse<Project>> getUserProjects(@Path("userId") String userId, @Path("organizationId") String organizationId, @Query("page") int page);

  /**
   * Takes no arguments and decodes a WebOnlineResponse.
   */
  @GET("core/get-web-online")
  Observable<WebOnlineResponse> getWebOnline();

  @GET("core/get-work-calendar/{projectId}")
  Single<WorkCalendar> getWorkCalendar(@Path("projectId") String projectId);

  /**
   * getWorkCount and getWorkNum both decode a Num, from different paths.
   */
  @GET("core/get-work-count/{id}")
  Single<Num> getWorkCount(@Path("id") String id);

  @GET("core/get-work-num/{workId}")
  Single<Num> getWorkNum(@Path("workId") String workId);

  /**
   * Invites existing members named in the body; inviteUserByEmail invites from an email request
   * instead.
   */
  @POST("core/invite-members/{projectId}")
  Completable inviteMembers(@Path("projectId") String projectId, @Body InviteExistedMemberToProjectRequest inviteExistedMemberToProjectRequest);

  @POST("core/invite-user-by-email/{projectId}")
  Completable inviteUserByEmail(@Path("projectId") String projectId, @Body IncorporateUserByEmailRequest incorporateUserByEmailRequest);

  /**
   * Joins the project with a JoinProjectRequest body and emits the joined Project.
   */
  @POST("core/join-project/{projectId}")
  io.reactivex.Observable<Project> joinProject(@Path("projectId") String projectId, @Body JoinProjectRequest joinProjectRequest);

  /**
   * Body-less DELETE; leaveProject has the same shape for a project.
   */
  @DELETE("core/leave-organization/{orgId}")
  Completable leaveOrganization(@Path("orgId") String orgId);

  @DELETE("core/leave-project/{id}")
  Completable leaveProject(@Path("id") String id);

  @GET("core/list-object-tags/{orgId}")
  Observable<List<Tag>> listObjectTags(@Path("orgId") String orgId);

  @GET("core/list-org-tags/{orgId}")
  Observable<List<Tag>> listOrgTags(@Path("orgId") String orgId);

  /**
   * type is a query value; revokeShareLink takes the same type with a share id.
   */
  @GET("core/list-share-links/{objectId}")
  Observable<List<ShareLinkRes>> listShareLinks(@Path("objectId") String objectId, @Query("type") String type);

  /**
   * Each list-tags-by-* endpoint takes one id in the path and emits a list of tags.
   */
  @GET("core/list-tags-by-category/{categoryId}")
  Observable<List<Tag>> listTagsByCategory(@Path("categoryId") String categoryId);

  @GET("core/list-tags-by-project/{projectId}")
  Observable<List<Tag>> listTagsByProject(@Path("projectId") String projectId);

  @GET("core/list-tags-by-target/{targetId}")
  Observable<List<Tag>> listTagsByTarget(@Path("targetId") String targetId);

  @GET("core/load-task/{id}")
  Observable<Task> loadTask(@Path("id") String id);

  @PUT("core/mark-all-read")
  Completable markAllRead();

  /**
   * The comment body and parentContent travel as query values, so long text lengthens the URL;
   * unmarkComment takes the same arguments.
   */
  @PUT("core/mark-comment/{id}/{parentId}")
  Completable markComment(@Path("id") String id, @Query("body") String body, @Query("parentContent") String parentContent, @Path("parentId") String parentId, @Query("typeParam") String typeParam);

  @PUT("core/mark-room-read/{roomId}")
  Completable markRoomRead(@Path("roomId") String roomId);

  /**
   * A Completable, so the move result is not read; moveTaskPosition instead emits the moved Task.
   */
  @PUT("core/move-task-group/{tfsId}")
  Completable moveTaskGroup(@Path("tfsId") String tfsId, @Body MoveTaskGroupRequest request);

  @PUT("core/move-task-position/{taskId}")
  Observable<Task> moveTaskPosition(@Path("taskId") String taskId, @Body TaskPosRequest request);

  /**
   * Both the task id and the board id fill the path, with no body.
   */
  @PUT("core/move-task-to-board/{id}/{boardId}")
  Completable moveTaskToBoard(@Path("id") String id, @Path("boardId") String boardId);

  /**
   * queryString is URL-encoded into the query; page and count are always sent.
   */
  @GET("core/query-works/{projectId}")
  Observable<List<Work>> queryWorks(@Path("projectId") String projectId, @Query("queryString") String queryString, @Query("page") int page, @Query("count") int count, @Query("workFieldNames") String workFieldNames);

  @PUT("core/recover-project/{projectId}")
  Completable recoverProject(@Path("projectId") String projectId);

  @PUT("core/refresh-task/{tfsId}")
  Observable<Task> refreshTask(@Path("tfsId") String tfsId);

  /**
   * registerPush and unregisterPush are both PUTs with a body: a PushDevice to register,
   * UnPushData to unregister.
   */
  @PUT("core/register-push")
  Completable registerPush(@Body PushDevice pushDevice);

  /**
   * Both ids fill the path, organization first.
   */
  @DELETE("core/remove-organization-member/{organizationId}/{id}")
  Completable removeOrganizationMember(@Path("organizationId") String organizationId, @Path("id") String id);

  @DELETE("core/remove-project-links/{projectId}")
  Completable removeProjectLinks(@Path("projectId") String projectId);

  @DELETE("core/remove-project-member/{projectId}/{id}")
  Completable removeProjectMember(@Path("projectId") String projectId, @Path("id") String id);

  @HTTP(method = "DELETE", path = "core/remove-project-relation/{tfsId}", hasBody = true)
  Single<RelationResponse> removeProjectRelation(@Path("tfsId") String tfsId, @Body ProjectRelationRequest request);

  @DELETE("core/remove-room/{roomId}")
  Completable removeRoom(@Path("roomId") String roomId);

  /**
   * Body-less DELETE by tfId; restoreTask is a PUT by task id.
   */
  @DELETE("core/remove-task/{tfId}")
  Completable removeTask(@Path("tfId") String tfId);

  @DELETE("core/remove-task-label/{taskId}/{colorId}")
  Completable removeTaskLabel(@Path("taskId") String taskId, @Path("colorId") String colorId);

  /**
   * The query values type, id1, id2 and typeParam sit beside the post-id path segment and the
   * body.
   */
  @PUT("core/reply-skitch-comment/{postId}")
  Observable<Activity> replySkitchComment(@Path("postId") String postId, @Query("type") String type, @Query("id1") String id1, @Query("id2") String id2, @Query("typeParam") String typeParam, @Body ReplySkitchCommentRequest replySkitchCommentRequest);

  /**
   * Like replySkitchComment but with only type in the query.
   */
  @PUT("core/reply-to-skitch/{postId}")
  Observable<Activity> replyToSkitch(@Path("postId") String postId, @Query("type") String type, @Body ReplySkitchCommentRequest replySkitchCommentRequest);

  @PUT("core/restore-entry/{entryId}")
  Observable<Entry> restoreEntry(@Path("entryId") String entryId);

  @PUT("core/restore-project-backup/{projectId}")
  Completable restoreProjectBackup(@Path("projectId") String projectId);

  @PUT("core/restore-task/{taskId}")
  Completable restoreTask(@Path("taskId") String taskId);

  @PUT("core/restore-work/{id}")
  Observable<Work> restoreWork(@Path("id") String id);

  /**
   * type is a query value; the object and share ids fill the path.
   */
  @PUT("core/revoke-share-link/{objectId}/{shareId}")
  Completable revokeShareLink(@Path("objectId") String objectId, @Path("shareId") String shareId, @Query("type") String type);

  /**
   * The next page is requested with nextPageToken in the query; both path ids must be non-null.
   */
  @GET("core/search-all/{projectId}/{tagId}")
  Observable<List<SearchModel>> searchAll(@Path("projectId") String projectId, @Path("tagId") String tagId, @Query("query") String query, @Query("nextPageToken") String nextPageToken);

  @GET("v3/search?type=collection")
  Single<PagedResponse<Collection>> searchCollections(@Query("spaceType") String spaceType, @Query("_organizationId") String organizationId, @Query("tql") String tql, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  @GET("core/search-event-results/{workId}/{tagId}")
  Single<PagedResponse<SearchModel.Event>> searchEventResults(@Path("workId") String workId, @Path("tagId") String tagId, @Query("query") String query, @Query("limit") int limit, @Query("nextPageToken") String nextPageToken);

  /**
   * Overload of searchMembers on a core path, with type, q and v in the query.
   */
  @GET("core/search-members")
  Observable<MemberListResponse> searchMembers(@Query("type") String type, @Query("q") String q, @Query("v") String v);

  /**
   * Overload on the v3 search path with a fixed type=user, paged by pageSize and pageToken.
   */
  @GET("v3/search?type=user")
  Single<PagedResponse<Member>> searchMembers(@Query("spaceType") String spaceType, @Query("_organizationId") String organizationId, @Query("q") String query, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  /**
   * page is always sent beside type, q and v.
   */
  @GET("core/search-members-by-page")
  Single<MemberListResponse> searchMembersByPage(@Query("type") String type, @Query("q") String q, @Query("v") String v, @Query("page") int page);

  /**
   * taskType, q and taskSign are query values, and the id and task id fill the path.
   */
  @GET("core/search-object-user-collection/{id}/{taskId}")
  Single<UserCollectionData> searchObjectUserCollection(@Query("taskType") String taskType, @Path("id") String id, @Query("q") String q, @Path("taskId") String taskId, @Query("taskSign") String taskSign);

  /**
   * qualityId is an int and always sent.
   */
  @GET("core/search-organization-member-list/{orgId}")
  Observable<MemberListResponse> searchOrganizationMemberList(@Path("orgId") String orgId, @Query("cat") String cat, @Query("qualityId") int qualityId);

  @GET("core/search-organization-members/{id}")
  Observable<List<Member>> searchOrganizationMembers(@Path("id") String id, @Query("q") String q);

  @GET("core/search-organizations/{userId}")
  Observable<List<Organization>> searchOrganizations(@Path("userId") String userId);

  @GET("core/search-post-results/{workId}/{tagId}")
  Single<PagedResponse<SearchModel.Post>> searchPostResults(@Path("workId") String workId, @Path("tagId") String tagId, @Query("query") String query, @Query("limit") int limit, @Query("nextPageToken") String nextPageToken);

  @GET("core/search-project-members/{id}")
  Observable<List<Member>> searchProjectMembers(@Path("id") String id, @Query("q") String q);

  /**
   * Overload of searchProjects on a core path, with q and an int data value.
   */
  @GET("core/search-projects/{organizationId}")
  Single<PagedResponse<Project>> searchProjects(@Path("organizationId") String organizationId, @Query("q") String q, @Query("data") int data);

  /**
   * Overload on the v3 search path with a fixed type=project.
   */
  @GET("v3/search?type=project")
  Single<PagedResponse<Project>> searchProjects(@Query("spaceType") String spaceType, @Query("_organizationId") String organizationId, @Query("tql") String tql, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  @GET("core/search-task-results/{userId}/{tagId}")
  Single<PagedResponse<SearchModel.Task>> searchTaskResults(@Path("userId") String userId, @Path("tagId") String tagId, @Query("query") String query, @Query("limit") int limit, @Query("nextPageToken") String nextPageToken);

  /**
   * Searches tasks through the v3 path with a fixed type=task and decodes full Task models.
   */
  @GET("v3/search?type=task")
  Single<PagedResponse<Task>> searchTasks(@Query("spaceType") String spaceType, @Query("_organizationId") String organizationId, @Query("tql") String tql, @Query("pageSize") int pageSize, @Query("pageToken") String pageToken);

  @GET("core/search-tasks-by-query/{projectId}/{tagId}")
  Single<List<Task>> searchTasksByQuery(@Path("projectId") String projectId, @Path("tagId") String tagId, @Query("query") String query);

  /**
   * type and queryText are query values; three ids fill the path in the order query, organization,
   * query task.
   */
  @GET("core/search-user-collection/{queryId}/{organizationId}/{queryTaskId}")
  Single<UserCollectionData> searchUserCollection(@Query("type") String type, @Path("queryId") String queryId, @Query("queryText") String queryText, @Path("organizationId") String organizationId, @Path("queryTaskId") String queryTaskId);

  @GET("core/search-user-collection-by-ids/{organizationId}/{projectId}")
  Single<UserCollectionData> searchUserCollectionByIds(@Path("organizationId") String organizationId, @Path("projectId") String projectId, @Query("className") String className, @Query("v") String v, @Query("pluginId") List<String> pluginId, @Query("em") List<String> em, @Query("e2") List<String> e2);

  /**
   * query and query1 are both query values; only the tag id fills the path.
   */
  @GET("core/search-work-results/{tagId}")
  Single<PagedResponse<SearchModel.Work>> searchWorkResults(@Path("tagId") String tagId, @Query("query") String query, @Query("query1") String query1, @Query("limit") int limit, @Query("nextPageToken") String nextPageToken);

  /**
   * Posts the chat message body to the room and emits the resulting Activity.
   */
  @POST("core/send-message/{roomId}")
  Observable<Activity> sendMessage(@Path("roomId") String roomId, @Body ChatMessageRequest message);

  /**
   * The boolean flag is a primitive query value and is always sent; setProjectFlagRemote and
   * setProjectMemberFlag differ in path and flag names.
   */
  @PUT("core/set-project-flag/{projectId}/{userId}")
  Completable setProjectFlag(@Path("projectId") String projectId, @Path("userId") String userId, @Query("isNotCollect") boolean isNotCollect);

  @PUT("core/set-project-flag-remote/{projectId}/{memberId}")
  Completable setProjectFlagRemote(@Path("projectId") String projectId, @Path("memberId") String memberId, @Query("triggerByEveryMsg") boolean triggerByEveryMsg);

  @PUT("core/set-project-member-flag/{projectId}")
  Completable setProjectMemberFlag(@Path("projectId") String projectId, @Query("flagType") String flagType, @Query("collected") boolean collected);

  /**
   * PUTs the push-status body and emits the ProjectPushStatusResponse.
   */
  @PUT("core/set-project-push-status/{projectId}")
  io.reactivex.Observable<ProjectPushStatusResponse> setProjectPushStatus(@Path("projectId") String projectId, @Body ProjectPushStatusRequest projectPushStatusRequest);

  @PUT("core/set-room-muted/{roomId}")
  Completable setRoomMuted(@Path("roomId") String roomId, @Body RoomMuteRequest roomMuteRequest);

  @PUT("core/set-sort-method/{projectId}")
  Completable setSortMethod(@Path("projectId") String projectId, @Body UpdateSortMethodRequest updateSortMethodRequest);

  @PUT("core/set-subscription/{projectId}")
  Completable setSubscription(@Path("projectId") String projectId, @Body SubscribeRequest subscribeRequest);

  /**
   * star sends a StarRequest body; unstar addresses the star by path values instead.
   */
  @PUT("core/star")
  Single<StarResponse> star(@Body StarRequest starRequest);

  /**
   * subscribeMember takes the id in the path, while subscribeProject sends only the body.
   */
  @POST("core/subscribe-member/{id}")
  Completable subscribeMember(@Path("id") String id, @Body SubscribeRequest subscribeRequest);

  @POST("core/subscribe-project")
  Completable subscribeProject(@Body SubscribeRequest subscribeRequest);

  @PUT("core/tb-assign/{taskId}")
  Single<TbAssignResponse> tbAssign(@Path("taskId") String taskId, @Body TbAssignRequest tbAssignRequest);

  @PUT("core/trash-work/{workId}")
  Observable<Work> trashWork(@Path("workId") String workId);

  @PUT("core/unfavorite-task-file/{taskId}/{projectId}/{departmentId}/{fileId}")
  Observable<FavoriteData> unfavoriteTaskFile(@Path("taskId") String taskId, @Path("projectId") String projectId, @Path("departmentId") String departmentId, @Path("fileId") String fileId);

  @PUT("core/unmark-comment/{id}/{parentId}")
  Completable unmarkComment(@Path("id") String id, @Query("body") String body, @Query("parentContent") String parentContent, @Path("parentId") String parentId, @Query("typeParam") String typeParam);

  @PUT("core/unregister-push")
  Completable unregisterPush(@Body UnPushData unPushData);

  @DELETE("core/unsubscribe-project/{projectId}")
  Completable unsubscribeProject(@Path("projectId") String projectId);

  /**
   * The category's new content travels as a query value, not as a body.
   */
  @PUT("core/update-category/{categoryId}")
  Observable<EntryCategory> updateCategory(@Query("content") String content, @Path("categoryId") String categoryId);

  /**
   * type is a query value naming the new access level.
   */
  @PUT("core/update-collection-access-level/{id}")
  Observable<Collection> updateCollectionAccessLevel(@Path("id") String id, @Query("type") String type);

  @PUT("core/update-collection-involve-followers/{id}")
  Observable<Collection> updateCollectionInvolveFollowers(@Path("id") String id, @Body InvolveFollowerRequest request);

  /**
   * Sends the content update as body and emits the updated Task.
   */
  @PUT("core/update-content/{tfsId}")
  Observable<Task> updateContent(@Path("tfsId") String tfsId, @Body UpdateContentRequest updateContentRequest);

  /**
   * The CustomFieldIds body is written for the project in the path.
   */
  @PUT("core/update-custom-field-ids/{projectId}")
  Completable updateCustomFieldIds(@Path("projectId") String projectId, @Body CustomFieldIds customFieldIds);

  /**
   * The ValueBody applies to the one field named in the path.
   */
  @PUT("core/update-custom-field-value/{projectId}/{fieldId}")
  Completable updateCustomFieldValue(@Path("projectId") String projectId, @Path("fieldId") String fieldId, @Body ValueBody body);

  /**
   * The two custom-field update endpoints differ in path and body type, and both emit a Task.
   */
  @PUT("core/update-custom-field-values/{id}")
  Observable<Task> updateCustomFieldValues(@Path("id") String id, @Body UpdateCustomFieldValueRequest updateCustomFieldValueRequest);

  @PUT("core/update-emails")
  Observable<Preference> updateEmails(@Body Emails notification);

  @PUT("core/update-entity-custom-field-values/{id}")
  Observable<Task> updateEntityCustomFieldValues(@Path("id") String id, @Body UpdateCustomFieldValueEntityRequest updateCustomFieldValueEntityRequest);

  @PUT("core/update-entry-followers/{entryId}")
  Observable<Entry> updateEntryFollowers(@Path("entryId") String entryId, @Body InvolveFollowerRequest followerRequest);

  /**
   * The update-*-tags endpoints send an UpdateTagRequest and decode an UpdateTagResponse.
   */
  @PUT("core/update-entry-tags/{entryId}")
  Observable<UpdateTagResponse> updateEntryTags(@Path("entryId") String entryId, @Body UpdateTagRequest updateTagRequest);

  @PUT("core/update-entry-visibility/{entryId}")
  Observable<Entry> updateEntryVisibility(@Path("entryId") String entryId, @Body VisibleRequest visibleRequest);

  @PUT("core/update-executor/{tfsId}")
  Observable<Task> updateExecutor(@Path("tfsId") String tfsId, @Body UpdateExecutorRequest updateExecutorRequest);

  /**
   * The -with-delta variants return a TaskDelta as a Single instead of the whole Task.
   */
  @PUT("core/update-executor-with-delta/{taskId}")
  Single<TaskDelta> updateExecutorWithDelta(@Path("taskId") String taskId, @Body UpdateExecutorRequest updateExecutorRequest);

  @PUT("core/update-followers/{tfsId}")
  Observable<Task> updateFollowers(@Path("tfsId") String tfsId, @Body InvolveFollowerRequest followerRequest);

  @PUT("core/update-is-done/{tfsId}")
  Observable<Task> updateIsDone(@Path("tfsId") String tfsId, @Body UpdateIsDoneRequest updateIsDoneRequest);

  /**
   * Several fields change in one PUT; only completion is reported.
   */
  @PUT("core/update-multiple-fields/{taskId}")
  Completable updateMultipleFields(@Path("taskId") String taskId, @Body UpdateMultipleFieldRequest request);

  @PUT("core/update-post-followers/{postId}")
  Observable<Post> updatePostFollowers(@Path("postId") String postId, @Body InvolveFollowerRequest followerRequest);

  @PUT("core/update-post-pin/{postId}")
  Observable<Post> updatePostPin(@Path("postId") String postId, @Body PinData pinData);

  @PUT("core/update-post-tags/{postId}")
  Observable<UpdateTagResponse> updatePostTags(@Path("postId") String postId, @Body UpdateTagRequest updateTagRequest);

  @PUT("core/update-post-visibility/{postId}")
  Observable<Post> updatePostVisibility(@Path("postId") String postId, @Body VisibleRequest visibleRequest);

  /**
   * The switch value is a primitive boolean query value and is always sent.
   */
  @PUT("core/update-preference-switch")
  Completable updatePreferenceSwitch(@Query("value") boolean value);

  @PUT("core/update-priority/{taskId}")
  Completable updatePriority(@Path("taskId") String taskId, @Body UpdatePriorityRequest updatePriorityRequest);

  /**
   * Like updatePriority but reads back a TaskDelta.
   */
  @PUT("core/update-priority-with-delta/{id}")
  Single<TaskDelta> updatePriorityWithDelta(@Path("id") String id, @Body UpdatePriorityRequest updatePriorityRequest);

  @PUT("core/update-progress/{id}")
  Observable<Task> updateProgress(@Path("id") String id, @Body UpdateTaskProgressRequest request);

  /**
   * Three path ids in order: project, user, role.
   */
  @PUT("core/update-project-member/{projectId}/{userId}/{roleId}")
  Completable updateProjectMember(@Path("projectId") String projectId, @Path("userId") String userId, @Path("roleId") String roleId);

  /**
   * The new name is sent as a query value, URL-encoded by Retrofit.
   */
  @PUT("core/update-project-name/{projectId}")
  Completable updateProjectName(@Path("projectId") String projectId, @Query("projectName") String projectName);

  @PUT("core/update-project-reminder/{projectId}")
  Single<ProjectStatusSetting> updateProjectReminder(@Path("projectId") String projectId, @Body ProjectReminderRequest projectReminderRequest);

  /**
   * setting is query text, not a body.
   */
  @PUT("core/update-project-setting/{projectId}")
  Completable updateProjectSetting(@Path("projectId") String projectId, @Query("setting") String setting);

  @PUT("core/update-project-status/{projectId}")
  io.reactivex.Observable<Activity> updateProjectStatus(@Path("projectId") String projectId, @Body ProjectStatusRequest projectStatusRequest);

  @PUT("core/update-project-tags/{projectId}/{taskId}")
  Completable updateProjectTags(@Path("projectId") String projectId, @Path("taskId") String taskId, @Body UpdateProjectTagRequest updateProjectTagRequest);

  /**
   * The update is a string passed as a query value named json, so it is URL-encoded into the query
   * string rather than sent as a body.
   */
  @PUT("core/update-project-with-string/{projectId}")
  Completable updateProjectWithString(@Path("projectId") String projectId, @Query("json") String json);

  @PUT("core/update-rating/{taskId}")
  Observable<Task> updateRating(@Path("taskId") String taskId, @Body UpdateTaskRatingRequest request);

  /**
   * Sends the recurrence request and emits the updated Task.
   */
  @PUT("core/update-recurrence/{id}")
  Observable<Task> updateRecurrence(@Path("id") String id, @Body RecurrenceRequest request);

  @PUT("core/update-reminder/{id}")
  Observable<TaskReminderResponse> updateReminder(@Path("id") String id, @Body TaskReminderRequest request);

  @PUT("core/update-scene-field-config/{id}")
  Observable<Task> updateSceneFieldConfig(@Path("id") String id, @Body UpdateTaskSceneFieldConfigRequest request);

  /**
   * Like createSkitch, with a fourth path segment clientId after trackId.
   */
  @PUT("core/update-skitch/{objId}/{serverId}/{trackId}/{clientId}")
  Observable<Skitch> updateSkitch(@Query("obj") String obj, @Query("objTypeParam") String objTypeParam, @Path("objId") String objId, @Path("serverId") String serverId, @Path("trackId") String trackId, @Path("clientId") String clientId, @Body SkitchContent content);

  /**
   * Sends the sprint request and reads the Task back as a Single.
   */
  @PUT("core/update-sprint/{id}")
  Single<Task> updateSprint(@Path("id") String id, @Body UpdateTaskSprintReq request);

  @PUT("core/update-start-date/{taskId}")
  Observable<Task> updateStartDate(@Path("taskId") String taskId, @Body TaskStartDate taskStartDate);

  @PUT("core/update-story-point/{tfsId}")
  Observable<Task> updateStoryPoint(@Path("tfsId") String tfsId, @Body UpdateStoryPointRequest request);

  @PUT("core/update-tags/{id}")
  Observable<UpdateTagResponse> updateTags(@Path("id") String id, @Body UpdateTagRequest newTag);

  @PUT("core/update-task-container/{projectId}/{containerId}")
  Completable updateTaskContainer(@Path("projectId") String projectId, @Path("containerId") String containerId);

  /**
   * Three ids fill the path in the order tfs, deliver, follower.
   */
  @PUT("core/update-task-delivery/{tfsId}/{deliverId}/{followerId}")
  Observable<Task> updateTaskDelivery(@Path("tfsId") String tfsId, @Path("deliverId") String deliverId, @Path("followerId") String followerId);

  @PUT("core/update-visibility/{tfsId}")
  Observable<Task> updateVisibility(@Path("tfsId") String tfsId, @Body VisibleRequest visibleRequest);

  /**
   * Sends the work update and reads an UpdateWorkResponse.
   */
  @PUT("core/update-work/{workId}")
  Observable<UpdateWorkResponse> updateWork(@Path("workId") String workId, @Body UpdateWorkRequest updateWorkRequest);

  @PUT("core/update-work-custom-field-values/{id}")
  Observable<Task> updateWorkCustomFieldValues(@Path("id") String id, @Body UpdateWorkCustomFieldValueRequest updateWorkCustomFieldValueRequest);

  @PUT("core/update-work-involve-followers/{id}")
  Observable<Work> updateWorkInvolveFollowers(@Path("id") String id, @Body InvolveFollowerRequest request);

  /**
   * updateWorkName, updateWorkTitle and updateWorkUrl each send their one value as a query
   * parameter and emit the Work.
   */
  @PUT("core/update-work-name/{workId}")
  Observable<Work> updateWorkName(@Path("workId") String workId, @Query("name") String name);

  @PUT("core/update-work-tags/{id}")
  Observable<UpdateTagResponse> updateWorkTags(@Path("id") String id, @Body UpdateTagRequest updateTagRequest);

  @PUT("core/update-work-title/{id}")
  Observable<Work> updateWorkTitle(@Path("id") String id, @Query("title") String title);

  @PUT("core/update-work-url/{id}")
  Observable<Work> updateWorkUrl(@Path("id") String id, @Query("url") String url);

  @PUT("core/update-work-visibility/{id}")
  Observable<Work> updateWorkVisibility(@Path("id") String id, @Body VisibleRequest visibleRequest);

  /**
   * etag goes in the query, while the file value is the body.
   */
  @POST("core/upload-project-cover/{projectId}")
  Single<Project> uploadProjectCover(@Path("projectId") String projectId, @Query("etag") String etag, @Body FileValueBody body);

  /**
   * Four ids in the path and no body.
   */
  @POST("core/upload-task-file/{taskId}/{projectId}/{departmentId}/{fileId}")
  Observable<TaskFile> uploadTaskFile(@Path("taskId") String taskId, @Path("projectId") String projectId, @Path("departmentId") String departmentId, @Path("fileId") String fileId);

  @PUT("core/urge-task-members/{id}")
  Completable urgeTaskMembers(@Path("id") String id, @Body UrgeTaskRequest request);

  /**
   * Lists tasks under an organization and project path; q may be null.
   */
  @GET("organizations/{organizationId}/projects/{projectId}/tasklist")
  Observable<List<Task>> fetchTaskList(@Path("organizationId") String organizationId, @Path("projectId") String projectId, @Query("q") String q);

  /**
   * The parameter named type is sent as objectType, and the project and object ids as _projectId
   * and _objectId.
   */
  @GET("organizations/{orgId}/customfields/{fieldId}/values")
  Single<AdvancedCustomFieldValueResponse> getAdvancedCustomFieldValues(@Path("orgId") String orgId, @Query("_projectId") String projectId, @Query("_objectId") String objectId, @Path("fieldId") String fieldId, @Query("objectType") String type, @Query("keyword") String keyword);

  /**
   * Decoded as a raw Gson JsonObject, leaving its reading to the caller.
   */
  @GET("labs")
  Observable<JsonObject> getCoreLabs();

  /**
   * que is sent under the name q.
   */
  @GET("members/paged")
  Observable<MemberListResponse> getPagedOrganizationMembers(@Query("q") String que);

  @GET
  Single<Result<RelateFeatureMenuData>> getRelateFeatureMenu(@HeaderMap Map<String, String> headers, @Url String url);

  /**
   * type is a query value; the organization id fills the path.
   */
  @GET("organizations/{organizationId}/roles")
  Observable<List<Role>> getRoles(@Path("organizationId") String organizationId, @Query("type") String type);

  /**
   * A Room can be read by room id, by project or by user.
   */
  @GET("rooms/{roomId}")
  Single<Room> getRoom(@Path("roomId") String roomId);

  @GET("projects/{projectId}/room")
  Single<Room> getRoomByProject(@Path("projectId") String projectId);

  @GET("users/{userId}/room")
  Single<Room> getRoomByUser(@Path("userId") String userId);

  /**
   * groupBy and withTasks are query values; withTasks is a primitive boolean and always sent.
   */
  @GET("projects/{projectId}/taskboards/{boardId}/groups")
  Single<PagedResponse<TaskBoard>> getTaskBoardGroup(@Path("projectId") String projectId, @Query("groupBy") String groupBy, @Path("boardId") String boardId, @Query("withTasks") boolean withTasks);

  /**
   * withDefault is a boxed Boolean, so null leaves it out; customViewId is sent as _customViewId.
   */
  @GET("organizations/{orgId}/projects/{projectId}/customviews")
  Single<PagedResponse<TaskCustomView>> getTaskCustomViews(@Path("orgId") String orgId, @Path("projectId") String projectId, @Query("rule") String rule, @Query("_customViewId") String customViewId, @Query("withDefault") Boolean withDefault);

  /**
   * dailyEntry is always sent; locale may be null.
   */
  @GET("projecttemplates/categories")
  Observable<ProjectTemplateCategoriesResp> getTemplateCategories(@Query("locale") String locale, @Query("dailyEntry") boolean dailyEntry);

  @GET("projecttemplates")
  Observable<ProjectTemplate2Response> getTemplateList(@Query("locale") String locale);

  /**
   * Five optional query strings select and filter the collection.
   */
  @GET("users/collection")
  Single<UserCollectionData> getUserCollection(@Query("type") String type, @Query("q") String q, @Query("v") String v, @Query("className") String className, @Query("pluginId") String pluginId);

  /**
   * Decoded as a raw JsonObject, like getCoreLabs.
   */
  @GET("users/me/config")
  Observable<JsonObject> getUserConfig();

  /**
   * Reads the current user's profile into User.
   */
  @GET("users/me/profile")
  Observable<User> getUserInfo();

  /**
   * Reads VouchStatus for the organization id.
   */
  @GET("organizations/{id}/vouch")
  Single<VouchStatus> getVouchStatus(@Path("id") String id);

  /**
   * Like and unlike are POST and DELETE on the same traces path, and both return the updated
   * LikeData.
   */
  @POST("traces/{id}/like")
  Single<LikeData> likeProgressInfo(@Path("id") String progressInfoId);

  @DELETE("traces/{id}/like")
  Single<LikeData> unlikeProgressInfo(@Path("id") String progressInfoId);

  /**
   * Several query names differ from the Java names: id is sent as _id, queryValue as value and
   * queryIdentity as identity.
   */
  @GET("users/collection/scope")
  Single<UserCollectionData> searchUserCollectionInScope(@Query("type") String type, @Query("_id") String id, @Query("q") String q, @Query("value") String queryValue, @Query("identity") String queryIdentity, @Query("pluginId") String pluginId, @Query("v") String v);

  /**
   * subjectType and subjectId fill the path and ownerId is sent as _ownerId; star sends its
   * request as a body instead.
   */
  @DELETE("stars/{subjectType}/{subjectId}")
  Completable unstar(@Path("subjectType") String subjectType, @Path("subjectId") String subjectId, @Query("_ownerId") String ownerId);

  /**
   * PUTs the tip preference body; only completion is reported.
   */
  @PUT("preferences/tips")
  Completable updatePreferenceTip(@Body UpdatePreferenceTipRequest request);

  /**
   * Overload on a lookup path; every argument except fieldId is a query value.
   */
  @GET("customfields/{fieldId}/lookup")
  Single<AdvancedCustomFieldValueResponse> getAdvancedCustomFieldValues(@Query("_objectId") String objectId, @Path("fieldId") String fieldId, @Query("filterId") String filterId, @Query("query") String query, @Query("categoryId") String categoryId);

  /**
   * sourceScopeMarker is sent as sourceScope and anyKeyword as keyword.
   */
  @GET("customfields/{fieldId}/lookup/scope")
  Single<AdvancedCustomFieldValueResponse> getAdvancedCustomFieldValuesByScope(@Query("sourceScope") String sourceScopeMarker, @Query("targetScope") String targetScope, @Query("_targetObjectId") String targetObjectId, @Query("valueType") String valueType, @Path("fieldId") String fieldId, @Query("keyword") String anyKeyword);

  /**
   * The category id fills the path; the three ids and globalCurrentProjectId are sent as
   * underscore-prefixed query values.
   */
  @GET("customfields/{categoryId}/create")
  Single<AdvancedFieldCreateUrlResponse> getAdvancedFieldCreateUrl(@Path("categoryId") String categoryId, @Query("_objectId") String objectId, @Query("_projectId") String projectId, @Query("_organizationId") String organizationId, @Query("_currentProjectId") String globalCurrentProjectId);

  /**
   * Overload of getUserCollection by arity: reads a work's involved members and emits them through
   * an Observable.
   */
  @GET("works/{id}/involvemembers")
  Observable<UserCollectionData> getUserCollection(@Path("id") String workId, @Query("q") String query);

  /**
   * keyword is sent as q; page and count are always sent.
   */
  @GET("projects/{id}/works/search")
  Observable<List<Work>> searchWorks(@Path("id") String projectId, @Query("q") String keyword, @Query("page") int page, @Query("count") int count, @Query("workFieldNames") String workFieldNames);

  /**
   * The path fixes withAllDay=true; the calendar ids are varargs, so each becomes its own
   * _calendarId pair, and none is sent when the array is empty.
   */
  @GET("events/range?withAllDay=true")
  Single<List<Event>> getEventsByRangeWithAllDay(@Query("onlyRecurred") boolean onlyRecurred, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("_calendarId") String... calendarIds);

  /**
   * Same as the variant above without the fixed withAllDay value.
   */
  @GET("events/range")
  Single<List<Event>> getEventsByRange(@Query("onlyRecurred") boolean onlyRecurred, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("_calendarId") String... calendarIds);

  /**
   * The path fixes all=true; filterWithAllDay is always sent and the calendar ids repeat as
   * _calendarId.
   */
  @GET("events/timerange?all=true")
  Single<List<Event>> getEventsByTimeRangeAll(@Query("filterWithAllDay") boolean filterWithAllDay, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("_calendarId") String... calendarIds);

  @GET("events/timerange")
  Single<List<Event>> getEventsByTimeRange(@Query("filterWithAllDay") boolean filterWithAllDay, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("_calendarId") String... calendarIds);

  /**
   * The whole Event is the PUT body, with no id in the path.
   */
  @PUT("events")
  Single<Event> updateEvent(@Body Event event);

  /**
   * PUTs the follower request to the event's involveMembers path and emits the returned Event.
   */
  @PUT("events/{id}/involveMembers")
  Observable<Event> getFollowedEvents(@Path("id") String eventId, @Body InvolveFollowerRequest request);

  @GET("events/{id}/like/info")
  Single<LikeData> getEventLikeInfo(@Path("id") String eventId);

  @GET("events/{id}/like/status")
  Single<LikeData> getEventLikeStatus(@Path("id") String eventId);

  /**
   * Both the event id and the like id fill the path.
   */
  @DELETE("events/{id}/likes/{likeId}")
  Completable removeEventLike(@Path("id") String eventId, @Path("likeId") String likeId);

  @DELETE("events/{id}/members/{memberId}")
  Completable removeEventMember(@Path("id") String eventId, @Path("memberId") String memberId);

  /**
   * A POST carrying the date request as its body, under a calendar id.
   */
  @POST("events/by-date/{calendarId}")
  Observable<Event> getEventsByDateRequest(@Path("calendarId") String calendarId, @Body EventDateRequest request);

  /**
   * date is query text and filterWithAllDay is always sent.
   */
  @GET("organizations/{organizationId}/events/by-date")
  Single<List<Event>> getEventsByDate(@Path("organizationId") String organizationId, @Query("date") String date, @Query("filterWithAllDay") boolean filterWithAllDay);

  @GET("works/{id}/events")
  Observable<Event> getEventsByWork(@Path("id") String workId);

  /**
   * The calendar id fills a projects path; the date bounds are query text.
   */
  @GET("projects/{calendarId}/events/within")
  Single<List<Event>> getEventsWithinTime(@Path("calendarId") String calendarId, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("filterWithAllDay") boolean filterWithAllDay);

  /**
   * Reads events between two dates with no calendar or organization id in the path.
   */
  @GET("events/between")
  Single<List<Event>> getEventsBetween(@Query("startDate") String startDate, @Query("endDate") String endDate, @Query("filterWithAllDay") boolean filterWithAllDay);

  /**
   * Both favorites readers decode FavoriteData, from the base and /list paths.
   */
  @GET("events/{id}/favorites")
  Observable<FavoriteData> getEventFavorites(@Path("id") String eventId);

  @GET("events/{id}/favorites/list")
  Observable<FavoriteData> getEventFavoriteList(@Path("id") String eventId);

  @GET("entries/{id}/events")
  Observable<Event> getEventsByEntry(@Path("id") String entryId);

  @GET("collections/{id}/events")
  Observable<Event> getEventsByCollection(@Path("id") String collectionId);

  /**
   * unlinkEvent, deleteEventItem and deleteEventLink are body-less DELETEs that differ only in the
   * path word before the second id.
   */
  @DELETE("events/{id}/objects/{objectId}")
  Completable unlinkEvent(@Path("id") String eventId, @Path("objectId") String objectId);

  @DELETE("events/{id}/items/{itemId}")
  Completable deleteEventItem(@Path("id") String eventId, @Path("itemId") String itemId);

  @DELETE("events/{id}/objectlinks/{objectId}")
  Completable deleteEventLink(@Path("id") String eventId, @Path("objectId") String objectId);

  /**
   * updateEventCustomFieldValues and updateEventWorkCustomFieldValues PUT to the same path and
   * differ only in the body type they serialize.
   */
  @PUT("events/{id}/customfields")
  Single<Event> updateEventCustomFieldValues(@Path("id") String eventId, @Body UpdateCustomFieldValueRequest request);

  @PUT("events/{id}/customfields")
  Single<Event> updateEventWorkCustomFieldValues(@Path("id") String eventId, @Body UpdateWorkCustomFieldValueRequest request);

  /**
   * Many query values: the three List values repeat once per element, the memberIds vararg becomes
   * one _memberIds pair per id, and the booleans are primitives that are always sent.
   */
  @GET("events/detect")
  Single<EventTimeConflictInfo> checkEventTimeConflict(@Query("_organizationId") String organizationId, @Query("startDate") String startDate, @Query("startAllDay") boolean startAllDay, @Query("_eventId") String eventId, @Query("recurrence") String recurrence, @Query("reminder") String reminder, @Query("visible") boolean visible, @Query("getUserFreeSlot") boolean getUserFreeSlot, @Query("candidateMembers") List<String> candidateMembers, @Query("art") List<String> art, @Query("resource") List<String> resource, @Query("_memberIds") String... memberIds);

  /**
   * Posts the repeat-event comment body and decodes a RepeatCommentResponse.
   */
  @POST("events/{id}/comments_repeat_event")
  Single<RepeatCommentResponse> addRepeatEventComment(@Path("id") String eventId, @Body RepeatEventCommentRequest request);

  /**
   * Sends the tag request and reads an UpdateTagResponse, like the other tag updates.
   */
  @PUT("events/{id}/tagIds")
  Observable<UpdateTagResponse> updateEventTags(@Path("id") String eventId, @Body UpdateTagRequest request);

  /**
   * A v2 path under the organization, with startDate and endDate as query text.
   */
  @GET("v2/organizations/{id}/events")
  Single<PagedResponse<Event>> getEventsByDateRangeList(@Path("id") String organizationId, @Query("startDate") String startDate, @Query("endDate") String endDate);

  /**
   * Both the project id and the work id fill the path; the involved members come back as
   * UserCollectionData.
   */
  @GET("projects/{projectId}/works/{workId}/involvemembers")
  Observable<UserCollectionData> getUserCollectionData(@Path("projectId") String projectId, @Path("workId") String workId);
}
