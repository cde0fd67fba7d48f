/*
 * Declares the REST calls the client makes against its server, written with Retrofit 1
 * annotations, and each call returns an RxJava Observable of the decoded response. Retrofit builds
 * a proxy for the interface at runtime. The base URL and the JSON converter come from the
 * RestAdapter that creates it. In each call, @Path arguments fill the {name} placeholders in the
 * URL, @Query arguments become query parameters and the @Body argument is serialized as the
 * request body. Several groups of methods share one URL and differ only in the body type or query
 * parameter they send, so the method a caller picks decides which payload reaches that URL.
 */
package com.lanvaza.lanvaza.client.apis;

import com.lanvaza.lanvaza.client.data.ArchiveData;
import com.lanvaza.lanvaza.client.data.CollectionData;
import com.lanvaza.lanvaza.client.data.EventData;
import com.lanvaza.lanvaza.client.data.MeCount;
import com.lanvaza.lanvaza.client.data.PinData;
import com.lanvaza.lanvaza.client.data.PostData;
import com.lanvaza.lanvaza.client.data.ProjectData;
import com.lanvaza.lanvaza.client.data.ProjectStar;
import com.lanvaza.lanvaza.client.data.PushDevice;
import com.lanvaza.lanvaza.client.data.TaskData;
import com.lanvaza.lanvaza.client.data.TaskDoneData;
import com.lanvaza.lanvaza.client.data.TaskDueDate;
import com.lanvaza.lanvaza.client.data.UnPushData;
import com.lanvaza.lanvaza.client.data.UserData;
import com.lanvaza.lanvaza.client.data.WorkData;
import com.lanvaza.lanvaza.client.request.AddTagRequest;
import com.lanvaza.lanvaza.client.request.AddTaskListRequest;
import com.lanvaza.lanvaza.client.request.ArchiveRequest;
import com.lanvaza.lanvaza.client.request.BindPhoneRequest;
import com.lanvaza.lanvaza.client.request.ChatMessageRequest;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.lanvaza.client.request.CreateSubtaskRequest;
import com.lanvaza.lanvaza.client.request.EditChatMessagRequest;
import com.lanvaza.lanvaza.client.request.EditCommentRequest;
import com.lanvaza.lanvaza.client.request.EditTaskListRequest;
import com.lanvaza.lanvaza.client.request.EventDateRequest;
import com.lanvaza.lanvaza.client.request.EventLocationRequest;
import com.lanvaza.lanvaza.client.request.EventNoteRequest;
import com.lanvaza.lanvaza.client.request.EventTitleRequest;
import com.lanvaza.lanvaza.client.request.GroupChatMessageRequest;
import com.lanvaza.lanvaza.client.request.InviteMemberRequest;
import com.lanvaza.lanvaza.client.request.InvolveFollowerRequest;
import com.lanvaza.lanvaza.client.request.JoinProjectRequest;
import com.lanvaza.lanvaza.client.request.MoveTaskGroupRequest;
import com.lanvaza.lanvaza.client.request.PostTitleRequest;
import com.lanvaza.lanvaza.client.request.ProjectEditRequest;
import com.lanvaza.lanvaza.client.request.ProjectPushStatusRequest;
import com.lanvaza.lanvaza.client.request.ProjectTransferRequest;
import com.lanvaza.lanvaza.client.request.RecurrenceRequest;
import com.lanvaza.lanvaza.client.request.ReminderRequest;
import com.lanvaza.lanvaza.client.request.RepeatEventCommentRequest;
import com.lanvaza.lanvaza.client.request.RepeatEventLikeRequest;
import com.lanvaza.lanvaza.client.request.SubtaskDuedateRequest;
import com.lanvaza.lanvaza.client.request.TaskStageRequest;
import com.lanvaza.lanvaza.client.request.UpdateTagRequest;
import com.lanvaza.lanvaza.client.request.UpdateWorkRequest;
import com.lanvaza.lanvaza.client.request.VisiableRequest;
import com.lanvaza.lanvaza.client.request.WorkRenameRequest;
import com.lanvaza.lanvaza.client.response.BindEmailResponse;
import com.lanvaza.lanvaza.client.response.BindMemberInfoResponse;
import com.lanvaza.lanvaza.client.response.DevicePushStateResponse;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.lanvaza.client.response.FavoritesResponse;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.client.response.MemberStatisticsResponse;
import com.lanvaza.lanvaza.client.response.PrivilegeResponse;
import com.lanvaza.lanvaza.client.response.ProjectAccessResponse;
import com.lanvaza.lanvaza.client.response.ProjectPushStatusResponse;
import com.lanvaza.lanvaza.client.response.ProjectStatisticsResponse;
import com.lanvaza.lanvaza.client.response.RepeatCommentResponse;
import com.lanvaza.lanvaza.client.response.RepeatEventLikeResponse;
import com.lanvaza.lanvaza.client.response.StatisticResponse;
import com.lanvaza.lanvaza.client.response.UpdateTagResponse;
import com.lanvaza.lanvaza.client.response.UpdateWorkResponse;
import com.lanvaza.lanvaza.client.response.WebOnlineResponse;
import com.lanvaza.lanvaza.dto.MeData;
import com.lanvaza.model.Activity;
import com.lanvaza.model.AlternativeEmail;
import com.lanvaza.lanvaza.model.BindWeChatRes;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.model.MemberStatistics;
import com.lanvaza.model.Message;
import com.lanvaza.lanvaza.model.ObjectLink;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Post;
import com.lanvaza.model.Preference;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.model.ProjectActivity;
import com.lanvaza.lanvaza.model.ProjectStatistics;
import com.lanvaza.model.Role;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.Team;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface LanvazaApi {

    /**
     * Creates a task from a TaskData body and emits the Task the server returns. The same TaskData
     * type is the full payload for updateTask further down.
     */
    @POST("/tasks")
    Observable<Task> addTask(@Body TaskData data);

    /**
     * Although one WorkData is posted, the response is decoded as a list, so callers read the
     * created works from an ArrayList rather than a single Work.
     */
    @POST("/works")
    Observable<ArrayList<Work>> postWorks(@Body WorkData data);

    @POST("/posts")
    Observable<Post> addPost(@Body PostData data);

    @POST("/tasklists")
    Observable<TaskList> addTaskList(@Body AddTaskListRequest request);

    /**
     * Creates an event from EventData; updateEvent later PUTs the same type to /events/{id} for a
     * full update.
     */
    @POST("/events")
    Observable<Event> addEvent(@Body EventData data);

    /**
     * Has no body: the phone number is URL-encoded into the path, and the client id and client
     * secret travel as query parameters. The response is decoded only to a generic Object.
     */
    @POST("/phone/{phone_num}/bindPhone")
    Observable<Object> getBindVCode(@Path("phone_num") String phoneNum,
                                    @Query("client_id") String clientId, @Query("client_secret") String clientSecret);

    /**
     * Returns a generic Object, so the result carries no typed fields and serves only as a
     * completion or error signal for the phone binding.
     */
    @PUT("/users/phone")
    Observable<Object> bindAccountWithPhone(@Body BindPhoneRequest request);

    /**
     * Sends all three WeChat values as query parameters on a bodyless PUT, and only the response
     * is decoded into BindWeChatRes. A null argument drops that parameter from the URL.
     */
    @PUT("/users/wechat")
    Observable<BindWeChatRes> bindAccountWithWeChat(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("wechat_code") String code
    );

    @POST("/collections")
    Observable<Collection> addCollection(@Body CollectionData data);

    /**
     * Builds the same GET /entries/{id} request as getEntryById, so the two can be swapped.
     */
    @GET("/entries/{id}")
    Observable<Entry> getEntry(@Path("id") String entryId);

    /**
     * Retrofit keeps the fixed all=true query and appends _parentId after it. For example,
     * getCollections("p1") requests /collections?all=true&_parentId=p1, and the argument named
     * projectId is sent under the _parentId key.
     */
    @GET("/collections?all=true")
    Observable<ArrayList<Collection>> getCollections(@Query("_parentId") String projectId);

    /**
     * Each delete call below issues a DELETE on the resource URL and decodes whatever body comes
     * back into the named type. deleteMessage decodes only to Object.
     */
    @DELETE("/tasks/{id}")
    Observable<Task> deleteTask(@Path("id") String taskId);

    @DELETE("/works/{id}")
    Observable<Work> deleteWork(@Path("id") String workId);

    @DELETE("/collections/{id}")
    Observable<Collection> deleteCollection(@Path("id") String collectionId);

    /**
     * The argument is named activityId, but it fills the {id} of /messages/{id}.
     */
    @DELETE("/messages/{id}")
    Observable<Object> deleteMessage(@Path("id") String activityId);

    @DELETE("/events/{id}")
    Observable<Event> deleteEvent(@Path("id") String activityId);

    @DELETE("/posts/{id}")
    Observable<Post> deletePost(@Path("id") String postId);

    @DELETE("/entries/{id}")
    Observable<Entry> deleteEntry(@Path("id") String entryId);

    /**
     * Renames a work through the general PUT /works/{id} URL, sending only a WorkRenameRequest
     * body.
     */
    @PUT("/works/{id}")
    Observable<Work> renameWork(@Path("id") String workId, @Body WorkRenameRequest renameRequest);

    /**
     * Sends a full TaskData to PUT /tasks/{id}. Each updateXOfTask method that follows targets the
     * same URL with a narrower payload: some send one query parameter and no body, others send a
     * small body object.
     */
    @PUT("/tasks/{id}")
    Observable<Task> updateTask(@Path("id") String taskId, @Body TaskData data);

    @PUT("/posts/{id}")
    Observable<Post> updatePost(@Path("id") String postId, @Body PostData data);

    @PUT("/events/{id}")
    Observable<Event> updateEvent(@Path("id") String eventId, @Body EventData data);

    /**
     * The four tag-update calls differ only in the resource segment (works, tasks, posts, events).
     * They share UpdateTagRequest and UpdateTagResponse and always target the /tagIds sub-path.
     */
    @PUT("/works/{id}/tagIds")
    Observable<UpdateTagResponse> updateWorkTags(@Path("id") String workId, @Body UpdateTagRequest tagRequest);

    @PUT("/tasks/{id}/tagIds")
    Observable<UpdateTagResponse> updateTaskTags(@Path("id") String taskId, @Body UpdateTagRequest tagRequest);

    @PUT("/posts/{id}/tagIds")
    Observable<UpdateTagResponse> updatePostTags(@Path("id") String postId, @Body UpdateTagRequest tagRequest);

    @PUT("/events/{id}/tagIds")
    Observable<UpdateTagResponse> updateEventTags(@Path("id") String eventId, @Body UpdateTagRequest tagRequest);

    /**
     * Sends no body; the task list id goes in the query, so updateTaskListOfTask("t1", "l2")
     * issues PUT /tasks/t1?_tasklistId=l2. A null list id leaves a bare PUT /tasks/t1.
     */
    @PUT("/tasks/{id}")
    Observable<Task> updateTaskListOfTask(@Path("id") String taskId, @Query("_tasklistId") String taskListId);

    /**
     * Content, note and executor are URL-encoded into the query string rather than sent in a body.
     * A null value drops the parameter and leaves a PUT with no fields at all.
     */
    @PUT("/tasks/{id}")
    Observable<Task> updateContentOfTask(@Path("id") String taskId, @Query(value = "content") String content);

    @PUT("/tasks/{id}")
    Observable<Task> updateNoteOfTask(@Path("id") String taskId, @Query(value = "note") String note);

    @PUT("/tasks/{id}")
    Observable<Task> updateExecutorOfTask(@Path("id") String taskId, @Query(value = "_executorId") String memberId);

    /**
     * The due date and done state travel as small body objects (TaskDueDate, TaskDoneData) to the
     * same PUT /tasks/{id} URL, unlike the query-based field updates above.
     */
    @PUT("/tasks/{id}")
    Observable<Task> updateDueDateOfTask(@Path("id") String taskId, @Body TaskDueDate taskDueDate);

    @PUT("/tasks/{id}")
    Observable<Task> updateIsDoneOfTask(@Path("id") String taskId, @Body TaskDoneData taskIsDone);

    /**
     * Because priority is an int, it is always sent. For example, priority 2 produces PUT
     * /tasks/t1?priority=2.
     */
    @PUT("/tasks/{id}")
    Observable<Task> updatePriorityOfTask(@Path("id") String taskId, @Query(value = "priority") int priority);

    /**
     * RecurrenceRequest is also the body of setEventRepeat, so tasks and events share one
     * recurrence payload shape.
     */
    @PUT("/tasks/{id}")
    Observable<Task> updateRecurrenceOfTask(@Path("id") String taskId, @Body RecurrenceRequest recurrence);

    /**
     * Changes membership through the /involveMembers sub-path instead of the base task URL. The
     * same InvolveFollowerRequest body serves works, events and posts below.
     */
    @PUT("/tasks/{id}/involveMembers")
    Observable<Task> updateInvolvedMembersOfTask(@Path("id") String taskId,
                                                 @Body InvolveFollowerRequest involvedIds);

    /**
     * The URL segment and the request type are spelled "visiable" and must stay exactly as the
     * server path reads. The same sub-path exists for works, events and posts.
     */
    @PUT("/tasks/{id}/visiable")
    Observable<Task> updateVisiableOfTask(@Path("id") String taskId,
                                          @Body VisiableRequest visiable);

    /**
     * The parameter is named taskId, but it fills the work's {id} in /works/{id}/involveMembers.
     * setWorkVisiable, setEventInvolver and setEventVisiable reuse the same name for their own
     * ids.
     */
    @PUT("/works/{id}/involveMembers")
    Observable<Work> setWorkInvolver(@Path("id") String taskId,
                                     @Body InvolveFollowerRequest involverIds);

    @PUT("/works/{id}/visiable")
    Observable<Work> setWorkVisiable(@Path("id") String taskId,
                                     @Body VisiableRequest visiable);

    /**
     * setPostPin and setPostTitle both PUT to /posts/{id} and differ only in body type (PinData vs
     * PostTitleRequest). This is the same URL that updatePost uses with a full PostData.
     */
    @PUT("/posts/{id}")
    Observable<Post> setPostPin(@Path("id") String postId,
                                @Body PinData isPin);

    @PUT("/posts/{id}")
    Observable<Post> setPostTitle(@Path("id") String postId,
                                  @Body PostTitleRequest postData);

    @PUT("/events/{id}/involveMembers")
    Observable<Event> setEventInvolver(@Path("id") String taskId,
                                       @Body InvolveFollowerRequest involverIds);

    @PUT("/events/{id}/visiable")
    Observable<Event> setEventVisiable(@Path("id") String taskId,
                                       @Body VisiableRequest visiable);

    @PUT("/posts/{id}/involveMembers")
    Observable<Post> updatePostInvolvedMembers(@Path("id") String postId,
                                               @Body InvolveFollowerRequest involverIds);

    @PUT("/posts/{id}/visiable")
    Observable<Post> updatePostVisiable(@Path("id") String postId,
                                        @Body VisiableRequest visiable);

    /**
     * The six event setters from here on all PUT to /events/{id}. Each sends a single-purpose body
     * (location, note, title, recurrence, reminder, start/end dates) in place of the full
     * EventData.
     */
    @PUT("/events/{id}")
    Observable<Event> setEventLocation(@Path("id") String activityId, @Body EventLocationRequest eventLocationRequest);

    @PUT("/events/{id}")
    Observable<Event> setEventNote(@Path("id") String activityId, @Body EventNoteRequest eventNoteRequest);

    @PUT("/events/{id}")
    Observable<Event> setEventTitle(@Path("id") String activityId, @Body EventTitleRequest eventTitleRequest);

    @PUT("/events/{id}")
    Observable<Event> setEventRepeat(@Path("id") String activityId, @Body RecurrenceRequest recurrenceRequest);

    @PUT("/events/{id}")
    Observable<Event> setEventReminder(@Path("id") String activityId, @Body ReminderRequest reminderRequest);

    @PUT("/events/{id}")
    Observable<Event> setEventStartAndEndDate(@Path("id") String activityId, @Body EventDateRequest dateRequest);

    /**
     * Reuses CollectionData, the body type for creating a collection, as the update payload.
     */
    @PUT("/collections/{id}")
    Observable<Collection> updateCollection(@Path("id") String collectionId, @Body CollectionData collectionData);

    /**
     * Archiving is symmetric on one URL: POST /{type}/{id}/archive archives and DELETE on the same
     * path undoes it. Events, works and tasks return their entity this way.
     */
    @DELETE("/events/{id}/archive")
    Observable<Event> unArchiveEvent(@Path("id") String eventId);

    @DELETE("/works/{id}/archive")
    Observable<Work> unArchiveWork(@Path("id") String workId);

    @POST("/events/{id}/archive")
    Observable<Event> archiveEvent(@Path("id") String eventId);

    @POST("/works/{id}/archive")
    Observable<Work> archiveWork(@Path("id") String workId);

    @DELETE("/tasks/{id}/archive")
    Observable<Task> unArchiveTask(@Path("id") String taskId);

    @POST("/tasks/{id}/archive")
    Observable<Task> archiveTask(@Path("id") String taskId);

    /**
     * Posts follow the same POST/DELETE archive pattern, but both calls decode to ArchiveData, not
     * Post.
     */
    @POST("/posts/{id}/archive")
    Observable<ArchiveData> archivePost(@Path("id") String postId);

    @DELETE("/posts/{id}/archive")
    Observable<ArchiveData> cancelArchivePost(@Path("id") String postId);

    /**
     * Comments on posts, tasks, entries, works and events are all POSTed to
     * /{type}/{id}/activities with the same CommentActivityRequest body, and each returns the
     * created Activity.
     */
    @POST("/posts/{id}/activities")
    Observable<Activity> postPostComment(@Path("id") String postId, @Body CommentActivityRequest request);

    @POST("/tasks/{id}/activities")
    Observable<Activity> postTaskComment(@Path("id") String taskId, @Body CommentActivityRequest request);

    @POST("/entries/{id}/activities")
    Observable<Activity> postEntryComment(@Path("id") String entryId, @Body CommentActivityRequest request);

    @POST("/works/{id}/activities")
    Observable<Activity> postWorkComment(@Path("id") String workId, @Body CommentActivityRequest request);

    @POST("/events/{id}/activities")
    Observable<Activity> postEventComment(@Path("id") String eventId, @Body CommentActivityRequest request);

    /**
     * Comments on a recurring event use a separate URL with their own request and response types,
     * distinct from postEventComment.
     */
    @POST("/events/{id}/comments_repeat_event")
    Observable<RepeatCommentResponse> postRepeatEventComment(@Path("id") String eventId,
                                                             @Body RepeatEventCommentRequest request);

    /**
     * Editing and deleting a comment address /activities/{id} directly, so neither call needs the
     * parent object's type or id.
     */
    @PUT("/activities/{id}")
    Observable<Object> editComment(@Path("id") String activityId, @Body EditCommentRequest request);

    @DELETE("/activities/{id}")
    Observable<Activity> deleteComment(@Path("id") String activityId);

    /**
     * Each Activities/LaterActivities pair targets the same URL and differs only in whether the
     * date string is sent as maxDate or minDate. For example, getEventActivities("e1", 20, d)
     * requests /events/e1/activities?limit=20&maxDate=d. If d is null, only limit=20 is sent.
     */
    @GET("/events/{id}/activities")
    Observable<ArrayList<Activity>> getEventActivities(@Path("id") String eventId,
                                                       @Query("limit") int limit,
                                                       @Query("maxDate") String maxDate);

    /**
     * Same URL as getEventActivities, but the date is bound to minDate; limit is an int and is
     * always sent.
     */
    @GET("/events/{id}/activities")
    Observable<ArrayList<Activity>> getEventLaterActivities(@Path("id") String eventId,
                                                            @Query("limit") int limit,
                                                            @Query("minDate") String minDate);

    /**
     * Same maxDate form as the event pair, applied to tasks.
     */
    @GET("/tasks/{id}/activities")
    Observable<ArrayList<Activity>> getTaskActivities(@Path("id") String taskId,
                                                      @Query("limit") int limit,
                                                      @Query("maxDate") String maxDate);

    @GET("/tasks/{id}/activities")
    Observable<ArrayList<Activity>> getTaskLaterActivities(@Path("id") String taskId,
                                                           @Query("limit") int limit,
                                                           @Query("minDate") String minDate);

    /**
     * Same maxDate/minDate pair as for events, applied to posts.
     */
    @GET("/posts/{id}/activities")
    Observable<ArrayList<Activity>> getPostActivities(@Path("id") String postId,
                                                      @Query("limit") int limit,
                                                      @Query("maxDate") String maxDate);

    @GET("/posts/{id}/activities")
    Observable<ArrayList<Activity>> getPostLaterActivities(@Path("id") String postId,
                                                           @Query("limit") int limit,
                                                           @Query("minDate") String minDate);

    /**
     * Same pair for works; a null date drops the bound and leaves only the limit.
     */
    @GET("/works/{id}/activities")
    Observable<ArrayList<Activity>> getWorkActivities(@Path("id") String workId,
                                                      @Query("limit") int limit,
                                                      @Query("maxDate") String maxDate);

    @GET("/works/{id}/activities")
    Observable<ArrayList<Activity>> getWorkLaterActivities(@Path("id") String workId,
                                                           @Query("limit") int limit,
                                                           @Query("minDate") String minDate);

    /**
     * Same pair for entries, completing the five commentable types.
     */
    @GET("/entries/{id}/activities")
    Observable<ArrayList<Activity>> getEntryActivities(@Path("id") String entryId,
                                                       @Query("limit") int limit,
                                                       @Query("maxDate") String maxDate);

    @GET("/entries/{id}/activities")
    Observable<ArrayList<Activity>> getEntryLaterActivities(@Path("id") String entryId,
                                                            @Query("limit") int limit,
                                                            @Query("minDate") String minDate);

    @GET("/tasks/{id}/subtasks")
    Observable<ArrayList<SubTask>> getSubTasks(@Path("id") String taskId);

    /**
     * getSubTask and getSubTaskById build the identical GET /subtasks/{id} request.
     */
    @GET("/subtasks/{id}")
    Observable<SubTask> getSubTask(@Path("id") String subTaskId);

    @GET("/subtasks/{id}")
    Observable<SubTask> getSubTaskById(@Path("id") String taskId);

    @GET("/tasks/{id}")
    Observable<Task> getTaskById(@Path("id") String taskId);

    @GET("/posts/{id}")
    Observable<Post> getPostById(@Path("id") String postId);

    @GET("/works/{id}")
    Observable<Work> getWorkById(@Path("id") String workId);

    @GET("/events/{id}")
    Observable<Event> getEventById(@Path("id") String postId);

    @GET("/entries/{id}")
    Observable<Entry> getEntryById(@Path("id") String entryId);

    @GET("/collections/{id}")
    Observable<Collection> getCollectionById(@Path("id") String collectionId);

    /**
     * Scopes tags to a project through the _projectId query parameter; getTaskLists uses the same
     * key.
     */
    @GET("/tags")
    Observable<ArrayList<Tag>> getTags(@Query("_projectId") String projectId);

    @POST("/tags")
    Observable<Tag> addTag(@Body AddTagRequest tagRequest);

    /**
     * Updating a tag reuses AddTagRequest, the body used for creating one.
     */
    @PUT("/tags/{id}")
    Observable<Tag> updateTag(@Path("id") String tagId, @Body AddTagRequest tagRequest);

    @DELETE("/tags/{id}")
    Observable<Tag> deleteTag(@Path("id") String tagId);

    @GET("/tasklists")
    Observable<ArrayList<TaskList>> getTaskLists(@Query("_projectId") String projectId);

    /**
     * Subtask fields are updated through per-field sub-paths. Content, executor and isDone are
     * sent as query parameters, while the due date goes in a SubtaskDuedateRequest body.
     */
    @PUT("/subtasks/{id}/content")
    Observable<SubTask> updateSubTaskContent(@Path("id") String subTaskId, @Query(value = "content") String content);

    @PUT("/subtasks/{id}/dueDate")
    Observable<SubTask> updateSubTaskDueDate(@Path("id") String subTaskId, @Body SubtaskDuedateRequest subtaskDuedateRequest);

    /**
     * Unlike updateSubTaskDueDate, this PUTs to the base /subtasks/{id} URL with a TaskDueDate
     * body, the same body type used for tasks.
     */
    @PUT("/subtasks/{id}")
    Observable<SubTask> clearSubTaskDueDate(@Path("id") String subTaskId, @Body TaskDueDate dueDate);

    @PUT("/subtasks/{id}/_executorId")
    Observable<SubTask> updateSubTaskExecutor(@Path("id") String subTaskId,
                                              @Query(value = "_executorId") String memberId);

    /**
     * Because isDone is a primitive boolean, it is always sent as true or false, e.g. PUT
     * /subtasks/s1/isDone?isDone=true.
     */
    @PUT("/subtasks/{id}/isDone")
    Observable<SubTask> updateSubTaskIsDone(@Path("id") String subTaskId, @Query(value = "isDone") boolean isDone);

    /**
     * Sends no body and decodes only to Object; the subtask id in the path is the only input.
     */
    @PUT("/subtasks/{id}/transform")
    Observable<Object> convertSubTask(@Path("id") String subTaskId);

    @POST("/subtasks")
    Observable<SubTask> addSubTask(@Body CreateSubtaskRequest subtasks);

    @DELETE("/subtasks/{id}")
    Observable<SubTask> deleteSubTask(@Path("id") String subTaskId);

    /**
     * Fetches stages by _tasklistId; the query key, not the parameter name, selects the filter.
     */
    @GET("/stages")
    Observable<ArrayList<Stage>> getStages(@Query("_tasklistId") String taskListId);

    /**
     * Likes use one URL per type: GET reads the like data, POST adds a like and DELETE removes it,
     * all decoding to LikeData. The task, work and event URLs carry a fixed all=1 query.
     */
    @GET("/tasks/{id}/like?all=1")
    Observable<LikeData> getTaskLikeData(@Path("id") String taskId);

    @GET("/works/{id}/like?all=1")
    Observable<LikeData> getWorkLikeData(@Path("id") String workId);

    @GET("/posts/{id}/like?all=1")
    Observable<LikeData> getPostLikeData(@Path("id") String postId);

    @GET("/events/{id}/like?all=1")
    Observable<LikeData> getEventLikeData(@Path("id") String eventId);

    @POST("/tasks/{id}/like?all=1")
    Observable<LikeData> likeTask(@Path("id") String taskId);

    @POST("/works/{id}/like?all=1")
    Observable<LikeData> likeWork(@Path("id") String workId);

    @DELETE("/tasks/{id}/like?all=1")
    Observable<LikeData> unLikeTask(@Path("id") String taskId);

    @DELETE("/works/{id}/like?all=1")
    Observable<LikeData> unLikeWork(@Path("id") String workId);

    /**
     * The post like and unlike URLs have no all=1 query, unlike the task, work and event URLs.
     */
    @POST("/posts/{id}/like")
    Observable<LikeData> likePost(@Path("id") String postId);

    @DELETE("/posts/{id}/like")
    Observable<LikeData> unLikePost(@Path("id") String postId);

    @POST("/events/{id}/like?all=1")
    Observable<LikeData> likeEvent(@Path("id") String eventId);

    @DELETE("/events/{id}/like?all=1")
    Observable<LikeData> unLikeEvent(@Path("id") String eventId);

    /**
     * Likes on a recurring event go to their own URL with a request body and their own response
     * type.
     */
    @POST("/events/{id}/like_repeat_event")
    Observable<RepeatEventLikeResponse> setRepeatEventLike(@Path("id") String eventId,
                                                           @Body RepeatEventLikeRequest request);

    /**
     * All favorites listings GET /favorites/me. The typed variants share one signature, (type,
     * page), so the method name does not fix the filter; the caller's type string does.
     */
    @GET("/favorites/me")
    Observable<FavoritesResponse> getMyFavorites(@Query("page") int page);

    @GET("/favorites/me")
    Observable<FavoritesResponse> getMyFavoritesTasks(@Query("type") String type, @Query("page") int page);

    @GET("/favorites/me")
    Observable<FavoritesResponse> getMyFavoritesPosts(@Query("type") String type, @Query("page") int page);

    @GET("/favorites/me")
    Observable<FavoritesResponse> getMyFavoritesWorks(@Query("type") String type, @Query("page") int page);

    @GET("/favorites/me")
    Observable<FavoritesResponse> getMyFavoritesEvents(@Query("type") String type, @Query("page") int page);

    @GET("/favorites/me")
    Observable<FavoritesResponse> getMyFavoritesEntries(@Query("type") String type, @Query("page") int page);

    /**
     * Favoriting POSTs to /{type}/{id}/favorite, and cancelFavoriteX sends DELETE to the same URL.
     * The argument named taslId fills {id}.
     */
    @POST("/tasks/{id}/favorite")
    Observable<FavoriteData> favoriteTask(@Path("id") String taslId);

    @POST("/posts/{id}/favorite")
    Observable<FavoriteData> favoritePost(@Path("id") String postId);

    @POST("/works/{id}/favorite")
    Observable<FavoriteData> favoriteWork(@Path("id") String workId);

    @POST("/events/{id}/favorite")
    Observable<FavoriteData> favoriteEvent(@Path("id") String eventId);

    @DELETE("/tasks/{id}/favorite")
    Observable<FavoriteData> cancelFavoriteTask(@Path("id") String taskId);

    @DELETE("/posts/{id}/favorite")
    Observable<FavoriteData> cancelFavoritePost(@Path("id") String postId);

    @DELETE("/works/{id}/favorite")
    Observable<FavoriteData> cancelFavoriteWork(@Path("id") String workId);

    @DELETE("/events/{id}/favorite")
    Observable<FavoriteData> cancelFavoriteEvent(@Path("id") String eventId);

    @DELETE("/entries/{id}/favorite")
    Observable<FavoriteData> cancelFavoriteEntry(@Path("id") String entryId);

    /**
     * A GET on the same favorite URL returns a FavoritesModel, which is how a single item's
     * favorite state is read.
     */
    @GET("/tasks/{id}/favorite")
    Observable<FavoritesModel> verifyFavoriteTask(@Path("id") String taskId);

    @GET("/posts/{id}/favorite")
    Observable<FavoritesModel> verifyFavoritePost(@Path("id") String postId);

    @GET("/works/{id}/favorite")
    Observable<FavoritesModel> verifyFavoriteWork(@Path("id") String workId);

    @GET("/events/{id}/favorite")
    Observable<FavoritesModel> verifyFavoriteEvent(@Path("id") String eventId);

    @GET("/entries/{id}/favorite")
    Observable<FavoritesModel> verifyFavoriteEntry(@Path("id") String entryId);

    /**
     * Removes several favorites in one DELETE by sending every id in a single _ids string; how the
     * ids are joined is up to the caller. The response is decoded as a list of strings.
     */
    @DELETE("/favorites/list")
    Observable<List<String>> multiUnFavorite(@Query("_ids") String fIds);

    /**
     * Sends DELETE to /favorites/me, the same URL the listing calls read with GET.
     */
    @DELETE("/favorites/me")
    Observable<List<String>> unFavoriteALL();

    /**
     * Fills two path segments and also sends a JoinProjectRequest body. The trailing slash is part
     * of the URL as written.
     */
    @POST("/projects/{projectId}/joinByCode/{singCode}/")
    Observable<Object> joinProject(@Path("projectId") String projectId,
                                   @Path("singCode") String singCode,
                                   @Body JoinProjectRequest projectRequest);

    @GET("/projects/{id}/access")
    Observable<ProjectAccessResponse> getProjectAccessInfo(@Path("id") String projectId);

    @GET("/privileges/me")
    Observable<PrivilegeResponse> getPrivilegeInfo();

    @GET("/projects/{id}")
    Observable<Project> getProjectById(@Path("id") String projectId);

    /**
     * The fixed all=1 query is always sent; the argument named teamId fills the organization {id}.
     */
    @GET("/organizations/{id}/projects?all=1")
    Observable<ArrayList<SimpleProject>> getSimpleProjectsInOrg(@Path("id") String teamId);

    /**
     * Retrofit binds path values by name, not argument order, so getObjectLinks("a1", "tasks")
     * requests /v2/tasks/a1/objectlinks even though linkId comes first in the signature.
     */
    @GET("/v2/{type}/{id}/objectlinks")
    Observable<ArrayList<ObjectLink>> getObjectLinks(@Path("id") String linkId, @Path("type") String type);

    @DELETE("/objectlinks/{id}")
    Observable<Object> deleteObjectLink(@Path("id") String linkId);

    @GET("/organizations/{id}/members")
    Observable<ArrayList<Member>> getMembersInOrg(@Path("id") String orgId);

    @GET("/projects/members")
    Observable<ArrayList<Member>> getAllMembers();

    @GET("/users/badge")
    Observable<User.Badge> getUserBadge();

    /**
     * getTeamsByProjectId and getTeamsInOrganization share GET /teams and differ only in the query
     * key, _projectId or _organizationId.
     */
    @GET("/teams")
    Observable<ArrayList<Team>> getTeamsByProjectId(@Query("_projectId") String projectId);

    @GET("/teams")
    Observable<ArrayList<Team>> getTeamsInOrganization(@Query("_organizationId") String organizationId);

    /**
     * Sends both the project id and the today string as query parameters; a null today drops that
     * key.
     */
    @GET("/events")
    Observable<ArrayList<Event>> getEventsByProjectId(@Query("_projectId") String projectId,
                                                      @Query("today") String today);

    /**
     * getFinishedTasks and getUnfinishedTasks differ only in the fixed isDone flag, with page
     * appended. For example, page 2 for p1 requests
     * /projects/p1/tasks?isDone=true&withTags=true&withTasklist=true&withExecutor=true&page=2.
     */
    @GET("/projects/{id}/tasks?isDone=true&withTags=true&withTasklist=true&withExecutor=true")
    Observable<ArrayList<Task>> getFinishedTasks(@Path("id") String projectId,
                                                 @Query("page") int page);

    @GET("/projects/{id}/tasks?isDone=false&withTags=true&withTasklist=true&withExecutor=true")
    Observable<ArrayList<Task>> getUnfinishedTasks(@Path("id") String projectId,
                                                   @Query("page") int page);

    /**
     * Differs from getTodayTasks only by the extra fixed withExecutor=true; both send the cutoff
     * as dueDate__lt.
     */
    @GET("/projects/{id}/tasks?isDone=false&withTasklist=true&withTags=true&withExecutor=true")
    Observable<ArrayList<Task>> getTodayTasksWithProjectId(@Path("id") String projectId,
                                                           @Query("dueDate__lt") String dueDate);

    /**
     * Takes only the project id; every filter is fixed in the URL string.
     */
    @GET("/projects/{id}/tasks?isDone=false&withTags=true&withTasklist=true&_executorId=")
    Observable<ArrayList<Task>> getUnAssignedTasks(@Path("id") String projectId);

    @GET("/projects/{id}/tasks?isDone=false&withTags=true&withTasklist=true")
    Observable<ArrayList<Task>> getTodayTasks(@Path("id") String projectId,
                                              @Query("dueDate__lt") String dueDate);

    /**
     * The argument named dueDate is sent as startDate, and endDate closes the range.
     */
    @GET("/projects/{id}/events")
    Observable<ArrayList<Event>> getTodayEvents(@Path("id") String projectId,
                                                @Query("startDate") String dueDate,
                                                @Query("endDate") String endDate);

    /**
     * The undone listing for a stage is unpaged, while getDoneTasksByStage adds count and page,
     * which are always sent because they are ints.
     */
    @GET("/tasks?isDone=false")
    Observable<ArrayList<Task>> getUnDoneTasksByStage(@Query("_stageId") String stageId);

    @GET("/tasks?isDone=true")
    Observable<ArrayList<Task>> getDoneTasksByStage(@Query("_stageId") String stageId,
                                                    @Query("count") int count,
                                                    @Query("page") int page);

    @GET("/users/recent")
    Observable<ArrayList<MeData>> getMyRecents(@Query("dueDate") String date);

    @GET("/tasks/me")
    Observable<ArrayList<Task>> getMyTasks();

    @GET("/events/me")
    Observable<ArrayList<Event>> getMyEvents(@Query("endDate") String date);

    @GET("/users/me/count")
    Observable<MeCount> getMyTodayCounts();

    /**
     * Pages posts with count and page; both ints are always sent, and the project id is optional
     * since a null drops it.
     */
    @GET("/posts")
    Observable<ArrayList<Post>> getPosts(@Query("count") int count, @Query("page") int page,
                                         @Query("_projectId") String projectId);

    /**
     * The argument named collectionId is sent as _parentId, the same key getCollections uses for
     * its parent.
     */
    @GET("/works")
    Observable<ArrayList<Work>> getWorks(@Query("_parentId") String collectionId, @Query("page") int page);

    @GET("/organizations?withCounts=true")
    Observable<ArrayList<Organization>> getOrganizations();

    @GET("/projects")
    Observable<ArrayList<Project>> getProjects();

    @DELETE("/projects/{id}")
    Observable<Object> deleteProject(@Path("id") String projectId);

    /**
     * Projects are archived through the base PUT /projects/{id} with an ArchiveRequest body, not
     * through the POST/DELETE /archive sub-path used for tasks, works and events. updateProject
     * uses the same URL with a different body.
     */
    @PUT("/projects/{id}")
    Observable<Project> archiveProject(@Path("id") String projectId, @Body ArchiveRequest archiveRequest);

    /**
     * Sends no body; the trailing slash is part of the URL.
     */
    @PUT("/projects/{id}/quit/")
    Observable<Object> quitProject(@Path("id") String projectId);

    /**
     * Starring PUTs a ProjectStar body, and quitStar sends DELETE to the same /star URL.
     */
    @PUT("/projects/{id}/star")
    Observable<Project> setStar(@Path("id") String projectId, @Body ProjectStar star);

    @DELETE("/projects/{id}/star")
    Observable<Project> quitStar(@Path("id") String projectId);

    @PUT("/projects/{id}")
    Observable<Project> updateProject(@Path("id") String projectId, @Body ProjectEditRequest projectEditRequest);

    /**
     * Transfers use their own /transfer sub-path with a ProjectTransferRequest body.
     */
    @PUT("/projects/{id}/transfer")
    Observable<Project> transferProject(@Path("id") String projectId, @Body ProjectTransferRequest transferRequest);

    @GET("/projects/{id}/statistic")
    Observable<StatisticResponse> getStatistic(@Path("id") String projectId);

    /**
     * Preference is both the request body and the decoded response; the argument named userId
     * fills {id}.
     */
    @PUT("/preferences/{id}")
    Observable<Preference> putPreference(@Path("id") String userId, @Body Preference preference);

    /**
     * Both arguments bind to the same abtest key, so Retrofit repeats it: getTest("a", "b")
     * requests /preferences?abtest=a&abtest=b. A null argument drops just that occurrence.
     */
    @GET("/preferences")
    Observable<Preference> getTest(@Query("abtest") String index1, @Query("abtest") String index2);

    @GET("/preferences")
    Observable<Preference> getPreference();

    @GET("/users/me")
    Observable<User> loadUser();

    @PUT("/users/me")
    Observable<User> updateUserInfo(@Body UserData userData);

    /**
     * getMemberByEmail and getMemberByPhone share GET /users and differ only in the query key.
     * Both decode a list of members.
     */
    @GET("/users")
    Observable<ArrayList<Member>> getMemberByEmail(@Query("email") String email);

    @GET("/users")
    Observable<ArrayList<Member>> getMemberByPhone(@Query("phone") String phone);

    @GET("/roles")
    Observable<ArrayList<Role>> getDefaultRoles();

    @POST("/projects")
    Observable<Project> addProject(@Body ProjectData projectData);

    /**
     * Both ids go in the path and there is no body; the response is decoded only to Object.
     */
    @PUT("/teams/{teamId}/projects/{projectId}")
    Observable<Object> bindTeamWithProject(@Path("teamId") String teamId,
                                           @Path("projectId") String projectId);

    /**
     * Team and project member lists use the /v2 URLs, while organization members and
     * recommendations use the unversioned ones.
     */
    @GET("/v2/teams/{id}/members")
    Observable<ArrayList<Member>> getMembersInTeam(@Path("id") String teamId);

    @GET("/v2/projects/{id}/members")
    Observable<ArrayList<Member>> getMembersInProject(@Path("id") String projectId);

    @GET("/projects/{id}/recommendMembers")
    Observable<ArrayList<Member>> getRecommendMembers(@Path("id") String projectId);

    @GET("/projects/{id}/memberinfos")
    Observable<ArrayList<BindMemberInfoResponse>> getBindMemberInfosInProject(@Path("id") String projectId);

    /**
     * Posts an InviteMemberRequest to the /v2 members URL and decodes the result as a list of
     * members.
     */
    @POST("/v2/projects/{id}/members")
    Observable<ArrayList<Member>> addMembersToProject(@Path("id") String projectId,
                                                      @Body InviteMemberRequest members);

    @DELETE("/projects/{projectId}/members/{memberId}")
    Observable<Object> deleteMemberFromProject(@Path("projectId") String projectId,
                                               @Path("memberId") String memberId);

    /**
     * The argument named startTime is sent as divider. queryProjectStatisticsWithIndex is
     * identical except that it sends the value as divider_index. For example, (o1, t, 5, 20, 1)
     * here gives ?type=t&divider=5&count=20&page=1.
     */
    @GET("/organizations/{id}/statisticForProjects")
    Observable<ProjectStatisticsResponse> queryProjectStatistics(
            @Path("id") String orgId,
            @Query("type") String type,
            @Query("divider") int startTime,
            @Query("count") int count,
            @Query("page") int page
    );

    @GET("/organizations/{id}/statisticForProjects")
    Observable<ProjectStatisticsResponse> queryProjectStatisticsWithIndex(
            @Path("id") String orgId,
            @Query("type") String type,
            @Query("divider_index") int startTime,
            @Query("count") int count,
            @Query("page") int page
    );

    /**
     * Fetches a single project's statistics by adding the project id as a second path segment.
     */
    @GET("/organizations/{id}/statisticForProjects/{projectId}")
    Observable<ProjectStatistics> queryProjectStatisticsWithId(
            @Path("id") String orgId,
            @Path("projectId") String projectId
    );

    /**
     * The argument named projectId is sent under the query key team. count and page are always
     * sent.
     */
    @GET("/organizations/{id}/statisticForMembers")
    Observable<MemberStatisticsResponse> queryMemberStatistics(
            @Path("id") String orgId,
            @Query("type") String type,
            @Query("team") String projectId,
            @Query("count") int count,
            @Query("page") int page
    );

    @GET("/organizations/{id}/statisticForMembers/{userId}")
    Observable<MemberStatistics> queryMemberStatisticsWithId(
            @Path("id") String orgId,
            @Path("userId") String userId
    );

    /**
     * Sends the push flag as a query parameter on a bodyless PUT to /users/push.
     */
    @PUT("/users/push")
    Observable<Object> isRecvMobilePush(@Query("isRecvPush") boolean isRecvPush);

    /**
     * Registers a device by POSTing PushDevice. pushUnRegister POSTs UnPushData to /logout rather
     * than to /devicetokens.
     */
    @POST("/devicetokens")
    Observable<Object> pushRegister(@Body PushDevice pushDeviceData);

    @GET("/devicetokens")
    Observable<ArrayList<DevicePushStateResponse>> getDevicePushState();

    @POST("/logout")
    Observable<Object> pushUnRegister(@Body UnPushData deviceId);

    /**
     * Both badge calls are bodyless PUTs that differ only in sub-path, unreadCount or
     * unreadMessageCount.
     */
    @PUT("/projects/{id}/unreadCount")
    Observable<Object> upDateProjectBadge(@Path("id") String id);

    @PUT("/projects/{id}/unreadMessageCount")
    Observable<Object> upDateGroupChatBadge(@Path("id") String id);

    @PUT("/messages/{id}/later")
    Observable<Object> laterMessage(@Path("id") String id, @Query("isLater") boolean isLater);

    @PUT("/messages/markallread")
    Observable<Object> markAllRead();

    /**
     * Both query values are primitives, so isRead and unreadActivitiesCount are always sent, e.g.
     * PUT /messages/m1?isRead=true&unreadActivitiesCount=0.
     */
    @PUT("/messages/{id}")
    Observable<Message> markMessageRead(@Path("id") String id, @Query("isRead") boolean isRead,
                                        @Query("unreadActivitiesCount") int unreadActivitiesCount);

    @PUT("/direct_messages/users/{id}")
    Observable<Message> markChatMsgRead(@Path("id") String id);

    @PUT("/projects/{id}/pushStatus")
    Observable<ProjectPushStatusResponse> upDatePushStatus(@Path("id") String id, @Body ProjectPushStatusRequest request);

    /**
     * The two-argument getMessages sends no type. getChatList fixes type=private in the URL, and
     * the three-argument overload takes the type from the caller.
     */
    @GET("/v2/messages")
    Observable<ArrayList<Message>> getMessages(@Query("count") int count, @Query("page") int page);

    @GET("/v2/messages?type=private")
    Observable<ArrayList<Message>> getChatList(@Query("count") int count, @Query("page") int page);

    @GET("/v2/messages")
    Observable<ArrayList<Message>> getMessages(@Query("type") String type, @Query("count") int count, @Query("page") int page);

    /**
     * getChatMsgs, loadPreChatMsgs and loadNewChatMsgs share one URL. The first sends only count;
     * the others add maxId or minId as a cursor. A null cursor makes them equal to getChatMsgs.
     */
    @GET("/direct_messages/users/{userId}/messages")
    Observable<ArrayList<Activity>> getChatMsgs(@Path("userId") String userId, @Query("count") int count);

    @GET("/direct_messages/projects/{projectId}/messages")
    Observable<ArrayList<Activity>> getGroupChatDetail(@Path("projectId") String projectId, @Query("count") int count);

    @GET("/direct_messages/users/{userId}")
    Observable<Activity> getChatDetail(@Path("userId") String userId);

    @DELETE("/messages")
    Observable<Object> deleteReadMessage();

    @GET("/direct_messages/users/{userId}/messages")
    Observable<ArrayList<Activity>> loadPreChatMsgs(@Path("userId") String userId,
                                                    @Query("count") int count,
                                                    @Query("maxId") String maxId);

    @GET("/direct_messages/users/{userId}/messages")
    Observable<ArrayList<Activity>> loadNewChatMsgs(@Path("userId") String userId,
                                                    @Query("count") int count,
                                                    @Query("minId") String minId);

    /**
     * Group chat mirrors the one-to-one cursor calls on
     * /direct_messages/projects/{projectId}/messages.
     */
    @GET("/direct_messages/projects/{projectId}/messages")
    Observable<ArrayList<Activity>> loadPreGroupChatMsg(@Path("projectId") String projectId,
                                                        @Query("count") int count,
                                                        @Query("maxId") String maxId);

    @GET("/direct_messages/projects/{projectId}/messages")
    Observable<ArrayList<Activity>> loadNewGroupChatMsg(@Path("projectId") String projectId,
                                                        @Query("count") int count,
                                                        @Query("minId") String minId);

    /**
     * Sending POSTs a request body to the user or project URL and returns the created Activity.
     */
    @POST("/direct_messages/users/{userId}")
    Observable<Activity> sendChatMessage(@Path("userId") String userId,
                                         @Body ChatMessageRequest content);

    @POST("/direct_messages/projects/{projectId}")
    Observable<Activity> sendGroupChatMessage(@Path("projectId") String projectId,
                                              @Body GroupChatMessageRequest content);

    /**
     * Editing needs both the conversation id and the message's activity id in the path, and the
     * same EditChatMessagRequest body serves user and group chats.
     */
    @PUT("/direct_messages/users/{id}/messages/{activityId}")
    Observable<Object> editChatMessage(@Path("id") String chatId,
                                       @Path("activityId") String activityId,
                                       @Body EditChatMessagRequest request);

    @PUT("/direct_messages/projects/{id}/messages/{activityId}")
    Observable<Object> editGroupChatMessage(@Path("id") String groupChatId,
                                            @Path("activityId") String activityId,
                                            @Body EditChatMessagRequest request);

    /**
     * Deletes one message by its activity id; deleteChatMsgByUserId sends DELETE to the whole
     * conversation URL.
     */
    @DELETE("/direct_messages/users/{id}/messages/{activityId}")
    Observable<Object> deleteChatMsgByMsgId(@Path("id") String chatId,
                                            @Path("activityId") String activityId);

    @DELETE("/direct_messages/projects/{id}/messages/{activityId}")
    Observable<Object> deleteGroupChatMsg(@Path("id") String chatId,
                                          @Path("activityId") String activityId);

    @DELETE("/direct_messages/users/{id}")
    Observable<Object> deleteChatMsgByUserId(@Path("id") String userId);

    /**
     * The /v2 activity feed takes page, count and lang. The filter variants below use the
     * unversioned URL and send no count.
     */
    @GET("/v2/projects/{id}/activities")
    Observable<ArrayList<ProjectActivity>> getProjectHomeActivities(@Path("id") String projectId,
                                                                    @Query("page") int page,
                                                                    @Query("count") int count,
                                                                    @Query("lang") String lang);

    /**
     * Each filter variant sends page plus a fixed subset of _teamId, _creatorId and type. Because
     * null query values are dropped, getProjectHomeFilterActivities with nulls in some slots
     * produces the same request as any narrower variant.
     */
    @GET("/projects/{projectId}/activities")
    Observable<ArrayList<ProjectActivity>> getProjectHomeFilterActivitiesByType(@Path("projectId") String projectId,
                                                                                @Query("page") int page,
                                                                                @Query("type") String type);

    @GET("/projects/{projectId}/activities")
    Observable<ArrayList<ProjectActivity>> getProjectHomeFilterActivitiesByCreatorId(@Path("projectId") String projectId,
                                                                                     @Query("page") int page,
                                                                                     @Query("_creatorId") String creatorId);

    @GET("/projects/{projectId}/activities")
    Observable<ArrayList<ProjectActivity>> getProjectHomeFilterActivitiesByCreatorIdAndType(@Path("projectId") String projectId,
                                                                                            @Query("page") int page,
                                                                                            @Query("_creatorId") String creatorId,
                                                                                            @Query("type") String type);

    @GET("/projects/{projectId}/activities")
    Observable<ArrayList<ProjectActivity>> getProjectHomeFilterActivitiesByTeamId(@Path("projectId") String projectId,
                                                                                  @Query("page") int page,
                                                                                  @Query("_teamId") String teamId);

    @GET("/projects/{projectId}/activities")
    Observable<ArrayList<ProjectActivity>> getProjectHomeFilterActivitiesByTeamIdAndCreatorId(@Path("projectId") String projectId,
                                                                                              @Query("page") int page,
                                                                                              @Query("_teamId") String teamId,
                                                                                              @Query("_creatorId") String creatorId);

    @GET("/projects/{projectId}/activities")
    Observable<ArrayList<ProjectActivity>> getProjectHomeFilterActivitiesByTeamIdAndType(@Path("projectId") String projectId,
                                                                                         @Query("page") int page,
                                                                                         @Query("_teamId") String teamId,
                                                                                         @Query("type") String type);

    @GET("/projects/{projectId}/activities")
    Observable<ArrayList<ProjectActivity>> getProjectHomeFilterActivities(@Path("projectId") String projectId,
                                                                          @Query("page") int page,
                                                                          @Query("_teamId") String teamId,
                                                                          @Query("_creatorId") String creatorId,
                                                                          @Query("type") String type);

    /**
     * The "me" task listings fix hasDueDate, a role flag and count=10 in the URL and take only the
     * page number.
     */
    @GET("/v2/tasks/me?hasDueDate=true&count=10&isCreator=true")
    Observable<ArrayList<Task>> getHasDuedateCreatedTasks(@Query("page") int page);

    @GET("/v2/tasks/me?hasDueDate=false&count=10&isCreator=true")
    Observable<ArrayList<Task>> getNoDuedateCreatedTasks(@Query("page") int page);

    @GET("/v2/tasks/me?hasDueDate=true&count=10&isInvolved=true")
    Observable<ArrayList<Task>> getHasDuedateInvolvedTasks(@Query("page") int page);

    @GET("/v2/tasks/me?hasDueDate=false&count=10&isInvolved=true")
    Observable<ArrayList<Task>> getNoDuedateInvolvedTasks(@Query("page") int page);

    /**
     * The subtask listings fix the same flags and count=10 under /v2/tasks/me/subtasks.
     */
    @GET("/v2/tasks/me/subtasks?hasDueDate=true&count=10&isCreator=true")
    Observable<ArrayList<SubTask>> getHasDuedateCreatedSubTasks(@Query("page") int page);

    @GET("/v2/tasks/me/subtasks?hasDueDate=false&count=10&isCreator=true")
    Observable<ArrayList<SubTask>> getNoDuedateCreatedSubTasks(@Query("page") int page);

    /**
     * The finished listings fix isDone=true and hasDueDate, still at count=10 per page.
     */
    @GET("/v2/tasks/me?isDone=true&&count=10&hasDueDate=true")
    Observable<ArrayList<Task>> getHasDueDateFinishedTasks(@Query("page") int page);

    @GET("/v2/tasks/me?isDone=true&&count=10&hasDueDate=false")
    Observable<ArrayList<Task>> getNoDueDateFinishedTasks(@Query("page") int page);

    @GET("/v2/tasks/me/subtasks?isDone=true&count=10&hasDueDate=true")
    Observable<ArrayList<SubTask>> getHasDueDateFinishedSubTasks(@Query("page") int page);

    @GET("/v2/tasks/me/subtasks?isDone=true&count=10&hasDueDate=false")
    Observable<ArrayList<SubTask>> getNoDueDateFinishedSubTasks(@Query("page") int page);

    /**
     * These four listings send no page; they rely on the fixed count=500 to fetch a single large
     * batch of undone items.
     */
    @GET("/v2/tasks/me/subtasks?isDone=false&hasDueDate=true&count=500")
    Observable<ArrayList<SubTask>> getMyDueDateSubTasks();

    @GET("/v2/tasks/me/subtasks?isDone=false&hasDueDate=false&count=500")
    Observable<ArrayList<SubTask>> getMyNoDueDateSubTasks();

    @GET("/v2/tasks/me?isDone=false&hasDueDate=true&count=500")
    Observable<ArrayList<Task>> getHasDueDateTasks();

    @GET("/v2/tasks/me?isDone=false&hasDueDate=false&count=500")
    Observable<ArrayList<Task>> getNoDueDateTasks();

    /**
     * Takes no arguments and decodes the result into WebOnlineResponse.
     */
    @GET("/users/online")
    Observable<WebOnlineResponse> webOnline();

    /**
     * An address is added through a query parameter on POST /users/email. Delete, set-primary and
     * send-verification each address an existing address by the emailId path segment.
     */
    @DELETE("/users/email/{emailId}")
    Observable<BindEmailResponse> deleteEmail(@Path("emailId") String emailId);

    @POST("/users/email")
    Observable<BindEmailResponse> addEmail(@Query("email") String email);

    @PUT("/users/email/{emailId}")
    Observable<AlternativeEmail> setAsPrimaryEmail(@Path("emailId") String emailId);

    @POST("/users/email/{emailId}/send")
    Observable<Object> sendVerificationEmail(@Path("emailId") String emailId);

    /**
     * The unfiltered search returns SearchModel items, while the typed variants fix type in the
     * URL and decode to the matching nested SearchModel class. All of them send q, count and page.
     */
    @GET("/v2/search")
    Observable<ArrayList<SearchModel>> search(@Query("q") String keyword,
                                              @Query("count") int count,
                                              @Query("page") int page);

    @GET("/v2/search?type=task")
    Observable<ArrayList<SearchModel.Task>> searchTasksMore(@Query("q") String keyword,
                                                            @Query("count") int count,
                                                            @Query("page") int page);

    @GET("/v2/search?type=post")
    Observable<ArrayList<SearchModel.Post>> searchPostsMore(@Query("q") String keyword,
                                                            @Query("count") int count,
                                                            @Query("page") int page);

    @GET("/v2/search?type=work")
    Observable<ArrayList<SearchModel.Work>> searchWorksMore(@Query("q") String keyword,
                                                            @Query("count") int count,
                                                            @Query("page") int page);

    @GET("/v2/search?type=entry")
    Observable<ArrayList<SearchModel.Entry>> searchEntriesMore(@Query("q") String keyword,
                                                               @Query("count") int count,
                                                               @Query("page") int page);

    @GET("/v2/search?type=event")
    Observable<ArrayList<SearchModel.Event>> searchEventsMore(@Query("q") String keyword,
                                                              @Query("count") int count,
                                                              @Query("page") int page);

    /**
     * Edits and deletes a task list through /tasklists/{id}; the edit uses the EditTaskListRequest
     * body.
     */
    @PUT("/tasklists/{id}")
    Observable<TaskList> editTaskList(@Path("id") String taskListId,
                                      @Body EditTaskListRequest request);

    @DELETE("/tasklists/{id}")
    Observable<TaskList> deleteTaskList(@Path("id") String taskListId);

    /**
     * Reorders task lists by PUTting a MoveTaskGroupRequest to the project's /tasklistIds
     * sub-path, and the response is decoded only to Object.
     */
    @PUT("/projects/{id}/tasklistIds")
    Observable<Object> moveTaskList(@Path("id") String id,
                                    @Body MoveTaskGroupRequest request);

    /**
     * Moves a task to another stage through the /move sub-path with a TaskStageRequest body, not
     * through the base task URL.
     */
    @PUT("/tasks/{id}/move")
    Observable<Task> updateTaskStageOfTask(@Path("id") String taskId,
                                           @Body TaskStageRequest request);

    /**
     * Updating a work POSTs a new entry to /works/{id}/versions and decodes UpdateWorkResponse,
     * unlike renameWork, which PUTs to the work itself.
     */
    @POST("/works/{id}/versions")
    Observable<UpdateWorkResponse> updateWork(@Path("id") String workid,
                                              @Body UpdateWorkRequest request);
}
