/*
 * Feeds a RecyclerView with events grouped under sticky month headers, followed by an optional
 * loading row that asks the listener for more data whenever it is bound. The adapter owns one
 * mutable event list: setEvents replaces it, appendEvents adds to it, and updateEvent and
 * removeEvent change single entries by id. getHeaderId packs year and month into one number, and
 * shouldHideDivider uses that number to drop dividers at group boundaries. When the listener
 * reports custom dates, events that span today are grouped and labelled under today instead of
 * their start date.
 */
package app.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.utils.CalendarKt;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import com.lanvaza.lanvaza.util.DetailViewHelper;
import app.core.EventLogic;
import app.core.ProjectGroup;

import app.util.DateFormatUtils;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        FlexibleDividerDecoration.VisibilityProvider, ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter<EventListAdapter.HeaderViewHolder> {

    /**
     * Live list shared with callers through getEvents. Changes made to it from outside are not
     * followed by any notify call.
     */
    private List<Event> events;
    /**
     * Lookup pool for resolving an event's involver ids to Member objects when the event has no
     * followers; it is filled by setMembers.
     */
    private List<Member> members;
    /**
     * Adds one row past the last event. Its setter does not call notify, so a change only shows
     * after the next data change notification.
     */
    private boolean showLoadingFooter = false;

    /**
     * May be null. In that case clicks and load-more are ignored and custom-date grouping is
     * treated as disabled.
     */
    private OnEventActionListener listener;
    private final HeaderDateCalculator dateCalculator;
    private Project project;
    /**
     * Together with project, this decides whether the current user is dropped from each row's
     * involvers in onBindViewHolder.
     */
    private boolean excludeCurrentUser;

    /**
     * Builds an adapter with no project and without excluding the current user.
     */
    public EventListAdapter(@Nullable OnEventActionListener listener) {
        this(listener, null, false);
    }

    public EventListAdapter(@Nullable OnEventActionListener listener, Project project, boolean excludeCurrentUser) {
        this.events = new ArrayList<>();
        this.listener = listener;
        this.members = new ArrayList<>();
        this.dateCalculator = new HeaderDateCalculator();
        this.project = project;
        this.excludeCurrentUser = excludeCurrentUser;
    }

    /**
     * Scans the list for the first event with the same id, replaces it and notifies only that row.
     * If no id matches, nothing happens. Every stored event must have a non-null id, because
     * equals is called on it.
     */
    public void updateEvent(Event newEvent) {
        int i = 0;
        for (Event event : getEvents()) {
            if (event.get_id().equals(newEvent.get_id())) {
                getEvents().set(i, newEvent);
                notifyItemChanged(i);
                break;
            }
            i++;
        }
    }

    /**
     * Copies the given events into the owned list. Null or empty input clears the list, and a full
     * refresh is always sent.
     */
    public void setEvents(@Nullable Collection<Event> events) {
        this.events.clear();
        if (events != null && !events.isEmpty()) {
            this.events.addAll(events);
        }
        notifyDataSetChanged();
    }

    public void setShowLoadingFooter(boolean showLoadingFooter) {
        this.showLoadingFooter = showLoadingFooter;
    }

    /**
     * Unlike setEvents, null is ignored and keeps the previous members; an empty list does clear
     * them.
     */
    public void setMembers(@Nullable List<Member> members) {
        if (members == null) {
            return;
        }
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * Returns -1 for NO_POSITION and for the loading row. Otherwise it returns year * 100 +
     * zero-based month. Calendar.MONTH only runs from 0 to 11, so distinct year-month pairs never
     * share an id. For example, year Y with month 11 gives 100*Y + 11.
     */
    @Override
    public long getHeaderId(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }

        if (position >= events.size()) {
            return -1;
        }

        Calendar calendar = null;
        // In custom-date mode the calculator returns the start of today for events whose range
        // covers today. Otherwise the event's start date decides the group.
        if (listener != null && listener.isCustomDateEnabled()) {
            calendar = dateCalculator.getHeaderCalendar(getEvent(position));
        } else {
            calendar = Calendar.getInstance();
            calendar.setTime(EventLogic.getEventDate(getEvent(position), true));
        }

        if (calendar != null) {
            int year = 100 * calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            return year + month;
        } else {
            return -1;
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_event_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        final Event event = getEvent(position);
        Date startDate = EventLogic.getEventDate(event, true);
        Date endDate = EventLogic.getEventDate(event, false);

        String headerTitleNormal = DateFormatUtils.formatDate(startDate, holder.titleText.getResources().getString(R.string.format_year_month));

        // 如果是自定义日期，并且事件的开始时间在今天或早于今天，并且结束时间包含了今天或者晚于今天，则显示今天所在的月份
        String headerTitle = listener != null && listener.isCustomDateEnabled() && DateKt.isOnOrBeforeToday(startDate) && (DateKt.isSameDay(endDate, new Date()) || DateKt.isOnOrAfterTomorrow(endDate)) ?
                DateFormatUtils.formatDate(new Date(), holder.titleText.getResources().getString(R.string.format_year_month)) : headerTitleNormal;
        holder.titleText.setText(headerTitle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The placeholder type is the loading row. Every other row gets a click relay that maps
        // the adapter position back to an event before calling the listener.
        if (viewType == VIEW_TYPE_PLACEHOLDER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_loadmore, parent, false);
            return new PlaceholderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_event_content, parent, false);
            return new EventViewHolder(view, new EventViewHolder.OnEventClickListener() {
                @Override
                public void onItemClick(int index) {
                    if (listener != null) {
                        listener.onEventClick(getEvent(index));
                    }
                }

                @Override
                public void onItemLongClick(int index) {
                    if (listener != null) {
                        listener.onEventLongClick(getEvent(index));
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the event list can only be the loading row, since
        // getItemCount adds at most one row.
        if (position >= events.size()) {
            return VIEW_TYPE_PLACEHOLDER;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return getEvents().size() + (showLoadingFooter ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // Binding the loading row is what triggers paging. Every bind, including the rebinds
        // caused by notifyDataSetChanged, calls onLoadMore again.
        if (position >= events.size()) {
            if (listener != null) {
                listener.onLoadMore();
            }
            return;
        }

        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            EventViewHolder holder = (EventViewHolder) viewHolder;
            Event event = getEvent(position);
            Date startDate = EventLogic.getEventDate(event, true);
            Date endDate = EventLogic.getEventDate(event, false);

            boolean shouldShowHeader;
            // 当前的项目是列表的第一份 或者 前一条数据和这一条数据的开始时间年月日不等
            if (position == 0) {
                shouldShowHeader = true;
            } else {
                shouldShowHeader = false;
            }

            // 如果允许自定义显示开始日期，并且前面一条数据的日期满足条件，
            // 则将其开始时间修改成今天的日期，用以保证和当天事件显示在同一组
            if (!shouldShowHeader) {
                // In custom-date mode, a previous event that started yesterday or earlier is
                // compared as if it started today. For example, the previous row started three
                // days ago and this row starts today: both count as today, so this row's labels
                // are hidden.
                Date previousStartDate = EventLogic.getEventDate(getEvent(position - 1), true);
                previousStartDate = listener != null && listener.isCustomDateEnabled() && DateKt.isOnOrBeforeYesterday(previousStartDate) ? new Date() : previousStartDate;
                shouldShowHeader = !DateKt.isSameDay(startDate, previousStartDate);
            }

            if (shouldShowHeader) {
                holder.dayText.setVisibility(View.VISIBLE);
                holder.monthText.setVisibility(View.VISIBLE);
                Date today = new Date();
                String dateLabel;
                String weekdayLabel;

                // This check does not depend on custom-date mode. An event that began before
                // today's midnight and ends after it is labelled with today's day and weekday
                // instead of its start.
                if (startDate != null && startDate.before(DateKt.startOfDay(today)) && endDate != null && endDate.after(DateKt.startOfDay(today))) {
                    dateLabel = DateFormatUtils.formatDayOfMonth(today);
                    weekdayLabel = DateFormatUtils.getWeekdayName(today);
                } else {
                    dateLabel = DateFormatUtils.formatDayOfMonth(startDate);
                    weekdayLabel = DateFormatUtils.getWeekdayName(startDate);
                }

                holder.dayText.setText(weekdayLabel);
                holder.monthText.setText(dateLabel);
            } else {
                // INVISIBLE rather than GONE keeps the labels' space, so unlabelled rows keep the
                // same layout as labelled ones.
                holder.dayText.setVisibility(View.INVISIBLE);
                holder.monthText.setVisibility(View.INVISIBLE);
            }

            holder.timeText.setListEventData(holder.timeText.getContext(), startDate, endDate, event.isAllDay());
            holder.titleText.setText(event.getTitle());

            // A non-empty recurrence puts an icon to the right of the time with 8 dp of padding.
            // The else branch clears it, because recycled views may still carry it from an earlier
            // row.
            if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
                holder.timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_event_list_adapter_3fc, 0);
                holder.timeText.setCompoundDrawablePadding(DensityUtil.dpToPx(holder.titleText.getContext(), 8.0F));
            } else {
                holder.timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.timeText.setCompoundDrawablePadding(0);
            }

            // The location is shown only if the event's scene config enables the location field
            // and the text is not blank.
            if (EventLogic.hasSceneField(event, "location") && !ValidationUtils.isBlank(event.getLocation())) {
                holder.locationText.setVisibility(View.VISIBLE);
                holder.locationText.setText(event.getLocation());
            } else {
                holder.locationText.setVisibility(View.GONE);
            }

            //显示标签
            if (EventLogic.hasSceneField(event, "tag")) {
                DetailViewHelper.showTags(holder.tagLayout, event.getTags(), true);
            } else {
                holder.tagLayout.setVisibility(View.GONE);
            }

            // Hidden by default and shown only when there are followers or involver ids. Both
            // lists are fresh copies, so the removals below do not touch the event's own data.
            holder.involverView.setVisibility(View.GONE);
            List<Member> members = getEvent(position).getFollowers() != null ? new ArrayList<>(getEvent(position).getFollowers()) : new ArrayList<>();
            List<String> involverIds = event.getInvolveMembers() != null ? new ArrayList<>(Arrays.asList(event.getInvolveMembers())) : new ArrayList<>();

            // Removes the current user from both lists unless the project role is restricted.
            // Matching the follower depends on Member equality against a Member built from the
            // current user.
            if (excludeCurrentUser && !ProjectGroup.isProjectRoleRestricted(project)) {
                Member member = new Member(AccountManager2.getInstance().getCurrentUser());
                members.remove(member);
                involverIds.remove(member.get_id());
            }

            // Followers take precedence. Only when none remain are the involver ids resolved
            // against the adapter's members. Ids with no match are skipped, so the view can be
            // shown with fewer members than ids, or with none.
            if (!members.isEmpty()) {
                holder.involverView.setVisibility(View.VISIBLE);
                holder.involverView.setInvolverNumberCount(members);
            } else if (involverIds.size() > 0) {
                List<Member> members1 = new ArrayList<>(involverIds.size());
                for (String involverId : involverIds) {
                    Member member = ProjectGroup.findMemberById(involverId, this.members);
                    if (member != null) members1.add(member);
                }
                holder.involverView.setVisibility(View.VISIBLE);
                holder.involverView.setInvolverNumberCount(members1);
            }
        }
    }

    /**
     * Appends to the end of the list. A full refresh is sent even when nothing was added, which
     * also rebinds the loading row.
     */
    public void appendEvents(@Nullable Collection<Event> events) {
        if (events != null && !events.isEmpty()) {
            this.events.addAll(events);
        }
        notifyDataSetChanged();
    }

    private static final int VIEW_TYPE_PLACEHOLDER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;

    /**
     * The last row keeps its divider. Elsewhere the divider is hidden between rows with different
     * header ids. This includes the last event before the loading row, because that row's id is
     * -1.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        if (position == getItemCount() - 1) {
            return false;
        }

        long headerId = getHeaderId(position);
        long nextId = getHeaderId(position + 1);
        return headerId != nextId;
    }

    /**
     * Ignores an empty id, then removes only the first event with that id and refreshes the whole
     * list.
     */
    public void removeEvent(String id) {
        if (ValidationUtils.isEmpty(id)) {
            return;
        }

        Iterator<Event> iterator = getEvents().iterator();
        while (iterator.hasNext()) {
            Event e = iterator.next();
            if (id.equals(e.get_id())) {
                iterator.remove();
                notifyDataSetChanged();
                break;
            }
        }
    }

    public List<Event> getEvents() {
        return events;
    }

    /**
     * Callers must pass a position below the number of events; the loading row has no event, and
     * List.get throws for it.
     */
    public Event getEvent(int position) {
        return events.get(position);
    }

    /**
     * isCustomDateEnabled switches both the grouping and the labels between start-date mode and
     * today-spanning mode.
     */
    public interface OnEventActionListener {
        void onEventClick(Event event);

        void onEventLongClick(Event event);

        void onLoadMore();

        boolean isCustomDateEnabled();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // In the header layout, the title is the view with the id time_text.
            titleText = (TextView) itemView.findViewById(R.id.time_text);
        }
    }

    static class EventViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        interface OnEventClickListener {
            void onItemClick(int position);

            void onItemLongClick(int position);
        }

        TextView monthText;
        TextView dayText;
        EventTimeTextView timeText;
        TextView titleText;
        TextView locationText;
        InvolverView involverView;
        OnEventClickListener clickListener;
        FlowLayout tagLayout;

        public EventViewHolder(View itemView, OnEventClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            this.monthText = itemView.findViewById(R.id.month_text);
            this.dayText = itemView.findViewById(R.id.day_text);
            this.timeText = itemView.findViewById(R.id.time_text);
            this.titleText = itemView.findViewById(R.id.title_text);
            this.locationText = itemView.findViewById(R.id.location_text);
            this.involverView = itemView.findViewById(R.id.involver_view);
            this.tagLayout = itemView.findViewById(R.id.fl_tag);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * getAdapterPosition is negative while the row is not attached to adapter data, and such
         * clicks are dropped.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                int index = getAdapterPosition();
                if (index >= 0) {
                    clickListener.onItemClick(index);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (clickListener != null) {
                int index = getAdapterPosition();
                if (index >= 0) {
                    clickListener.onItemLongClick(index);
                }
            }
            // Returning true consumes the long press.
            return true;
        }
    }

    /**
     * Returns a calendar at the start of today when the event's start-to-end range overlaps today,
     * and the event's start otherwise. A null event also yields today. For example, an event from
     * last week to next week is grouped under today, while one that ended yesterday is grouped
     * under its own start.
     */
    static protected final class HeaderDateCalculator {
        protected HeaderDateCalculator() {
        }

        protected Calendar getHeaderCalendar(Event event) {
            Calendar today = CalendarKt.startOfToday();
            Calendar next = CalendarKt.endOfToday();
            Calendar headerCalendar = (Calendar) today.clone();
            if (event != null) {
                Calendar start = CalendarKt.toCalendar(EventLogic.getEventDate(event, true));
                Calendar end = CalendarKt.toCalendar(EventLogic.getEventDate(event, false));
                // 事件的时间范围不包含今天
                if (today.after(end) || next.before(start)) {
                    // 显示时间为事件开始的那一天
                    headerCalendar = start;
                }
            }
            return headerCalendar;
        }
    }

    /**
     * Holds the loading row, which is never bound to data.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
