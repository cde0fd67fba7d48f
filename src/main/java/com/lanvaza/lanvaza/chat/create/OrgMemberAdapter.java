/*
 * Shows organisation members as one checkable list under a single sticky header, whose text is set
 * with each update. A row tap first notifies the outer listener, then flips the member's checked
 * state, keeps selectedMembers in step and redraws that row. Checked state lives in a
 * SparseBooleanArray keyed by each member's hashCode rather than by position, so it stays with the
 * member when the list is replaced. The name, pinyin and py accessors give BaseMemberAdapter the
 * text for each item.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.BaseMemberAdapter;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrgMemberAdapter extends BaseMemberAdapter<RecyclerView.ViewHolder, Member> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateHeaderViewHolder only returns a HeadViewHolder.
        bindHeadViewHolder((HeadViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeadViewHolder(parent);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Absent keys read as false, so a member not seen before starts unchecked. Members with equal
     * hashCode values share one entry.
     */
    protected SparseBooleanArray checkedStates = new SparseBooleanArray();
    private Context context;
    protected ItemClickListener listener;
    private List<Member> selectedMembers = new ArrayList<>();

    public OrgMemberAdapter(Context context, ItemClickListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    public List<Member> getSelectedMembers() {
        // The live list is returned, so callers see later toggles.
        return selectedMembers;
    }

    private String headerText;

    public void updateMembers(List<Member> members, String partialText) {
        // The same list is passed for both of BaseMemberAdapter's lists. partialText is shown on
        // the next header bind.
        super.setItems(members, members);
        headerText = partialText;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row clicks go to toggleSelection rather than straight to the listener.
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member, parent, false),
                this::toggleSelection);
    }

    private void toggleSelection(int position) {
        // The listener is told before the member is looked up, so it fires even when getItem
        // returns null and nothing is toggled.
        if (listener != null) listener.onItemClick(position);
        Member member = (Member) getItem(position);
        if (member == null) return;
        int hash = member.hashCode();
        // Example: an unchecked member reads false, is stored as true and appended to
        // selectedMembers; a second tap stores false and removes it.
        checkedStates.put(hash, !checkedStates.get(hash));
        if (checkedStates.get(hash)) {
            selectedMembers.add(member);
        } else {
            selectedMembers.remove(member);
        }
        notifyItemChanged(position);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Member member = (Member) getItem(position);
        if (member == null) return;
        MemberViewHolder viewHolder = (MemberViewHolder) holder;
        viewHolder.name.setText(member.getName());

        ImageLoader2.loadAvatar(member.getAvatarUrl(), viewHolder.avatar);
        viewHolder.stopFlag.setVisibility(member.isDisabled() ? View.VISIBLE : View.GONE);
        int hash = member.hashCode();
        // The checkbox is shown only for checked members, so unchecked rows show no box at all.
        viewHolder.cb.setVisibility(checkedStates.get(hash) ? View.VISIBLE : View.GONE);
        viewHolder.cb.setChecked(checkedStates.get(hash));
        if (viewHolder.virtualLabel != null) viewHolder.virtualLabel.setVisibility(member.isVirtual() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getDisplayNameAt(int index) {
        // Reads items directly by index, so an out-of-range index throws.
        return items.get(index).getName();
    }

    @Override
    public String getPinyinAt(int index) {
        return items.get(index).getPinyin();
    }

    @Override
    public String getPyAt(int index) {
        return items.get(index).getPy();
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.member_name)
        TextView name;
        @BindView(R.id.member_avatar)
        ImageView avatar;
        @BindView(R.id.stop_flag)
        View stopFlag;
        @BindView(R.id.check_box)
        CheckBox cb;
        @Nullable @BindView(R.id.virtualLabel)
        View virtualLabel;

        MemberViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> dispatchClick(listener, view));
        }

        private void dispatchClick(ItemClickListener listener, View view) {
            // A negative adapter position means the holder is no longer tied to an item, so the
            // click is ignored.
            int adapterPos = getAdapterPosition();
            if (adapterPos >= 0) listener.onItemClick(adapterPos);
        }
    }

    public HeadViewHolder createHeadViewHolder(ViewGroup parent) {
        return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false));
    }

    public void bindHeadViewHolder(HeadViewHolder holder, int position) {
        // The position is ignored. Every header shows the text from the latest updateMembers call,
        // which is null before the first call.
        holder.text.setText(headerText);
    }

    @Override public long getHeaderId(int i) {
        // A single constant id puts every row in one header group, so the list has a single sticky
        // header.
        return 100L;
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
