/*
 * A RecyclerView adapter that shows task custom views by name and lets the user reorder them by
 * dragging a sort icon. Touching the icon records the row's position and asks the
 * DragStartListener to begin a drag. Each move step swaps entries in the adapter's own list. When
 * the row is released, the holder compares its position with the one it recorded. If they differ,
 * the adapter passes that position and the reordered list to OnItemEditListener.
 */
package com.lanvaza.lanvaza.task

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import com.lanvaza.model.TaskCustomView
import itemtouch.DragStartListener
import itemtouch.ItemTouchAdapter
import itemtouch.ItemTouchViewHolder
import java.util.Collections

class TaskCustomViewAdapter(
        private val context: Context,
        taskCustomViews: List<TaskCustomView>,
        val onItemEditListener: OnItemEditListener,
        private val onStartDragListener: DragStartListener
) : RecyclerView.Adapter<TaskCustomViewAdapter.TaskCustomViewHolder>(), ItemTouchAdapter {

    /**
     * A private copy, so swaps while dragging never alter the list the caller passed in.
     */
    private val items: ArrayList<TaskCustomView>

    init {
        items = ArrayList<TaskCustomView>().apply { addAll(taskCustomViews) }
    }

    override fun getItemCount() = items.size

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // A swap matches notifyItemMoved only when the two positions are neighbours. For example,
        // 2 and 3 give the same order either way, but 1 and 4 would exchange the ends instead of
        // shifting the middle.
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemMoveOntoDifferentTypeOfItem(fromPosition: Int, toPosition: Int): Boolean {
        return false
    }

    fun getItem(position: Int): TaskCustomView? {
        // Out-of-range positions such as -1 give null, and onBindViewHolder then leaves the row
        // unbound.
        return if (position > -1 && position < items.size) items[position] else null
    }

    override fun onBindViewHolder(holder: TaskCustomViewHolder, position: Int) {
        val mTheTaskCustomView = getItem(position)
        if (mTheTaskCustomView == null) return
        holder.nameView.text = mTheTaskCustomView.name
        // The label shows only when visibility is exactly "project".
        holder.visibilityView.visibility = if ("project" == mTheTaskCustomView.visibility) View.VISIBLE else View.GONE

        holder.bindListeners(object : TaskCustomViewHolder.OnPositionChangedListener {
            override fun onPositionChanged(position: Int) {
                // Passes the live list, so the listener sees the order after all swaps.
                onItemEditListener.onItemEdited(position, items)
            }
        }, onStartDragListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskCustomViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.module_item_task_custom_view, parent, false)
        return TaskCustomViewHolder(itemView)
    }

    fun updateItems(list: List<TaskCustomView>?) {
        items.clear()
        // A null list leaves the adapter empty.
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    class TaskCustomViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView), ItemTouchViewHolder, View.OnTouchListener {

        /**
         * Position at the last touch-down or release, and null before either happens.
         */
        private var lastPosition: Int? = null
        private var itemListener: OnPositionChangedListener? = null
        private var dragListener: DragStartListener? = null
        val nameView: TextView = containerView.findViewById(R.id.task_custom_view_name)
        private val sortIcon: ImageView = containerView.findViewById(R.id.img_task_sort)
        val visibilityView: TextView = containerView.findViewById(R.id.tv_publicly_visible)

        @SuppressLint("ClickableViewAccessibility")
        fun bindListeners(itemListener: OnPositionChangedListener, onStartDragListener: DragStartListener) {
            this.itemListener = itemListener
            this.dragListener = onStartDragListener
            sortIcon.setOnTouchListener(this)
        }

        override fun onItemClear() {
            // 0 is a fully transparent colour, which clears the highlight set in onItemSelected.
            itemView.setBackgroundColor(0)

            // Reports only a real move. A row pressed at 2 and dropped at 5 reports 5, and a row
            // dropped where it started reports nothing. A null value, meaning no touch was
            // recorded, always reports.
            if (lastPosition == null || lastPosition != adapterPosition) {
                itemListener?.onPositionChanged(adapterPosition)
            }
            lastPosition = adapterPosition
        }

        override fun onItemSelected() {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.tb_color_primary_white))
        }

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                // Fires a click on release so accessibility services see one. Returning false
                // leaves the event unconsumed.
                view?.performClick()
            }
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                // The start position is stored before the drag begins, so onItemClear can compare
                // against it.
                lastPosition = adapterPosition
                dragListener?.onStartDrag(this)
            }
            return false
        }

        interface OnPositionChangedListener {
            fun onPositionChanged(position: Int)
        }
    }

    interface OnItemEditListener {
        fun onItemEdited(position: Int, items: List<TaskCustomView>)
    }
}
