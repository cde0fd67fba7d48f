/*
 * Feeds a RecyclerView with a list of AgendaEventShowInfo entries grouped under sticky month
 * headers, with an optional load-more row at the end. getItemViewType sorts each position into
 * code 1, 2, 3 or 4. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * event rows and empty-day rows. Header ids encode year and month, so rows of one month share a
 * header. shouldHideDivider compares those ids to drop dividers at month ends. A tap on an event
 * row goes from ViewHolderItem as a position, through getItem, out to OnAgendaActionListener.
 * Binding the load-more row calls onLoadMore.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.calendar.AgendaEventShowInfo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DetailViewHelper;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.util.DateFormatter;
import app.util.DensityUtil;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class AgendaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, FlexibleDividerDecoration.VisibilityProvider {
    /**
     * Callbacks to the screen that owns the list. onLoadMore fires on every bind of the load-more
     * row, so it can fire again when that row scrolls back into view.
     */
    public interface OnAgendaActionListener {
        void onEventClick(Event event);

        void onEventLongClick(Event event);

        void onLoadMore();
    }

    /**
     * Holder for code 2: an entry with no event whose show start date equals currentDate.
     */
    static class EmptyDayItem extends RecyclerView.ViewHolder {
        @BindView(R.id.event_day)
        TextView eventDay;
        @BindView(R.id.event_week)
        TextView eventWeek;


        public EmptyDayItem(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holder for code 3, a real event. It reports taps as adapter positions and leaves it to the
     * adapter's callback to resolve them to events.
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

        interface OnItemActionListener {
            void onItemClick(int position);

            void onItemLongClick(int position);
        }

        OnItemActionListener listener;

        public ViewHolderItem(View view, OnItemActionListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the holder is being
            // removed or an update is pending, so such taps are dropped.
            if (listener != null && getAdapterPosition() >= 0) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null && getAdapterPosition() >= 0) {
                listener.onItemLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press in every case, even when it was dropped
            // above.
            return true;
        }
    }

    /**
     * Holder for the sticky month header; its text is set in bindHeadViewHolder.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_event_time)
        TextView eventTime;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for code 1: an entry with no event on a day other than currentDate. Nothing is bound
     * into it.
     */
    static class NoEventMonthViewHolder extends RecyclerView.ViewHolder {

        public NoEventMonthViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for code 4, the trailing row that exists only while hasLoadMore is true.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The adapter's only data; getItemCount reports one more than its size while hasLoadMore is
     * set.
     */
    private List<AgendaEventShowInfo> events = new ArrayList<>();

    /**
     * Compared to each entry's show start date with equals, so only an exact Date match marks an
     * empty entry as the current day.
     */
    private Date currentDate;

    private boolean hasLoadMore = false;

    private OnAgendaActionListener listener;

    public AgendaAdapter(OnAgendaActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the RecyclerView, so the extra row appears or disappears only on the next
     * refresh.
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    /**
     * index must lie between 0 and the list size; List.addAll throws otherwise. The whole list is
     * then redrawn rather than just the inserted range.
     */
    public void insertEvents(Collection<AgendaEventShowInfo> newEvents, int index) {
        this.events.addAll(index, newEvents);
        notifyDataSetChanged();
    }

    /**
     * A null or empty collection leaves the list empty; a full refresh follows in both cases.
     */
    public void setEvents(Collection<AgendaEventShowInfo> newEvents) {
        this.events.clear();
        if (newEvents != null && !newEvents.isEmpty()) {
            this.events.addAll(newEvents);
        }
        notifyDataSetChanged();
    }

    public AgendaEventShowInfo getItem(int position) {
        return events.get(position);
    }

    /**
     * Returns the live list, so outside changes bypass the notify calls in setEvents and
     * insertEvents.
     */
    public List<AgendaEventShowInfo> getEvents() {
        return events;
    }

    /**
     * Only affects view types computed after the next refresh; no notify is sent here.
     */
    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes: 1 is an empty entry off currentDate, 2 is an empty entry on currentDate, 4 is the
        // load-more row, and anything else (3) is an event row.
        switch (viewType) {
            case 1:
                View noventMonth = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noevent_month, parent, false);
                return new NoEventMonthViewHolder(noventMonth);
            case 4:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_loadmore, parent, false);
                return new LoadMoreViewHolder(view);
            case 2:
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_day_event, parent, false);
                return new EmptyDayItem(item);
            default:
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_event_content, parent, false);
                // The callback resolves the position to an event at tap time, so it reflects the
                // list as it is then.
                return new ViewHolderItem(root, new ViewHolderItem.OnItemActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (listener != null) {
                            listener.onEventClick(getItem(position).getEvent());
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onEventLongClick(getItem(position).getEvent());
                        }
                    }
                });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list size are the load-more row; one exists only while
        // hasLoadMore is true.
        if (position >= events.size()) {
            return 4;
        }
        AgendaEventShowInfo ai = getItem(position);
        // Example: an entry with a null event is code 2 when its show start date equals
        // currentDate and code 1 otherwise. With currentDate unset, every empty entry is code 1.
        if (ai.getEvent() == null && currentDate != null && ai.getShowStartDate().equals(currentDate)) {
            return 2;
        }

        if (ai.getEvent() == null) {
            return 1;
        }
        return 3;
    }

    @Override
    public long getHeaderId(int position) {
        // Out-of-range positions, including the load-more row, get -1 and so never match a month's
        // header id.
        if (position == -1 || position >= events.size()) {
            return -1;
        }
        AgendaEventShowInfo ai = getItem(position);
        Calendar c = Calendar.getInstance();
        c.setTime(ai.getShowStartDate());
        // Calendar.MONTH runs 0 to 11, so year times 100 plus month gives each month its own
        // increasing id. For example, year 2000 with month index 5 gives 200005.
        return c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeadViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindHeadViewHolder((HeadViewHolder) viewholder, position);
    }

    @Override
    public int getItemCount() {
        return getEvents().size() + (hasLoadMore ? 1 : 0);
    }

    public HeadViewHolder createHeadViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_event_header, parent, false);
        return new HeadViewHolder(view);
    }

    public void bindHeadViewHolder(HeadViewHolder viewholder, int position) {
        // The header decoration can pass NO_POSITION; nothing is bound then.
        if (RecyclerView.NO_POSITION == position) {
            return;
        }
        // The header text is the row's show start date, formatted with the format_year_month
        // string resource.
        String date = DateFormatter.format(getItem(position).getShowStartDate(), viewholder.eventTime.getResources().getString(R.string.format_year_month));
        viewholder.eventTime.setText(date);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (RecyclerView.NO_POSITION == position) {
            return;
        }
        // The load-more row calls the listener without a null check, so a non-null listener is
        // required whenever hasLoadMore is set.
        if (position >= events.size()) {
            listener.onLoadMore();
            return;
        }
        AgendaEventShowInfo ai = getItem(position);
        if (getItemViewType(position) == 3) {
            ViewHolderItem holder = (ViewHolderItem) viewHolder;
            String day = DateFormatter.formatDay(ai.getShowStartDate());
            String week = DateFormatter.formatWeek(ai.getShowStartDate());
            // Day and weekday labels show only on the first row of each day. INVISIBLE rather than
            // GONE keeps the column width, so later rows stay aligned. For example, two events on
            // the same day at positions 4 and 5 show labels only at 4. The previous entry may be
            // an empty entry, whose date also counts.
            if (position > 0) {
                AgendaEventShowInfo ai_yes = getItem(position);
                AgendaEventShowInfo ai_before = getItem(position - 1);
                if (DateUtils.isSameDay(ai_yes.getShowStartDate(), ai_before.getShowStartDate())) {
                    // Both branches set visibility explicitly because recycled holders keep
                    // whatever the last bound row set.
                    holder.eventWeek.setVisibility(View.INVISIBLE);
                    holder.eventday.setVisibility(View.INVISIBLE);
                } else {
                    holder.eventday.setVisibility(View.VISIBLE);
                    holder.eventWeek.setVisibility(View.VISIBLE);
                }
            } else {
                holder.eventWeek.setVisibility(View.VISIBLE);
                holder.eventday.setVisibility(View.VISIBLE);
            }
            holder.eventWeek.setText(week);
            holder.eventday.setText(day);
            holder.eventTime.setAgendaDate(ai.getShowStartDate(), ai.getShowEndDate(), ai.isShowAllDay());
            Event event = getItem(position).getEvent();
            holder.title.setText(event.getTitle());
            // A non-empty recurrence array adds a repeat icon at the end of the time text, with
            // 8dp of padding converted to pixels. The else branch clears both for recycled
            // holders.
            if ((event.getRecurrence() != null) && (event.getRecurrence().length > 0)) {
                holder.eventTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_repeat_small, 0);
                holder.eventTime.setCompoundDrawablePadding(DensityUtil.dip2px(holder.title.getContext(), 8.0F));
            } else {
                holder.eventTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.eventTime.setCompoundDrawablePadding(0);
            }
            if (StringUtils.isEmpty(event.getLocation())) {
                holder.location.setVisibility(View.GONE);
            } else {
                holder.location.setVisibility(View.VISIBLE);
                holder.location.setText(event.getLocation());
            }
            DetailViewHelper.showTags(holder.tagLayout, event.getTags(), true);
            // Hidden by default and shown only if followers or involve members exist, so a
            // recycled row never keeps the previous event's participants.
            holder.involverView.setVisibility(View.GONE);
            List<Member> involvers = event.getFollowers();
            String[] involveMembers = event.getInvolveMembers();
            // Followers take priority and pass on only their avatar URLs; null entries are
            // skipped, so three followers with one null give two members. Without followers, the
            // involveMembers array yields one blank Member per entry, so only the count is shown.
            if (involvers != null && !involvers.isEmpty()) {
                List<Member> tempInvolvers = new ArrayList<>(involvers.size());
                for (Member m : involvers) {
                    if (m == null) {
                        continue;
                    }
                    Member tempMember = new Member();
                    tempMember.setAvatarUrl(m.getAvatarUrl());
                    tempInvolvers.add(tempMember);
                }
                holder.involverView.setVisibility(View.VISIBLE);
                holder.involverView.setInvolverNumberCount(tempInvolvers);
            } else if (involveMembers != null && involveMembers.length > 0) {
                List<Member> tempInvolvers = new ArrayList<>(event.getInvolveMembers().length);
                for (int i = 0; i < involveMembers.length; i++) {
                    tempInvolvers.add(new Member());
                }
                holder.involverView.setVisibility(View.VISIBLE);
                holder.involverView.setInvolverNumberCount(tempInvolvers);
            }
        }
        // Empty-day rows show only the day and weekday of their date; code 1 rows get no binding
        // at all.
        if (getItemViewType(position) == 2) {
            EmptyDayItem holder = (EmptyDayItem) viewHolder;
            String day = DateFormatter.formatDay(ai.getShowStartDate());
            String week = DateFormatter.formatWeek(ai.getShowStartDate());
            holder.eventWeek.setText(week);
            holder.eventDay.setText(day);
        }
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // A divider is hidden after the last row of each month, where the next row's header id
        // differs, and after the final row. The last event before the load-more row also loses its
        // divider, because the load-more row's id of -1 differs from any month's.
        return (position != getItemCount() - 1 && getHeaderId(position) != getHeaderId(position + 1)) || position == getItemCount() - 1;
    }
}
