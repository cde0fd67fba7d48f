/*
 * Binds tasks to rows with a checkbox, content text, an optional parent-task label, a due-date
 * view and a priority colour bar, and reports a tapped row's task to an OnTaskClickListener.
 * setTasks replaces the adapter's own list and appendTasks adds to it, which is how paging grows
 * the list; both rebind every row. Clicks travel from the holder as an adapter position, and the
 * lambda built in onCreateViewHolder maps that position back to a task.
 */
package app.overview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.task.PriorityColorMapper;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;
import com.lanvaza.todo.R;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter2 extends RecyclerView.Adapter<TaskListAdapter2.TaskViewHolder> {
    private Context context;
    private List<Task> tasks;
    /**
     * Starts false and no shown method changes it, so every checkbox shows the done state but
     * cannot be toggled.
     */
    private boolean enabled = false;
    private OnTaskClickListener listener;

    public TaskListAdapter2(Context context, OnTaskClickListener listener) {
        this.context = context;
        this.listener = listener;
        tasks = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public void appendTasks(List<Task> tasks) {
        // Null or empty pages return early without triggering a rebind.
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        this.tasks.addAll(tasks);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        Task task = tasks.get(position);

        // Every branch sets the label's visibility because holders are recycled. Without that, a
        // row that once showed a parent label would keep showing it.
        if (task.isAncestor()) {
            holder.ancestorView.setVisibility(View.GONE);
        } else if (task.getAncestor() != null) {
            String ancestor = String.format(context.getString(R.string.TaskPullItemBelong), task.getAncestor().getContent());
            holder.ancestorView.setText(ancestor);
            holder.ancestorView.setVisibility(View.VISIBLE);
        } else {
            holder.ancestorView.setVisibility(View.GONE);
        }

        holder.contentView.setText(task.getContent());
        holder.dateView.updateForTask(task);
        // The mapper returns a colour resource id, which is resolved against the holder's own
        // context.
        holder.priorityBar.setBackgroundColor(
            ContextCompat.getColor(holder.priorityBar.getContext(), 
                PriorityColorMapper.getPriorityColorRes(task.getTaskPriorityRenderInfo())));
        holder.checkBox.setChecked(task.isDone());
        holder.checkBox.setEnabled(this.enabled);
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_task, parent, false);
        return new TaskViewHolder(view, position -> {
            // Guards against NO_POSITION, which a row being removed can report, so the list is
            // never indexed with -1.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onTaskClick(tasks.get(position));
            }
        });
    }

    /**
     * Null and empty input both leave the list cleared, so the adapter shows nothing after this
     * call.
     */
    public void setTasks(List<Task> tasks) {
        this.tasks.clear();
        if (tasks != null && tasks.size() > 0) {
            this.tasks.addAll(tasks);
        }
        notifyDataSetChanged();
    }

    public interface OnTaskClickListener {
        void onTaskClick(Task task);
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckBox checkBox;
        TextView contentView;
        TextView ancestorView;
        TaskBoardDateView dateView;
        View priorityBar;

        private OnItemClickListener listener;

        public TaskViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            checkBox = itemView.findViewById(R.id.cb_task_checkbox);
            contentView = itemView.findViewById(R.id.tv_task_content);
            dateView = itemView.findViewById(R.id.tv_due_date);
            priorityBar = itemView.findViewById(R.id.view_priority_bar);
            ancestorView = itemView.findViewById(R.id.ancestor);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
