/*
 * Renders one task as a RecyclerView row and reports row taps to a TaskClickListener by adapter
 * position. The constructor binds the annotated views with ButterKnife and installs the click
 * handler once; bind is then called for each task the holder shows. Holders are recycled, so bind
 * sets every optional view to a definite state in both branches, and nothing from a previously
 * bound task stays visible.
 */
package com.lanvaza.lanvaza.search.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch
import com.lanvaza.model.Task
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.util.ImageLoader2
import com.lanvaza.lanvaza.util.DateFormatter

class TaskViewHolder(containerView: View,
                     val listener: TaskClickListener) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.task_title)
    lateinit var titleTextView: TextView
    @BindView(R.id.task_due_date)
    lateinit var dueDateTextView: TextView
    @BindView(R.id.task_executor_avatar)
    lateinit var avatarImageView: ImageView
    @BindView(R.id.unique_id)
    lateinit var uniqueIdTextView: TextView
    @BindView(R.id.project_title)
    lateinit var projectNameTextView: TextView
    @BindView(R.id.history_id)
    lateinit var historyIdTextView: TextView
    @BindView(R.id.iv_task_status)
    lateinit var statusImageView: ImageView

    init {
        ButterKnife.bind(this, containerView)
        // A click that arrives while the holder has no position is dropped rather than forwarded;
        // adapterPosition is then RecyclerView.NO_POSITION (-1), for example after the item was
        // removed.
        itemView.setOnClickListener {
            if (adapterPosition >= 0) {
                listener.onItemClick(adapterPosition)
            }
        }
    }

    fun bind(context: Context, task: Task) {
        statusImageView.setImageResource(if (task.isDone) R.drawable.ic_task else R.drawable.ic_task_undone)

        // The project line is shown only for a non-blank project name. With related tasks, the
        // count passed to the template is the number of relations plus one, so two relations give
        // 3. Otherwise the bare name is shown.
        if (task.project != null && task.project.name.isNotBlank()) {
            val secondary: String
            if (task.relations != null && !task.relations.isEmpty()) {
                // GrayscaleSwitch picks which of two string resources serves as the template; both
                // receive the same two arguments.
                val template = context.getString(
                        if (GrayscaleSwitch.isEnabled()) R.string.project_belong_info else R.string.gray_regression_project_belong_info
                )
                secondary = String.format(template, task.project.name, task.relations.size + 1)
            } else {
                secondary = task.project.name
            }
            projectNameTextView.visibility = View.VISIBLE
            projectNameTextView.text = secondary
        } else {
            projectNameTextView.visibility = View.GONE
        }

        // The ID label needs a non-blank prefix; prefix "ABC" with uniqueId 12 reads "ABC-12".
        if (task.project == null || task.project.uniqueIdPrefix == null || task.project.uniqueIdPrefix.isBlank()) {
            uniqueIdTextView.visibility = View.GONE
        } else {
            uniqueIdTextView.visibility = View.VISIBLE
            uniqueIdTextView.text = task.project.uniqueIdPrefix + "-" + task.uniqueId
        }

        if (task.previousUniqueId == null || task.previousUniqueId.isEmpty()) {
            historyIdTextView.visibility = View.GONE
        } else {
            historyIdTextView.visibility = View.VISIBLE
            historyIdTextView.text = String.format(context.getString(R.string.history_id),
                    task.previousUniqueId)
        }

        titleTextView.text = task.content

        if (task.dueDate == null) {
            dueDateTextView.visibility = View.GONE
        } else {
            dueDateTextView.visibility = View.VISIBLE
            dueDateTextView.setTextColor(DateFormatter.getColor(task.dueDate, context))
            dueDateTextView.text = DateFormatter.formatDate(task.dueDate, context, true)
        }

        if (task.executor != null) {
            ImageLoader2.load(task.executor.avatarUrl, avatarImageView)
        } else {
            // Without an executor, a fixed placeholder replaces the image, so a recycled row does
            // not keep another task's avatar.
            avatarImageView.setImageResource(R.drawable.ic_avatar_large)
        }
    }

    interface TaskClickListener {
        fun onItemClick(position: Int)
    }
}
