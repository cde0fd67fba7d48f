/*
 * Displays change log entries in a RecyclerView, each as a header with a nested list of text
 * lines, followed by one footer row. setItems replaces the list and triggers a full rebind.
 * getItemCount and getItemViewType together reserve the last position for the footer, and
 * onCreateViewHolder and onBindViewHolder pick the holder from that type.
 */
package com.lanvaza.lanvaza.setting.applock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeLogAdapter extends RecyclerView.Adapter {
    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private List<ChangeLogListener.ChangeLogEntry> items = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: with 3 entries the count is 4, so position 3
        // gets TYPE_FOOTER and positions 0 to 2 are entries. With no entries the count is 0 and no
        // type is ever asked for.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL_ITEM;
    }

    // One extra row for the footer, shown only when there are entries.
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_NORMAL_ITEM) {
            View itemView = inflater.inflate(R.layout.item_change_log_entry, parent, false);
            return new ContentViewHolder(itemView);
        }

        View itemView = inflater.inflate(R.layout.item_change_log_footer, parent, false);
        return new FooterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Positions before the footer map one to one onto items, so the position is used
            // directly as the list index.
            ChangeLogListener.ChangeLogEntry entry = items.get(position);
            // The title view receives the version string, and the view held in versionView
            // receives the time string.
            contentViewHolder.titleView.setText(entry.getVersion());
            contentViewHolder.versionView.setText(entry.getTime());

            LayoutInflater inflater = LayoutInflater.from(contentViewHolder.contentsLayout.getContext());
            // A recycled holder still carries the lines of the entry it showed before, so the
            // container is emptied before the new entry's lines are inflated into it.
            contentViewHolder.contentsLayout.removeAllViews();
            for (String content : entry.getContents()) {
                View contentItem = inflater.inflate(R.layout.item_change_log_content, contentViewHolder.contentsLayout, false);
                TextView textView = contentItem.findViewById(R.id.text);
                textView.setText(content);
                contentViewHolder.contentsLayout.addView(contentItem);
            }
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView versionView;
        LinearLayout contentsLayout;

        ContentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            versionView = itemView.findViewById(R.id.time);
            contentsLayout = itemView.findViewById(R.id.contents);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list appear only
     * after another notify.
     */
    public void setItems(List<ChangeLogListener.ChangeLogEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
