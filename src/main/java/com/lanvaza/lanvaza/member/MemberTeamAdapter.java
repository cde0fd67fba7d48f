/*
 * Builds one mixed RecyclerView list containing a search bar, breadcrumbs, a collapsible team
 * section, docked team entries and paged members, with sticky section titles. All rows live in
 * items as objects of different types, and getItemViewType maps each type to the row kind that
 * onCreateViewHolder and onBindViewHolder switch on. setTeams rebuilds the list from scratch, and
 * it must run before setData if the team rows are to stay, because setData clears items only while
 * no team list has been set. Clicks from the view holders are forwarded to the TeamActionListener,
 * except the team header, which expands or collapses the team rows in place.
 */
package com.lanvaza.lanvaza.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Team;

import app.team.adapter.AddMemberViewHolder;
import app.team.adapter.CreateTeamViewHolder;
import app.team.adapter.EmptyViewHolder;
import app.team.adapter.MemberViewHolder;
import app.team.adapter.SubTeamViewHolder;
import app.team.adapter.TeamViewHolder;
import app.team.adapter.TitleViewHolder;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

import report.ReportItem;

import app.member.ItemViewHolder;

public class MemberTeamAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter<TitleViewHolder>, CreateTeamViewHolder.OnTeamHeaderListener, SubTeamViewHolder.SubTeamListener, AddMemberViewHolder.AddMemberListener, TeamViewHolder.TeamActionListener, MemberViewHolder.MemberSelectListener {

    /**
     * View type ids; their values only need to differ from each other.
     */
    private static final int ITEM_HEADER = 1000;
    private static final int ITEM_TEAM = 1001;
    private static final int ITEM_MEMBER = 1002;
    private static final int ITEM_TITLE = 1003;
    private static final int ITEM_SEARCH = 1004;
    private static final int ITEM_TEAM_ENTRY = 1005;
    private static final int ITEM_BREADCRUMBS = 1006;
    /**
     * Sticky header ids: HEADER_ID groups team entry rows, SEARCH_ID groups member rows.
     */
    private static final long HEADER_ID = 0L;
    private static final long SEARCH_ID = 1L;
    /**
     * Marker strings stored in items and told apart by equals; any other String in items is
     * treated as the load-more row.
     */
    private static final String SEARCH = "SEARCH";
    private static final String LOAD_MORE = "LOAD_MORE";
    private static final String BREADCRUMBS = "BREADCRUMBS";

    /**
     * Kept apart from items so toggleTeams can remove and reinsert exactly these rows.
     */
    private List<Team> teams;
    private List<Object> items = new ArrayList<>();
    // create team header
    private ReportItem header = new ReportItem();
    // if team list is expanded
    private boolean expanded;
    // if team list is loaded
    private boolean teamsLoaded;
    private TeamActionListener actionListener;
    private BreadcrumbListener breadcrumbListener;

    public MemberTeamAdapter(TeamActionListener actionListener, BreadcrumbListener breadcrumbListener) {
        this.actionListener = actionListener;
        this.breadcrumbListener = breadcrumbListener;
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * Without a prior setTeams the previous rows are cleared first; after setTeams the members are
     * appended after the team rows and the docked entry. A page of 30 or more gets a load-more
     * marker, so a final page of exactly 30 still shows one.
     */
    public void setData(List<MemberWrapper> members) {
        if (members == null || members.isEmpty()) return;

        if (teams == null) {
            items.clear();
        }

        items.addAll(members);

        if (members.size() >= 30) {
            items.add(LOAD_MORE);
        }
        // Both helpers insert at index 0 only when the marker is absent, breadcrumbs first, so the
        // list starts SEARCH, BREADCRUMBS.
        addBreadcrumbs();
        addSearchBar();
        notifyDataSetChanged();
    }

    public void appendMembers(List<MemberWrapper> members) {
        // The marker is removed before appending so it stays last; if the new page is empty it is
        // not put back, which ends paging.
        items.remove(LOAD_MORE);

        if (members == null || members.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        items.addAll(members);

        if (members.size() >= 30) {
            items.add(LOAD_MORE);
        }
        notifyDataSetChanged();

    }

    /**
     * Resets the whole list and drops any members already shown, so members must be passed to
     * setData again afterwards.
     */
    public void setTeams(List<Team> teams, @Nullable TeamEntry dockedTeam) {
        items.clear();
        this.teams = teams;

        if (teams != null && !teams.isEmpty()) {
            items.add(0, header);

            // The expand state is decided only on the first non-empty team list: 2 teams start
            // expanded, 5 start collapsed, and later calls keep whatever toggleTeams left.
            if (!teamsLoaded) {
                teamsLoaded = true;
                expanded = this.teams.size() < 3;
            }

            if (expanded) {
                items.addAll(this.teams);
            }

            // With the header at index 0, these two insertions give SEARCH, BREADCRUMBS, header,
            // then the teams from index 3, which is where toggleTeams reinserts them.
            addBreadcrumbs();
            addSearchBar();
        }

        // The docked entry goes after the team rows; it is still added when the team list is
        // empty, in which case there is no search bar or breadcrumbs.
        if (dockedTeam != null) {
            items.add(dockedTeam);
        }

        notifyDataSetChanged();
    }

    private void addSearchBar() {
        if (!items.contains(SEARCH)) {
            items.add(0, SEARCH);
        }
    }

    private void addBreadcrumbs() {
        if (!items.contains(BREADCRUMBS)) {
            items.add(0, BREADCRUMBS);
        }
    }

    @Override
    public TitleViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sub_team_member_title, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(TitleViewHolder holder, int position) {
        // Both titles are resolved and one is picked by section: team entry rows get the 14d3
        // label, every other row the 14ce one.
        String defaultName = holder.itemView.getResources().getString(R.string.label_member_team_adapter_14ce);
        String header = holder.itemView.getResources().getString(R.string.label_member_team_adapter_14d3);

        holder.setTitle(getHeaderId(position) == HEADER_ID ? header : defaultName);
        // The title divider follows the expanded state of the team section.
        holder.setDividerVisible(expanded);
    }

    @Override
    public long getHeaderId(int position) {
        // Only team entry and member rows carry a section; every other row returns -1.
        int type = getItemViewType(position);
        if (type == ITEM_TEAM_ENTRY) {
            return HEADER_ID;
        } else if (type == ITEM_MEMBER) {
            return SEARCH_ID;
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The one view type not matched below is ITEM_MEMBER, which falls through to a member row.
        if (viewType == ITEM_HEADER) {
            return new CreateTeamViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sub_team_title, parent, false), this);
        } else if (viewType == ITEM_TEAM) {
            return new SubTeamViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sub_team, parent, false));
        } else if (viewType == ITEM_TITLE) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_footer_loadmore, parent, false));
        } else if (viewType == ITEM_SEARCH) {
            return new AddMemberViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_team_list_search, parent, false), this);
        } else if (viewType == ITEM_BREADCRUMBS) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_breadcrumb, parent, false));
        } else if (viewType == ITEM_TEAM_ENTRY) {
            return new TeamViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_invite_team, parent, false), this);
        }

        return new MemberViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invite_member, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == ITEM_HEADER) {
            CreateTeamViewHolder createTeamViewHolder = (CreateTeamViewHolder) holder;
            // The header shows the team count, 0 when no team list has been set, along with the
            // expand state.
            createTeamViewHolder.bind(teams == null ? 0 : teams.size(), expanded);
        } else if (viewType == ITEM_TEAM) {
            SubTeamViewHolder subTeamViewHolder = (SubTeamViewHolder) holder;
            subTeamViewHolder.bind((Team) items.get(position), this);
        } else if (viewType == ITEM_TITLE) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // ITEM_TITLE is the load-more row; binding only makes its content visible.
            itemViewHolder.setItemVisible(true);
        } else if (viewType == ITEM_MEMBER) {
            MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
            memberViewHolder.bind(position, (MemberWrapper) items.get(position));
        } else if (viewType == ITEM_TEAM_ENTRY) {
            TeamViewHolder teamViewHolder = (TeamViewHolder) holder;
            teamViewHolder.bind(position, (TeamEntry) items.get(position));
        } else if (viewType == ITEM_BREADCRUMBS) {
            breadcrumbListener.onBreadcrumbClick();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // ReportItem, Team, String and TeamEntry are checked in turn, and anything else, normally
        // a MemberWrapper, becomes a member row.
        Object item = items.get(position);

        if (item instanceof ReportItem) {
            return ITEM_HEADER;
        } else if (item instanceof Team) {
            return ITEM_TEAM;
        } else if (item instanceof String) {
            String title = (String) item;

            if (SEARCH.equals(title)) {
                return ITEM_SEARCH;
            }

            if (BREADCRUMBS.equals(title)) {
                return ITEM_BREADCRUMBS;
            }

            // Any string other than the two markers, in practice LOAD_MORE, maps to the load-more
            // footer.
            return ITEM_TITLE;
        } else if (item instanceof TeamEntry) {
            return ITEM_TEAM_ENTRY;
        }

        return ITEM_MEMBER;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Tapping the team header does not create a team here; it only toggles the team rows.
     */
    @Override
    public void onCreateTeam() {
        toggleTeams();
    }

    @Override
    public void onAddMember(Context context) {
        actionListener.onAddMember();
    }

    @Override
    public void openTeam(Context context, Team team) {
        actionListener.openTeam(team);
    }

    @Override
    public void onMemberSelected(int position, MemberWrapper member) {
        actionListener.onMemberSelected(position, member);
    }

    @Override
    public void onJoinTeam(TeamEntry member) {
        actionListener.onJoinTeam(member);
    }

    @Override
    public void onApproveTeam(TeamEntry member) {
        actionListener.onApproveTeam(member);
    }

    private void toggleTeams() {
        // There is nothing to toggle before setTeams has run.
        if (teams == null) return;

        if (expanded) {
            // removeAll drops the team rows by equals, collapsing the section without rebuilding
            // the list.
            items.removeAll(teams);
        } else {
            // Index 3 is the slot right after SEARCH, BREADCRUMBS and the header as setTeams lays
            // them out.
            items.addAll(3, teams);
        }

        expanded = !expanded;
        notifyDataSetChanged();
    }

    public interface BreadcrumbListener {
        void onBreadcrumbClick();
    }

    /**
     * Receives the user actions the adapter does not handle itself; the Context arguments from the
     * view holders are dropped on the way.
     */
    public interface TeamActionListener {
        void openTeam(Team team);
        void onAddMember();
        void onMemberSelected(int position, MemberWrapper member);
        void onJoinTeam(TeamEntry team);
        void onApproveTeam(TeamEntry team);
    }
}
