/*
 * Lists events in a RecyclerView grouped under day headers, which add no rows to the item count.
 * Each event's header id from a(int) is the start of its day, and events that began before today
 * fall under today. b and a(holder, position) create and bind header holders, while
 * onCreateViewHolder and onBindViewHolder handle event rows. bindItem compares an event with its
 * header day to pick its time labels, and with the next event's header id to decide whether a
 * divider closes the group.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Event;
import com.lanvaza.utils.DateUtils;
import app.util.DensityUtil;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class MyEventAdapter extends RecyclerView.Adapter implements com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration {
    private Context context;
    EventActionListener listener;
    /**
     * Event i is shown at position i, and the row click listener reads this list directly.
     */
    ArrayList<Event> events;

    public MyEventAdapter(Context context, EventActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.events = new ArrayList<Event>();
    }

    public void setEvents(Collection<Event> events) {
        this.events.clear();
        // A null collection leaves the list empty.
        if (events != null) {
            this.events.addAll(events);
        }
        notifyDataSetChanged();
    }

    // Header id: start of the day the event is listed under; past starts are clamped to today
    @Override
    public long a(int position) {
        // -1 is the value of RecyclerView.NO_POSITION and maps to -1 instead of indexing the list.
        if (position == -1) {
            return -1L;
        }
        Date start = this.events.get(position).getStartDate();
        // Example: an event that started yesterday at 22:00 gets the start of today, and one
        // starting tomorrow at 09:00 gets the start of tomorrow.
        if (start.before(DateUtils.getStartOfDay(new Date()))) {
            start = DateUtils.getStartOfDay(new Date());
        } else {
            start = DateUtils.getStartOfDay(start);
        }
        return start.getTime();
    }

    public MyEventAdapter$ViewHolderEventHeader createHeaderViewHolder(ViewGroup parent) {
        View header = LayoutInflater.from(this.context).inflate(R.layout.item_my_event_header, parent, false);
        return new MyEventAdapter$ViewHolderEventHeader(header);
    }

    public void bindHeader(MyEventAdapter$ViewHolderEventHeader holder, int position) {
        Event event = this.events.get(position);
        Date start = event.getStartDate();
        Date end = event.getEndDate();
        String dateText = "";
        // The label reads today for events that started before today, as the header id does.
        // All others use their own start date.
        if (start.before(DateUtils.getStartOfDay(new Date()))) {
            dateText = DateUtils.getDateLabel(this.context, new Date());
        } else {
            dateText = DateUtils.getDateLabel(this.context, start);
        }
        holder.eventTime.setText(dateText);
    }

    private long getNextItemTime(int position) {
        // The last row has no next item, so it gets -1.
        if (position == getItemCount() - 1) {
            return -1L;
        }
        int result = position + 1;
        return a(result);
    }

    @Override
    public int getItemCount() {
        return this.events.size();
    }

    public MyEventAdapter$ViewHolderEventItem createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_my_event_content, parent, false);
        return new MyEventAdapter$ViewHolderEventItem(view, new MyEventAdapter$1(this));
    }

    public void bindItem(MyEventAdapter$ViewHolderEventItem holder, int position) {
        Event event = this.events.get(position);
        Date start = event.getStartDate();
        Date end = event.getEndDate();
        // day is this row's header day, so for events that started before today it is today, not
        // their start day.
        Date day = new Date(a(position));
        Date endOfDay = DateUtils.getEndOfDay(day);
        String startTime = "";
        String endTime = "";
        // Example with day at today 00:00: 10:00 to 11:30 today shows both times; yesterday 20:00
        // to tomorrow 08:00 is all day; today 22:00 to tomorrow 02:00 shows the starts label with
        // 22:00; yesterday 22:00 to today 09:00 takes the last branch and shows the ends label
        // with 09:00.
        if ((start.getTime() >= day.getTime()) && (end.getTime() <= endOfDay.getTime())) {
            startTime = DateUtils.format(start, "HH:mm");
            endTime = DateUtils.format(end, "HH:mm");
        } else if ((start.getTime() < day.getTime()) && (end.getTime() > endOfDay.getTime())) {
            startTime = this.context.getString(R.string.all_day);
            endTime = "";
        } else if ((start.getTime() >= day.getTime()) && (end.getTime() > endOfDay.getTime())) {
            startTime = this.context.getString(R.string.starts);
            // In this case the second label holds the start time, not the end time.
            endTime = DateUtils.format(start, "HH:mm");
        } else {
            startTime = this.context.getString(R.string.ends);
            endTime = DateUtils.format(end, "HH:mm");
        }
        holder.startTime.setText(startTime);
        holder.endTime.setText(endTime);
        // 8 is View.GONE and 0 is View.VISIBLE, so the all-day case hides its empty end label.
        holder.endTime.setVisibility(StringUtils.isEmpty(endTime) ? 8 : 0);
        holder.title.setText(event.getTitle());
        // A non-empty recurrence array puts a repeat icon after the title; otherwise icons and
        // padding are cleared so a recycled row does not keep them.
        if ((event.getRecurrence() != null) && (event.getRecurrence().length > 0)) {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_repeat_small, 0);
            holder.title.setCompoundDrawablePadding(DensityUtil.dpToPx(this.context, 8.0F));
        } else {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.title.setCompoundDrawablePadding(0);
        }
        holder.location.setText(event.getLocation());
        holder.location.setVisibility(StringUtils.isEmpty(event.getLocation()) ? 8 : 0);

        // The divider marks the last event of a day that is followed by another day: with header
        // ids D, D, D+1 only position 1 shows it, since position 0 shares its next id and position
        // 2 is last.
        if ((a(position) != getNextItemTime(position)) && (getNextItemTime(position) != -1L))
            holder.divideLine.setVisibility(View.VISIBLE);
        else
            holder.divideLine.setVisibility(View.GONE);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        bindHeader((MyEventAdapter$ViewHolderEventHeader) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder b(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on, but there is a single event row type.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyEventAdapter$ViewHolderEventItem) holder, position);
    }
}
