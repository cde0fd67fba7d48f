/*
 * Drives the me-screen list: a header row of four counts at position 0, the MeData entries at
 * positions 1 to items.size(), and one footer row at the end. updateData replaces entries and
 * counts together and refreshes everything. getItemViewType maps each entry's type string to a
 * view type, onCreateViewHolder builds the matching holder with a callback, and onBindViewHolder
 * fills it from items. Holder callbacks report adapter positions, which the adapter turns into
 * list indices by subtracting one before passing the Event or Task to MeActionListener.
 */
package com.lanvaza.lanvaza.me;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.CountFormatter;
import com.lanvaza.logic.EventTimeLogic;
import app.core.TaskRepository;
import com.lanvaza.logic.TaskLogic;
import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.task.TaskDoneViewHelper;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids only need to be distinct; getItemViewType returns -1 for an unknown entry
     * type, and that falls to the default branch of onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_TASK = 2;
    private static final int TYPE_EVENT = 3;
    private static final int TYPE_TODAY_HEADER = 4;
    private static final int TYPE_TOMORROW_HEADER = 5;
    private static final int TYPE_FUTURE_HEADER = 6;
    private static final int TYPE_BOTTOM_DIVIDER = 7;
    private static final int TYPE_EMPTY = 8;

    private LayoutInflater inflater;
    /**
     * List index i is shown at adapter position i + 1, so every position lookup subtracts one.
     */
    private List<MeData> items;
    private User user;
    private Context context;
    private MeActionListener listener;
    /**
     * Stays true until the first updateData call; while true, an empty list still gets a divider
     * footer rather than the empty view.
     */
    private boolean loading = true;
    /**
     * taskCount, eventCount, favoriteCount and workCount feed the header's four TextViews in
     * onBindViewHolder; every count field changes only in updateData.
     */
    private int taskCount;
    private int eventCount;
    private int favoriteCount;
    private int workCount;
    private int todayCount;
    private int tomorrowCount;
    /**
     * For each task row, its checkPermission result is passed to TaskDoneViewHelper.bindDoneView
     * during binding.
     */
    private TaskPermissionChecker permissionChecker;

    public MeAdapter(Context context, TaskPermissionChecker permissionChecker, User user, MeActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.user = user;
        this.listener = listener;
        this.permissionChecker = permissionChecker;
        // The list starts empty, so before updateData getItemCount is 2: the header plus a divider
        // footer, since loading is still true.
        items = new ArrayList<>();
    }

    public void updateUser(User user) {
        this.user = user;
        // Only position 0, the header row, is rebound; the list entries are untouched.
        notifyItemChanged(0);
    }

    public void updateAvatarUrl(String avatarUrl) {
        // Does nothing when no user is set; otherwise it changes the avatar URL on the User object
        // this adapter holds and then rebinds the header.
        if (this.user != null) {
            this.user.setAvatarUrl(avatarUrl);
            notifyItemChanged(0);
        }
    }

    public void updateData(List<MeData> data, int taskCount, int eventCount, int workCount, int favoriteCount, int todayCount, int tomorrowCount) {
        // Clearing loading first means an empty result now yields the TYPE_EMPTY footer at
        // position 1.
        loading = false;
        this.taskCount = taskCount;
        this.eventCount = eventCount;
        this.favoriteCount = favoriteCount;
        this.todayCount = todayCount;
        this.tomorrowCount = tomorrowCount;
        this.workCount = workCount;
        // The list is cleared and refilled in place; null or empty data leaves it empty, giving
        // getItemCount 2.
        items.clear();
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        // A full refresh is used because the header counts, the entries and possibly the footer
        // type all change together.
        notifyDataSetChanged();
    }

    // Position 0 is the header and the last position is the footer; items sit in between.
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == items.size() + 1) {
            // Example: with 3 entries the footer sits at position 4 and is a divider; with 0
            // entries after a load it sits at position 1 and is the empty view.
            if (items.size() == 0 && !loading) {
                return TYPE_EMPTY;
            }
            return TYPE_BOTTOM_DIVIDER;
        }

        // For positions 1 to items.size(), the entry's type string picks the row kind; an
        // unrecognised or null type yields -1.
        MeData data = items.get(position - 1);
        if ("event".equals(data.getType())) {
            return TYPE_EVENT;
        } else if ("todayGroup".equals(data.getType())) {
            return TYPE_TODAY_HEADER;
        } else if ("tomorrowGroup".equals(data.getType())) {
            return TYPE_TOMORROW_HEADER;
        } else if ("futureGroup".equals(data.getType())) {
            return TYPE_FUTURE_HEADER;
        } else if ("task".equals(data.getType())) {
            return TYPE_TASK;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every case returns, so none falls into the next; the default covers the -1 type with a
        // divider row.
        switch (viewType) {
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.item_me_header1, parent, false);
                // Header callbacks forward straight to MeActionListener without a position, since
                // the header row carries no entry.
                return new ViewHolderHeader(view, new ViewHolderHeader.HeaderActionListener() {
                    @Override
                    public void onTasksClick() {
                        listener.openTasks();
                    }

                    @Override
                    public void onEventsClick() {
                        listener.openEvents();
                    }

                    @Override
                    public void onFavoritesClick() {
                        listener.openFavorites();
                    }

                    @Override
                    public void onWorksClick() {
                        listener.openWorks();
                    }
                });
            case TYPE_EVENT:
                view = inflater.inflate(R.layout.item_me_event, parent, false);
                return new ViewHolderItemEvent(view, new ViewHolderItemEvent.EventActionListener() {
                    @Override
                    public void onEventClick(int position) {
                        // Rejects the header (0), the footer (items.size() + 1) and
                        // RecyclerView.NO_POSITION (-1) before indexing items with position - 1.
                        if (position < 1 || position > items.size()) {
                            return;
                        }
                        // The cast to Event relies on getItemViewType having created this holder
                        // only for "event" entries.
                        listener.openEvent((Event) items.get(position - 1).getObject());
                    }

                    @Override
                    public void onEventLongClick(int position) {
                        if (position < 1 || position > items.size()) {
                            return;
                        }
                        listener.onEventLongPress((Event) items.get(position - 1).getObject());
                    }
                });
            case TYPE_TASK:
                view = inflater.inflate(R.layout.item_me_task, parent, false);
                return new ViewHolderItemTask(view, new ViewHolderItemTask.TaskActionListener() {
                    @Override
                    public void onTaskClick(int position) {
                        // The same bounds check as for events, with the comparison reversed:
                        // position must lie in 1 to items.size().
                        if (items.size() < position || position < 1) {
                            return;
                        }

                        Task task = (Task) items.get(position - 1).getObject();
                        listener.openTask(task);
                    }

                    @Override
                    public void onTaskDoneClick(int position, boolean done) {
                        if (items.size() < position || position < 1) {
                            return;
                        }

                        Task task = (Task) items.get(position - 1).getObject();
                        // Only the Task object is handed on; MeActionListener does the toggling.
                        listener.toggleTaskDone(task);
                    }

                    @Override
                    public void onTaskLongClick(int position) {
                        if (items.size() < position || position < 1) {
                            return;
                        }

                        Task task = (Task) items.get(position - 1).getObject();
                        listener.onTaskLongPress(task);
                    }
                });
            case TYPE_TODAY_HEADER:
                // The three group headers share item_me_title but use separate holder classes, so
                // the instanceof checks in onBindViewHolder can pick the heading text.
                view = inflater.inflate(R.layout.item_me_title, parent, false);
                return new ViewHolderTodayHeader(view);
            case TYPE_TOMORROW_HEADER:
                view = inflater.inflate(R.layout.item_me_title, parent, false);
                return new ViewHolderTomorrowHeader(view);
            case TYPE_FUTURE_HEADER:
                view = inflater.inflate(R.layout.item_me_title, parent, false);
                return new ViewHolderFeatureHeader(view);
            case TYPE_BOTTOM_DIVIDER:
                view = inflater.inflate(R.layout.item_me_fragment_bottom_divider, parent, false);
                // This anonymous holder has no fields and matches none of the instanceof branches
                // in onBindViewHolder, so the row is shown as inflated and never bound.
                return new RecyclerView.ViewHolder(view) {
                };
            case TYPE_EMPTY:
                view = inflater.inflate(R.layout.item_me_empty, parent, false);
                // EmptyViewHolder is likewise never bound; only its layout is shown.
                return new EmptyViewHolder(view);
            default:
                view = inflater.inflate(R.layout.item_me_fragment_bottom_divider, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type, selects the binding branch; divider, default and
        // empty holders pass through every branch untouched.
        if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader headHolder = (ViewHolderHeader) holder;
            headHolder.taskCount.setText(CountFormatter.format(taskCount));
            headHolder.eventCount.setText(CountFormatter.format(eventCount));
            headHolder.favoriteCount.setText(CountFormatter.format(favoriteCount));
            headHolder.workCount.setText(CountFormatter.format(workCount));
        } else if (holder instanceof ViewHolderItemTask) {
            ViewHolderItemTask taskHolder = (ViewHolderItemTask) holder;
            // The type is checked again, so a non-task entry reaching a task holder leaves the row
            // as it was.
            MeData data = items.get(position - 1);
            if ("task".equals(data.getType())) {
                Task task = (Task) data.getObject();
                taskHolder.title.setText(task.getContent());
                // Enabled state comes from TaskRepository.canChangeStatus. The selected state is
                // set after TaskDoneViewHelper, so it ends up equal to task.isDone(), which the
                // holder reads on click to compute the requested state.
                taskHolder.isDone.setEnabled(TaskRepository.canChangeStatus(task));
                TaskDoneViewHelper.bindDoneView(taskHolder.isDone, task, permissionChecker.checkPermission(task));
                taskHolder.isDone.setSelected(task.isDone());

                // Every branch sets belongTv's visibility because recycled holders keep the
                // previous task's state. It is hidden for an ancestor task or a task without an
                // ancestor, and otherwise shown with the ancestor's content.
                if (task.isAncestor()) {
                    taskHolder.belongTv.setVisibility(View.GONE);
                } else if (task.getAncestor() != null) {
                    taskHolder.belongTv.setText(String.format(context.getString(R.string.task_belong_info), task.getAncestor().getContent()));
                    taskHolder.belongTv.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.belongTv.setVisibility(View.GONE);
                }
                taskHolder.priorityView.setVisibility(View.VISIBLE);
                // The background drawable's level is set to the task priority; with no background,
                // only the visibility changes.
                Drawable drawable = taskHolder.priorityView.getBackground();
                if (drawable != null) {
                    drawable.setLevel(task.getPriority());
                }

                Date startDate = task.getStartDate();
                Date dueDate = task.getDueDate();
                // Example: a done task with a due date shows no date view, while an open task with
                // only a start date shows it, with a null dueDate passed through.
                boolean showDate = !task.isDone() && (startDate != null || dueDate != null);
                taskHolder.taskDate.setVisibility(showDate ? View.VISIBLE : View.GONE);
                if (showDate) {
                    taskHolder.taskDate.setTaskDate(startDate, dueDate);
                }
                // The label needs a project whose prefix passes StringUtils.isBlank as non-blank;
                // prefix "AB" with unique id 12 gives "AB-12".
                if (task.getProject() == null || StringUtils.isBlank(task.getProject().getUniqueIdPrefix())) {
                    taskHolder.uniqueId.setVisibility(View.GONE);
                } else {
                    taskHolder.uniqueId.setVisibility(View.VISIBLE);
                    taskHolder.uniqueId.setText(task.getProject().getUniqueIdPrefix() + "-" + String.valueOf(task.getUniqueId()));
                }
            }
        } else if (holder instanceof ViewHolderItemEvent) {
            ViewHolderItemEvent eventHolder = (ViewHolderItemEvent) holder;
            // The cast relies on this holder having been created for an "event" entry.
            Event event = (Event) items.get(position - 1).getObject();
            // EventTimeLogic.getDisplayTime is called once with true and once with false to give
            // the view its two times, along with the all-day flag.
            eventHolder.startTime.setDateRenderTodayStr(EventTimeLogic.getDisplayTime(event, true),
                    EventTimeLogic.getDisplayTime(event, false), event.isAllDay());
            eventHolder.title.setText(event.getTitle());
            // A null or zero-length recurrence array counts as non-repeating. Both branches set
            // the drawable and the padding, so a recycled row does not keep another event's repeat
            // icon.
            if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
                // The icon takes the right-hand (third) slot, and the gap is the result of
                // DensityUtil.dip2px for 8f.
                eventHolder.startTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_repeat_small, 0);
                eventHolder.startTime.setCompoundDrawablePadding(DensityUtil.dip2px(context, 8f));
            } else {
                eventHolder.startTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                eventHolder.startTime.setCompoundDrawablePadding(0);
            }
        } else if (holder instanceof ViewHolderTodayHeader) {
            ViewHolderTodayHeader titleHolder = (ViewHolderTodayHeader) holder;
            titleHolder.title.setText(context.getString(R.string.today));
            // The group entry's object is unboxed to an int; 0 shows the tip and any other value
            // hides it. An object that is not an Integer throws ClassCastException here.
            int size = (int) items.get(position - 1).getObject();
            if (size == 0) {
                titleHolder.tip.setVisibility(View.VISIBLE);
            } else {
                titleHolder.tip.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderTomorrowHeader) {
            ViewHolderTomorrowHeader titleHolder = (ViewHolderTomorrowHeader) holder;
            titleHolder.title.setText(context.getString(R.string.tomorrow));
            // The same rule as the today header: an int 0 from the entry shows the tip.
            int size = (int) items.get(position - 1).getObject();
            if (size == 0) {
                titleHolder.tip.setVisibility(View.VISIBLE);
            } else {
                titleHolder.tip.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderFeatureHeader) {
            ViewHolderFeatureHeader titleHolder = (ViewHolderFeatureHeader) holder;
            titleHolder.title.setText(context.getString(R.string.recent_arrangements));
            // The same unboxing as the other two headers, so this entry's object must also be an
            // Integer.
            int size = (int) items.get(position - 1).getObject();
            if (size == 0) {
                titleHolder.tip.setVisibility(View.VISIBLE);
            } else {
                titleHolder.tip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer always take two positions, so the count is items.size() + 2; with no
        // entries that is the 2 returned here.
        if (items.size() == 0) {
            return 2;
        }
        return items.size() + 2;
    }

    /**
     * Holder for the footer shown once a load finished with no entries; it has no fields, and
     * onBindViewHolder leaves it alone.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the row view.
     */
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

    /**
     * One click listener serves both the whole row and the done icon, told apart by view id in
     * onClick.
     */
    static class ViewHolderItemTask extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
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

        private TaskActionListener listener;

        public ViewHolderItemTask(View itemView, TaskActionListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // isDone gets its own click listener, so tapping it reports a done toggle instead of
            // opening the task.
            isDone.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            if (v.getId() == R.id.me_task_done) {
                // The requested state is the opposite of the icon's current selection, which
                // onBindViewHolder set from task.isDone(); the position may be -1, which the
                // adapter rejects.
                listener.onTaskDoneClick(getAdapterPosition(), !isDone.isSelected());
            } else {
                listener.onTaskClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onTaskLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        interface TaskActionListener {
            void onTaskDoneClick(int position, boolean done);

            void onTaskClick(int position);

            void onTaskLongClick(int position);
        }
    }

    /**
     * The whole row reports clicks and long clicks by adapter position, and the adapter resolves
     * the Event from that position.
     */
    static class ViewHolderItemEvent extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.my_event_start_time)
        EventTimeTextView startTime;
        @BindView(R.id.me_event_title)
        TextView title;

        EventActionListener listener;

        public ViewHolderItemEvent(View itemView, EventActionListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onEventClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onEventLongClick(getAdapterPosition());
            }
            return true;
        }

        interface EventActionListener {
            void onEventClick(int position);

            void onEventLongClick(int position);
        }
    }

    /**
     * Each of the four section layouts reports its own click; the ids in onClick must match the
     * layouts given listeners in the constructor.
     */
    static class ViewHolderHeader extends RecyclerView.ViewHolder implements View.OnClickListener {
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

        HeaderActionListener listener;

        public ViewHolderHeader(View itemView, HeaderActionListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            taskLayout.setOnClickListener(this);
            eventLayout.setOnClickListener(this);
            workLayout.setOnClickListener(this);
            favoriteLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Clicks from a view other than the four layouts match no case and are ignored.
                switch (v.getId()) {
                    case R.id.me_task_layout:
                        listener.onTasksClick();
                        break;
                    case R.id.me_event_layout:
                        listener.onEventsClick();
                        break;
                    case R.id.me_work_layout:
                        listener.onWorksClick();
                        break;
                    case R.id.me_favorite_layout:
                        listener.onFavoritesClick();
                        break;
                }
            }
        }

        interface HeaderActionListener {
            void onTasksClick();

            void onEventsClick();

            void onFavoritesClick();

            void onWorksClick();
        }
    }

    /**
     * Receives resolved Event or Task objects rather than positions, plus the four header section
     * opens.
     */
    public interface MeActionListener {

        void openTasks();

        void openEvents();

        void openFavorites();

        void openWorks();

        void openEvent(Event event);

        void openTask(Task task);

        void onEventLongPress(Event event);

        void toggleTaskDone(Task task);

        void onTaskLongPress(Task task);
    }
}
