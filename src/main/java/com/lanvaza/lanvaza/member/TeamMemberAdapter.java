/*
 * Backs a RecyclerView listing an organization's teams and members: a SEARCH row that opens member
 * search, a ReportItem row that shows or hides the teams, the teams themselves when expanded, then
 * pages of members ending in a LOAD_MORE marker. setTeams rebuilds the top of the list, setData
 * and appendData add member pages, and onCreateTeam inserts or removes the teams in place.
 * getHeaderId and isHeaderPosition work out where members start from expanded, hasData and the
 * team count. The sticky header shows either an organization-wide label or the project label with
 * memberCount.
 */
package com.lanvaza.lanvaza.member;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;

import app.member.ItemViewHolder;
import app.team.adapter.AddMemberViewHolder;
import app.team.adapter.CreateTeamViewHolder;
import app.team.adapter.OrgMemberViewHolder;
import app.team.adapter.SubTeamViewHolder;
import app.team.adapter.TitleViewHolder;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import report.ReportItem;
import team.icon.TeamIconResolver;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter<TitleViewHolder>,
        CreateTeamViewHolder.OnTeamHeaderListener,
        AddMemberViewHolder.AddMemberListener,
        SubTeamViewHolder.SubTeamListener {

    private String organizationId;
    private String projectId;
    /**
     * Ordered as SEARCH, the ReportItem row, the teams while expanded, then members and an
     * optional LOAD_MORE marker.
     */
    private List<Object> items = new ArrayList<>();
    private List<Team> teams;
    /**
     * Whether the teams are currently in items; first set by setTeams and flipped by onCreateTeam.
     */
    private boolean expanded;
    /**
     * Set true by a non-empty member page and false by an empty one; getHeaderId reports no header
     * while it is false.
     */
    private boolean hasData;
    /**
     * Makes setTeams choose the default expansion only on its first call, so later team lists keep
     * the current toggle state.
     */
    private boolean initialized;
    private ReportItem unassignedItem = new ReportItem();
    /**
     * A value of -1 selects the organization label in the header; any other value is appended to
     * the project label.
     */
    private int memberCount;

    public TeamMemberAdapter(String organizationId, String projectId, int memberCount) {
        this.organizationId = organizationId;
        this.projectId = projectId;
        this.memberCount = memberCount;
    }

    @Override
    public void openTeam(Context context, Team team) {
        if (context != null) {
            TeamIconResolver resolver = new TeamIconResolver(team);
            if (resolver.getMemberCount() != null) {
                SubTeamMemberActivity.launchWithCount((Activity) context, team.get_organizationId(), team.get_id(),
                        resolver.getName(), resolver.getMemberCount());
            } else {
                SubTeamMemberActivity.launch((Activity) context, team.get_organizationId(), team.get_id(), resolver.getName());
            }
        }
    }

    @Override
    public void onAddMember(Context context) {
        if (context != null) {
            SearchTeamMemberListActivity.start(context, organizationId, projectId);
        }
    }

    @Override
    public void onCreateTeam() {
        // There is nothing to show or hide before teams arrive.
        if (teams == null) {
            return;
        }
        if (expanded) {
            items.removeAll(teams);
        } else {
            // Index 2 is just after the SEARCH and ReportItem rows, the same place setTeams leaves
            // the teams.
            items.addAll(2, teams);
        }
        expanded = !expanded;
        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // Example with 4 teams: expanded puts members at positions 6 and up, collapsed at 2 and
        // up, and with no teams members start at 1; those positions get id 0 and every other one
        // gets -1.
        boolean isExpandHeader = hasData && ((expanded && teams != null && position >= teams.size() + 2) ||
                (!expanded && teams != null && position >= 2) ||
                (teams == null && position >= 1));
        return isExpandHeader ? 0 : -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // ReportItem maps to 1000, Team to 1001, the SEARCH string to 1004, any other string such
        // as the LOAD_MORE marker to 1003, and anything else, the members, to 1002.
        if (item instanceof ReportItem) {
            return 1000;
        } else if (item instanceof Team) {
            return 1001;
        } else if (item instanceof String) {
            if ("SEARCH".equals(item)) {
                return 1004;
            } else {
                return 1003;
            }
        } else {
            return 1002;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The ReportItem row is bound with the team count, 0 before teams arrive, and the current
        // expansion state.
        if (type == 1000) {
            ((CreateTeamViewHolder) holder).bind(teams == null ? 0 : teams.size(), expanded);
        } else if (type == 1001) {
            ((SubTeamViewHolder) holder).bind((Team) items.get(position), this);
        } else if (type == 1003) {
            ((ItemViewHolder) holder).setItemVisible(true);
        } else if (type == 1002) {
            ((OrgMemberViewHolder) holder).bind((Member) items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1000) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_team, parent, false);
            holder = new CreateTeamViewHolder(item, this);
        } else if (viewType == 1001) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_manager, parent, false);
            holder = new SubTeamViewHolder(item);
        } else if (viewType == 1003) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore, parent, false);
            holder = new ItemViewHolder(item);
        } else if (viewType == 1004) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_search, parent, false);
            holder = new AddMemberViewHolder(item, this);
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unassign_member, parent, false);
            holder = new OrgMemberViewHolder(item, organizationId);
        }
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(TitleViewHolder holder, int position) {
        if (memberCount == -1) {
            holder.setTitle(holder.itemView.getResources().getString(R.string.org_manage_members));
        } else {
            holder.setTitle(holder.itemView.getResources().getString(R.string.project_members) + String.valueOf(memberCount));
        }
        // The header divider shows only while the teams are expanded.
        holder.setDividerVisible(expanded);
    }

    @Override
    public TitleViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new TitleViewHolder((LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_divider_title, parent, false)));
    }

    /**
     * Null or empty data only clears hasData. Without teams the list is rebuilt from scratch; with
     * teams the members are appended after the team rows.
     */
    public void setData(List<Member> data) {
        if (data == null || data.isEmpty()) {
            hasData = false;
            return;
        }
        if (teams == null) {
            items.clear();
        }
        hasData = true;
        items.addAll(data);
        // A page of at least 30 members adds a trailing LOAD_MORE row.
        if (data.size() >= 30) {
            items.add("LOAD_MORE");
        }
        // SEARCH is added once, at index 0, so it stays the first row.
        if (!items.contains("SEARCH")) {
            items.add(0, "SEARCH");
        }
        notifyDataSetChanged();
    }

    public void appendData(List<Member> data) {
        // The old marker is dropped first so it never sits between pages; an empty page only
        // removes it and refreshes.
        items.remove("LOAD_MORE");
        if (data == null || data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        items.addAll(data);
        if (data.size() >= 30) {
            items.add("LOAD_MORE");
        }
        notifyDataSetChanged();
    }

    /**
     * Clears items before rebuilding, so members loaded earlier are dropped; setTeams therefore
     * has to run before setData. A null or empty team list is ignored and teams stays as it was.
     */
    public void setTeams(List<Team> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        items.clear();
        teams = data;
        items.add(0, unassignedItem);
        if (!initialized) {
            initialized = true;
            // Fewer than 3 teams start expanded: 2 teams are shown at once, while 3 or more start
            // collapsed.
            expanded = teams.size() < 3;
        }
        if (expanded) {
            // Teams go in at index 1 after the ReportItem row, and adding SEARCH at 0 below shifts
            // them to 2, where onCreateTeam expects them.
            items.addAll(1, teams);
        }
        if (!items.contains("SEARCH")) {
            items.add(0, "SEARCH");
        }
        notifyDataSetChanged();
    }

    public boolean isHeaderPosition(int position) {
        // Without teams only position 0 counts; with teams positions 0 and 1 count, and once
        // members exist while expanded so does index teams.size()+1, the last team row, so 3
        // expanded teams give 0, 1 and 4.
        return (teams == null && position == 0) ||
                (teams != null && position <= 1) ||
                (hasData && expanded && teams != null && position == teams.size() + 1);
    }

}
