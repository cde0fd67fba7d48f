/*
 * Lists an organization's teams for inviting, each wrapped in a TeamItem that records whether the
 * team is already added. updateTeams turns the full team list and the already-added list into
 * those items, ordered by TeamCreatedCompator, and replaces the inherited items list. Binding
 * shows the team icon and name. For teams nested at least two levels deep it also shows a line
 * naming the intermediate parent teams. A tap anywhere on a row passes that row's TeamItem to
 * TeamSelectListener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.TeamItem;
import com.lanvaza.lanvaza.widget.TeamIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteOrgTeamAdapter extends BaseSelectableAdapter<InviteOrgTeamAdapter.TeamHolderItem, TeamItem> {

    private Context context;
    private TeamSelectListener listener;


    @Override
    public void onBindViewHolder(TeamHolderItem holder, int position) {
        bindTeamItem(holder, position);

    }

    @Override
    public TeamHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public InviteOrgTeamAdapter(Context context, TeamSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void updateTeams(List<Team> existTeams, List<Team> allTeams) {
        // A null result, which comes from a null or empty allTeams, leaves the current items
        // untouched. Otherwise the list is built a second time for the actual replacement, which
        // sorts allTeams in place again.
        if (buildTeamList(existTeams, allTeams) != null) {
            items.clear();
            items.addAll(buildTeamList(existTeams, allTeams));
            notifyDataSetChanged();
        }
    }

    static class TeamHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TeamItemClickListener listener;
        @BindView(R.id.teamLogo)
        TeamIconView teamLogo;

        @BindView(R.id.teamNameTv)
        TextView teamNameTv;

        @BindView(R.id.teamBelongTv)
        TextView teamBelongTv;

        TeamHolderItem(View itemView, TeamItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row, not a single button, is the click target.
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onItemClick(getAdapterPosition());
            }
        }

        interface TeamItemClickListener {
            void onItemClick(int position);
        }
    }

    public TeamHolderItem createItemHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_invite_team, parent, false);
        return new TeamHolderItem(view, position -> {
            if (listener != null) {
                TeamItem team = getItem(position);
                listener.onTeamClick(team);
            }
        });

    }

    public void bindTeamItem(TeamHolderItem holder, int position) {
       // -1 is RecyclerView.NO_POSITION and is skipped; a null item or a null team leaves the
       // holder's views unchanged.
       if (position != -1) {
            TeamItem teamSelectItem = getItem(position);
            Team team = null;
            if (teamSelectItem != null) {
                team = teamSelectItem.getTeam();
            }
            if (team != null) {
                holder.teamLogo.setTeamIcon(team);
                holder.teamNameTv.setText(team.getName());
                // The parent line needs a grandparent. A team whose parent is the topmost team
                // gets the line set to GONE, which also collapses its space.
                if (team.getParent() != null && team.getParent().getParent() != null) {
                    holder.teamBelongTv.setVisibility(View.VISIBLE);
                    // collect the parent chain, leaving out the topmost team
                    List<String> belongParents = new ArrayList<>();
                    Team.ParentTeam parentTeam = team.getParent();
                    // Example: for team D under C under B under top team A, the loop adds C, moves
                    // to B, adds B, moves to A and stops because A has no parent. Reversing gives
                    // B then C, so the text is the team_belong_to string followed by "B > C".
                    do {
                        belongParents.add(parentTeam.getName());
                        parentTeam = parentTeam.getParent();
                    } while (parentTeam.getParent() != null);
                    Collections.reverse(belongParents);

                    StringBuilder builder = new StringBuilder();
                    builder.append(context.getString(R.string.team_belong_to));
                    for (int i = 0; i < belongParents.size(); i++) {
                        // The separator goes only between names, never before the first.
                        if (i != 0) {
                            builder.append(" > ");
                        }
                        builder.append(belongParents.get(i));
                    }
                    holder.teamBelongTv.setText(builder.toString());
                } else {
                    holder.teamBelongTv.setVisibility(View.GONE);
                }
            }

        }
    }

    public String getTeamName(int position) {
        // Assumes the item and its team are non-null, which bindTeamItem checks but these getters
        // do not.
        return items.get(position).getTeam().getName();
    }

    public String getTeamPinyin(int position) {
        return items.get(position).getTeam().getPinyin();
    }

    public String getTeamPy(int position) {
        return items.get(position).getTeam().getPy();

    }

    private List<TeamItem> buildTeamList(List<Team> existTeams, List<Team> allTeams) {
        // Stays null, not an empty list, when allTeams is null or empty.
        List<TeamItem> list = null;
        if (allTeams != null && allTeams.size() != 0) {
            // Sorts the caller's own list, so allTeams keeps the new order after this call.
            Collections.sort(allTeams, new Team.TeamCreatedCompator());
            list = new ArrayList<>();
            for (Team team : allTeams) {
                TeamItem teamSelectItem = new TeamItem();
                teamSelectItem.setTeam(team);
                // A null existTeams counts as empty, so every team then starts as not added.
                int existSize = existTeams == null ? 0 : existTeams.size();
                for (int i = 0; i < existSize; i++) {
                    Team existTeam = existTeams.get(i);
                    // Teams match by id, and the inner scan stops at the first match, so each team
                    // costs up to one pass over existTeams.
                    if (team.get_id().equals(existTeam.get_id())) {
                        teamSelectItem.setAdded(true);
                        break;
                    }
                }
                list.add(teamSelectItem);
            }
        }

        return list;

    }

    public interface TeamSelectListener {
        void onTeamClick(TeamItem team);
    }
}
