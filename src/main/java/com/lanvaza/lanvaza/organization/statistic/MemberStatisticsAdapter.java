/*
 * RecyclerView adapter over one mixed list: an Integer header first, then MemberStatistics rows,
 * then an optional "loadMore" String. getItemViewType picks the view type from each item's Java
 * type, and onCreateViewHolder inflates one layout per type; only member rows are bound with data
 * and clicks.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.MemberStatistics;

import app.organization2.MemberStatisticsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MemberStatisticsAdapter extends RecyclerView.Adapter {

    private List<Object> items = new ArrayList<>();
    private String projectId;

    interface MemberClickListener {
        void onMemberClick(String uid);
    }

    private MemberClickListener listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A String is the load-more row (2), an Integer the header (3), and anything else a member
        // (1).
        Object item = items.get(position);
        if (item instanceof String) {
            return 2;
        } else if (item instanceof Integer) {
            return 3;
        }
        return 1;
    }

    private void onMemberClicked(MemberStatistics memberStatistics, View v) {
        listener.onMemberClick(memberStatistics.get_id());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) return;
        MemberStatistics memberStatistics = (MemberStatistics) items.get(position);
        MemberStatisticsViewHolder viewHolder = (MemberStatisticsViewHolder) holder;
        viewHolder.bind(memberStatistics, projectId);
        // The click handler is attached only if a listener is already set when the row binds; rows
        // bound earlier get one only after they bind again.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> onMemberClicked(memberStatistics, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 3) {
            // RecyclerView.ViewHolder is abstract, so the header and load-more rows use empty
            // anonymous subclasses.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_detail_chart, parent, false)) {
            };
        } else if (viewType == 2) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gitintegration, parent, false)) {
            };
        }
        return new MemberStatisticsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox_toolbar, parent, false));
    }

    public void setData(List<MemberStatistics> data, String projectId, boolean hasMore) {
        // A null list leaves the adapter unchanged; an empty list still shows the header.
        if (data == null) {
            return;
        }
        this.projectId = projectId;
        items.clear();
        // Only the value's type matters, since getItemViewType treats any Integer as the header.
        items.add(666); //header
        items.addAll(data);
        // The row is added whenever 30 or more members arrive, even if hasMore is false.
        if (data.size() >= 30 || hasMore) {
            items.add("loadMore");
        }
        notifyDataSetChanged();
    }

    public void appendData(List<MemberStatistics> data, String projectId, boolean hasMore) {
        if (data == null) {
            return;
        }
        this.projectId = projectId;
        // Removes the trailing load-more String before appending, so it can be added back at the
        // new end; the header stays first.
        items.remove("loadMore");
        items.addAll(data);
        if (data.size() >= 30 || hasMore) {
            items.add("loadMore");
        }
        notifyDataSetChanged();
    }

    public void setListener(MemberClickListener l) {
        listener = l;
    }
}
