/*
 * Lists members that can be added to a group chat. Each row shows either an add button or an
 * "added" hint, and the list can end with a load-more footer. items holds SelectableMember objects
 * plus, at most, one trailing "LOAD_MORE" string. That footer is present only while the loaded
 * count is below totalCount, so setTotalCount must be called before setItems or appendItems. A tap
 * on add only reports the member to the listener; a row changes to the added state only when the
 * caller then calls markAdded.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.chat.setting.model.SelectableMember;
import com.lanvaza.lanvaza.invite.LoadMoreViewHolder;
import com.lanvaza.lanvaza.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class AddGroupMemberAdapter extends RecyclerView.Adapter {

    public interface OnAddClickListener {
        void onMemberAdd(com.lanvaza.model.Member user);
    }

    /**
     * Mixed list: each String entry is the footer sentinel, and any other entry is a
     * SelectableMember.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    private OnAddClickListener listener;
    /**
     * Server-side total used to decide whether the footer is needed. It stays 0 until set, which
     * means no footer is ever added.
     */
    private int totalCount;

    public AddGroupMemberAdapter(Context context, OnAddClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setItems(List<SelectableMember> members) {
        items.clear();
        items.addAll(members);
        // Example: with totalCount 50 and 20 members, the list becomes 20 rows plus the footer,
        // for 21 items.
        if (items.size() < totalCount) {
            items.add("LOAD_MORE");
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setItems, this never adds the footer, whatever totalCount is.
     */
    public void resetItems(List<SelectableMember> members) {
        items.clear();
        items.addAll(members);
        notifyDataSetChanged();
    }

    public void appendItems(List<SelectableMember> members) {
        // The sentinel is removed by equality before counting, so the count checked below covers
        // members only. Example: 20 members plus the footer, then 30 appended, gives 50, which is
        // not below 50, so no footer is added back.
        items.remove("LOAD_MORE");
        items.addAll(members);
        if (items.size() < totalCount) {
            items.add("LOAD_MORE");
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = items.get(position);
        if (item instanceof String) {
            // Each String entry becomes the load-more view type; the member row type is 1000.
            return 1001;
        }
        return 1000;
    }

    /**
     * Finds the first row whose member id matches the user's id, sets its added flag and refreshes
     * only that row. The user's id must be non-null because equals is called on it.
     */
    public void markAdded(com.lanvaza.model.Member user) {
        for (int i = 0; i < getItemCount(); ++i) {
            // The footer string is skipped because only SelectableMember entries can match.
            final SelectableMember selectableMember = items.get(i) instanceof SelectableMember ? (SelectableMember) items.get(i) : null;
            if (selectableMember != null && user.get_id().equals(selectableMember.member.get_id())) {
                selectableMember.added = true;
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1001) {
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_loadmore, parent, false));
        }
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberViewHolder) {
            final SelectableMember selectableMember = (SelectableMember) items.get(position);
            if (selectableMember != null) {
                MemberViewHolder holder1 = (MemberViewHolder) holder;
                holder1.name.setText(selectableMember.member.getName());
                ImageUtil.display(selectableMember.member.getAvatarUrl(), holder1.avatar);
                // The add button and the "added" hint are mutually exclusive, so an added member
                // cannot be tapped again.
                holder1.add.setVisibility(selectableMember.added ? View.GONE : View.VISIBLE);
                holder1.hint.setVisibility(selectableMember.added ? View.VISIBLE : View.GONE);
            }
        }
        if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).setLoading(true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class so that its click handler can read the adapter's items list by
     * position.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.member_name)
        TextView name;

        @BindView(R.id.member_avatar)
        ImageView avatar;

        @BindView(R.id.btn_add)
        Button add;

        @BindView(R.id.hint_added)
        TextView hint;

        public MemberViewHolder(View itemView, OnAddClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            add.setOnClickListener((view) -> onAddClicked(listener, view));
        }

        private void onAddClicked(OnAddClickListener listener, View view) {
            // Reads the row at the holder's current adapter position, so the member is looked up
            // at tap time rather than captured at bind time.
            final SelectableMember selectableMember = (SelectableMember) items.get(getAdapterPosition());
            if (selectableMember != null) {
                listener.onMemberAdd(selectableMember.member);
            }
        }
    }
}
