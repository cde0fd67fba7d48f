package com.lanvaza.todo.repo

import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.client.TodoApi
import com.lanvaza.todo.client.TodoApiFactory
import com.lanvaza.todo.client.request.BatchDeleteItemInfo
import com.lanvaza.todo.client.request.BatchDeleteTodosQuery
import com.lanvaza.todo.client.request.BatchUpdateItemInfo
import com.lanvaza.todo.client.request.BatchUpdateTodosQuery
import com.lanvaza.todo.client.request.CheckListSortRequest
import com.lanvaza.todo.client.request.CreateCheckListQuery
import com.lanvaza.todo.client.request.CreateTaskQuery
import com.lanvaza.todo.client.request.DeleteTaskQuery
import com.lanvaza.todo.client.request.GetChildrenListQuery
import com.lanvaza.todo.client.request.GetChildrenListRequest
import com.lanvaza.todo.client.request.GetTodoListQuery
import com.lanvaza.todo.client.request.PagingQuery
import com.lanvaza.todo.client.request.ReorderTodosQuery
import com.lanvaza.todo.client.request.Request
import com.lanvaza.todo.client.request.SearchMembersQuery
import com.lanvaza.model.request.SubscribeRequest
import com.lanvaza.todo.client.request.TodoChecklistViewCreate
import com.lanvaza.todo.client.request.TodoTaskViewCreate
import com.lanvaza.todo.client.request.UpdateTaskQuery
import com.lanvaza.todo.client.request.UpdateTodoTrackerQuery
import com.lanvaza.todo.client.response.PagedResponse
import com.lanvaza.todo.model.InitInfo
import com.lanvaza.todo.model.InviteTodoLink
import com.lanvaza.todo.model.TbUser
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.TodoCount
import com.lanvaza.todo.model.TodoTask

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class TodoRepoImpl : TodoRepo {
    /**
     * A getter with no backing field, so no API instance is held between calls.
     */
    private val todoApi: TodoApi
        get() = TodoApiFactory.todoApi

    /**
     * Each id becomes one BatchDeleteItemInfo in the same order; for example, [3, 7] sends two
     * items, and an empty list sends an empty list.
     */
    override fun batchDelete(taskIds: List<Long>): Completable {
        return todoApi.batchDelete(
            BatchDeleteTodosQuery(
                todoTaskUpdateReqVOList = taskIds.map { BatchDeleteItemInfo(it) }
            )
        )
    }

    override fun batchUpdate(diffs: List<Pair<Long, TodoTask>>): Completable {
        return todoApi.batchUpdate(
            BatchUpdateTodosQuery(
                todoTaskUpdateReqVOList = diffs.map { BatchUpdateItemInfo(taskId = it.first, diff = it.second) }
            )
        )
    }

    override fun createCheckList(createCheckListQuery: CreateCheckListQuery): Single<TodoCheckList> {
        return todoApi.createCheckList(createCheckListQuery)
    }

    override fun createChecklist(task: TodoCheckList): Single<TodoCheckList> {
        return todoApi.createChecklist(task)
    }

    /**
     * A null bizRequestId is sent as an empty string. subscribeOn moves the upstream subscription
     * to the IO scheduler, which only this method does in this class.
     */
    override fun createTodo(operatorId: String, task: TodoTask): Single<TodoTask> {
         return todoApi.createTodoTask(task.bizRequestId ?: "",
             CreateTaskQuery(operatorId = operatorId, task = task)).subscribeOn(
            Schedulers.io())
    }

    override fun deleteChecklist(checklistId: Long): Completable {
        // The checklist sent has only its id set; every other field keeps its constructor default.
        return todoApi.deleteChecklist(TodoCheckList(id = checklistId))
    }

    override fun deleteTodo(taskId: Long, operatorId: String): Completable {
        return todoApi.deleteTask(DeleteTaskQuery(operatorId = operatorId, taskId = taskId))
    }

    override fun getCheckDetail(checklistId: Long): Single<TodoCheckList> {
        return todoApi.getCheckDetail(checklistId)
    }

    /**
     * A null data field and any error both become an empty list, so callers cannot tell a failed
     * request from having no checklists.
     */
    override fun getCheckLists(pagingQuery: PagingQuery): Single<List<TodoCheckList>> {
        return todoApi.getCheckLists(Request(pagingQuery))
            .map { it.data ?: arrayListOf() }
            .onErrorReturn { arrayListOf() }
    }

    override fun getChildrenTodoList(
        taskId: Long,
        pageNo: Int,
        pageSize: Int,
        orderBy: String,
        orderDirection: String,
        operatorId: String
    ): Single<PagedResponse<TodoTask>> {
        // pageNo is sent as the query's page field, and operatorId sits beside the query rather
        // than inside it.
        return todoApi.getChildrenList(
            GetChildrenListRequest(
                query = GetChildrenListQuery(
                    taskId = taskId,
                    page = pageNo,
                    pageSize = pageSize,
                    orderBy = orderBy,
                    orderDirection = orderDirection
                ),
                operatorId = operatorId
            )
        )
    }

    override fun getCommentCount(taskId: Long): Single<Int> {
        return todoApi.getCommentCount(taskId)
    }

    override fun getInitInfo(): Single<InitInfo> {
        return todoApi.getInitInfo()
    }

    override fun getInviteMemberLink(organizationId: String, todoId: String): Single<InviteTodoLink> {
        return todoApi.getInviteMemberLink(organizationId, todoId)
    }

    override fun getTodo(taskId: Long): Single<TodoTask> {
        return todoApi.getTask(taskId)
    }

    override fun getTodoCount(userId: String): Single<TodoCount> {
       return todoApi.getTodoCount(userId).onErrorReturn { TodoCount() }
    }

    override fun getTodoList(getTodoListQuery: GetTodoListQuery): Single<PagedResponse<TodoTask>> {
        return todoApi.getTodoList(Request(getTodoListQuery))
    }

    override fun memberRecommend(todoId: String): Single<List<TbUser>> {
        return todoApi.memberRecommend(todoId)
    }

    /**
     * taskIds are forwarded in the order given, wrapped with type and tab in a view object keyed
     * by userId.
     */
    override fun reorderTodos(userId: String, type: String, taskIds: List<Long>, tab: String): Completable {
        return todoApi.reorderTodos(
            ReorderTodosQuery(
                userId,
                TodoTaskViewCreate(
                    type = type,
                    taskIds = taskIds,
                    tab = tab
                )
            )
        )
    }

    override fun searchMembers(request: SearchMembersQuery): Single<PagedResponse<TbUser>> {
        return todoApi.searchMembers(Request(request))
    }

    /**
     * Same shape as reorderTodos but for checklist ids, with no tab.
     */
    override fun sortChecklist(userId: String, type: String, checklistIds: List<Long>): Completable {
        return todoApi.sortChecklist(
            CheckListSortRequest(
                userId,
                TodoChecklistViewCreate(
                    type = type,
                    checklistIds = checklistIds
                )
            )
        )
    }

    override fun subscribeTodo(source: String, orgId: String, userId: String, sid: String): Completable {
        // Personal workspaces subscribe without an organization id
        return if (OrganizationLogic.isPersonalWorkspaceId(TodoFacade.dataProvider?.getCurrentOrgId())) {
            // orgId is not used on this branch; only source, userId and sid are sent.
            todoApi.subscribePersonalTodo(source, userId, SubscribeRequest(sid))
        } else {
            todoApi.subscribeOrgTodo(source, orgId, userId, SubscribeRequest(sid))
        }
    }

    override fun updateChecklist(task: TodoCheckList): Single<TodoCheckList> {
        return todoApi.updateChecklist(task)
    }

    override fun updateTodo(taskId: Long, operatorId: String, task: TodoTask): Single<TodoTask> {
        return todoApi.updateTask(UpdateTaskQuery(operatorId = operatorId, taskId = taskId, task = task))
    }

    override fun updateTracker(updateTodoTrackerQuery: UpdateTodoTrackerQuery): Single<TodoTask> {
        return todoApi.updateTracker(updateTodoTrackerQuery)
    }
}
