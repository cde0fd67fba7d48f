/*
 * Feeds a RecyclerView with organization members to invite, loaded page by page, plus an optional
 * load-more footer at the end. addMembers appends each page to the inherited allItems and
 * shownItems lists. It also uses the page size to decide whether more may follow, and that flag
 * both adds a footer slot in getItemCount and sets the footer's loading state. Positions before
 * allItems.size() are member rows of type 10000, and later positions use type 10001 for the
 * footer. Tapping a row's add button reports its Member through MemberSelectListener, and
 * markMemberAdded later switches that row to its already-added label.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.InviteItem;
import com.lanvaza.lanvaza.lanvaza.adapter.holder.FooterHolder;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.Collection;

public class InviteOrgMembersAdapter extends BaseMemberAdapter<RecyclerView.ViewHolder, InviteItem> {

    private Context context;
    private MemberSelectListener listener;
    /**
     * Kept from onCreateViewHolder so setFooterLoading can reach the footer; until the footer has
     * been created it is null and loading changes are dropped.
     */
    private FooterHolder footerHolder;
    /**
     * Set only by isPageFull; getItemCount reads it to decide whether to reserve a footer
     * position.
     */
    private boolean hasMore;

    public void addMembers(Collection<InviteItem> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        allItems.addAll(members);
        shownItems.addAll(members);
        // A short last page turns off both the footer's loading state and the extra footer
        // position.
        setFooterLoading(isPageFull(members.size()));
        notifyDataSetChanged();

    }

    public InviteOrgMembersAdapter(Context context,
                                   MemberSelectListener memberSelectListener,
                                   MemberCheckListener memberCheckListener) {
        super(memberCheckListener);
        this.context = context;
        this.listener = memberSelectListener;
    }

    // a full page of 30 means more members may be loaded
    private boolean isPageFull(int pageSize) {
        // Side effect: this overwrites hasMore, so a page of 30 sets it true and a page of 12 sets
        // it false.
        hasMore = pageSize >= 30;
        return hasMore;
    }


    public void setFooterLoading(boolean isLoading) {
        if (footerHolder != null) {
            footerHolder.setLoading(isLoading);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 30 loaded items and hasMore set, positions 0 to 29 are member rows and
        // position 30 is the footer.
        return position < allItems.size() ? 10000 : 10001;
    }

    public void markMemberAdded(String id) {
        for (InviteItem item : shownItems) {
            // Stops at the first matching row; id must not be null, and each item checked before
            // the match needs a Member.
            if (id.equals(item.getMember().get_id())) {
                item.setAdded(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 10001) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_loadmore, parent, false);
            // Keeping the newest footer holder lets later addMembers calls switch its loading
            // indicator.
            footerHolder = new FooterHolder(itemView);
            viewHolder = footerHolder;
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_invite_member, parent, false);
            // The position is read when the button is tapped, so the item looked up is whatever
            // currently fills that slot.
            viewHolder = new ViewHolderMember(itemView, position -> {
                InviteItem item = getItem(position);
                if (listener != null && item != null)
                    listener.onMemberClick(item.getMember());
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind, so only member rows are filled here.
        if (getItemViewType(position) == 10000) {
            ViewHolderMember memberHolder = (ViewHolderMember) holder;
            memberHolder.bindMember(getItem(position));
        }
    }

    static class ViewHolderMember extends RecyclerView.ViewHolder implements View.OnClickListener {

        PositionClickListener listener;

        @BindView(R.id.member_avatar)
        ImageView avatar;
        @BindView(R.id.member_name)
        TextView name;
        @BindView(R.id.add_btn)
        Button addBtn;
        @BindView(R.id.already_add_tv)
        TextView alreadyAddTv;

        private InviteItem member;

        ViewHolderMember(View itemView, PositionClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            addBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onPositionClick(getAdapterPosition());
            }
        }

        public void bindMember(InviteItem item) {
            member = item;
            if (member != null && member.getMember() != null) {
                ImageLoader2.load(member.getMember().getAvatarUrl(), avatar);
                name.setText(member.getMember().getName());

                // INVISIBLE keeps both views' space in the row while exactly one of them shows.
                addBtn.setVisibility(member.isAdded() ? View.INVISIBLE : View.VISIBLE);
                alreadyAddTv.setVisibility(member.isAdded() ? View.VISIBLE : View.INVISIBLE);
            } else {
                avatar.setImageResource(R.drawable.ic_avatar_large);
                name.setText("");
                addBtn.setVisibility(View.INVISIBLE);
                alreadyAddTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    public String getMemberName(int position) {
        // Indexes shownItems directly and returns an empty string for an item without a Member;
        // the pinyin and py getters below follow the same rule.
        return shownItems.get(position).getMember() != null ? shownItems.get(position).getMember().getName() : "";
    }

    public String getMemberPinyin(int position) {
        return shownItems.get(position).getMember() != null ? shownItems.get(position).getMember().getPinyin() : "";
    }

    public String getMemberPy(int position) {
        return shownItems.get(position).getMember() != null ? shownItems.get(position).getMember().getPy() : "";
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // One extra slot is reported for the footer only while hasMore is set.
        return hasMore ? count + 1 : count;
    }

    interface PositionClickListener {
        void onPositionClick(int position);
    }

    public interface MemberSelectListener {
        void onMemberClick(Member member);
    }
}
