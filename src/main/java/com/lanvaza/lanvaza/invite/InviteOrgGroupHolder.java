/*
 * Holds one row of the invite-by-group list. bind shows the group's name and remembers the group,
 * and a tap on the row opens InviteGroupListActivity for that group with the organization id and
 * object type given at construction.
 */
package com.lanvaza.lanvaza.invite;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.R;

public class InviteOrgGroupHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.groupNameTv)
    TextView groupNameTv;

    private Group group;
    private ObjectType objectType;
    private String organizationId;

    public InviteOrgGroupHolder(View itemView, String organizationId, ObjectType objectType) {
        super(itemView);
        this.organizationId = organizationId;
        this.objectType = objectType;
        ButterKnife.bind(this, itemView);
    }

    public void bind(Group group) {
        this.group = group;
        groupNameTv.setText(group.getName());
    }

    /**
     * Assumes the row's context is an Activity, and uses the group from the most recent bind.
     */
    @OnClick(R.id.root_fl)
    public void enterDetail() {
        InviteGroupListActivity.start((Activity) itemView.getContext(), group, organizationId, objectType);
    }
}
