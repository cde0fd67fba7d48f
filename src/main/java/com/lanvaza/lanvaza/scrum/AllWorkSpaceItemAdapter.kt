/*
 * Shows sprint groups as expandable headers with their tasks as child rows, and lets a task be
 * dragged from one group to another. A long press on a task records its group as the source and
 * asks the listener to start a drag. The host then calls startDrag, calls updateDragTarget as the
 * pointer moves, and ends with dropTask or revertDrag. The fields sourceGroup, targetGroup,
 * dragState and draggingItemId are shared by binding and by the model move: they hide the dragged
 * row and grey out the hovered group. Every change to the model is followed by a full
 * notifyDataSetChanged.
 */
package com.lanvaza.lanvaza.scrum

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanvaza.model.Task
import com.lanvaza.lanvaza.task.TaskSprintGroup
import com.lanvaza.todo.R
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ValidationUtils
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

import app.common.ImageUtils

import app.util.DateFormatUtils

import app.expandable.ExpandableRecyclerAdapter
import viewholder.BaseChildViewHolder
import viewholder.BaseGroupViewHolder

import pl.droidsonroids.gif.GifImageView

/**
 * The groups list is the caller's own list object, and appendGroups and updateData mutate it in
 * place, so the caller sees those changes.
 */
class AllWorkSpaceItemAdapter(
    private val context: Context,
    private val listener: ItemActionListener,
    private val groups: MutableList<TaskSprintGroup>
) : ExpandableRecyclerAdapter<AllWorkSpaceItemAdapter.HeaderViewHolder, AllWorkSpaceItemAdapter.StoryItemViewHolder>(groups) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Set by dropTask and removed from the target in revertDrag, so revertDrag relies on dropTask
     * having run first.
     */
    private var draggedTask: Task? = null
    /**
     * Compared with getItemId, which is the flat adapter position; the value -1 after a drop
     * matches no row.
     */
    private var draggingItemId: Long = 0
    /**
     * Stays null until a drag starts; only DRAGGING turns on the grey highlight when binding.
     */
    private var dragState: DragState? = null

    /**
     * Set by updateDragTarget to the group under the pointer; it is not cleared after a drop.
     */
    private var targetGroup: TaskSprintGroup? = null
    /**
     * Set on each long press, even for groups that are not allowed to start a drag.
     */
    private var sourceGroup: TaskSprintGroup? = null
    private var isFirstLoad = true
    /**
     * Maps a flat position, which counts headers and visible children, to its group; with group 0
     * expanded and holding 2 tasks, positions 0 to 2 belong to group 0 and position 3 is group 1's
     * header.
     */
    fun getGroupAt(position: Int): TaskSprintGroup {
        val groupPos = expandableList.getUnflattenedPosition(position).groupPos
        return getGroups()[groupPos] as TaskSprintGroup
    }

    fun getExpandedGroupIndexes(): BooleanArray = expandableList.expandedGroupIndexes

    fun getTargetGroup(): TaskSprintGroup? = targetGroup

    /**
     * Matches by type and sprint id rather than by identity; a null on either side gives false, so
     * two nulls never count as the same group.
     */
    private fun isSameSprintGroup(group: TaskSprintGroup?, group2: TaskSprintGroup?): Boolean {
        return group != null && group2 != null && group.type == group2.type &&
                ValidationUtils.isEqual(group.sprint._id, group2.sprint._id)
    }

    /**
     * Returns true when the group is no longer in the adapter's list, for example after updateData
     * has replaced the groups.
     */
    fun isGroupMissing(group: ExpandableGroup<*>): Boolean = expandableList.groups.indexOf(group) == -1

    companion object {
        private val TAG = AllWorkSpaceItemAdapter::class.java.simpleName
    }

    /**
     * Each optional field is set explicitly to GONE or VISIBLE, because recycled holders keep
     * whatever visibility they had from an earlier task.
     */
    override fun onBindChildViewHolder(holder: StoryItemViewHolder, position: Int, group: ExpandableGroup<*>, childIndex: Int) {
        val itemId = getItemId(position)
        val sprintGroup = group as TaskSprintGroup
        val task = sprintGroup.items[childIndex] as Task

        holder.taskName.text = task.content

        if (task.uniqueIdStr.isNullOrBlank()) {
            holder.uniqueId.visibility = View.GONE
        } else {
            holder.uniqueId.visibility = View.VISIBLE
            holder.uniqueId.text = task.uniqueIdStr
        }

        if (task.dueDate == null) {
            holder.dueDate.visibility = View.GONE
        } else {
            holder.dueDate.visibility = View.VISIBLE
            holder.dueDate.text = DateFormatUtils.formatSmartDate(task.dueDate, context, false)
        }

        if (task.storyPoint.isNullOrEmpty()) {
            holder.storyPoint.visibility = View.GONE
        } else {
            holder.storyPoint.visibility = View.VISIBLE
            holder.storyPoint.text = task.storyPoint
        }

        // The "belongs to" line appears only for a task that has an ancestor and is not itself an
        // ancestor.
        if (task.ancestor == null || task.isAncestor) {
            holder.subtaskDes.visibility = View.GONE
        } else {
            holder.subtaskDes.text = String.format(context.getString(R.string.task_belong_info), task.ancestor.content)
            holder.subtaskDes.visibility = View.VISIBLE
        }

        val executor = task.executor
        if (executor != null) {
            holder.avatar.visibility = View.VISIBLE
            ImageUtils.showImage(executor.avatarUrl, holder.avatar)
        } else {
            holder.avatar.visibility = View.GONE
        }

        // Hides the row being dragged; since ids are positions, this matches the row at the flat
        // position that was long-pressed.
        holder.itemView.visibility = if (draggingItemId == itemId) View.INVISIBLE else View.VISIBLE
        holder.itemView.setOnClickListener { listener.onTaskClicked(task) }
        // Returning true consumes the long press; drags never start from "complete_button" or
        // "complete" groups.
        holder.itemView.setOnLongClickListener {
            LogUtils.info("storyItemViewHolder ", "itemId===>$itemId")
            sourceGroup = group
            if (sourceGroup?.type != "complete_button" &&
                sourceGroup?.type != "complete") {
                listener.onStartDrag(holder.itemView, task, itemId)
            }
            true
        }

        // A row is greyed only while DRAGGING, only if its group is the hovered one and differs
        // from the source, and only if the target is not a complete group; dragging from the
        // backlog over Sprint A greys every row of A and leaves the backlog white.
        val isSameSprintsGroup = dragState == DragState.DRAGGING && !isSameSprintGroup(sourceGroup, sprintGroup) &&
                isSameSprintGroup(targetGroup, sprintGroup) &&
                targetGroup?.type != "complete_button" &&
                targetGroup?.type != "complete"
        holder.itemView.setBackgroundColor(if (isSameSprintsGroup) ContextCompat.getColor(context, R.color.tb_color_grey_f5) else Color.WHITE)
    }

    /**
     * Chooses icon, tint, name and arrow angle by group type; empty "inSprint" and default groups
     * show "0" in place of the arrow.
     */
    override fun onBindGroupViewHolder(holder: HeaderViewHolder, position: Int, group: ExpandableGroup<*>) {
        val taskGroup = group as TaskSprintGroup
        val sprint = taskGroup.sprint
        val groupType = taskGroup.type
        val groupName: String
        val sprintIcon: Int
        when (groupType) {
            "complete_button" -> {
                holder.arrowIcon.visibility = View.VISIBLE
                holder.zeroText.visibility = View.GONE
                sprintIcon = R.drawable.ic_object_link_presenter_434
                holder.arrowIcon.rotation = 0f
                groupName = context.getString(R.string.label_all_work_space_item_adapter_1634)
                holder.sprintIcon.setColorFilter(ContextCompat.getColor(context, com.lanvaza.account.R.color.tb_color_blue))
            }
            "inSprint" -> {
                if (taskGroup.itemCount > 0) {
                    holder.zeroText.visibility = View.GONE
                    holder.arrowIcon.visibility = View.VISIBLE
                } else {
                    holder.zeroText.visibility = View.VISIBLE
                    holder.arrowIcon.visibility = View.GONE
                }
                // 180° means expanded and matches the angles used by the holder's expand and
                // collapse animations.
                holder.arrowIcon.rotation = if (isGroupExpanded(group)) 180f else 0f
                sprintIcon = R.drawable.ic_all_work_space_item_adapter_5de
                groupName = sprint.name
                holder.sprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.tb_color_amber))
            }
            "complete" -> {
                holder.arrowIcon.visibility = View.VISIBLE
                holder.zeroText.visibility = View.GONE
                sprintIcon = R.drawable.ic_all_work_space_item_adapter_5de
                // A "complete" group shows the expanded angle only if it is both expanded and
                // non-empty.
                holder.arrowIcon.rotation = if (isGroupExpanded(group) && taskGroup.itemCount > 0) 180f else 0f
                groupName = sprint.name
                holder.sprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.tb_color_grey_64))
            }
            else -> {
                if (taskGroup.itemCount > 0) {
                    holder.zeroText.visibility = View.GONE
                    holder.arrowIcon.visibility = View.VISIBLE
                } else {
                    holder.zeroText.visibility = View.VISIBLE
                    holder.arrowIcon.visibility = View.GONE
                }
                groupName = context.getString(R.string.unplanned_work_item)
                holder.arrowIcon.rotation = if (isGroupExpanded(group)) 180f else 0f
                sprintIcon = R.drawable.ic_all_work_space_item_adapter_548
                holder.sprintIcon.setColorFilter(ContextCompat.getColor(context, com.lanvaza.account.R.color.tb_color_blue))
            }
        }
        holder.sprintIcon.setImageResource(sprintIcon)
        holder.groupName.text = groupName
        holder.zeroText.text = "0"
        // When dragging a task over another Sprint, display an alternative background to alert the user that they are hovering over it
        val isSameSprintsGroup =
            dragState == DragState.DRAGGING && !isSameSprintGroup(sourceGroup, taskGroup) &&
                    isSameSprintGroup(targetGroup, taskGroup) &&
                    targetGroup?.type != "complete"
        // Unlike the child rows, the header test does not exclude a "complete_button" target.
        holder.itemView.setBackgroundColor(if (isSameSprintsGroup) ContextCompat.getColor(context, R.color.tb_color_grey_f5) else Color.WHITE)
        // The animated GIF marks only a sprint whose status is "active".
        if (sprint != null && "active" == sprint.status) {
            holder.gifImage.visibility = View.VISIBLE
        } else {
            holder.gifImage.visibility = View.GONE
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): StoryItemViewHolder {
        return StoryItemViewHolder(inflater.inflate(R.layout.item_scrum_task, parent, false))
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        return HeaderViewHolder(inflater.inflate(R.layout.item_sprint_header, parent, false))
    }

    /**
     * Returns true only when the task moved and neither sprint is active. Returns false when the
     * source and target are the same group, or when the listener was told about an active sprint.
     * The source is checked first, so a move between two active sprints reports warning=false.
     */
    fun dropTask(task: Task): Boolean {
        // Reset all drag-state variables
        draggedTask = task
        dragState = DragState.DRAG_ENDED
        draggingItemId = -1

        // If user is dragging over the same Backlog or Sprint, nothing else needs to be done.
        if (isSameSprintGroup(sourceGroup, targetGroup)) {
            notifyDataSetChanged()
            return false
        }

        // Move the Task from the source Sprint/Backlog to the target Sprint/Backlog
        for (item in getGroups()) {
            val group = item as TaskSprintGroup
            // Uses equals and an else-if, so a group equal to the source only loses the task and
            // is never also given it.
            if (group == sourceGroup) {
                group.removeItem(task)
            } else if (group == targetGroup) {
                group.addItem(task)
            }
        }
        // Now update the GUI
        notifyDataSetChanged()

        // The Task leaves an active Sprint
        if ("active" == sourceGroup?.sprint?.status) {
            // The model has already been changed at this point; the host can call revertDrag to
            // undo it.
            listener.onTaskMoved(false, task, targetGroup?.sprint?._id)
            return false
        }

        // The Task enters an active Sprint
        if (targetGroup != null && "active" == targetGroup?.sprint?.status) {
            listener.onTaskMoved(true, task, targetGroup?.sprint?._id)
            return false
        }

        return true
    }

    /**
     * Called after onStartDrag; the rebind hides the row at itemId.
     */
    fun startDrag(itemId: Long) {
        dragState = DragState.DRAG_STARTED
        draggingItemId = itemId
        notifyDataSetChanged()
    }

    /**
     * Takes the flat position under the pointer. It rebinds only when the hovered group changes,
     * so moving within one group does not refresh the whole list.
     */
    fun updateDragTarget(position: Int) {
        if (position == -1) return // don't do anything until we actually have drag info
        dragState = DragState.DRAGGING
        if (!isSameSprintGroup(targetGroup, getGroupForPosition(position))) {
            targetGroup = getGroupForPosition(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Puts the task back in the source group and removes draggedTask from the target; dragState
     * and draggingItemId are left as dropTask set them.
     */
    fun revertDrag(task: Task) {
        // Revert the changes made to the model
        for (item in getGroups()) {
            val group = item as TaskSprintGroup
            if (group == sourceGroup) {
                group.addItem(task)
            }
            if (group == targetGroup) {
                group.removeItem(draggedTask)
            }
        }
        // Now update the GUI
        notifyDataSetChanged()
    }

    /**
     * groupPos is a flat position converted as in getGroupAt; null items leave the group empty.
     */
    fun setGroupItems(groupPos: Int, items: List<Task>?) {
        val modelGroupPos = expandableList.getUnflattenedPosition(groupPos).groupPos
        (getGroups()[modelGroupPos] as TaskSprintGroup).apply {
            clearItems()
            items?.let { addItems(it) }
        }
        notifyDataSetChanged()
    }

    /**
     * Ids follow positions, not tasks, so an id refers to a different task once rows shift.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Exceptions from the superclass's expand or collapse are logged and the click is reported as
     * not handled.
     */
    override fun onGroupClick(flatPos: Int): Boolean {
        return try {
            super.onGroupClick(flatPos)
        } catch (e: Exception) {
            LogUtils.error(TAG, "view state error", Throwable(e))
            false
        }
    }

    private fun getGroupForPosition(position: Int): TaskSprintGroup {
        val groupPos = expandableList.getUnflattenedPosition(position).groupPos
        return getGroups()[groupPos] as TaskSprintGroup
    }

    // Model Manipulation
    fun appendGroups(moreGroups: List<TaskSprintGroup>?) {
        // Drops the current last group before appending, so a list of 5 groups plus 3 more ends
        // with 7.
        if (moreGroups == null) return
        groups.removeAt(groups.size - 1)
        groups.addAll(moreGroups)
        setGroups(groups)
        notifyDataSetChanged()
    }

    /**
     * Replaces every group; a null argument leaves the adapter empty.
     */
    fun updateData(sprintGroups: List<TaskSprintGroup>?) {
        groups.clear()
        isFirstLoad = false
        if (sprintGroups != null) {
            groups.addAll(sprintGroups)
        }
        setGroups(groups)
        notifyDataSetChanged()
    }

    inner class HeaderViewHolder(itemView: View) : BaseGroupViewHolder(itemView) {
        val sprintIcon: ImageView = itemView.findViewById(R.id.ic_sprint)
        val groupName: TextView = itemView.findViewById(R.id.group_name)
        val arrowIcon: View = itemView.findViewById(R.id.ic_arrow)
        val zeroText: TextView = itemView.findViewById(R.id.tv_zero)
        val gifImage: GifImageView = itemView.findViewById(R.id.gif_image)

        /**
         * These animations mirror the rotations applied in onBindGroupViewHolder(): 0° when
         * collapsed and 180° when expanded.
         */
        override fun collapse() {
            super.collapse()
            arrowIcon.animate().rotation(0f).start()
        }

        override fun expand() {
            super.expand()
            arrowIcon.animate().rotation(180f).start()
        }
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    class StoryItemViewHolder(itemView: View) : BaseChildViewHolder(itemView) {
        val taskName = itemView.findViewById<TextView>(R.id.task_name)
        val uniqueId = itemView.findViewById<TextView>(R.id.unique_id)
        val dueDate = itemView.findViewById<TextView>(R.id.due_date)
        val storyPoint = itemView.findViewById<TextView>(R.id.story_point)
        val subtaskDes = itemView.findViewById<TextView>(R.id.subtask_des)
        val avatar = itemView.findViewById<ImageView>(R.id.ic_avatar)
    }

    /**
     * onTaskMoved gets warning=true when a task enters an active sprint and false when it leaves
     * one; newSprintId is the target sprint's id and may be null.
     */
    interface ItemActionListener {
        fun onStartDrag(view: View, task: Task, itemId: Long)
        fun onTaskClicked(task: Task)
        fun onTaskMoved(warning: Boolean, task: Task, newSprintId: String?)
    }

    /**
     * DRAG_STARTED is set by startDrag, DRAGGING by updateDragTarget and DRAG_ENDED by dropTask;
     * only DRAGGING affects binding.
     */
    enum class DragState {
        DRAG_STARTED,
        DRAGGING,
        DRAG_ENDED
    }
}
