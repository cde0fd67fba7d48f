package com.lanvaza.todo.ui.list

import android.annotation.SuppressLint
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.ui.list.uimodel.TbTodoItem
import com.lanvaza.todo.ui.list.uimodel.TodoItem
import com.lanvaza.todo.ui.widget.itemtouchhelper.ItemTouchHelper
import com.lanvaza.todo.ui.widget.itemtouchhelper.ext.SwipeBounceItemTouchHelper

open class TodoListSwipableAdapter(viewModel: TodoListViewModel) : TodoListAdapter(viewModel) {
    /**
     * Set only in onAttachedToRecyclerView; onDetachedFromRecyclerView reads it, so it relies on
     * attach having run first or the lateinit access throws.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // no drag directions, swipe direction flags 48
        itemTouchHelper = SwipeBounceItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
                0, 48) {
            // Returning false means rows are never reordered, matching the zero drag flags above.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                if (viewHolder.itemViewType == VIEW_TYPE_TODO_ITEM) {
                    sideslipFinish(viewHolder)
                }
            }

            override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
                if (viewHolder.itemViewType != VIEW_TYPE_TODO_ITEM) return
                var item: TodoItem?
                if (viewHolder.adapterPosition > -1 && viewHolder.adapterPosition < itemCount) {
                    item = getTodoList()[viewHolder.adapterPosition] as? TodoItem
                    if (item != null && item.id == null) return
                }
                if (viewHolder is TodoItemViewHolder && actionState == 1) {
                    viewHolder.layoutBackground.translationX = dX
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                if (viewHolder is TodoItemViewHolder) {
                    // Holders are recycled, so the background offset must be reset here or a
                    // reused row would appear shifted.
                    viewHolder.layoutBackground.translationX = 0f
                }
            }

            // A drag of a tenth of the item's size is enough to count as a completed swipe.
            override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.1f

            // Multiplying the default by 100 means a fling must be far faster than usual to
            // complete a swipe on its own.
            override fun getSwipeEscapeVelocity(defaultValue: Float): Float = defaultValue * 100
        })
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        itemTouchHelper.attachToRecyclerView(null)
    }

    /**
     * Acts only while the checkbox still agrees with the model's isDone, so a row whose box was
     * already flipped is not toggled twice. For a plain item with isDone=false: the box becomes
     * checked, the listener is called if the id is non-null, and the phone vibrates. With
     * isDone=true the box is unchecked and there is no vibration. A TbTodoItem whose extension has
     * a non-null taskflowstatus keeps its box unchanged but still notifies and vibrates.
     */
    @SuppressLint("MissingPermission")
    protected fun sideslipFinish(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder.adapterPosition <= -1 || viewHolder.adapterPosition >= itemCount) return
        val todoItem = getTodoList()[viewHolder.adapterPosition]
        if (todoItem is TodoItem) {
            val checkboxDoneState = (viewHolder as TodoItemViewHolder).checkboxDoneState
            if (checkboxDoneState.isChecked == todoItem.isDone) {
                val isTbTodo = todoItem is TbTodoItem
                if (isTbTodo) {
                    if (todoItem.extension?.taskflowstatus == null) {
                        checkboxDoneState.isChecked = !todoItem.isDone
                    }
                } else {
                    checkboxDoneState.isChecked = !todoItem.isDone
                }
                todoItem.id?.let {
                    onClickItemListener?.onClickCheckbox(todoItem)
                }
                if (!todoItem.isDone || isTbTodo) performVibrate()
            }
        }
    }
}
