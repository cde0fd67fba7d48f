/*
 * A RecyclerView adapter that shows one member's tasks as rows. The owner fills the rows with
 * setTasks or appendTasks, and a row tap reaches OnTaskClickListener. Each holder reports its
 * adapter position through a callback, and the adapter turns that position into a Task from its
 * own list. That lookup is only correct while the list and the displayed rows agree, which holds
 * because every change calls notifyDataSetChanged.
 */
package com.lanvaza.lanvaza.organization.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.task.TaskPriorityUtils;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

import java.util.ArrayList;
import java.util.List;

public class OrgMemberTaskAdapter extends RecyclerView.Adapter<OrgMemberTaskAdapter.TaskHolder> {

    private Context context;
    private List<Task> tasks;
    private OnTaskClickListener listener;

    /**
     * While this stays false, bindTaskHolder disables each row's checkbox, so the done state can
     * be seen but not toggled.
     */
    private boolean editable = false;

    public OrgMemberTaskAdapter(Context context, OnTaskClickListener listener) {
        this.context = context;
        this.listener = listener;
        tasks = new ArrayList<>();
    }

    /**
     * Copies the given tasks into the adapter's own list. A null or empty argument leaves the list
     * empty, and a redraw happens in every case.
     */
    public void setTasks(List<Task> test) {
        tasks.clear();
        if (test != null && test.size() > 0) {
            tasks.addAll(test);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns without a redraw when there is nothing to add. Otherwise it appends at the end and
     * redraws every row, not just the new range.
     */
    public void appendTasks(List<Task> test) {
        if (test == null || test.isEmpty()) return;
        tasks.addAll(test);
        notifyDataSetChanged();
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_org_member_task, parent, false);
        // The lambda links the holder back to this adapter, so the position the holder reports is
        // resolved against the current tasks list.
        return new TaskHolder(view, position -> onItemClicked(position));
    }

    private void onItemClicked(int position) {
        // getAdapterPosition returns NO_POSITION (-1) for a holder that is no longer bound to a
        // position, and tasks.get(-1) would throw. Such taps are therefore dropped.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onTaskClicked(tasks.get(position));
        }
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, int position) {
        bindTaskHolder(holder, position);
    }

    public void bindTaskHolder(TaskHolder holder, int position) {
        final Task task = tasks.get(position);
        // The "belongs to" line appears only for a task that is not an ancestor and has an
        // ancestor. Its text is task_belong_info formatted with the ancestor's content, and every
        // other case hides the line.
        if (task.isAncestor()) {
            holder.subTaskTv.setVisibility(View.GONE);
        } else if (task.getAncestor() != null) {
            holder.subTaskTv.setText(String.format(context.getString(R.string.task_belong_info), task.getAncestor().getContent()));
            holder.subTaskTv.setVisibility(View.VISIBLE);
        } else {
            holder.subTaskTv.setVisibility(View.GONE);
        }
        holder.content.setText(task.getContent());
        holder.taskDate.setTask(task);
        // The strip color comes from the task's priority info, mapped to a color resource by
        // TaskPriorityUtils.
        holder.priorityView.setBackgroundColor(ContextCompat.getColor(
                holder.priorityView.getContext(),
                TaskPriorityUtils.getPriorityColorRes(task.getTaskPriorityRenderInfo())));
        holder.isDone.setChecked(task.isDone());
        holder.isDone.setEnabled(editable);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public interface OnTaskClickListener {
        void onTaskClicked(Task task);
    }

    /**
     * ButterKnife fills the annotated fields from the item view. The whole row is the click
     * target, and onClick reports the row's current adapter position.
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

        private OnItemClickListener onItemClickListener;

        public TaskHolder(View v, OnItemClickListener l) {
            super(v);
            this.onItemClickListener = l;
            // Binding runs after super(v), so the fields are filled before this holder is used.
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                this.onItemClickListener.onItemClick(getAdapterPosition());
            }
        }

        interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
