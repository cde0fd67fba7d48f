/*
 * Shows a list of tasks as cards in a RecyclerView and passes card taps, long presses and checkbox
 * taps on to a listener. The adapter works on the mutable list it is given, so the caller's list
 * changes with every removeTask, replaceTask, setTasks and addTasks call, and each of these
 * redraws the whole list. onBindViewHolder fills a recycled card from the task at its position,
 * asks the permission provider for a TaskPermissionExpert to decide whether the checkbox can be
 * edited, and attaches fresh listeners each time a card is bound.
 */
package com.lanvaza.lanvaza.task

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageUtils
import app.emoji.TaskCardViews
import com.lanvaza.model.Task
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.lanvaza.widget.TaskBoardDateView
import com.lanvaza.todo.R

/**
 * The tasks list is held by reference and changed in place, so the caller's list and this adapter
 * always share the same contents.
 */
class TaskCardAdapter(
    private val context: Context,

    private val tasks: MutableList<Task>,
    private val ownerId: String?,
    private val permissionProvider: TaskPermissionProvider,
    private val itemClickListener: TaskCardListener
) : RecyclerView.Adapter<TaskCardAdapter.TaskCardViewHolder>() {

    class TaskCardViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {
        val contentText: TextView = containerView.findViewById(R.id.mytask_content)
        val dateView: TaskBoardDateView = containerView.findViewById(R.id.task_date)
        val checkBox: ImageView = containerView.findViewById(R.id.mytask_checkBox)
        val dividerLine: View = containerView.findViewById(R.id.divide_line)
        val priorityLayout: View = containerView.findViewById(R.id.priority_layout)
        val uniqueIdText: TextView = containerView.findViewById(R.id.unique_id)
        val subtaskDesText: TextView = containerView.findViewById(R.id.subtask_des)
        val avatarView: ImageView = containerView.findViewById(R.id.avatar)
    }

    interface TaskPermissionProvider {
        fun getPermissionExpert(task: Task): TaskPermissionExpert
    }

    interface TaskCardListener {
        fun onTaskClick(task: Task)
        fun onTaskLongClick(task: Task)
        fun onTaskDoneChanged(task: Task, isDone: Boolean)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskCardViewHolder {
        // attachToRoot is false because RecyclerView attaches the item itself; the parent is
        // passed only so the layout params of the root are resolved.
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.item_task_card, parent, false)
        val taskCardViewHolder = TaskCardViewHolder(inflatedView)
        return taskCardViewHolder // 返回 TaskCardViewHolder 对象
    }

    fun removeTask(updateTask: Task) {
        // MutableList.remove drops only the first element equal to updateTask, so any duplicates
        // stay in the list.
        tasks.remove(updateTask)
        // 更新 UI
        notifyDataSetChanged()

    }

    /**
     * Matching uses Task equality, not identity, so if nothing matches, the list stays the same
     * and the whole list is still redrawn.
     */
    fun replaceTask(updateTask: Task) {
        // Replace every entry equal to the updated task with the new instance
        tasks.indices.filter { tasks[it] == updateTask }.forEach {
            tasks[it] = updateTask
        }
        // 更新 UI
        notifyDataSetChanged()
    }

    /**
     * A null argument leaves the list empty, which clears the board.
     */
    fun setTasks(newTask: List<Task>?) {
        tasks.clear()
        newTask?.let { tasks.addAll(it) }
        // 更新 UI
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tasks.size

    override fun getItemViewType(position: Int): Int {
        // Delegating to the base class gives every position the same view type, so all rows share
        // one card layout.
        return super.getItemViewType(position)

    }

    fun addTasks(newTasks: List<Task>) {
        tasks.addAll(newTasks)
        // 更新 UI
        notifyDataSetChanged()
    }

    /**
     * Any index outside 0 until size gives null instead of throwing; for example, with three
     * tasks, positions -1 and 3 both give null.
     */
    fun getTask(position: Int): Task? {
        return if (position > -1 && position < tasks.size) {
            tasks[position]
        } else {
            null
        }

    }

    /**
     * This returns the backing list itself, so callers see later changes made through the adapter.
     */
    fun getTasks(): List<Task> = tasks

    private fun handleItemClick(task: Task, view: View) {
        itemClickListener.onTaskClick(task)
    }

    private fun handleDoneClick(task: Task, view: View) {
        // The listener gets the opposite of the current state; this method does not change the
        // task or the checkbox, which only shows the new state after the task is bound again.
        itemClickListener.onTaskDoneChanged(task, !task.isDone)
    }

    private  fun handleLongClick(task: Task, view: View): Boolean {
        itemClickListener.onTaskLongClick(task)
        // Returning true consumes the long press, so Android does not also deliver a click for the
        // same gesture.
        return true
    }

    override fun onBindViewHolder(holder: TaskCardViewHolder, position: Int) {
        // A position out of range leaves the holder as it is instead of crashing.
        val task = getTask(position) ?: return

        holder.contentText.text = task.content
        holder.dateView.updateForTask(task)
        holder.priorityLayout.setBackgroundColor(
            ContextCompat.getColor(
                context, PriorityColorMapper.getPriorityColorRes(task.taskPriorityRenderInfo)
            )
        )

        // Visibility is set in both branches because recycled holders keep whatever state their
        // last task left.
        if (ownerId != null) {
            holder.avatarView.visibility = View.VISIBLE
            if (task.executor != null) {
                ImageUtils.showImage(task.executor.avatarUrl, holder.avatarView)
            } else {
                holder.avatarView.setImageDrawable(context.resources.getDrawable(R.drawable.ic_avatar_large))
            }
        } else {
            holder.avatarView.visibility = View.GONE
        }

        holder.checkBox.isSelected = task.isDone

        TaskCardViews.setEditableState(holder.checkBox, task, permissionProvider.getPermissionExpert(task))

        if (task.uniqueIdStr == null) {
            holder.uniqueIdText.visibility = View.GONE
        } else {
            holder.uniqueIdText.visibility = View.VISIBLE
            holder.uniqueIdText.text = task.uniqueIdStr
        }

        // The parent note appears only for a task that has an ancestor and is not itself an
        // ancestor, and it formats the ancestor's content into the task_belong_info string.
        if (task.ancestor != null && !task.isAncestor) {
            holder.subtaskDesText.text = String.format(context.getString(R.string.task_belong_info), task.ancestor!!.content)
            holder.subtaskDesText.visibility = View.VISIBLE
        } else {
            holder.subtaskDesText.visibility = View.GONE
        }

        // Listeners are replaced on every bind so a recycled card reports the task it now shows,
        // not the one it showed before.
        holder.checkBox.setOnClickListener{
            handleDoneClick(task, it)
        }
        holder.itemView.setOnClickListener {
            handleItemClick(task, it)
        }
        holder.itemView.setOnLongClickListener {
            handleLongClick(task, it)
        }


    }
}
