/*
 * Backs a member picker list in which position 0 is a "team" header row and each later row wraps
 * one member. updateMembers rebuilds the rows and their checked flags from the full and selected
 * member lists. A tap on the header copies its new state to every row. A tap on a member flips
 * that row and then recomputes the header from the other rows. Each tap triggers a full redraw and
 * then notifies the SelectionListener, and getSelectedMembers reads the resulting flags back as a
 * member list.
 */
package com.lanvaza.lanvaza.task;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.BaseContactAdapter;
import com.lanvaza.lanvaza.member.MemberListItem;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReminderListAdapter extends BaseContactAdapter<RecyclerView.ViewHolder, MemberListItem> {

    /**
     * May be null; both click handlers check it before calling.
     */
    private SelectionListener listener;

    public ReminderListAdapter(ItemBinder itemBinder, SelectionListener listener) {
        this.itemBinder = itemBinder;
        this.listener = listener;
    }

    /**
     * Replaces every row and redraws the whole list, so the header's state is recomputed from
     * scratch on each update.
     */
    public void updateMembers(List<Member> members, List<Member> selectedMembers) {
        setItems(buildItems(members, selectedMembers));
        notifyDataSetChanged();
    }

    private List<MemberListItem> buildItems(List<Member> members, List<Member> selectedMembers) {
        final List<Member> defaultList = Collections.emptyList();
        // Null inputs become empty lists, so a null member list yields only the header row, and
        // null selections leave every member unchecked.
        selectedMembers = selectedMembers != null ? selectedMembers : defaultList;
        members = members != null ? members : defaultList;

        List<MemberListItem> items = new ArrayList<>();
        // The header wraps an empty Team and is recognised elsewhere only by its "team" type
        // string, not by its show info.
        MemberListItem item = new MemberListItem(new Team(), "team");
        // Every member must be in the selected list, so an empty member list also starts with the header checked.
        item.setChecked(selectedMembers.containsAll(members)); // 所有成员都被选中的话则需要默认选中title
        items.add(item);

        for (Member member : members) {
            MemberListItem memberItem = new MemberListItem(member, "");
            // Membership is decided by Member.equals, so selected entries must match the listed
            // members under that equality.
            memberItem.setChecked(selectedMembers.contains(member));
            memberItem.setMember(member);
            items.add(memberItem);
        }
        return items;
    }

    public List<Member> getSelectedMembers() {
        List<Member> members = new ArrayList<>();
        boolean isHeaderSelected = false;
        // Position 0 is where buildItems always puts the header, so its checked flag decides
        // whether all rows count as selected.
        MemberListItem item = items.get(0);
        if (item.isChecked() && item.getType().equals("team")) {
            isHeaderSelected = true;
        }

        // a checked header selects every member
        for (MemberListItem temp : items) {
            if (temp.isChecked() || isHeaderSelected) {
                MentionShowInfo showInfo = temp.getShowInfo();
                // The instanceof check keeps only rows whose show info is a Member, so the result
                // holds members only, in list order.
                if (showInfo instanceof Member) {
                    members.add((Member) showInfo);
                }
            }
        }

        return members;
    }

    @Override
    public int getItemViewType(int position) {
        MemberListItem item = getItem(position);
        // Only the "team" row gets type 0. Every other position, including one with no item, gets
        // type 1 and a member row.
        if (item != null && item.getType().equals("team")) {
            return 0;
        }
        return 1;
    }


    /**
     * Sets the header checked only if every row from position 1 on is checked; rows that come back
     * null are skipped. For example, with three members and two checked, the loop stops at the
     * unchecked one and the header is cleared. With no members the loop never runs, so the header
     * becomes checked.
     */
    private void updateTeamChecked() {
        boolean needChecked = true;
        for (int i = 1; i < getItemCount(); i++) {
            MemberListItem item = getItem(i);
            if (item != null && !item.isChecked()) {
                needChecked = false;
                break;
            }
        }
        MemberListItem item = getItem(0);
        if (item != null) {
            item.setChecked(needChecked);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1, but getItemViewType produces only those
        // two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_reminder_header, parent, false);
                holder = new HeaderViewHolder(view, this::onHeaderClicked);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_involve_follower_member, parent, false);
                holder = new MemberViewHolder(view, this::onMemberClicked);
                break;
            }
        }
        return holder;
    }

    /**
     * Flips the header, then writes its new state to every row, including the header itself. For
     * example, an unchecked header becomes checked and so does every member. A second tap unchecks
     * them all.
     */
    private void onHeaderClicked(int position) {
        MemberListItem item = getItem(position);
        if (item == null) return;
        item.setChecked(!item.isChecked()); // 反选
        for (MemberListItem temp : items) {
            temp.setChecked(item.isChecked());
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    private void onMemberClicked(int position) {
        MemberListItem item = getItem(position);
        if (item == null) return;
        // Only the tapped row flips. The header is then recomputed so it reflects whether all
        // members are now selected.
        item.setChecked(!item.isChecked()); // 反选
        updateTeamChecked();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            MemberListItem item = getItem(position);
            // The header's checkmark is removed from layout when unchecked, while the member
            // checkmark below stays INVISIBLE so the row keeps its width.
            headerViewHolder.isChecked.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof MemberViewHolder) {
            MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
            MemberListItem item = getItem(position);
            if (item == null) return;
            // Member rows are built around a Member, so this cast holds for items made by
            // buildItems.
            Member member = (Member) item.getShowInfo();
            memberViewHolder.isChecked.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
            if (member != null) {
                ImageLoader2.loadAvatar(member.getAvatarUrl(), memberViewHolder.avatar);
                memberViewHolder.name.setText(member.getName());
            } else {
                // Falls back to a default avatar and blank name, so a recycled row shows none of
                // its previous member's data.
                memberViewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
                memberViewHolder.name.setText("");
            }
        }
    }

    @Override
    public String getName(int position) {
        // Rows whose show info is not a Member, such as the header, report an empty name. The same
        // rule applies to the two pinyin getters below.
        MemberListItem item = items.get(position);
        return item.getShowInfo() instanceof Member ? ((Member) item.getShowInfo()).getName() : "";
    }

    @Override
    public String getPinyin(int position) {
        MemberListItem item = items.get(position);
        return item.getShowInfo() instanceof Member ? ((Member) item.getShowInfo()).getPinyin() : "";
    }

    @Override
    public String getPy(int position) {
        MemberListItem item = items.get(position);
        return item.getShowInfo() instanceof Member ? ((Member) item.getShowInfo()).getPy() : "";
    }

    /**
     * Called after every header or member tap, once the rows' flags have changed and a redraw has
     * been requested.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * A member row whose whole item view is clickable and reports its current adapter position, so
     * the index follows the row even after list changes.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.is_checked)
        ImageView isChecked;

        MemberSelectListener listener;

        MemberViewHolder(View itemView, MemberSelectListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onSelected(getAdapterPosition());
            }
        }

        interface MemberSelectListener {
            void onSelected(int position);
        }
    }

    /**
     * The header row; its whole item view is clickable and reports its adapter position to the
     * adapter's header handler.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.is_checked)
        ImageView isChecked;

        HeaderSelectListener listener;

        HeaderViewHolder(View itemView, HeaderSelectListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onSelected(getAdapterPosition());
            }
        }

        interface HeaderSelectListener {
            void onSelected(int position);
        }
    }
}
