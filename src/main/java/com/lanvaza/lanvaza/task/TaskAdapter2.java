/*
 * Card list adapter for the tasks of one task flow status, with sorting and filtering done in
 * memory. The base adapter's items list holds the visible tasks and the field tasks holds those a
 * filter hid; applyFilters merges both back, sorts by sortKey through TaskRepository, then moves
 * every non-matching task out again. addTask, removeTask, refresh, setSortKey and setFilterMethods
 * all end in applyFilters, and containsTask and isEmpty look at both lists. Each TaskViewHolder
 * renders one task and forwards card and check clicks to OnItemActionListener with this status.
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

import app.core.TaskRepository;
import app.common.ImageUtils;
import app.emoji.TaskCardViews;

import com.lanvaza.cardboard.CardAdapter;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskAdapter2 extends CardAdapter<Task, TaskAdapter2.TaskViewHolder> {

    /**
     * Tasks hidden by the current filters; they get no row, and are merged back into items on
     * every applyFilters and removeTask call.
     */
    private List<Task> tasks = new ArrayList<>();
    private Context context;
    private TaskFlowStatus taskFlowStatus;
    /**
     * Defaults to "custom" and is replaced only by non-empty keys, so an empty key never clears
     * the current sort.
     */
    private String sortKey = "custom";
    /**
     * Last non-null filter list; a null passed to applyFilters keeps it.
     */
    private List<TaskFilterMethod> filterMethods = new ArrayList<>();
    private OnItemActionListener actionListener;
    private TaskPermissionProvider permissionProvider;

    public TaskAdapter2(Context context, TaskFlowStatus status, String sortKey,
            TaskPermissionProvider permissionProvider, OnItemActionListener actionListener) {
        this.context = context;
        this.taskFlowStatus = status;
        this.actionListener = actionListener;
        this.permissionProvider = permissionProvider;
        if (!ValidationUtils.isEmpty(sortKey)) {
            this.sortKey = sortKey;
        }
        // Stable ids come from getItemId, which hashes the task _id, so a row keeps its id when
        // notifyDataSetChanged reorders tasks.
        setHasStableIds(true);
        this.items = new ArrayList<>();
    }

    private List<Task> sortTasks(List<Task> tasks) {
        // Returns the same list object it was given, after TaskRepository has sorted it by
        // sortKey.
        TaskRepository.sortTasks(tasks, sortKey);
        return tasks;
    }

    public void addTask(Task task) {
        // The new task is appended, then refresh sorts it into place and may move it to the hidden
        // list if it fails the filters.
        items.add(task);
        refresh();
    }

    public boolean isEmpty() {
        // Counts visible and hidden tasks together, so an adapter whose tasks are all filtered out
        // is not empty.
        List<Task> size = new ArrayList<>();
        if (items != null && items.size() > 0) {
            size.addAll(items);
        }
        if (tasks != null && tasks.size() > 0) {
            size.addAll(tasks);
        }
        return size.size() == 0;
    }

    public void setFilterMethods(List<TaskFilterMethod> filterMethods) {
        // Keeps the current sort key; only the filters change.
        applyFilters(sortKey, filterMethods);
    }

    public String getTaskFlowId() {
        return taskFlowStatus.getId();
    }

    public int getCount() {
        return getItemCount();
    }

    /**
     * Looks in both visible and hidden tasks; a blank id or a null items list gives false.
     */
    public boolean containsTask(String taskId) {
        if (items == null) {
            return false;
        }

        if (!ValidationUtils.isBlank(taskId)) {
            for (Task task : items) {
                if (taskId.equals(task.get_id())) {
                    return true;
                }
            }
            for (Task task : tasks) {
                if (taskId.equals(task.get_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only items is indexed here, so hidden tasks never get a row.
        final Task task = items.get(position);
        if (task != null) {
            holder.itemView.setTag(task);
            holder.bindTask(task);
        }
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .task_list2_layout, parent, false);
        // R.id.action_view is handed to the base holder as its action view id; all holders share
        // this adapter's status, permission provider and listener.
        return new TaskViewHolder(cardView, R.id.action_view,
                taskFlowStatus,
                permissionProvider, actionListener);
    }

    public void refresh() {
        // Reapplies the stored sort key and filters to the current tasks.
        applyFilters(this.sortKey, filterMethods);
    }

    @Override
    public long getItemId(int position) {
        final Task task = items.get(position);
        // Requires every shown task to have a non-null _id.
        return task.get_id().hashCode();
    }

    /**
     * Removes the first task, visible or hidden, whose _id matches and returns it; with no match
     * it still refreshes and returns null, and a blank id returns null without touching the lists.
     */
    public Task removeTask(String taskId) {

        if (!ValidationUtils.isBlank(taskId)) {
            // Hidden tasks are merged into items first so a filtered-out task can be removed too.
            items.addAll(tasks);
            tasks.clear();
            // This local iterator shadows the field tasks, so tasks.remove() below removes from
            // items.
            Iterator<Task> tasks = items.iterator();
            while (tasks.hasNext()) {
                Task task = tasks.next();
                if (taskId.equals(task.get_id())) {
                    tasks.remove();
                    // refresh re-sorts and re-filters, moving the remaining non-matching tasks
                    // back into the hidden list.
                    refresh();
                    return task;
                }
            }
            refresh();
        }
        return null;
    }

    public void setTasks(List<Task> tasks) {
        // A null list is ignored and leaves the adapter as it was.
        if (tasks != null) {
            List<Task> newTasks = sortTasks(tasks);
            // The old hidden tasks are dropped because the new list replaces the whole data set.
            this.tasks.clear();
            this.setItems(newTasks);
        }
    }

    public void setSortKey(String sortKey) {
        // Keeps the current filters; an empty key leaves the sort order unchanged.
        applyFilters(sortKey, this.filterMethods);
    }

    /**
     * Worked case: items [A, B, C] with a filter that rejects B ends as items [A, C] and tasks
     * [B]; a later call whose filters accept all first builds [A, C, B], then sorting restores the
     * key's order. With an empty sort key the merged order stands, so hidden tasks return at the
     * end.
     */
    public void applyFilters(String sortKey, List<TaskFilterMethod> filters) {
        // tasks hidden by an earlier filter are put back before filtering again
        items.addAll(tasks);
        tasks.clear();
        if (!ValidationUtils.isEmpty(sortKey)) {
            this.sortKey = sortKey;
            // items is set to the list sortTasks returns, which is the same list it was given.
            items = sortTasks(items);
        }

        if (filters != null) {
            this.filterMethods = filters;
        }
        Iterator<Task> tasksIterator = items.iterator();
        while (tasksIterator.hasNext()) {
            Task task = tasksIterator.next();
            // Tasks failing TaskRepository.matchesFilters move from items to tasks, keeping their
            // sorted order.
            if (!TaskRepository.matchesFilters(task, this.filterMethods)) {
                tasksIterator.remove();
                tasks.add(task);
            }
        }
        // A full data-set change is reported because rows may have been added, removed and
        // reordered at once.
        notifyDataSetChanged();
    }

    /**
     * Supplies what bindTask needs: canAddField goes to TaskCardViews.fillTaskCard and
     * getPermissionExpert decides whether the check can be toggled.
     */
    public interface TaskPermissionProvider {
        boolean canAddField();

        /**
         * @param task build permission expert for
         * @return expert for the task given
         */
        TaskPermissionExpert getPermissionExpert(Task task);
    }

    /**
     * Holds the views of one task card and sends its clicks to OnItemActionListener with the
     * status it was created for.
     */
    static class TaskViewHolder extends CardAdapter.CardViewHolder {

        TextView titleView;
        ImageView avatarView;
        View priorityView;
        ImageView checkView;
        FlowLayout tagLayout;
        View completedIconView;
        private OnItemActionListener actionListener;
        private TaskFlowStatus taskFlowStatus;
        private TaskPermissionProvider permissionProvider;

        TaskViewHolder(View itemView, int actionViewId, TaskFlowStatus taskFlowStatus,
                TaskPermissionProvider permissionProvider, OnItemActionListener listener) {
            super(itemView, actionViewId, true);
            titleView = itemView.findViewById(R.id.task_item_title);
            avatarView = itemView.findViewById(R.id.task_item_avatar);
            priorityView = itemView.findViewById(R.id.task_item_tag_priority);
            checkView = itemView.findViewById(R.id.task_item_check);
            tagLayout = itemView.findViewById(R.id.task_item_new_tag_layout);
            completedIconView = itemView.findViewById(R.id.flg_precent100);
            this.taskFlowStatus = taskFlowStatus;
            this.actionListener = listener;
            this.permissionProvider = permissionProvider;
        }

        @Override
        public void onCardClick(View v) {
            onItemClicked();
        }

        void bindTask(final Task task) {
            this.titleView.setText(task.getContent());
            // The priority strip shows only for unfinished tasks with a tag field; otherwise it is
            // INVISIBLE and keeps its layout space, unlike the avatar below, which is set GONE.
            if (!task.isDone() && TaskRepository.hasTagField(task)) {
                this.priorityView.setVisibility(View.VISIBLE);
                this.priorityView.setBackgroundColor(ContextCompat.getColor(priorityView.getContext(),
                        PriorityColorMapper.getPriorityColorRes(task.getTaskPriorityRenderInfo())));
            } else {
                this.priorityView.setVisibility(View.INVISIBLE);
            }

            if (task.getExecutor() != null) {
                this.avatarView.setVisibility(View.VISIBLE);
                ImageUtils.showImage(task.getExecutor().getAvatarUrl(), this.avatarView);
            } else {
                this.avatarView.setVisibility(View.GONE);
            }
            // The check is enabled only when the task's permission expert grants
            // TaskAction.UPDATE.
            checkView.setEnabled(permissionProvider.getPermissionExpert(task).hasPermission
                    (TaskAction.UPDATE));

            checkView.setSelected(task.isDone());
            // Set on every bind since holders are recycled across tasks; the position is read when
            // the click happens, not when the task is bound.
            checkView.setOnClickListener(this::onCheckClicked);

            completedIconView.setVisibility(task.isDone() ? View.VISIBLE : View.GONE);
            titleView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    task.isDone() ? R.color
                            .tb_color_grey_64 : R.color.tb_color_grey_22));

            TaskCardViews.fillTaskCard(itemView.getContext(), tagLayout, task,
                    permissionProvider.canAddField(), null);
        }

        private void onCheckClicked(View clickedView) {
            if (actionListener != null) {
                actionListener.onStatusClick(taskFlowStatus, this
                        .getAdapterPosition());
            }
        }

        void onItemClicked() {
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is not
            // bound to a laid-out item, and such clicks are dropped.
            int position = getAdapterPosition();
            if (actionListener != null && position >= 0) {
                actionListener.onTaskClick(taskFlowStatus.getId(), position);
            }
        }
    }

    /**
     * Receives card clicks with the flow status id and check clicks with the status object, both
     * with the adapter position.
     */
    public interface OnItemActionListener {
        void onTaskClick(String taskFlowId, int position);

        void onStatusClick(TaskFlowStatus statusId, int position);
    }
}
