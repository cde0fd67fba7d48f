/*
 * Feeds a sticky-header RecyclerView with events, one row per event plus an optional trailing
 * load-more row, grouped under year-month headers. Header ids, header labels and the row day
 * labels all come from each event's start and end dates through EventLogic. When the listener
 * reports the list as today-anchored, events still running today are grouped and labelled under
 * the current date instead of their own start. Binding the trailing row asks the listener for more
 * events, which the caller then appends. The member list turns involved-member ids into Member
 * objects for the involver strip.
 */
package com.lanvaza.lanvaza.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.EventLogic;
import com.lanvaza.logic.ProjectLogic;
import app.core.ProjectGroup;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.util.DetailViewHelper;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.util.DateFormatter;
import app.util.DensityUtil;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.utils.CalendarUtil;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Positions 0 to events.size()-1 map directly onto the event list. Any position at or past that
 * size is the load-more row, which exists only while showLoadMore is set.
 */
public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, FlexibleDividerDecoration.VisibilityProvider {

    /**
     * The adapter queries isTodayAnchored on every header id, header bind and row bind, so the
     * grouping follows its current answer at each refresh.
     */
    public interface EventActionListener {
        boolean isTodayAnchored();

        void onEventClick(Event event);

        void onEventLongClick(Event event);

        void onLoadMore();
    }

    /**
     * View types for the load-more footer and for an ordinary event row.
     */
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_ITEM = 2;
    private final HeaderDateResolver headerResolver;
    private EventActionListener listener;
    /**
     * getEvents hands out this live list, so a caller that changes it directly must notify the
     * adapter itself.
     */
    private List<Event> events;
    /**
     * Used only to resolve involved-member ids into Member objects, and only for events that have
     * no followers left after filtering.
     */
    private List<Member> members;
    private boolean showLoadMore = false;
    private Project project;
    /**
     * When set, the current user is removed from the followers and involvers shown on each row,
     * unless the project is role-restricted.
     */
    private boolean excludeSelf;

    public EventAdapter(EventActionListener listener, Project project, boolean excludeSelf) {
        this.events = new ArrayList<>();
        this.listener = listener;
        this.members = new ArrayList<>();
        this.headerResolver = new HeaderDateResolver();
        this.project = project;
        this.excludeSelf = excludeSelf;
    }

    public EventAdapter(EventActionListener listener) {
        this(listener, null, false);
    }

    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
    }

    /**
     * A null list is ignored and the old members are kept. An empty list clears them. The given
     * list is copied into the adapter's own list.
     */
    public void setMembers(List<Member> members) {
        if (members == null) {
            return;
        }
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public List<Event> getEvents() {
        return events;
    }

    /**
     * Null or empty input adds nothing but still refreshes the whole list.
     */
    public void appendEvents(Collection<Event> appendEvents) {
        if (appendEvents != null && !appendEvents.isEmpty()) {
            this.events.addAll(appendEvents);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves the list empty after the clear.
     */
    public void replaceEvents(Collection<Event> replaceEvents) {
        this.events.clear();
        if (replaceEvents != null && !replaceEvents.isEmpty()) {
            this.events.addAll(replaceEvents);
        }
        notifyDataSetChanged();
    }

    public Event getEvent(int position) {
        return events.get(position);
    }

    /**
     * Matches by id and replaces only the first match, refreshing just that row. An event whose id
     * is not in the list is ignored without any refresh.
     */
    public void updateEvent(Event event) {
        int index = 0;
        for (Event e : getEvents()) {
            if (e.get_id().equals(event.get_id())) {
                getEvents().set(index, event);
                notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

    /**
     * A null or empty id returns at once. Only the first event with that id is removed, followed
     * by a full refresh, because later rows and headers shift.
     */
    public void removeEvent(String id) {
        if (StringUtils.isEmpty(id)) return;
        for (Iterator<Event> it = getEvents().iterator(); it.hasNext(); ) {
            if (id.equals(it.next().get_id())) {
                it.remove();
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_loadmore, parent, false);
            return new LoadMoreViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_event_content, parent, false);
            // Clicks carry the holder's adapter position at click time, so the event is looked up
            // then rather than captured when the holder was created.
            return new ViewHolderItem(view, new ViewHolderItem.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (listener != null) {
                        listener.onEventClick(getEvent(position));
                    }
                }

                @Override
                public void onItemLongClick(int position) {
                    if (listener != null) {
                        listener.onEventLongClick(getEvent(position));
                    }
                }
            });
        }
    }

    @Override
    public long getHeaderId(int position) {
        if (position == -1 || position >= events.size()) {
            return -1;
        }
        Calendar calendar;
        // When anchored, an event that ends today or later and starts no later than the last max
        // date groups under today. Any other event groups by its own start.
        if (listener.isTodayAnchored()) {
            calendar = headerResolver.resolveHeaderCalendar(getEvent(position));
        } else {
            calendar = Calendar.getInstance();
            calendar.setTime(EventLogic.getEventDate(getEvent(position), true));
        }
        if (calendar == null) {
            return -1;
        }
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer while showLoadMore is on.
        return getEvents().size() + (showLoadMore ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The sticky-header library creates header holders through this method.
        return createHeaderViewHolder(parent);
    }

    public HeadViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_event_header, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindHeader((HeadViewHolder) viewholder, position);
    }

    public void bindHeader(HeadViewHolder holder, int position) {
        // -1 is RecyclerView's NO_POSITION, and nothing is bound for it.
        if (position == -1) {
            return;
        }
        Event event = getEvent(position);
        Date firstDateStart = EventLogic.getEventDate(event, true);
        Date firstDateEnd = EventLogic.getEventDate(event, false);
        String normalText = DateFormatter.format(firstDateStart, holder.eventTime.getResources().getString(R.string.format_year_month));
        String headText = normalText;
        // When anchored, an event that began before today but ends today or later is labelled with
        // the current year-month instead of the month of its start.
        if (listener.isTodayAnchored()) {
            if (DateUtils.isBeforeToday(firstDateStart)
                    && ((DateUtils.isSameDay(firstDateEnd, new Date())) || (DateUtils.isAfterToday(firstDateEnd)))) {
                headText = DateFormatter.format(new Date(), holder.eventTime.getResources().getString(R.string.format_year_month));
            }
        }
        holder.eventTime.setText(headText);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the event count is the footer.
        return position >= events.size() ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == -1) {
            return;
        }
        // Each bind of the footer row calls onLoadMore. The same footer can be bound more than
        // once before new events arrive.
        if (position >= events.size()) {
            listener.onLoadMore();
            return;
        }
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        ViewHolderItem vi = (ViewHolderItem) holder;
        Event eventItem = getEvent(position);
        boolean isHead;
        Date eventAStart = EventLogic.getEventDate(eventItem, true);
        Date eventAEnd = EventLogic.getEventDate(eventItem, false);
        // A row shows its day and weekday only when it starts a new day. The first row always
        // does.
        if (position == 0) {
            isHead = true;
        } else {
            isHead = false;
        }
        if (!isHead) {
            Date eventBStart = EventLogic.getEventDate(getEvent(position - 1), true);
            // When anchored, a previous start on a past day counts as now. For example, an event
            // starting today placed after one that began yesterday shows no day label, because
            // both count as today.
            if (listener.isTodayAnchored()) {
                if (DateUtils.isPastDay(eventBStart)) {
                    eventBStart = new Date();
                }
            }

            isHead = !DateUtils.isSameDay(eventAStart, eventBStart);
        }
        if (isHead) {
            vi.eventWeek.setVisibility(View.VISIBLE);
            vi.eventday.setVisibility(View.VISIBLE);
            Date current = new Date();
            Date paintDate = eventAStart;
            // an event running through today is labelled with today's date
            if (eventAStart != null && eventAStart.before(DateUtils.startOfDay(current))
                    && eventAEnd != null
                    && eventAEnd.after(DateUtils.startOfDay(current))) {
                paintDate = current;
            }
            vi.eventWeek.setText(DateFormatter.formatWeekDay(paintDate));
            vi.eventday.setText(DateFormatter.formatDay(paintDate));
        } else {
            // INVISIBLE rather than GONE keeps the column's space, so rows without a label still
            // line up with those that have one.
            vi.eventWeek.setVisibility(View.INVISIBLE);
            vi.eventday.setVisibility(View.INVISIBLE);
        }

        vi.eventTime.setListEventData(vi.eventTime.getContext(), eventAStart, eventAEnd, eventItem.isAllDay());
        vi.title.setText(eventItem.getTitle());

        // A non-empty recurrence array adds the repeat icon to the right of the time. The else
        // branch removes it, because holders are recycled between events.
        if (eventItem.getRecurrence() != null && eventItem.getRecurrence().length > 0) {
            vi.eventTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_repeat_small, 0);
            vi.eventTime.setCompoundDrawablePadding(DensityUtil.dpToPx(vi.title.getContext(), 8f));
        } else {
            vi.eventTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            vi.eventTime.setCompoundDrawablePadding(0);
        }
        // Location and tags appear only if the event's scene includes those fields. The location
        // also needs non-blank text.
        if (EventLogic.hasSceneField(eventItem, "location")
                && !StringUtils.isBlank(eventItem.getLocation())) {
            vi.location.setVisibility(View.VISIBLE);
            vi.location.setText(eventItem.getLocation());
        } else {
            vi.location.setVisibility(View.GONE);
        }
        if (EventLogic.hasSceneField(eventItem, "tag")) {
            DetailViewHelper.showTags(vi.tagLayout, eventItem.getTags(), true);
        } else {
            vi.tagLayout.setVisibility(View.GONE);
        }
        // Hidden first, so a recycled row stays hidden when this event has neither followers nor
        // involvers.
        vi.involverView.setVisibility(View.GONE);
        // Both lists are copies, so removing the current user below leaves the event's own data
        // untouched.
        List<Member> followers = getEvent(position).getFollowers() != null ? new ArrayList<Member>(getEvent(position).getFollowers()) : new ArrayList<Member>();
        List<String> involvers = eventItem.getInvolveMembers() != null ? new ArrayList<>(Arrays.asList(eventItem.getInvolveMembers())) : new ArrayList<String>();
        if (excludeSelf && !ProjectGroup.isProjectRoleRestricted(project)) {
            // Followers drop the current user through Member equality with a Member built from the
            // current account. Involvers are plain id strings, so they are matched by the user's
            // id.
            Member self = new Member(AccountManager2.getInstance().getCurrentUser());
            followers.remove(self);
            involvers.remove(self.get_id());
        }

        // Followers win over involvers. Involver ids are used only when no followers remain.
        if (!followers.isEmpty()) {
            vi.involverView.setVisibility(View.VISIBLE);
            vi.involverView.setInvolverNumberCount(followers);

        } else if (involvers.size() > 0) {
            List<Member> temp = new ArrayList<>(involvers.size());
            // Ids not found among the members are skipped, so the strip can show fewer people than
            // there are ids, or none at all while still visible.
            for (String id : involvers) {
                Member member = ProjectLogic.findMember(id, members);
                if (member != null) {
                    temp.add(member);
                }
            }
            vi.involverView.setVisibility(View.VISIBLE);
            vi.involverView.setInvolverNumberCount(temp);
        }
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Hides the divider below a row whose header id differs from the next row's, which is the
        // end of each group. The last item never hides its divider. With load-more on, the last
        // event is followed by a -1 id, so its divider is hidden too.
        return position != getItemCount() - 1 && getHeaderId(position) != getHeaderId(position + 1);
    }

    /**
     * Handles its own click and long click and forwards only the adapter position.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.my_event_day)
        TextView eventday;
        @BindView(R.id.my_event_week)
        TextView eventWeek;
        @BindView(R.id.my_event_time)
        EventTimeTextView eventTime;
        @BindView(R.id.my_event_title)
        TextView title;
        @BindView(R.id.my_event_location)
        TextView location;
        @BindView(R.id.my_event_involver)
        InvolverView involverView;
        @BindView(R.id.tag_layout)
        FlowLayout tagLayout;

        ItemClickListener listener;

        public ViewHolderItem(View view, ItemClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int position = getAdapterPosition();
                // Clicks are dropped while the holder has no adapter position, which is reported
                // as a negative value.
                if (position >= 0) {
                    listener.onItemClick(position);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                int position = getAdapterPosition();
                if (position >= 0) {
                    listener.onItemLongClick(position);
                }
            }
            // Returns true even without a listener, so a long press is always consumed and no
            // click follows it.
            return true;
        }

        interface ItemClickListener {
            void onItemClick(int position);

            void onItemLongClick(int position);
        }
    }

    /**
     * Has no bound views. Binding it only triggers onLoadMore.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_event_time)
        TextView eventTime;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // Events outside the range from today to the last max date are grouped by their own start;
    // all others fall under today.
    protected static final class HeaderDateResolver {
        /**
         * For example, an event that ended yesterday groups under its own start, while one that
         * starts next week inside the range up to the last max date groups under today.
         */
        protected Calendar resolveHeaderCalendar(Event event) {
            Calendar today = CalendarUtil.today();
            Calendar lastMaxDate = CalendarUtil.getLastMaxDate();
            Calendar result = (Calendar) today.clone();
            if (event != null) {
                Calendar firstStartTime = CalendarUtil.toCalendar(EventLogic.getEventDate(event, true));
                Calendar firstEndTime = CalendarUtil.toCalendar(EventLogic.getEventDate(event, false));
                if (today.after(firstEndTime) || lastMaxDate.before(firstStartTime)) {
                    result = firstStartTime;
                }
            }
            return result;
        }
    }
}
