/*
 * Feeds a RecyclerView with task rows, an optional trailing footer row and sticky headers that
 * group tasks by project. The task list is replaced whole through replaceTasks or shrunk by
 * removeTask, and each call triggers a full refresh. Header ids come from a per-project map that
 * fills lazily in the order positions are first queried. Binding a row compares its header id with
 * the next row's to decide whether to show a divider. Row clicks report adapter positions back to
 * the adapter, which maps them to Task objects and forwards them to TaskActionListener.
 */
package app.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.task.PriorityColorMapper;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import app.common.ImageUtils;
import app.emoji.TaskCardViews;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<TaskAdapter.HeaderViewHolder> {

    /**
     * View types: FOOTER is used only for the position equal to tasks.size(), and every other
     * position is ITEM.
     */
    private static final int ITEM = 3;
    private static final int FOOTER = 4;

    private Context context;
    private ArrayList<Task> tasks;
    private TaskActionListener listener;
    private TaskPresenter permissionChecker;
    private boolean showHeaders = true;
    private boolean showFooter = false;
    private boolean showAvatar = false;
    /**
     * Maps a project id to its header id and is never cleared, so ids persist across replaceTasks
     * and removeTask. Ids start at 1, tasks without a project share 0, and -1 means no header.
     */
    private HashMap<String, Long> headerIdsByProject = new HashMap<>();

    public TaskAdapter(Context context, TaskActionListener listener, TaskPresenter checker) {
        this.context = context;
        this.listener = listener;
        this.tasks = new ArrayList<>();
        this.permissionChecker = checker;
    }

    /**
     * With the footer shown, the last task is not the last position, but its next position equals
     * tasks.size(), which getHeaderId also maps to -1. For example, with 3 tasks and the footer
     * on, position 2 asks for getHeaderId(3) and gets -1.
     */
    private long getNextHeaderId(int position) {
        if (position == getItemCount() - 1) {
            return -1;
        }

        return getHeaderId(position + 1);
    }

    public void setShowHeaders(boolean showHeaders) {
        this.showHeaders = showHeaders;
    }

    /**
     * A null collection simply leaves the list empty.
     */
    public void replaceTasks(Collection<Task> items) {
        this.tasks.clear();
        if (items != null) {
            this.tasks.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // the size is length + 1, the last one is the footer, cannot have headerId
        if (!showHeaders || position == -1 || position == tasks.size()) {
            return -1;
        }

        Project project = tasks.get(position).getProject();
        if (project != null) {
            String projectId = project.get_id();
            if (headerIdsByProject.containsKey(projectId)) {
                return headerIdsByProject.get(projectId);
            }
            // The id is taken from the map size before insertion, so the first project seen gets 1
            // and the second new project gets 2.
            long headerId = headerIdsByProject.size() + 1;
            headerIdsByProject.put(projectId, headerId);
            return headerId;
        }

        // Tasks without a project all share header id 0, so they form a single group.
        return 0;
    }

    @Override
    public int getItemCount() {
        return tasks.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position tasks.size() only exists when showFooter is true, because getItemCount adds one
        // row for it.
        if (position == tasks.size()) {
            return FOOTER;
        } else {
            return ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer holder has nothing to bind.
        if (!(viewHolder instanceof TaskViewHolder)) {
            return;
        }

        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        Task task = tasks.get(position);

        holder.titleText.setText(task.getContent());
        holder.dateView.updateForTask(task);

        holder.colorBar.setBackgroundColor(ContextCompat.getColor(context, PriorityColorMapper.getPriorityColorRes(task.getTaskPriorityRenderInfo())));

        if (showAvatar) {
            holder.avatarImage.setVisibility(View.VISIBLE);
            if (task.getExecutor() != null) {
                ImageUtils.showImage(task.getExecutor().getAvatarUrl(), holder.avatarImage);
            } else {
                holder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_avatar_large));
            }
        } else {
            holder.avatarImage.setVisibility(View.GONE);
        }

        // The checkbox's selected state mirrors the done flag. Whether it can be edited is decided
        // from the permission expert the presenter supplies for this task.
        holder.checkBox.setSelected(task.isDone());
        TaskCardViews.setEditableState(holder.checkBox, task, permissionChecker.getTaskPermissionExpert(task));

        if (ValidationUtils.isBlank(task.getUniqueIdStr())) {
            holder.uniqueIdText.setVisibility(View.GONE);
        } else {
            holder.uniqueIdText.setVisibility(View.VISIBLE);
            holder.uniqueIdText.setText(task.getUniqueIdStr());
        }

        // The parent label appears only for a subtask with a non-null ancestor.
        if (task.isAncestor() || task.getAncestor() == null) {
            holder.ancestorText.setVisibility(View.GONE);
        } else {
            String parent = String.format(context.getString(R.string.label_task_adapter_14a9), task.getAncestor().getContent());
            holder.ancestorText.setText(parent);
            holder.ancestorText.setVisibility(View.VISIBLE);
        }

        // The divider marks a boundary between two header groups and is hidden after the final
        // row. For example, with header ids 1,1,2, position 1 shows it (1 vs 2) and position 2
        // hides it (next is -1). When headers are off, every id is -1, so no divider appears.
        if (getHeaderId(position) != getNextHeaderId(position) && getNextHeaderId(position) != -1) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_loadmore, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_content, parent, false);
            // Each callback checks bounds because getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) or a position past the list after a removal.
            return new TaskViewHolder(view, new TaskViewHolder.TaskItemListener() {
                @Override
                public void onItemClick(int position) {
                    if (tasks == null || position < 0 || position >= tasks.size()) {
                        return;
                    }

                    if (listener != null) {
                        Task task = tasks.get(position);
                        listener.onTaskClick(task);
                    }
                }

                @Override
                public void onCheckChanged(int position, boolean isChecked) {
                    if (tasks == null || position < 0 || position >= tasks.size()) {
                        return;
                    }

                    if (listener != null) {
                        Task task = tasks.get(position);
                        // The new done state is the negation of the task's stored flag.
                        listener.onTaskDoneToggle(task, !task.isDone());
                    }
                }

                @Override
                public void onItemLongClick(int position) {
                    if (tasks == null || position < 0 || position >= tasks.size()) {
                        return;
                    }

                    if (listener != null) {
                        Task task = tasks.get(position);
                        listener.onTaskLongClick(task);
                    }
                }
            });
        }
    }

    /**
     * Returns the backing list itself, so changes made through it are not followed by any notify
     * call.
     */
    public ArrayList<Task> getTasks() {
        return tasks;
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // The header is bound with the first task of its group. Tasks without a project get one of
        // two string resources, chosen by a grayscale feature flag.
        Task task = tasks.get(position);
        if (task.getProject() != null) {
            holder.projectNameText.setText(task.getProject().getName());
        } else {
            holder.projectNameText.setText(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.detached_task : R.string.text_task_adapter_b60);
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mytask_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * The loop stops right after the removal, because changing the list inside a for-each and then
     * continuing would throw ConcurrentModificationException. Only the first task with a matching
     * id is removed, and the refresh runs even when nothing matched.
     */
    public void removeTask(String taskId) {
        for (Task task : tasks) {
            if (task.get_id().equals(taskId)) {
                tasks.remove(task);
                break;
            }
        }

        notifyDataSetChanged();
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    /**
     * The row and the checkbox share one click handler and are told apart by view id.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView titleText;
        TaskBoardDateView dateView;
        ImageView checkBox;
        TaskItemListener listener;
        TextView uniqueIdText;
        TextView ancestorText;
        View dividerView;
        View colorBar;
        ImageView avatarImage;

        public TaskViewHolder(View itemView, TaskItemListener listener) {
            super(itemView);

            this.listener = listener;

            titleText = (TextView) itemView.findViewById(R.id.text_title);
            dateView = (TaskBoardDateView) itemView.findViewById(R.id.dateview);
            checkBox = (ImageView) itemView.findViewById(R.id.checkbox);
            dividerView = itemView.findViewById(R.id.divider_view);
            colorBar = itemView.findViewById(R.id.color_view);
            uniqueIdText = (TextView) itemView.findViewById(R.id.txtUniqueId);
            ancestorText = (TextView) itemView.findViewById(R.id.txtAncestor);
            avatarImage = (ImageView) itemView.findViewById(R.id.img_executor);

            itemView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            if (v.getId() == R.id.checkbox) {
                // Reports the opposite of the checkbox's current selected state as the requested
                // state.
                listener.onCheckChanged(getAdapterPosition(), !checkBox.isSelected());
            } else {
                listener.onItemClick(getAdapterPosition());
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

        interface TaskItemListener {
            void onItemClick(int position);

            void onCheckChanged(int position, boolean checked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Holds the project name label for a sticky header.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView projectNameText;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            projectNameText = (TextView) itemView.findViewById(R.id.tx_project);
        }
    }

    /**
     * Wraps the load-more footer layout, which has no bound data.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private View footerView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footerView = itemView;
        }
    }

    /**
     * Receives the Task resolved from a clicked row position; the adapter calls it only when it is
     * non-null.
     */
    public interface TaskActionListener {
        void onTaskClick(Task task);

        void onTaskLongClick(Task task);

        void onTaskDoneToggle(Task task, boolean checked);
    }

}
