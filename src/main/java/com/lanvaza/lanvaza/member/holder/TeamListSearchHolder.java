/*
 * Search row for a team list: tapping its root frame opens the team member search screen for the
 * organization passed to the constructor, with null as the third argument.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.TeamMemberSearchActivity;

public class TeamListSearchHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.root_fl)
    FrameLayout rootFl;
    private String orgId;

    public TeamListSearchHolder(View rootView, String orgId) {
        super(rootView);
        // Binding runs before orgId is set; the click handler reads orgId only later.
        ButterKnife.bind(this, rootView);
        this.orgId = orgId;
    }

    @OnClick(R.id.root_fl)
    public void search() {
        TeamMemberSearchActivity.launch(itemView.getContext(), orgId, null);
    }
}
