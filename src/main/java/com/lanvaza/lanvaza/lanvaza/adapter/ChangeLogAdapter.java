/*
 * Shows change-log entries in a RecyclerView followed by one footer row. setItems replaces the
 * list and redraws it. The item count is the entry count plus one, or zero when there are no
 * entries, and the last position is always type 1, the footer. Entry rows rebuild their content
 * layout on each bind, inflating one text row per content string.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.changelog.ChangeLog.ChangeLogItem;

import java.util.ArrayList;
import java.util.List;

public class ChangeLogAdapter extends RecyclerView.Adapter {

    private List<ChangeLogItem> items = new ArrayList<>();

    public void setItems(List<ChangeLogItem> items) {
        // The given list is stored by reference, so later changes to it show up on the next
        // redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 4 entries the count is 5, so position 4 is the footer and positions 0 to 3
        // map to items.
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_change_log, parent, false);
            return new ChangeLogHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_change_log_bottom, parent, false);
            return new FooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChangeLogHolder) {
            ChangeLogHolder changeLogHolder = ((ChangeLogHolder) holder);
            ChangeLogItem item = items.get(position);
            changeLogHolder.version.setText(item.getVersion());
            changeLogHolder.time.setText(item.getTime());
            LayoutInflater inflater = LayoutInflater.from(changeLogHolder.content.getContext());
            // Clearing first is needed because holders are recycled; without it a reused row would
            // keep the previous entry's lines and add new ones.
            changeLogHolder.content.removeAllViews();
            for (String aContentList : item.getContents()) {
                View view = inflater.inflate(R.layout.item_change_log_content, changeLogHolder.content, false);
                TextView tv = (TextView) view.findViewById(R.id.item_change_log_content);
                tv.setText(aContentList);
                changeLogHolder.content.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        // No footer when empty, so an empty log shows no rows at all.
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    static class ChangeLogHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.change_log_version)
        TextView version;

        @BindView(R.id.change_log_time)
        TextView time;

        @BindView(R.id.change_log_content)
        LinearLayout content;

        ChangeLogHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The footer has no bound data; onBindViewHolder skips it because it is not a ChangeLogHolder.
     */
    private static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
