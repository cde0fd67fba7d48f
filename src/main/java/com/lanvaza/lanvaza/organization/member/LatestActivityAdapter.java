/*
 * Shows an organization's latest activities as a RecyclerView list. Each entry is bound to a task,
 * event, work or post, the list can end with a loading footer, and sticky headers group the
 * entries by start date. Callers fill the list with setActivities or appendActivities and switch
 * the footer with setFooterVisible, and every such change redraws the whole list. getItemViewType
 * picks a layout from the entry's bound type, onCreateViewHolder inflates it and wires the
 * holder's click back to a position, and onBindViewHolder hands the entry to the matching bind
 * method. A click goes from the holder to the adapter, which looks up the entry and forwards its
 * cast object to ActivityClickListener.
 */
package com.lanvaza.lanvaza.organization.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils;
import app.core.EventLogic;
import app.util.DateFormatUtils;

import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Event;
import com.lanvaza.model.OrganizationLatestActivity;
import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.task.PriorityColorMapper;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * getHeaderId, onCreateHeaderViewHolder and onBindHeaderViewHolder serve the sticky header
 * decoration that the fragment attaches to this adapter.
 */
public class LatestActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<LatestActivityAdapter.HeaderViewHolder> {

    // Content view types
    private static final int TYPE_PLACEHOLDER = 0;
    private static final int TYPE_TASK_ITEM = 1;
    private static final int TYPE_EVENT_ITEM = 2;
    private static final int TYPE_WORK_ITEM = 3;
    private static final int TYPE_POST_ITEM = 4;
    /**
     * The footer has no entry of its own. It sits at position activities.size(), one past the last
     * entry.
     */
    private static final int TYPE_FOOTER_LOADING = 5;

    /**
     * True from the start, so a new adapter with no entries still counts one footer row.
     */
    private boolean footerVisible = true;

    private Context context;
    /**
     * The adapter's own list, changed only by setActivities and appendActivities. Positions 0 to
     * size-1 map straight onto it.
     */
    private List<OrganizationLatestActivity> activities;
    private ActivityClickListener listener;

    public LatestActivityAdapter(Context context, ActivityClickListener clickListener) {
        this.context = context;
        this.listener = clickListener;
        activities = new ArrayList<>();
    }

    /**
     * Runs when an EventViewHolder is clicked. getActivity returns null for an out-of-range
     * position, including the -1 that getAdapterPosition gives for a holder that is no longer laid
     * out, so such clicks are dropped. The cast holds because only entries of the event bound type
     * get an EventViewHolder.
     */
    private void onEventItemClick(int adapterPosition) {
        if (listener != null) {
            OrganizationLatestActivity activity = getActivity(adapterPosition);
            if (activity != null) {
                Event event = (Event) activity.getBoundToObject();
                listener.onEventClick(event);
            }
        }
    }

    /**
     * Follows the same lookup path as onEventItemClick, but for work entries clicked in a
     * WorkViewHolder.
     */
    private void onWorkItemClick(int adapterPosition) {
        if (listener != null) {
            OrganizationLatestActivity activity = getActivity(adapterPosition);
            if (activity != null) {
                Work work = (Work) activity.getBoundToObject();
                listener.onWorkClick(work);
            }
        }
    }

    /**
     * Follows the same lookup path as onEventItemClick, but for post entries clicked in a
     * PostViewHolder.
     */
    private void onPostItemClick(int adapterPosition) {
        if (listener != null) {
            OrganizationLatestActivity activity = getActivity(adapterPosition);
            if (activity != null) {
                Post post = (Post) activity.getBoundToObject();
                listener.onPostClick(post);
            }
        }
    }

    /**
     * Each end is formatted on its own. A date in the current year uses the pattern without a
     * year, and any other date uses the full pattern, so a range that crosses New Year can show a
     * year on one end only. The two ends are joined with " - ".
     */
    private String formatDateRange(Date start, Date end) {
        String startStr;
        String endStr;
        if (isSameYear(new Date(), start)) {
            startStr = DateFormatUtils.formatDate(start, context.getString(R.string.format_date_without_year));
        } else {
            startStr = DateFormatUtils.formatDate(start, context.getString(R.string.format_date));
        }
        if (isSameYear(new Date(), end)) {
            endStr = DateFormatUtils.formatDate(end, context.getString(R.string.format_date_without_year));
        } else {
            endStr = DateFormatUtils.formatDate(end, context.getString(R.string.format_date));
        }
        return startStr + " - " + endStr;
    }

    /**
     * Fills every view in the row on each call, because holders are recycled and a row must not
     * keep values from an earlier entry.
     */
    private void bindEventItem(EventViewHolder evh, OrganizationLatestActivity activity) {
        Event event = (Event) activity.getBoundToObject();
        SimpleProject project = activity.getProject();
        Date startDate = EventLogic.getEventDate(event, true);
        Date endDate = EventLogic.getEventDate(event, false);
        String startDay;
        String startWeekday;
        // Shows today's date instead of the start date only when the event began before the start
        // of today and ends after it. For example, an event from three days ago until tomorrow
        // shows today's day and weekday. A missing start or end, an event starting today or later,
        // or one that ends by the start of today shows its own start date.
        if (startDate == null || endDate == null
                || !startDate.before(DateKt.startOfDay(new Date()))
                || !endDate.after(DateKt.startOfDay(new Date()))) {
            startDay = DateFormatUtils.formatDayOfMonth(startDate);
            startWeekday = DateFormatUtils.getWeekdayName(startDate);
        } else {
            startDay = DateFormatUtils.formatDayOfMonth(new Date());
            startWeekday = DateFormatUtils.getWeekdayName(new Date());
        }

        // The weekday goes into the endDate view and the day of the month into the startDate view.
        evh.endDate.setText(startWeekday);
        evh.startDate.setText(startDay);
        // Both branches set visibility, so a row without a project hides a label that a previous
        // row made visible.
        if (project != null) {
            evh.projectName.setVisibility(View.VISIBLE);
            evh.projectName.setText("# " + project.getName());
        } else {
            evh.projectName.setVisibility(View.GONE);
        }

        evh.title.setText(event.getTitle());
        evh.timeView.setDate(startDate, endDate, event.isAllDay());
        // Shows "0" when there is no members array; otherwise it shows the array length.
        evh.memberCount.setText(event.getInvolveMembers() == null ? "0" : String.valueOf(event.getInvolveMembers().length));
        boolean isRepeatEvent = event.getRecurrence() != null;
        evh.recurrenceIcon.setVisibility(isRepeatEvent ? View.VISIBLE : View.GONE);
    }

    private void bindPostItem(PostViewHolder holder, OrganizationLatestActivity activity) {
        Post post = (Post) activity.getBoundToObject();
        SimpleProject project = activity.getProject();

        SimpleUser creator = post.getCreator();
        // With no creator the avatar is hidden and no image is loaded.
        boolean hasCreator = creator != null;
        holder.creatorAvatar.setVisibility(hasCreator ? View.VISIBLE : View.GONE);
        if (hasCreator) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.creatorAvatar);
        }
        if (project != null) {
            holder.projectName.setVisibility(View.VISIBLE);
            holder.projectName.setText("# " + project.getName());
        } else {
            holder.projectName.setVisibility(View.GONE);
        }
        holder.title.setText(post.getTitle());
        holder.memberCount.setText(post.getInvolveMembers() == null ? "0" : String.valueOf(post.getInvolveMembers().length));
    }

    private void bindTaskItem(TaskViewHolder holder, OrganizationLatestActivity activity) {
        Task task = (Task) activity.getBoundToObject();
        SimpleProject project = activity.getProject();
        // Disabled so the checkbox only reflects isDone and cannot be toggled from this list.
        holder.checkBox.setEnabled(false);
        holder.checkBox.setChecked(task.isDone());

        SimpleUser executor = task.getExecutor();
        boolean hasExecutor = executor != null;
        holder.avatar.setVisibility(hasExecutor ? View.VISIBLE : View.GONE);
        if (hasExecutor) {
            ImageUtils.showImage(executor.getAvatarUrl(), holder.avatar);
        }
        if (project != null) {
            holder.projectName.setVisibility(View.VISIBLE);
            holder.projectName.setText("# " + project.getName());
        } else {
            holder.projectName.setVisibility(View.GONE);
        }
        // Blank content is cleared explicitly so a recycled row drops the earlier task's text;
        // other content is shown trimmed.
        if (!ValidationUtils.isBlank(task.getContent())) {
            holder.content.setText(task.getContent().trim());
        } else {
            holder.content.setText("");
        }
        holder.dateView.updateForTask(task);

        // The priority strip is set INVISIBLE rather than GONE when there is no priority, so it
        // keeps its layout space.
        if (task.getPriority() != null) {
            holder.priorityColor.setVisibility(View.VISIBLE);
            holder.priorityColor.setBackgroundColor(
                    ContextCompat.getColor(holder.priorityColor.getContext(),
                            PriorityColorMapper.getPriorityColorRes(task.getTaskPriorityRenderInfo())));
        } else {
            holder.priorityColor.setVisibility(View.INVISIBLE);
        }

        Task.SubtaskCount subtaskCount = task.getSubtaskCount();
        // Shown as done/total, so 2 done out of 5 gives "2/5". It is hidden when there is no count
        // or the total is 0.
        if (subtaskCount != null && subtaskCount.getTotal() > 0) {
            holder.subtaskCount.setVisibility(View.VISIBLE);
            holder.subtaskCount.setText(String.format("%d/%d", subtaskCount.getDone(), subtaskCount.getTotal()));
        } else {
            holder.subtaskCount.setVisibility(View.GONE);
        }

        holder.memberCount.setText(task.getInvolveMembers() == null ? "0" : String.valueOf(task.getInvolveMembers().length));
        boolean isRepeatTask = task.getRecurrence() != null;
        holder.recurrenceIcon.setVisibility(isRepeatTask ? View.VISIBLE : View.GONE);
    }

    private void bindWorkItem(WorkViewHolder holder, OrganizationLatestActivity activity) {
        Work work = (Work) activity.getBoundToObject();
        SimpleProject project = activity.getProject();
        // The icon URL is built with the adapter's context and shown together with the file type.
        holder.fileTypeView.setFileInfo(work.getWorkIconUrl(context), work.getFileType());
        if (project != null) {
            holder.projectName.setVisibility(View.VISIBLE);
            holder.projectName.setText("# " + project.getName());
        } else {
            holder.projectName.setVisibility(View.GONE);
        }
        holder.title.setText(work.getName());
        holder.memberCount.setText(work.getInvolveMembers() == null ? "0" : String.valueOf(work.getInvolveMembers().length));
    }

    /**
     * Calendar.DAY_OF_WEEK value 1 is Sunday. Where weeks start on Sunday, Wednesday the 10th
     * moves to Sunday the 7th and then to Sunday the 14th. Where weeks start on Monday, the same
     * date moves to Sunday the 14th and then to the 21st.
     */
    private Date getWeekRangeEnd(Date startDate) {
        Calendar endOfWeekDate = Calendar.getInstance();
        endOfWeekDate.setTime(startDate);
        // Sunday of the date's week, moved one week ahead
        endOfWeekDate.set(Calendar.DAY_OF_WEEK, 1);
        endOfWeekDate.add(Calendar.WEEK_OF_YEAR, 1);
        return endOfWeekDate.getTime();
    }

    private OrganizationLatestActivity getActivity(int adapterPosition) {
        // Returns null for the footer position, for negative positions and for anything past the
        // list, so callers can pass raw adapter positions.
        return adapterPosition >= 0 && adapterPosition < activities.size() ? activities.get(adapterPosition) : null;
    }

    private boolean isSameYear(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Only the YEAR fields are compared, so the day and month do not matter.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    private boolean isSameWeek(Date targetDate) {
        Calendar today = Calendar.getInstance();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(targetDate);
        // True when the date has the same WEEK_OF_YEAR and YEAR as the current time. Both
        // calendars use the default locale's week rules.
        return (today.get(Calendar.WEEK_OF_YEAR) == calendar.get(Calendar.WEEK_OF_YEAR))
                && (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        OrganizationLatestActivity activity = getActivity(position);
        // The footer position has no entry, so its header is left unbound.
        if (activity == null) {
            return;
        }
        Date startDate = activity.getStartDate();
        // Entries that start in the current week get the fixed "this week" text. Any other entry
        // gets a range from its start date to getWeekRangeEnd.
        if (isSameWeek(startDate)) {
            holder.headerTitle.setText(R.string.latest_activity_this_week);
        } else {
            Date endDate = getWeekRangeEnd(startDate);
            holder.headerTitle.setText(formatDateRange(startDate, endDate));
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.header_latest_activitiy, parent, false);
        return new HeaderViewHolder(view);
    }

    public void setFooterVisible(boolean visible) {
        // The item count changes by one, so the whole list is redrawn rather than a single row
        // being inserted or removed.
        footerVisible = visible;
        notifyDataSetChanged();
    }

    public void setActivities(List<OrganizationLatestActivity> latestActivities) {
        // Clears first, so a null or empty argument leaves no entries and only the footer, if it
        // is visible. The elements are copied into the adapter's own list.
        activities.clear();
        if (latestActivities != null && latestActivities.size() > 0) {
            activities.addAll(latestActivities);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        OrganizationLatestActivity activity = getActivity(position);
        // Uses the start time in milliseconds as the header id, so only entries with exactly the
        // same start instant share an id. The footer and entries without a start date get NO_ID.
        return activity != null && activity.getStartDate() != null ? activity.getStartDate().getTime()
                : RecyclerView.NO_ID;
    }

    @Override
    public int getItemCount() {
        // For example, 10 entries with the footer shown give 11 rows, and the footer is at
        // position 10.
        return activities.size() + (footerVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before the lookup because the footer position has no entry. When the footer is
        // hidden, getItemCount never reaches this position.
        if (position == activities.size()) {
            return TYPE_FOOTER_LOADING;
        }

        OrganizationLatestActivity activity = getActivity(position);
        // Null entries and instances of LatestActivityView.NullOrgnizationLatestActivity are shown
        // as placeholder rows.
        if (activity == null || activity instanceof LatestActivityView.NullOrgnizationLatestActivity) {
            return TYPE_PLACEHOLDER;
        }

        if (BoundToObjectType.task == BoundToObjectType.fromString(activity.getBoundToObjectType())) {
            return TYPE_TASK_ITEM;
        } else if (BoundToObjectType.event == BoundToObjectType.fromString(activity.getBoundToObjectType())) {
            return TYPE_EVENT_ITEM;
        } else if (BoundToObjectType.work == BoundToObjectType.fromString(activity.getBoundToObjectType())) {
            return TYPE_WORK_ITEM;
        } else if (BoundToObjectType.post == BoundToObjectType.fromString(activity.getBoundToObjectType())) {
            return TYPE_POST_ITEM;
        } else {
            // A bound type that matches none of the four known types also falls back to a
            // placeholder.
            return TYPE_PLACEHOLDER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrganizationLatestActivity activity = getActivity(position);
        if (activity != null) {
            BoundToObjectType boundToObjectType = BoundToObjectType.fromString(activity.getBoundToObjectType());
            // Binds only when the holder class and the entry's bound type agree. Placeholder and
            // footer holders, and the footer position, which has no entry, stay as inflated.
            if (holder instanceof TaskViewHolder && BoundToObjectType.task == boundToObjectType) {
                bindTaskItem((TaskViewHolder) holder, activity);

            } else if (holder instanceof EventViewHolder && BoundToObjectType.event == boundToObjectType) {
                bindEventItem((EventViewHolder) holder, activity);

            } else if (holder instanceof WorkViewHolder && BoundToObjectType.work == boundToObjectType) {
                bindWorkItem((WorkViewHolder) holder, activity);

            } else if (holder instanceof PostViewHolder && BoundToObjectType.post == boundToObjectType) {
                bindPostItem((PostViewHolder) holder, activity);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TASK_ITEM:
                View view = LayoutInflater.from(context).inflate(R.layout.item_latest_activity_task, parent, false);
                // Task clicks use an inline listener that does the same lookup and cast as
                // onEventItemClick.
                holder = new TaskViewHolder(view, position -> {
                    if (listener != null) {
                        OrganizationLatestActivity activity = getActivity(position);
                        if (activity != null) {
                            Task task = (Task) activity.getBoundToObject();
                            listener.onTaskClick(task);
                        }
                    }
                });
                break;
            case TYPE_EVENT_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.item_latest_activity_event, parent, false);
                holder = new EventViewHolder(view, this::onEventItemClick);
                break;
            case TYPE_WORK_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.item_latest_activity_work, parent, false);
                holder = new WorkViewHolder(view, this::onWorkItemClick);
                break;
            case TYPE_POST_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.item_latest_activity_post, parent, false);
                holder = new PostViewHolder(view, this::onPostItemClick);
                break;
            case TYPE_PLACEHOLDER:
                view = LayoutInflater.from(context).inflate(R.layout.item_latest_activity_placeholder, parent, false);
                holder = new PlaceholderViewHolder(view);
                break;
            case TYPE_FOOTER_LOADING:
                view = LayoutInflater.from(context).inflate(R.layout.item_latest_activity_footer, parent, false);
                holder = new FooterViewHolder(view);
                break;
        }
        return holder;
    }

    public void appendActivities(List<OrganizationLatestActivity> newActivities) {
        // Adds to the end without clearing, and still calls notifyDataSetChanged when nothing was
        // added.
        if (newActivities != null && newActivities.size() > 0) {
            activities.addAll(newActivities);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the clicked entry's bound object, already cast to its type.
     */
    public interface ActivityClickListener {
        void onEventClick(Event event);

        void onPostClick(Post post);

        void onWorkClick(Work work);

        void onTaskClick(Task task);
    }

    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Passes a holder click to the adapter as an adapter position, and the adapter then resolves
     * the entry itself.
     */
    interface ItemClickListener {
        void onItemClick(int adapterPosition);
    }

    /**
     * Looks up its child views once when created, so binding only sets values. The whole row is
     * the click target.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView projectName;
        ItemClickListener clickListener;
        TaskBoardDateView dateView;
        TextView content;
        ImageView avatar;
        CheckBox checkBox;
        TextView subtaskCount;
        TextView memberCount;
        ImageView recurrenceIcon;
        View priorityColor;

        public TaskViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            checkBox = itemView.findViewById(R.id.cb_checked);
            projectName = itemView.findViewById(R.id.tv_project);
            avatar = itemView.findViewById(R.id.iv_avatar);
            content = itemView.findViewById(R.id.tv_content);
            dateView = itemView.findViewById(R.id.dateView);
            subtaskCount = itemView.findViewById(R.id.tv_subtask_count);
            memberCount = itemView.findViewById(R.id.tv_member_count);
            recurrenceIcon = itemView.findViewById(R.id.iv_recurrence);
            priorityColor = itemView.findViewById(R.id.priorityColor);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition may return NO_POSITION, which the adapter's lookup turns into
                // a no-op.
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    static class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView startDate;
        TextView endDate;
        TextView title;
        TextView projectName;
        EventTimeTextView timeView;
        ItemClickListener clickListener;
        TextView memberCount;
        ImageView recurrenceIcon;

        public EventViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            startDate = itemView.findViewById(R.id.start_date);
            endDate = itemView.findViewById(R.id.end_date);
            projectName = itemView.findViewById(R.id.tv_project);
            title = itemView.findViewById(R.id.title_33a);
            timeView = itemView.findViewById(R.id.timeView);
            memberCount = itemView.findViewById(R.id.tv_member_count);
            recurrenceIcon = itemView.findViewById(R.id.iv_recurrence);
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
     * Holds the header text that onBindHeaderViewHolder sets.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTitle = itemView.findViewById(R.id.tv_header_title);
        }
    }

    static class WorkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView projectName;
        FileTypeView fileTypeView;
        TextView title;
        TextView memberCount;
        ItemClickListener clickListener;

        public WorkViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            fileTypeView = itemView.findViewById(R.id.fileTypeView);
            projectName = itemView.findViewById(R.id.tv_project);
            title = itemView.findViewById(R.id.title_cb8);
            memberCount = itemView.findViewById(R.id.tv_member_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    static class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView creatorAvatar;
        TextView projectName;
        TextView title;
        TextView memberCount;
        ItemClickListener clickListener;

        public PostViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            creatorAvatar = itemView.findViewById(R.id.creator_avatar);
            projectName = itemView.findViewById(R.id.tv_project);
            title = itemView.findViewById(R.id.title_7a1);
            memberCount = itemView.findViewById(R.id.tv_member_count);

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
     * Never bound; the footer row shows its layout exactly as inflated.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
