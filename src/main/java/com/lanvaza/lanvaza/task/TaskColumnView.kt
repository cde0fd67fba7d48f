/*
 * Draws one status column on a task board for a TypedNameItem and forwards the column's menu
 * actions to a listener. The callback decides once, during construction, whether the status action
 * button and the add-task row are shown; taps on them report the column's model back. The
 * overrides tell BoardColumn where to place the drag list and the offset of the content area.
 */
package com.lanvaza.lanvaza.task

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lanvaza.cardboard.DragItemRecyclerView
import com.lanvaza.cardboard.BoardColumn
import com.lanvaza.todo.R

/**
 * The column registers with BoardColumn under model.id.
 */
class TaskColumnView(context: Context, val model: TypedNameItem, private val menuListener: ColumnMenuListener, private val menuCallback: ColumnMenuCallback) : BoardColumn(context, R.layout.layout_task_status_column, model.id) {

    interface ColumnMenuCallback {
        fun canEditStatus(item: TypedNameItem): Boolean
        fun canAddTask(item: TypedNameItem): Boolean
    }

    interface ColumnMenuListener {
        fun onStatusActionClick(item: TypedNameItem)
        fun onAddTaskRequested(item: TypedNameItem)
    }

    /**
     * These lookups must stay above the init block, because Kotlin runs property initializers and
     * init in declaration order and refresh needs them set.
     */
    private val statusName: TextView = rootView.findViewById(R.id.status_name)
    private val addTaskLayout: View = rootView.findViewById(R.id.layout_add_task)
    private val taskCountText: TextView = rootView.findViewById(R.id.status_task_count)
    private val listContainer: FrameLayout = rootView.findViewById(R.id.list_container)
    private val layoutContent: LinearLayout = rootView.findViewById(R.id.layout_content)
    private val card = rootView.findViewById<CardView>(R.id.card)
    private val actionButton = rootView.findViewById<ImageButton>(R.id.action_status)
    private val mask = rootView.findViewById<View>(R.id.mask)

    init {
        refresh()
    }

    /**
     * This is private and called only from init, so a later permission change is not reflected
     * until a new column is built.
     */
    private fun refresh() {
        statusName.text = model.name
        if (menuCallback.canEditStatus(model)) {
            actionButton.visibility = View.VISIBLE
            actionButton.setOnClickListener(this::handleActionClick)
        } else {
            actionButton.visibility = View.GONE
        }

        if (menuCallback.canAddTask(model)) {
            addTaskLayout.visibility = View.VISIBLE
            addTaskLayout.setOnClickListener(this::handleAddTaskClick)
        } else {
            addTaskLayout.visibility = View.GONE
        }
    }

    private fun handleActionClick(view: View) {
        menuListener.onStatusActionClick(model)
    }

    private fun handleAddTaskClick(view: View) {
        menuListener.onAddTaskRequested(model)
    }

    override fun addRecyclerView(view: DragItemRecyclerView) {
        listContainer.addView(view)
    }

    override fun getContentX(): Float {
        // The content X is the sum of nested offsets; for example, rootView.x 300, card.x 8 and
        // layoutContent.x 4 give 312.
        return rootView.x + card.x + layoutContent.x
    }

    override fun getContentY(): Float {
        // The vertical offset begins from listContainer instead of rootView.
        return listContainer.y + card.y + layoutContent.y
    }

    fun updateTaskCount(count: Int) {
        // 更新任务计数
        taskCountText.text = "$count"
    }

    fun updateName(name: String) {
        // Blank or whitespace-only names are ignored, leaving both the model and the label
        // unchanged.
        if (name.isBlank()) { return }
        // The shared model object is changed, so anyone else holding it sees the new name.
        model.name = name
        statusName.text = name
    }
}
