package com.lanvaza.lanvaza.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * The share screen's recent chat members, one row each (the member's name); a tap shares to that
 * member's chat.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.MemberHolder> {

    public interface ShareItemListener {
        void shareToUser(String userId);
    }

    private final ShareItemListener listener;
    private final List<Member> members = new ArrayList<>();

    public ShareAdapter(ShareItemListener listener) {
        this.listener = listener;
    }

    public void setMembers(List<Member> members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        Member member = members.get(position);
        holder.name.setText(member.getName());
        // A chat goes to the member's user; an organization member row carries it in _userId.
        String userId = member.get_userId() != null ? member.get_userId() : member.get_id();
        holder.itemView.setOnClickListener(v -> listener.shareToUser(userId));
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        final TextView name;

        MemberHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
