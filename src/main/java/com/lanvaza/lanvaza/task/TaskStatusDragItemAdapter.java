/*
 * Holds the tasks of one workflow status for a draggable card list, splitting them into the shown
 * mItemList and hiddenTasks, which holds tasks the filters reject. Sorting and filtering always go
 * through applySortAndFilter, which restores hidden tasks, re-sorts with the status sort, moves
 * non-matching tasks out again and redraws everything. The emptiness and membership checks look at
 * both lists. Each holder draws its own card from the status and permission provider it was built
 * with, and sends done-icon taps and card taps to the listener.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.cardboard.DragItemAdapter;
import com.lanvaza.logic.TaskLogic;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.R;
import app.emoji.TaskCardViews;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskStatusDragItemAdapter extends DragItemAdapter<Task, TaskStatusDragItemAdapter.TaskViewHolder> {

    // 当有排序或者过滤的操作时，需要剔除符合条件的任务，但是这个操作是有时效性的，过滤操作生效了必须还原，以便下次操作使用
    private List<Task> hiddenTasks = new ArrayList<>();
    // 进入时的排序和过滤方式
    private String sortMethod = "custom";
    private List<TaskFilterMethod> filterMethods = new ArrayList<>();

    private Context context;
    private TaskFlowStatus status;
    private StatusTaskPermissionProvider permissionProvider;
    private StatusTaskActionListener listener;

    public TaskStatusDragItemAdapter(Context context,
                                     TaskFlowStatus status,
                                     String statusSort,
                                     StatusTaskPermissionProvider integration,
                                     StatusTaskActionListener l) {
        this.context = context;
        this.status = status;
        listener = l;
        permissionProvider = integration;

        // An empty sort keeps the default "custom"; sortMethod is only ever replaced by non-empty
        // values, so refresh always sorts.
        if (!StringUtils.isEmpty(statusSort)) {
            sortMethod = statusSort;
        }
        setHasStableIds(true);

        // 使用 ArrayList 列表可以支持 remove/add 等操作，切记
        mItemList = new ArrayList<>();
    }

    public String getStatusId() {
        return status.getId();
    }

    /**
     * Counts hidden tasks too, so a column whose tasks are all filtered out is not empty; true
     * only when both lists hold nothing.
     */
    public boolean isEmpty() {
        List<Task> tasks = new ArrayList<>();
        if (mItemList != null && mItemList.size() > 0)
            tasks.addAll(mItemList);
        if (hiddenTasks != null && hiddenTasks.size() > 0)
            tasks.addAll(hiddenTasks);
        return tasks.size() == 0;
    }

    /**
     * Replaces rather than appends: the given list is sorted in place and becomes the item list,
     * tasks hidden earlier are dropped, and filters wait for the next refresh or sort/filter call.
     */
    public void addTasks(List<Task> tasks) {
        if (tasks != null) {
            hiddenTasks.clear();
            setItemList(sortTasks(tasks));
        }
    }

    public void setStatusSortMethod(String sort) {
        applySortAndFilter(sort, filterMethods);
    }

    public void setFilterMethods(List<TaskFilterMethod> filterMethods) {
        applySortAndFilter(sortMethod, filterMethods);
    }

    /**
     * Sorts the given list in place with the status sort and returns that same list object.
     */
    private List<Task> sortTasks(List<Task> newTasks) {
        TaskLogic.sortStatusTasks(newTasks, sortMethod);
        return newTasks;
    }

    /**
     * Restoring before sorting lets the sort place every task, and the filter pass then keeps
     * survivors in sorted order; e.g. shown [C, A] with B hidden becomes [C, A, B], is sorted as
     * one list, and any task failing the filters goes back to hiddenTasks.
     */
    public void applySortAndFilter(String sortMethod, List<TaskFilterMethod> filterMethods) {
        // restore previously filtered tasks
        mItemList.addAll(hiddenTasks);
        hiddenTasks.clear();
        if (!StringUtils.isEmpty(sortMethod)) {
            this.sortMethod = sortMethod;
            mItemList = sortTasks(mItemList);
        }
        // Null keeps the earlier filters; a non-null list object is stored as given, not copied.
        if (filterMethods != null) {
            this.filterMethods = filterMethods;
        }

        Task task;
        for (Iterator<Task> i = mItemList.iterator(); i.hasNext(); ) {
            task = i.next();
            if (!TaskLogic.matchesFilters(task, this.filterMethods)) {
                i.remove();
                hiddenTasks.add(task);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Refreshing puts the new task at its sorted place, or hides it at once if it fails the
     * filters.
     */
    public void addTask(Task task) {
        mItemList.add(task);
        refresh();
    }

    /**
     * Merges hidden tasks back first so a filtered-out task can also be removed, and returns the
     * first id match. A blank or unknown id returns null, and any non-blank id ends with a
     * refresh.
     */
    public Task removeTask(String task_id) {
        if (!StringUtils.isBlank(task_id)) {
            // restore previously filtered tasks
            mItemList.addAll(hiddenTasks);
            hiddenTasks.clear();

            Task task;
            for (Iterator<Task> i = mItemList.iterator(); i.hasNext(); ) {
                task = i.next();
                if (task_id.equals(task.get_id())) {
                    i.remove();
                    refresh();
                    return task;
                }
            }
            refresh();
        }
        return null;
    }

    /**
     * Delegates to getItemCount, so unlike isEmpty and containsTask it does not look at
     * hiddenTasks.
     */
    public int getTaskCount() {
        return getItemCount();
    }

    public void refresh() {
        applySortAndFilter(sortMethod, filterMethods);
    }

    /**
     * Searches shown tasks, then hidden ones; a blank id or a null item list gives false.
     */
    public boolean containsTask(String task_id) {
        if (mItemList == null) {
            return false;
        }

        if (!StringUtils.isBlank(task_id)) {
            for (Task task : mItemList) {
                if (task_id.equals(task.get_id())) {
                    return true;
                }
            }
            for (Task task : hiddenTasks) {
                if (task_id.equals(task.get_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        // Pairs with setHasStableIds(true) in the constructor; the stable id is the hash of the
        // task id string.
        return mItemList.get(position).get_id().hashCode();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sprint_task_card, parent, false);
        // Status cards use their own layout, and each holder gets the status and permission
        // provider so it can draw itself in bindTask.
        return new TaskViewHolder(view, R.id.card, status, permissionProvider, listener);
    }

    @Override
    public void onBindViewHolder(final TaskViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // A null entry is skipped, leaving the recycled card's content as it was.
        Task item = mItemList.get(position);
        if (item != null) {
            holder.itemView.setTag(item);
            holder.bindTask(item);
        }
    }

    // ViewHolder 类
    static class TaskViewHolder extends DragItemAdapter.ViewHolder {
        @BindView(R.id.task_name)
        TextView name;
        @BindView(R.id.avatar_executor)
        ImageView avatar;
        @BindView(R.id.view_priority)
        View priority;
        @BindView(R.id.is_done)
        ImageView isDone;
        @BindView(R.id.layout_info)
        FlowLayout infoLayout;
        @BindView(R.id.view_mask)
        View mask;

        private TaskFlowStatus status;
        private StatusTaskActionListener listener;
        private StatusTaskPermissionProvider permissionProvider;

        TaskViewHolder(View itemView, int handleViewId,
                       TaskFlowStatus status,
                       StatusTaskPermissionProvider integration,
                       StatusTaskActionListener l) {
            super(itemView, handleViewId, true);

            ButterKnife.bind(this, itemView);

            this.status = status;
            listener = l;
            permissionProvider = integration;
        }

        /**
         * Card taps report the status id and the holder's current position; a negative position
         * means the holder is unbound, so the tap is dropped.
         */
        void notifyStatusClick() {
            int adapterPosition = getAdapterPosition();
            if (listener != null && adapterPosition >= 0) {
                listener.onTaskClick(status.getId(), adapterPosition);
            }
        }

        @Override
        public void onItemClicked(View view) {
            notifyStatusClick();
        }

        /**
         * Priority shows only for open tasks that have one, the avatar is GONE without an
         * executor, and done tasks get the mask and the grey_64 name color instead of grey_22.
         */
        void bindTask(Task task) {
            name.setText(task.getContent());

            // 优先级
            if (!task.isDone() && TaskLogic.hasPriority(task)) {
                priority.setVisibility(View.VISIBLE);
                int priorityColor = ContextCompat.getColor(priority.getContext(), TaskPriorityUtils.getPriorityColorRes(task.getTaskPriorityRenderInfo()));
                priority.setBackgroundColor(priorityColor);
            } else {
                priority.setVisibility(View.INVISIBLE);
            }

            // 执行人
            if (task.getExecutor() != null) {
                avatar.setVisibility(View.VISIBLE);
                ImageLoader2.loadAvatar(task.getExecutor().getAvatarUrl(), avatar);
            } else {
                avatar.setVisibility(View.GONE);
            }

            // The done icon is enabled only when the task's permission includes UPDATE, and its
            // selected state mirrors completion.
            isDone.setEnabled(permissionProvider.getStatusTaskPermission(task).hasPermission(TaskAction.UPDATE));
            isDone.setSelected(task.isDone());
            // The listener is reset on each bind, and onDoneClick reads the position when tapped,
            // not at bind time.
            isDone.setOnClickListener(this::onDoneClick);

            mask.setVisibility(task.isDone() ? View.VISIBLE : View.GONE);
            name.setTextColor(ContextCompat.getColor(itemView.getContext(), task.isDone() ? R.color.tb_color_grey_64 : R.color.tb_color_grey_22));

            // info view
            TaskCardViews.fillTaskCard(itemView.getContext(), infoLayout, task, permissionProvider.shouldShowInfo(), null);
        }

        /**
         * Passes the whole status object, not just its id, with the adapter position at tap time.
         */
        private void onDoneClick(View v) {
            if (listener != null) {
                listener.onStatusClick(status, getAdapterPosition());
            }
        }
    }

    /**
     * Decides whether info chips are shown and gives each task's permission, which enables or
     * disables the done icon.
     */
    public interface StatusTaskPermissionProvider {
        boolean shouldShowInfo();
        TaskPermissionExpert getStatusTaskPermission(Task task);
    }

    /**
     * onStatusClick receives done-icon taps with the whole status; onTaskClick receives card taps
     * with only the status id.
     */
    public interface StatusTaskActionListener {
        void onStatusClick(TaskFlowStatus status, int position);
        void onTaskClick(String statusId, int position);
    }
}
