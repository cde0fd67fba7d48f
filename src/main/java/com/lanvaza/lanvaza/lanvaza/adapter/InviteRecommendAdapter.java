/*
 * Shows recommended members to invite, each wrapped in an InviteItem kept in the adapter's own
 * recommendList. addMembers appends new members as not-yet-added items. A tap on a row's add
 * button hands its Member to RecommendMemberListener, and markMemberAdded flips the matching item
 * so the row shows its already-added label. Positions map directly onto recommendList, with no
 * footer and no extra view types.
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

import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtil;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.InviteItem;
import com.lanvaza.lanvaza.util.ImageLoader2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;

public class InviteRecommendAdapter extends RecyclerView.Adapter<InviteRecommendAdapter.ViewHolderItem> {
    private static final String TAG = InviteRecommendAdapter.class.getSimpleName();
    private Context context;

    private RecommendMemberListener listener;
    /**
     * Only grows: addMembers appends to it and nothing here removes entries.
     */
    private ArrayList<InviteItem> recommendList;

    @Override
    public void onBindViewHolder(ViewHolderItem holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public InviteRecommendAdapter(Context context, RecommendMemberListener listener) {
        this.context = context;
        this.listener = listener;
        recommendList = new ArrayList<>();
    }


    public void addMembers(Collection<Member> members) {
        if (members == null || members.size() == 0) {
            return;
        }

        // No scheduler is given, so the RxJava chain runs on the calling thread and every item is
        // in recommendList before notifyDataSetChanged below.
        Observable.fromIterable(members)
                .map(member -> {
                    InviteItem item = new InviteItem();
                    item.setMember(member);
                    item.setAdded(false);
                    return item;
                })
                .subscribe((Consumer<InviteItem>) recommendList::add,
                        (Consumer<Throwable>) throwable -> Logger.e(TAG, "set member infos failed", throwable));

        notifyDataSetChanged();
    }

    public void markMemberAdded(Member member) {
        // A null member or an empty id is ignored without refreshing the list.
        if (member == null || StringUtil.isEmpty(member.get_id())) {
            return;
        }

        for (InviteItem item : recommendList) {
            // Only the first item with the same id is marked, and every item checked needs a
            // non-null Member.
            if (member.get_id().equals(item.getMember().get_id())) {
                item.setAdded(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecommendItemClickListener listener;

        @BindView(R.id.member_avatar)
        ImageView recommendAvatar;
        @BindView(R.id.member_name)
        TextView recommendName;
        @BindView(R.id.add_btn)
        Button addBtn;
        @BindView(R.id.already_add_tv)
        TextView alreadyAddTv;

        public ViewHolderItem(View itemView, RecommendItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            addBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION taps, from a row being removed or not yet laid out, are dropped here, so
            // getItem never sees -1.
            if (this.listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        }

        interface RecommendItemClickListener {
            void onItemClick(int position);
        }
    }

    public ViewHolderItem createItemHolder(ViewGroup parent, int itemType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_member, parent, false);
        return new ViewHolderItem(view, new ViewHolderItem.RecommendItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listener given to the constructor is called without a null check, so it must
                // be non-null.
                listener.onMemberClick(getItem(position).getMember());
            }
        });
    }


    public void bindItem(ViewHolderItem holder, int position) {
        InviteItem item = getItem(position);
        if (item != null) {
            // The button and label are toggled before the member check, so even a row without a
            // Member shows its added flag.
            holder.addBtn.setVisibility(item.isAdded() ? View.INVISIBLE : View.VISIBLE);
            holder.alreadyAddTv.setVisibility(item.isAdded() ? View.VISIBLE : View.INVISIBLE);

            Member member = item.getMember();
            if (member != null) {
                ImageLoader2.load(member.getAvatarUrl(), holder.recommendAvatar);
                holder.recommendName.setText(member.getName());
            } else {
                holder.recommendAvatar.setImageResource(R.drawable.ic_avatar_large);
                holder.recommendName.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return recommendList.size();
    }

    private InviteItem getItem(int position) {
        // No bounds check: a position outside recommendList throws IndexOutOfBoundsException.
        return recommendList.get(position);
    }

    public interface RecommendMemberListener {
        void onMemberClick(Member member);
    }
}
