/*
 * Lists recommended event time slots in a dialog as one flat list of String headings and
 * Extra.EventTime slots. getItemViewType picks a layout by the element's class, and binding fills
 * in either the heading text or a "start - end" range. Tapping a slot reports its start and end to
 * the listener, then asks the listener to close the dialog. setRecommendations rebuilds the whole
 * list each time.
 */
package com.lanvaza.lanvaza.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.response.EventTimeConflictInfo.Extra;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventTimeRecommendDialogAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private OnTimeRecommendListener listener;
    /**
     * Mixed list: String elements are headings and all other elements are EventTime slots.
     */
    private List<Object> items = new ArrayList<>();
    private static int TYPE_TITLE = 1;
    private static int TYPE_CONTENT = 2;

    public EventTimeRecommendDialogAdapter(Context context, OnTimeRecommendListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Best slots go under one fixed heading, then the other slots are grouped by day label. For
     * example, starts on Mon 9:00, Mon 14:00 and Tue 10:00 give [heading, Mon, slot, slot, Tue,
     * slot]. Each label is compared only with the previous one, so the same day split apart in the
     * input gets two headings. A null or empty list adds nothing.
     */
    public void setRecommendations(List<Extra.EventTime> bestRecommendations, List<Extra.EventTime> recommendations) {
        items.clear();
        if (bestRecommendations != null && bestRecommendations.size() > 0) {
            items.add(context.getString(R.string.event_time_best_recommend));
            items.addAll(bestRecommendations);
        }
        if (recommendations != null && recommendations.size() > 0) {
            // The first label is added before the loop; index 0 then matches it, so the first slot
            // goes under it without a repeated heading.
            String dayLabel = DateFormatter.format(recommendations.get(0).getStartDate(), context, false);
            items.add(dayLabel);
            for (int i = 0; i < recommendations.size(); ++i) {
                if (dayLabel.equals(DateFormatter.format(recommendations.get(i).getStartDate(), context, false))) {
                    items.add(recommendations.get(i));
                } else {
                    dayLabel = DateFormatter.format(recommendations.get(i).getStartDate(), context, false);
                    items.add(dayLabel);
                    items.add(recommendations.get(i));
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == TYPE_TITLE) {
            itemView = inflater.inflate(R.layout.item_event_time_recommend_title, parent, false);
            holder = new TitleViewHolder(itemView);
        } else {
            itemView = inflater.inflate(R.layout.item_event_time_recommend_content, parent, false);
            holder = new ContentViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headings are cast back to String. Slots show start and end formatted with true, while
        // day labels use false, and each click listener keeps the bound position.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.title.setText((String) items.get(position));
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.content.setText(DateFormatter.format(((Extra.EventTime) items.get(position)).getStartDate(), context, true) + " - " +
                    DateFormatter.format(((Extra.EventTime) items.get(position)).getEndDate(), context, true));
            contentViewHolder.content.setOnClickListener((v) -> onContentClicked(position, v));
        }
    }

    private void onContentClicked(int position, View v) {
        // Calls onTimeSelected before onDismissRequested.
        listener.onTimeSelected(((Extra.EventTime) items.get(position)).getStartDate(), ((Extra.EventTime) items.get(position)).getEndDate());
        listener.onDismissRequested();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            return TYPE_TITLE;
        }
        return TYPE_CONTENT;
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recommendContent)
          TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            content = (TextView) itemView.findViewById(R.id.tv_recommendContent);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bestRecommendTime)
          TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTimeRecommendListener {
        void onDismissRequested();
        void onTimeSelected(Date startTime, Date endTime);
    }

}
