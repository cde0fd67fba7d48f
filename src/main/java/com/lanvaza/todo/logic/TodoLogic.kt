package com.lanvaza.todo.logic

import appcontext.AppContextHolder
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.todo.R
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.client.request.CreateCheckListQuery
import com.lanvaza.todo.client.request.GetTodoListQuery
import com.lanvaza.todo.client.request.PagingQuery
import com.lanvaza.todo.client.request.SearchMembersQuery
import com.lanvaza.todo.client.request.UpdateTodoTrackerQuery
import com.lanvaza.todo.client.response.PagedResponse
import com.lanvaza.todo.model.InitInfo
import com.lanvaza.todo.model.InviteTodoLink
import com.lanvaza.todo.model.TbUser
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.TodoCount
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.todo.repo.TodoRepo
import com.lanvaza.todo.repo.TodoRepoImpl
import com.lanvaza.todo.util.TodoSharedPreferences
import app.core.UserSession
import io.reactivex.Completable
import io.reactivex.Single

class TodoLogic {
    private val todoRepo: TodoRepo = TodoRepoImpl()
    private val userLogic: UserSession = UserSession()
    /**
     * Whether another page exists for the finished (true) or unfinished (false) list; both start
     * false, so hasNext is false until a page has loaded.
     */
    private val hasNextMap: MutableMap<Boolean, Boolean> = mutableMapOf(true to false, false to false)
    /**
     * Next page to request for each list, starting at 1 and advanced only when getTodoListData's
     * mapping runs.
     */
    private val nextPageMap: MutableMap<Boolean, Int> = mutableMapOf(true to 1, false to 1)

    companion object {
        const val ORDER_BY_DUE_DATE = "plan_finish_date"
        const val ORDER_BY_MODIFIED = "task_modified"
        const val ORDER_BY_CREATE = "task_create"
        const val ORDER_DIRECTION_ASC = "asc"
        const val ORDER_DIRECTION_DESC = "desc"
        const val ORDER_BY_RECOMMEND = "recommend"  // 智能排序
        const val ORDER_BY_CUSTOMIZED = "custom" //自定义排序

        const val CUSTOM_ORDER_TYPE_ORG = "customOrgTodoView"
        const val CUSTOM_ORDER_TYPE_PERSONAL = "customPersonTodoView"

        const val CHECKLIST_CUSTOM_ORDER_TYPE_PERSONAL = "checkListPersonTodoView"
        const val CHECKLIST_CUSTOM_ORDER_TYPE_ORG = "checkListOrgTodoView"

        private const val MAX_PAGE_IN_CUSTOM_ORDER = 3

        //默认待办列表
        @JvmStatic
        fun buildDefaultCheckList(): TodoCheckList {
            // Needs AppContextHolder to hold a context, because the name is read from string
            // resources on every call; a new instance is returned each time.
            val context = AppContextHolder.getInstance().context
            return TodoCheckList(id = -10005L,
                    name = context.getString(R.string.check_list_all),
                    color = "white")
        }

    }

    /**
     * Keys are the same non-positive ids that getUserViewName maps to view names; mapOf keeps
     * insertion order, so the built-in lists always appear in this order.
     */
    private fun buildCustomCheckListMap(): Map<Long, TodoCheckList> {
        val context = AppContextHolder.getInstance().context
        return mapOf(
                -10005L to buildDefaultCheckList(), //全部待办
                -10004L to TodoCheckList(id = -10004L,
                        name = context.getString(R.string.check_list_star),
                        color = "orange"), //星标
                -10002L to TodoCheckList(id = -10002L,
                        name = context.getString(R.string.check_list_today),
                        color = "red"), //今日待办
                -10001L to TodoCheckList(id = -10001L,
                        name = context.getString(R.string.check_list_project_tasks),
                        color = "blue")//全部项目任务
        )
    }

    /**
     * Returns a fresh mutable list so getCheckLists can append the server checklists after the
     * built-in ones.
     */
    private fun buildCustomTodoCount(): MutableList<TodoCheckList> {
        return buildCustomCheckListMap().values.toMutableList()
    }

    // 根据组织类型获取排序类型
    private fun getUserViewType(orgId: String): String {
        return if (OrganizationLogic.isPersonalWorkspaceId(orgId)) CUSTOM_ORDER_TYPE_PERSONAL else CUSTOM_ORDER_TYPE_ORG
    }

    // 根据组织类型获取清单排序类型
    private fun getChecklistType(orgId: String): String {
        return if (OrganizationLogic.isPersonalWorkspaceId(orgId)) CHECKLIST_CUSTOM_ORDER_TYPE_PERSONAL else CHECKLIST_CUSTOM_ORDER_TYPE_ORG
    }

    private fun getCurrentOrgId(): String {
        return TodoFacade.dataProvider?.getCurrentOrgId() ?: ""
    }


    // 根据清单ID获取系统视图名
    private fun getUserViewName(checkListId: Long?): String {
        // A null id, or a non-positive id not listed below, gives an empty view name.
        if (checkListId == null) {
            return ""
        }
        if (checkListId > 0) {
            return "todo.checklist.$checkListId" //用户自定义清单
        }
        if (checkListId == -10001L) {
            return "todo.lanvazaTodo" //全部项目任务
        }
        if (checkListId == -10002L) {
            return "todo.today" //今日待办
        }
        if (checkListId == -10005L) {
            return "todo.all" //全部待办
        }
        if (checkListId == -10004L) {
            return "todo.favorite" //星标待办
        }
        return ""
    }


    /**
     * After a page loads, the map holds the page after it, so 2 means page 1 has just loaded and 1
     * means nothing has loaded since the last clearPage.
     */
    fun isFirstPage(isFinished: Boolean): Boolean =
            nextPageMap.getValue(isFinished) <= 2

    fun batchUpdate(diffs: List<Pair<Long, TodoTask>>): Completable =
            todoRepo.batchUpdate(diffs)

    fun batchDelete(taskIds: List<Long>): Completable =
            todoRepo.batchDelete(taskIds)

    fun updateTracker(taskId: Long, removeList: List<String>?, addList: List<String>?): Single<TodoTask> =
            todoRepo.updateTracker(UpdateTodoTrackerQuery(taskId, userLogic.userId, removeList, addList))

    /**
     * The view type comes from the current organization and the view name from the checklist, so
     * the same task ids are ordered separately per workspace kind and per checklist.
     */
    fun reorderPersonalTodos(taskIds: List<Long>, checkListId: Long?): Completable =
            todoRepo.reorderTodos(userLogic.userId, getUserViewType(getCurrentOrgId()), taskIds, getUserViewName(checkListId))

    //排序清单
    fun sortChecklist(checklistIds: List<Long>): Completable {
        return todoRepo.sortChecklist(userLogic.userId, getChecklistType(getCurrentOrgId()), checklistIds)
    }

    /**
     * Requests the page stored for this list, then records the next page and hasNext from the
     * response; calls for the same flag should run one at a time, since each one reads the counter
     * the previous one set.
     */
    fun getTodoListData(isFinished: Boolean, orderBy: String, checklist: TodoCheckList): Single<List<TodoTask>> =
            todoRepo.getTodoList(GetTodoListQuery.basicQuery(checklist, userLogic.userId)
                    .finished(isFinished)
                    .page(nextPageMap[isFinished] ?: 1)
                    .sort(orderBy)
                    .todoTaskOnly(TodoSharedPreferences.todoSettingConfig.isShowProjectTask.not())
                    .setOnlyMe(TodoSharedPreferences.loadOnlyMe(checklist.id))
                    .viewName(getUserViewName(checklist.id)))
                    .map { t ->
                        if (t.page == 0 && t.pageSize == 0) { // page 和 pageSize 均为 0 时不再有下一页
                            // A response with zero page and pageSize still moves the counter
                            // forward by one, so isFirstPage becomes false, but hasNext is
                            // cleared.
                            nextPageMap[isFinished] = (nextPageMap[isFinished] ?: 1) + 1
                            hasNextMap[isFinished] = false
                        } else {
                            nextPageMap[isFinished] = t.page + 1
                            hasNextMap[isFinished] = if (orderBy == ORDER_BY_CUSTOMIZED && !isFinished) false else (t.totalCount > t.page * t.pageSize)
                        }
                        t.data
                    }

    fun getTodoListDataByKeyword(keyword: String): Single<List<TodoTask>> =
            todoRepo.getTodoList(GetTodoListQuery(userLogic.userId).todoTaskOnly(true).page(1).search(keyword)).map { t -> t.data }

    //初始化清单信息
    fun initCheckListInfo(): Single<InitInfo> =
            todoRepo.getInitInfo()

    fun loadCheckList(checkListId: Long): Single<TodoCheckList> =
            if (checkListId > 0) {
                // Any error while loading a server checklist is replaced by the default "all"
                // checklist instead of reaching the subscriber.
                todoRepo.getCheckDetail(checkListId).onErrorReturn { buildDefaultCheckList() }
            } else {
                // A non-positive id missing from the built-in map also falls back to the default
                // checklist.
                Single.just(buildCustomCheckListMap()[checkListId] ?: buildDefaultCheckList())
            }

    fun getCheckLists(): Single<List<TodoCheckList>> {
        // Fetches one page of at most 200 checklists, newest first; the result puts the built-in
        // checklists first, followed by the server ones.
        return todoRepo.getCheckLists(PagingQuery(userLogic.userId, 200, 1, "gmt_create", "desc")).map { t ->
            buildCustomTodoCount().also { customList -> customList.addAll(t) }
        }
    }

    // 待办数量
    fun getTodoCountMap(): Single<TodoCount> =
            todoRepo.getTodoCount(userLogic.userId)

    // 获取评论总数
    fun getCommentCount(taskId: Long): Single<Int> {
        return todoRepo.getCommentCount(taskId)
    }

    // 订阅待办
    fun subscribeTodo(orgId: String, userId: String, sid: String) =
            todoRepo.subscribeTodo("todo", orgId, userId, sid)


    // 订阅项目待办
    fun subscribeLanvazaTodo(orgId: String, userId: String, sid: String) =
            todoRepo.subscribeTodo("lanvaza_todo", orgId, userId, sid)


    // 获取待办详情
    fun getTodo(taskId: Long) =
            todoRepo.getTodo(taskId)

    // 创建新的待办
    fun createTodo(task: TodoTask): Single<TodoTask> =
            todoRepo.createTodo(userLogic.userId, task)

    // 更新待办
    fun updateTodo(todoId: Long, task: TodoTask): Single<TodoTask> =
            todoRepo.updateTodo(todoId, userLogic.userId, task)

    //更新清单
    fun updateChecklist(task: TodoCheckList): Single<TodoCheckList> = todoRepo.updateChecklist(task)

    fun createChecklist(task: TodoCheckList): Single<TodoCheckList> = todoRepo.createChecklist(task)

    // 删除待办
    fun deleteTodo(todoId: Long) =
            todoRepo.deleteTodo(todoId, userLogic.userId)

    fun hasNext(finished: Boolean): Boolean {
        return hasNextMap[finished] ?: false
    }

    /**
     * Only resets the page counters; hasNextMap keeps its last values until the next
     * getTodoListData response.
     */
    fun clearPage() {
        nextPageMap[true] = 1
        nextPageMap[false] = 1
    }

    // 删除清单
    fun deleteChecklist(checklistId: Long) =
            todoRepo.deleteChecklist(checklistId)

    // 创建新的清单
    fun createCheckList(name: String, colorKey: String): Single<TodoCheckList> =
            todoRepo.createCheckList(
                    CreateCheckListQuery(
                            name = name, creatorId = userLogic.userId, backgroundColor = colorKey))

    // 搜索成员
    fun searchMembers(request: SearchMembersQuery): Single<PagedResponse<TbUser>> {
        return todoRepo.searchMembers(request)
    }

    /**
     * 获取邀请成员链接
     */
    fun getInviteMemberLink(organizationId: String, todoId: String): Single<InviteTodoLink> {
        return todoRepo.getInviteMemberLink(organizationId, todoId)
    }

    /**
     * Paging here is set by the caller for each call and is independent of the list paging maps.
     */
    fun getChildrenTodoList(taskId: Long, page: Int, pageSize: Int, orderBy: String,
                            orderDirection: String): Single<PagedResponse<TodoTask>> =
            todoRepo.getChildrenTodoList(taskId, page, pageSize, orderBy, orderDirection, userLogic.userId)

    fun memberRecommend(todoId: String): Single<List<TbUser>> {
        return todoRepo.memberRecommend(todoId)
    }
}
