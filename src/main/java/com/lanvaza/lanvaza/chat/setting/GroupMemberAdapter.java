/*
 * Backs a RecyclerView of group members with a fixed add row at position 0, one row per member at
 * positions 1 through members.size(), and an optional load-more footer after the last member when
 * showFooter is set. Member rows show the member's name and avatar, plus a badge when the member's
 * id equals currentUserId. Clicks on the add row and long presses on member rows go to the
 * MemberActionListener given at construction. Long presses on the current user's row are ignored.
 * setData replaces the list, appendMembers adds to it, and removeMember drops one entry and its
 * row.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Member;
import com.lanvaza.todo.R;

import app.common.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter {
    /**
     * Holds members only. Adapter positions are offset by one because of the add row, so member i
     * is shown at position i + 1.
     */
    private List<Member> members;
    private Context context;
    private MemberActionListener listener;
    /**
     * Read only by getItemCount. When true, one extra row is counted after the last member.
     */
    private boolean showFooter = false;
    /**
     * Compared by id against each member to show the badge and to block long-press removal of that
     * member. It is null until setCurrentUserId is called.
     */
    private String currentUserId;

    public GroupMemberAdapter(Context context, MemberActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.members = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The add button is always counted. For example, 3 members plus a
        // footer gives 3 + 1 + 1 = 5 rows.
        return members.size() + 1
                + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past members.size() can only be the footer. For example, with 3 members,
        // position 4 is the footer.
        if (position > members.size()) {
            return FooterViewHolder.FOOTER_TYPE;
        }
        return position == 0 ? AddButtonViewHolder.ADD_TYPE : MemberViewHolder.MEMBER_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer and add rows have no data to bind, so only positions 1 to members.size() reach
        // the cast below.
        if (position > members.size()) return;
        if (position <= 0) return;
        Member member = members.get(position - 1);
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        memberViewHolder.nameView.setText(member.getName());
        ImageUtils.showImage(member.getAvatarUrl(), memberViewHolder.avatarView);
        // A member with a null id never matches, so that member never shows the badge.
        memberViewHolder.currentBadge.setVisibility(member.get_id() != null && member.get_id().equals(currentUserId) ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AddButtonViewHolder.ADD_TYPE) {
            return new AddButtonViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_add_group_member, parent, false),
                    this::onAddButtonClick);
        }
        if (viewType == FooterViewHolder.FOOTER_TYPE) {
            // The footer inflates from the parent's context, while the other rows use the context
            // passed to the constructor.
            return new FooterViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_favorite_loadmore, parent, false));
        }
        return new MemberViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_chat_member, parent, false),
                listener);
    }

    /**
     * Matches View.OnClickListener so it can be passed as a method reference. With a null
     * listener, the add row does nothing.
     */
    private void onAddButtonClick(View v) {
        if (listener != null) {
            listener.onAddClick();
        }
    }

    public void setData(List<Member> members) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not reflected here.
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void removeMember(String userId) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).get_id() != null && members.get(i).get_id().equals(userId)) {
                members.remove(i);
                // The + 1 turns the list index into the adapter position past the add row. Only
                // the first matching id is removed.
                notifyItemRemoved(i + 1);
                break;
            }
        }
    }

    public void setShowFooter(boolean show) {
        this.showFooter = show;
    }

    public void appendMembers(List<Member> members) {
        // Adds after the existing members and redraws every row. No duplicate check is made.
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public interface MemberActionListener {
        void onAddClick();

        void onRemoveMember(Member member);
    }

    static class AddButtonViewHolder extends RecyclerView.ViewHolder {
        final static int ADD_TYPE = 1;

        public AddButtonViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Non-static so that the long-press handler can read the adapter's members and currentUserId.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        final static int MEMBER_TYPE = 2;
        ImageView avatarView;
        TextView nameView;
        TextView currentBadge;

        public MemberViewHolder(View itemView, MemberActionListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name_view_65d);
            currentBadge = itemView.findViewById(R.id.hint);
            if (listener != null) {
                // Without a listener, no long-press handler is attached at all.
                itemView.setOnLongClickListener(v -> onLongClick(listener, v));
            }
        }

        private boolean onLongClick(MemberActionListener listener, View view) {
            // Subtracting one turns the row position back into a list index, as onBindViewHolder
            // does.
            Member member = members.get(getAdapterPosition() - 1);
            // A long press on the current user's own row is consumed by returning true, and no
            // removal is requested.
            if (member.get_id() != null && member.get_id().equals(currentUserId)) {
                return true;
            }
            listener.onRemoveMember(member);
            return true;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        final static int FOOTER_TYPE = 3;

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
