/*
 * Lists tasks in a RecyclerView grouped under sticky project headers, with an optional load-more
 * row after the last task. Each project gets a numeric header id the first time it is asked about,
 * tasks without a project share id 0, and a divider is drawn where the id changes. Taps, long
 * presses and checkbox taps go from the row holder to an inner listener, which turns the position
 * into a Task and forwards it to TaskActionListener. The header, avatar and load-more flags take
 * effect on the next bind or count and do not refresh the list themselves.
 */
package com.lanvaza.lanvaza.me;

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

import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.format.HourFormatter;
import com.lanvaza.lanvaza.task.TaskPriorityUtils;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;
import com.lanvaza.utils.StringUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class MyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Backing list owned by the adapter; setTasks refills it in place rather than replacing it.
     */
    private ArrayList<Task> tasks;
    private Context context;
    private TaskActionListener listener;
    /**
     * Supplies the status value passed to HourFormatter when a row's checkbox is drawn.
     */
    private TaskStatusResolver statusResolver;

    private boolean headerEnabled = true;
    private boolean loadMoreEnabled = false;
    private boolean avatarEnabled = false;
    /**
     * Maps project id to header id and is never cleared, so a project keeps the id it first
     * received even after setTasks.
     */
    private HashMap<String, Long> projectHeaderIds = new HashMap<>();

    public MyTaskAdapter(Context context, TaskActionListener listener, TaskStatusResolver statusResolver) {
        this.context = context;
        this.listener = listener;
        tasks = new ArrayList<>();
        this.statusResolver = statusResolver;
    }

    public void setTasks(Collection<Task> collection) {
        tasks.clear();
        // A null collection just empties the list.
        if (collection != null) tasks.addAll(collection);
        notifyDataSetChanged();
    }

    public void removeTask(String taskId) {
        // Removes only the first task with that id; the break matters because going on with the
        // for-each after a removal can throw ConcurrentModificationException.
        for (Task t : tasks) {
            if (t.get_id().equals(taskId)) {
                tasks.remove(t);
                break;
            }
        }
        // The whole list is redrawn even when no task matched.
        notifyDataSetChanged();
    }

    public ArrayList<Task> getTasks() {
        // Returns the adapter's own list, so changes made through it are not announced to the
        // RecyclerView.
        return tasks;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        // Like the other two setters, this only sets the flag; the list must be refreshed to show
        // the change.
        this.headerEnabled = headerEnabled;
    }

    public void setAvatarEnabled(boolean avatarEnabled) {
        this.avatarEnabled = avatarEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    @Override
    public int getItemViewType(int position) {
        // Position tasks.size() is the load-more row (type 4) and exists only when loadMoreEnabled
        // adds it to the count; every other position is a task (type 3).
        return position == tasks.size() ? 4 : 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_loadmore, parent, false);
            return new LoadMoreViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_content, parent, false);
        return new ViewHolderTaskItem(view, new ViewHolderTaskItem.TaskItemListener() {

            @Override
            public void onCheckChanged(int position, boolean isCheck) {
                // getAdapterPosition can return -1, and the footer index equals tasks.size(), so
                // positions outside the list are ignored.
                if (tasks == null) return;
                if (position < 0 || position >= tasks.size()) return;
                if (listener != null) {
                    Task task = tasks.get(position);
                    // The new state comes from the task itself, the opposite of isDone(), not from
                    // isCheck.
                    listener.onTaskCheckChanged(task, !task.isDone());
                }
            }

            @Override
            public void onItemClick(int position) {
                if (tasks == null) return;
                if (position < 0 || position >= tasks.size()) return;
                if (listener != null) {
                    Task task = tasks.get(position);
                    listener.onTaskClick(task);
                }
            }

            @Override
            public void onItemLongClick(int position) {
                if (tasks == null) return;
                if (position < 0 || position >= tasks.size()) return;
                if (listener != null) {
                    Task task = tasks.get(position);
                    listener.onTaskLongClick(task);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more row has nothing to bind and stays as inflated.
        if (holder instanceof ViewHolderTaskItem) {
            ViewHolderTaskItem itemHolder = (ViewHolderTaskItem) holder;
            Task task = tasks.get(position);

            itemHolder.taskContent.setText(task.getContent());
            itemHolder.taskDate.setTask(task);
            itemHolder.priorityView.setBackgroundColor(ContextCompat.getColor(context, TaskPriorityUtils.getColorRes(task.getTaskPriorityRenderInfo())));

            // With avatars on, a task without an executor shows the default large avatar.
            if (avatarEnabled) {
                itemHolder.avatar.setVisibility(View.VISIBLE);
                if (task.getExecutor() != null) {
                    ImageLoader2.loadAvatar(task.getExecutor().getAvatarUrl(), itemHolder.avatar);
                } else {
                    itemHolder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_avatar_large));
                }
            } else {
                itemHolder.avatar.setVisibility(View.GONE);
            }

            itemHolder.checkBox.setSelected(task.isDone());
            // The checkbox is marked selected for done tasks before HourFormatter styles it with
            // the resolver's status.
            HourFormatter.setTaskStatusView(itemHolder.checkBox, task, statusResolver.resolve(task));
            if (StringUtils.isEmpty(task.getUniqueIdStr())) {
                itemHolder.uniqueId.setVisibility(View.GONE);
            } else {
                itemHolder.uniqueId.setVisibility(View.VISIBLE);
                itemHolder.uniqueId.setText(task.getUniqueIdStr());
            }
            // A parent task never shows the subtitle, a subtask shows task_belong_info formatted
            // with its parent's content, and any other task hides it.
            if (task.isAncestor()) {
                itemHolder.subTaskTv.setVisibility(View.GONE);
            } else if (task.getAncestor() != null) {
                itemHolder.subTaskTv.setText(String.format(context.getString(R.string.task_belong_info), task.getAncestor().getContent()));
                itemHolder.subTaskTv.setVisibility(View.VISIBLE);
            } else {
                itemHolder.subTaskTv.setVisibility(View.GONE);
            }

            // Show the divider only at the end of a project group
            if (getHeaderId(position) != getNextHeaderId(position) && getNextHeaderId(position) != -1) {
                // Example: for projects A, A, B the divider shows under the second A (ids 1 then
                // 2) but not under B, whose next id is -1.
                itemHolder.divideLine.setVisibility(View.VISIBLE);
            } else {
                itemHolder.divideLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // -1 means no header: headers are off, the position is invalid, or it is the load-more
        // row.
        if (!headerEnabled || position == -1 || position == tasks.size()) return -1;
        Project project = tasks.get(position).getProject();
        if (project != null) {
            String projectId = project.get_id();
            if (projectHeaderIds.containsKey(projectId)) {
                return projectHeaderIds.get(projectId);
            } else {
                // New ids count up from 1 in the order projects are first asked about, so A then B
                // get 1 and 2; 0 stays reserved for tasks without a project.
                int headerId = (projectHeaderIds.size() + 1);
                projectHeaderIds.put(projectId, (long) headerId);
                return (long) headerId;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the load-more row.
        return tasks.size() + (loadMoreEnabled ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHeaderViewHolder((ViewHolderTaskHeader) viewHolder, position);
    }

    public ViewHolderTaskHeader createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_header, parent, false);
        return new ViewHolderTaskHeader(view);
    }

    public void bindHeaderViewHolder(ViewHolderTaskHeader headerHolder, int position) {
        // The task at this position picks the header text, which its whole group shares.
        Task task = tasks.get(position);
        if (task.getProject() != null) {
            headerHolder.myTaskHeader.setText(task.getProject().getName());
        } else {
            // Tasks without a project get one of two string resources, chosen by GrayscaleSwitch.
            headerHolder.myTaskHeader.setText(GrayscaleSwitch.isEnabled() ? R.string.detached_task : R.string.gray_regression_detached_task);
        }
    }

    private long getNextHeaderId(int position) {
        // The last adapter row has no next row; when load-more is on that row is the footer, and
        // the last task's next id comes back as -1 from getHeaderId instead.
        if (position == getItemCount() - 1) {
            return -1;
        } else {
            return getHeaderId(position + 1);
        }
    }

    /**
     * Row holder that binds its views and sends clicks, by adapter position, to its
     * TaskItemListener.
     */
    static class ViewHolderTaskItem extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.mytask_content)
        TextView taskContent;
        @BindView(R.id.task_date)
        TaskBoardDateView taskDate;
        @BindView(R.id.mytask_checkBox)
        ImageView checkBox;
        @BindView(R.id.divide_line)
        View divideLine;
        @BindView(R.id.priority_layout)
        View priorityView;
        @BindView(R.id.unique_id)
        TextView uniqueId;
        @BindView(R.id.subtask_des)
        TextView subTaskTv;
        @BindView(R.id.avatar)
        ImageView avatar;

        TaskItemListener listener;

        public ViewHolderTaskItem(View itemView, TaskItemListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The checkbox gets its own click listener so onClick can tell a check tap from a row
            // tap by view id.
            checkBox.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            if (v.getId() == R.id.mytask_checkBox) {
                // Reports the opposite of the checkbox's current selected state.
                listener.onCheckChanged(getAdapterPosition(), !checkBox.isSelected());
            } else {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(listener != null) {
                listener.onItemLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        interface TaskItemListener {
            void onCheckChanged(int position, boolean isCheck);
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
     * Holder for the load-more row; it keeps the view but binds nothing.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        private View view;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }

    /**
     * Callbacks for row actions, supplied by whoever creates the adapter.
     */
    public interface TaskActionListener {
        void onTaskClick(Task task);
        void onTaskCheckChanged(Task task, boolean isChecked);
        void onTaskLongClick(Task task);
    }
}
