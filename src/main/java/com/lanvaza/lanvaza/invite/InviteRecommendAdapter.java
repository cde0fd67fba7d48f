/*
 * Lists suggested members, each with an add button that turns into an "already added" label once
 * the member is marked as added. setMembers wraps each Member in a MemberItem marked not added and
 * appends it. markMemberAdded sets the flag for the member with a matching id and redraws. A tap
 * on a row's add button goes from the holder's position through getItem to the
 * OnMemberAddListener, which receives the Member. Binding, counting and both updates share the
 * members list as their only state.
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
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

public class InviteRecommendAdapter extends RecyclerView.Adapter {

    private static final String TAG = InviteRecommendAdapter.class.getSimpleName();

    private Context context;

    private OnMemberAddListener listener;

    /**
     * Starts empty and only grows. setMembers appends rather than replaces, so calling it twice
     * lists each member twice.
     */
    private ArrayList<MemberItem> members;

    public InviteRecommendAdapter(Context context, OnMemberAddListener listener) {
        this.context = context;
        this.listener = listener;
        members = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolderItem) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setMembers(Collection<Member> colleborators) {
        // Null or empty input returns before notifyDataSetChanged, so nothing is redrawn.
        if (colleborators == null || colleborators.size() == 0) {
            return;
        }

        // With no scheduler set, fromIterable emits on the calling thread, so every item is added
        // before the redraw below. If a mapping fails, the error is logged and later members are
        // not added.
        io.reactivex.Observable.fromIterable(colleborators).map(InviteRecommendAdapter::toItem)
                .subscribe(this::addItem, InviteRecommendAdapter::logLoadError);
        notifyDataSetChanged();
    }

    private static MemberItem toItem(Member member) throws Exception {
        MemberItem memberItem = new MemberItem();
        memberItem.setMember(member);
        // Every new item starts as not added, whatever was marked before.
        memberItem.setAdded(false);
        return memberItem;
    }

    private void addItem(MemberItem memberItem) throws Exception {
        members.add(memberItem);
    }

    private static void logLoadError(Throwable throwable) throws Exception {
        Logger.error(TAG, "set member infos failed", throwable);
    }

    public void markMemberAdded(Member member) {
        // A null member or one with an empty id is ignored, with no redraw.
        if (member == null || StringUtils.isEmpty(member.get_id())) {
            return;
        }

        // Linear scan that stops at the first match. If two items share an id, only the earlier
        // one is marked.
        for (MemberItem member1 : members) {
            if (member.get_id().equals(member1.getMember().get_id())) {
                member1.setAdded(true);
                break;
            }
        }
        // The redraw runs even when no id matched.
        notifyDataSetChanged();
    }

    public ViewHolderItem createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_member, parent, false);
        // The listener from the constructor is called without a null check. The holder has already
        // rejected NO_POSITION clicks.
        return new ViewHolderItem(view, new ViewHolderItem.OnAddClickListener() {
            @Override
            public void onAddClicked(int position) {
                listener.onMemberAdd(getItem(position).getMember());
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * ArrayList.get throws for any position outside 0..size-1.
     */
    private MemberItem getItem(int position) {
        return members.get(position);
    }

    public void bindViewHolder(ViewHolderItem viewHolderItem, int position) {
        MemberItem member = getItem(position);
        if (member != null) {
            // The button and the label always have opposite visibility. INVISIBLE rather than GONE
            // keeps both views' space, so the row's layout does not shift when the state flips.
            viewHolderItem.addBtn.setVisibility(member.isAdded() ? View.INVISIBLE : View.VISIBLE);
            viewHolderItem.alreadyAddTv.setVisibility(member.isAdded() ? View.VISIBLE : View.INVISIBLE);

            Member userInfo = member.getMember();
            if (userInfo != null) {
                ImageLoader2.loadAvatar(userInfo.getAvatarUrl(), viewHolderItem.recommendAvatar);
                viewHolderItem.recommendName.setText(userInfo.getName());
            } else {
                // A placeholder avatar and an empty name replace whatever a recycled holder showed
                // before.
                viewHolderItem.recommendAvatar.setImageResource(R.drawable.ic_avatar_large);
                viewHolderItem.recommendName.setText("");
            }
        }
    }


    /**
     * Holder for one suggested member. Only the add button reacts to clicks, not the whole row.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.member_avatar)
        ImageView recommendAvatar;

        @BindView(R.id.member_name)
        TextView recommendName;

        @BindView(R.id.add_btn)
        Button addBtn;

        @BindView(R.id.already_add_tv)
        TextView alreadyAddTv;

        OnAddClickListener listener;

        public ViewHolderItem(View itemView, OnAddClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            addBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder is no longer tied to an item, for example while it is
            // being removed, so such clicks are dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onAddClicked(getAdapterPosition());
            }
        }

        interface OnAddClickListener {
            void onAddClicked(int position);
        }
    }

    public interface OnMemberAddListener {
        void onMemberAdd(Member member);
    }
}
