/*
 * Card adapter for the tasks of one stage that keeps two lists: items, the visible tasks bound to
 * rows, and hiddenTasks, the tasks the current filter methods reject. Every change (add, remove,
 * set, sort or filter) ends in applySortAndFilter. It first merges hiddenTasks back into items,
 * sorts by the stored sort key, moves rejected tasks back out and redraws everything. Row checkbox
 * and card clicks go to StageTaskListener with the stage id and row position.
 * StageTaskPermissionProvider supplies edit rights and kanban config during binding.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.ImageUtils;
import app.core.TaskRepository;
import app.emoji.TaskCardViews;

import com.lanvaza.cardboard.CardAdapter;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StageTaskAdapter extends CardAdapter<Task, StageTaskAdapter.StageTaskViewHolder> {
    private Context context;
    /**
     * Tasks taken out of items because they failed the filters; applySortAndFilter and removeTask
     * merge them back first, so no task is lost across refilters.
     */
    private List<Task> hiddenTasks = new ArrayList<>();

    /**
     * Starts as "custom"; the constructor and applySortAndFilter replace it only with a non-empty
     * key, so refilter always sorts.
     */
    private String sortKey = "custom";
    private String boardId;

    private Stage stage;
    private StageTaskPermissionProvider permissionProvider;
    private StageTaskListener taskListener;

    /**
     * Last non-null filter list given to applySortAndFilter; refilter reuses it.
     */
    private List<TaskFilterMethod> filterMethods = new ArrayList<>();

    public interface StageTaskListener {
        void onTaskCheck(String stageId, int intPosition, boolean completed);

        void onStageClick(String stageId, int intPosition);
    }

    public interface StageTaskPermissionProvider {
        boolean isEditable();

        TaskPermissionExpert getTaskPermission(Task task);

        KanbanConfig getKanbanConfig(String behaviorId);
    }

    static class StageTaskViewHolder extends CardAdapter.CardViewHolder {
        TextView titleView;
        ImageView avatarView;
        View priorityView;
        CheckBox checkBox;
        FlowLayout tagsLayout;
        View extraView;
        private String stageId;
        private StageTaskListener stageListener;

        StageTaskViewHolder(View itemView, int contentLayout, String stageId,
                            StageTaskListener stageListener) {
            super(itemView, contentLayout, true);
            titleView = itemView.findViewById(R.id.content);
            avatarView = itemView.findViewById(R.id.avatar);
            priorityView = itemView.findViewById(R.id.priority);
            checkBox = itemView.findViewById(R.id.task_checkbox);
            tagsLayout = itemView.findViewById(R.id.tag_slots);
            extraView = itemView.findViewById(R.id.extra);
            this.stageId = stageId;
            this.stageListener = stageListener;
        }

        @Override
        public void onCardClick(View v) {
            // getAdapterPosition is read at click time and is negative (RecyclerView.NO_POSITION)
            // while the holder has no current position, hence the guard.
            int intPosition = getAdapterPosition();
            if (stageListener != null && intPosition >= 0) {
                stageListener.onStageClick(stageId, intPosition);
            }
        }
    }

    public StageTaskAdapter(Context context, Stage stage, String sortKey, String boardId,
                            StageTaskPermissionProvider eventHandler, StageTaskListener taskListener) {
        this.context = context;
        this.stage = stage;
        this.boardId = boardId;
        permissionProvider = eventHandler;
        this.taskListener = taskListener;

        // A null or empty sortKey keeps the "custom" default.
        if (!ValidationUtils.isEmpty(sortKey)) {
            this.sortKey = sortKey;
        }

        // Stable ids come from getItemId, which hashes the task id.
        setHasStableIds(true);
        items = new ArrayList<>();
    }

    private void onCheckChanged(final int position, final Task task, View v) {
        if (taskListener != null) {
            // Reports the requested new state, the opposite of the task's current done flag; the
            // checkbox is redrawn from task.isDone() on the next bind.
            taskListener.onTaskCheck(stage.get_id(), position, !task.isDone());
        }
    }

    public void addTask(Task task) {
        // refilter sorts the new task into place, or hides it at once if it fails the current
        // filters.
        items.add(task);
        refilter();
    }

    public void addTasks(List<Task> tasks) {
        items.addAll(tasks);
        refilter();
    }

    /**
     * Keeps the current sort key; a null list keeps the previous filters.
     */
    public void applyFilters(List<TaskFilterMethod> methods) {
        applySortAndFilter(sortKey, methods);
    }

    @Override
    public StageTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task_of_stage, parent, false);
        return new StageTaskViewHolder(contentView, R.id.container, stage.get_id(), taskListener);
    }

    @Override
    public void onBindViewHolder(final StageTaskViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Task task = items.get(position);

        if (task != null) {
            holder.itemView.setTag(task);

            holder.titleView.setText(task.getContent());

            // The priority strip shows only for tasks that are neither done nor judged done by
            // TaskRepository.isNotDone; INVISIBLE keeps its layout space, whereas the avatar below
            // collapses with GONE.
            if (!task.isDone() && TaskRepository.isNotDone(task)) {
                holder.priorityView.setVisibility(View.VISIBLE);

                int priorityColor = PriorityColorMapper
                        .getPriorityColorRes(task.getTaskPriorityRenderInfo());
                holder.priorityView.setBackgroundColor(ContextCompat.getColor(holder.priorityView.getContext(),
                        priorityColor));
            } else {
                holder.priorityView.setVisibility(View.INVISIBLE);
            }

            if (task.getExecutor() != null) {
                holder.avatarView.setVisibility(View.VISIBLE);
                ImageUtils.showImage(task.getExecutor().getAvatarUrl(), holder.avatarView);
            } else {
                holder.avatarView.setVisibility(View.GONE);
            }

            TaskCardViews.setEditableState(holder.checkBox, task, permissionProvider.getTaskPermission(task));
            holder.checkBox.setChecked(task.isDone());
            // The listener is reassigned on each bind so it refers to the task bound to this row.
            holder.checkBox.setOnClickListener(v -> onCheckChanged(position, task, v));

            holder.extraView.setVisibility(task.isDone() ? View.VISIBLE : View.GONE);

            holder.titleView.setTextColor(ContextCompat.getColor(context, task.isDone() ?
                    R.color.tb_color_grey_64 : R.color.tb_color_grey_22));

            // The kanban config is looked up by the task's scene field config id.
            TaskCardViews.fillTaskCard(context, holder.tagsLayout, task, permissionProvider.isEditable(),
                    permissionProvider.getKanbanConfig(task.getSceneFieldConfigId()));
        }
    }

    public void refilter() {
        applySortAndFilter(sortKey, filterMethods);
    }

    /**
     * Hidden tasks are merged back first so a task hidden by a filter can still be found and
     * removed. Returns the removed task, or null when the id is blank or matches nothing; when
     * nothing matches, the list is still refiltered.
     */
    public Task removeTask(String taskId) {
        if (!ValidationUtils.isBlank(taskId)) {
            items.addAll(hiddenTasks);
            hiddenTasks.clear();

            for (Iterator<Task> iterator = items.iterator(); iterator.hasNext(); ) {
                Task task = iterator.next();
                if (taskId.equals(task.get_id())) {
                    iterator.remove();
                    // Stops at the first task with this id; refilter hides failing tasks again
                    // before returning.
                    refilter();
                    return task;
                }
            }
            refilter();
        }
        return null;
    }

    /**
     * Sorts the caller's list in place before handing it to setItems.
     */
    public void setTasks(List<Task> tasks) {
        if (tasks != null) {
            TaskRepository.sortTasksByField(tasks, sortKey, boardId);
            // Previously hidden tasks are dropped, not merged, because the new list replaces all
            // of them.
            hiddenTasks.clear();
            setItems(tasks);
            refilter();
        }
    }

    /**
     * An empty key still refilters but keeps the stored key and skips sorting, so restored hidden
     * tasks stay appended at the end.
     */
    public void setSortKey(String sortKey) {
        applySortAndFilter(sortKey, filterMethods);
    }

    public void applySortAndFilter(String sortKey, List<TaskFilterMethod> filterMethods) {
        // Restoring first lets tasks hidden by the old filters reappear when the new filters
        // accept them; the sort below then fixes their order.
        items.addAll(hiddenTasks);
        hiddenTasks.clear();

        if (!ValidationUtils.isEmpty(sortKey)) {
            this.sortKey = sortKey;
            TaskRepository.sortTasksByField(items, sortKey, boardId);
        }

        if (filterMethods != null) {
            this.filterMethods = filterMethods;
        }

        // tasks that do not match the filters are kept aside until the next refilter
        for (Iterator<Task> iterator = items.iterator(); iterator.hasNext(); ) {
            Task task = iterator.next();
            if (!TaskRepository.matchesFilters(task, this.filterMethods)) {
                iterator.remove();
                hiddenTasks.add(task);
            }
        }

        // Whole-list refresh, since sorting and filtering may move any row.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        Task task = items.get(position);
        // A null entry maps to id 0.
        return task != null ? task.get_id().hashCode() : 0;
    }

}
