/*
 * Paged list adapter that shows Group rows and, after a page of 50 or more groups, a trailing
 * "LOAD_MORE" string marker row. The items list mixes both kinds. getItemViewType maps a String to
 * view type 1001 and anything else to 1000. onCreateViewHolder and onBindViewHolder switch on
 * those codes to pick the holder and cast the item.
 */
package com.lanvaza.lanvaza.member;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.invite.LoadMoreViewHolder;
import app.team.adapter.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewGroupListAdapter extends RecyclerView.Adapter{

    private List<Object> items;

    public NewGroupListAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any String entry is treated as the marker row.
        return items.get(position) instanceof String ? 1001 : 1000;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == 1001) {
            ((LoadMoreViewHolder) holder).bind(true);
        } else if (type == 1000) {
            ((GroupViewHolder) holder).bind((Group) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1001) {
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_field_manager_text, parent, false));
        }
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_department, parent, false));
    }

    public void appendData(List<Group> groupList) {
        // The old marker is removed first so that it stays last after new groups are added. A
        // null, empty or short page leaves no marker.
        items.remove("LOAD_MORE");
        if (groupList != null && groupList.size() > 0) {
            items.addAll(groupList);
            // Example: appending 50 groups adds 51 rows including the marker, while 49 groups add
            // 49 rows and no marker.
            if (groupList.size() >= 50) {
                items.add("LOAD_MORE");
            }
        }

        notifyDataSetChanged();
    }

    public void setData(List<Group> groupList) {
        // A null or empty list returns before clearing, so the existing rows stay as they are.
        if (groupList == null || groupList.isEmpty())
            return;

        items.clear();
        items.addAll(groupList);
        if (groupList.size() >= 50) {
            items.add("LOAD_MORE");
        }
        notifyDataSetChanged();
    }
}
