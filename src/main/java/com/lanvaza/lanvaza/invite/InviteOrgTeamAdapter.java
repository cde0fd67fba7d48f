/*
 * Shows teams in a RecyclerView, one row per SelectTeamInfo from BaseContactAdapter, and reports a
 * tapped row to an OnTeamSelectedListener if one is set. Each created holder gets onItemSelected
 * as its click callback. A click sends back the holder's adapter position, which is looked up with
 * getItem and passed on. Binding fills in the logo and name. For a team nested at least two levels
 * below a root, it also fills a "belongs to" line built from the ancestor chain. getName,
 * getPinyin and getPy give the base class each team's name keys, read straight from items.
 */
package com.lanvaza.lanvaza.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.follower.SelectTeamInfo;
import com.lanvaza.lanvaza.member.BaseContactAdapter;
import com.lanvaza.lanvaza.widget.TeamIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteOrgTeamAdapter extends BaseContactAdapter {

    private Context context;

    private OnTeamSelectedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TeamHolderItem rows.
        bindTeamItem((TeamHolderItem) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTeamHolder(parent, viewType);
    }

    public TeamHolderItem createTeamHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_invite_team, parent, false);
        // The holder reports clicks through this adapter's onItemSelected, so the holder itself
        // needs no reference to the listener or the items.
        return new TeamHolderItem(view, this::onItemSelected);
    }

    /**
     * Does nothing when no listener is set. Otherwise the item at the clicked position is cast to
     * SelectTeamInfo and passed on whole, not just its team.
     */
    private void onItemSelected(int position) {
        if (listener != null) {
            SelectTeamInfo selectTeamInfo = (SelectTeamInfo) getItem(position);
            listener.onTeamSelected(selectTeamInfo);
        }
    }

    public void bindTeamItem(TeamHolderItem teamHolderItem, int position) {
        // A position of -1 (RecyclerView's NO_POSITION) has no item to show, so binding is
        // skipped.
        if (position == -1) {
            return;
        }
        SelectTeamInfo item = (SelectTeamInfo) getItem(position);
        Team team = item != null ? item.getTeam() : null;
        // If the row has no item or no team, the row's views are left untouched.
        if (team == null) {
            return;
        }
        teamHolderItem.teamLogo.setTeamIcon(team);
        teamHolderItem.teamNameTv.setText(team.getName());
        // The chain is climbed only when the parent itself has a parent. Example: D's parent is C,
        // C's parent is B, and B's parent is root A. The loop adds C, moves to B, and sees A, so
        // it goes on. It adds B, moves to A, and sees no parent, so it stops. names becomes [C,
        // B], is reversed to [B, C], and the text is team_belong_to + "B > C". The root A is never
        // shown.
        if (team.getParent() != null && team.getParent().getParent() != null) {
            teamHolderItem.teamBelongTv.setVisibility(View.VISIBLE);
            List<String> names = new ArrayList<>();
            Team.ParentTeam parentTeam = team.getParent();
            // collect the ancestor names, leaving out the root team
            do {
                names.add(parentTeam.getName());
                parentTeam = parentTeam.getParent();
            } while (parentTeam.getParent() != null);
            // The loop collects names nearest first, so reversing lists them from the top down.
            Collections.reverse(names);
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append(teamHolderItem.itemView.getContext().getString(R.string.team_belong_to));
            for (int i = 0; i < names.size(); i++) {
                if (i != 0) {
                    // The separator goes only between names, never before the first one.
                    nameBuilder.append(" > ");
                }
                nameBuilder.append(names.get(i));
            }
            teamHolderItem.teamBelongTv.setText(nameBuilder.toString());
        } else {
            // Hiding the line explicitly matters because a recycled holder may have shown it for
            // an earlier, deeper team.
            teamHolderItem.teamBelongTv.setVisibility(View.GONE);
        }
    }

    @Override
    public String getName(int position) {
        // Unlike bindTeamItem, these three getters assume every item and its team are non-null.
        return items.get(position).getTeam().getName();
    }

    @Override
    public String getPinyin(int position) {
        return items.get(position).getTeam().getPinyin();
    }

    @Override
    public String getPy(int position) {
        return items.get(position).getTeam().getPy();
    }

    /**
     * Holder for one team row. The whole row is clickable, not just a child view.
     */
    static class TeamHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.teamLogo)
        TeamIconView teamLogo;

        @BindView(R.id.teamNameTv)
        TextView teamNameTv;

        @BindView(R.id.teamBelongTv)
        TextView teamBelongTv;

        OnItemClickListener listener;

        TeamHolderItem(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Passes the holder's current adapter position, as RecyclerView reports it at
                // click time.
                listener.onSyncClicked(getAdapterPosition());
            }
        }

        interface OnItemClickListener {
            void onSyncClicked(int position);
        }
    }

    public interface OnTeamSelectedListener {
        void onTeamSelected(SelectTeamInfo team);
    }
}
