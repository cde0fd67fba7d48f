/*
 * Feeds a RecyclerView a mixed list of organization activities, one row per activity, each shown
 * with a layout chosen by the type of object it is bound to (task, event, work or post), plus
 * sticky week headers. Callers fill the adapter's own list through setActivities or
 * appendActivities. getItemViewType picks a row type, onCreateViewHolder inflates the matching
 * layout and wraps it in a holder with a position callback, and onBindViewHolder fills that holder
 * from the activity at the position. Row clicks travel from the holder as an adapter position, are
 * resolved back to the activity, and reach the ActivityClickListener as the typed bound object.
 * Headers group rows by the start of the week of each activity's start date, and when showHeader
 * is true one extra row past the list is counted and shown as a load-more row.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Event;
import com.lanvaza.model.OrganizationLatestActivity;
import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.latest.ActivityTypes;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Row positions 0 to size - 1 map one-to-one to entries of activities. The sticky-header side uses
 * the same positions, so a row's header id and header text come from the same activity as the row.
 */
public class LatestActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<LatestActivityAdapter.HeaderHolder> {

    /**
     * Row type codes returned by getItemViewType and switched on in onCreateViewHolder. EMPTY
     * covers placeholders and unrecognised bound types, and LOAD_MORE covers only the trailing
     * extra row.
     */
    private static final int ITEM_VIEW_TYPE_EMPTY = 0;
    private static final int ITEM_VIEW_TYPE_TASK = 1;
    private static final int ITEM_VIEW_TYPE_EVENT = 2;
    private static final int ITEM_VIEW_TYPE_WORK = 3;
    private static final int ITEM_VIEW_TYPE_POST = 4;
    private static final int ITEM_VIEW_TYPE_LOAD_MORE = 5;

    private Context context;
    /**
     * Owned list, created empty in the constructor and never replaced, only cleared and refilled,
     * so it is never null.
     */
    private List<OrganizationLatestActivity> activities;
    /**
     * May be null; every click callback checks it before use.
     */
    private ActivityClickListener listener;
    /**
     * When true, adds one trailing row to getItemCount, which getItemViewType shows as load-more.
     */
    private boolean showHeader = true;

    public LatestActivityAdapter(Context context,  ActivityClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.activities = new ArrayList<>();
    }

    /**
     * Replaces the contents. Because the list is cleared first, a null or empty argument leaves no
     * activity rows, though the trailing row still counts when showHeader is true. Entries are
     * copied into the adapter's own list, so later changes to the caller's list are not seen.
     * Example: with 3 rows shown, setActivities with 2 gives 2 rows.
     */
    public void setActivities(List<OrganizationLatestActivity> activities) {
        this.activities.clear();
        if (activities != null && activities.size() > 0) {
            this.activities.addAll(activities);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds to the end without clearing; null or empty input changes nothing but still triggers a
     * full refresh. Example: 10 rows, then appendActivities with 5, gives rows 0 to 14, with the
     * new ones at 10 to 14.
     */
    public void appendActivities(List<OrganizationLatestActivity> activities) {
        if (activities != null && activities.size() > 0) {
            this.activities.addAll(activities);
        }
        notifyDataSetChanged();
    }

    /**
     * The refresh is needed because the toggle changes getItemCount by one.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position size is the trailing extra row, which exists only when showHeader adds it to
        // getItemCount; with 4 activities that is position 4.
        if (position == activities.size()) {
            return ITEM_VIEW_TYPE_LOAD_MORE;
        } else {
            OrganizationLatestActivity activity = getActivity(position);
            // getActivity returns null for anything out of range, so those positions render as
            // empty rows.
            if (activity == null || activity instanceof ActivityTypes.PlaceholderActivity) {
                return ITEM_VIEW_TYPE_EMPTY;
            } else {
                // The bound-object type string is parsed again for each comparison. task, event,
                // work and post map to their row types, and any other value falls through to
                // EMPTY.
                return
                        (BoundToObjectType.task == BoundToObjectType.fromString(activity.getBoundToObjectType())) ?
                    ITEM_VIEW_TYPE_TASK : ((BoundToObjectType.event == BoundToObjectType.fromString(activity.getBoundToObjectType())) ?
                        ITEM_VIEW_TYPE_EVENT : (BoundToObjectType.work == BoundToObjectType.fromString(activity.getBoundToObjectType())) ?
                            ITEM_VIEW_TYPE_WORK : (BoundToObjectType.post == BoundToObjectType.fromString(activity.getBoundToObjectType())) ?
                                ITEM_VIEW_TYPE_POST : ITEM_VIEW_TYPE_EMPTY);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case ITEM_VIEW_TYPE_EMPTY:
                itemView =
                        LayoutInflater.from(context).inflate(R.layout.item_latest_activity_empty, parent, false);
                viewHolder = new EmptyHolder(itemView);
                break;
            case ITEM_VIEW_TYPE_TASK:
                itemView =
                        LayoutInflater.from(context).inflate(R.layout.item_latest_activity_task, parent, false);
                // Clicks arrive as the holder's adapter position and are resolved through
                // getActivity at click time. A position of -1 (RecyclerView.NO_POSITION, reported
                // when the holder has no current adapter position) gives null, and the click is
                // dropped. The bound object is cast to Task because this holder is created only
                // for rows typed TASK.
                viewHolder = new TaskHolder(itemView, position -> {
                    if (listener != null) {
                        OrganizationLatestActivity activity = getActivity(position);
                        if (activity != null) {
                            Task task = (Task) activity.getBoundToObject();
                            listener.onTaskClick(task);
                        }
                    }
                });
                break;
            case ITEM_VIEW_TYPE_EVENT:
                itemView =
                        LayoutInflater.from(context).inflate(R.layout.item_latest_activity_event, parent, false);
                // Same click path as the task row, with the bound object cast to Event; a null
                // listener or an unresolved position does nothing.
                viewHolder = new EventHolder(itemView, position -> {
                    if (listener != null) {
                        OrganizationLatestActivity activity = getActivity(position);
                        if (activity != null) {
                            Event event = (Event) activity.getBoundToObject();
                            listener.onEventClick(event);
                        }
                    }
                });
                break;
            case ITEM_VIEW_TYPE_WORK:
                itemView =
                        LayoutInflater.from(context).inflate(R.layout.item_latest_activity_work, parent, false);
                // Same click path, with the bound object cast to Work for onWorkClick.
                viewHolder = new WorkHolder(itemView, position -> {
                    if (listener != null) {
                        OrganizationLatestActivity activity = getActivity(position);
                        if (activity != null) {
                            Work work = (Work) activity.getBoundToObject();
                            listener.onWorkClick(work);
                        }
                    }
                });
                break;
            case ITEM_VIEW_TYPE_POST:
                itemView =
                        LayoutInflater.from(context).inflate(R.layout.item_latest_activity_post, parent, false);
                // Same click path, with the bound object cast to Post for onPostClick.
                viewHolder = new PostHolder(itemView, position -> {
                    if (listener != null) {
                        OrganizationLatestActivity activity = getActivity(position);
                        if (activity != null) {
                            Post post = (Post) activity.getBoundToObject();
                            listener.onPostClick(post);
                        }
                    }
                });

                break;
            case ITEM_VIEW_TYPE_LOAD_MORE:
                itemView =
                        LayoutInflater.from(context).inflate(R.layout.item_latest_activity_load_more, parent, false);
                // The load-more row has no data to bind; onBindViewHolder finds no activity at its
                // position and leaves it as inflated.
                viewHolder = new LoadMoreHolder(itemView);
                break;
            default:

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding needs both a holder of the right class and a matching bound type. If they
        // disagree, no branch runs and the holder's views are left unchanged. Empty and load-more
        // holders match no branch and are never filled.
        OrganizationLatestActivity activity = getActivity(position);
        if (activity != null) {
            BoundToObjectType type = BoundToObjectType.fromString(activity.getBoundToObjectType());
            if (holder instanceof TaskHolder && BoundToObjectType.task == type) {
                bindTaskHolder((TaskHolder) holder, activity);
            } else if (holder instanceof EventHolder && BoundToObjectType.event == type) {
                bindEventHolder((EventHolder) holder, activity);
            } else if (holder instanceof WorkHolder && BoundToObjectType.work == type) {
                bindWorkHolder((WorkHolder) holder, activity);
            } else if (holder instanceof PostHolder && BoundToObjectType.post == type) {
                bindPostHolder((PostHolder) holder, activity);
            }
        }
    }

    // Header id: the start of the activity's week, or -1 when it has no start time.
    public long getHeaderId(int position) {
        OrganizationLatestActivity activity = getActivity(position);
        return (activity != null && activity.getStartDate() != null) ? getWeekStartMillis(activity.getStartDate()) : RecyclerView.NO_ID;
    }

    /**
     * Moves the date back to the first day of its week, as the default locale's calendar defines
     * it, at midnight. Example: with weeks starting Monday, a Thursday at 15:30 becomes that
     * Monday at 00:00:00.000, so every activity from Monday to Sunday shares one header id.
     */
    private long getWeekStartMillis(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemView =
                LayoutInflater.from(context).inflate(R.layout.item_latest_activity_header, parent, false);
        return new HeaderHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        // A null activity, such as the one at the trailing row, leaves the header text untouched.
        OrganizationLatestActivity activity = getActivity(position);
        if (activity != null) {
            Date activityDate = activity.getStartDate();
            // Activities in the current week (same WEEK_OF_YEAR and YEAR as now) show the fixed
            // this-week string. Others show a range from the activity's start date to
            // getNextWeekStart of that date, formatted by formatDateRange.
            if (isSameWeek(activityDate)) {
                holder.durationWeekTv.setText(R.string.this_week);
            } else {
                Date weekStart = activityDate;
                Date weekEnd = getNextWeekStart(activityDate);
                String dateRange = formatDateRange(weekStart, weekEnd);
                holder.durationWeekTv.setText(dateRange);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size when showHeader is true, for the trailing row: with 5
        // activities that is 6 rows, or 5 when false.
        return activities.size() + (showHeader ? 1 : 0);
    }

    private OrganizationLatestActivity getActivity(int position) {
        // Only indices 0 to size - 1 resolve. Negative positions and the trailing row give null.
        return (position >= 0 && position < activities.size()) ? activities.get(position) : null;
    }

    private void bindTaskHolder(TaskHolder holder, OrganizationLatestActivity activity) {
        // Holders are recycled, so every view below is set in both the shown and the hidden case;
        // skipping a branch would leave values from a previously bound task visible.
        Task task = (Task) activity.getBoundToObject();
        SimpleProject project = activity.getProject();

        // The checkbox only displays the done state; disabling it stops the user toggling it in
        // the list.
        holder.isDone.setEnabled(false);
        holder.isDone.setChecked(task.isDone());

        SimpleUser executor = task.getExecutor();
        boolean hasExecutor = (executor != null);
        holder.taskExecutorIv.setVisibility(hasExecutor ? View.VISIBLE : View.GONE);
        if (hasExecutor) {
            ImageLoader2.load(executor.getAvatarUrl(), holder.taskExecutorIv);
        }

        // The project label is '# ' plus the name, so project Alpha gives '# Alpha'; without a
        // project the label is hidden.
        if (project != null) {
            holder.projectNameTv.setVisibility(View.VISIBLE);
            holder.projectNameTv.setText("# " + project.getName());
        } else {
            holder.projectNameTv.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(task.getContent())) {
            holder.taskContentTv.setText(task.getContent().trim());
        } else {
            holder.taskContentTv.setText("");
        }

        Date startDate = task.getStartDate();
        Date dueDate = task.getDueDate();
        // The date view appears only for open tasks with a start date, a due date or both; a done
        // task hides it even when dates are set.
        boolean hasDate = (!task.isDone()) && (startDate != null ||
                dueDate != null);
        holder.taskDateView.setVisibility(hasDate ? View.VISIBLE : View.GONE);
        if (hasDate) {
            holder.taskDateView.setTaskDate(startDate, dueDate);
        }

        // Visibility is reset first because a recycled holder may still be hidden from a previous
        // task. Priority 2 and priority 1 each pick a colour; any other value hides the strip with
        // INVISIBLE, which keeps its layout space.
        holder.priorityView.setVisibility(View.VISIBLE);
        if (task.getPriority() == 2) {
            holder.priorityView.setBackgroundResource(R.drawable.color_priority_extremely_urgent);
        } else if (task.getPriority() == 1) {
            holder.priorityView.setBackgroundResource(R.drawable.color_priority_urgent);
        } else {
            holder.priorityView.setVisibility(View.INVISIBLE);
        }

        Task.SubtaskCount subtaskCount = task.getSubtaskCount();
        // Shown only when there is at least one subtask, as done/total: 2 of 5 done shows 2/5.
        if (subtaskCount != null && subtaskCount.getTotal() > 0) {
            holder.subtaskCountTv.setVisibility(View.VISIBLE);
            holder.subtaskCountTv.setText(String.format("%d/%d", subtaskCount.getDone(), subtaskCount.getTotal()));
        } else {
            holder.subtaskCountTv.setVisibility(View.GONE);
        }

        // The count is the length of the involved-members array, with null shown as 0.
        holder.involveFollowCountTv.setText((task.getInvolveMembers() == null) ? "0" : String.valueOf(task.getInvolveMembers().length));

        // The repeat icon shows whenever the task has any recurrence value.
        holder.repeatIv.setVisibility((task.getRecurrence() == null) ? View.GONE : View.VISIBLE);
    }

    private void bindEventHolder(EventHolder holder, OrganizationLatestActivity activity) {
        Event event = (Event) activity.getBoundToObject();
        SimpleProject project = activity.getProject();

        Date startDate = event.getStartDate();
        Date endDate = event.getEndDate();
        Date activityStartDate = event.getStartDate();
        Date activityEndDate = event.getEndDate();
        String dateStr;
        String weekdayStr;
        // An event that began before today's midnight and ends after it is shown under today's
        // date and weekday rather than its start. Example: an event running from two days ago to
        // tomorrow shows today. One starting later today, or one that ended before today's
        // midnight, shows its own start date.
        if (activityStartDate.before(DateUtils.getDayStart(new Date())) &&
                activityEndDate.after(DateUtils.getDayStart(new Date()))) {
            dateStr = DateFormatter.formatDate(new Date());
            weekdayStr = DateFormatter.formatWeekday(new Date());
        } else {
            dateStr = DateFormatter.formatDate(activityStartDate);
            weekdayStr = DateFormatter.formatWeekday(activityStartDate);
        }
        holder.weekdayTv.setText(weekdayStr);
        holder.dateTv.setText(dateStr);
        if (project != null) {
            holder.projectNameTv.setVisibility(View.VISIBLE);
            holder.projectNameTv.setText("# " + project.getName());
        } else {
            holder.projectNameTv.setVisibility(View.GONE);
        }

        holder.eventTitleTv.setText(event.getTitle());

        // The time text gets the event's own start and end, not the today-adjusted date used
        // above.
        holder.eventTimeTv.setDate(startDate, endDate);

        holder.involveFollowCountTv.setText((event.getInvolveMembers() == null) ? "0" : String.valueOf(event.getInvolveMembers().length));

        holder.repeatIv.setVisibility((event.getRecurrence() == null) ? View.GONE : View.VISIBLE);
    }

    private void bindWorkHolder(WorkHolder holder, OrganizationLatestActivity activity) {
        // Work rows have no recurrence or date views; only the thumbnail, project, name and member
        // count are set.
        Work work = (Work) activity.getBoundToObject();
        SimpleProject project = activity.getProject();

        holder.workThumb.setFileInfo(work.getWorkIconUrl(context), work.getFileType());

        if (project != null) {
            holder.projectNameTv.setVisibility(View.VISIBLE);
            holder.projectNameTv.setText("# " + project.getName());
        } else {
            holder.projectNameTv.setVisibility(View.GONE);
        }

        holder.workNameTv.setText(work.getName());

        holder.involveFollowCountTv.setText((work.getInvolveMembers() == null) ? "0" :
                String.valueOf(work.getInvolveMembers().length));
    }

    private void bindPostHolder(PostHolder holder, OrganizationLatestActivity activity) {
        // The avatar is hidden when the post has no creator and loaded otherwise; both branches
        // set visibility because holders are recycled.
        Post post = (Post) activity.getBoundToObject();
        SimpleProject project = activity.getProject();

        SimpleUser creator = post.getCreator();
        boolean hasCreator = (creator != null);
        holder.postAvatar.setVisibility(hasCreator ? View.VISIBLE : View.GONE);
        if (hasCreator) {
            ImageLoader2.load(creator.getAvatarUrl(), holder.postAvatar);
        }

        if (project != null) {
            holder.projectNameTv.setVisibility(View.VISIBLE);
            holder.projectNameTv.setText("# " + project.getName());
        } else {
            holder.projectNameTv.setVisibility(View.GONE);
        }

        holder.postTitleTv.setText(post.getTitle());

        holder.involveFollowCountTv.setText((post.getInvolveMembers() == null) ? "0" : String.valueOf(post.getInvolveMembers().length));
    }

    /**
     * Compares the week number and calendar year of the date with those of now, both taken from
     * default calendars.
     */
    private boolean isSameWeek(Date date) {
        Calendar currentDate = Calendar.getInstance();
        Calendar specificDate = new GregorianCalendar();
        specificDate.setTime(date);
        return (currentDate.get(Calendar.WEEK_OF_YEAR) == specificDate.get(Calendar.WEEK_OF_YEAR)) &&
                (currentDate.get(Calendar.YEAR) == specificDate.get(Calendar.YEAR));
    }

    /**
     * Year-only comparison that formatDateRange uses to decide whether to print the year.
     */
    private boolean isSameYear(Date date1, Date date2) {
        Calendar date1Calendar = Calendar.getInstance();
        date1Calendar.setTime(date1);

        Calendar date2Calendar = Calendar.getInstance();
        date2Calendar.setTime(date2);

        return (date1Calendar.get(Calendar.YEAR) == date2Calendar.get(Calendar.YEAR));
    }

    /**
     * Sets the day to the Sunday of the date's week, as the default calendar's first day of week
     * defines that week, then adds seven days; the time of day is kept. Example: with Sunday-first
     * weeks, a Wednesday goes back three days to Sunday and then forward a week, landing 4 days
     * after the input. With Monday-first weeks, the same Wednesday lands 11 days later.
     */
    private Date getNextWeekStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        c.add(Calendar.WEEK_OF_YEAR, 1);
        return c.getTime();
    }

    /**
     * Each end is printed without the year when it falls in the current year and with the year
     * otherwise, joined by ' - '. A range crossing into the next year can therefore show one end
     * with a year and the other without.
     */
    private String formatDateRange(Date date1, Date date2) {
        return  ((isSameYear(new Date(), date1)) ? DateFormatter.format(date1, context.getString(R.string.format_date_without_year)) :
                DateFormatter.format(date1, context.getString(R.string.format_date)))
                + " - " +
                ((isSameYear(new Date(), date2)) ? DateFormatter.format(date2, context.getString(R.string.format_date_without_year)) :
                DateFormatter.format(date2, context.getString(R.string.format_date)));
    }

    /**
     * Placeholder row with nothing to bind.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Sticky header holder; ButterKnife.bind fills durationWeekTv through
     * LatestActivityAdapter$HeaderHolder_ViewBinding.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.durationWeekTv)
        TextView durationWeekTv;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Trailing row, which stays as inflated.
     */
    static class LoadMoreHolder extends RecyclerView.ViewHolder {

        public LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fields are package-visible so the matching _ViewBinding class in this package can assign
     * them. They are null until ButterKnife.bind runs in the constructor.
     */
    static class TaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.task_is_done)
        CheckBox isDone;

        @BindView(R.id.projectNameTv)
        TextView projectNameTv;

        @BindView(R.id.task_executor_avatar)
        ImageView taskExecutorIv;

        @BindView(R.id.task_content)
        TextView taskContentTv;

        @BindView(R.id.task_date)
        TaskBoardDateView taskDateView;

        @BindView(R.id.subtaskCountTv)
        TextView subtaskCountTv;

        @BindView(R.id.involveFollowCountTv)
        TextView involveFollowCountTv;

        @BindView(R.id.repeatIv)
        ImageView repeatIv;

        @BindView(R.id.priority_layout)
        View priorityView;

        /**
         * Set by onCreateViewHolder; receives the adapter position on each click.
         */
        ItemClickListener clickListener;

        public TaskHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * getAdapterPosition gives the row's current place in the adapter, so the click is
         * resolved against the present list contents.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Event row holder with the same click path as TaskHolder; the click forwards only the adapter
     * position.
     */
    static class EventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.dateTv)
        TextView dateTv;

        @BindView(R.id.weekdayTv)
        TextView weekdayTv;

        @BindView(R.id.projectNameTv)
        TextView projectNameTv;

        @BindView(R.id.eventTitleTv)
        TextView eventTitleTv;

        @BindView(R.id.eventTimeTv)
        EventTimeTextView eventTimeTv;

        @BindView(R.id.involveFollowCountTv)
        TextView involveFollowCountTv;

        @BindView(R.id.repeatIv)
        ImageView repeatIv;

        ItemClickListener clickListener;

        public EventHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Work row holder; the click forwards the adapter position to the adapter's callback.
     */
    static class WorkHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.file_type_view)
        FileTypeView workThumb;

        @BindView(R.id.projectNameTv)
        TextView projectNameTv;

        @BindView(R.id.workNameTv)
        TextView workNameTv;

        @BindView(R.id.involveFollowCountTv)
        TextView involveFollowCountTv;

        ItemClickListener clickListener;

        public WorkHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Post row holder; the click forwards the adapter position to the adapter's callback.
     */
    static class PostHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.postAvatar)
        ImageView postAvatar;

        @BindView(R.id.projectNameTv)
        TextView projectNameTv;

        @BindView(R.id.postTitleTv)
        TextView postTitleTv;

        @BindView(R.id.involveFollowCountTv)
        TextView involveFollowCountTv;

        ItemClickListener clickListener;

        public PostHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            // Binding runs before the listener field is set here. The order does not matter,
            // because onClick can only fire after the constructor has registered the click
            // handler.
            ButterKnife.bind(this, itemView);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Internal per-row callback that carries only a position; the adapter's lambdas turn it into a
     * typed ActivityClickListener call.
     */
    interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Callbacks for the host, each receiving the object bound to the clicked activity, already
     * cast to its type.
     */
    public interface ActivityClickListener {
        void onTaskClick(Task task);

        void onEventClick(Event event);

        void onWorkClick(Work work);

        void onPostClick(Post post);
    }
}
