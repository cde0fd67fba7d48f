/*
 * Shows a task row: status icon, project title, prefixed unique id, previous id, content, due date
 * and executor avatar, each filled from the Task in bind. Every optional view is set to VISIBLE or
 * GONE on each branch, so a recycled holder never keeps a view from the previous task. A row click
 * reports the adapter position when it is non-negative.
 */
package app.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageUtils
import app.util.DateFormatUtils
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Task

// Task item holder
class TaskItemHolder(containerView: View, private val listener: ClickListener): RecyclerView.ViewHolder(containerView) {
    interface ClickListener {
        fun onItemClick(position: Int)
    }
    private val statusIcon: ImageView = containerView.findViewById(R.id.iv_task_status)
    private val projectTitle: TextView = containerView.findViewById(R.id.project_title)
    private val taskTitle: TextView = containerView.findViewById(R.id.task_title)
    private val dueDateText: TextView = containerView.findViewById(R.id.task_due_date)
    private val uniqueIdText: TextView = containerView.findViewById(R.id.unique_id)
    private val historyIdText: TextView = containerView.findViewById(R.id.history_id)
    private val executorAvatar: ImageView = containerView.findViewById(R.id.task_executor_avatar)
    init {
        itemView.setOnClickListener {
            if (adapterPosition>=0) listener.onItemClick(adapterPosition)
        }
    }

    fun bind(context: Context, task: Task) {
        statusIcon.setImageResource(if (task.isDone) R.drawable.ic_task_status_done else R.drawable.ic_task_status_todo)
        // Without a project, both the project title and the prefixed id are hidden.
        if (task.project != null) {
            // A blank name hides the title; with non-empty relations the number shown is
            // relations.size + 1, e.g. 2 relations give 3.
            if (task.project.name.isNotBlank()) {
                projectTitle.visibility = View.VISIBLE
                // project name plus the count of related projects
                projectTitle.text = if (task.relations != null && task.relations.isNotEmpty()) String.format(context.getString(if(GrayscaleFeatures.isAlwaysAllowed()) R.string.prefix_and_search_result_related_project else R.string.prefix_and_search_result_project), task.project.name, task.relations.size + 1) else task.project.name
            } else projectTitle.visibility = View.GONE
            if (!task.project.uniqueIdPrefix.isNullOrBlank()) {
                uniqueIdText.visibility = View.VISIBLE
                // The id reads prefix, dash, task uniqueId, e.g. prefix AB and id 12 give AB-12; a
                // null or blank prefix hides it.
                uniqueIdText.text = task.project.uniqueIdPrefix + "-" + task.uniqueId
            } else uniqueIdText.visibility = View.GONE
        } else {
            projectTitle.visibility = View.GONE
            uniqueIdText.visibility = View.GONE
        }
        if (task.previousUniqueId.isNullOrEmpty()) historyIdText.visibility = View.GONE else {
            historyIdText.visibility = View.VISIBLE
            historyIdText.text = String.format(context.getString(R.string.history_id), task.previousUniqueId)
        }
        taskTitle.text = task.content
        // Colour and text both come from DateFormatUtils for the same due date.
        if (task.dueDate == null) dueDateText.visibility = View.GONE else {
            dueDateText.visibility = View.VISIBLE
            dueDateText.setTextColor(DateFormatUtils.getDateColor(task.dueDate, context))
            dueDateText.text = DateFormatUtils.formatSmartDate(task.dueDate, context, true)
        }
        // Without an executor, a default avatar drawable is set so the row does not keep the
        // previous task's image.
        if (task.executor != null) ImageUtils.showImage(task.executor.avatarUrl, executorAvatar)
        else executorAvatar.setImageResource(com.lanvaza.todo.R.drawable.ic_avatar_large)
    }
}
