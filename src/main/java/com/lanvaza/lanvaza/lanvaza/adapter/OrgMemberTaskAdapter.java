/*
 * Shows a member's tasks in a RecyclerView. setTasks copies tasks into the adapter's own list and
 * refreshes it. Each row shows content, dates, priority, done state and parent task, and a tap on
 * a row passes its task to TaskSelectListener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrgMemberTaskAdapter extends RecyclerView.Adapter<OrgMemberTaskAdapter.TaskHolder> {
    private Context context;
    private List<Task> tasks;
    /**
     * Enables the done checkbox when true; it starts false, and onBindViewHolder applies it on
     * each bind.
     */
    private boolean editable = false;
    private TaskSelectListener listener;

    public OrgMemberTaskAdapter(Context context, TaskSelectListener listener) {
        this.context = context;
        this.listener = listener;
        tasks = new ArrayList<>();
    }

    public void setTasks(List<Task> tasks) {
        this.tasks.clear();
        // Null and empty input both just clear the list; the given list is copied, not kept.
        if (tasks != null && tasks.size() > 0) {
            this.tasks.addAll(tasks);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_org_member_task, parent, false);
        TaskHolder holder = new TaskHolder(v, new TaskHolder.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // getAdapterPosition gives NO_POSITION (-1) while the row has no current position,
                // such as right after a refresh, and those taps are dropped.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onTaskSelected(tasks.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TaskHolder taskHolder, int position) {
        Task task = tasks.get(position);
        // Parent tasks and tasks without an ancestor hide the subtask line. Every branch sets
        // visibility because holders are reused across rows.
        if (task.isAncestor()) {
            taskHolder.subTaskTv.setVisibility(View.GONE);
        } else if (task.getAncestor() != null) {
            taskHolder.subTaskTv.setText(String.format(context.getString(R.string.task_belong_info),
                    task.getAncestor().getContent()));
            taskHolder.subTaskTv.setVisibility(View.VISIBLE);
        } else {
            taskHolder.subTaskTv.setVisibility(View.GONE);
        }
        taskHolder.content.setText(task.getContent());
        Date startDate = task.getStartDate();
        Date dueDate = task.getDueDate();
        // Example: a done task with a due date hides its date, while an open task with only a
        // start date shows it.
        boolean showDate = !task.isDone() && (startDate != null || dueDate != null);
        taskHolder.taskDate.setVisibility(showDate ? View.VISIBLE : View.GONE);
        if (showDate) {
            taskHolder.taskDate.setTaskDate(startDate, dueDate);
        }
        // Priority 2 and 1 get their own colours; any other value gets a white strip.
        if (task.getPriority() == 2) {
            taskHolder.priorityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_extremely_urgent));
        } else if (task.getPriority() == 1) {
            taskHolder.priorityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_urgent));
        } else {
            taskHolder.priorityView.setBackgroundColor(0xFFFFFFFF);
        }
        // The box mirrors task.isDone(); no click listener is attached to it, so taps on it are
        // not reported.
        taskHolder.isDone.setChecked(task.isDone());
        taskHolder.isDone.setEnabled(editable);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public interface TaskSelectListener {
        public void onTaskSelected(Task task);
    }

    /**
     * Row holder that binds its views and turns taps on the whole row into adapter positions for
     * ItemClickListener.
     */
    static class TaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.task_checkBox)
        CheckBox isDone;

        @BindView(R.id.task_content)
        TextView content;

        @BindView(R.id.task_date)
        TaskBoardDateView taskDate;

        @BindView(R.id.priority_layout)
        View priorityView;

        @BindView(R.id.subtask_des)
        TextView subTaskTv;

        private ItemClickListener listener;

        public TaskHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onItemClick(getAdapterPosition());
            }
        }

        interface ItemClickListener {
            void onItemClick(int adapterPosition);
        }
    }
}
