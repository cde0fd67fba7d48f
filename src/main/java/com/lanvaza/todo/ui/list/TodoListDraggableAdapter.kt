package com.lanvaza.todo.ui.list

import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanvaza.todo.R
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.todo.ui.list.uimodel.Todo
import com.lanvaza.todo.ui.list.uimodel.TodoGroup
import com.lanvaza.todo.ui.list.uimodel.TodoItem
import com.lanvaza.utils.ToastUtils
import com.lanvaza.utils.filter

import app.common.Analytics

import schedulers.SchedulerProvider

import itemtouch.ItemTouchAdapter
import itemtouch.ItemTouchViewHolder
import itemtouch.TaskBoardTouchCallback

import rxutil.EmptyConsumers

import java.util.HashMap

class TodoListDraggableAdapter(viewModel: TodoListViewModel, private val swipeRefreshLayout: SwipeRefreshLayout) : TodoListAdapter(viewModel), ItemTouchAdapter {
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Working copy of the rows during a drag; getTodoList serves it only while editState is
     * DRAG_SORT.
     */
    private val dragModeTempList: MutableList<Todo> = mutableListOf()
    /**
     * Id of the last long-pressed item, handed to the view model after a reorder succeeds.
     */
    private var dragTodoItemId: Long? = null

    override fun getTodoList(): List<Todo> {
        return if (viewModel.editState.value == TodoListViewModel.EditState.DRAG_SORT) {
            dragModeTempList
        } else {
            super.getTodoList()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_TODO_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_todo, parent, false)
            DraggableTodoItemViewHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The helper is created here, so startDrag in the long-press handler relies on the adapter
        // being attached first. Detaching unhooks it from the view.
        itemTouchHelper = ItemTouchHelper(TaskBoardTouchCallback(this))
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        itemTouchHelper.attachToRecyclerView(null)
    }

    private fun isTendingToDragOntoDoneItem(position: Int): Boolean {
        if (position in 0..dragModeTempList.lastIndex) {
            val todoItem = (dragModeTempList[position] as? TodoItem) ?: return false
            return todoItem.isDone
        }
        return false
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        recordStateAndHandleDrag(fromPosition, toPosition)
        // Returns true even when recordStateAndHandleDrag refuses the move.
        return true
    }

    override fun onItemMoveOntoDifferentTypeOfItem(fromPosition: Int, toPosition: Int): Boolean {
        recordStateAndHandleDrag(fromPosition, toPosition)
        return true
    }

    private fun recordStateAndHandleDrag(fromPosition: Int, toPosition: Int) {
        // For example, in [group, a, b, c(done)], moving a to 0 is refused because of the group,
        // moving it to 3 is refused because c is done, and moving it to 2 is allowed.
        val isTendingToDragOntoTodoGroup = dragModeTempList[toPosition] is TodoGroup
        if (isTendingToDragOntoTodoGroup || isTendingToDragOntoDoneItem(toPosition)) {
            return
        }
        moveItemToDraggedPosition(fromPosition, toPosition)
    }

    private fun moveItemToDraggedPosition(fromPosition: Int, toPosition: Int) {
        // This is remove-then-insert rather than a swap: moving from 1 to 3 in [a,b,c,d] gives
        // [a,c,d,b].
        val item = dragModeTempList.removeAt(fromPosition)
        dragModeTempList.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
    }

    private inner class DraggableTodoItemViewHolder(view: View) : TodoItemViewHolder(view), ItemTouchViewHolder {
        /**
         * -1 means no drag is in progress; it is reset after every clear.
         */
        private var startDragItemPosition: Int = -1
        private var itemViewBackground: Drawable? = null

        override fun bind(todoItem: TodoItem, todoTags: HashMap<String, TodoTask>?) {
            super.bind(todoItem, todoTags)
            root.setOnLongClickListener {
                // No drag starts while another edit state is active, for items without an id, or
                // for done items. Returning false leaves the long press unconsumed.
                if (viewModel.editState.value != null || todoItem.id == null) {
                    return@setOnLongClickListener false
                }
                if (todoItem.isDone) {
                    return@setOnLongClickListener false
                }
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_list, R.string.a_list_all)
                        .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                        .put(R.string.a_eprop_object_id, "${todoItem.id}")
                        .track(R.string.a_event_drag_task)
                // FLAG_IGNORE_GLOBAL_SETTING makes the vibration happen even if the system haptic
                // setting is off.
                it?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                dragTodoItemId = todoItem.id
                itemTouchHelper.startDrag(this)
                true
            }
        }

        override fun onItemSelected() {
            // Pull-to-refresh is turned off for the drag and restored in onItemClear, as is the
            // row background saved on the next line.
            swipeRefreshLayout.isEnabled = false
            itemViewBackground = itemView.background
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.tb_color_primary_white))
            dragModeTempList.clear()
            // The copy is taken before editState becomes DRAG_SORT. Afterwards getTodoList would
            // return dragModeTempList itself, which has just been cleared.
            dragModeTempList.addAll(getTodoList())
            startDragItemPosition = adapterPosition
            viewModel.editState.value = TodoListViewModel.EditState.DRAG_SORT
        }

        override fun onItemClear() {
            swipeRefreshLayout.isEnabled = true
            itemView.background = itemViewBackground
            // Clearing editState switches getTodoList back to the parent list, while the ids below
            // still come from dragModeTempList in the dragged order.
            viewModel.editState.value = null
            // A drop at the starting position sends nothing to the view model.
            if (startDragItemPosition != adapterPosition) {
                // Persist the new order; on failure reload the list locally
                viewModel.reorderTodos(extractIdsFromDragTempList())
                        .observeOn(SchedulerProvider.scheduler())
                        .doOnError {
                            ToastUtils.showToastRes(R.string.todo_operation_failed)
                            viewModel.refreshLocally()
                        }
                        .doOnComplete {
                            // adapterPosition is read when the request completes, not when the
                            // drag ended.
                            viewModel.moveItemToDraggedPosition(adapterPosition, dragTodoItemId)
                        }.subscribe(EmptyConsumers.empty())
            }
            startDragItemPosition = -1
        }

        private fun extractIdsFromDragTempList() = dragModeTempList.filter { it is TodoItem }.map { (it as TodoItem).id ?: 0L }
    }
}
