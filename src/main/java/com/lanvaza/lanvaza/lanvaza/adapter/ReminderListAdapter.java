/*
 * Shows a checkable member list for choosing reminder recipients, topped by a "team" header row
 * that stands for selecting everyone. updateMembers rebuilds the rows from the full and selected
 * member lists, and the header always sits at index 0. Clicks go from the view holders' listeners
 * back into the adapter. The adapter flips checked flags on the shared items, keeps the header and
 * the members consistent, redraws the whole list and then tells the SelectionListener.
 * getSelectedMembers reads the result back from those flags.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.v7.widget.RecyclerView;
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
import com.lanvaza.lanvaza.dto.MemberListItem;
import com.lanvaza.lanvaza.util.AvatarLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ReminderListAdapter extends BaseSelectableAdapter<RecyclerView.ViewHolder, MemberListItem> {
    /**
     * This is separate from the base class's selectionListener and fires after every header or
     * member toggle.
     */
    private ReminderListAdapter.SelectionListener listener;

    /**
     * The first listener goes into the inherited selectionListener field and the second into this
     * class's own listener, which may be null because each use checks it.
     */
    public ReminderListAdapter(BaseSelectableAdapter.SelectionListener listener, ReminderListAdapter.SelectionListener listener2) {
        this.selectionListener = listener;
        this.listener = listener2;
    }

    /**
     * Null lists are treated as empty. Example: if all is empty, containsAll is true, so the lone
     * header starts checked. If all = [A, B] and selected = [A], the header is unchecked, row A is
     * checked and row B is unchecked.
     */
    private List<MemberListItem> buildItems(List<Member> all, List<Member> selected) {
        List<Member> selectedList = selected == null ? Collections.emptyList() : selected;
        List<Member> allList = all == null ? Collections.emptyList() : all;
        ArrayList<MemberListItem> list = new ArrayList();
        // The "team" header is checked when every member is selected
        MemberListItem header = new MemberListItem(new Team(), "team");
        header.setChecked(selectedList.containsAll(allList));
        list.add(header);
        for (Member member : allList) {
            // An empty type string marks a member row, which getItemViewType maps to view type 1.
            MemberListItem item = new MemberListItem(member, "");
            item.setChecked(selectedList.contains(member));
            item.setMember(member);
            list.add(item);
        }
        return list;
    }

    /**
     * Expects updateMembers to have run, because it reads the header at index 0. A checked "team"
     * header selects every member whatever the row flags say; otherwise only checked rows count.
     * The header itself never lands in the result because its info is a Team, not a Member.
     */
    public List<Member> getSelectedMembers() {
        List<Member> selectedMembers = new ArrayList();
        MemberListItem headerItem = (MemberListItem) this.items.get(0);
        int i = (headerItem.isChecked() && headerItem.getType().equals("team")) ? 1 : 0;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            MemberListItem item = (MemberListItem) it.next();
            if (item.isChecked() || i != 0) {
                MentionShowInfo mentionShowInfo = item.getInfo();
                if (mentionShowInfo instanceof Member) {
                    selectedMembers.add((Member) mentionShowInfo);
                }
            }
        }
        return selectedMembers;
    }

    /**
     * Replaces all rows and redraws everything. Earlier check states are discarded in favour of
     * the selected list.
     */
    public void updateMembers(List<Member> all, List<Member> selected) {
        setItems(buildItems(all, selected));
        notifyDataSetChanged();
    }

    /**
     * A null item also maps to the member type, so the result is always 0 or 1, the two cases
     * onCreateViewHolder builds.
     */
    public int getItemViewType(int position) {
        MemberListItem item = getItem(position);
        if (item == null || !item.getType().equals("team")) {
            return 1;
        }
        return 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder rtn = null;
        switch (type) {
            case 0:
                rtn = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_reminder_header, parent, false),
                        position -> {
                            MemberListItem item = getItem(position);
                            if (item != null) {
                                item.setChecked(!item.isChecked());
                                // Toggling the header applies its state to every row
                                for (MemberListItem memberListItem : items) {
                                    // The header was flipped first, so every row, the header
                                    // included, ends up with the header's new state.
                                    memberListItem.setChecked(item.isChecked());
                                }
                                ReminderListAdapter.this.notifyDataSetChanged();
                                if (ReminderListAdapter.this.listener != null) {
                                    ReminderListAdapter.this.listener.onSelectionChanged();
                                }
                            }
                        });
                break;
            case 1:
                rtn = new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_involve_follower_member, parent, false),
                        position -> {
                            MemberListItem item = getItem(position);
                            if (item != null) {
                                item.setChecked(!item.isChecked());
                                updateHeaderChecked();
                                ReminderListAdapter.this.notifyDataSetChanged();
                                if (ReminderListAdapter.this.listener != null) {
                                    ReminderListAdapter.this.listener.onSelectionChanged();
                                }
                            }
                        });
                break;
        }
        return rtn;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            MemberListItem item = getItem(position);
            int i = 0;
            // 8 is View.GONE, so an unchecked header hides its mark completely. Member rows use
            // INVISIBLE instead and keep the mark's space.
            if (!item.isChecked()) {
                i = 8;
            }
            headerViewHolder.isChecked.setVisibility(i);
            return;
        }
        if (holder instanceof MemberViewHolder) {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            MemberListItem item = getItem(position);
            if (item != null) {
                // buildItems gives every member row a Member as its info, so this cast holds for
                // rows built there.
                Member member = (Member) item.getInfo();
                memberHolder.isChecked.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
                if (member != null) {
                    AvatarLoader.load(member.getAvatarUrl(), memberHolder.avatar);
                    memberHolder.name.setText(member.getName());
                    return;
                }
                // Without a member, the row shows the large default avatar and a blank name, so a
                // recycled view does not keep the previous member's picture.
                memberHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
                memberHolder.name.setText("");
            }
        }
    }

    @Override
    public String getNameAt(int index) {
        // The header row returns empty strings from these three lookups because its info is a
        // Team.
        MemberListItem item = (MemberListItem) this.items.get(index);
        return !(item.getInfo() instanceof Member) ? "" : ((Member) item.getInfo()).getName();
    }

    @Override
    public String getPinyinAt(int index) {
        MemberListItem item = (MemberListItem) this.items.get(index);
        return !(item.getInfo() instanceof Member) ? "" : ((Member) item.getInfo()).getPinyin();
    }

    @Override
    public String getPyAt(int index) {
        MemberListItem item = (MemberListItem) this.items.get(index);
        return !(item.getInfo() instanceof Member) ? "" : ((Member) item.getInfo()).getPy();
    }

    // Checks the header only when every member row is checked
    private void updateHeaderChecked() {
        boolean allChecked = true;
        // Starts at 1 to skip the header. With no members the loop never runs and the header ends
        // up checked, which matches containsAll on an empty list in buildItems.
        for (int i = 1; i < getItemCount(); i++) {
            MemberListItem item = (MemberListItem) getItem(i);
            if (item != null && !item.isChecked()) {
                allChecked = false;
                break;
            }
        }
        MemberListItem headerItem = (MemberListItem) getItem(0);
        if (headerItem != null) {
            headerItem.setChecked(allChecked);
        }
    }

    /**
     * Row holder for one member. A click reports the adapter position to the callback supplied by
     * onCreateViewHolder.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.avatar)
        ImageView avatar;
        ReminderListAdapter.MemberViewHolder.ItemClickListener listener;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.is_checked)
        ImageView isChecked;

        interface ItemClickListener {
            void onItemClick(int i);
        }

        MemberViewHolder(View itemView, ReminderListAdapter.MemberViewHolder.ItemClickListener listener) {
            super(itemView);
            // Fills the @BindView fields through MemberViewHolder_ViewBinding, which throws if a
            // view is missing.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holder for the "team" row. Only the check mark is bound because the row shows no member
     * data.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ReminderListAdapter.HeaderViewHolder.HeaderClickListener listener;
        @BindView(R.id.is_checked)
        ImageView isChecked;

        interface HeaderClickListener {
            void onItemClick(int i);
        }

        HeaderViewHolder(View itemView, ReminderListAdapter.HeaderViewHolder.HeaderClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Called after a click changes the checked state. updateMembers does not call it.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }
}
