/*
 * Backs a RecyclerView that shows either team search results, as a SEARCH row followed by teams,
 * or pages of members ending in a LOAD_MORE marker. items holds these mixed objects;
 * getItemViewType maps each one to a type code, which onCreateViewHolder and onBindViewHolder use
 * to pick and fill a holder. A sticky header with the member total covers the positions after the
 * team block. Tapping a team opens either the unassigned-member screen or a sub-team member
 * screen.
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
import com.lanvaza.utils.CollectionUtils;

import app.member.ItemViewHolder;
import app.team.adapter.OrgMemberViewHolder;
import app.team.adapter.TeamSearchEntryViewHolder;
import app.team.adapter.TeamSummaryViewHolder;
import app.team.adapter.TitleViewHolder;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import team.icon.TeamIconResolver;

import java.util.ArrayList;
import java.util.List;

public class MemberSearchAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter<TitleViewHolder>,
        TeamSummaryViewHolder.TeamClickListener {

    /**
     * Mixed list of String markers, Team and Member objects; the strings SEARCH and LOAD_MORE
     * select the special rows.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Teams from the last search, or null; getHeaderId and isSearchPosition use its size to find
     * where members begin.
     */
    private List<Team> teams;
    /**
     * Shown in the sticky header; setTotalCount does not notify, so a new value appears only when
     * the header is next bound.
     */
    private int totalCount;
    private String organizationId;

    public MemberSearchAdapter(String organizationId) {
        this.organizationId = organizationId;
    }

    @Override
    public void onTeamClicked(Context context, Team team) {
        // The context is cast to Activity, so callers must pass an Activity.
        if (context != null) {
            // A team with this id opens the unassigned-member screen instead of a sub-team screen.
            if ("unassigned_team_id".equals(team.get_id())) {
                UnassignedMemberActivity.start((Activity) context, team.get_organizationId());
            } else {
                TeamIconResolver resolver = new TeamIconResolver(team);
                // The member count is passed along only when the resolver has one.
                if (resolver.getMemberCount() != null) {
                    SubTeamMemberActivity.launchWithCount((Activity) context, team.get_organizationId(), team.get_id(),
                            resolver.getName(), resolver.getMemberCount());
                } else {
                    SubTeamMemberActivity.launch((Activity) context, team.get_organizationId(), team.get_id(), resolver.getName());
                }
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // With 2 teams the items are SEARCH at 0 and teams at 1 and 2, so positions 3 and up get
        // id 0 and the rest get -1; with no teams every position gets 0.
        if ((teams != null && position >= teams.size() + 1) || (teams == null && position >= 0)) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        Object item = items.get(position);
        // A string other than the two markers gets -1, which onCreateViewHolder handles with its
        // member holder and onBindViewHolder leaves unbound.
        if (item instanceof String) {
            if ("SEARCH".equals(item)) {
                viewType = 1000;
            } else if ("LOAD_MORE".equals(item)) {
                viewType = 1004;
            } else {
                viewType = -1;
            }
        } else if (item instanceof Team) {
            viewType = 1001;
        } else {
            viewType = 1003;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Each type is cast to the holder created for it in onCreateViewHolder; the load-more row
        // is only made visible, and the SEARCH row needs no binding.
        if (type == 1001) {
            ((TeamSummaryViewHolder) holder).bind((Team) items.get(position));
        } else if (type == 1003) {
            ((OrgMemberViewHolder) holder).bind((Member) items.get(position));
        } else if (type == 1004) {
            ((ItemViewHolder) holder).setItemVisible(true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1000) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_search, parent, false);
            holder = new TeamSearchEntryViewHolder(item, organizationId);
        } else if (viewType == 1001) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_summary, parent, false);
            holder = new TeamSummaryViewHolder(item, this);
        } else if (viewType == 1004) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore, parent, false);
            holder = new ItemViewHolder(item);
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unassign_member, parent, false);
            holder = new OrgMemberViewHolder(item, organizationId);
        }
        return holder;
    }


    @Override
    public void onBindHeaderViewHolder(TitleViewHolder holder, int position) {
        // The title is the all-members label, a middle dot and totalCount, so a total of 42 ends
        // in ·42.
        holder.setTitle(holder.itemView.getResources().getString(R.string.all_member) + "·" + totalCount);
    }

    @Override
    public TitleViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new TitleViewHolder((LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_divider_title, parent, false)));
    }

    /**
     * Appends the page to items; null or empty data changes nothing and sends no notification.
     */
    public void setData(List<Member> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        items.addAll(data);
        // A page of at least 30 members adds a trailing LOAD_MORE row; a shorter page adds none.
        if (data.size() >= 30) {
            items.add("LOAD_MORE");
        }
        items = CollectionUtils.toList(items);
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

    /** Empties the list, team results included, e.g. when the search box is cleared. */
    public void clear() {
        items.clear();
        teams = null;
        notifyDataSetChanged();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Replaces everything with a SEARCH row followed by the teams; a null or empty result leaves
     * the current list as it is.
     */
    public void setSearchResults(List<Team> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        items.clear();
        teams = data;
        items.add("SEARCH");
        items.addAll(teams);
        notifyDataSetChanged();
    }

    /**
     * True for position 0 and for index teams.size(), which with teams present is the last team
     * row, so 3 teams give positions 0 and 3.
     */
    public boolean isSearchPosition(int position) {
        return position == 0 || (teams != null && position == teams.size());
    }
}
