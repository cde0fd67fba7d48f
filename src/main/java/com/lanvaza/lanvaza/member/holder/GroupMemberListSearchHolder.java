/*
 * Shows a fixed search entry at the top of a group member list, and tapping it opens the member
 * search screen for the organization and group ids given to the constructor.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.GroupMemberSearchActivity;

public class GroupMemberListSearchHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root_fl)
    FrameLayout rootFl;
    @BindView(R.id.search_tv)
    TextView searchTv;

    private String organizationId;
    private String groupId;

    /**
     * The ids are fixed when the holder is built and never change, because the holder has no bind
     * method.
     */
    public GroupMemberListSearchHolder(View itemView, String organizationId, String groupId) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.organizationId = organizationId;
        this.groupId = groupId;
        // The label is set only once here, since nothing rebinds this holder.
        searchTv.setText(R.string.new_member_search_member);
    }

    @OnClick(R.id.root_fl)
    public void search() {
        GroupMemberSearchActivity.launch(itemView.getContext(), organizationId, groupId);
    }
}
