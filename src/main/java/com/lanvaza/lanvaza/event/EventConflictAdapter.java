/*
 * Builds a flat RecyclerView list from two lists of event times and lets the user pick one.
 * Conflicting times come first under a fixed header, and the other events follow under date
 * headers that change whenever the formatted start day changes. String entries render as headers
 * and EventTime entries render as clickable time ranges, with getItemViewType deciding which
 * holder onCreateViewHolder inflates. A tap reports the range's start and end to the listener,
 * then signals that selection is done. The list stays empty until setConflicts fills it.
 */
package com.lanvaza.lanvaza.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateFormatUtils;

import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventConflictAdapter extends RecyclerView.Adapter {

    /**
     * Mixed list: String entries are headers and every other entry is an EventTime;
     * getItemViewType and onBindViewHolder both rely on this split.
     */
    private List<Object> items;
    private LayoutInflater inflater;
    private Context context;
    private TimeSelectionListener listener;
    private static int TYPE_HEADER = 1;
    private static int TYPE_ITEM = 2;

    public EventConflictAdapter(Context context, TimeSelectionListener listener) {
        items = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Only item rows get this handler, so the cast to EventTime holds. The position is the one
     * captured at bind time, and onTimeSelected always runs before onSelectionDone.
     */
    private void onItemClicked(int position, View view){
        listener.onTimeSelected(((EventTimeConflictInfo.Extra.EventTime) items.get(position)).getStartDate(),
                ((EventTimeConflictInfo.Extra.EventTime) items.get(position)).getEndDate());
        listener.onSelectionDone();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than view type; both derive from getItemViewType, so
        // they agree. Item rows show start and end as smart dates with time, joined by " - ".
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).titleText.setText(((String) items.get(position)));
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).timeText.setText(DateFormatUtils.formatSmartDate(((EventTimeConflictInfo.Extra
                    .EventTime) items.get(position)).getStartDate(), context, true) + " - " + DateFormatUtils.formatSmartDate(((EventTimeConflictInfo.Extra
                    .EventTime) items.get(position)).getEndDate(), context, true));
            ((ItemViewHolder) holder).timeText.setOnClickListener(view -> onItemClicked(position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than TYPE_HEADER gets the item layout.
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.list_item_time_conflict_header_view, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.list_item_time_conflict_view, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.time_conflict_item_time_text_view);
            timeText = itemView.findViewById(R.id.time_conflict_item_time_text_view);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.time_conflict_header_title);
        }
    }

    public void setConflicts(List<EventTimeConflictInfo.Extra.EventTime> conflicts,
                             List<EventTimeConflictInfo.Extra.EventTime> events) {
        // Rebuilds from scratch each call; a null or empty list adds nothing, so no header ever
        // appears without entries under it.
        items.clear();
        if (conflicts != null && conflicts.size() > 0) {
            items.add(context.getString(R.string.edit_event_conflict_time_header));
            items.addAll(conflicts);
        }

        if (events != null && events.size() > 0) {
            // Start dates are formatted without time, so events on one day share a label, and a
            // header is added only when the label differs from the previous event's. Grouping
            // therefore assumes events ordered by start date: days A, A, B give [A, e0, e1, B,
            // e2].
            String dateLabel = DateFormatUtils.formatSmartDate(events.get(0).getStartDate(), context, false);
            items.add(dateLabel);
            for (int i = 0; i < events.size(); i++) {
                if (dateLabel.equals(DateFormatUtils.formatSmartDate(events.get(i).getStartDate(), context, false))) {
                    items.add(events.get(i));
                } else {
                    dateLabel = DateFormatUtils.formatSmartDate(events.get(i).getStartDate(), context, false);
                    items.add(dateLabel);
                    items.add(events.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface TimeSelectionListener {
        void onTimeSelected(Date startTime, Date endTime);

        void onSelectionDone();
    }
}
