package com.lanvaza.todo.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.R
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.model.TodoComment
import app.util.DateFormatUtils
import com.lanvaza.logic.UserLogic

class TodoCommentListAdapter(val listener: CommentListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids; `getItemViewType` returns them and `onCreateViewHolder` switches on them.
     */
    private val TYPE_LOADMORE = 0
    private val TYPE_ACTION = 1
    private val TYPE_COMMENT = 2
    private val TYPE_COMMENT_SELF = 3

    private val data = ArrayList<TodoComment>()
    /**
     * When true, position 0 is the load row; `isLoadingPre` decides whether that row's progress
     * view is visible.
     */
    private var loadPreShow = false
    private var isLoadingPre = false
    private val userId = UserLogic().savedUserId

    class LoadPreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var progressView: View =
            itemView.findViewById(R.id.comment_progress_layout)
    }

    class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var action =
            itemView.findViewById<TextView>(R.id.action)
    }

    class CommentViewHolder(itemView: View, val listener: CommentListener?) :
        RecyclerView.ViewHolder(itemView) {
        internal var avatar =
            itemView.findViewById<ImageView>(R.id.avatar)
        internal var name =
            itemView.findViewById<TextView>(R.id.name)
        internal var comment =
            itemView.findViewById<TextView>(R.id.comment)
        internal var date =
            itemView.findViewById<TextView>(R.id.date)

        init {

            comment.setOnLongClickListener {
                // The holder's current adapter position is used. With no position or no listener,
                // the long press is not consumed.
                val pos = adapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }
                if(pos != null && listener != null){
                    listener.onItemLongClick(pos)
                    true
                }else{
                    false
                }
            }
        }

    }

    // Items are shown in reverse order of the data list, after the optional load-more row
    private fun getIndexByPosition(position: Int): Int {
        // Example with 5 items and the load row shown: position 1 maps to index 4 and position 5
        // to index 0. Position 0 maps to 5, which equals the size and so means the load row.
        // Without the row, position 0 maps to index 4.
        return if (loadPreShow) {
            data.size - position
        } else {
            data.size - position - 1
        }
    }

    private fun getPositionByIndex(index: Int): Int {
        // Inverse of the mapping above; index 0 always maps to the last position.
        return if (loadPreShow) {
            data.size - index
        } else {
            data.size - index - 1
        }
    }

    fun addData(data: List<TodoComment>) {
        if (data.isEmpty()) {
            return
        }
        // Appended items take the lowest indices on screen, right after the load row. Example:
        // with the row shown, adding 3 items inserts positions 1 to 3.
        val start = (if (loadPreShow) 1 else 0)
        this.data.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun addDataOne(item: TodoComment) {
        // An item whose id is already present is ignored, so the same comment arriving twice is
        // not shown twice.
        val exist = this.data.any { it.id == item.id }
        if (exist) {
            return
        }
        this.data.add(0, item)
        // Runs after the insert, so the new size is used and the item lands at the last position.
        notifyItemRangeInserted(getPositionByIndex(0), 1)
    }

    fun deleteDataOne(position: Int) {
        // The index is taken before removal; removing first would shift the mapping.
        val index = getIndexByPosition(position)
        data.removeAt(index)
        notifyItemRemoved(position)
    }

    fun getItem(position: Int): TodoComment? {
        val index = getIndexByPosition(position)
        // -1 comes from position == size without the load row, and size comes from position 0 with
        // it. Both mean there is no item, which callers treat as the load row.
        return if (index == -1 || index >= data.size) {
            null
        } else data[index]
    }

    override fun getItemCount(): Int {
        return if (loadPreShow) {
            data.size + 1
        } else {
            data.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item == null) {
            return TYPE_LOADMORE
        }
        return if ("todo.task.comment" == item.action) {
            if (isSelf(item)) TYPE_COMMENT_SELF else TYPE_COMMENT
        } else {
            TYPE_ACTION
        }
    }

    fun isSelf(item: TodoComment) = userId == item.creatorId

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item == null) {
            if (holder is LoadPreViewHolder) {
                // Only the load row has no item, so its spinner follows `isLoadingPre`.
                holder.progressView.visibility = if (isLoadingPre) View.VISIBLE else View.GONE
            }
        } else if (holder is CommentViewHolder) {
            val creator = item.creator
            creator?.avatar?.let {
                TodoFacade.utilsProvider?.loadRoundAvatar(it, holder.avatar)
            }
            holder.comment.text = item.content?.comment
            holder.comment.tag = position
            holder.name?.text = item.creator?.name
            holder.date?.also {
                it.text = DateFormatUtils.formatRelativeTime(
                    it.context, item.gmtCreate
                )
            }
        } else if (holder is ActionViewHolder) {
            // Builds text of the form "title <relative time>" in one TextView.
            holder.action.text = item.title
            holder.action.append(" ")
            holder.action.append(
                DateFormatUtils.formatRelativeTime(
                    holder.action.context,
                    item.gmtCreate
                )
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        return when {
            viewType == TYPE_LOADMORE -> {
                val v = LayoutInflater.from(context)
                    .inflate(R.layout.item_comment_load_previous_todo, parent, false)
                v.setOnClickListener {
                    listener?.loadPrev()
                }
                LoadPreViewHolder(v)
            }
            viewType == TYPE_COMMENT -> {
                val v = LayoutInflater.from(context)
                    .inflate(R.layout.item_comment_context_todo, parent, false)
                CommentViewHolder(v,listener)
            }
            viewType == TYPE_COMMENT_SELF -> {
                val v = LayoutInflater.from(context)
                    .inflate(R.layout.item_comment_context_self_todo, parent, false)
                CommentViewHolder(v,listener)
            }
            else -> {
                val v = LayoutInflater.from(context)
                    .inflate(R.layout.item_comment_action_todo, parent, false)
                ActionViewHolder(v)
            }
        }
    }

    fun setData(data: List<TodoComment>) {
        // Replaces everything and refreshes fully; a duplicate id check is applied only in
        // `addDataOne`.
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setHasNext(hasNext: Boolean) {
        // The early return stops row 0 from being inserted or removed twice. Toggling shifts every
        // item's position by one, and the insert or remove notice reflects that.
        if (loadPreShow == hasNext) return
        this.loadPreShow = hasNext
        if (hasNext) {
            notifyItemRangeInserted(0, 1)
        } else {
            notifyItemRangeRemoved(0, 1)
        }
    }

    fun setLoadDataStatus(isLoadingPre: Boolean) {
        // The status is ignored when the load row is hidden, since there is no row 0 to refresh.
        if (loadPreShow) {
            this.isLoadingPre = isLoadingPre
            notifyItemChanged(0)
        }
    }

    fun updateDataOne(position: Int, comment: String) {
        // Edits the comment text in place; if the position has no item, the text is unchanged but
        // the row is still notified.
        getItem(position)?.content?.comment = comment
        notifyItemRangeChanged(position,1)
    }

    fun updateDataOne(comment: TodoComment) {
        var position = -1
        // The entry is matched by id and replaced, and the screen position is derived from its
        // index.
        for (index in data.indices) {
            if (data[index].id == comment.id) {
                position = index
                data[index] = comment
                break
            }
        }
        if (position != -1) {
            notifyItemChanged(getPositionByIndex(position))
        }
    }

    fun deleteDataOne(comment: TodoComment) {
        var position = -1
        for (index in data.indices) {
            if (data[index].id == comment.id) {
                position = index
                break
            }
        }
        if (position != -1) {
            // Taken before removal, because `getPositionByIndex` uses the current size.
            val notifyPosition = getPositionByIndex(position)
            data.removeAt(position)
            notifyItemRemoved(notifyPosition)
        }
    }

    /**
     * `loadPrev` fires on a load row click. `onItemLongClick` receives an adapter position, the
     * same kind that `getItem`, `deleteDataOne(Int)` and `updateDataOne(Int, String)` take.
     */
    interface CommentListener {
        fun loadPrev()
        fun onItemLongClick(position: Int)
    }
}
