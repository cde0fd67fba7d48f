/*
 * Shows check lists in a RecyclerView by copying the view model's LiveData into its own mutable
 * list and letting editable entries be reordered by dragging. When attached to a RecyclerView, it
 * starts a drag helper over that same list and subscribes an observer with no lifecycle owner. It
 * removes the observer on detach, so attach and detach must stay paired. Each row is bound by the
 * holder, which paints a rounded background and text colours from the entry's colour name. Row
 * clicks go to the registered listener with the bound position and item.
 */
package com.lanvaza.todo.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lanvaza.todo.R
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.TodoCheckListColor
import com.lanvaza.todo.model.canEditCheckList
import com.lanvaza.utils.LogUtils
import app.util.DensityUtil
import app.ui.drag.DragSortHelper

class TodoCheckListDialogAdapter(private val viewModel: TodoCheckListDialogViewModel) : androidx.recyclerview.widget.RecyclerView.Adapter<TodoCheckListDialogAdapter.Companion.Holder>() {
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * The same instance is handed to DragSortHelper, so drag moves and observer updates both
     * change this one list.
     */
    private val todoChecks: MutableList<TodoCheckList> = mutableListOf()

    var onChangeSortListener: ((ids: List<Long>) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int = todoChecks.size

    /**
     * Replaces every row and redraws the whole list, so any order left by a drag is overwritten by
     * the next emission from the view model.
     */
    var observer: androidx.lifecycle.Observer<List<TodoCheckList>> = androidx.lifecycle.Observer {
        todoChecks.clear()
        todoChecks.addAll(it)
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        // Only editable check lists can be dragged; the new order is reported as their ids
        DragSortHelper(todoChecks, this, { todoCheckList ->
            todoCheckList.canEditCheckList()
        }, { checklists ->
            onChangeSortListener?.invoke(checklists.mapNotNull { todoCheckList ->
                if (todoCheckList.canEditCheckList()) {
                    // Only ids of editable entries are reported, in their new order; entries that
                    // cannot be edited are left out of the id list.
                    todoCheckList.id
                } else {
                    null
                }
            })
        }).apply {
            attachToRecyclerView(recyclerView)
        }
        // observeForever has no owner to stop it, so the observer and this adapter stay subscribed
        // until onDetachedFromRecyclerView removes it.
        viewModel.getTodoCheckListLiveData().observeForever(observer)
    }

    override fun onDetachedFromRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        viewModel.getTodoCheckListLiveData().removeObserver(observer)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val todoCheckList = todoChecks[position]
        holder.bind(todoCheckList)
        holder.layout.setOnClickListener {
            // Reports the position and item captured when this row was last bound.
            onItemClickListener?.onItemClick(position, todoCheckList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_todo_check_list, parent, false).apply {
                // Replaces the inflated params so each row fills its cell's width and wraps its
                // height.
                layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
                    androidx.recyclerview.widget.RecyclerView.LayoutParams.MATCH_PARENT,
                    androidx.recyclerview.widget.RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        return Holder(view)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, todoCheckList: TodoCheckList)
    }

    companion object {
        private val TAG = TodoCheckList::class.java.simpleName
        @JvmStatic
        val type: String = TodoCheckList::class.java.name

        class Holder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            var layout: View = itemView.findViewById(R.id.rootRfl)
            var checkListLogo: ImageView = itemView.findViewById(R.id.checkListLogo)
            var projectNameTv: android.widget.TextView = itemView.findViewById(R.id.projectNameTv)
            var tvUndoneCount: android.widget.TextView = itemView.findViewById(R.id.tvUndoneCount)

            fun bind(todoCheckList: TodoCheckList) {
                // A null backgroundColor falls back to color, and that one name drives both the
                // background and the text colour lookups.
                val backgroundColor = todoCheckList.backgroundColor ?: todoCheckList.color
                // Each colour step has its own try, so a failed background lookup still lets the
                // text colour and text be set.
                try {
                    // Clears any image left from a recycled row before the new background is
                    // applied.
                    checkListLogo.setImageDrawable(null)
                    val background = android.graphics.drawable.GradientDrawable()
                    background.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                    background.setColor(TodoCheckListColor.getBackgroundColorValue(backgroundColor))
                    // Converts a 14dp corner radius to pixels for the current screen density.
                    background.cornerRadius = DensityUtil.dp2px(checkListLogo.context, 14f).toFloat();
                    checkListLogo.background = background
                } catch (e: Exception) {
                    LogUtils.error(TAG, "解析背景颜色失败", e)
                }
                try {
                    val textColor = TodoCheckListColor.getTodoTextColorByName(backgroundColor)
                    projectNameTv.setTextColor(textColor)
                    tvUndoneCount.setTextColor(textColor)
                } catch (e: Exception) {
                    LogUtils.error(TAG, "解析字体颜色失败", e)
                }
                projectNameTv.setText(todoCheckList.name)
                // A null or empty count shows as blank text.
                tvUndoneCount.setText(if (todoCheckList.count.isNullOrEmpty()) "" else todoCheckList.count)
            }

        }

    }
}
