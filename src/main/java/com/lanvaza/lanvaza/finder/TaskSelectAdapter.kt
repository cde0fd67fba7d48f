/*
 * Shows a list of tasks with per-position selection kept by SelectableAdapter. A tap does not
 * change the selection; it hands the task and the state it should switch to to onClickItem. The
 * caller then feeds the resulting selection back through updateSelected, keyed by task _id.
 */
package com.lanvaza.lanvaza.finder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageUtils
import app.search.SelectableAdapter
import com.lanvaza.lanvaza.R
import com.lanvaza.model.History
import com.lanvaza.model.Task

class TaskSelectAdapter(private val hideCheckBox: Boolean, val onClickItem: (Task, Boolean) -> Unit) : SelectableAdapter() {
    private val tasks = ArrayList<Task>()

    override fun getItemCount(): Int {
        return tasks.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TaskViewHolder
        val task = tasks[position]
        holder.title.text = task.content
        // This is overwritten below by the hideCheckBox branch; the final visibility depends only
        // on that flag.
        holder.checkBox.visibility = View.VISIBLE
        task.executor?.let {
            holder.avatar.visibility = View.VISIBLE
            ImageUtils.showImage(it.avatarUrl, holder.avatar)
        } ?: run {
            holder.avatar.visibility = View.GONE
        }
        holder.route.visibility = View.GONE
        if (hideCheckBox) {
            holder.checkBox.visibility = View.GONE
        } else {
            holder.checkBox.visibility = View.VISIBLE
            holder.checkBox.isChecked = this.isSelected(position)
        }
        holder.icon.setImageResource(R.drawable.ic_history_adapter_5f3)
        holder.info.visibility = View.GONE
    }

    /**
     * Appends without notifying the adapter, so the caller must trigger a refresh; a null
     * collection is ignored.
     */
    fun addTasks(tasks: Collection<Task>?) {
        tasks?.let { this.tasks.addAll(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reference, parent, false)
        return TaskViewHolder(view, object : TaskViewHolder.OnItemClickListener2 {
            override fun onItemClick(position: Int) {
                // TaskViewHolder passes adapterPosition unchecked, so this guard also drops
                // NO_POSITION (-1).
                if (position < 0 || position >= itemCount) return
                val task = tasks[position]
                // Passes the inverse of the current state, for example true when the row is
                // unselected, and leaves the actual selection to the caller.
                this@TaskSelectAdapter.onClickItem(task, !isSelected(position))
            }
        })
    }

    fun updateSelected(selected: Map<String, History>) {
        for (task in tasks) {
            // Each task is marked selected exactly when its _id is a key in the map; unlisted
            // tasks are cleared.
            this.setSelected(tasks.indexOf(task), selected.containsKey(task._id))
        }
    }
}
