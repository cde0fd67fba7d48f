package com.lanvaza.todo.repo;

import com.lanvaza.todo.client.request.CreateCheckListQuery;
import com.lanvaza.todo.client.request.GetTodoListQuery;
import com.lanvaza.todo.client.request.PagingQuery;
import com.lanvaza.todo.client.request.SearchMembersQuery;
import com.lanvaza.todo.client.request.UpdateTodoTrackerQuery;
import com.lanvaza.todo.client.response.PagedResponse;
import com.lanvaza.todo.model.InitInfo;
import com.lanvaza.todo.model.InviteTodoLink;
import com.lanvaza.todo.model.TbUser;
import com.lanvaza.todo.model.TodoCheckList;
import com.lanvaza.todo.model.TodoCount;
import com.lanvaza.todo.model.TodoTask;

import io.reactivex.Single;
import io.reactivex.Completable;

import java.util.List;

import kotlin.Pair;

public interface TodoRepo {
    Completable subscribeTodo(String source, String orgId, String currentUserId, String taskId);

    Single<PagedResponse<TodoTask>> getTodoList(GetTodoListQuery query);

    /**
     * isDone, viewType and orderBy are plain strings, not booleans or enums, so the type system
     * checks none of their values.
     */
    Single<PagedResponse<TodoTask>> getChildrenTodoList(long folderId, int page, int tasksLimit, String viewType, String orderBy, String isDone);

    Single<TodoTask> createTodo(String bizRequestId, TodoTask todoTask);

    Single<TodoTask> updateTodo(long taskId, String organizationId, TodoTask todoTask);


    Completable deleteTodo(long taskId, String organizationId);

    Completable batchUpdate(List<Pair<Long, TodoTask>> updateList);

    Completable batchDelete(List<Long> taskIds);

    Completable reorderTodos(String organizationId, String isDone, List<Long> taskIds, String viewType);

    Single<TodoTask> getTodo(long taskId);

    Single<TodoCount> getTodoCount(String userId);

    Single<TodoTask> updateTracker(UpdateTodoTrackerQuery query);

    Single<List<TbUser>> memberRecommend(String taskId);

    Single<PagedResponse<TbUser>> searchMembers(SearchMembersQuery query);

    Single<InviteTodoLink> getInviteMemberLink(String organizationId, String taskId);

    Single<TodoCheckList> getCheckDetail(long checklistId);

    Single<List<TodoCheckList>> getCheckLists(PagingQuery pagingQuery);

    Single<TodoCheckList> updateChecklist(TodoCheckList checklist);

    Single<TodoCheckList> createChecklist(TodoCheckList checklist);

    Completable deleteChecklist(long checklistId);

    Single<TodoCheckList> createCheckList(CreateCheckListQuery query);

    Completable sortChecklist(String taskId,String organizationId,List<Long> checkListIds);

    Single<Integer> getCommentCount(long taskId);

    Single<InitInfo> getInitInfo();
}
