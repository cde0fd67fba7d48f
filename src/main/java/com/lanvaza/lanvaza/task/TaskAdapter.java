/*
 * Lists child tasks as cards. setTasks copies the given tasks into the list that the base adapter
 * also reads as items, sorts it and redraws. Each bind works out per-row permissions from the
 * shared TaskPermissionExpert, applies done or pending styling with a colored due date, and loads
 * the executor avatar. Card and check clicks become positions read at click time and go to
 * TaskActionListener. setPermissionExpert swaps the permissions and rebinds every row.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.common.ImageUtils;
import app.core.TaskRepository;
import app.core.UserSession;
import app.emoji.TaskCardViews;

import com.lanvaza.cardboard.CardAdapter;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.todo.R;

import app.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Card list of tasks shown under sourceTask. Rows are sorted by the "custom" key, and a row's
 * check view is disabled while sourceTask is read-only.
 */
public class TaskAdapter extends CardAdapter<Task, TaskAdapter.TaskViewHolder> {

    @NonNull
    private Task sourceTask;

    public interface TaskActionListener {
        void onItemClick(int position);

        void onStatusToggle(int position);
    }

    private Context context;
    private TaskActionListener listener;
    /**
     * The constructor assigns this same list object to items, so it is changed in place rather
     * than reassigned.
     */
    private List<Task> tasks = new ArrayList<>();

    private TaskPermissionExpert permissionExpert;

    public TaskAdapter(Context context, @NonNull Task source, TaskActionListener listener) {
        this.context = context;
        this.listener = listener;
        sourceTask = source;

        UserSession userSession = new UserSession();
        // Permissions are built from the current session user's id until setPermissionExpert
        // replaces them.
        permissionExpert = new TaskPermissionExpert(userSession.getUserId());

        setHasStableIds(true);
        items = tasks;
    }

    /**
     * Returns null for an out-of-range position, e.g. -1 or size(), instead of throwing.
     */
    public Task getTask(int position) {
        if (position >= 0 && position < tasks.size()) {
            return tasks.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final TaskViewHolder holder, int position) {
        // -1 is RecyclerView.NO_POSITION; such a bind is ignored.
        if (position == -1) {
            return;
        }

        super.onBindViewHolder(holder, position);

        Task task = tasks.get(position);
        if (task != null) {
            // Row permissions are worked out on the object returned by copy(): its current task
            // becomes the ancestor and this row's task the subject, so these setters are not
            // called on the permissionExpert field.
            TaskPermissionExpert observer = permissionExpert.copy();
            observer.setAncestor(observer.getTask());
            observer.setTask(task);

            Date dueDate = task.getDueDate();

            holder.checkView.setSelected(task.isDone());
            TaskCardViews.setEditableState(holder.checkView, task, observer);
            // Must run after setEditableState, because it narrows that result: the check stays
            // enabled only if the task is editable and sourceTask is not read-only.
            holder.checkView.setEnabled(holder.checkView.isEnabled() && !TaskRepository.isReadOnly(sourceTask));

            // Done tasks hide the due date and grey the title; pending tasks show the due date
            // only when one is set, colored by getDateColor.
            if (task.isDone()) {
                holder.dueDateView.setVisibility(View.GONE);
                holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
            } else {
                holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22));
                if (dueDate != null) {
                    holder.dueDateView.setVisibility(View.VISIBLE);

                    String dateDesc = DateFormatUtils.formatSmartDate(dueDate, context, true);
                    holder.dueDateView.setTextColor(DateFormatUtils.getDateColor(dueDate, context));
                    holder.dueDateView.setText(dateDesc);
                } else {
                    holder.dueDateView.setVisibility(View.GONE);
                }
            }
            holder.contentView.setText(task.getContent());

            SimpleUser executor = task.getExecutor();
            if (executor != null) {
                holder.avatarView.setVisibility(View.VISIBLE);
                ImageUtils.showImage(executor.getAvatarUrl(), holder.avatarView);
            } else {
                holder.avatarView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_task_of_taskboard, parent, false);
        return new TaskViewHolder(contentView);
    }

    class TaskViewHolder extends CardAdapter.CardViewHolder {
        ImageView checkView;
        TextView dueDateView;
        TextView contentView;
        ImageView avatarView;

        TaskViewHolder(View itemView) {
            super(itemView, R.id.card_view, true);
            dueDateView = itemView.findViewById(R.id.task_due_date);
            checkView = itemView.findViewById(R.id.task_check);
            contentView = itemView.findViewById(R.id.task_title);
            avatarView = itemView.findViewById(R.id.task_executor_avatar);

            // Set once per holder; the row is found at click time through getAdapterPosition, so a
            // reused holder reports its current row.
            checkView.setOnClickListener(this::onCheckClick);
        }

        @Override
        public void onCardClick(View view) {
            // A negative position means the holder has no current row, and the click is dropped.
            int intPosition = getAdapterPosition();
            if (intPosition >= 0) {
                listener.onItemClick(intPosition);
            }
        }

        private void onCheckClick(View view) {
            int intPosition = getAdapterPosition();
            if (intPosition >= 0) {
                listener.onStatusToggle(intPosition);
            }
        }
    }

    public void setPermissionExpert(TaskPermissionExpert observer) {
        permissionExpert = observer;
        // Rebinds every row so check states follow the new permissions.
        notifyDataSetChanged();
    }

    public void setTasks(List<Task> tasks) {
        if (tasks != null) {
            this.tasks.clear();
            this.tasks.addAll(tasks);
            // Sorts the adapter's own copy, so the caller's list keeps its order; a null list is
            // ignored and the current rows stay.
            TaskRepository.sortTasks(this.tasks, "custom");
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // The item id is the hash of the task id, which matches setHasStableIds(true).
        return items.get(position).get_id().hashCode();
    }
}
