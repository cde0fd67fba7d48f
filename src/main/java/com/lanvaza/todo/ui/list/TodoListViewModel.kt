package com.lanvaza.todo.ui.list

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import appcontext.AppContextHolder
import app.catalog.tree.CatalogLiveData
import app.catalog.tree.CatalogNode
import app.catalog.tree.CatalogTransformer
import com.lanvaza.todo.R
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.InitInfo
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.todo.model.socketevent.RemoveTodoEvent
import com.lanvaza.todo.ui.create.CreateTodoViewModel
import com.lanvaza.todo.ui.list.uimodel.Todo
import com.lanvaza.todo.ui.list.uimodel.TodoGroup
import com.lanvaza.todo.ui.list.uimodel.TodoItem
import com.lanvaza.todo.ui.list.uimodel.TodoLoadMore
import com.lanvaza.todo.util.TodoSharedPreferences
import com.lanvaza.util.widget.bottommenu.BottomDialogItemData
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ToastUtils
import com.lanvaza.utils.ValidationUtils
import com.lanvaza.utils.addDays
import com.lanvaza.utils.endOfDay
import com.lanvaza.utils.findFirst
import com.lanvaza.utils.startOfDay
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import app.util.mapIfChanged
import schedulers.SchedulerProvider
import rxutil.EmptyConsumers
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Todo 列表 ViewModel.
 */
class TodoListViewModel : ViewModel() {

  /**
   * A null editState means neither mode is active; exitBatchEditState puts BATCH_EDIT back to
   * null.
   */
  enum class EditState { DRAG_SORT, BATCH_EDIT }

  enum class DisplayMode(val type: String) {
    DUE_DATE_ORDER("plan_finish_date"),
    RECOMMEND_ORDER("recommend"),
    CUSTOM_ORDER("custom"),
    MODIFIED_ORDER("task_modified"),
    CREATE_ORDER("task_create")
  }

  private val failedRequests = hashMapOf<String, TodoTask>()

  private val todoListLiveData = CatalogLiveData.create(Todo::class.java)
  private val displayModeData = MutableLiveData<DisplayMode>()
  private val editStateData = MutableLiveData<EditState>()
  private val loadingData = MutableLiveData<Boolean>()
  private val showDoneItemsData = MutableLiveData<Boolean>()
  private val doneItemsFilterTransformer = object : CatalogTransformer<Todo> {
    override fun transform(upstreamCatalogStructure: List<CatalogNode<Todo>>): List<CatalogNode<Todo>> {
      return if (showDoneItemsData.value == true) {
        upstreamCatalogStructure
      } else {
        upstreamCatalogStructure.filter { (it.value() as? TodoGroup)?.id != "DONE" }
      }
    }
  }
  /**
   * Starts at custom order. setDisplayMode and setCheckList set sortMethod together with
   * displayModeData, so the transformer sorts by the mode that was loaded.
   */
  private val todoSortTransformer = TodoSortTransformer(DisplayMode.CUSTOM_ORDER.type)

  private val todoLogic = TodoLogic()
  /**
   * Serialized so that onNext may be called from several threads; subscribeLoadDataEvent debounces
   * it into reloads.
   */
  private val todoSubject = PublishSubject.create<String>().toSerialized()
  private var isExhausted: Boolean = false

  /**
   * The list of accepted sort strings. A string from preferences or from setDisplayMode(String)
   * that matches none of these falls back to defaultSortModelByCheckList.
   */
  private val sortModelArray = arrayOf(DisplayMode.RECOMMEND_ORDER, DisplayMode.DUE_DATE_ORDER, DisplayMode.CUSTOM_ORDER, DisplayMode.MODIFIED_ORDER, DisplayMode.CREATE_ORDER)

  val displayMode: MutableLiveData<DisplayMode>
    get() = displayModeData
  val editState: MutableLiveData<EditState>
    get() = editStateData

  private val initInfoData = MutableLiveData<InitInfo>()
  val initInfoLiveData: MutableLiveData<InitInfo>
    get() = initInfoData

  private val deleteChecklistData = MutableLiveData<Boolean>()
  val deleteChecklistLiveData: LiveData<Boolean>
    get() = deleteChecklistData

  val isLoading: LiveData<Boolean>
    get() = loadingData
  val showDoneItems: Boolean?
    get() = showDoneItemsData.value
  val requestFailureMap: HashMap<String, TodoTask>
    get() = failedRequests
  val changeShowDoneItemsLiveData: LiveData<Boolean>
    get() = showDoneItemsData.mapIfChanged { it }
  val checkListModel: LiveData<TodoCheckList>
    get() = checklistMode
  /**
   * Falls back to the checklist's default while no mode has been set, for example before the first
   * setCheckList.
   */
  val currentSortModel: String
    get() = displayMode.value?.type ?: defaultSortModelByCheckList.type

  private val checklistMode = MutableLiveData<TodoCheckList>()

  fun hasFilter(): Boolean {
    // True only while the checklist with id -10001 is selected.
    return checklistMode.value?.id == -10001L
  }


  /**
   * Read fresh from preferences on each access, keyed by the current checklist id (which may be
   * null).
   */
  val onlyMe: Boolean
    get() = TodoSharedPreferences.loadOnlyMe(checklistMode.value?.id)

  /**
   * Checklist -10002 defaults to due-date order. Every other checklist, and no checklist at all,
   * defaults to custom order.
   */
  val defaultSortModelByCheckList: DisplayMode
    get() = if (checklistMode.value?.id == -10002L) {
      DisplayMode.DUE_DATE_ORDER
    } else {
      DisplayMode.CUSTOM_ORDER
    }

  /**
   * Rebuilt on each read. The recommend entry is offered only for checklist -10005, the same id
   * that getTodoListDataToCompletable uses when no checklist is selected.
   */
  val sortListData: List<BottomDialogItemData>
    get() {
      return mutableListOf<BottomDialogItemData>().apply {
        val context = AppContextHolder.instance.context()
        add(BottomDialogItemData(
            DisplayMode.CUSTOM_ORDER.type, context.getString(R.string.todo_sort_method_customized),
            resId = R.drawable.icon_todo_pencil))
        add(BottomDialogItemData(
            DisplayMode.DUE_DATE_ORDER.type, context.getString(R.string.todo_sort_method_due_date),
            resId = R.drawable.icon_todo_calendar))
        add(BottomDialogItemData(
            DisplayMode.MODIFIED_ORDER.type, context.getString(R.string.todo_sort_method_modified_date),
            resId = R.drawable.icon_todo_sort_modified))
        add(BottomDialogItemData(
            DisplayMode.CREATE_ORDER.type, context.getString(R.string.todo_sort_method_create_date),
            resId = R.drawable.icon_todo_sort_create))
        if (checklistMode.value?.id == -10005L) {
          add(BottomDialogItemData(
              DisplayMode.RECOMMEND_ORDER.type, context.getString(R.string.todo_sort_method_recommend),
              resId = R.drawable.icon_todo_smart))
        }
      }
    }

  val todoList: LiveData<List<Todo>>
    get() = todoListLiveData.map { uiModelList ->
      val todoList = uiModelList.map { it.value() }
      if (todoLogic.hasNext(false) || todoLogic.hasNext(true)) {
        val listModels = mutableListOf<Todo>()
        // Starts as undone, so undone items at the top trigger no insert.
        var previousProgressState = false
        todoList.forEachIndexed { index, todo ->
          if (todo is TodoItem) {
            if (previousProgressState != todo.isDone) {
              if (todoLogic.hasNext(false)) {
                listModels.add(index - 1, TodoLoadMore(false))
              }
              previousProgressState = todo.isDone
            }
          }
          listModels.add(todo)
        }

        // Only the side of the last item can get a trailing row. If the last item is undone, only
        // further undone pages add one.
        todoList.lastOrNull()?.let {
          if (it is TodoItem && !it.isDone && todoLogic.hasNext(false)) {
            listModels.add(TodoLoadMore(false))
          }
          if (it is TodoItem && it.isDone && todoLogic.hasNext(true)) {
            listModels.add(TodoLoadMore(true))
          }
        }
        listModels
      } else {
        todoList
      }
    }

  /**
   * Saves the mode for the current checklist. loadData must run last because loadDataCompletable
   * reads the mode back from displayModeData.
   */
  private fun setDisplayMode(mode: DisplayMode) {
    TodoSharedPreferences.saveSortToSP(
        checklistMode.value?.id, mode.type)

    displayModeData.value = mode
    todoSortTransformer.sortMethod = mode.type
    loadData()
  }

  /**
   * For example, "custom" selects CUSTOM_ORDER. An unknown string saves and loads the checklist's
   * default instead.
   */
  fun setDisplayMode(sortName: String) {
    sortModelArray.find { it.type == sortName }?.let {
      setDisplayMode(it)
    } ?: setDisplayMode(defaultSortModelByCheckList)
  }

  fun setShowDoneItems(show: Boolean) {
    // postValue lets this be called off the main thread; the value is applied later on the main
    // thread.
    showDoneItemsData.postValue(show)
  }

  /**
   * 清空 LiveData 里保存的所有 Todo 数据.
   */
  fun clearData() {
    todoListLiveData.builder().clear().commit()
  }

  /**
   * 从第一页开始获取数据.
   */
  fun loadData() {
    todoLogic.clearPage()
    // The result is not kept; load errors are logged and toasted inside getListData.
    loadDataCompletable().subscribe(EmptyConsumers.empty())
  }

  /**
   * 根据 undone/done status 加载对应下一页的数据.
   *
   * true -> 已完成页面
   * false -> 未完成页面
   */
  fun loadMoreData(done: Boolean) {
    loadDataCompletable(done).subscribe(EmptyConsumers.empty())
  }

  fun setOnlyMe(enabled: Boolean) {
    // Saves and reloads only on a real change, so setting the current value sends no request.
    if (TodoSharedPreferences.loadOnlyMe(checklistMode.value?.id) != enabled) {
      TodoSharedPreferences.saveOnlyMe(checklistMode.value?.id, enabled)
      loadData()
    }
  }

  fun setCheckList(checklist: TodoCheckList) {
    // Re-selecting the current checklist neither reloads nor saves anything.
    if (checklist.id == checklistMode.value?.id) return
    val lastModel = checklistMode.value
    val lastSortMode = displayModeData.value
    // Set before the sort is read, so defaultSortModelByCheckList sees the new checklist id.
    checklistMode.value = checklist
    val sortMethod = TodoSharedPreferences.loadSortFromSP(checklist.id)
    val defaultMethod =
        if (!ValidationUtils.isEmpty(sortMethod)) {
          sortModelArray.find { it.type == sortMethod } ?: defaultSortModelByCheckList
        } else {
          defaultSortModelByCheckList
        }
    // Example: a saved "recommend" on checklist -10002 becomes DUE_DATE_ORDER. A saved unknown
    // string, or none, becomes the checklist's default. The mode chosen here is not written back
    // to preferences.
    val model = checkSort(checklist, defaultMethod)
    displayModeData.value = model
    todoSortTransformer.sortMethod = model.type
    if (checklist.id != lastModel?.id || lastSortMode != model) {
      loadData()
      // Remembered as the checklist to load on the next start by initValue and
      // onCurrentOrgChanged. A null id is not saved.
      checklist.id?.let { TodoSharedPreferences.saveCheckListIdToSP(it) }
    }
  }

  private fun checkSort(list: TodoCheckList, mode: DisplayMode): DisplayMode {
    // Recommend order is not kept for checklist -10002, which falls back to due-date order. Every
    // other pair passes through unchanged.
    return if (mode == DisplayMode.RECOMMEND_ORDER) {
      if (list.id == -10002L) {
        DisplayMode.DUE_DATE_ORDER
      } else {
        mode
      }
    } else {
      mode
    }
  }

  /**
   * toMemberId is the node id of the dragged item. It is detached and re-added under the same
   * parent at index position - 1. Only the local tree changes; reorderTodos sends an order to the
   * server.
   */
  fun moveItemToDraggedPosition(position: Int, toMemberId: Long?) {
    toMemberId?.apply {
      todoListLiveData.builder().let { b ->
        b.detachNode(toString())?.let { cn ->
          b.addChildAt(cn.parentId!!, cn.id, cn.value(), position - 1)
        }
        b.commit()
      }
    }
  }

  /**
   * Subscribing sends the given ids, in their new order, for the current checklist.
   */
  fun reorderTodos(taskIds: List<Long>): Completable = Completable.concatArray(
      todoLogic.reorderPersonalTodos(taskIds, checklistMode.value?.id)
  )

  @SuppressLint("CheckResult")
  fun createdTodo(createdTodo: TodoTask) {
    createdTodo.bizRequestId?.apply {
      failedRequests.remove(this)
    }
    insertUpdateTodoTask(createdTodo, createdTodo.position)
    todoLogic.createTodo(createdTodo)
        .observeOn(SchedulerProvider.mainThread())
        .subscribe({ todo ->
          insertUpdateTodoTask(todo, createdTodo.position)
          createdTodo.position?.let { position ->
            if (position > 0) {
              insertCreatedTodoToPosition(todo.id, position)
            }
          }
        }, { e ->
          createdTodo.bizRequestId?.apply {
            failedRequests[this] = createdTodo
          }
          insertUpdateTodoTask(createdTodo, createdTodo.position)
          LogUtils.error(CreateTodoViewModel::class.java.name, e, e)
        })
  }

  private fun insertCreatedTodoToPosition(todoId: Long?, position: Int) {
    if (todoId == null) return
    val taskIds = todoListLiveData.value?.map { it.value() }?.filterIsInstance(TodoItem::class.java)?.filter { it.id != null && it.id != todoId }?.mapTo(ArrayList()) { it.id!! }?.also { it.add(position, todoId) }
    if (taskIds != null) {
      reorderTodos(taskIds).subscribe(EmptyConsumers.empty())
    }
  }

  fun updateTodoTask(updateTodo: TodoTask) {
    var updateTodoModel = getTodoItemFromTodoList(updateTodo)
    if (updateTodoModel != null) {
      if (updateTodo.isInsideChecklist(checkListModel.value)) {
        val sortModel = currentSortModel
        if ((updateTodoModel.isDone == updateTodo.isDone && (sortModel == DisplayMode.CUSTOM_ORDER.type || sortModel == DisplayMode.RECOMMEND_ORDER.type))) {
          todoListLiveData.builder().let { b ->
            b.updateValue(updateTodo.id.toString(), TodoItem.fromTodoTask(updateTodo))
            b.commit()
          }
        } else {
          insertUpdateTodoTask(updateTodo)
        }
      } else {
        todoListLiveData.builder().removeNode(updateTodo.id.toString()).commit()
      }
    }
  }

  /**
   * A todo created elsewhere (NewTodoEvent): shown in its group without a server call.
   */
  fun addTodoTask(task: TodoTask) {
    insertUpdateTodoTask(task)
  }

  private fun insertUpdateTodoTask(task: TodoTask, position: Int? = -1) {
    val currentSortModel = this.currentSortModel
    var insertPosition = position ?: -1
    if (position != null && currentSortModel == "recommend") {
      insertPosition = 0
    }
    val editor = todoListLiveData.builder()
    // Both old keys are removed so that a placeholder and its created version never show twice.
    if (!task.bizRequestId.isNullOrEmpty()) {
      editor.removeNode(task.bizRequestId!!)
    }
    if (task.id != null) {
      editor.removeNode(task.id.toString())
    }
    // The returned id has to name a root group added by the last render for the current mode.
    val groupId = getTodoGroupIdByOrder(currentSortModel, task)
    if (insertPosition != -1) {
      editor.addChildAt(groupId, (task.id?.toString() ?: task.bizRequestId.toString()), TodoItem.fromTodoTask(task), insertPosition)
    } else {
      editor.addChild(groupId, task.id?.toString() ?: task.bizRequestId.toString(), TodoItem.fromTodoTask(task))
    }
    editor.commit()
  }

  fun updateDoneState(taskId: Long, done: Boolean) {
    val updateTodo = TodoTask(id = taskId, gmtModified = Date(), isDone = done)
    val editor = todoListLiveData.builder()
    val updateTodoModel = editor.detachNode(taskId.toString())
    (updateTodoModel?.value() as? TodoItem)?.let {
      it.isDone = updateTodo.isDone!!
      it.gmtModified = updateTodo.gmtModified
      it.doneDate = if (done) Date() else null
      val sortModel = currentSortModel
      editor.addChild(getTodoGroupIdByOrder(sortModel, TodoTask(isDone = it.isDone, planFinishDate = it.dueDate)), it.id.toString(), it)
    }
    editor.commit()
    if (updateTodoModel != null && updateTodoModel.parentId != null && updateTodoModel.value() is TodoItem) {
      todoLogic.updateTodo(taskId, updateTodo)
          .observeOn(SchedulerProvider.mainThread())
          .doOnError {
            todoListLiveData.builder().let { b ->
              b.removeNode(updateTodoModel.id)
              (updateTodoModel.value() as? TodoItem)?.isDone = !done
              b.addChild(updateTodoModel.parentId!!, updateTodoModel.id, updateTodoModel.value())
              b.commit()
            }
            ToastUtils.showToastRes(R.string.update_failure)
          }
          .subscribe(EmptyConsumers.empty())
    }
  }

  /**
   * 删除操作时，调用此方法，直接移除数据。
   */
  fun removeTodo(todoId: Long?) {
    // Changes only the local tree; unlike onTodoRemoved, no server call is made.
    todoId?.apply {
      todoListLiveData.builder().let { b ->
        b.detachNode(toString())
        b.commit()
      }
    }
  }

  fun onTodoRemoved(removeTodoEvent: RemoveTodoEvent) {
    val id = removeTodoEvent.id
    todoListLiveData.builder().let { b ->
      val detachedNode = b.detachNode(id.toString())
      b.commit()
      if (detachedNode != null && removeTodoEvent.isAppOperation == true) {
        if (detachedNode.parentId != null && detachedNode.value() is TodoItem) {
          todoLogic.deleteTodo(id)
              .observeOn(SchedulerProvider.mainThread())
              .doOnError {
                todoListLiveData.builder().let { editor ->
                  editor.addChild(detachedNode.parentId!!, detachedNode.id, detachedNode.value())
                  editor.commit()
                }
                ToastUtils.showToastRes(R.string.delete_failure)
              }
              .subscribe { }
        }
      }
    }
  }

  fun batchDelete(ids: List<Long>) {
    // The rows are reloaded from page one, and batch edit ends, only after the whole batch
    // completes.
    todoLogic.batchDelete(ids)
        .observeOn(SchedulerProvider.mainThread())
        .doOnComplete {
          exitBatchEditState()
          loadData()
        }
        .subscribe(EmptyConsumers.empty())
  }

  fun batchUpdate(diffs: List<kotlin.Pair<Long, TodoTask>>) {
    // Same completion path as batchDelete: leave batch edit, then reload from page one.
    todoLogic.batchUpdate(diffs)
        .observeOn(SchedulerProvider.mainThread())
        .doOnComplete {
          exitBatchEditState()
          loadData()
        }
        .subscribe(EmptyConsumers.empty())
  }

  /**
   * Converts a flat row index into a count that skips non-item rows such as group headers.
   * Example: rows [G0, A, B, G1, C] with position 4 give 4 - 2 headers = 2. A position equal to
   * the size (5) gives 5 - 2 = 3. An empty list gives 0.
   */
  fun calculatePrevAdjacentTodoPosition(position: Int): Int? {
    return todoListLiveData.value?.let { catalogNodes ->
      val todoList = catalogNodes.map { it.value() }
      val startFromPosition: Int
      if (position != todoList.size) {
        // An item found at index 0 is treated as no item found, and both cases give 0.
        startFromPosition = todoList.slice(0..(position.coerceAtMost(todoList.size - 1))).indexOfLast { it is TodoItem }.takeIf { it > 0 } ?: 0
      } else {
        startFromPosition = position
      }
      // 统计原位置之前的非 TodoItem（分组等）数量
      todoList.slice(0..(position.coerceAtMost(todoList.size - 1))).filter { it !is TodoItem }.let {
        Math.max(startFromPosition - it.size, 0)
      }
    }
  }

  private fun getTodoItemFromTodoList(task: TodoTask): TodoItem? {
    // Matches by id, or by bizRequestId for items that have no id yet. Group and load-more rows
    // never match.
    return todoListLiveData.value?.map { it.value() }?.findFirst {
      if (it is TodoItem) {
        if (it.id != null) {
          return@findFirst it.id == task.id
        } else {
          return@findFirst it.bizRequestId == task.bizRequestId
        }
      }
      return@findFirst false
    } as TodoItem?
  }

  init {
    // Sets up the debounced reload first. initValue then installs the sort transformer and starts
    // loading the saved checklist, which reaches setCheckList later on the main thread. The done
    // filter is added last.
    subscribeLoadDataEvent()
    initValue()
    initCheckListInfo()
    todoListLiveData.addTransformer(doneItemsFilterTransformer)
  }

  private fun assembleUndoneDueDateGroups(todoTasks: List<TodoTask>): ArrayList<kotlin.Pair<TodoGroup, List<TodoTask>>> {
    // Splits undone tasks against the current day. A date before today's start is overdue. A date
    // from today's start to today's end is today. A later date up to the end of the seventh day
    // ahead falls in seven days. No date, or anything later, is future. Example: a task due in
    // three days falls in seven days. getTodoGroupIdByOrder repeats these rules for single tasks.
    val undoneList = todoTasks.filter { it.isDone == false }

    val nowDate = Date()
    val today = nowDate.startOfDay()
    val todayEnd = nowDate.endOfDay()
    val sevenDays = nowDate.addDays(7).endOfDay()

    return arrayListOf(
        TodoGroup.createOverdue() to (undoneList.filter { it.planFinishDate?.before(today) == true }),
        TodoGroup.createToday() to (undoneList.filter { (it.planFinishDate?.after(today) == true || it.planFinishDate == today) && it.planFinishDate?.after(todayEnd) == false }),
        TodoGroup.createInSevenDays() to (undoneList.filter { it.planFinishDate?.after(todayEnd) == true && it.planFinishDate?.after(sevenDays) == false }),
        TodoGroup.createFuture() to (undoneList.filter { it.planFinishDate == null || it.planFinishDate?.after(sevenDays) == true }))
  }

  private fun insertTodoGroup(editor: CatalogLiveData.TableStoreEditor<Todo>,
      current: kotlin.Pair<TodoGroup, List<TodoTask>>) {
    val (group, todoList) = current
    // Each group is added as an expanded root. Children are keyed by id, or by bizRequestId when
    // there is none, the same keys that the edit methods remove.
    editor.addRoot(group.id, group)
    editor.expandNode(group.id)
    todoList.forEach { editor.addChild(group.id, it.id?.toString() ?: it.bizRequestId.toString(), TodoItem.fromTodoTask(it)) }
  }

  private fun renderByDueDate(editor: CatalogLiveData.TableStoreEditor<Todo>, results: List<TodoTask>) {
    assembleUndoneDueDateGroups(results).apply {
      forEach { insertTodoGroup(editor, it) }
    }

    val group = TodoGroup.createDone()
    val todoList = results.filter { it.isDone == true }.sortedByDescending { it.finishDate }
    insertTodoGroup(editor, group to todoList)
  }

  private fun renderListData(editor: CatalogLiveData.TableStoreEditor<Todo>, results: List<TodoTask>) {
    // Other orders use one undone group in the order the server returned, followed by the done
    // group sorted by finish date, newest first.
    val overdueGroup = TodoGroup.createUndone()
    val todoList = results.filter { it.isDone == false }
    insertTodoGroup(editor, overdueGroup to todoList)

    val group = TodoGroup.createDone()
    val doneList = results.filter { it.isDone == true }.sortedByDescending { it.finishDate }
    insertTodoGroup(editor, group to doneList)
  }

  private fun getTodoGroupIdByOrder(sortModel: Any?, task: TodoTask): String {
    // A done task always goes to DONE. In due-date order an undone task gets one of the four date
    // buckets, with FUTURE as the fallback; in any other order it goes to UNDONE.
    return if (task.isDone == true) {
      "DONE"
    } else if (sortModel == "plan_finish_date") {
      val nowDate = Date()
      val today = nowDate.startOfDay()
      val todayEnd = nowDate.endOfDay()
      val sevenDays = nowDate.addDays(7).endOfDay()
      when {
        task.planFinishDate?.before(today) == true -> "OVERDUE"
        (task.planFinishDate?.after(today) == true || task.planFinishDate == today) && task.planFinishDate?.after(todayEnd) == false -> "TODAY"
        task.planFinishDate?.after(todayEnd) == true && task.planFinishDate?.after(sevenDays) == false -> "IN_SEVEN_DAYS"
        task.planFinishDate == null || task.planFinishDate?.after(sevenDays) == true -> "FUTURE"
        else -> "FUTURE"
      }
    } else {
      "UNDONE"
    }
  }

  private fun getListData(done: Boolean?, orderBy: String): Completable {
    var undoneData: Completable? = null
    var doneData: Completable? = null
    // With null, undone and then done are loaded in sequence; true loads only done and false only
    // undone.
    val onlyDone = done == true
    if (!onlyDone) undoneData = getTodoListDataToCompletable(false, orderBy)
    if (done != false) {
      doneData = getTodoListDataToCompletable(true, orderBy)
    }
    val listData = when (done) {
      null -> Completable.concatArray(undoneData, doneData)
      true -> doneData
      false -> undoneData
    }
    return listData!!
        .doOnError { error ->
          LogUtils.error(TAG, "doOnError", error)
          ToastUtils.showToastRes(R.string.todo_load_failed)
        }
        .observeOn(SchedulerProvider.mainThread())
        .doAfterTerminate {
          LogUtils.debug(TAG, "doAfterTerminate")
          isExhausted = true
          loadingData.postValue(false)
        }
  }

  /**
   * Done pages are always requested in modified order, whatever orderBy is. When no checklist is
   * selected, checklist -10005 is used.
   */
  private fun getTodoListDataToCompletable(done: Boolean, orderBy: String): Completable = todoLogic.getTodoListData(done, if (done) "task_modified" else orderBy, checklistMode.value
      ?: TodoCheckList(id = -10005L)).doOnSuccess { results ->
    with(todoListLiveData.builder()) {
      LogUtils.debug(TAG, "doOnSuccess")
      // Only the first undone page clears the tree, so a full reload replaces the rows while later
      // pages and done pages add to them.
      if (!done && todoLogic.isFirstPage(false)) {
        clear()
      }
      if (orderBy == "plan_finish_date") {
        renderByDueDate(this, results)
      } else {
        renderListData(this, results)
      }
      commit()
    }
  }.ignoreElement()

  private fun loadDataCompletable(done: Boolean? = null): Completable {
    // The loading flag goes up before the fetch. With no display mode yet, nothing is fetched and
    // the flag goes straight back down.
    return Completable.concatArray(Completable.fromAction {
      isExhausted = false
      loadingData.postValue(true) }, displayModeData.value?.run {
      getListData(done, type)
    } ?: Completable.fromAction {
      loadingData.postValue(false)
    })
  }

  @SuppressLint("CheckResult")
  private fun subscribeLoadDataEvent() {
    // Events arriving within 100 ms of each other collapse into one reload from page one.
    todoSubject
        .debounce(100, TimeUnit.MILLISECONDS)
        .observeOn(SchedulerProvider.mainThread())
        .subscribe {
          todoLogic.clearPage()
          loadDataCompletable().subscribe(EmptyConsumers.empty())
        }
  }

  @SuppressLint("CheckResult")
  fun initCheckListInfo() {
    // Errors are only logged. postValue allows the result to arrive on any thread.
    todoLogic.initCheckListInfo().subscribe({ initInfo ->
      initInfoData.postValue(initInfo)
    }, { error ->
      LogUtils.error(TAG, "", error)
    })
  }

  private fun initValue(): Disposable? {
    editStateData.value = null
    val isShow = TodoSharedPreferences.loadShowDoneItemsFromSP()
    showDoneItemsData.value = isShow
    // Added before the saved checklist arrives, so the first render is already sorted.
    this.todoListLiveData.addTransformer(todoSortTransformer)
    return todoLogic.loadCheckList(TodoSharedPreferences.loadCheckListIdFromSP()).observeOn(SchedulerProvider.mainThread())
        .subscribe { setCheckList(it) }
  }

  fun unsubscribeLoadDataEvent() {
    // Completing the subject ends the debounced reload subscription, and later onNext calls do
    // nothing.
    todoSubject.onComplete()
  }

  fun exitBatchEditState() {
    // A drag-sort state is left as it is, while refresh is called in both cases.
    if (editStateData.value == EditState.BATCH_EDIT) {
      editStateData.value = null
    }
    todoListLiveData.refresh()
  }

  fun updateChecklist(name: String? = null, backgroundColor: String? = null, backgroundImage: String? = null, needRefresh: Boolean? = false) {
    (checkListModel.value!!.copy(name = name, backgroundColor = backgroundColor, backgroundImage = backgroundImage)).let {
      todoLogic.updateChecklist(it).doOnSuccess {
        if (needRefresh == true) {
          checklistMode.postValue(it)
        }
      }.doOnError {
        ToastUtils.showToastRes(R.string.todo_list_checklist_background_create_failure)
      }.subscribe()
    }

  }

  fun deleteChecklist(checklistId: Long?) {
    // A null id does nothing. Success is reported through deleteChecklistLiveData.
    checklistId?.let {
      todoLogic.deleteChecklist(it)
          .doOnComplete {
            deleteChecklistData.postValue(true)
          }
          .doOnError { ToastUtils.showToastRes(R.string.delete_failure) }
          .subscribe()
    }
  }

  fun refreshLocally() {
    todoListLiveData.refresh()
  }

  /**
   * The workspace changed: the shown rows belong to the old one, so they are dropped and the
   * checklist stored for the new workspace is loaded, which reloads its todos (also when its id is
   * the same as before, since the rows differ).
   */
  @SuppressLint("CheckResult")
  fun onCurrentOrgChanged() {
    clearData()
    initCheckListInfo()
    // An unchanged id calls loadData directly, because setCheckList returns early for the same id.
    todoLogic.loadCheckList(TodoSharedPreferences.loadCheckListIdFromSP()).observeOn(SchedulerProvider.mainThread())
        .subscribe { checklist ->
          if (checklist.id == checklistMode.value?.id) loadData() else setCheckList(checklist)
        }
  }

  /**
   * A group with no children counts as hidden.
   */
  fun checkGroupIsHidden(groupId: String): Boolean = todoListLiveData.getChildren(groupId).isEmpty()

  companion object {
    private val TAG: String = TodoListViewModel::class.java.simpleName
  }
}
