/*
 * Lists members for picking a single executor, with one invite-more row after the visible members.
 * Each member is wrapped in a MemberItem, which turns null fields into empty strings. allItems
 * keeps every member from setMembers, while visibleItems holds what is shown: either all of them
 * or the subset that filter matches through the inherited searchHelper. Tapping a member row
 * records its id as the selection and reports the member to MemberSelectListener, and on bind that
 * id decides which row shows the check mark. The index-based accessors read allItems, not the
 * visible list.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExecutorAssignAdapter extends BaseSelectableAdapter {

    /**
     * Rows currently shown, in display order; this can include items from addMemberIfAbsent that
     * are not in allItems.
     */
    private List<MemberItem> visibleItems;
    /**
     * Every non-null member from the last setMembers call; search result indices refer to
     * positions in this list.
     */
    private List<MemberItem> allItems;
    /**
     * Must not be null, because onBindViewHolder calls equals on it.
     */
    private String selectedMemberId;
    private MemberSelectListener listener;

    public ExecutorAssignAdapter(String selectedMemberId, MemberSelectListener listener, SelectionListener selectionListener) {
        super(selectionListener);
        this.selectedMemberId = selectedMemberId;
        this.listener = listener;
        visibleItems = new ArrayList<>();
        allItems = new ArrayList<>();
    }

    /**
     * Wraps a Member with a new-member flag; its getters return empty strings instead of null, so
     * binding and id comparisons need no null checks.
     */
    private static class MemberItem {

        final Member member;
        boolean newMember = false;

        MemberItem(Member member) {
            this.member = member;
        }

        Member getMember() {
            return member;
        }

        public boolean isNew() {
            return newMember;
        }

        public void setNew(boolean aNew) {
            newMember = aNew;
        }

        // Getters

        public String getName() {
            return member.getName() != null ? member.getName() : "";
        }

        public String getPinyin() {
            return member.getPinyin() != null ? member.getPinyin() : "";
        }

        public String getPy() {
            return member.getPy() != null ? member.getPy() : "";
        }

        public String getId() {
            return member.get_id() != null ? member.get_id() : "";
        }

        public boolean isDisabled() {
            return member.isDisabled();
        }

        public String getAvatarUrl() {
            return member.getAvatarUrl() != null ? member.getAvatarUrl() : "";
        }
    }

    public void setMembers(Collection<Member> members) {
        // Both lists are rebuilt from scratch; null members are skipped, and each kept member
        // shares one MemberItem in both lists.
        allItems.clear();
        visibleItems.clear();
        for (Member member : members) {
            if (member != null) {
                MemberItem memberItem = new MemberItem(member);
                allItems.add(memberItem);
                visibleItems.add(memberItem);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only visibleItems changes; allItems is left as it is, even when it is the collection passed
     * in.
     */
    public void replaceVisibleItems(Collection<MemberItem> items) {
        visibleItems.clear();
        visibleItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 visible members, positions 0 to 2 are type 1 member rows and position 3
        // is type 2, the invite row.
        if (position < visibleItems.size()) {
            return 1;
        } else return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        if (1 == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_excutor_assign, parent, false);
            // The selection changes only when a listener exists and the member is non-null;
            // nothing is notified here, so the check marks move on the next rebind.
            holder = new ViewHolderItem(view, position -> {
                // getMemberItem returns null for an out-of-range position, such as the -1 that
                // getAdapterPosition gives for a holder already removed.
                MemberItem item = getMemberItem(position);
                if (item != null) {
                    Member member = item.getMember();
                    if (listener != null && member != null) {
                        selectedMemberId = member.get_id();
                        listener.onMemberSelected(member);
                    }
                }
            });
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_more_member, parent, false);
            holder = new InviteMoreHolder(view, () -> {
                if (listener != null) listener.onInviteMore();
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (1 == getItemViewType(position)) {
            ViewHolderItem holderItem = (ViewHolderItem) holder;
            MemberItem memberItem = getMemberItem(position);
            if (memberItem != null) {
                holderItem.name.setText(memberItem.getName());
                holderItem.isSelected.setVisibility(selectedMemberId.equals(memberItem.getId())
                        ? View.VISIBLE : View.INVISIBLE);
                holderItem.stopFlag.setVisibility(memberItem.isDisabled()
                        ? View.VISIBLE : View.GONE);
                ImageLoader2.displayImage(memberItem.getAvatarUrl(), holderItem.avatar);
                holderItem.newLabel.setVisibility(memberItem.isNew() ? View.VISIBLE : View.INVISIBLE);
            } else {
                holderItem.name.setText("");
                holderItem.isSelected.setVisibility(View.INVISIBLE);
                holderItem.avatar.setImageResource(R.drawable.ic_avatar_large);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Plus 1 for the invite-more row, which stays even when filtering leaves no members.
        return visibleItems.size() + 1;
    }

    public int getMemberCount() {
        // One less than the visible count, never below zero: 5 visible gives 4, and 1 or 0 gives
        // 0.
        return visibleItems.size() - 1 > 0 ? visibleItems.size() - 1 : 0;
    }

    @Override
    public void filter(String input) {
        // For non-empty input, each index from searchHelper.search is mapped into allItems and
        // those items are shown; a null or empty result shows no members. Empty input restores all
        // members.
        if (!StringUtils.isEmpty(input)) {
            List<MemberItem> memberList = new ArrayList<>();
            int[] searchResult = searchHelper.search(input);
            if (searchResult != null && searchResult.length > 0) {
                for (int i = 0; i < searchResult.length; i++) {
                    memberList.add(allItems.get(searchResult[i]));
                }
            }
            // searchListener is told true when nothing matched and false otherwise; each call is
            // made only while listener is set.
            if (memberList.size() == 0) {
                if (listener != null) {
                    searchListener.onSearchResult(true, input);
                }
            } else {
                if (listener != null) {
                    searchListener.onSearchResult(false, input);
                }
            }
            replaceVisibleItems(memberList);
        } else {
            if (listener != null) searchListener.onSearchResult(false, input);
            replaceVisibleItems(allItems);
        }
    }

    public String getNameAt(int index) {
        return allItems.get(index).getName();
    }

    @Override
    public Object getItem(int position) {
        return getMemberItem(position);
    }

    public String getPinyinAt(int index) {
        return allItems.get(index).getPinyin();
    }

    public String getPyAt(int index) {
        return allItems.get(index).getPy();
    }

    @Override
    public int getSourceCount() {
        return allItems.size();
    }

    /**
     * Any position outside visibleItems, including the invite row and -1, gives null.
     */
    public MemberItem getMemberItem(int position) {
        return position >= 0 && position < visibleItems.size() ? visibleItems.get(position) : null;
    }

    /**
     * Refuses when visibleItems is empty, toAdd is null, or a visible item already has the same
     * id. Otherwise inserts the member, marked new, at index 1: visible [A, B] plus C gives [A, C,
     * B]. The item is not added to allItems, so a later filter or setMembers drops it.
     */
    public boolean addMemberIfAbsent(Member toAdd) {
        if (visibleItems.size() < 1 || toAdd == null) return false;
        for (MemberItem item : visibleItems) {
            if (item.getId().equals(toAdd.get_id())) return false;
        }
        MemberItem memberItem = new MemberItem(toAdd);
        memberItem.setNew(true);
        visibleItems.add(1, memberItem);
        notifyDataSetChanged();
        return true;
    }

    /**
     * Footer row; any tap calls onInviteMore on the adapter's listener when one is set.
     */
    static class InviteMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private InviteMoreClickListener listener;

        public InviteMoreHolder(View itemView, InviteMoreClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onInviteMoreClick();
        }

        interface InviteMoreClickListener {
            void onInviteMoreClick();
        }
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemClickListener listener;

        @BindView(R.id.is_checked)
        ImageView isSelected;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.stop_flag)
        View stopFlag;
        @BindView(R.id.new_member_label_tv)
        View newLabel;

        public ViewHolderItem(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(getAdapterPosition());
            }
        }

        interface ItemClickListener {
            void onClick(int pos);
        }
    }

    /**
     * onMemberSelected receives the tapped Member after its id becomes the selection; onInviteMore
     * fires from the footer row.
     */
    public interface MemberSelectListener {
        void onMemberSelected(Member member);

        void onInviteMore();
    }
}
