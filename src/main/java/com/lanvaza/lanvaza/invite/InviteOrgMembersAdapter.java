/*
 * Lists organization members as MemberItem rows on top of BaseMemberAdapter, with an optional
 * load-more footer after the last row. Position decides the view type, which separates member rows
 * from the footer, and getItemCount adds the footer slot when showFooter is set. Tapping a row's
 * add button reports its adapter position here; the position is mapped to a MemberItem and its
 * member goes to the OnMemberClickListener. The section methods return name, pinyin and py strings
 * from memberItems.
 */
package com.lanvaza.lanvaza.invite;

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
import com.lanvaza.lanvaza.follower.MemberItem;
import com.lanvaza.lanvaza.member.BaseMemberAdapter;
import com.lanvaza.lanvaza.util.ImageLoader2;

public class InviteOrgMembersAdapter
        extends BaseMemberAdapter<RecyclerView.ViewHolder, MemberItem> {

    private OnMemberClickListener listener;
    private Context context;

    private boolean showFooter;
    private LoadMoreViewHolder footerHolder;

    /**
     * Positions at or past visibleItems.size() are the footer (10001). With 20 visible items,
     * position 20 is the footer and positions 0 to 19 are members (10000).
     */
    @Override
    public int getItemViewType(int position) {
        // positions past the member list belong to the load-more footer
        return position >= visibleItems.size() ? 10001 : 10000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10001) {
            footerHolder = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_footer_loadmore, parent, false));
            return footerHolder;
        }
        return new ViewHolderMember(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_member, parent, false), this::onItemClicked);
    }

    /**
     * A null item or a missing listener drops the tap.
     */
    private void onItemClicked(int position) {
        MemberItem memberItem = getMemberItem(position);
        if (listener != null && memberItem != null) {
            listener.onMemberClick(memberItem.getMember());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are left as inflated; only member rows are bound.
        if (getItemViewType(position) == 10000) {
            ((ViewHolderMember) holder).bind(getMemberItem(position));
        }
    }

    /**
     * A MemberItem without a member yields an empty string instead of failing.
     */
    @Override
    public String getSectionName(int sectionPosition) {
        return memberItems.get(sectionPosition).getMember() != null ? memberItems.get(sectionPosition).getMember().getName() : "";
    }

    @Override
    public String getSectionPinyin(int position) {
        return memberItems.get(position).getMember() != null ? memberItems.get(position).getMember().getPinyin() : "";
    }

    @Override
    public String getSectionPy(int position) {
        return memberItems.get(position).getMember() != null ? memberItems.get(position).getMember().getPy() : "";
    }

    @Override
    public int getItemCount() {
        // The footer adds one row beyond the base count, so 20 members with showFooter set give 21
        // rows.
        int count = super.getItemCount();
        return showFooter ? count + 1 : count;
    }

    static class ViewHolderMember extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.member_avatar)
        ImageView avatar;
        @BindView(R.id.member_name)
        TextView name;
        @BindView(R.id.add_btn)
        Button addBtn;
        @BindView(R.id.already_add_tv)
        TextView alreadyAddTv;

        /**
         * Receives the adapter position when the add button is tapped; the row itself has no click
         * handler here.
         */
        OnItemAddClickListener listener;
        private MemberItem item;

        ViewHolderMember(View itemView, OnItemAddClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            addBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemAddClick(getAdapterPosition());
            }
        }

        /**
         * A null item, or one without a member, blanks the row with the default avatar and hides
         * both the button and the label, so a recycled holder doesn't keep showing its previous
         * member. Otherwise either the add button or the added label is visible, depending on
         * isAdded.
         */
        public void bind(MemberItem item) {
            this.item = item;
            if (this.item == null || this.item.getMember() == null) {
                avatar.setImageResource(R.drawable.ic_avatar_large);
                name.setText("");
                addBtn.setVisibility(View.INVISIBLE);
                alreadyAddTv.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader2.loadAvatar(item.getMember().getAvatarUrl(), avatar);
                name.setText(item.getMember().getName());
                addBtn.setVisibility(item.isAdded() ? View.INVISIBLE : View.VISIBLE);
                alreadyAddTv.setVisibility(item.isAdded() ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    interface OnItemAddClickListener {
        void onItemAddClick(int position);
    }

    public interface OnMemberClickListener {
        void onMemberClick(Member member);
    }
}
