/*
 * Feeds a RecyclerView with a flat list of MeData rows (tasks, events, and today, tomorrow and
 * future group headers) plus one extra trailing row after them. getItemViewType maps each row's
 * type string to a view-type code, onCreateViewHolder inflates the matching layout and wires row
 * clicks, and onBindViewHolder fills the views from the row's object. Clicks travel from a view
 * holder as an adapter position, are checked against the list bounds here, and reach
 * RecentAdapterCallback as the Task or Event. Rows change only through setItems, which also ends
 * the initial loading state that decides how the trailing row looks.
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

import com.lanvaza.logic.EventLogic;
import app.core.TaskRepository;
import com.lanvaza.logic.TaskLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.HourFormatter;
import com.lanvaza.lanvaza.task.TaskPriorityUtils;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;
import app.util.DensityUtil;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; NOTHING and EMPTY are used only for the
     * trailing row, and any code not matched in onCreateViewHolder gets the bottom divider layout.
     */
    private static final int EVENT = 3;
    private static final int TASK = 2;
    private static final int TODAY = 4;
    private static final int TOMORROW = 5;
    private static final int FUTURE = 6;
    private static final int NOTHING = 7;
    private static final int EMPTY = 8;
    /**
     * Adapter-owned list; setItems clears and refills this same list, so later changes to the
     * caller's list are not seen here.
     */
    private List<MeData> items;
    private Context context;
    private LayoutInflater inflater;
    private RecentAdapterCallback callback;
    /**
     * Supplies the done state handed to HourFormatter when a task row is bound.
     */
    private RecentPresenter taskMeta;
    private boolean loading = true; // 还没有请求到最近排期，状态先设置为 loading。

    public RecentAdapter(Context context, RecentPresenter taskPresenter, User user,
                         RecentAdapterCallback callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.taskMeta = taskPresenter;
        this.items = new ArrayList<>();
    }

    /**
     * Replaces all rows and redraws the whole list. Null or empty input leaves no rows, and
     * because loading is now false the trailing row switches from the divider to the empty layout:
     * after setItems(null), getItemCount is 1 and position 0 has type EMPTY.
     */
    public void setItems(List<MeData> items) {
        loading = false;
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Position items.size() is always the trailing row, so with 3 items rows 0 to 2 come from the
     * list and row 3 is the divider or the empty view. Before setItems has run the list is empty
     * but loading is true, so the single row is the divider. A type string matching none of the
     * five known ones gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) { // 底部
            if (items.size() == 0 && !loading) {
                return EMPTY;
            }
            return NOTHING;
        }
        MeData data = items.get(position);
        if ("event".equals(data.getType())) {
            return EVENT;
        }
        if ("todayGroup".equals(data.getType())) {
            return TODAY;
        }
        if ("tomorrowGroup".equals(data.getType())) {
            return TOMORROW;
        }
        if ("futureGroup".equals(data.getType())) {
            return FUTURE;
        }
        if ("task".equals(data.getType())) {
            return TASK;
        }
        return -1;
    }

    /**
     * The three group headers share item_me_title and differ only in holder class, which
     * onBindViewHolder uses to pick the title. Task and event actions look the row up again at
     * click time, so they act on whatever item is at the current position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        switch (viewType) {
            case TASK:
                itemView = inflater.inflate(R.layout.item_me_task, parent, false);
                holder = new ViewHolderItemTask(itemView, new ViewHolderItemTask.TaskActions() {
                    @Override
                    public void onTaskDoneChanged(int position, boolean isDone) {
                        // getAdapterPosition can be NO_POSITION (-1) for a holder being removed,
                        // or can point at the trailing row; such clicks are dropped instead of
                        // indexing items.
                        if (isTrailingPosition(position)) {
                            return;
                        }
                        Task task = (Task) items.get(position).getObject();
                        // Only the task is forwarded; the requested done value computed by the
                        // holder is not passed on.
                        callback.onTaskDoneChanged(task);
                    }

                    @Override
                    public void onTaskClick(int position) {
                        if (isTrailingPosition(position)) {
                            return;
                        }
                        Task task = (Task) items.get(position).getObject();
                        callback.onTaskClick(task);
                    }

                    @Override
                    public void onTaskLongClick(int position) {
                        if (isTrailingPosition(position)) {
                            return;
                        }
                        Task task = (Task) items.get(position).getObject();
                        callback.onTaskLongClick(task);
                    }
                });
                break;
            case EVENT:
                itemView = inflater.inflate(R.layout.item_me_event, parent, false);
                holder = new ViewHolderItemEvent(itemView, new ViewHolderItemEvent.EventActions() {
                    @Override
                    public void onEventClick(int position) {
                        if (isTrailingPosition(position)) {
                            return;
                        }
                        callback.onEventClick((Event) items.get(position).getObject());
                    }

                    @Override
                    public void onEventLongClick(int position) {
                        if (isTrailingPosition(position)) {
                            return;
                        }
                        callback.onEventLongClick((Event) items.get(position).getObject());
                    }
                });
                break;
            case TODAY:
                itemView = inflater.inflate(R.layout.item_me_title, parent, false);
                holder = new ViewHolderTodayHeader(itemView);
                break;
            case TOMORROW:
                itemView = inflater.inflate(R.layout.item_me_title, parent, false);
                holder = new ViewHolderTomorrowHeader(itemView);
                break;
            case FUTURE:
                itemView = inflater.inflate(R.layout.item_me_title, parent, false);
                holder = new ViewHolderFeatureHeader(itemView);
                break;
            case EMPTY:
                itemView = inflater.inflate(R.layout.item_me_empty, parent, false);
                holder = new EmptyViewHolder(itemView);
                break;
            // Reached for NOTHING and also for the -1 returned for an unknown type; an empty
            // anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            default:
                itemView = inflater.inflate(R.layout.item_me_fragment_bottom_divider, parent, false);
                holder = new RecyclerView.ViewHolder(itemView) {
                };
                break;
        }
        return holder;
    }

    /**
     * True for every position that is not an index into items, which covers negative positions as
     * well as the trailing row.
     */
    private boolean isTrailingPosition(int position) {
        return position < 0 || items.size() <= position; // 列表底部的条目不是 TASK/EVENT
    }


    /**
     * Only holders for list rows match a branch; the divider and EmptyViewHolder match none, so
     * items.get is never called with position items.size(). Each branch sets both states of every
     * view it touches, because recycled holders would otherwise keep the previous row's
     * visibility, text or icon.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderItemTask) {
            ViewHolderItemTask taskViewHolder = (ViewHolderItemTask) holder;
            MeData data = items.get(position);
            if ("task".equals(data.getType())) {
                Task task = (Task) data.getObject();
                taskViewHolder.title.setText(task.getContent());
                // The done icon is clickable only when TaskRepository allows the status change;
                // its selected state mirrors task.isDone(), and ViewHolderItemTask reads that
                // selection to work out the requested new state.
                taskViewHolder.isDone.setEnabled(TaskRepository.canChangeStatus(task));
                HourFormatter.setupDoneView(taskViewHolder.isDone, task, taskMeta.getDoneState(task));
                taskViewHolder.isDone.setSelected(task.isDone());
                // The belongs-to line appears only for a task that is not itself an ancestor and
                // has one, with the ancestor's content inserted into the task_belong_info format
                // string.
                if (task.isAncestor()) {
                    taskViewHolder.belongTv.setVisibility(View.GONE);
                } else if (task.getAncestor() != null) {
                    taskViewHolder.belongTv.setText(String.format(context.getString(R.string.task_belong_info),
                            task.getAncestor().getContent()));
                    taskViewHolder.belongTv.setVisibility(View.VISIBLE);
                } else {
                    taskViewHolder.belongTv.setVisibility(View.GONE);
                }
                taskViewHolder.priorityView.setVisibility(View.VISIBLE);
                taskViewHolder.priorityView.setBackgroundColor(
                        ContextCompat.getColor(taskViewHolder.priorityView.getContext(),
                                TaskPriorityUtils.getPriorityColorRes(task.getTaskPriorityRenderInfo())));
                taskViewHolder.taskDate.setTask(task);
                // The id label needs a project with a non-blank prefix; for prefix "AB" and unique
                // id 12 it reads "AB-12", otherwise it is hidden.
                if (task.getProject() == null || StringUtils.isBlank(task.getProject().getUniqueIdPrefix())) {
                    taskViewHolder.uniqueId.setVisibility(View.GONE);
                } else {
                    taskViewHolder.uniqueId.setVisibility(View.VISIBLE);
                    final String uniqueIdPrefix = task.getProject().getUniqueIdPrefix();
                    taskViewHolder.uniqueId.setText(uniqueIdPrefix + "-" + task.getUniqueId());
                }
            }
        } else if (holder instanceof ViewHolderItemEvent) {
            final ViewHolderItemEvent eventHolder = (ViewHolderItemEvent) holder;
            Event event = (Event) items.get(position).getObject();
            eventHolder.startTime.setDateRenderTodayStr(EventLogic.getEventDate(event, true),
                    EventLogic.getEventDate(event, false), event.isAllDay());
            eventHolder.title.setText(event.getTitle());
            // A non-empty recurrence array draws a repeat icon at the right end of the time text
            // with an 8 dp gap converted to pixels; otherwise the icon and padding are cleared for
            // reused holders.
            if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
                eventHolder.startTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_repeat_small, 0);
                eventHolder.startTime.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 8.0F));
            } else {
                eventHolder.startTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                eventHolder.startTime.setCompoundDrawablePadding(0);
            }
        } else if (holder instanceof ViewHolderTodayHeader) {
            final ViewHolderTodayHeader todayHeader = (ViewHolderTodayHeader) holder;
            todayHeader.title.setText(context.getString(R.string.today));
            // The header row's object is cast to int, which unboxes an Integer and would throw on
            // null; a value of 0 shows the tip, any other value hides it.
            if (((int) items.get(position).getObject()) == 0) {
                todayHeader.tip.setVisibility(View.VISIBLE);
            } else {
                todayHeader.tip.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderTomorrowHeader) {
            final ViewHolderTomorrowHeader tomorrowHeader = (ViewHolderTomorrowHeader) holder;
            // Same tip rule as the today header, with the tomorrow title.
            tomorrowHeader.title.setText(context.getString(R.string.tomorrow));
            if (((int) items.get(position).getObject()) == 0) {
                tomorrowHeader.tip.setVisibility(View.VISIBLE);
            } else {
                tomorrowHeader.tip.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderFeatureHeader) {
            final ViewHolderFeatureHeader featureHeader = (ViewHolderFeatureHeader) holder;
            // Same tip rule again, titled with the recent_arrangements string.
            featureHeader.title.setText(context.getString(R.string.recent_arrangements));
            if (((int) items.get(position).getObject()) == 0) {
                featureHeader.tip.setVisibility(View.VISIBLE);
            } else {
                featureHeader.tip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always one more than the number of items, because the trailing row is counted even when the
     * list is empty.
     */
    @Override
    public int getItemCount() {
        if (items.size() == 0) { // 有底
            return 1;
        }
        return items.size() + 1;
    }

    /**
     * Receives the model objects behind clicked rows, and is called only after isTrailingPosition
     * confirms that the position indexes items.
     */
    public interface RecentAdapterCallback {
        void onEventClick(Event event);

        void onTaskClick(Task task);

        void onEventLongClick(Event event);

        void onTaskDoneChanged(Task task);

        void onTaskLongClick(Task task);
    }

    /**
     * Holds one task row: a tap on the row opens the task, a long press is reported separately,
     * and a tap on the done icon asks for the opposite of the icon's current selected state.
     */
    static class ViewHolderItemTask extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.me_task_done)
        ImageView isDone;
        @BindView(R.id.me_task_title)
        TextView title;
        @BindView(R.id.me_task_date)
        TaskBoardDateView taskDate;
        @BindView(R.id.unique_id)
        TextView uniqueId;
        @BindView(R.id.subtask_des)
        TextView belongTv;
        @BindView(R.id.priority_layout)
        View priorityView;
        private TaskActions listener;

        public ViewHolderItemTask(View itemView, TaskActions listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // With its own listener, a tap on the done icon reaches onClick carrying the icon's id
            // rather than counting as a row click.
            isDone.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            if (view.getId() == R.id.me_task_done) {
                // Example: an icon that is currently selected (task done) reports false, asking
                // for the task to be marked not done.
                listener.onTaskDoneChanged(getAdapterPosition(), !isDone.isSelected());
            } else {
                listener.onTaskClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                listener.onTaskLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        interface TaskActions {
            void onTaskDoneChanged(int position, boolean isDone);

            void onTaskClick(int position);

            void onTaskLongClick(int position);
        }
    }

    static class ViewHolderItemEvent extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.my_event_start_time)
        EventTimeTextView startTime;
        @BindView(R.id.me_event_title)
        TextView title;
        EventActions listener;

        public ViewHolderItemEvent(View itemView, EventActions listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onEventClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                listener.onEventLongClick(getAdapterPosition());
            }
            return true;
        }

        interface EventActions {
            void onEventClick(int position);

            void onEventLongClick(int position);
        }
    }

    /**
     * Trailing-row holder used once the list has loaded with no items; it binds no views.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The header holder classes for today, tomorrow and future all bind the same two views; only
     * the class tells onBindViewHolder which title to set.
     */
    static class ViewHolderTodayHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.head_title)
        TextView title;

        @BindView(R.id.no_event_no_task_tip)
        TextView tip;

        public ViewHolderTodayHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderTomorrowHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.head_title)
        TextView title;

        @BindView(R.id.no_event_no_task_tip)
        TextView tip;

        public ViewHolderTomorrowHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderFeatureHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.head_title)
        TextView title;

        @BindView(R.id.no_event_no_task_tip)
        TextView tip;

        public ViewHolderFeatureHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
