/*
 * Lists events in a RecyclerView under sticky day headers, with getHeaderId mapping each row to a
 * day's midnight and both the header and row binders using that day to choose their text.
 * setEvents and clearEvents replace the adapter's own list and redraw everything, while
 * updateEvent swaps a single event in place by id. Rows describe their times relative to the
 * header day, and taps and long presses are turned into Event objects and sent to the
 * EventActionListener2.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.Event;
import com.lanvaza.lanvaza.util.DateUtils;
import com.lanvaza.lanvaza.util.DisplayUtils;
import com.lanvaza.lanvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Rows are grouped under day headers, and getHeaderId(int) gives each row its header id.
 */
public class EventAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter {
    private Context context;
    EventActionListener2 listener;
    /**
     * Owned by the adapter: setEvents copies the given items in, so later changes to the caller's
     * collection do not reach it.
     */
    private ArrayList<Event> events;

    public EventAdapter(Context context, EventActionListener2 listener) {
        Context context1 = context;
        this.context = context1;
        this.listener = listener;
        events = new ArrayList<>();
    }

    public void clearEvents() {
        events.clear();
        notifyDataSetChanged();
    }

    public void setEvents(Collection<Event> eventList) {
        events.clear();
        if (eventList != null && eventList.size() > 0) {
            events.addAll(eventList);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the first event whose id equals the given one and redraws that row only; if none
     * matches, nothing changes. Each stored event's id must be non-null, as equals is called on
     * it.
     */
    public void updateEvent(Event event) {
        int position = 0;
        for (Event e: events){
            if (e.get_id().equals(event.get_id())){
                events.set(position, event);
                notifyItemChanged(position);
                break;
            }
            position++;
        }
    }

    // 分组头的 id：日程开始当天的零点，已经开始的日程归入今天
    @Override
    public long getHeaderId(int position) {
        // Guards calls made for a row with no adapter position, returning NO_ID instead of
        // indexing the list.
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_ID;
        }
        Event event = getEvent(position);
        Date date = event.getStartDate();
        // Example: viewed at any time today, an event that began yesterday 22:00 gets today's
        // midnight as its header id, while one starting tomorrow 09:00 gets tomorrow's midnight.
        if (date.before(DateUtils.startOfDay(new Date()))) {
            date = DateUtils.startOfDay(new Date());
        } else {
            date = DateUtils.startOfDay(date);
        }
        return date.getTime();
    }

    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeadViewHolder(parent);
    }

    public HeadViewHolder createHeadViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_event_header, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindHeadViewHolder((HeadViewHolder) vh, position);
    }

    public void bindHeadViewHolder(HeadViewHolder holder, int position) {
        Event event = getEvent(position);
        Date startDate = event.getStartDate();
        Date endDate = event.getEndDate();
        String timeText;
        // 如果日程跨天，而且今天在中间：显示今天
        if (startDate.before(DateUtils.startOfDay(new Date())) && endDate.after(DateUtils.startOfDay(new Date()))) {
            timeText = DateUtils.formatDay(context, new Date());
        } else {
            timeText = DateUtils.formatDay(context, startDate);
        }
        holder.eventTime.setText(timeText);
    }

    public Event getEvent(int position) {
        return events.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolderItem createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_event_content, parent, false);
        // Events are looked up by position when the click happens, not when the holder is created,
        // so a recycled holder reports the event it currently shows.
        return new ViewHolderItem(view, new EventItemListener() {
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolderItem) holder, position);
    }

    public void bindItemViewHolder(ViewHolderItem holder, int position) {
        Event event = getEvent(position);
        Date eventStartDate = event.getStartDate();
        Date eventEndDate = event.getEndDate();
        // The day bounds come from the header id, so a row that began before today is described
        // relative to today rather than to its start day.
        Date dayStartDate = new Date(getHeaderId(position));
        Date dayEndDate = DateUtils.endOfDay(dayStartDate);

        String startTime;
        String endTime;
        // Four cases against the header day: inside it shows both times; spanning it shows the
        // all-day label; starting in it and running past shows the starts label with the start
        // time; otherwise it began earlier and ends in it, showing the ends label with the end
        // time. Example: header today 00:00, event yesterday 20:00 to today 10:00 falls to the
        // last case and shows ends 10:00.
        if (eventStartDate.getTime() >= dayStartDate.getTime() && eventEndDate.getTime() <= dayEndDate.getTime()) {
            startTime = DateUtils.format(eventStartDate, "HH:mm");
            endTime = DateUtils.format(eventEndDate, "HH:mm");
        } else if (eventStartDate.getTime() < dayStartDate.getTime() && eventEndDate.getTime() > dayEndDate.getTime()) {
            startTime = context.getString(R.string.all_day);
            endTime = "";
        } else if (eventStartDate.getTime() >= dayStartDate.getTime() && eventEndDate.getTime() > dayEndDate.getTime()) {
            startTime = context.getString(R.string.starts);
            endTime = DateUtils.format(eventStartDate, "HH:mm");
        } else {
            startTime = context.getString(R.string.ends);
            endTime = DateUtils.format(eventEndDate, "HH:mm");
        }
        holder.startTime.setText(startTime);
        holder.endTime.setText(endTime);
        // The all-day case sets endTime empty, which hides the second time view for that row.
        holder.endTime.setVisibility(StringUtils.isEmpty(endTime) ? View.GONE : View.VISIBLE);

        holder.title.setText(event.getTitle());
        // A non-empty recurrence array marks a repeating event with a repeat icon right of the
        // title; the else branch clears the icon and padding left by a recycled holder.
        if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_repeat_small, 0);
            holder.title.setCompoundDrawablePadding(DisplayUtils.dpToPx(context, 8f));
        } else {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.title.setCompoundDrawablePadding(0);
        }

        holder.location.setText(event.getLocation());
        holder.location.setVisibility(StringUtils.isEmpty(event.getLocation()) ? View.GONE : View.VISIBLE);
        // The divider is hidden between rows of the same day and under the final row, so it only
        // appears where the next row starts a new day group.
        if ((getHeaderId(position) == getNextItemTime(position) || getNextItemTime(position) == RecyclerView.NO_ID)) {
            holder.divideLine.setVisibility(View.GONE);
        } else {
            holder.divideLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    private long getNextItemTime(int position) {
        // The last row has no next row and returns NO_ID, which bindItemViewHolder treats as the
        // end of a group.
        return position == events.size() - 1 ? RecyclerView.NO_ID : getHeaderId(position + 1);
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.my_event_time)
        TextView eventTime;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Routes taps on the whole row to the EventItemListener with the current adapter position,
     * skipping NO_POSITION, which a holder reports while its row has been removed or awaits a
     * pending update.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @InjectView(R.id.my_event_start_time)
        TextView startTime;
        @InjectView(R.id.my_event_end_time)
        TextView endTime;
        @InjectView(R.id.my_event_title)
        TextView title;
        @InjectView(R.id.my_event_location)
        TextView location;
        @InjectView(R.id.divide_line)
        View divideLine;
        EventItemListener listener;

        public ViewHolderItem(View itemView, EventItemListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press, so a normal click is not also delivered for
            // the same touch.
            return true;
        }
    }
}
