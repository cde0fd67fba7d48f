package itemtouch

import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a row ask its host to start dragging it (the host owns the ItemTouchHelper).
 */
interface DragStartListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
