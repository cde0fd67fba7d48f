/*
 * Lets the user drag RecyclerView items to reorder them, writing each step of the move into the
 * backing list and notifying the adapter. Items rejected by itemFilter can neither be picked up
 * nor dropped onto. The start position is recorded when a drag begins, and on release the callback
 * receives the list only if the item ended somewhere else.
 */
package app.ui.drag

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.util.Collections

// 拖拽排序工具
class DragSortHelper<E>(
    private val data: List<E>,
    private val adapter: RecyclerView.Adapter<*>,
    /**
     * 用来判断某一项是否支持排序
     */
    private val itemFilter: ((E) -> Boolean)?,
    /**
     * 拖拽完成排序后的回调
     */
    private val onOrderChanged: ((List<E>) -> Unit)?
) : ItemTouchHelper(object : ItemTouchHelper.Callback() {

    private val tag = "DragItemTouchHelper"

    private var selectedPosition = -1

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        // Only the target item is filtered here, since the dragged item was already checked in
        // getMovementFlags.
        if (itemFilter != null && !itemFilter.invoke(data[toPosition])) return false
        // Adjacent swaps shift the item one slot at a time. Moving 1 to 4 swaps (1,2), (2,3) and
        // (3,4), so the items at 2 to 4 each move back one index.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                movePosition(i, i + 1)
            }
        } else {
            // Moving 4 to 1 stops at toPosition + 1, giving the swaps (4,3), (3,2) and (2,1).
            var i = fromPosition
            val to = toPosition + 1
            while (i >= to) {
                movePosition(i, i - 1)
                i--
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        if (itemFilter != null && !itemFilter.invoke(data[viewHolder.adapterPosition])) {
            return makeMovementFlags(0, 0)
        }

        // The grid managers must be matched before LinearLayoutManager, because GridLayoutManager
        // extends it.
        val dragFlags = when (val layoutManager = recyclerView.layoutManager) {
            is GridLayoutManager, is StaggeredGridLayoutManager -> {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            }
            is LinearLayoutManager -> {
                when (layoutManager.orientation) {
                    LinearLayoutManager.HORIZONTAL -> ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    LinearLayoutManager.VERTICAL -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    else -> 0
                }
            }
            else -> {
                0
            }
        }
        // Zero swipe flags mean items can never be swiped, which is why onSwiped is empty.
        return makeMovementFlags(dragFlags, 0)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Dropping the item back on its starting position skips the callback.
        if (selectedPosition != viewHolder.adapterPosition) {
            onOrderChanged?.invoke(data)
        }
        super.clearView(recyclerView, viewHolder)
        adapter.notifyDataSetChanged()
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(holder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            selectedPosition = holder?.adapterPosition ?: -1
        }
    }

    /**
     * Collections.swap writes into data, so the list passed in must support set.
     */
    private fun movePosition(from: Int, to: Int) = Collections.swap(data, from, to)
})
