/*
 * A list row that opens ArchivedProjectsActivity for one organization; the organization id comes
 * from the adapter extras at construction, and the bound String is ignored.
 */
package com.lanvaza.lanvaza.home.holder;

import android.view.View;

import zhan.auto_adapter.AutoHolder;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ArchivedProjectsActivity;

import java.util.Map;

public class ProjectArchivedHolder extends AutoHolder<String> {

    private String organizationId;

    public ProjectArchivedHolder(View itemView, Map<String, Object> extras) {
        super(itemView, extras);
        ButterKnife.bind(this, itemView);
        organizationId = (String) getExtra("organizationId");
    }

    @Override
    public void bind(int position, String s) {

    }

    @OnClick(R.id.root_rl)
    public void enter(){
        // organizationId is passed on as read, so a missing extra passes null.
        ArchivedProjectsActivity.start(itemView.getContext(), organizationId);
    }
}
