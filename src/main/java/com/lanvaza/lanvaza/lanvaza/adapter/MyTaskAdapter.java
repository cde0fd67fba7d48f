/*
 * Shows a list of tasks in a RecyclerView, optionally followed by a load-more footer, with rows
 * grouped under sticky project headers. setTasks, updateTask and removeTask change the adapter's
 * own list and then refresh the whole view. Row holders turn clicks, long clicks and checkbox taps
 * into adapter positions, which the adapter maps back to tasks for its TaskActionListener. Binding
 * the footer asks for more data, and getHeaderId both picks each row's sticky header and decides
 * where divider lines are drawn.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.DurationFormatter;
import com.lanvaza.lanvaza.helper.TaskRoleHelper;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

public class MyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<MyTaskAdapter.ViewHolderTaskHeader> {

    /**
     * Receives row actions, which are skipped while it is null, and the load-more request made
     * when the footer is bound.
     */
    private TaskActionListener listener;
    private Context context;
    private ArrayList<Task> tasks;
    /**
     * None of the setters for these flags calls notifyDataSetChanged, so rows already on screen
     * keep their old look until they are bound again.
     */
    private boolean groupByProject = true;
    private boolean hasMore = false;
    private boolean showAvatar = false;
    /**
     * Decides per task whether the checkbox may mark it done; its answer is passed to
     * DurationFormatter.bindCheckBox.
     */
    private TaskRoleHelper taskHelper;

    /**
     * Maps a project id to its header index. Entries are numbered in the order getHeaderId first
     * meets each project, starting at 1. The map is never cleared, so a project keeps its index
     * across setTasks calls.
     */
    private HashMap<String, Long> projectIndexMap = new HashMap<String, Long>();

    public interface TaskActionListener {
        public void onTaskDone(Task task);
        public void onTaskUndone(Task task);
        public void onTaskClick(Task task);
        public void onTaskLongClick(Task task);
        void onLoadMore();
    }

    public MyTaskAdapter(Context context, TaskActionListener listener, TaskRoleHelper taskRoleHelper) {
        this.context = context;
        this.listener = listener;
        this.tasks = new ArrayList<>();
        this.taskHelper = taskRoleHelper;
    }

    /**
     * Copies the given tasks into the adapter's own list, so later changes to the caller's
     * collection are not seen; null leaves the list empty. If the footer is visible, the refresh
     * rebinds it and asks for more data again.
     */
    public void setTasks(Collection<Task> tasks) {
        this.tasks.clear();
        if (tasks != null) {
            this.tasks.addAll(tasks);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the first task with the same id, keeping its position. If no id matches, nothing
     * changes but the list still refreshes. Each stored task needs a non-null id, since equals is
     * called on it.
     */
    public void updateTask(Task task) {
        for (Task var : tasks) {
            if (var.get_id().equals(task.get_id())) {
                tasks.set(tasks.indexOf(var), task);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first task whose id matches. The loop stops right after the removal, because
     * iterating further over the list it just changed would throw ConcurrentModificationException.
     */
    public void removeTask(Task task) {
        for (Task t : tasks) {
            if ((t.get_id().equals(task.get_id()))) {
                tasks.remove(t);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the rows only after a
     * notify call.
     */
    public ArrayList<Task> getTasks() {
        return tasks;
    }

    public void setGroupByProject(boolean groupByProject) {
        this.groupByProject = groupByProject;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    // 4 is the load-more footer after the last task, 3 a task row
    @Override
    public int getItemViewType(int position) {
        if (position == tasks.size()) {
            return 4;
        }
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Footer rows get the load-more layout and no click handling. Every other type gets a task
        // row whose callbacks look the task up again by adapter position.
        if (viewType == 4) {
            View loadMoreView = LayoutInflater.from(context).inflate(R.layout.item_favorite_loadmore, parent, false);
            viewHolder = new LoadMoreViewHolder(loadMoreView);
        } else {
            View contentView;
            contentView = LayoutInflater.from(context).inflate(R.layout.item_mytask_content, parent, false);
            viewHolder = new ViewHolderTaskItem(contentView, new ViewHolderTaskItem.ItemActionListener() {
                @Override
                public void onCheckChanged(int adapterPosition, boolean isChecked) {
                    // The position can be NO_POSITION (-1) while a refresh is pending, so it is
                    // range-checked first. Done or undone is chosen from the task's stored state,
                    // not from isChecked: tapping the box of a done task reports onTaskUndone.
                    if (tasks != null && adapterPosition >= 0 && adapterPosition < tasks.size() && listener != null) {
                        Task task = tasks.get(adapterPosition);
                        if (task.isDone()) {
                            listener.onTaskUndone(task);
                        } else {
                            listener.onTaskDone(task);
                        }
                    }
                }

                @Override
                public void onItemClick(int adapterPosition) {
                    if (tasks != null && adapterPosition >= 0 && adapterPosition < tasks.size() && listener != null) {
                        Task task = tasks.get(adapterPosition);
                        listener.onTaskClick(task);
                    }
                }

                @Override
                public void onItemLongClick(int adapterPosition) {
                    if (tasks != null && adapterPosition >= 0 && adapterPosition < tasks.size() && listener != null) {
                        Task task = tasks.get(adapterPosition);
                        listener.onTaskLongClick(task);
                    }
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Showing the footer is the load-more trigger: onLoadMore runs each time the footer is
        // bound, including when it scrolls back into view.
        if (position == tasks.size()) {
            listener.onLoadMore();
        } else if (holder instanceof ViewHolderTaskItem) {
            ViewHolderTaskItem itemViewHolder = (ViewHolderTaskItem) holder;
            Task task = tasks.get(position);
            itemViewHolder.taskContent.setText(task.getContent());
            Date startDate = task.getStartDate();
            Date dueDate = task.getDueDate();
            // Dates appear only for open tasks that have a start or due date. Visibility is set on
            // every bind because the holder may be reused from another row.
            boolean showDate = !task.isDone() && (startDate != null || dueDate != null);
            itemViewHolder.taskDate.setVisibility(showDate ? View.VISIBLE : View.GONE);
            if (showDate) {
                itemViewHolder.taskDate.setTaskDate(startDate, dueDate);
            }
            // Priority 2 and 1 get their own colours; any other value paints the strip white,
            // which also resets a reused row.
            if (task.getPriority() == 2) {
                itemViewHolder.priorityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_extremely_urgent));
            } else if (task.getPriority() == 1) {
                itemViewHolder.priorityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_urgent));
            } else {
                itemViewHolder.priorityView.setBackgroundColor(0xFFFFFFFF);
            }
            // A task without an executor gets the default avatar, so a reused row does not keep
            // someone else's picture.
            if (showAvatar) {
                itemViewHolder.avatar.setVisibility(View.VISIBLE);
                if (task.getExecutor() != null) {
                    ImageLoader2.displayImage(task.getExecutor().getAvatarUrl(), itemViewHolder.avatar);
                } else {
                    itemViewHolder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_avatar_large));
                }
            } else {
                itemViewHolder.avatar.setVisibility(View.GONE);
            }
            itemViewHolder.checkBox.setChecked(task.isDone());
            // The box is set from the task first; bindCheckBox then gets the task and whether
            // taskHelper lets the user mark it done.
            DurationFormatter.bindCheckBox(itemViewHolder.checkBox, task, taskHelper.hasDonePermission(task));
            // Parent tasks and tasks without an ancestor hide the subtask line. A subtask shows
            // the task_belong_info text, filled with its ancestor's content.
            if (task.isAncestor()) {
                itemViewHolder.subTaskTv.setVisibility(View.GONE);
            } else if (task.getAncestor() != null) {
                itemViewHolder.subTaskTv.setText(String.format(context.getString(R.string.task_belong_info),
                        task.getAncestor().getContent()));
                itemViewHolder.subTaskTv.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.subTaskTv.setVisibility(View.GONE);
            }
            // Draws the divider under the last row of a project group. Example: header ids 1, 1, 2
            // put it under the second row. With grouping off, or before the footer, both ids are
            // -1, so no divider appears. Calling getHeaderId here can assign new indices.
            if (getHeaderId(position) != getNextProjectGroupId(position) && getNextProjectGroupId(position) != -1) {
                itemViewHolder.divideLine.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.divideLine.setVisibility(View.GONE);
            }
        }
    }

    // Header id: one index per project, 0 without project, -1 for no header
    @Override
    public long getHeaderId(int position) {
        // Ungrouped lists, position -1 and the footer all return -1. Tasks without a project all
        // return 0, so they share one header group.
        if (!groupByProject || position == -1 || position == tasks.size()) {
            return -1;
        }
        Task.Project project = tasks.get(position).getProject();
        if (project != null) {
            String projectId = project.get_id();
            if (projectIndexMap.containsKey(projectId)) {
                return projectIndexMap.get(projectId);
            } else {
                // A new index is the current map size plus one. Example: three projects met in turn
                // get 1, 2, 3.
                long id = projectIndexMap.size() + 1;
                projectIndexMap.put(projectId, id);
                return id;
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns -1 for the final row, otherwise the next row's header id. With hasMore set, the row
     * before the footer also gets -1, from getHeaderId(size).
     */
    private long getNextProjectGroupId(int position) {
        if (position == getItemCount() - 1) {
            return -1;
        }
        return getHeaderId(position + 1);
    }

    @Override
    public int getItemCount() {
        // Example: 5 tasks with hasMore give 6 rows, positions 0 to 4 for tasks and 5 for the
        // footer.
        return tasks.size() + (hasMore ? 1 : 0);
    }

    @Override
    public ViewHolderTaskHeader onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_header, parent, false);
        return new ViewHolderTaskHeader(view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolderTaskHeader holder, int position) {
        // The header text becomes the project's name; when the task has no project, the text is
        // left as it was.
        Task task = tasks.get(position);
        if (task.getProject() != null) {
            holder.myTaskHeader.setText(task.getProject().getName());
        }
    }

    /**
     * Task row holder. Row clicks and checkbox clicks both go to onClick, and long clicks go to
     * onLongClick; each is reported by adapter position through ItemActionListener.
     */
    static class ViewHolderTaskItem extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.mytask_content)
        TextView taskContent;

        @BindView(R.id.task_date)
        TaskBoardDateView taskDate;

        @BindView(R.id.mytask_checkBox)
        CheckBox checkBox;

        @BindView(R.id.divide_line)
        View divideLine;

        @BindView(R.id.priority_layout)
        View priorityView;

        @BindView(R.id.subtask_des)
        TextView subTaskTv;

        @BindView(R.id.avatar)
        ImageView avatar;

        ItemActionListener listener;

        public ViewHolderTaskItem(View itemView, ItemActionListener listener) {
            super(itemView);
            this.listener = listener;
            // Binding must come before the listeners are set, because checkBox stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The checkbox has its own click listener, so its taps arrive here with its id and
                // are told apart from taps on the rest of the row.
                if (v.getId() == R.id.mytask_checkBox) {
                    listener.onCheckChanged(getAdapterPosition(), checkBox.isChecked());
                } else {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }

        interface ItemActionListener {
            void onCheckChanged(int position, boolean isChecked);
            void onItemClick(int position);
            void onItemLongClick(int position);
        }
    }

    static class ViewHolderTaskHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.my_task_header)
        TextView myTaskHeader;

        public ViewHolderTaskHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the load-more footer row, which has no bound fields or listeners.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        private View view;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }
}
