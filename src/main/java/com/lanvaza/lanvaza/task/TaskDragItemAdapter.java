/*
 * Adapts one list's tasks to a draggable board column. Visible tasks live in mItemList and tasks
 * that fail the current filters are parked in filteredOutTasks, so the two lists together hold
 * every task. Each method that searches, changes or re-sorts tasks first merges the parked tasks
 * back, does its work, then calls refresh. refresh re-sorts, splits the tasks again by the stored
 * filters and notifies the view. Binding reads only mItemList, and clicks are reported to
 * ItemActionListener with this adapter's listId and the holder's current position.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.cardboard.CardboardAdapter;
import com.lanvaza.domain.TaskInfo;
import com.lanvaza.logic.TaskHelper;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskDragItemAdapter extends CardboardAdapter<Task, TaskDragItemAdapter.TaskViewHolder> {
    public interface ItemActionListener {
        void onDoneChanged(String listId, int position, boolean isDone);
        void onItemClick(String listId, int position);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        bindTaskViewHolder(taskViewHolder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskViewHolder(parent, viewType);
    }

    public interface TaskDataProvider {
        boolean isInfoVisible();
        TaskInfo getTaskInfo(Task task);
    }

    /**
     * Tasks hidden by the current filters. Callers that want the full set must read both lists, as
     * getAllTasks and isEmpty do.
     */
    private List<Task> filteredOutTasks;
    private List<TaskFilterMethod> filterMethods;
    private String sortType;

    private String listId;

    private ItemActionListener actionListener;
    private Context context;
    private TaskDataProvider dataProvider;

    public TaskDragItemAdapter(Context context, String listId, String sortType,
                               TaskDataProvider dataProvider,
                               ItemActionListener actionListener) {
        super();
        this.filteredOutTasks = new ArrayList<>();
        // Stays "custom" when the constructor argument is null or empty.
        this.sortType = "custom";
        this.filterMethods = new ArrayList<>();
        this.context = context;
        this.listId = listId;
        this.dataProvider = dataProvider;
        this.actionListener = actionListener;

        if (!StringUtils.isEmpty(sortType)) {
            this.sortType = sortType;
        }
        // Stable ids come from getItemId, which is the hash of each task's id string.
        setHasStableIds(true);
        mItemList = new ArrayList<>();
    }


    public void addTask(Task task) {
        mItemList.add(task);
        refresh();
    }

    public void addTasks(List<Task> tasks) {
        mItemList.addAll(tasks);
        refresh();
    }

    public Task removeTask(final String taskId) {
        if (StringUtils.isBlank(taskId)) {
            return null;
        }
        // Add filtered out tasks back first
        mItemList.addAll(filteredOutTasks);
        filteredOutTasks.clear();

        Iterator<Task> itemIterator = mItemList.iterator();
        while (itemIterator.hasNext()) {
            Task task = itemIterator.next();
            if (taskId.equals(task.get_id())) {
                itemIterator.remove();
                refresh();
                return task;
            }
        }
        // Refresh runs even when no task matched, because the merge above already moved the hidden
        // tasks into mItemList.
        refresh();
        return null;
    }

    /**
     * Merges the delta into the task with the matching id, even if that task is currently hidden,
     * and then reattaches its scene field config. A blank id or a null delta leaves both lists
     * untouched.
     */
    public void updateTask(String taskId, TaskDelta delta, List<ProjectSceneFieldConfig> fieldConfigs) {
        if (StringUtils.isBlank(taskId) || delta == null) {
            return;
        }
        // Add filtered out tasks back first
        mItemList.addAll(filteredOutTasks);
        filteredOutTasks.clear();

        for (Task task : mItemList) {
            if (taskId.equals(task.get_id())) {
                task.mergeUpdateData(delta);
                applySceneFieldConfig(task, fieldConfigs);
                refresh();
                return;
            }
        }
        refresh();
    }

    private void applySceneFieldConfig(Task task, List<ProjectSceneFieldConfig> fieldConfigs) {
        if (fieldConfigs == null) {
            return;
        }
        for (ProjectSceneFieldConfig config : fieldConfigs) {
            // The first config whose id equals the task's config id wins. If none matches, the
            // task keeps its previous config.
            if (config.get_id().equals(task.getSceneFieldConfigId())) {
                task.setSceneFieldConfig(config);
                return;
            }
        }
    }

    public boolean containsTask(String taskId) {
        if (mItemList == null) {
            return false;
        }
        if (!StringUtils.isBlank(taskId)) {
            for (Task task : mItemList) {
                if (taskId.equals(task.get_id())) {
                    return true;
                }
            }
            for (Task task : filteredOutTasks) {
                if (taskId.equals(task.get_id())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts hidden tasks too, so this is true only when neither list holds any task.
     */
    public boolean isEmpty() {
        List<Task> tasks = new ArrayList<>();
        if (mItemList != null && mItemList.size() > 0) {
            tasks.addAll(mItemList);
        }
        if (filteredOutTasks != null && filteredOutTasks.size() > 0) {
            tasks.addAll(filteredOutTasks);
        }
        return tasks.size() == 0;
    }

    public void refresh() {
        applySortAndFilter(sortType, filterMethods);
    }

    /**
     * An empty or null value skips sorting altogether, so the current order stays.
     */
    public void setSortType(String sortType) {
        applySortAndFilter(sortType, filterMethods);
    }

    /**
     * Passing null keeps the filters already stored.
     */
    public void setFilterMethods(List<TaskFilterMethod> filterMethods) {
        applySortAndFilter(sortType, filterMethods);
    }

    /**
     * For example, with five tasks where the filters reject two, the first call leaves three in
     * mItemList and two in filteredOutTasks. The next call merges back to five, sorts, and splits
     * them again. Sorting happens only for a non-empty sortType.
     */
    public void applySortAndFilter(String sortType, List<TaskFilterMethod> filterMethods) {
        // Add all filtered out tasks back first
        mItemList.addAll(filteredOutTasks);
        filteredOutTasks.clear();

        if (!StringUtils.isEmpty(sortType)) {
            this.sortType = sortType;
            TaskHelper.sortTasks(mItemList, sortType);
        }

        if (filterMethods != null) {
            this.filterMethods = filterMethods;
        }

        Iterator<Task> taskIterator = mItemList.iterator();
        while (taskIterator.hasNext()) {
            Task task = taskIterator.next();
            // Checks against this.filterMethods, which is the new list when one was given and
            // otherwise the previous one.
            if (!TaskHelper.matchesFilters(task, this.filterMethods)) {
                taskIterator.remove();
                filteredOutTasks.add(task);
            }
        }

        notifyDataSetChanged();
    }

    public String getListId() {
        return listId;
    }

    public List<Task> getAllTasks() {
        List<Task> allTasks = new ArrayList<>();
        allTasks.addAll(mItemList);
        allTasks.addAll(filteredOutTasks);
        return allTasks;
    }

    /**
     * Sorts the given list in place with the current sort type and clears the hidden list. The
     * stored filters are not applied here, so every passed task is shown until the next refresh. A
     * null list is ignored.
     */
    public void replaceTasks(List<Task> tasks) {
        if (tasks != null) {
            TaskHelper.sortTasks(tasks, sortType);
            filteredOutTasks.clear();
            setItems(tasks);
        }
    }

    public TaskViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task_card, parent, false);
        // The holder gets this adapter's listId and listener, so its clicks report positions
        // within this list.
        return new TaskViewHolder(v, R.id.card, listId, actionListener);
    }

    @Override
    public void bindTaskViewHolder(final TaskViewHolder taskViewHolder, final int position) {
        super.bindTaskViewHolder(taskViewHolder, position);

        // position indexes only the visible tasks in mItemList.
        final Task task = mItemList.get(position);
        if (task == null) {
            return;
        }
        taskViewHolder.itemView.setTag(task);
        taskViewHolder.name.setText(task.getContent());

        // Show priority
        if (task.isDone() || !TaskHelper.shouldShowPriority(task)) {
            // INVISIBLE rather than GONE keeps the priority strip's space, so card layout does not
            // shift when a task is done.
            taskViewHolder.priority.setVisibility(View.INVISIBLE);
        } else {
            taskViewHolder.priority.setVisibility(View.VISIBLE);
            // Priority 2 uses the extremely urgent color and 1 the urgent color. Any other value
            // gets a white strip.
            if (task.getPriority() == 2) {
                taskViewHolder.priority.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.color_priority_extremely_urgent));
            } else if (task.getPriority() == 1) {
                taskViewHolder.priority.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.color_priority_urgent));
            } else {
                taskViewHolder.priority.setBackgroundColor(Color.WHITE);
            }
        }

        // Show executor
        if (task.getExecutor() != null) {
            taskViewHolder.avatar.setVisibility(View.VISIBLE);
            ImageLoader2.loadAvatar(task.getExecutor().getAvatarUrl(), taskViewHolder.avatar);
        } else {
            taskViewHolder.avatar.setVisibility(View.GONE);
        }

        // Show other info
        TaskViewUtils.bindDoneCheckBox(taskViewHolder.isDone,
                task, dataProvider.getTaskInfo(task));

        // Holders are recycled, so a new click listener replaces the old one on every bind. The
        // listener captures the task bound here.
        taskViewHolder.isDone.setChecked(task.isDone());
        // Reads the adapter position at click time and passes the opposite of the current done
        // state. The listener decides whether to apply it.
        taskViewHolder.isDone.setOnClickListener(v -> {
                int adapterPosition = taskViewHolder.getAdapterPosition();
                if (actionListener != null && adapterPosition >= 0) {
                    actionListener.onDoneChanged(listId, adapterPosition, !task.isDone());
                }
            });

        // A done task is covered by the mask and its name is drawn in the lighter grey.
        taskViewHolder.mask.setVisibility(task.isDone() ? View.VISIBLE : View.GONE);
        taskViewHolder.name.setTextColor(ContextCompat.getColor(context, task.isDone()
                ? R.color.tb_color_grey_64 : R.color.tb_color_grey_22));

        TaskViewUtils.bindInfoLayout(context, taskViewHolder.infoLayout,
                task, dataProvider.isInfoVisible());
    }

    @Override
    public long getItemId(int position) {
        // The hash of the task's id string. Two distinct ids with the same hash would share a
        // stable id.
        return mItemList.get(position).get_id().hashCode();
    }

    /**
     * Its annotated view fields are filled by ButterKnife.bind in the constructor. The holder
     * keeps its list's id so that item clicks can name their column.
     */
    static class TaskViewHolder extends CardboardAdapter.CardboardViewHolder {
        @BindView(R.id.task_name)
        TextView name;
        @BindView(R.id.avatar_executor)
        ImageView avatar;
        @BindView(R.id.view_priority)
        View priority;
        @BindView(R.id.is_done)
        CheckBox isDone;
        @BindView(R.id.layout_info)
        FlowLayout infoLayout;
        @BindView(R.id.view_mask)
        View mask;

        private String listId;
        private ItemActionListener actionListener;

        TaskViewHolder(View v,
                       int dragId,
                       String listId,
                       ItemActionListener actionListener) {
            super(v, dragId, true);
            ButterKnife.bind(this, v);
            this.listId = listId;
            this.actionListener = actionListener;
        }

        public void onViewClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition is negative when the holder is no longer bound to an item, so
            // such clicks are dropped.
            if (actionListener != null && position >= 0) {
                actionListener.onItemClick(listId, position);
            }
        }
    }
}
