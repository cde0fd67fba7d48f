/*
 * Shows a task's child tasks as editable rows and, while isCreating is true, one extra blank row
 * at position items.size for typing a new child. Row edits, checkbox changes and delete taps are
 * turned into calls to the constructor callbacks, keyed by task id. Deletes can be staged:
 * moveToCache hides a row and keeps its index, after which reductionDelete or
 * restoreTodoFromDeleteCache puts it back, and deleteCacheByTodoTask or removeTodoFromDeleteCache
 * drops it. requestStatusMap decides per row between a loading view, a retry view and the
 * checkbox.
 */
package com.lanvaza.todo.ui.detail

import app.common.Analytics
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.R
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.util.widget.LoadRetryView
import com.lanvaza.utils.KeyboardUtils

class TodoChildrenListAdapter(
    val context: Context,
    val onUpdateTitle: (Long?, String) -> Unit,
    val onDelete: (Long) -> Unit,
    val onComplete: (Long, Boolean) -> Unit,
    val onCreateTodoTask: (TodoTask) -> Unit,
    val onTriggerCreateMode: () -> Unit,
    val onClickRetry: (TodoTask) -> Unit
) : RecyclerView.Adapter<TodoChildrenListAdapter.ChildTaskViewHolder>() {

    private val items = mutableListOf<TodoTask>()

    var isCreating = false
        @JvmName("setIsCreating")
        set(value) {
            // The early return skips both the analytics event and the full refresh when nothing
            // changes, so the event fires only on a false-to-true switch.
            if (field == value) return

            if (value) {
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .track(R.string.a_event_add_subtask)
            }

            field = value
            notifyDataSetChanged()
        }

    private val onFocusChangeListener: (Int, EditText, Boolean) -> Unit = onFocusChange@{ position, editText, hasFocus ->
        if (!hasFocus) {
            when {
                position in 0 until items.size -> {
                    val item = items[position]
                    val title = editText.text.toString().trim()
                    if (item.subject == title) return@onFocusChange
                    if (title.isBlank()) {
                        editText.setText(item.subject)
                        return@onFocusChange
                    }
                    onUpdateTitle(item.id, title)
                }
                position == items.size -> {
                    val title = editText.text.toString().trim()
                    if (!title.isBlank()) {
                        onCreateTodoTask.invoke(TodoTask(subject = title))
                    } else {
                        KeyboardUtils.hideSoftInput(editText)
                    }
                }
            }
        }
    }

    /**
     * Existing rows call onDelete only if they have an id. On the create row the text is cleared,
     * the keyboard hidden and create mode switched off, which removes that row.
     */
    private val onDeleteButtonClickListener: (EditText, Int) -> Unit = { etTitle, position ->
        when {
            position in 0 until items.size -> {
                items[position].id?.let { onDelete.invoke(it) }
            }
            position == items.size -> {
                etTitle.setText("")
                KeyboardUtils.hideKeyboard(context)
                isCreating = false
            }
        }
    }

    /**
     * Keyed by bizRequestId: true shows loading, false shows retry, and a missing key shows the
     * checkbox. Assigning a new map does not rebind any row by itself.
     */
    var requestStatusMap: Map<String, Boolean> = mutableMapOf()

    /**
     * onBindViewHolder sets isChecked after installing this listener, so binding fires it. The
     * comparison with isDone keeps that from calling onComplete. A null id is sent as 0.
     */
    private val onDoneButtonClickListener: (Int, Boolean) -> Unit = { position, isChecked ->
        when {
            position in 0 until items.size -> {
                val item = items[position]
                if (isChecked != items[position].isDone) {
                    onComplete(item.id ?: 0, isChecked)
                }
            }
        }
    }

    /**
     * Each entry holds the index a task had before moveToCache removed it, so it can return to the
     * same spot.
     */
    private val cacheForDeleteList = mutableListOf<Pair<Int, TodoTask>>()

    /**
     * True only when Enter is pressed on a non-empty title that still equals the stored subject.
     * On the create row item is null, so this is false.
     */
    private fun isTendingToJumpToCreate(holder: ChildTaskViewHolder, item: TodoTask?): Boolean {
        return holder.tvTitle.text.toString().isNotEmpty() &&
                holder.tvTitle.text.toString() == item?.subject
    }

    fun updateData(data: List<TodoTask>?) {
        data ?: return
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * If both id and bizRequestId are set, the last row with that bizRequestId is replaced, and if
     * there is none the task is ignored. With only an id the first id match is replaced, with only
     * a bizRequestId the last match. Otherwise the task is appended. Example: with 3 items and the
     * create row shown, the append makes items.size 4 and itemCount 5, so row 4, the create row,
     * is rebound.
     */
    fun addOrUpdateTodo(todoTask: TodoTask) {
        val index = when {
            todoTask.id != null && todoTask.bizRequestId != null -> {
                val i = items.indexOfLast { it.bizRequestId == todoTask.bizRequestId }
                if (i == -1) return else i
            }
            todoTask.id != null -> items.indexOfFirst { it.id == todoTask.id }
            todoTask.bizRequestId != null -> items.indexOfLast { it.bizRequestId == todoTask.bizRequestId }
            else -> -1
        }
        if (index == -1) {
            items.add(todoTask)
            notifyItemInserted(items.size - 1)
            notifyItemRangeChanged(items.size, itemCount - items.size)
        } else {
            items[index] = todoTask
            notifyItemChanged(index)
        }
    }

    /**
     * The id must be in the list: indexOfFirst returns -1 otherwise, and removeAt rejects that
     * index.
     */
    fun removeTodo(id: Long) {
        items.removeAt(items.indexOfFirst { it.id == id })
        notifyDataSetChanged()
    }

    fun moveToCache(id: Long) {
        val index = items.indexOfFirst { it.id == id }
        if (index != -1) {
            items.removeAt(index).let {
                cacheForDeleteList.add(Pair(index, it))
                // Listeners capture the bind-time position, so every later row is rebound to pick
                // up its new, smaller position.
                notifyItemRemoved(index)
                notifyItemRangeChanged(index, items.size - index)
            }
        }
    }

    /**
     * Removes the staged entry for good and returns it, or null if the id was never staged.
     */
    fun deleteCacheByTodoTask(todoTaskId: Long): Pair<Int, TodoTask>? {
        return cacheForDeleteList.indexOfFirst { it.second.id == todoTaskId }.let { index ->
            if (index == -1) null else cacheForDeleteList.removeAt(index)
        }
    }

    fun reductionDelete(id: Long) {
        deleteCacheByTodoTask(id)?.let { (index, todoTask) ->
            items.add(index, todoTask)
            notifyItemInserted(index)
            // Rebinds from the restored row to the end, create row included, because their
            // captured positions moved up by one.
            notifyItemRangeChanged(index, itemCount - index)
        }
    }

    /**
     * Rebinds the row so its checkbox and text are reset from the model.
     */
    fun reductionUpdateLiveData(id: Long) {
        val index = items.indexOfFirst { it.id == id }
        notifyItemChanged(index)
    }

    fun removeTodoFromDeleteCache(id: Long): Pair<Int, TodoTask>? {
        return cacheForDeleteList.indexOfFirst { it.second.id == id }.let { index ->
            if (index == -1) null else cacheForDeleteList.removeAt(index)
        }
    }

    fun restoreTodoFromDeleteCache(id: Long) {
        removeTodoFromDeleteCache(id)?.let { (index, todoTask) ->
            items.add(index, todoTask)
            notifyItemInserted(index)
            notifyItemRangeChanged(index, itemCount - index)
        }
    }

    override fun getItemCount(): Int {
        // Position items.size is the create row whenever isCreating is true.
        return items.size + if (isCreating) 1 else 0
    }

    override fun onBindViewHolder(holder: ChildTaskViewHolder, position: Int) {

        // Enter on an unedited existing title asks the caller to start create mode. Otherwise the
        // title loses focus, which lets the focus listener save it.
        holder.tvTitle.setOnEditorActionListener { textView, action, keyEvent ->
            if (keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (isTendingToJumpToCreate(holder, items.getOrNull(position))) {
                    onTriggerCreateMode.invoke()
                } else {
                    textView.clearFocus()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }


        // position is the value at bind time. This is why moveToCache, reductionDelete and
        // addOrUpdateTodo rebind rows whose positions shift.
        holder.tvTitle.setOnFocusChangeListener { v, hasFocus ->
            (v as? EditText)?.let { onFocusChangeListener(position, it, hasFocus) }
            // While focused, the delete button shows on row 0, on the create row and on any row
            // whose task has an id. It stays hidden on the other rows that have no id yet.
            holder.btnDelete.visibility = if (hasFocus && (position <= 0 || position >= items.size || items[position].id != null))
                View.VISIBLE else View.GONE
        }
        holder.checkDone.setOnCheckedChangeListener { _, isChecked ->
            onDoneButtonClickListener(position, isChecked)
            holder.tvTitle.isSelected = isChecked
        }
        holder.btnDelete.setOnClickListener { onDeleteButtonClickListener(holder.tvTitle, position) }


        // Focus is requested so the new row is ready for typing. Focus leaving it later goes
        // through the creation branch of the focus listener.
        if (position == items.size) {
            holder.checkDone.isEnabled = false
            holder.checkDone.isChecked = false
            holder.tvTitle.requestFocus()
            holder.tvTitle.setText("")
            holder.loadRetryView.visibility = View.GONE
        } else {
            val todoTask = items[position]
            holder.tvTitle.setText(todoTask.subject)
            holder.checkDone.isEnabled = true
            holder.checkDone.isChecked = todoTask.isDone == true
            holder.tvTitle.isSelected = todoTask.isDone == true

            // Both lookups are needed: a task with a bizRequestId but no map entry falls to the
            // else branch and shows its checkbox normally.
            if (todoTask.bizRequestId != null && requestStatusMap[todoTask.bizRequestId!!] != null) {
                holder.checkDone.visibility = View.INVISIBLE
                holder.loadRetryView.visibility = View.VISIBLE
                if (requestStatusMap[todoTask.bizRequestId!!] == true) {
                    holder.loadRetryView.showLoading()
                } else {
                    holder.loadRetryView.showContent()
                    holder.loadRetryView.onClickRetryListener = (object :
                        LoadRetryView.OnClickRetryListener {
                        override fun onClickRetry() {
                            // Retries with the task captured at this bind, not with whatever the
                            // row shows later.
                            onClickRetry.invoke(todoTask)
                        }
                    })
                }
            } else {
                holder.checkDone.visibility = View.VISIBLE
                holder.loadRetryView.visibility = View.GONE
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildTaskViewHolder {
        return ChildTaskViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_child_todo_task,
                parent,
                false
            )
        )
    }

    class ChildTaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkDone: CheckBox = itemView.findViewById(R.id.checkDone)
        val loadRetryView: LoadRetryView = itemView.findViewById(R.id.loadRetryView)
        val tvTitle: EditText = itemView.findViewById(R.id.tvTitle)
        val btnDelete: ImageView = itemView.findViewById(R.id.btnDelete)
    }


}
