/*
 * Shows one group row with its name and member count, and opens that group's member list when the
 * row is tapped. bind saves the Group, and enterGroup reads it later, so a row must be bound
 * before it is clicked.
 */
package com.lanvaza.lanvaza.member.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.GroupMemberListActivity;

public class GroupListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;

    private Group group;

    public GroupListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Group group) {
        this.group = group;
        nameTv.setText(this.group.getName());
        // The count line is the localized label, a space and the number, for example the label
        // followed by " 12".
        String countStr = itemView.getResources().getString(R.string.new_member_member_desc);
        countTv.setText(countStr + " " + String.valueOf(this.group.getMembersCount()));
    }

    @OnClick(R.id.root_rl)
    public void enterGroup() {
        // The item view's context is cast to Activity, so the row must be inflated with an
        // Activity context or this cast throws ClassCastException.
        GroupMemberListActivity.launch((Activity) itemView.getContext(), group.get_organizationId(), group.get_id(),
                group.getName(), group.getMembersCount());
    }
}
