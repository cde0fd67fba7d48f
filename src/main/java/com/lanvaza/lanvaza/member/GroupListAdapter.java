/*
 * Backs a RecyclerView of groups that can end in a load-more footer row. The backing list mixes
 * Group objects with the String marker "LOAD_MORE". getItemViewType picks the row type by the
 * entry's class, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * holder and entry to suit. setData replaces the list and appendGroups extends it. Each adds the
 * footer only when the incoming batch holds 50 or more groups.
 */
package com.lanvaza.lanvaza.member;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.member.ItemViewHolder;
import app.team.adapter.GroupViewHolder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter {
    /**
     * Holds Group entries and at most one "LOAD_MORE" string, which setData and appendGroups
     * always keep as the last entry.
     */
    private List<Object> items = new ArrayList<>();
    private static final int GROUP_VIEW_TYPE = 1000;
    private static final int LOAD_MORE_VIEW_TYPE = 1001;


    @Override
    public int getItemCount() {
        return items.size();
    }

    // A String entry marks the load-more footer
    @Override
    public int getItemViewType(int position) {
        // Any String entry counts as the footer.
        return items.get(position) instanceof String ? LOAD_MORE_VIEW_TYPE : GROUP_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case GROUP_VIEW_TYPE:
                ((GroupViewHolder) holder).bind((Group) items.get(position));
                break;

            case LOAD_MORE_VIEW_TYPE:
                ((ItemViewHolder) holder).setItemVisible(true);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case LOAD_MORE_VIEW_TYPE:
                holder = new ItemViewHolder(inflater.inflate(R.layout.item_footer_loadmore, parent, false));
                break;

            default:
                holder = new GroupViewHolder(inflater.inflate(R.layout.item_group_list, parent, false));
                break;
        }
        return holder;
    }

    public void appendGroups(List<Group> groups) {
        // Drops the old footer first so it never sits between pages; remove matches by equals, so
        // this literal finds the marker. Example: 50 groups plus the footer, then a batch of 20,
        // gives 70 groups and no footer.
        items.remove("LOAD_MORE");
        if (groups != null && groups.size() > 0) {
            items.addAll(groups);
            if (groups.size() >= 50) {
                items.add("LOAD_MORE");
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<Group> groups) {
        // A null or empty list is ignored: the previous rows stay and no change notification is
        // sent.
        if (groups != null && !groups.isEmpty()) {
            items.clear();
            items.addAll(groups);
            if (groups.size() >= 50) {
                items.add("LOAD_MORE");
            }
            notifyDataSetChanged();
        }
    }
}
