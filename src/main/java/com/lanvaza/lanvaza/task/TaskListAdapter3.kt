/*
 * Drives a card column of tasks under one sort method and one filter set, splitting the tasks
 * between the shown items and hiddenTasks. Every sort or filter change first merges hiddenTasks
 * back into items and sorts the whole set. It then moves each non-matching task to hiddenTasks and
 * refreshes all rows. Each card binds priority, executor avatar, done state and info chips from
 * its task. Cards ask TaskCardCallback for permission and config, and report taps and done toggles
 * to TaskCardListener along with the column model.
 */
package com.lanvaza.lanvaza.task

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.common.ImageUtils
import app.core.TaskRepository
import app.emoji.TaskCardViews

import com.lanvaza.cardboard.CardAdapter
import com.lanvaza.model.KanbanConfig
import com.lanvaza.model.Task
import com.lanvaza.model.TaskFilterMethod
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.todo.R
import com.lanvaza.util.widget.FlowLayout

class TaskListAdapter3(
    val context: Context,
    private val columnModel: TypedNameItem,
    defaultSortMethod: String,
    private val callback: TaskCardCallback,
    private val listener: TaskCardListener
) : CardAdapter<Task, TaskListAdapter3.TaskViewHolder>() {

    /**
     * Used by every re-sort; it is replaced only by a non-empty default or by a non-empty method
     * passed to applySortAndFilter.
     */
    private var sortMethod = "custom"
    /**
     * Holds the tasks that failed the current filters; they rejoin items before each re-sort,
     * filter or removal.
     */
    private val hiddenTasks = mutableListOf<Task>()

    /**
     * Null is never stored here, because a null argument to applySortAndFilter keeps the previous
     * filters.
     */
    private var filterMethods: List<TaskFilterMethod> = mutableListOf()

    init {
        if (defaultSortMethod.isNotEmpty()) {
            sortMethod = defaultSortMethod
        }
        // Stable ids come from getItemId, which hashes the task _id.
        this.setHasStableIds(true)
        items = mutableListOf()
    }

    fun addTask(task: Task) {
        // The task is appended and then refreshed, so it is sorted into place, or moved to
        // hiddenTasks if it fails the filters.
        items.add(task)
        refresh()
    }

    /**
     * Hidden tasks count too, so a column whose tasks are all filtered out is not empty.
     */
    fun isEmpty(): Boolean {
        val taskList = mutableListOf<Task>()

        if (items?.isNotEmpty() == true) {
            taskList.addAll(items)
        }
        if (hiddenTasks.isNotEmpty()) {
            taskList.addAll(hiddenTasks)
        }

        return taskList.isEmpty()
    }

    fun applyFilters(filterMethods: List<TaskFilterMethod>) {
        // Keeps the current sort method and replaces the filters.
        applySortAndFilter(sortMethod, filterMethods)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        items[position]?.let { task ->
            holder.itemView.tag = task
            holder.bind(task)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): TaskViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_task_card, viewGroup, false)
        return TaskViewHolder(view, R.id.taskItemRoot, columnModel, listener, callback)
    }

    fun refresh() {
        applySortAndFilter(sortMethod, filterMethods)
    }

    fun removeTaskById(taskId: String): Task? {
        if (taskId.isNotBlank()) {
            // Hidden tasks are merged back first so a filtered-out task can still be removed by
            // id.
            items.addAll(hiddenTasks)
            hiddenTasks.clear()
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (taskId == next._id) {
                    iterator.remove()
                    // After a match, the remaining tasks are re-sorted and re-filtered before the
                    // removed task is returned; with no match, the merged list is still split
                    // again below.
                    refresh()
                    return next
                }
            }
            refresh()
        }
        // Reached for a blank id, which leaves both lists untouched, or when no task has the id.
        return null
    }


    /**
     * A null list is ignored. The list is sorted with the current sort method before setItems, and
     * filters are not applied here.
     */
    fun setTasks(tasks: List<Task>?) {
        val taskList = tasks?: return
        TaskRepository.sortTasks(taskList, sortMethod)
        hiddenTasks.clear()
        setItems(taskList)
    }

    fun sortBy(method: String) {
        // An empty method keeps the current sort but still re-applies the stored filters.
        applySortAndFilter(method, filterMethods)
    }

    fun applySortAndFilter(sortMethod: String, filterMethods: List<TaskFilterMethod>?) {

        // Merging first makes sorting and filtering act on every task, so a task hidden by the old
        // filters can reappear.
        items.addAll(hiddenTasks)
        hiddenTasks.clear()

        if (sortMethod.isNotEmpty()) {
            this.sortMethod = sortMethod
            TaskRepository.sortTasks(items, sortMethod)
        }

        // The matching below always uses the stored filters, whether new or kept.
        filterMethods?.let { this.filterMethods = it }

        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val isConcerned = TaskRepository.matchesFilters(next, this.filterMethods)
            if (!isConcerned) {
                // Example: items [A,B] and hidden [C], with new filters matching A and C, end with
                // items holding A and C in sort order and hidden holding B.
                iterator.remove()
                hiddenTasks.add(next)
            }
        }

        notifyDataSetChanged()
    }

    /**
     * 报告某一项的id。 id 必须保持稳定，以便在调用 notifyDataSetChanged() 等广泛的数据集更改事件后，许多ItemAnimator 实现可以运行动画
     * 改方法用于实现动画效果
     */
    override fun getItemId(position: Int): Long {
        // Derived from _id rather than position, so a task keeps its id when sorting or filtering
        // moves it.
        return items[position]._id.hashCode().toLong()
    }

    /**
     * Declared inner so that bind can use the adapter's context for colour lookups.
     */
    inner class TaskViewHolder(
        itemView: View,
        viewType: Int,
        private val columnData: TypedNameItem,
        private val listener: TaskCardListener?,
        private val callback: TaskCardCallback
    ) : CardAdapter.CardViewHolder(itemView, viewType, true) {
        private val nameView: TextView = itemView.findViewById(R.id.task_name)
        private val avatarView: ImageView = itemView.findViewById(R.id.avatar_executor)
        private val priorityView: View = itemView.findViewById(R.id.view_priority)
        private val checkBox: CheckBox = itemView.findViewById(R.id.is_done)
        private val infoLayout: FlowLayout = itemView.findViewById(R.id.layout_info)
        private val maskView: View = itemView.findViewById(R.id.view_mask)

        fun bind(task: Task) {
            nameView.text = task.content

            val done = task.isDone

            // The priority strip shows only for unfinished tasks with a tag field; INVISIBLE keeps
            // its space, so the card layout stays the same.
            if (!done && TaskRepository.hasTagField(task)) {
                priorityView.visibility = View.VISIBLE
                priorityView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        PriorityColorMapper.getPriorityColorRes(task.taskPriorityRenderInfo)
                    )
                )
            } else {
                priorityView.visibility = View.INVISIBLE
            }

            // Show avatar
            val executor = task.executor

            if (executor != null) {
                avatarView.visibility = View.VISIBLE
                ImageUtils.showImage(executor.avatarUrl, avatarView)
            } else {
                // GONE frees the avatar's space when the task has no executor.
                avatarView.visibility = View.GONE
            }


            TaskCardViews.setEditableState(checkBox, task, callback.getTaskPermission(task))
            // Set on every bind so a recycled checkbox does not keep the previous task's state.
            checkBox.isSelected = task.isDone

            // The listener captures the task bound now and is reattached on every bind.
            checkBox.setOnClickListener { view -> onCheckClick(this, task, view) }
            // Done tasks are covered by the mask and drawn in tb_color_grey_64 instead of
            // tb_color_grey_22.
            maskView.visibility = if (task.isDone) View.VISIBLE else View.GONE
            nameView.setTextColor(ContextCompat.getColor(
                    itemView.context,
                    if (task.isDone) R.color.tb_color_grey_64 else R.color.tb_color_grey_22
                )
            )
            // The info chips depend on the callback's editable flag and on the kanban config
            // looked up by the task's sceneFieldConfigId.
            TaskCardViews.fillTaskCard(
                itemView.context,
                infoLayout,
                task,
                callback.isEditable(),
                callback.getKanbanConfig(task.sceneFieldConfigId)
            )
        }

        private fun onCheckClick(viewHolder: TaskViewHolder, task: Task, view: View) { // Update item view immediately
            // The checkbox flips at once only when checking is allowed; the listener below is told
            // either way.
            if (callback.canCheck()) {
                checkBox.isChecked = !checkBox.isChecked
            }
            // Reports the opposite of the task's stored done value, not the checkbox state,
            // together with the holder's current adapter position, which can be NO_POSITION.
            listener?.onDoneChanged(
                columnData,
                viewHolder.adapterPosition,
                !task.isDone
            )
        }

        override fun onCardClick(view: View) {
            val position = adapterPosition
            // A negative position means the holder has no adapter position, so the click is
            // dropped.
            if (listener != null && position >= 0) {
                listener.onItemClick(columnData, position)
            }
        }
    }

    /**
     * Supplies per-column rules that the cards read on every bind and every check tap.
     */
    interface TaskCardCallback {
        fun canCheck(): Boolean
        fun isEditable(): Boolean
        fun getKanbanConfig(fieldConfigId: String?): KanbanConfig?
        fun getTaskPermission(task: Task?): TaskPermissionExpert?
    }

    /**
     * Receives card taps and done toggles together with the column model given to the adapter.
     */
    interface TaskCardListener {
        fun onItemClick(column: TypedNameItem, position: Int)
        fun onDoneChanged(column: TypedNameItem, position: Int, done: Boolean)
    }
}
