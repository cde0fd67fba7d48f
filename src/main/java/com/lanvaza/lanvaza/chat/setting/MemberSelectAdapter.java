/*
 * Shows a selectable member list whose items mix MemberListPresenter.MemberItem entries with a
 * single LOAD_MORE string placeholder at the end. Selected members show a status view; the others
 * show an action button whose click passes the member to OnMemberClickListener. appendMembers and
 * replaceMembers add the placeholder only while fewer items than total are held, so setTotal must
 * be called first for it to appear. replaceAllMembers never adds it. selectMember marks one item
 * as selected and refreshes only that row.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;

import app.common.ImageUtils;
import app.member.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MemberSelectAdapter extends RecyclerView.Adapter {
    /**
     * Added after the members while more may be loaded, and removed by equality before new items
     * are added.
     */
    private static final String LOAD_MORE = "LOAD_MORE";
    private List<Object> items = new ArrayList<>();
    private Context context;
    /**
     * Expected total, compared against the number of items held before the placeholder is added.
     */
    private int total;
    private OnMemberClickListener listener;

    public MemberSelectAdapter(Context context, OnMemberClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // the load-more placeholder is stored as a String
        if (items.get(position) instanceof String) {
            // 1001 marks the placeholder and 1000 marks every member row. onCreateViewHolder
            // switches on the same values.
            return 1001;
        } else {
            return 1000;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row uses ItemViewHolder and is made visible on each bind.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).setItemVisible(true);
        }
        if (!(holder instanceof SelectMemberViewHolder)) return;
        MemberListPresenter.MemberItem item = (MemberListPresenter.MemberItem) items.get(position);
        if (item == null) return;
        SelectMemberViewHolder memberViewHolder = (SelectMemberViewHolder) holder;
        memberViewHolder.nameView.setText(item.member.getName());
        ImageUtils.showImage(item.member.getAvatarUrl(), memberViewHolder.avatarView);
        // A selected member hides the action button and shows the status view, so the member
        // cannot be picked again from this row.
        memberViewHolder.actionButton.setVisibility(item.selected ? View.GONE : View.VISIBLE);
        memberViewHolder.statusView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1001) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_footer_loadmore, parent, false));
        }
        return new SelectMemberViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_group_member, parent, false),
                listener);
    }

    public void selectMember(Member member) {
        // The loop skips the placeholder and stops at the first matching id.
        for (int i = 0; i < getItemCount(); i++) {
            if (!(items.get(i) instanceof MemberListPresenter.MemberItem)) continue;
            MemberListPresenter.MemberItem item = (MemberListPresenter.MemberItem) items.get(i);
            if (item == null) continue;
            if (member.get_id().equals(item.member.get_id())) {
                item.selected = true;
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void appendMembers(List<MemberListPresenter.MemberItem> items) {
        // Drops the old placeholder first so that new members follow the previous ones directly.
        this.items.remove(LOAD_MORE);
        this.items.addAll(items);
        // For example, with a total of 120, loading 50 gives 51 rows including the placeholder,
        // and 100 gives 101. At 120, the placeholder is no longer added.
        if (this.items.size() < total) {
            this.items.add(LOAD_MORE);
        }
        notifyDataSetChanged();
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void replaceMembers(List<MemberListPresenter.MemberItem> items) {
        this.items.clear();
        this.items.addAll(items);
        if (this.items.size() < total) {
            this.items.add(LOAD_MORE);
        }
        notifyDataSetChanged();
    }

    public void replaceAllMembers(List<MemberListPresenter.MemberItem> items) {
        // Replaces the list without any placeholder, whatever total holds.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface OnMemberClickListener {
        void onMemberClick(Member member);
    }

    class SelectMemberViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView avatarView;
        Button actionButton;
        TextView statusView;

        public SelectMemberViewHolder(View itemView, OnMemberClickListener listener) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_view_65d);
            avatarView = itemView.findViewById(R.id.avatar_view_656);
            actionButton = itemView.findViewById(R.id.action_button);
            statusView = itemView.findViewById(R.id.status_view);
            actionButton.setOnClickListener(view -> onItemClick(listener, view));
        }

        private void onItemClick(OnMemberClickListener listener, View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder has no current position, for example while it is being
            // removed, and the click is then ignored.
            if (position == RecyclerView.NO_POSITION) return;
            // Only member rows inflate this holder, so the item at this position is a MemberItem.
            MemberListPresenter.MemberItem item = (MemberListPresenter.MemberItem) MemberSelectAdapter.this.items.get(position);
            if (item == null) return;
            listener.onMemberClick(item.member);
        }
    }
}
