/*
 * Shows a task's subtasks as card rows in a RecyclerView. setTasks fills one list that is also the
 * base adapter's items, sorts it and refreshes. Binding then draws each row's done icon, title,
 * due date and executor avatar, with edit rights taken from a per-row permission object. Taps on a
 * row or on its done icon reach the SubTaskActionListener only as adapter positions, which
 * getTaskAt turns back into tasks.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.cardboard.CardAdapter;
import com.lanvaza.logic.TaskLogic;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.R;
import app.emoji.TaskCardViews;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubTaskAdapter extends CardAdapter {
    private Context context;
    private Task task;
    private List<Task> tasks = new ArrayList<>();
    /**
     * Receives the row and done-icon taps from every SubTaskHolder.
     */
    private SubTaskActionListener listener;
    private TaskPermissionExpert permissionExpert;

    public SubTaskAdapter(Context context, Task task, SubTaskActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.task = task;
        // The starting permission object is built for the current user; setPermissionExpert
        // replaces it and redraws every row.
        this.permissionExpert = new TaskPermissionExpert(new UserLogic().getCurrentUser());
        // Stable ids come from getItemId, which hashes each task's _id.
        setHasStableIds(true);
        // the base adapter works on the same list instance
        items = tasks;
    }

    @Override
    public void bindCardViewHolder(CardAdapter.CardViewHolder holder, int position) {
        bindSubTaskHolder((SubTaskHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both bind entry points go through bindSubTaskHolder, so a row is drawn the same way
        // whichever of them is called.
        bindSubTaskHolder((SubTaskHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setPermissionExpert(TaskPermissionExpert permissionExpert) {
        this.permissionExpert = permissionExpert;
        notifyDataSetChanged();
    }

    public Task getTaskAt(int position) {
        // Out-of-range positions give null instead of throwing: with three tasks, positions 0 to 2
        // return a task, while 3 and -1 return null.
        if (position >= 0 && position < tasks.size()) {
            return tasks.get(position);
        }
        return null;
    }

    public void setTasks(List<Task> tasks) {
        // A null list is ignored and the current rows stay. Otherwise the contents are copied into
        // the existing list rather than replacing the field, because items points at this same
        // list object.
        if (tasks != null) {
            this.tasks.clear();
            this.tasks.addAll(tasks);
            // Rows follow TaskLogic's "custom" order, not the order passed in.
            TaskLogic.sortTasks(this.tasks, "custom");
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Reads `tasks`, which is the same list as `items`. Each task must have a non-null _id.
        return tasks.get(position).get_id().hashCode();
    }

    public SubTaskHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_subtask, parent, false);
        return new SubTaskHolder(itemView);
    }

    public void bindSubTaskHolder(SubTaskHolder holder, final int position) {
        // -1 is RecyclerView's value for "no position", so nothing is drawn for it.
        if (position == -1) {
            return;
        }
        super.bindCardViewHolder(holder, position);

        Task task = tasks.get(position);
        if (task != null) {
            // The field itself is left as it is. The object that copy() returns has its current
            // task moved to ancestor, then gets the subtask as its task.
            TaskPermissionExpert permissionExpert = this.permissionExpert.copy();
            permissionExpert.setAncestor(permissionExpert.getTask());
            permissionExpert.setTask(task);
            Date dueDate = task.getDueDate();
            ((SubTaskHolder) holder).isDone.setSelected(task.isDone());
            TaskCardViews.setEditableState(holder.isDone, task, permissionExpert);
            // The enabled state set by TaskCardViews is also turned off when the parent task
            // (this.task, not the row's task) is read only.
            holder.isDone.setEnabled(holder.isDone.isEnabled() && !TaskLogic.isReadOnly(this.task));

            // Holders are reused, so every branch sets the due date's visibility and the title
            // colour; otherwise a previous row's hidden date or colour would carry over. A
            // finished subtask always hides its date, and an open one shows it only when a due
            // date exists.
            if (task.isDone()) {
                holder.dueDate.setVisibility(View.GONE);
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
            } else {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22));
                if (dueDate != null) {
                    holder.dueDate.setVisibility(View.VISIBLE);
                    String date = DateFormatter.formatDueDate(dueDate, context, true);
                    holder.dueDate.setTextColor(DateFormatter.getDueDateColor(dueDate, context));
                    holder.dueDate.setText(date);
                } else {
                    holder.dueDate.setVisibility(View.GONE);
                }
            }
            holder.title.setText(task.getContent());

            // The avatar view is also shown or hidden on each bind for the same reuse reason.
            SimpleUser executor = task.getExecutor();
            if (executor != null) {
                holder.executor.setVisibility(View.VISIBLE);
                ImageLoader2.displayAvatar(executor.getAvatarUrl(), holder.executor);
            } else {
                holder.executor.setVisibility(View.GONE);
            }
        }
    }

    class SubTaskHolder extends CardAdapter.CardViewHolder {

        @BindView(R.id.subtask_due_date)
        TextView dueDate;
        @BindView(R.id.subtask_is_done)
        ImageView isDone;
        @BindView(R.id.subtask_title)
        TextView title;

        @BindView(R.id.img_subtask_executor)
        ImageView executor;

        SubTaskHolder(View itemView) {
            // The row layout's subtask_item_layout view is handed to CardViewHolder, which routes
            // card taps to onCardClick.
            super(itemView, R.id.subtask_item_layout, true);
            ButterKnife.bind(this, itemView);
            isDone.setOnClickListener(this::onIsDoneClicked);
        }

        private void onIsDoneClicked(View view) {
            // getAdapterPosition returns -1 when the holder has no current position, for example
            // during a pending update, and such taps are dropped.
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onDoneToggle(pos);
            }
        }

        @Override
        public void onCardClick(View view) {
            int position = getAdapterPosition();
            if (position >= 0) {
                listener.onItemClick(position);
            }
        }

    }

    /**
     * Positions passed here index the adapter's sorted list, not the list given to setTasks.
     */
    public interface SubTaskActionListener {
        void onItemClick(int position);
        void onDoneToggle(int position);
    }
}
