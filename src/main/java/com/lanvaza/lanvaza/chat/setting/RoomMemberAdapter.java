/*
 * Lays out a room's member strip. Position 0 is an add row, positions 1 through members.size()
 * show one member each, and a manage row follows the last member when showFooter is set. Clicks on
 * the add and manage rows reach private handlers through the ClickAction callback and are
 * forwarded to RoomMemberActionListener as onAddClick and onManage. Member rows show avatar, name
 * and a current-user badge. A long press asks the listener to remove that member, unless it is the
 * current user. setMembers supplies the list together with the current user id and the footer
 * flag.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Member;
import com.lanvaza.todo.R;

import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class RoomMemberAdapter extends RecyclerView.Adapter {

    /**
     * List index i is shown at adapter position i + 1 because of the add row.
     */
    private List<Member> members = new ArrayList<>();
    private RoomMemberActionListener listener;
    private String currentUserId;
    private boolean showFooter;

    public RoomMemberAdapter(RoomMemberActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 4 members give 5 rows without the footer and 6 rows with it.
        return showFooter ? members.size() + 2 : members.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return AddMemberViewHolder.TYPE;
        // This position exists only when showFooter adds the extra row. Without the footer, the
        // count is members.size() + 1, so the last position is members.size().
        if (position == members.size() + 1) return ManageMemberViewHolder.TYPE;
        return RoomMemberViewHolder.TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only member rows carry data. The add and manage rows get their click handlers when they
        // are created.
        if (holder instanceof RoomMemberViewHolder) {
            Member member = members.get(position - 1);
            boolean isCurrentUser = member.get_id() != null && member.get_id().equals(currentUserId);
            ((RoomMemberViewHolder) holder).bind(member, isCurrentUser);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AddMemberViewHolder.TYPE) {
            return new AddMemberViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_add_group_member, parent, false), this::onAddButtonClick);
        }
        if (viewType == ManageMemberViewHolder.TYPE) {
            return new ManageMemberViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_all_group_member, parent, false), this::onFooterClick);
        }
        return new RoomMemberViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_member, parent, false), listener);
    }

    private void onAddButtonClick() {
        if (listener != null) {
            listener.onAddClick();
        }
    }

    private void onFooterClick() {
        if (listener != null) {
            listener.onManage();
        }
    }

    public void removeMember(String userId) {
        for (int i = 0; i < members.size(); i++) {
            // Skips entries whose id is null or different, and only the first match is removed.
            if (members.get(i).get_id() == null || !members.get(i).get_id().equals(userId)) continue;
            members.remove(i);
            // A full refresh is used, which also moves the manage row up by one position.
            notifyDataSetChanged();
            break;
        }
    }

    public void setMembers(List<Member> members, String userId, boolean showFooter) {
        // The id and flag are stored even when members is null. In that case, the current list is
        // kept and no refresh is requested.
        this.currentUserId = userId;
        this.showFooter = showFooter;
        if (members != null) {
            this.members.clear();
            this.members.addAll(members);
            notifyDataSetChanged();
        }
    }

    public interface RoomMemberActionListener {
        void onManage();
        void onAddClick();
        void onRemoveMember(Member member);
    }

    static class AddMemberViewHolder extends RecyclerView.ViewHolder {
        final static int TYPE = 1;

        /**
         * Takes a ClickAction rather than a View listener so that the adapter's private
         * no-argument handlers can be passed as method references.
         */
        public AddMemberViewHolder(View itemView, ClickAction clickAction) {
            super(itemView);
            itemView.setOnClickListener(v -> dispatchClick(clickAction, v));
        }

        private static void dispatchClick(ClickAction clickAction, View v) {
            clickAction.onClick();
        }
    }

    static class ManageMemberViewHolder extends RecyclerView.ViewHolder {
        final static int TYPE = 3;

        public ManageMemberViewHolder(View itemView, ClickAction clickAction) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                dispatchClick(clickAction, v);
            });
        }

        private static void dispatchClick(ClickAction clickAction, View v) {
            clickAction.onClick();
        }
    }

    /**
     * Keeps the bound member so that a long press reports the member currently shown, since
     * holders are reused for other positions.
     */
    class RoomMemberViewHolder extends RecyclerView.ViewHolder {
        final static int TYPE = 2;
        ImageView avatarView;
        TextView nameView;
        TextView currentBadge;
        private RoomMemberActionListener listener;
        private Member member;

        public RoomMemberViewHolder(View itemView, RoomMemberActionListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name_view_6d0);
            currentBadge = itemView.findViewById(R.id.hint);
            this.listener = listener;
        }

        public void bind(Member member, boolean isCurrentUser) {
            this.member = member;
            ImageLoader2.with(avatarView).load(this.member.getAvatarUrl()).into(avatarView);
            nameView.setText(this.member.getName());
            currentBadge.setVisibility(isCurrentUser ? View.VISIBLE : View.GONE);
            // The long-press listener is replaced on each bind so that it captures this row's
            // isCurrentUser flag rather than one from an earlier bind.
            itemView.setOnLongClickListener(v -> onItemLongClick(isCurrentUser, v));
        }

        private boolean onItemLongClick(boolean isCurrentUser, View v) {
            // The press is consumed even when nothing is forwarded, so no other long-click
            // behavior runs.
            if (listener == null) return true;
            if (isCurrentUser) return true;
            listener.onRemoveMember(member);
            return true;
        }
    }

    /**
     * Lets the add and manage holders trigger adapter handlers without holding the listener
     * themselves.
     */
    interface ClickAction {
        void onClick();
    }
}
