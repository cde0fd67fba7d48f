/*
 * Feeds one stage's tasks to a draggable card list, keeping shown tasks in mItemList and tasks
 * rejected by the current filters in hiddenTasks. Every change to tasks, sort or filters runs
 * through applySortAndFilter, which restores hidden tasks, sorts, moves non-matching tasks out
 * again and redraws the whole list. Binding draws one card per task using the permission provider,
 * while checkbox taps and card taps go to the action listener with the stage id and a list
 * position.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.cardboard.DragItemAdapter;
import com.lanvaza.logic.TaskLogic;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.R;
import app.emoji.TaskCardViews;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskStageDragItemAdapter extends DragItemAdapter<Task, TaskStageDragItemAdapter.TaskViewHolder> {

    // 当有排序或者过滤的操作时，需要剔除符合条件的任务，但是这个操作是有时效性的，过滤操作生效了必须还原，以便下次操作使用
    private List<Task> hiddenTasks = new ArrayList<>();
    // 进入时的排序和过滤方式
    private String sortMethod = "custom";
    /**
     * Holds the caller's list object itself, so later changes to that list take effect at the next
     * refresh.
     */
    private List<TaskFilterMethod> filterMethods = new ArrayList<>();

    private Context context;
    private Stage stage;
    private String projectId;
    private StageTaskPermissionProvider permissionProvider;
    private StageTaskActionListener actionListener;

    public TaskStageDragItemAdapter(Context context,
                                    Stage stage,
                                    String sortMethod,
                                    String projectId,
                                    StageTaskPermissionProvider integration,
                                    StageTaskActionListener l) {
        this.context = context;
        this.stage = stage;
        this.projectId = projectId;
        permissionProvider = integration;
        actionListener = l;
        // An empty argument keeps the default "custom"; no path ever stores an empty sort, so
        // refresh always sorts.
        if (!StringUtils.isEmpty(sortMethod)) {
            this.sortMethod = sortMethod;
        }
        setHasStableIds(true);

        // 使用 ArrayList 列表可以支持 remove/add 等操作，切记
        mItemList = new ArrayList<>();
    }

    /**
     * Refreshing after the append puts the new task at its sorted place, or hides it at once if it
     * fails the current filters.
     */
    public void addTask(Task task) {
        mItemList.add(task);
        refresh();
    }

    public void addTasks(List<Task> tasks) {
        mItemList.addAll(tasks);
        refresh();
    }

    /**
     * Hidden tasks are merged back first so a task that is currently filtered out can still be
     * removed; the first id match is returned. A blank id changes nothing, and an unknown id still
     * refreshes and returns null.
     */
    public Task removeTask(String taskId) {
        if (!StringUtils.isBlank(taskId)) {
            // restore previously filtered tasks
            mItemList.addAll(hiddenTasks);
            hiddenTasks.clear();

            Task task;
            for (Iterator<Task> i = mItemList.iterator(); i.hasNext(); ) {
                task = i.next();
                if (taskId.equals(task.get_id())) {
                    i.remove();
                    refresh();
                    return task;
                }
            }
            refresh();
        }
        return null;
    }

    public void refresh() {
        applySortAndFilter(sortMethod, filterMethods);
    }

    /**
     * An empty value keeps the stored sort and skips sorting for this pass.
     */
    public void setSortMethod(String sortMethod) {
        applySortAndFilter(sortMethod, filterMethods);
    }

    /**
     * Null keeps the previous filters but still reruns the sort and filter pass.
     */
    public void setFilterMethods(List<TaskFilterMethod> filterMethods) {
        applySortAndFilter(sortMethod, filterMethods);
    }

    /**
     * Order matters: restoring before sorting lets the sort see every task, and the filter pass
     * then keeps survivors in sorted order; e.g. shown [C, A] with B hidden becomes [C, A, B], is
     * sorted as one list, and B returns to hiddenTasks if it still fails.
     */
    public void applySortAndFilter(String sortMethod, List<TaskFilterMethod> filterMethods) {
        // restore previously filtered tasks
        mItemList.addAll(hiddenTasks);
        hiddenTasks.clear();
        if (!StringUtils.isEmpty(sortMethod)) {
            this.sortMethod = sortMethod;
            TaskLogic.sortTasks(mItemList, sortMethod, projectId);
        }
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


    // 数据处理
    public void prepareAndAddTasks(List<Task> datas) {
        // The list is sorted in place, and tasks hidden earlier are dropped rather than restored;
        // filters are not applied here and take effect only at the next refresh or sort/filter
        // call.
        if (datas != null) {
            TaskLogic.sortTasks(datas, sortMethod, projectId);
            hiddenTasks.clear();
            setItemList(datas);
        }
    }

    // 创建 ViewHolder
    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task_card, parent, false);
        // R.id.card is given to the drag holder as its handle view id, and every holder reports
        // this adapter's stage id.
        return new TaskViewHolder(itemView, R.id.card, stage.get_id(), actionListener);
    }

    // 绑定 ViewHolder
    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        // A null entry skips all drawing, leaving the recycled card's previous content.
        super.onBindViewHolder(holder, position);
        Task item = mItemList.get(position);
        if (item != null) {
            holder.itemView.setTag(item);
            holder.name.setText(item.getContent());

            // 优先级
            if (!item.isDone() && TaskLogic.shouldShowPriority(item)) {
                holder.priority.setVisibility(View.VISIBLE);
                int priorityColor = ContextCompat.getColor(holder.priority.getContext(), TaskPriorityUtils.getPriorityColorRes(item.getTaskPriorityRenderInfo()));
                holder.priority.setBackgroundColor(priorityColor);
            } else {
                holder.priority.setVisibility(View.INVISIBLE);
            }

            // 执行人
            if (item.getExecutor() != null) {
                holder.avatar.setVisibility(View.VISIBLE);
                ImageLoader2.loadAvatar(item.getExecutor().getAvatarUrl(), holder.avatar);
            } else {
                holder.avatar.setVisibility(View.GONE);
            }

            // 完成
            TaskCardViews.setEditableState(holder.isDone, item, permissionProvider.getTaskPermission(item));
            holder.isDone.setChecked(item.isDone());
            // The listener is replaced on every bind so a recycled checkbox reports its current
            // task; the lambda keeps this bind's position and asks for the opposite done state,
            // e.g. a done task requests done=false.
            holder.isDone.setOnClickListener(v -> onCheckClick(position, item, v));

            holder.mask.setVisibility(item.isDone() ? View.VISIBLE : View.GONE);
            holder.name.setTextColor(ContextCompat.getColor(context, item.isDone() ? R.color.tb_color_grey_64 : R.color.tb_color_grey_22));

            // info view
            TaskCardViews.fillTaskCard(context, holder.infoLayout, item, permissionProvider.isInfoVisible(), permissionProvider.getKanbanConfig(item.getSceneFieldConfigId()));
        }
    }

    private void onCheckClick(int position, Task item, View v) {
        if (actionListener != null) {
            actionListener.onTaskDoneChanged(stage.get_id(), position, !item.isDone());
        }
    }

    @Override
    public long getItemId(int position) {
        Task task = mItemList.get(position);
        // Pairs with setHasStableIds(true): the id is the hash of the task id string, and a null
        // entry maps to 0.
        return task != null ? task.get_id().hashCode() : 0;
    }

    // ViewHolder 类，部分元素可以封装出来
    static class TaskViewHolder extends DragItemAdapter.ViewHolder {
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

        private String stageId;
        private StageTaskActionListener listener;

        TaskViewHolder(View itemView, int handleViewId,
                       String stageId,
                       StageTaskActionListener l) {
            super(itemView, handleViewId, true);

            ButterKnife.bind(this, itemView);

            this.stageId = stageId;
            this.listener = l;
        }

        @Override
        public void onItemClicked(View view) {
            // A negative position means the holder is not bound to an item, so such clicks are
            // dropped.
            int adapterPosition = getAdapterPosition();
            if (listener != null && adapterPosition >= 0) {
                listener.onTaskClick(stageId, adapterPosition);
            }
        }
    }

    /**
     * Supplies edit rights for each task's checkbox, the kanban config for its info chips, and
     * whether chips are shown.
     */
    public interface StageTaskPermissionProvider {
        TaskPermissionExpert getTaskPermission(Task task);
        KanbanConfig getKanbanConfig(String customConfigId);
        boolean isInfoVisible();
    }

    /**
     * Receives checkbox taps with the requested done state and card taps, each tagged with the
     * stage id and a position.
     */
    public interface StageTaskActionListener {
        void onTaskDoneChanged(String stageId, int position, boolean done);

        void onTaskClick(String stageId, int position);
    }
}
