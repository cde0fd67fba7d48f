/*
 * Shows search results. The adapter is itself the observer of (keyword, items) pairs: each pair
 * replaces the whole list, and the first case-insensitive occurrence of the keyword in every title
 * is highlighted. Subscribing is delegated to the listener's bind and unBind from attach and
 * detach, so updates arrive only while the adapter is attached. removeTodo, updateDoneState and
 * updateItem patch single rows matched by id, for changes made elsewhere.
 */
package com.lanvaza.todo.ui.list

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.R
import com.lanvaza.todo.ui.list.uimodel.TodoItem

class TodoSearchAdapter(private val listener: TodoSearchListener) : RecyclerView.Adapter<TodoSearchAdapter.TodoSearchViewHolder>(),
    Observer<Pair<String, List<TodoItem>>> {
    /**
     * Replaced wholesale by onChanged; the single-row methods find entries by id.
     */
    private val data = mutableListOf<TodoItem>()
    private val TAG = "TodoSearchAdapter"
    /**
     * Keyword of the most recent result, used for highlighting in onBindViewHolder.
     */
    private var keyword = ""

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoSearchViewHolder {
        return TodoSearchViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_todo_search, parent, false)
        )
    }

    override fun onBindViewHolder(holder: TodoSearchViewHolder, position: Int) {
        val item = data[position]
        holder.itemView.isSelected = item.isDone
        // The search ignores case. For example, title "Buy Milk" with keyword "milk" gives index
        // 4, and the span covering 4 to 8 colors "Milk".
        val keywordIndex = item.title.indexOf(keyword, 0, true)
        if (keywordIndex > -1) {
            val spannableString = SpannableString(item.title)
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.todo_search_result_keyword)), keywordIndex, keywordIndex + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tvTodoTitle.text = spannableString
        } else {
            holder.tvTodoTitle.text = item.title
        }
        // The click handler is rebound on every bind so it captures the current item. The item is
        // flipped before the listener runs, so onClickDone receives the new state.
        holder.imgDoneState.setOnClickListener {
            item.isDone = !item.isDone
            holder.itemView.isSelected = item.isDone
            listener.onClickDone(item)
        }
        holder.itemView.setOnClickListener {
            listener.onClickItem(item)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        listener.bind(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        listener.unBind(this)
    }

    override fun onChanged(result: Pair<String, List<TodoItem>>) {
        keyword = result.first
        data.clear()
        data.addAll(result.second)
        // A full refresh, since the new list may share nothing with the old one.
        notifyDataSetChanged()
    }

    fun removeTodo(id: Long) {
        // The return inside the inline forEachIndexed exits removeTodo right after the first
        // match, so iteration never continues over the shortened list. Duplicates past the first
        // and unknown ids are left alone.
        data.forEachIndexed { index, todoItem ->
            if (todoItem.id == id) {
                data.removeAt(index)
                notifyItemRemoved(index)
                return
            }
        }
    }

    fun updateDoneState(todoItem: TodoItem) {
        data.forEachIndexed { index, item ->
            if (item.id == todoItem.id) {
                // A redraw happens only when the state actually differs. For example, nothing is
                // redrawn if this row was already flipped by its own click.
                if (item.isDone != todoItem.isDone) {
                    item.isDone = todoItem.isDone
                    notifyItemChanged(index)
                }
                return
            }
        }
    }

    /**
     * The whole object is swapped, so title and done state both follow the new item; ids not in
     * the list are ignored.
     */
    fun updateItem(newTodo: TodoItem) {
        data.forEachIndexed { index, todoItem ->
            if (todoItem.id == newTodo.id) {
                data[index] = newTodo
                notifyItemChanged(index)
                return
            }
        }
    }

    class TodoSearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgDoneState = view.findViewById<ImageView>(R.id.imgDoneState)
        val tvTodoTitle = view.findViewById<TextView>(R.id.tvTodoTitle)
    }

    /**
     * Implemented by the hosting screen; bind and unBind receive the adapter itself as the
     * observer.
     */
    interface TodoSearchListener {
        fun onClickDone(todoItem: TodoItem)

        fun onClickItem(todoItem: TodoItem)

        fun bind(observer: Observer<Pair<String, List<TodoItem>>>)

        fun unBind(observer: Observer<Pair<String, List<TodoItem>>>)
    }

}
