/*
 * Feeds a RecyclerView with a fixed summary row, then a flat list of section headers, tasks and
 * events, then one closing row. Position 0 is always the summary, the rows from 1 to size come
 * from the items list at index position minus 1, and the last row is a divider or an empty-state
 * view. setSummaryAndData replaces the counts and the list together and leaves the loading state.
 * Taps in the holders come back as adapter positions and are turned into Task or Event objects
 * before they reach MeAdapterListener. The count fields and items are read on every bind.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.CountFormatter;
import com.lanvaza.logic.TaskRepository;
import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.format.DurationFormatter;
import com.lanvaza.lanvaza.helper.TaskMemberHelper;
import com.lanvaza.lanvaza.util.DisplayUtil;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct.
     */
    private static final int TYPE_SUMMARY = 1;
    private static final int TYPE_NORMAL_TASK = 2;
    private static final int TYPE_NORMAL_EVENT = 3;
    private static final int TYPE_TODAY_HEADER = 4;

    private static final int TYPE_TOMORROW_HEADER = 5;
    private static final int TYPE_FUTURE_HEADER = 6;
    private static final int TYPE_DIVIDER = 7;
    private static final int TYPE_EMPTY = 8;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Owned list, copied into by setSummaryAndData so that later changes to the caller's list do
     * not affect what is shown; adapter row p shows items.get(p - 1).
     */
    private List<MeData> items;
    private User user;

    private TaskMemberHelper memberHelper;

    /**
     * Totals shown in the summary row; each one is replaced by setSummaryAndData and read in
     * onBindViewHolder.
     */
    private int taskCount;
    private int eventCount;
    private int favoriteCount;
    private int workCount;
    private int dueSoonCount;
    private int dueLaterCount;

    private MeAdapterListener listener;

    /**
     * Stays true until the first setSummaryAndData, so an empty list shows the divider rather than
     * the empty-state view while data is still loading.
     */
    private boolean loading = true;

    public MeAdapter(Context context, TaskMemberHelper memberHelper, User user, MeAdapterListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.user = user;
        this.listener = listener;
        this.memberHelper = memberHelper;
        items = new ArrayList<>();
    }

    public void setUser(User user) {
        this.user = user;
        // Row 0 is the summary row, so only it is rebound.
        notifyItemChanged(0);
    }

    /**
     * Changes the stored User object in place; nothing happens when no user is set.
     */
    public void updateAvatarUrl(String avatarUrl) {
        if (user != null) {
            user.setAvatarUrl(avatarUrl);
            notifyItemChanged(0);
        }
    }

    public void setSummaryAndData(List<MeData> items, int taskCount, int eventCount, int workCount,
                                  int favoriteCount, int dueSoonCount, int dueLaterCount) {
        // Clearing loading lets getItemViewType choose TYPE_EMPTY once a result with no items has
        // arrived.
        loading = false;
        this.taskCount = taskCount;
        this.eventCount = eventCount;
        this.favoriteCount = favoriteCount;
        this.dueSoonCount = dueSoonCount;
        this.dueLaterCount = dueLaterCount;
        this.workCount = workCount;

        this.items.clear();
        // A null or empty argument leaves the list empty, which makes getItemCount return 2
        // (summary plus empty state).
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        // A full refresh is needed because both the summary counts and every list row may have
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type = -1;
        // Example with three items: position 0 is the summary, 1 to 3 map to items 0 to 2, and 4
        // equals size + 1, which is the closing row.
        if (position == 0) {
            type = TYPE_SUMMARY;
        } else if (position == items.size() + 1) {
            // With no items the closing row is position 1: it shows the empty state after loading,
            // and the divider before.
            if (items.size() == 0 && !loading) {
                type = TYPE_EMPTY;
            } else {
                type = TYPE_DIVIDER;
            }
        } else {
            // Subtracting 1 skips the summary row; the MeData type string decides the row kind.
            MeData data = items.get(position - 1);
            if ("event".equals(data.getType())) {
                type = TYPE_NORMAL_EVENT;
            } else if ("todayHeader".equals(data.getType())) {
                type = TYPE_TODAY_HEADER;
            } else if ("tomorrowHeader".equals(data.getType())) {
                type = TYPE_TOMORROW_HEADER;
            } else if ("futureHeader".equals(data.getType())) {
                type = TYPE_FUTURE_HEADER;
            } else if ("task".equals(data.getType())) {
                type = TYPE_NORMAL_TASK;
            }
        }

        // An unrecognised type string leaves type at -1, which matches no case in
        // onCreateViewHolder.
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_SUMMARY:
                v = inflater.inflate(R.layout.item_me_header1, parent, false);
                // Forwards each summary-area tap straight to the adapter listener; no position is
                // involved.
                holder = new ViewHolderHeader(v, new ViewHolderHeader.HeaderListener() {
                    @Override
                    public void onTaskLayoutClick() {
                        listener.onTaskHeaderClick();
                    }

                    @Override
                    public void onEventLayoutClick() {
                        listener.onEventHeaderClick();
                    }

                    @Override
                    public void onFavoriteLayoutClick() {
                        listener.onFavoriteHeaderClick();
                    }

                    @Override
                    public void onWorkLayoutClick() {
                        listener.onWorkHeaderClick();
                    }
                });
                break;
            case TYPE_NORMAL_TASK:
                v = inflater.inflate(R.layout.item_me_task, parent, false);
                holder = new ViewHolderItemTask(v, new ViewHolderItemTask.TaskListener() {

                    @Override
                    public void onItemClick(int position) {
                        // getAdapterPosition can return -1 while the layout is pending, so
                        // negative positions are dropped.
                        if (items.size() != 0 && position >= 0) {
                            // The row position is offset by the summary row: position 2 reads
                            // items.get(1). The entry is assumed to hold a Task, because only
                            // task-typed entries create this holder.
                            Task task = (Task) items.get(position - 1).getObject();
                            listener.onTaskClick(task);
                        }
                    }

                    @Override
                    public void onItemDoneChange(int position, @SuppressWarnings("unused") boolean isDone) {
                        if (items.size() != 0 && position >= 0) {
                            Task task = (Task) items.get(position - 1).getObject();
                            listener.onTaskDoneChange(task);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (items.size() != 0 && position >= 0) {
                            Task task = (Task) items.get(position - 1).getObject();
                            listener.onTaskLongClick(task);
                        }
                    }
                });
                break;
            case TYPE_NORMAL_EVENT:
                v = inflater.inflate(R.layout.item_me_event, parent, false);
                holder = new ViewHolderItemEvent(v, new ViewHolderItemEvent.EventListener() {
                    @Override
                    public void onItemClick(int position) {
                        // -1 is the value getAdapterPosition returns when no position is
                        // available.
                        if (items.size() != 0 && position != -1) {
                            listener.onEventClick((Event) items.get(position - 1).getObject());
                        }

                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (items.size() != 0 && position != -1) {
                            listener.onEventLongClick((Event) items.get(position - 1).getObject());
                        }
                    }
                });
                break;
            case TYPE_TODAY_HEADER:
                // The three header types share one layout; which holder class is created decides
                // the title text at bind time.
                v = inflater.inflate(R.layout.item_me_title, parent, false);
                holder = new ViewHolderTodayHeader(v);
                break;
            case TYPE_TOMORROW_HEADER:
                v = inflater.inflate(R.layout.item_me_title, parent, false);
                holder = new ViewHolderTomorrowHeader(v);
                break;
            case TYPE_FUTURE_HEADER:
                v = inflater.inflate(R.layout.item_me_title, parent, false);
                holder = new ViewHolderFeatureHeader(v);
                break;
            case TYPE_DIVIDER:
                v = inflater.inflate(R.layout.item_me_fragment_bottom_divider, parent, false);
                // The divider has no views to bind, so an anonymous holder is enough;
                // onBindViewHolder matches no branch for it.
                holder = new RecyclerView.ViewHolder(v) {
                };
                break;
            case TYPE_EMPTY:
                v = inflater.inflate(R.layout.item_me_empty, parent, false);
                holder = new EmptyViewHolder(v);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
            // Counts pass through CountFormatter, so the row shows its formatted text rather than
            // the raw number.
            viewHolderHeader.taskCount.setText(CountFormatter.format(taskCount));
            viewHolderHeader.eventCount.setText(CountFormatter.format(eventCount));
            viewHolderHeader.favoriteCount.setText(CountFormatter.format(favoriteCount));
            viewHolderHeader.workCount.setText(CountFormatter.format(workCount));
        } else if (holder instanceof ViewHolderItemTask) {
            ViewHolderItemTask viewHolderItemTask = (ViewHolderItemTask) holder;
            MeData data = items.get(position - 1);
            // Checks the entry type again before casting its object to Task.
            if ("task".equals(data.getType())) {
                Task task = (Task) data.getObject();
                viewHolderItemTask.title.setText(task.getContent());
                //判断任务是否可编辑
                viewHolderItemTask.isDone.setEnabled(TaskRepository.isEditable(task));
                //绑定item数据
                DurationFormatter.bindDone(viewHolderItemTask.isDone, task, memberHelper.getMembers(task));

                // The checked state is set on every bind, because a recycled holder still carries
                // the previous row's state.
                viewHolderItemTask.isDone.setChecked(task.isDone());
                // The parent-task label appears only for a non-ancestor task that has an ancestor,
                // filled into the task_belong_info format string; otherwise it is hidden.
                if (task.isAncestor()) {
                    viewHolderItemTask.belongTv.setVisibility(View.GONE);
                } else {
                    if (task.getAncestor() != null) {
                        viewHolderItemTask.belongTv.setText(String.format(context.getString(R.string.task_belong_info),
                                task.getAncestor().getContent()));
                        viewHolderItemTask.belongTv.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderItemTask.belongTv.setVisibility(View.GONE);
                    }
                }

                //优先级
                viewHolderItemTask.priorityView.setVisibility(View.VISIBLE);
                // The task's priority is set as the background drawable's level, so a level-aware
                // drawable can change its look by priority; a null background is skipped.
                Drawable background = viewHolderItemTask.priorityView.getBackground();
                if (background != null) {
                    background.setLevel(task.getPriority());
                }

                //任务日期
                Date startDate = task.getStartDate();
                Date dueDate = task.getDueDate();
                // The date view shows only for an unfinished task with a start or a due date; for
                // example, a done task with both dates set hides it.
                boolean isShow = !task.isDone() && (startDate != null || dueDate != null);
                viewHolderItemTask.taskDate.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isShow) {
                    viewHolderItemTask.taskDate.setTaskDate(startDate, dueDate);
                }
            }
        } else if (holder instanceof ViewHolderItemEvent) {
            ViewHolderItemEvent viewHolderItemEvent = (ViewHolderItemEvent) holder;
            // Position 2 reads items.get(1), which is cast to Event; this holder is created only
            // for event-typed entries.
            Event event = (Event) items.get(position - 1).getObject();

            viewHolderItemEvent.startTime.setDateRenderTodayStr(event.getStartDate(), event.getEndDate());
            viewHolderItemEvent.title.setText(event.getTitle());

            // A non-empty recurrence array adds a repeat icon to the right of the title with 8dp
            // padding. The else branch clears both, because a recycled holder may still show the
            // icon.
            if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
                viewHolderItemEvent.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_repeat_small, 0);
                viewHolderItemEvent.title.setCompoundDrawablePadding(DisplayUtil.dp2px(context, 8.0F));
            } else {
                viewHolderItemEvent.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                viewHolderItemEvent.title.setCompoundDrawablePadding(0);
            }
        } else if (holder instanceof ViewHolderTodayHeader) {
            ViewHolderTodayHeader viewHolderTodayHeader = (ViewHolderTodayHeader) holder;
            viewHolderTodayHeader.title.setText(context.getString(R.string.today));
            // A header entry's object is its section's item count, unboxed to int; a count of 0
            // shows the tip that the section is empty.
            int count = (int) items.get(position - 1).getObject();
            if (count == 0) {
                viewHolderTodayHeader.tip.setVisibility(View.VISIBLE);
            } else {
                viewHolderTodayHeader.tip.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderTomorrowHeader) {
            ViewHolderTomorrowHeader viewHolderTomorrowHeader = (ViewHolderTomorrowHeader) holder;
            viewHolderTomorrowHeader.title.setText(context.getString(R.string.tomorrow));
            int count = (int) items.get(position - 1).getObject();
            if (count == 0) {
                viewHolderTomorrowHeader.tip.setVisibility(View.VISIBLE);
            } else {
                viewHolderTomorrowHeader.tip.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderFeatureHeader) {
            ViewHolderFeatureHeader viewHolderFeatureHeader = (ViewHolderFeatureHeader) holder;
            // The future header uses the recent_arrangements string; apart from that it follows
            // the same count-to-tip rule.
            viewHolderFeatureHeader.title.setText(context.getString(R.string.recent_arrangements));
            int count = (int) items.get(position - 1).getObject();
            if (count == 0) {
                viewHolderFeatureHeader.tip.setVisibility(View.VISIBLE);
            } else {
                viewHolderFeatureHeader.tip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give size + 2, one row for the summary and one closing row: 0 items gives
        // 2, and 3 items give 5.
        return items.size() == 0 ? 2 : items.size() + 2;
    }

    /**
     * Summary-row holder. It sends taps on its four areas to a HeaderListener, which the adapter
     * connects to MeAdapterListener.
     */
    static class ViewHolderHeader extends RecyclerView.ViewHolder implements View.OnClickListener {
        HeaderListener listener;
        @BindView(R.id.me_task_layout)
        View taskLayout;
        @BindView(R.id.me_event_layout)
        View eventLayout;
        @BindView(R.id.me_work_layout)
        View workLayout;
        @BindView(R.id.me_favorite_layout)
        View favoriteLayout;

        @BindView(R.id.task_count)
        TextView taskCount;
        @BindView(R.id.event_count)
        TextView eventCount;
        @BindView(R.id.favorite_count)
        TextView favoriteCount;
        @BindView(R.id.work_count)
        TextView workCount;

        public ViewHolderHeader(View itemView, HeaderListener listener) {
            super(itemView);
            this.listener = listener;

            // bind fills the fields, so it must run before the listeners below are attached.
            ButterKnife.bind(this, itemView);

            taskLayout.setOnClickListener(this);
            eventLayout.setOnClickListener(this);
            workLayout.setOnClickListener(this);
            favoriteLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // One listener serves all four areas, told apart by view id; any other id does
                // nothing.
                switch (view.getId()) {
                    case R.id.me_task_layout:
                        listener.onTaskLayoutClick();
                        break;
                    case R.id.me_event_layout:
                        listener.onEventLayoutClick();
                        break;
                    case R.id.me_favorite_layout:
                        listener.onFavoriteLayoutClick();
                        break;
                    case R.id.me_work_layout:
                        listener.onWorkLayoutClick();
                        break;
                }
            }
        }

        interface HeaderListener {
            void onTaskLayoutClick();

            void onEventLayoutClick();

            void onFavoriteLayoutClick();

            void onWorkLayoutClick();

        }
    }

    /**
     * Task-row holder. A tap on the checkbox is reported as a done change, and a tap elsewhere on
     * the row as an item click; both report the adapter position.
     */
    static class ViewHolderItemTask extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.me_task_done)
        CheckBox isDone;
        @BindView(R.id.me_task_title)
        TextView title;
        @BindView(R.id.me_task_date)
        TaskBoardDateView taskDate;
        @BindView(R.id.priority_layout)
        View priorityView;
        @BindView(R.id.subtask_des)
        TextView belongTv;

        private TaskListener listener;

        public ViewHolderItemTask(View itemView, TaskListener listener) {
            super(itemView);

            this.listener = listener;

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // Because the checkbox has its own listener, tapping it reaches onClick with its id
            // instead of triggering a row click.
            isDone.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                if (view.getId() == R.id.me_task_done) {
                    // A CheckBox toggles before its click listener runs, so isChecked already
                    // gives the new state.
                    listener.onItemDoneChange(getAdapterPosition(), isDone.isChecked());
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

        interface TaskListener {
            void onItemClick(int position);

            void onItemDoneChange(int position, boolean isDone);

            void onItemLongClick(int position);
        }
    }

    /**
     * Event-row holder. Clicks and long presses on the whole row are reported as adapter
     * positions.
     */
    static class ViewHolderItemEvent extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.me_event_title)
        TextView title;
        @BindView(R.id.my_event_start_time)
        EventTimeTextView startTime;

        EventListener listener;

        public ViewHolderItemEvent(View itemView, EventListener listener) {
            super(itemView);

            this.listener = listener;

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
            }
            return true;
        }

        interface EventListener {
            void onItemClick(int position);

            void onItemLongClick(int position);
        }
    }

    /**
     * Today's section header; the adapter sets its title and shows the tip when the section count
     * is 0.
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

    /**
     * Holder for the empty-state row; its layout needs no field binding, and onBindViewHolder sets
     * nothing on it.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks to the host: the summary taps take no arguments, and the row callbacks pass the
     * Task or Event found by list position.
     */
    public interface MeAdapterListener {
        void onTaskHeaderClick();

        void onEventHeaderClick();

        void onFavoriteHeaderClick();

        void onWorkHeaderClick();

        void onEventClick(Event event);

        void onEventLongClick(Event event);

        void onTaskClick(Task task);

        void onTaskLongClick(Task task);

        void onTaskDoneChange(Task task);
    }
}
