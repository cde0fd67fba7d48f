/*
 * Feeds a RecyclerView of tasks where each row is a task, a header (for AddTask entries), a
 * finished-tasks row or a trailing load-more footer. The row kind follows from the Task subclass
 * at that position and from the hasMore flag. Rows come from the flat tasks list when it has
 * entries, else from stageTasks when stageGroups is non-empty, and getTask and getItemCount make
 * that same choice. Holders report clicks by adapter position, and the adapter turns positions
 * back into tasks before calling the TaskActionListener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.graphics.Color;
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

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.permission.TaskListInfo;
import com.lanvaza.util.StringUtils;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.AddTask;
import com.lanvaza.lanvaza.dto.FinishedTask;
import com.lanvaza.lanvaza.dto.StageTaskGroup;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private TaskActionListener listener;
    private TaskListInfo permissionHelper;
    private Project project;
    /**
     * Flat task list; whenever it has any entry it takes priority over the stage lists for both
     * counting and lookup.
     */
    private ArrayList<Task> tasks;
    /**
     * Stage groups and their tasks in one run; stageTasks is read only when tasks is empty and
     * stageGroups is not, and getStageGroup maps a stageTasks position back to its group.
     */
    private ArrayList<StageTaskGroup> stageGroups;
    private ArrayList<Task> stageTasks;
    /**
     * When true, one extra footer row is counted after the last task.
     */
    private boolean hasMore;
    /**
     * Id of a task whose row is bound as hidden; onBindViewHolder compares it with each task's id.
     */
    private String selectedTaskId;

    public TaskAdapter(Context context, TaskListInfo permissionHelper, TaskActionListener listener) {
        this.context = context;
        this.permissionHelper = permissionHelper;
        this.listener = listener;
        tasks = new ArrayList<>();
        stageGroups = new ArrayList<>();
        stageTasks = new ArrayList<>();
    }

    /**
     * Replaces the contents of the flat task list. Null clears it.
     */
    public void setTasks(List<Task> tasks, boolean hasMore) {
        // Clearing and refilling keeps the adapter's own list instance rather than holding the
        // caller's list; notifyDataSetChanged then rebinds every row.
        this.tasks.clear();
        if (tasks != null) {
            this.tasks.addAll(tasks);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever rows shift.
        return position;
    }

    /**
     * Types are 3 task row, 4 load-more footer, 5 header, 6 finished-task row. While hasMore is
     * true only the last position becomes 4, and every other position stays 3 without the subclass
     * being checked. With hasMore false the subclass decides: an AddTask yields 5, a FinishedTask
     * 6, a plain Task 3.
     */
    @Override
    public int getItemViewType(int position) {
        int result = 3;
        if (!hasMore) {
            Task task = getTask(position);
            if (task instanceof AddTask) {
                result = 5;
            } else if (task instanceof FinishedTask) {
                result = 6;
            }
        } else if (position == getItemCount() - 1) {
            result = 4;
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (3 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_task_content, parent, false);
            // The listener keeps only positions and looks the task up again at click time, so an
            // out-of-range position such as RecyclerView.NO_POSITION (-1) reaches onTaskClick as a
            // null task.
            holder = new ViewHolderItem(view, new ViewHolderItem.ItemActionListener() {
                @Override
                public void onItemClick(int position) {
                    if (listener != null) {
                        listener.onTaskClick(getTask(position));
                    }
                }

                @Override
                public void onItemLongClick(View itemView, int position) {
                    if (listener != null) {
                        listener.onTaskLongClick(itemView, getTask(position));
                    }
                }

                @Override
                public void onItemCheck(int position, boolean isChecked) {
                    // Unlike click and long click, a check with no task behind the position is
                    // dropped instead of being passed on.
                    Task task = getTask(position);
                    if (task != null && listener != null) {
                        listener.onTaskCheck(task.get_id(), isChecked);
                    }
                }
            });
        } else if (5 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_task_header, parent, false);
            holder = new ViewHolderHeader(view);
        } else if (6 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_view_finish_task, parent, false);
            // The position and the task are passed on only when the entry at that position really
            // is a FinishedTask.
            holder = new ViewHolderFinishTask(view, position -> {
                Task task = getTask(position);
                if (task != null && task instanceof FinishedTask) {
                    if (listener != null) {
                        listener.onFinishedTaskClick(position, (FinishedTask) task);
                    }
                }
            });
        } else {
            // Any other view type, in practice 4, gets the load-more footer.
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer_loadmore, parent, false);
            holder = new LoadMoreViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderItem) {
            ViewHolderItem viewHolder = (ViewHolderItem) holder;

            Task task = getTask(position);
            if (task != null) {
                // The shared permission helper is pointed at this task and project before
                // canCheckTask is asked, so its answer applies to this row.
                permissionHelper.setTask(task);
                permissionHelper.setProject(project);
                viewHolder.itemView.setVisibility(View.VISIBLE);

                // check box shows the done state
                viewHolder.isDone.setChecked(task.isDone());
                viewHolder.isDone.setEnabled(permissionHelper.canCheckTask());

                //set Executor avatar
                SimpleUser user = task.getExecutor();
                boolean hasExecutor = user != null;

                viewHolder.avatar.setVisibility(hasExecutor ? View.VISIBLE : View.GONE);
                if (hasExecutor) {
                    ImageLoader2.displayAvatar(user.getAvatarUrl(), viewHolder.avatar);
                }

                // Set task content
                if (StringUtils.isNotEmpty(task.getContent())) {
                    String text = task.getContent().trim();
                    viewHolder.content.setText(text);
                } else {
                    viewHolder.content.setText("");
                }
                // Set task date
                Date startDate = task.getStartDate();
                Date dueDate = task.getDueDate();
                // Dates show only for open tasks that have a start or a due date; a done task
                // hides the date view even when it has dates.
                boolean hasDate = !task.isDone() && (startDate != null || dueDate != null);
                viewHolder.taskDate.setVisibility(hasDate ? View.VISIBLE : View.GONE);

                if (hasDate) {
                    viewHolder.taskDate.setTaskDate(startDate, dueDate);
                }

                boolean isDone = task.isDone();
                viewHolder.priorityView.setVisibility(isDone ? View.GONE : View.VISIBLE);
                if (!isDone) {
                    // Priority 2 and 1 get the two urgency colors, and any other value paints the
                    // strip white. Done tasks hide the strip and skip the coloring.
                    if (task.getPriority() == 2) {
                        viewHolder.priorityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_extremely_urgent));
                    } else if (task.getPriority() == 1) {
                        viewHolder.priorityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_urgent));
                    } else {
                        viewHolder.priorityView.setBackgroundColor(Color.WHITE);
                    }
                }

                //set attachment
                viewHolder.hasAttachment.setVisibility(task.getAttachmentsCount() > 0 ? View.VISIBLE : View.GONE);

                //set link
                viewHolder.hasLink.setVisibility(task.getObjectlinksCount() > 0 ? View.VISIBLE : View.GONE);

                //set repeat task
                viewHolder.isRepeat.setVisibility(task.getRecurrence() != null && task.getRecurrence().length > 0 ? View.VISIBLE : View.GONE);

                // the selected task is hidden from the list
                if (StringUtils.equals(this.selectedTaskId, task.get_id())) {
                    // Holders are recycled, so both branches set visibility explicitly; otherwise
                    // a row hidden for the selected task would stay hidden for the next task bound
                    // to it.
                    viewHolder.itemView.setVisibility(View.GONE);
                } else {
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof ViewHolderFinishTask) {
            ViewHolderFinishTask viewHolder = (ViewHolderFinishTask) holder;
            // The cast holds because this holder is created only for type 6, which getItemViewType
            // gives only to FinishedTask entries.
            FinishedTask task = (FinishedTask) getTask(position);
            if (task != null) {
                if (task.isLoading()) {
                    viewHolder.showProgress();
                } else {
                    viewHolder.hideProgress();
                    // Page 1 gets the first-view label, and any other page, e.g. page 2, gets the
                    // load-more label.
                    int titleRes = task.getPage() == 1 ? R.string.view_finished_task : R.string.finished_task_load_more;
                    viewHolder.viewFinishTaskTitle.setText(titleRes);
                }
            }
        } else if (holder instanceof ViewHolderHeader) {
            // The title comes from the group reached by counting tasks up to this position. When
            // no group is found, e.g. with no stage groups, the title keeps its previous text. The
            // divider is hidden only at position 0.
            Stage stage = getStage(position);
            if (stage != null) {
                ((ViewHolderHeader) holder).stageTitle.setText(stage.getName());
            }
            ((ViewHolderHeader) holder).divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        } else {
            // The footer has no data and is only made visible.
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }


    private Stage getStage(int position) {
        // Returns null outside the total task count of all groups; inside it getStageGroup always
        // finds a group, because the running total reaches past the position.
        return position >= 0 && position < getStageTaskCount() ? getStageGroup(position).getStage() : null;
    }

    // uses the flat task list if present, otherwise the tasks grouped by stage
    private Task getTask(int position) {
        Task task = null;
        // Starting from an empty list makes every position yield null when there is no data.
        List<Task> list = Collections.emptyList();
        if (tasks.size() > 0) {
            list = tasks;
        } else if (stageGroups.size() > 0) {
            list = stageTasks;
        }
        if (position >= 0 && position < list.size()) {
            task = list.get(position);
        }
        return task;
    }

    @Override
    public int getItemCount() {
        // hasMore adds one footer: 20 flat tasks with hasMore gives 21, and the footer at position
        // 20 has no task behind it.
        int count = (tasks.size() > 0) ? tasks.size() : (stageGroups.size() > 0) ? stageTasks.size() : 0;
        return hasMore ? count + 1 : count;
    }

    public int getStageTaskCount() {
        int counts = 0;
        for (StageTaskGroup group : stageGroups) {
            counts += group.getTasks().size();
        }
        return counts;
    }

    // returns the stage group containing the given position of the flattened stage tasks
    public StageTaskGroup getStageGroup(int position) {
        // Adds up group sizes and returns the first group whose running total passes position.
        // With sizes 2 and 3, positions 0–1 give the first group, 2–4 the second, and 5 or more
        // null. Any negative position gives the first group.
        int counts = 0;
        for (StageTaskGroup group : stageGroups) {
            counts += group.getTasks().size();
            if (counts > position) {
                return group;
            }
        }
        return null;
    }

    /**
     * Receives the row actions; the task arguments of onTaskClick and onTaskLongClick can be null
     * when the position no longer maps to a task.
     */
    public interface TaskActionListener {
        void onTaskCheck(String taskId, boolean isDone);

        void onTaskClick(Task task);

        void onTaskLongClick(View view, Task task);

        void onFinishedTaskClick(int position, FinishedTask task);
    }

    /**
     * Task row holder that turns a tap on the row, a long press on the row and a tap on the check
     * box into ItemActionListener calls with the current adapter position.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.task_is_done)
        CheckBox isDone;
        @BindView(R.id.task_content)
        TextView content;
        @BindView(R.id.task_date)
        TaskBoardDateView taskDate;
        @BindView(R.id.priority_layout)
        View priorityView;
        @BindView(R.id.task_executor_avatar)
        ImageView avatar;
        @BindView(R.id.task_repeatIcon)
        ImageView isRepeat;
        @BindView(R.id.task_attachIcon)
        ImageView hasAttachment;
        @BindView(R.id.task_linkIcon)
        ImageView hasLink;
        private ItemActionListener listener;

        public ViewHolderItem(View itemView, ItemActionListener listener) {
            super(itemView);
            this.listener = listener;
            // bind fills isDone, so it must run before the check box's click listener is set
            // below.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            isDone.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The check box and the row share this handler, and the view id tells them apart.
            // isChecked is read after the box has already toggled, so it gives the new state.
            if (v.getId() == R.id.task_is_done) {
                if (listener != null) {
                    listener.onItemCheck(getAdapterPosition(), isDone.isChecked());
                }
            } else {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                listener.onItemLongClick(itemView, getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }


        interface ItemActionListener {
            void onItemClick(int position);

            void onItemCheck(int position, boolean isChecked);

            void onItemLongClick(View view, int position);
        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finished-task row holder: a tap anywhere on the row reports its adapter position, and
     * showProgress and hideProgress swap the title and the progress wheel so that only one of them
     * shows.
     */
    public static class ViewHolderFinishTask extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.view_finish_task)
        TextView viewFinishTaskTitle;
        @BindView(R.id.progress_wheel)
        ProgressWheel progressBar;

        FinishTaskListener listener;

        public ViewHolderFinishTask(View view, FinishTaskListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = listener;
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onFinishTaskClick(getAdapterPosition());
            }
        }

        public void showProgress() {
            viewFinishTaskTitle.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        public void hideProgress() {
            viewFinishTaskTitle.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        interface FinishTaskListener {
            void onFinishTaskClick(int position);
        }
    }

    /**
     * Header holder with a stage title and a divider; it sets no click listeners.
     */
    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.item_task_stagetitle)
        TextView stageTitle;
        @BindView(R.id.divide_line)
        View divider;

        public ViewHolderHeader(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
