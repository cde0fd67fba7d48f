/*
 * A list row that opens one organization's project list. The constructor reads the organization
 * and the hosting fragment from the adapter extras, and bind does nothing. A tap on root_rl starts
 * OrganizationProjectListActivity through that fragment, with request code 1027 and the
 * organization's id.
 */
package com.lanvaza.lanvaza.home.holder;

import android.view.View;

import zhan.auto_adapter.AutoHolder;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.home.ProjectGroupListFragment;
import com.lanvaza.lanvaza.project.OrganizationProjectListActivity;

import java.util.Map;

public class ProjectAllHolder extends AutoHolder<String> {

    private ProjectGroupListFragment fragment;

    private Organization organization;

    public ProjectAllHolder(View itemView, Map<String, Object> extras) {
        super(itemView, extras);
        ButterKnife.bind(this, itemView);
        organization = (Organization) getExtra("organization");
        fragment = (ProjectGroupListFragment) getExtra("fragment");
    }

    @Override
    public void bind(int position, String s) {
    }

    @OnClick(R.id.root_rl)
    public void enter() {
        // With no organization extra the tap does nothing, so get_id is never called on null.
        if (organization != null) {
            OrganizationProjectListActivity.start(fragment,
                    1027, organization.get_id());
        }
    }
}
