package com.lanvaza.todo.ui.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.view.click.setDebouncedClick
import com.lanvaza.model.Task
import com.lanvaza.todo.R
import com.lanvaza.todo.TodoDateHelper
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.todo.ui.list.uimodel.ImplicitTodoGroup
import com.lanvaza.todo.ui.list.uimodel.PrimaryTodoGroup
import com.lanvaza.todo.ui.list.uimodel.TbTodoItem
import com.lanvaza.todo.ui.list.uimodel.Todo
import com.lanvaza.todo.ui.list.uimodel.TodoGroup
import com.lanvaza.todo.ui.list.uimodel.TodoItem
import com.lanvaza.todo.ui.list.uimodel.TodoLoadMore
import com.lanvaza.util.widget.LoadRetryView
import com.lanvaza.utils.isOnOrBeforeYesterday
import com.lanvaza.utils.isToday
import appcontext.AppContextHolder
import app.core.UserSession
import app.util.DateFormatUtils
import app.util.StringFormatUtils
import java.util.Date

/**
 * Defines the [RecyclerView.Adapter] implementation to display todo list.
 */
open class TodoListAdapter(val viewModel: TodoListViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer<List<Todo>?> {

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder, plus the
     * truncation length for task-flow status names.
     */
    companion object {
        const val VIEW_TYPE_TODO_GROUP = 0
        const val VIEW_TYPE_TODO_ITEM = 1
        const val VIEW_TYPE_TODO_LOAD_MORE = 2
        const val VIEW_TYPE_TODO_LOADING_ITEM = 3
        const val TASK_FLOW_STATUS_MAX_DISPLAY_LIMIT_LENGTH = 20
    }

   /**
    * Inner because binding reads the outer adapter's viewModel, checkedTodos, userLogic and
    * onClickItemListener. It is open so subclasses can override bind.
    */
   open inner class TodoItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val root: ViewGroup = view.findViewById(R.id.layoutRoot)
        val layoutBackground: View = view.findViewById(R.id.layoutBackground)
        val loadRetryView: LoadRetryView = view.findViewById(R.id.loadRetryView)
        val checkboxDoneState: CheckBox = view.findViewById(R.id.checkboxDoneState)
        val checkboxBatchEdit: CheckBox = view.findViewById(R.id.checkboxBatchEdit)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvDoneDate: TextView = view.findViewById(R.id.tvDoneDate)
        val tvDueDate: TextView = view.findViewById(R.id.tvDueDate)
        val ivDateStatus: ImageView = view.findViewById(R.id.ivDateStatus)
        val ivRemindStatus: ImageView = view.findViewById(R.id.ivRemindStatus)
        val tvRemindContent: TextView = view.findViewById(R.id.tvRemindContent)
        val tvDistribution1: TextView = view.findViewById(R.id.tvDistribution1)
        val imgRepeat = view.findViewById<View>(R.id.imgRepeat)

        val layoutContext: ViewGroup = view.findViewById(R.id.layoutContext)
        val tvProjectBelong: TextView = view.findViewById(R.id.tvProjectBelong)
        val tvChecklist: TextView = view.findViewById(R.id.tvChecklist)
        val ivFavorite = view.findViewById<View>(R.id.ivFavorite)

        private fun assembleRemindDateRuleTexts(todoItem: TodoItem, ctx: Context): List<String> {
            return todoItem.reminders!![0].dates!!.map {
                TodoDateHelper.generateRemindContent(it, ctx, true)
            }
        }

        /**
         * Returns null, so no label is shown, when there is no creator, or when the current user
         * created the item and either no executor is set or the executor is that same user. If the
         * current user created the item for someone else, the text names that executor. If someone
         * else created it, the text is "me" when the current user executes it, and "participate"
         * in every other case, including when there is no executor.
         */
        private fun calculationDistributionText(todoItem: TodoItem): String? {
            val creator = todoItem.creator
            val executor = todoItem.executor
            return if (creator == null) {
                null
            } else {
                if (creator.userId == userLogic.getUserId()) {
                    if (executor == null) {
                        null
                    } else {
                        if (executor.userId == userLogic.getUserId()) {
                            null
                        } else {
                            AppContextHolder.getInstance().getContext().getString(R.string.todo_list_distribution_who, executor.name)
                        }
                    }
                } else {
                    if (executor == null) {
                        AppContextHolder.getInstance().getContext().getString(R.string.todo_list_distribution_participate)
                    } else {
                        if (executor.userId == userLogic.getUserId()) {
                            AppContextHolder.getInstance().getContext().getString(R.string.todo_list_distribution_me)
                        } else {
                            AppContextHolder.getInstance().getContext().getString(R.string.todo_list_distribution_participate)
                        }
                    }
                }
            }
        }

        /**
         * Only the first reminder is checked, and a missing reminder list, reminder or remindTimes
         * map counts as zero entries.
         */
        private fun hasRemindDateRules(todoItem: TodoItem): Boolean {
            val remind = todoItem.reminders?.firstOrNull()
            val rrCount = remind?.remindTimes?.size ?: 0
            return rrCount > 0
        }

        private fun setDistributionTextViewAndVisibility(textView: TextView, todo: TodoItem) {
            val distributionText = calculationDistributionText(todo)
            if (distributionText == null) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
                textView.text = distributionText
            }
        }

        /**
         * Rows are recycled, so every branch below must set each view it can touch. Otherwise the
         * visibility or text from a previously bound item would stay on screen. The map holds
         * pending creation requests keyed by bizRequestId, and only items without an id look it
         * up.
         */
        open fun bind(todoItem: TodoItem, map: HashMap<String, TodoTask>?) {
            // The row background is highlighted only while batch editing and only when the item is
            // in the selection set.
            layoutBackground.isSelected = (viewModel.editState.value === TodoListViewModel.EditState.BATCH_EDIT)
                    && checkedTodos.contains(todoItem)
            layoutBackground.clipToOutline = true
            // In batch edit a tap toggles the selection. Otherwise items that have no id yet
            // (still being created) ignore the tap.
            root.setOnClickListener(fun(_: View) {
                if (viewModel.editState.value === TodoListViewModel.EditState.BATCH_EDIT) {
                    toggleCheckEditState(adapterPosition)
                } else {
                    todoItem.id ?: return
                    onClickItemListener?.onClickItem(todoItem)
                }
            })
            checkboxBatchEdit.setOnClickListener { toggleCheckEditState(adapterPosition) }
            checkboxBatchEdit.visibility =
                if (viewModel.editState.value === TodoListViewModel.EditState.BATCH_EDIT) View.VISIBLE else View.GONE
            checkboxBatchEdit.isChecked = checkedTodos.contains(todoItem)

            // The done checkbox is usable only when no edit mode is active.
            checkboxDoneState.isEnabled = viewModel.editState.value == null
            checkboxDoneState.isChecked = todoItem.isDone
            var isSet = false
            // Task items that carry a task-flow status use their own check drawables. Their title
            // is prefixed with a status view built by the list callback from the name, truncated
            // to TASK_FLOW_STATUS_MAX_DISPLAY_LIMIT_LENGTH (20), and the status kind. isSet then
            // skips the default branch.
            if (todoItem is TbTodoItem) {
                val taskExtension =
                    todoItem.extension
                if (taskExtension != null && taskExtension.taskflowstatus != null) {
                    if (todoItem.isDone) {
                        checkboxDoneState.setButtonDrawable(R.drawable.icon_todo_check_button_done)
                    } else {
                        checkboxDoneState.setButtonDrawable(R.drawable.icon_todo_check_button_unchecked)
                    }
                    tvTitle.text = ""
                    val taskflowStatus = taskExtension.taskflowstatus
                    if (taskflowStatus != null) {
                        val statusName = taskflowStatus.name
                        if (statusName != null) {
                            TodoFacade.getTodoListCallback()?.let { it ->
                                val fromHtml = it.renderTaskStatusView(
                                        view.context,
                                        StringFormatUtils.truncateText(statusName, TASK_FLOW_STATUS_MAX_DISPLAY_LIMIT_LENGTH),
                                        taskflowStatus.kind
                                )
                                if (fromHtml != null) {
                                    tvTitle.text = fromHtml
                                }
                            }
                        }
                    }
                    isSet = true
                }
            }
            // Default branch: items with a null id are still being created, so the checkbox is
            // hidden and a loading indicator shows. If the request for that item is in the map,
            // the retry view shows its content state instead of loading.
            if (!isSet) {
                checkboxDoneState.setButtonDrawable(R.drawable.selector_todo_list_check_box_done_state)
                tvTitle.text = ""
                if (todoItem.id == null) {
                    checkboxDoneState.visibility = View.INVISIBLE
                    loadRetryView.visibility = View.VISIBLE
                    val pendingTodo = map?.get(todoItem.bizRequestId)
                    if (pendingTodo == null) {
                        loadRetryView.showLoading()
                    } else {
                        loadRetryView.showContent()
                    }
                } else {
                    loadRetryView.visibility = View.GONE
                    checkboxDoneState.visibility = View.VISIBLE
                }
            }
            // Appended rather than assigned, so any status prefix set above stays in front of the
            // title.
            tvTitle.append(todoItem.title)
            // Items without an id are ignored. Vibration happens only when a listener exists and
            // the item's isDone is false after the listener call.
            checkboxDoneState.setOnClickListener() {
                todoItem.id ?: return@setOnClickListener
                onClickItemListener?.onClickCheckbox(todoItem)
                if (onClickItemListener == null || todoItem.isDone) return@setOnClickListener
                performVibrate()
            }
            // reset line state.
            if (todoItem.isDone) {
                ivFavorite.visibility = View.GONE
                tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, R.color.todo_list_item_text_done))
                tvTitle.maxLines = 1
                tvTitle.isSingleLine = true
                layoutContext.visibility = View.GONE
                if (todoItem.doneDate != null) {
                    tvDoneDate.visibility = View.VISIBLE
                    tvDoneDate.text = TodoDateHelper.generateDateTimeContent(todoItem.doneDate, view.context)
                } else {
                    tvDoneDate.visibility = View.GONE
                }
            } else {
                // The comparison with true treats a null favorite flag as not favorite.
                ivFavorite.setVisibility(if(todoItem.isFavorite == true) View.VISIBLE else View.GONE)
                tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, R.color.todo_list_item_text))
                tvTitle.isSingleLine = false
                tvTitle.maxLines = 2
                tvDoneDate.visibility = View.GONE
                // The id of the currently selected check list decides which context labels are
                // useful to show.
                val checkedList =
                    viewModel.checkListModel.value
                // -10005 is used when no check list is selected.
                val currentListId = checkedList?.id ?: -10005L
                layoutContext.visibility = View.VISIBLE
                // All context labels start hidden, and each one is shown below only when its data
                // exists and the current list id allows it.
                for (i in 0 until layoutContext.childCount) {
                    layoutContext.getChildAt(i).visibility = View.GONE
                }
                if (todoItem.projectBelong != null) {
                    // The project label is shown only for the no-selection fallback id and two
                    // other list ids.
                    if (currentListId == -10005L || currentListId == -10001L
                        || currentListId == -10002L) {
                        tvProjectBelong.visibility = View.VISIBLE
                        tvProjectBelong.text =
                            tvProjectBelong.context.getString(R.string.todo_list_item_project, todoItem.projectBelong)
                    }
                }
                val checklistName =  todoItem.checklist?.name
                if (checklistName != null) {
                    // The checklist label uses the same fallback id and a different pair of list
                    // ids than the project label.
                    if (currentListId == -10005L || currentListId == -10004L
                        ||  currentListId == -10002L) {
                        tvChecklist.visibility = View.VISIBLE
                        tvChecklist.text = tvChecklist.context.getString(R.string.todo_list_item_checklist, checklistName)
                    }
                }
                if (todoItem.recurrenceRule.isNullOrEmpty()) {
                    imgRepeat.visibility = View.GONE
                } else {
                    imgRepeat.visibility = View.VISIBLE
                }
                setDistributionTextViewAndVisibility(
                    tvDistribution1,
                    todoItem
                )
                // Task items show a date when either a start date or a due date exists. The text
                // is built from both dates and the color comes from the due date alone. Other
                // items show only the due date and color it with getTodoColorByDate.
                if (todoItem is TbTodoItem) {
                    if (todoItem.startDate != null || !todoItem.hasEmptyDueDate()) {
                        tvDueDate.text =
                            TodoDateHelper.formatTaskDateString(view.context, todoItem.startDate, todoItem.dueDate)
                        val dateColor: Int =
                            DateFormatUtils.getDateColor(todoItem.dueDate, view.context)
                        tvDueDate.setTextColor(dateColor)
                        ivDateStatus.imageTintList = ColorStateList.valueOf(dateColor)
                        ivDateStatus.visibility = View.VISIBLE
                        tvDueDate.visibility = View.VISIBLE
                    }
                } else {
                    if (!todoItem.hasEmptyDueDate()) {
                        val finalTodoColor =
                            getTodoColorByDate(todoItem.dueDate, tvDueDate.context)
                        tvDueDate.visibility = View.VISIBLE
                        ivDateStatus.visibility = View.VISIBLE
                        // The drawable is mutated before tinting so the tint does not spread to
                        // other views that share the same drawable state.
                        ivDateStatus.drawable?.mutate()?.setTint(finalTodoColor)
                        tvDueDate.setTextColor(finalTodoColor)
                        tvDueDate.text =
                            TodoDateHelper.generateDateTimeContent(todoItem.dueDate, view.context, todoItem.isAllDay == false)
                    }
                    val remindResultTexts = if (hasRemindDateRules(todoItem)) {
                        sequence {
                            val remindTexts = todoItem.reminders?.firstOrNull()?.remindTimes?.keys?.mapNotNull { it?.toString() }?.filter { remindTime ->
                                !(TodoDateHelper.todoRemindToDate(remindTime, todoItem.dueDate))
                            }
                            if (remindTexts != null) {
                                for (remindTime in remindTexts) {
                                    yield(TodoDateHelper.generateRemindContent(remindTime, tvRemindContent.context, true))
                                }
                            }
                        }.toList()
                    } else {
                        listOf<CharSequence>()
                    }
                    // A first text that is empty hides the reminder views, even if later texts are
                    // not empty.
                    val isRemindsVisible =
                        remindResultTexts.isNotEmpty() && remindResultTexts[0].isNotEmpty()
                    if (isRemindsVisible) {
                        tvRemindContent.text = remindResultTexts[0]
                        if (remindResultTexts.size > 1) {
                            tvRemindContent.append(tvRemindContent.context.getString(
                                R.string.reminders_more_hint,
                                remindResultTexts.size
                            ))
                        }
                        ivRemindStatus.visibility = View.VISIBLE
                        tvRemindContent.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

     /**
      * Shows either a progress bar or a loading label, depending on the footer's isLoadingMore
      * flag.
      */
     inner class LoadMoreViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val tvLoading: TextView = view.findViewById(R.id.tvLoading)
        private val progressBar: ProgressBar = view.findViewById(R.id.progressBar)

        fun bind(todoLoadMore: TodoLoadMore) {
            if (todoLoadMore.isLoadingMore == true) {
                progressBar.visibility = View.VISIBLE
                tvLoading.visibility = View.INVISIBLE
            } else {
                tvLoading.visibility = View.VISIBLE
                progressBar.visibility = View.INVISIBLE
            }
            // A click marks the footer as loading and rebinds everything so the progress bar
            // appears, then asks the listener for the next page of done or not-done items.
            // isLoadingObserver clears the flag when loading ends.
            view.setDebouncedClick {
                todoLoadMore.isLoadingMore = true
                notifyDataSetChanged()
                onClickItemListener?.onClickLoadMore(todoLoadMore.isDone)
            }
        }
    }

     class TodoGroupViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)

        /**
         * The title is hidden for implicit groups and whenever the second argument is true.
         * onBindViewHolder passes the view model's hidden state for the group. Visible titles of
         * primary groups use the accent color.
         */
        fun bind(todoGroup: TodoGroup, isTitleVisible: Boolean) {
            if (todoGroup is ImplicitTodoGroup || isTitleVisible) {
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = todoGroup.title
                tvTitle.setTextColor(
                    ContextCompat.getColor(
                        tvTitle.context,
                        if (todoGroup is PrimaryTodoGroup) {
                            R.color.colorAccent
                        } else {
                            R.color.todo_list_group
                        }
                    )
                )
            }
        }
    }

    /**
     * Receives every user action the adapter does not handle itself. Batch-edit toggling is
     * handled inside the adapter.
     */
    interface OnClickItemListener {
        fun onClickItem(todoItem: TodoItem)

        fun onClickCheckbox(todoItem: TodoItem)

        fun onClickLoadMore(done: Boolean)
    }

    /**
     * Gets all selected todos in batch edit mode.
     *
     * @return All selected todos, or empty if no todos selected.
     */
    val checkedTodosInBatchEditMode: Set<TodoItem>
        get() = checkedTodos

    /**
     * Enter the batch editing mode.
     */
    private fun enterBatchEditState() {
        // Only switches from no edit state into batch edit. A full rebind is needed because every
        // row must show its batch checkbox.
        if (viewModel.editState.value == null) {
            viewModel.editState.value = TodoListViewModel.EditState.BATCH_EDIT
            notifyDataSetChanged()
        }
    }

    /**
     * Toggles the checked state of a todo item which is the todo item at [position] in todo list
     * and also on the click.
     */
    protected fun toggleCheckEditState(position: Int) {
        val todoItem = todoList[position] as? TodoItem ?: return
        todoItem.id ?: return
        if (checkedTodos.contains(todoItem)) {
            checkedTodos.remove(todoItem)
        } else {
            checkedTodos.add(todoItem)
        }
        enterBatchEditState()
        notifyItemChanged(position)
    }

    /**
     * Due today gives the today color, yesterday or earlier gives red, and any other date uses the
     * default context color.
     */
    @ColorInt
    fun getTodoColorByDate(date: Date?, context: Context): Int {
        return when {
            date.isToday() -> ContextCompat.getColor(context, R.color.todo_list_item_due_date_today)
            date.isOnOrBeforeYesterday() -> ContextCompat.getColor(context, R.color.tb_color_red)
            else -> ContextCompat.getColor(context, R.color.todo_list_item_context)
        }
    }

    /**
     * Open so subclasses can provide the list that item counting, view types and binding read
     * from.
     */
    open fun getTodoList():List<Todo>{
        return todoList
    }

    /**
     * Replaced only in onChanged. Items are read by position, so positions passed to the helpers
     * must be within this list.
     */
    private var todoList: List<Todo> = emptyList()
    /**
     * Selection for batch edit. It is cleared whenever a new list is accepted, because the old
     * item objects may no longer be shown.
     */
    private val checkedTodos: MutableSet<TodoItem> = mutableSetOf()
    private var userLogic = UserSession()
    var onClickItemListener: OnClickItemListener? = null

    var hasNextMap : Map<Boolean, Boolean>? = null

    /**
     * Ignores true values. On false or null, every footer is taken out of its loading state and
     * all rows are rebound.
     */
    var isLoadingObserver: Observer<Boolean?> = object : Observer<Boolean?> {
        override fun onChanged(t: Boolean?) {
            if (t == true) {
                return
            }
            todoList.forEach {
                if (it is TodoLoadMore) {
                    // Received the loading end signal then try to hide loading view.
                    it.isLoadingMore = false
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the index just after the group whose id is "DONE". If that group is the last row,
     * its own index is returned. Example with five rows: DONE at index 2 gives 3, and DONE at
     * index 4 gives 4. Without a DONE group the search gives -1, so the result is 0 for a
     * non-empty list and -1 for an empty one.
     */
    fun getDoneSectionPosition(): Int {
        val donePosition = todoList.indexOfFirst {
            when(it) {
                is TodoGroup -> it.id == "DONE"
                else -> false
            }
        }
        return if (donePosition + 1 < todoList.size) donePosition + 1 else donePosition
    }

    override fun getItemViewType(position: Int): Int {
        return when (val todo = getTodoList()[position]) {
            is TodoGroup -> VIEW_TYPE_TODO_GROUP
            is TodoItem -> VIEW_TYPE_TODO_ITEM
            else -> {
                if (todo is TodoLoadMore) {
                    return VIEW_TYPE_TODO_LOAD_MORE
                } else {
                    VIEW_TYPE_TODO_ITEM
                }
            }
        }
    }

    override fun getItemCount() = getTodoList().size

    /**
     * observeForever is not tied to a lifecycle, so these registrations must be removed in
     * onDetachedFromRecyclerView. Otherwise the view model keeps the adapter alive.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        viewModel.todoList.observeForever(this)
        viewModel.isLoading.observeForever(isLoadingObserver)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TodoGroupViewHolder -> {
                // The casts depend on onCreateViewHolder making holders from the same view types
                // that getItemViewType reported for this position.
                val todoGroup = getTodoList()[position] as TodoGroup
                holder.bind(
                    todoGroup,
                    viewModel.checkGroupIsHidden(todoGroup.id)
                )
            }
            is TodoItemViewHolder -> {
                val item = getTodoList()[position] as TodoItem
                val requestFailureMap = viewModel.requestFailureMap
                holder.bind(item, requestFailureMap)
                // The retry listener is replaced on every bind, so it always refers to the item
                // now in this row. Retry resubmits the stored request only if one exists for the
                // item's bizRequestId.
                holder.loadRetryView.onClickRetryListener = object : LoadRetryView.OnClickRetryListener {
                    override fun onClickRetry() {
                        requestFailureMap[item.bizRequestId]?.let {
                            viewModel.createdTodo(it)
                        }
                    }
                }
            }
            is LoadMoreViewHolder -> {
                holder.bind(getTodoList()[position] as TodoLoadMore)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View? = when (viewType) {
            VIEW_TYPE_TODO_GROUP ->
                LayoutInflater.from(parent.context).inflate(R.layout.item_todo_group, parent, false)
            VIEW_TYPE_TODO_LOAD_MORE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_todo_load_more, parent, false)
                return LoadMoreViewHolder(view)
            }
            else -> null
        }
        return if (view != null) {
            TodoGroupViewHolder(view)
        } else {
            TodoItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_todo, parent, false)
            )
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        viewModel.todoList.removeObserver(this)
        viewModel.isLoading.removeObserver(isLoadingObserver)
    }

    /**
     * New lists are dropped while an edit state is active. The selection is cleared even for a
     * null list, but the previous list is kept in that case.
     */
    override fun onChanged(todoList: List<Todo>?) {
        if (viewModel.editState.value != null) return
        checkedTodos.clear()
        if (todoList != null) {
            this.todoList = todoList
            notifyDataSetChanged()
        }
    }

    /**
     * Vibrate telephone
     */
    @SuppressLint("MissingPermission")
    fun performVibrate() {
        // Vibrates for 100 ms, and only if the service exists and the device reports a vibrator.
        val vibrator = AppContextHolder.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.takeIf { it.hasVibrator() }?.vibrate(100)
    }

    /**
     * Merges the task into the first task item whose tbTaskId equals the task's id, then rebinds
     * only that row. The loop stops at the first match.
     */
    fun updateItemByTask(task: Task) {
        for (i in 0 until todoList.size) {
            val todo = todoList[i]
            if (todo is TbTodoItem && todo.extension?.tbTaskId == task._id) {
                todo.taskMergeIntoTodo(task)
                notifyItemChanged(i)
                break
            }
        }
    }
}
