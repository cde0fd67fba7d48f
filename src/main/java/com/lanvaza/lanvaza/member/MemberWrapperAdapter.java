/*
 * Shows a list of MemberWrapper items as invite rows. Each row is bound by a MemberViewHolder that
 * reports selections to the listener given at construction.
 */
package com.lanvaza.lanvaza.member;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.team.adapter.MemberViewHolder;

import com.lanvaza.lanvaza.R;
import java.util.ArrayList;
import java.util.List;

public class MemberWrapperAdapter extends RecyclerView.Adapter {
    private List<MemberWrapper> items = new ArrayList<>();
    private MemberViewHolder.MemberSelectListener itemListener;

    public MemberWrapperAdapter(MemberViewHolder.MemberSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override public int getItemCount() {
        return items.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MemberViewHolder instances.
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        memberViewHolder.bind(position, items.get(position));
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_invite_member layout, whatever the view type.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_member, parent, false);
        return new MemberViewHolder(v, itemListener);
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public List<MemberWrapper> getItems() {
        // Returns the adapter's backing list itself.
        return this.items;
    }

    public void setData(List<MemberWrapper> wrappers) {
        // Null or empty input is ignored and the current rows stay. Call clear to empty the list.
        if (wrappers != null && !wrappers.isEmpty()) {
            this.items.clear();
            this.items.addAll(wrappers);
            notifyDataSetChanged();
        }
    }
}
