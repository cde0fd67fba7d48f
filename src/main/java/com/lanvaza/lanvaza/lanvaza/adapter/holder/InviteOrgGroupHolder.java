/*
 * Shows one group name in an organisation list; tapping the row opens that group's invite list for
 * the project given to the constructor.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.activity.invite.InviteGroupListActivity;

public class InviteOrgGroupHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.groupNameTv)
    TextView groupNameTv;
    private Group group;
    private String projectId;

    public InviteOrgGroupHolder(View itemView, String projectId) {
        super(itemView);
        this.projectId = projectId;
        ButterKnife.bind(this, itemView);
    }

    public void bind(Group group) {
        // The group is kept so the click handler opens the one bound last.
        this.group = group;
        groupNameTv.setText(group.getName());
    }

    @OnClick(R.id.root_fl)
    public void enterDetail(){
        // The row's context must be an Activity, since it is cast before launching.
        InviteGroupListActivity.launch((Activity) itemView.getContext(), group, projectId);
    }
}
