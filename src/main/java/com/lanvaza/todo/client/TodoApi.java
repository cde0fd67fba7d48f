package com.lanvaza.todo.client;

import com.lanvaza.todo.client.request.BatchDeleteTodosQuery;
import com.lanvaza.todo.client.request.BatchUpdateTodosQuery;
import com.lanvaza.todo.client.request.CheckListSortRequest;
import com.lanvaza.todo.client.request.CreateCheckListQuery;
import com.lanvaza.todo.client.request.CreateTaskCommentRequest;
import com.lanvaza.todo.client.request.CreateTaskQuery;
import com.lanvaza.todo.client.request.DeleteTaskCommentRequest;
import com.lanvaza.todo.client.request.DeleteTaskQuery;
import com.lanvaza.todo.client.request.GetChildrenListRequest;
import com.lanvaza.todo.client.request.GetTodoListQuery;
import com.lanvaza.todo.client.request.PagingQuery;
import com.lanvaza.todo.client.request.QueryTaskCommentRequest;
import com.lanvaza.todo.client.request.ReorderTodosQuery;
import com.lanvaza.todo.client.request.Request;
import com.lanvaza.todo.client.request.SearchMembersQuery;
import com.lanvaza.model.request.SubscribeRequest;
import com.lanvaza.todo.client.request.UpdateTaskCommentRequest;
import com.lanvaza.todo.client.request.UpdateTaskQuery;
import com.lanvaza.todo.client.request.UpdateTodoTrackerQuery;
import com.lanvaza.todo.client.response.CursorResponse;
import com.lanvaza.todo.client.response.PagedResponse;
import com.lanvaza.todo.model.InitInfo;
import com.lanvaza.todo.model.InviteTodoLink;
import com.lanvaza.todo.model.TbUser;
import com.lanvaza.todo.model.TodoCheckList;
import com.lanvaza.todo.model.TodoComment;
import com.lanvaza.todo.model.TodoCount;
import com.lanvaza.todo.model.TodoTask;

import io.reactivex.Single;
import io.reactivex.Completable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TodoApi {

    /**
     * The query is wrapped in Request, so the body nests the filter fields under a "query" key
     * rather than sending them at the top level.
     */
    @POST("task/queryMyTasks")
    Single<PagedResponse<TodoTask>> getTodoList(@Body Request<GetTodoListQuery> query);

    @POST("task/queryChildrenList")
    Single<PagedResponse<TodoTask>> getChildrenList(@Body GetChildrenListRequest query);

    /**
     * bizRequestId is sent as an HTTP header of the same name, separate from the task body.
     */
    @POST("task/create")
    Single<TodoTask> createTodoTask(@Header("bizRequestId") String bizRequestId, @Body CreateTaskQuery createTaskQuery);

    @POST("task/update")
    Single<TodoTask> updateTask(@Body UpdateTaskQuery updateTaskQuery);

    @POST("task/delete")
    Completable deleteTask(@Body DeleteTaskQuery deleteTaskQuery);

    @POST("task/batch/update")
    Completable batchUpdate(@Body BatchUpdateTodosQuery batchUpdateTodosQuery);

    @POST("task/batch/delete")
    Completable batchDelete(@Body BatchDeleteTodosQuery batchDeleteTodosQuery);

    @POST("task/view/save")
    Completable reorderTodos(@Body ReorderTodosQuery reorderTodosQuery);

    /**
     * Paths with no leading slash, like this one, resolve under the base URL's own path. The
     * "/api/..." paths start with a slash, so they replace that path and keep only the scheme and
     * host.
     */
    @GET("task")
    Single<TodoTask> getTask(@Query("taskId") long taskId);

    @GET("/api/task/count")
    Single<TodoCount> getTodoCount(@Query("userId") String userId);

    @POST("task/tracker/update")
    Single<TodoTask> updateTracker(@Body UpdateTodoTrackerQuery query);

    @GET("member/recommend")
    Single<List<TbUser>> memberRecommend(@Query("taskId") String taskId);

    @POST("member/search")
    Single<PagedResponse<TbUser>> searchMembers(@Body Request<SearchMembersQuery> query);

    @GET("member/invite")
    Single<InviteTodoLink> getInviteMemberLink(
            @Query("organizationId") String organizationId, @Query("taskId") String taskId);

    /**
     * Retrofit puts the three values into one path segment joined by literal text: source "web",
     * organizationId "5" and currentUserId "9" give task/socket/web_org_5_9/subscribe.
     */
    @POST("task/socket/{source}_org_{orgId}_{userId}/subscribe")
    Completable subscribeOrgTodo(@Path("source") String source, @Path("orgId") String organizationId, @Path("userId") String currentUserId, @Body SubscribeRequest content);

    /**
     * This is the same scheme without an organization: source "web" and currentUserId "9" give
     * task/socket/web_user_9/subscribe.
     */
    @POST("task/socket/{source}_user_{userId}/subscribe")
    Completable subscribePersonalTodo(@Path("source") String source, @Path("userId") String currentUserId, @Body SubscribeRequest content);

    @POST("/api/task/comment/create")
    Single<TodoComment> createTaskComment(@Body CreateTaskCommentRequest content);


    /**
     * Comment activity pages by a cursor string instead of a page number, so the result type is
     * CursorResponse.
     */
    @POST("/api/task/activity/query")
    Single<CursorResponse<TodoComment>> queryTaskCommentList(@Body QueryTaskCommentRequest content
    );

    /**
     * Single<Object> means the body is parsed with no model type, so callers can rely on success
     * or failure but not on a typed result.
     */
    @POST("/api/task/comment/update")
    Single<Object> updateTaskComment(@Body UpdateTaskCommentRequest content
    );

    @POST("/api/task/comment/delete")
    Single<Object> deleteTaskComment(@Body DeleteTaskCommentRequest content
    );

    @GET("/api/checklist/detail")
    Single<TodoCheckList> getCheckDetail(@Query("checklistId") long checklistId);

    @POST("/api/checklist/query")
    Single<PagedResponse<TodoCheckList>> getCheckLists(@Body Request<PagingQuery> content);

    @POST("/api/checklist/update")
    Single<TodoCheckList> updateChecklist(@Body TodoCheckList todoCheckList);

    @POST("/api/checklist/create")
    Single<TodoCheckList> createChecklist(@Body TodoCheckList todoCheckList);

    /**
     * Deletion also sends the whole checklist object as the body, not just its id.
     */
    @POST("/api/checklist/delete")
    Completable deleteChecklist(@Body TodoCheckList todoCheckList);

    @POST("/api/checklist/create")
    Single<TodoCheckList> createCheckList(@Body CreateCheckListQuery query);

    @POST("/api/checklist/view/save")
    Completable sortChecklist(@Body CheckListSortRequest content);

    @GET("/api/task/comment/count")
    Single<Integer> getCommentCount(@Query("taskId") long taskId);

    @GET("/api/app/getInitInfo")
    Single<InitInfo> getInitInfo();
}
