/*
 * Binds a member list for a picker under one sticky header and tracks which members the user has
 * ticked. Each row click first goes to the outside listener. It then flips the member's flag in
 * checkedItems, which is keyed by the member's hashCode, and adds or removes the member in
 * selectedMembers to match. Finally it rebinds that row so its checkbox follows the flag. setData
 * supplies both the list and the header title, and getSelectedMembers returns the selectedMembers
 * field itself rather than a copy.
 */
package com.lanvaza.lanvaza.chat.create;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.member.FilterableMemberAdapter;

import app.common.ImageUtils;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectableMemberAdapter extends FilterableMemberAdapter<RecyclerView.ViewHolder, Member> implements StickyHeaderAdapter<SelectableMemberAdapter.HeaderViewHolder> {
    private Context context;
    protected OnItemClickListener2 listener;
    private String sectionTitle;
    /**
     * Selection flags are keyed by Member.hashCode() rather than by row position, so a flag
     * follows the member and not the row; a key that was never set reads as false.
     */
    protected SparseBooleanArray checkedItems = new SparseBooleanArray();
    /**
     * Holds the members that are currently ticked, in the order they were ticked; only the click
     * handler in onCreateViewHolder keeps it in step with checkedItems.
     */
    private List<Member> selectedMembers = new ArrayList();

    public interface OnItemClickListener2 {
        void onItemClick(int i);
    }

    public SelectableMemberAdapter(Context context, OnItemClickListener2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Passes the same list as both arguments of setItems and stores the title that the single
     * header shows.
     */
    public void setData(List<Member> members, String sectionTitle) {
        super.setItems(members, members);
        this.sectionTitle = sectionTitle;
    }

    @Override
    public long getHeaderId(int position) {
        // Every position returns the same id, so all rows sit under one header, whose text is
        // sectionTitle.
        return 100L;
    }

    @Override
    public String getName(int position) {
        return this.items.get(position).getName();
    }

    @Override
    public String getPinYin(int position) {
        return this.items.get(position).getPinyin();
    }

    @Override
    public String getInitials(int position) {
        return this.items.get(position).getPy();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int positoin) {
        viewHolder.titleView.setText(this.sectionTitle);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Member member = getItem(position);
        // When getItem yields null for a position, the row is left as it was last bound.
        if (member == null) {
            return;
        }
        MemberViewHolder memberHolder = (MemberViewHolder) holder;
        memberHolder.nameView.setText(member.getName());
        ImageUtils.showImage(member.getAvatarUrl(), memberHolder.avatarView);
        memberHolder.disabledMask.setVisibility(member.isDisabled() ? 0 : 8);
        // Uses the same hashCode key as the click handler, so the checkbox's visibility and its
        // checked state both come from one flag.
        int id = member.hashCode();
        memberHolder.checkBox.setVisibility(this.checkedItems.get(id) ? 0 : 8);
        memberHolder.checkBox.setChecked(this.checkedItems.get(id));
        // The virtual badge view may be missing from the row layout, so it is only updated when
        // findViewById found it.
        if (memberHolder.virtualBadge != null) {
            memberHolder.virtualBadge.setVisibility(member.isVirtual() ? 0 : 8);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets an inner listener that reports the position to the outside listener and
        // then toggles selection for the member at that position.
        return new MemberViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_member, parent, false), new OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                int id;
                // The outside listener is optional. It runs before the toggle, so during its call
                // checkedItems and selectedMembers still hold the old state.
                if (SelectableMemberAdapter.this.listener != null) {
                    SelectableMemberAdapter.this.listener.onItemClick(position);
                }
                Member member = SelectableMemberAdapter.this.getItem(position);
                if (member != null) {
                    // toggle the selection state of the clicked member
                    id = member.hashCode();
                    // A key that was never set reads false, so the first click stores true. A
                    // second click stores false rather than deleting the key.
                    SelectableMemberAdapter.this.checkedItems.put(id, !SelectableMemberAdapter.this.checkedItems.get(id));
                    // List.remove matches by equals. For example, clicking the same member twice
                    // adds it and then removes it, which leaves selectedMembers as it was.
                    if (SelectableMemberAdapter.this.checkedItems.get(id)) {
                        SelectableMemberAdapter.this.selectedMembers.add(member);
                    } else {
                        SelectableMemberAdapter.this.selectedMembers.remove(member);
                    }
                    // Rebinding the row redraws its checkbox from the new flag.
                    SelectableMemberAdapter.this.notifyItemChanged(position);
                }
            }
        });
    }

    public List<Member> getSelectedMembers() {
        return this.selectedMembers;
    }

    /**
     * Looks up the row views once and turns a click anywhere on the row into a position callback.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        View disabledMask;
        ImageView avatarView;
        TextView nameView;
        View virtualBadge;

        MemberViewHolder(View itemView, final OnItemClickListener2 listener) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.name_view_65d);
            this.avatarView = (ImageView) itemView.findViewById(R.id.avatar_view_656);
            this.disabledMask = itemView.findViewById(R.id.disabled_mask);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.check_box_1b7);
            this.virtualBadge = itemView.findViewById(R.id.virtual_badge_c8a);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyClick(listener, view);
                }
            });
        }

        private void notifyClick(OnItemClickListener2 listener, View v) {
            // getAdapterPosition is negative while the row has no adapter position, as during
            // removal, so such clicks are dropped.
            int position = getAdapterPosition();
            if (position >= 0) {
                listener.onItemClick(position);
            }
        }
    }

    /**
     * Holds the title view of the sticky header.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
