/*
 * Feeds a contact list split into sections. updateMembers fills a combined list of top contacts
 * followed by recommendations and hands the full member list to the base class. Rows read members
 * through getMember, which uses the combined list normally and the base class's filtered indexes
 * while filtering is on. b gives each position a header id from topContactCount, and header
 * binding and getHeaderTitle turn that id into text. Clicks on a row report the holder's adapter
 * position to the listener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;

import java.util.ArrayList;
import java.util.List;

public class NewDMSAdapter extends BaseSectionAdapter<Member> implements com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration {

    /**
     * Top contacts, then recommendations, in that order; read only while not filtering.
     */
    private List<Member> members;
    private OnContactClickListener listener;
    /**
     * Number of leading entries in members that are top contacts; b uses it as the section
     * boundary.
     */
    private int topContactCount;

    private Context context;

    public interface OnContactClickListener {
        void onContactClick(int position);
    }

    public NewDMSAdapter(Context context, OnContactClickListener listener, ItemSelectListener selectListener) {
        super(selectListener);
        this.context = context;
        this.listener = listener;
        this.members = new ArrayList<>();
    }

    /**
     * topContact and recommend must be non-null. The count is taken from topContact, so it marks
     * the index where recommendations begin. members is cleared first, so repeated calls replace
     * the list rather than append to it.
     */
    public void updateMembers(List<Member> allMembers, List<Member> topContact, List<Member> recommend) {
        this.topContactCount = topContact.size();
        members.clear();
        members.addAll(topContact);
        members.addAll(recommend);
        super.setItems(allMembers);
    }

    @Override
    public Member getItem(int position) {
        return getMember(position);
    }

    @Override
    public String getItemName(int position) {
        // Reads items at the raw position, not through members or filteredIndexes.
        return items.get(position).getName();
    }

    @Override
    public String getItemPinyin(int position) {
        return items.get(position).getPinyin();
    }

    @Override
    public String getItemPy(int position) {
        return items.get(position).getPy();
    }

    /**
     * Returns null for positions outside getItemCount, and that count itself depends on whether
     * filtering is on, so callers such as bindMemberViewHolder must handle null.
     */
    public Member getMember(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        Member member;
        if (filtering) {
            member = items.get(filteredIndexes[position]);
        } else {
            member = members.get(position);
        }
        return member;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createMemberViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        bindMemberViewHolder((ViewHolder) vh, i);
    }

    @Override
    public long b(int i) {
        long headerId;
        if (!filtering) {
            if(i < topContactCount) {
                headerId = 0;
            } else {
                headerId = 1;
            }
        } else {
            headerId = -1;
        }
        return headerId;
    }

    @Override
    public int getItemCount() {
        return filtering ? filteredIndexes.length : members.size();
    }


    /**
     * Maps the header id from b to a string resource: 0 gives top contacts, 1 gives recommended,
     * and anything else gives the search title.
     */
    public int getHeaderTitle(int position) {
        long headerId = b(position);
        int titleRes;
        if (headerId == 0) {
            titleRes = R.string.a_type_top_contact;
        } else  if (headerId == 1){
            titleRes = R.string.a_type_recommend;
        } else {
            titleRes = R.string.a_type_search;
        }
        return titleRes;

    }

    @Override
    public void a(RecyclerView.ViewHolder headerViewHolder, int position) {
        bindHeaderViewHolder((HeadViewHolder) headerViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder b(ViewGroup viewGroup) {
        return createHeaderViewHolder(viewGroup);
    }

    public ViewHolder createMemberViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_chat_member, viewGroup, false), listener);
    }

    public void bindMemberViewHolder(ViewHolder viewHolder, int position) {
        Member member = getMember(position);
        if (member == null) {
            return;
        }

        ImageLoader2.getImageLoader().displayImage(member.getAvatarUrl(), viewHolder.avatar, ImageLoader2.displayOptions);
        viewHolder.name.setText(member.getName());
    }

    public HeadViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header, viewGroup, false));
    }

    /**
     * Calls b twice with the same position. An id of -1, seen while filtering, matches neither
     * branch and sets no text.
     */
    public void bindHeaderViewHolder(HeadViewHolder vh, int position) {
        if(b(position) == 0) {
            vh.text.setText(context.getString(R.string.new_dms_chat_recent));
        } else if(b(position) == 1) {
            vh.text.setText(context.getString(R.string.new_dms_chat_recommended));
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.text)
        TextView text;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.name)
        TextView name;

        public ViewHolder(View itemView, final OnContactClickListener listener) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is -1 (NO_POSITION) when the holder is not bound to a
                    // current position, such as during removal, so the check drops those clicks.
                    int clickPosition = getAdapterPosition();
                    if (clickPosition >= 0)
                    listener.onContactClick(clickPosition);
                }
            });
        }
    }
}
