/*
 * Shows a board of stage headers and task cards from a CatalogLiveData tree in a RecyclerView, and
 * lets the user drag cards to reorder them. Outside a drag, rows come straight from
 * taskTable.value, and each LiveData emission triggers a full refresh. When a drag starts, the
 * tree is copied into items and the dragging flag is set. The copy is then reordered on each move,
 * and emissions are ignored until the drag ends. On drop, the node recorded at the last move gives
 * the task its new stage and position through the presenter. onAttachedToRecyclerView must run
 * before any long press, because it creates the ItemTouchHelper.
 */
package app.task.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.catalog.tree.CatalogLiveData
import app.catalog.tree.CatalogNode
import app.emoji.TaskCardViews
import app.image.ImageLoaderHelper
import itemtouch.ItemTouchAdapter
import itemtouch.ItemTouchViewHolder
import itemtouch.TaskBoardTouchCallback
import app.tree.Node2
import app.tree.StageNode
import app.tree.TaskNode
import app.util.DensityUtil
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.lanvaza.task.TaskBoardPresenter
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.task.PriorityColorMapper
import com.lanvaza.lanvaza.task.table.catalogtransformer.TableOperationsMemento
import com.lanvaza.lanvaza.widget.TaskBoardDateView
import com.lanvaza.todo.R

class TaskBoardAdapter(
        private val taskTable: CatalogLiveData<Node2>,
        private val presenter: TaskBoardPresenter,
        private val viewModel: StageTaskTablePresenter,
        private val lifecycleOwner: LifecycleOwner,
        private val interactionListener: InteractionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchAdapter {
    /**
     * While true, currentItems reads the local copy and the observer skips refreshes, so a
     * LiveData emission cannot reset rows in the middle of a drag.
     */
    private var dragging = false
    /**
     * Filled in onItemSelected and reordered by moveItemToDraggedPosition; it is only read while
     * dragging is true.
     */
    private val items = mutableListOf<CatalogNode<Node2>>()
    /**
     * Assigned in onAttachedToRecyclerView; a long press before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Set on every move to the node beside the drop point; read and cleared in onItemClear.
     */
    private var draggedItem: Node2? = null

    interface InteractionListener {
        fun onStageAction(context: Context, stage: Stage, taskCount: Int)
    }

    /**
     * The emitted tree is not used; every row is rebound from currentItems.
     */
    private val observer = Observer<List<CatalogNode<Node2>>> { tree ->
        if (!dragging) {
            notifyDataSetChanged()
        }
    }

    /**
     * While dragging, this is the local copy; otherwise it is the LiveData value, which may be
     * null, and then getItemCount returns 0.
     */
    private val currentItems: List<CatalogNode<Node2>>?
        get() = items.takeIf { dragging } ?: taskTable.value

    private inner class TaskViewHolder(
            view: View, private val presenter: TaskBoardPresenter
    ) : RecyclerView.ViewHolder(view), ItemTouchViewHolder {
        private val root: ViewGroup = view.findViewById(R.id.root)
        private val avatar: ImageView = view.findViewById(R.id.avatar)
        private val checkBox: ImageView = view.findViewById(R.id.checkBox)
        private val title: TextView = view.findViewById(butterknife.R.id.title)
        private val dateView: TaskBoardDateView = view.findViewById(R.id.dateView)
        private lateinit var catalogItem: CatalogNode<Node2>

        /**
         * The adapter position when the drag began, compared on drop to detect an item that never
         * moved; -1 when idle.
         */
        private var boundPosition: Int = -1

        private val task: Task?
            get() = (catalogItem.value as? TaskNode)?.task

        fun bind(catalogItem: CatalogNode<Node2>) {
            this.catalogItem = catalogItem
            // The drag listener is set before the TaskNode check, so even a row with another node
            // type can start a drag.
            root.setOnLongClickListener { v ->
                v?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                itemTouchHelper.startDrag(this)
                return@setOnLongClickListener true
            }
            // For non-task nodes the remaining views keep whatever the recycled holder showed
            // before.
            val node = catalogItem.value as? TaskNode ?: return
            val task = node.task
            val imageLoader = ImageLoaderHelper.getImageLoader()
            imageLoader.displayImage(task.executor?.avatarUrl, avatar)
            TaskCardViews.setEditableState(checkBox, task, presenter.getTaskPermission(task))
            checkBox.isSelected = task.isDone
            checkBox.setOnClickListener {
                presenter.updateTaskFlag(task.get_id(), !task.isDone)
            }

            // Depends on isSelected being set two lines above: done tasks get the done icon, open
            // tasks get their priority icon.
            checkBox.setImageDrawable(checkBox.context.getDrawable(
                    if (checkBox.isSelected) R.drawable.ic_done_24_24
                    else PriorityColorMapper.getPriorityIconRes(task.taskPriorityRenderInfo)))

            val avatarUrl = task.executor?.avatarUrl
            // A task with no executor, or an executor without an avatar URL, hides the avatar
            // entirely.
            if (avatarUrl == null) {
                avatar.visibility = View.GONE
            } else {
                avatar.visibility = View.VISIBLE
                ImageLoaderHelper.getImageLoader().displayImage(avatarUrl, avatar)
            }
            title.text = task.content
            if (task.isDone) {
                title.setTextColor(ContextCompat.getColor(title.context, R.color.rd2_label_light_tier_4))
                // OR sets the strike-through bit and the AND with the inverse clears it, so other
                // paint flags are preserved either way.
                title.paintFlags = title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                title.setTextColor(ContextCompat.getColor(title.context, R.color.tb_color_grey_22))
                title.paintFlags = title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            dateView.updateForTask(task)
            root.setOnClickListener { v -> TaskDetailActivity.start(v.context, task.get_id()) }
        }

        override fun onItemSelected() {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, com.lanvaza.account.R.color.tb_color_primary_white))
            // The snapshot is only taken when the tree has a value; otherwise dragging stays false
            // and moves index into an empty list.
            val taskTable= taskTable.value
            if (taskTable != null) {
                dragging = true
                boundPosition = adapterPosition
                items.clear()
                items.addAll(taskTable)
            }
        }

        /**
         * Ends a drag. It restores the background and resumes LiveData-driven binding before the
         * presenter persists the new placement.
         */
        override fun onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT)
            dragging = false
            // If the dragged task was dropped back where it started, no update is sent.
            if (boundPosition == adapterPosition) {
                // If this item does not move actually, ignore it.
                return
            }

            // If the ViewHolder is unbound, do not update.
            if (this::catalogItem.isInitialized) {
                // Example: if the last move recorded a task at pos 3 in stage S, the dragged task
                // is sent with S's id and pos 4; if it recorded a stage header, the task goes to
                // that stage with pos 0.
                draggedItem.let {
                    if (it is TaskNode && it.task != null) {
                        presenter.updateTaskField(task, it.task!!.get_stageId(), it.task!!.pos + 1)
                    }
                    if (it is StageNode && it.stage != null) {
                        presenter.updateTaskField(task, it.stage!!.get_id(), 0f)
                    }
                }
            }
            // Reset so the next drag starts from a clean state.
            boundPosition = -1
            draggedItem = null
        }
    }

    private inner class StageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val root: ViewGroup = view.findViewById(R.id.root)
        private val expandIndicator: ImageView = view.findViewById(R.id.ivExpandableIndicator)
        private val titleView: TextView = view.findViewById(R.id.tvTitle)
        private val taskCountView: TextView = view.findViewById(R.id.tvTaskCount)
        private val moreButton: ImageView = view.findViewById(R.id.ivMore)

        /**
         * Binds a stage header row. Rows whose node is not a StageNode are left unchanged.
         */
        fun bind(catalogItem: CatalogNode<Node2>) {
            val node = catalogItem.value as? StageNode ?: return
            val stage = node.stage

            val layoutParams = root.layoutParams
            // System-generated stages keep their row but collapse to zero height; other stages get
            // 36dp converted to pixels.
            layoutParams.height = if (stage.isGeneratedBySystem) 0 else DensityUtil.dpToPx(root.context, 36f)
            root.layoutParams = layoutParams
            root.visibility = if (stage.isGeneratedBySystem) View.INVISIBLE else View.VISIBLE

            expandIndicator.isSelected = catalogItem.expanded
            titleView.text = stage.name
            // The count shown is the number of child nodes under this stage in the catalog.
            taskCountView.text = catalogItem.children.size.toString()
            root.setOnClickListener {
                if (catalogItem.expanded) {
                    // The operation is recorded in tableOperations before the tree is collapsed or
                    // expanded.
                    viewModel.tableOperations.setOperation(TableOperationsMemento.Operation.COLLAPSE, node.nodeId)
                    taskTable.collapseNode(node.nodeId)
                } else {
                    viewModel.tableOperations.setOperation(TableOperationsMemento.Operation.EXPAND, node.nodeId)
                    taskTable.expandNode(node.nodeId)
                }
            }
            moreButton.setOnClickListener {
                interactionListener.onStageAction(it.context, node.stage, catalogItem.children.size)
            }
        }
    }

    private fun moveItemToDraggedPosition(fromPosition: Int, toPosition: Int) {
        // Example: moving from 2 to 5 removes index 2, so the items after it shift down by one,
        // then inserts the item at index 5.
        val item = items.removeAt(fromPosition)
        items.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
    }

    private fun recordStateAndHandleDrag(fromPosition: Int, toPosition: Int): Boolean {

        // The node that ends up right above the dropped item decides its target stage
        val dragOriginalStageNode = items[if (toPosition < fromPosition) (toPosition - 1).coerceAtLeast(0) else toPosition]
        draggedItem = dragOriginalStageNode.value

        // A move to position 0 still records draggedItem, but the list is not reordered.
        if (toPosition > 0) {
            moveItemToDraggedPosition(fromPosition, toPosition)
        }

        // Always reports the move as accepted to the touch callback.
        return true
    }

    override fun getItemCount() = currentItems?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // Tasks and any unknown node type use view type 0, the task card; stages use 1.
        return when (currentItems?.get(position)?.value) {
            is TaskNode -> 0
            is StageNode -> 1
            else -> 0
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Creates the drag helper before starting to observe the tree, so bound rows can start
        // drags right away.
        itemTouchHelper = ItemTouchHelper(TaskBoardTouchCallback(this)).apply {
            attachToRecyclerView(recyclerView)
        }
        taskTable.observe(lifecycleOwner, observer)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no data available, the holder is left as it was.
        val item = currentItems?: return
        (holder as? TaskViewHolder)?.bind(item[position])
        (holder as? StageViewHolder)?.bind(item[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            TaskViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_task_card, parent, false), presenter)
        } else {
            StageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_board_stage, parent, false))
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Stops refreshes once the adapter is detached. The ItemTouchHelper stays attached to the
        // RecyclerView.
        taskTable.removeObserver(observer)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) = recordStateAndHandleDrag(fromPosition, toPosition)

    /**
     * A move onto a different kind of row is handled exactly like an ordinary move.
     */
    override fun onItemMoveOntoDifferentTypeOfItem(fromPosition: Int, toPosition: Int) =
            recordStateAndHandleDrag(fromPosition, toPosition)
}
