/*
 * Shows one team row. The icon and name come from a SubTeamItem built from the team, and bindInfo
 * fills a second text line with sub-team and member counts or the ancestor path. Row clicks go to
 * the OnTeamClickListener passed at construction, together with the bound team. Every bind sets
 * each view's text, visibility and click handler, so a recycled holder keeps nothing from its
 * previous team.
 */
package com.lanvaza.lanvaza.member.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.teamdisplay.SubTeamItem;
import com.lanvaza.lanvaza.widget.TeamIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamListHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.logo_iv)
    TeamIconView logoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.count_tv)
    TextView infoTv;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    private OnTeamClickListener listener;
    /**
     * When true, nested teams without sub-teams list their ancestors instead of a member count.
     */
    private boolean showParentPath;

    public TeamListHolder(View rootView, OnTeamClickListener listener) {
        super(rootView);
        this.listener = listener;
        this.showParentPath = false;
        ButterKnife.bind(this, rootView);
    }

    public void bindTeam(final Team team) {
        SubTeamItem subTeamItem = new SubTeamItem(team);
        logoIv.setImageResource(subTeamItem.getIconRes());
        nameTv.setText(subTeamItem.getName());
        bindInfo(team, subTeamItem);
        // The lambda captures this team, so rebinding replaces the listener and a click always
        // reports the current team.
        this.rootRl.setOnClickListener(view -> onItemClick(team, view));
    }

    private void onItemClick(Team team, View view) {
        listener.onTeamClick(view.getContext(), team);
    }

    private void bindInfo(Team team, SubTeamItem subTeamItem) {
        // The order matters: sub-teams win, then top-level teams show members, and only then does
        // the flag decide, so bindParentPath only sees teams that have a grandparent.
        if (team.getSubTeamsCount() > 0) {
            bindSubTeamInfo(team);
        } else if (isTopLevel(team)) {
            bindMemberInfo(subTeamItem);
        } else if (showParentPath) {
            bindParentPath(team);
        } else {
            bindMemberInfo(subTeamItem);
        }
    }

    private void bindSubTeamInfo(Team team) {
        infoTv.setVisibility(View.VISIBLE);
        infoTv.setText(buildSubTeamInfo(team));
    }

    // Builds "belong to A > B > ..." from the parent chain, leaving out the root
    private void bindParentPath(Team team) {
        infoTv.setVisibility(View.VISIBLE);
        List<String> parentList = new ArrayList<>();
        Team.ParentTeam parentTeam = team.getParent();
        // bindInfo guarantees a parent and a grandparent here. Example: for Root > A > B > team,
        // the loop adds B and moves to A; A's parent is Root, so it adds A, moves to Root and
        // stops, giving [B, A].
        do {
            parentList.add(parentTeam.getName());
            parentTeam = parentTeam.getParent();
        } while (parentTeam.getParent() != null);
        // Reversing makes the list read from outermost to innermost, so [B, A] becomes "A > B",
        // appended directly after the label.
        Collections.reverse(parentList);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(itemView.getResources().getString(R.string.team_belong_to));
        for (int i = 0; i < parentList.size(); i++) {
            if (i != 0) {
                stringBuilder.append(" > ");
            }
            String parentName = parentList.get(i);
            stringBuilder.append(parentName);
        }
        infoTv.setText(stringBuilder.toString());
    }

    private void bindMemberInfo(SubTeamItem subTeamItem) {
        if (subTeamItem.getMemberCount() != null) {
            infoTv.setVisibility(View.VISIBLE);
            infoTv.setText(formatMemberInfo(subTeamItem));
        } else {
            infoTv.setVisibility(View.GONE);
        }
    }

    private String formatMemberInfo(SubTeamItem subTeamItem) {
        return getMembersLabel() + " " + subTeamItem.getMemberCount();
    }

    private boolean isTopLevel(Team team) {
        // A team counts as top level when it has no parent or its parent is the root, so direct
        // children of the root qualify.
        return team.getParent() == null || team.getParent().getParent() == null;
    }

    private String buildSubTeamInfo(Team team) {
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append(formatSubTeamCount(team));
        // Example: 3 sub-teams and 12 members give "<sub-team label> 3 / <members label> 12"; with
        // a null member count only the first part is shown.
        if (createItemInfo(team).getMemberCount() != null) {
            infoBuilder.append(" / ");
            infoBuilder.append(formatMemberInfo(createItemInfo(team)));
        }
        return infoBuilder.toString();
    }

    private String formatSubTeamCount(Team team) {
        return getSubTeamLabel() + " " + team.getSubTeamsCount();
    }

    private SubTeamItem createItemInfo(Team team) {
        return new SubTeamItem(team);
    }

    private String getSubTeamLabel() {
        return itemView.getResources().getString(R.string.new_member_sub_team_desc);
    }

    private String getMembersLabel() {
        return itemView.getResources().getString(R.string.members);
    }

    public interface OnTeamClickListener {
        void onTeamClick(Context context, Team team);
    }
}
