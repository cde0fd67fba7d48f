/*
 * Lists a group chat's members, with an add-member item at adapter position 0 and an optional
 * footer after the last member. A member at list index i sits at adapter position i + 1. Example:
 * 3 members with the footer on gives a count of 5, with the add item at 0, members at 1 to 3 and
 * the footer at 4. The add item is counted only when the list is non-empty. A long press on a
 * member row reports it to the listener, except for the owner, whose row shows a hint instead.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupChatMemberAdapter extends RecyclerView.Adapter {

    public interface OnMemberActionListener {
        void onMemberLongPress(Member member);

        void onAddMemberButtonClick();
    }

    private Context context;
    private OnMemberActionListener listener;
    /**
     * The adapter owns this list: setMembers copies entries into it instead of keeping the
     * caller's list.
     */
    private List<Member> members;
    /**
     * Member whose row shows the hint and ignores long presses; while it is null, no row matches.
     */
    private String ownerId;
    private boolean showFooter = false;

    public GroupChatMemberAdapter(Context context, OnMemberActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.members = new ArrayList<>();
    }

    /**
     * This does not notify, so the footer appears or disappears only on the next data change or
     * rebind.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setMembers(List<Member> members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * Appending notifies the whole data set instead of the inserted range.
     */
    public void appendMembers(List<Member> members) {
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void removeMember(String memberId) {
        // Only the first member with a matching id is removed; if nothing matches, nothing is
        // notified.
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).get_id().equals(memberId)) {
                members.remove(i);
                // Adapter positions are shifted by the add-member item at position 0
                notifyItemRemoved(i + 1);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new AddMemberHolder(LayoutInflater.from(context).inflate(R.layout.item_add_group_member, parent, false),
                    this::onAddMemberClick);
        }
        if (viewType == 3) {
            return new LoadMoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_loadmore, parent, false));
        }
        return new MemberHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_member, parent, false), listener);
    }

    private void onAddMemberClick(View view) {
        if (listener != null) {
            listener.onAddMemberButtonClick();
        }
    }

    // 1: add-member item, 2: member, 3: load-more footer
    @Override
    public int getItemViewType(int position) {
        // Any position beyond the last member, that is, past index members.size(), is treated as
        // the footer.
        if (position > members.size()) {
            return 3;
        }
        return position == 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only member positions are bound; the add item and the footer hold no data.
        if (position <= members.size() && position > 0) {
            Member member = members.get(position - 1);
            MemberHolder holder2 = (MemberHolder) holder;
            holder2.name.setText(member.getName());
            ImageUtil.display(member.getAvatarUrl(), holder2.avatar);
            // A member with a null id never gets the hint.
            holder2.hint.setVisibility(member.get_id() != null && member.get_id().equals(ownerId)
                    ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return members.size() + (members.size() > 0 ? 1 : 0) + (showFooter ? 1 : 0);
    }

    class MemberHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.hint)
        TextView hint;

        public MemberHolder(View view, OnMemberActionListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            // With a null listener no long-click handler is attached at all, so long presses on
            // member rows do nothing.
            if (listener != null) {
                view.setOnLongClickListener((v) -> onLongPress(listener, v));
            }
        }

        private boolean onLongPress(OnMemberActionListener listener, View view) {
            // Subtracts 1 to skip the add item at position 0.
            Member member = members.get(getAdapterPosition() - 1);
            if (member.get_id() != null && member.get_id().equals(ownerId)) {
                // The owner's long press is consumed without a callback.
                return true;
            }
            listener.onMemberLongPress(member);
            // Returning true marks the long press as handled, so no click follows it.
            return true;
        }
    }

    public class LoadMoreHolder extends RecyclerView.ViewHolder {

        public LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Static because it reads no adapter state; its click is forwarded to the adapter's
     * onAddMemberClick method.
     */
    static class AddMemberHolder extends RecyclerView.ViewHolder {

        public AddMemberHolder(View view, View.OnClickListener listener) {
            super(view);
            view.setOnClickListener(listener);
        }
    }
}
