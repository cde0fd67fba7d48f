/*
 * Shows per-member task statistics for one organization in a list, with two drop-down filters
 * above it. The project filter offers all, new and one entry per team, and goes to the presenter
 * through setFilter. The state filter offers delay or done, goes through setSortType, and also
 * tells the adapter which percentage to show. Each pick updates the filter label and reloads
 * through onRefresh. Loaded pages reach the adapter through onDataLoaded and onMoreLoaded, and
 * tapping a member opens that member's profile.
 */
package app.organization2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.PopupHelper;

import com.lanvaza.model.MemberStatistics;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.common.base.BaseListFragment;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.todo.R;

import java.util.ArrayList;
import java.util.List;

public class MemberStatisticsFragment extends BaseListFragment<MemberStatistics> implements MemberStatisticsView {
    private OrganizationMembersPresenter membersPresenter;
    private MemberStatsAdapter adapter;
    /**
     * Kept in the same order as the team names appended to projectFilterOptions, so option
     * positions from 2 on map to teams at position minus 2.
     */
    private ArrayList<Team> teams = new ArrayList<>();
    private ArrayList<String> projectFilterOptions = new ArrayList<>();
    private ArrayList<String> stateFilterOptions = new ArrayList<>();
    private String projectFilter, stateFilter;

    View projectFilterView;
    View stateFilterView;
    TextView projectFilterText;
    TextView stateFilterText;

    private String organizationId;

    private void onProjectFilterPicked(int position, String option) {
        // Positions 0 and 1 are the two fixed options added in initData; for example, position 3
        // picks teams.get(1). With no teams loaded, the previous projectFilter is kept, but the
        // label still changes and the list reloads.
        if (position == 0) {
            projectFilter = "all";
        } else if (position == 1) {
            projectFilter = "new";
        } else {
            if (!teams.isEmpty()) {
                projectFilter = teams.get(position - 2).get_id();
            }
        }
        projectFilterText.setText(option);
        membersPresenter.setFilter(projectFilter);
        onRefresh();
    }

    private void onStateFilterPicked(int position, String option) {
        // stateFilterOptions holds only two entries, so positions 0 and 1 map to delay and done.
        if (position == 0) {
            stateFilter = "delay";
        } else if (position == 1) {
            stateFilter = "done";
        }
        stateFilterText.setText(option);
        membersPresenter.setSortType(stateFilter);
        onRefresh();
    }

    public static MemberStatisticsFragment newInstance(String organizationId) {
        Bundle bundle = new Bundle();
        // The key must match the one read in createPresenter.
        bundle.putString("Organization", organizationId);
        MemberStatisticsFragment fragment = new MemberStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        projectFilterOptions.clear();
        stateFilterOptions.clear();
        projectFilterOptions.add(getString(R.string.label_member_statistics_fragment_70b));
        projectFilterOptions.add(getString(R.string.label_member_statistics_fragment_107f));
        stateFilterOptions.add(getString(R.string.label_member_statistics_fragment_142e));
        stateFilterOptions.add(getString(R.string.label_member_statistics_fragment_142d));
        // Both labels start at the first option, which matches the all and delay defaults set just
        // below.
        projectFilterText.setText(projectFilterOptions.get(0));
        stateFilterText.setText(stateFilterOptions.get(0));

        projectFilter = "all";
        stateFilter = "delay";
        membersPresenter.setFilter("all");
        membersPresenter.setSortType(stateFilter);

        // The adapter is created only here, so initData must run before onDataLoaded or
        // onMoreLoaded deliver a page.
        adapter = new MemberStatsAdapter();
        adapter.setListener(this::openMemberProfile);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    private void openMemberProfile(String memberId) {
        OrgMemberProfileHomeActivity.start(getContext(), organizationId, memberId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_statistics;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        projectFilterView = view.findViewById(R.id.project_filter);
        stateFilterView = view.findViewById(R.id.state_filter);
        projectFilterText = view.findViewById(R.id.text_project_filter);
        stateFilterText = view.findViewById(R.id.text_state_filter);
        projectFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProjectFilter();
            }
        });
        stateFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStateFilter();
            }
        });
        // Pull-to-refresh is turned off; reloads come from the filter picks.
        swipeRefreshLayout.setEnabled(false);
        // initData reads the filter text views found above and the membersPresenter set in
        // createPresenter. loadTeams comes after it, so team names are appended after the two
        // fixed project options.
        initData();
        membersPresenter.loadTeams();
    }

    public void showProjectFilter() {
        PopupHelper.showDropDown(getActivity(), projectFilterView, projectFilterOptions, this::onProjectFilterPicked);
    }

    public void showStateFilter() {
        PopupHelper.showDropDown(getActivity(), stateFilterView, stateFilterOptions, this::onStateFilterPicked);
    }

    @Override
    protected BaseListPresenter createPresenter() {
        if (getArguments() != null) {
            organizationId = getArguments().getString("Organization");
        }
        // An empty or missing id finishes the host activity, but a presenter is still created and
        // returned.
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }
        membersPresenter = new OrganizationMembersPresenter(this, organizationId);
        return membersPresenter;
    }

    /**
     * 获取分页结果时进行回调
     */
    @Override
    public void onMoreLoaded(List<MemberStatistics> data) {
        super.onMoreLoaded(data);
        // stateFilter decides whether rows show the delay or the done percentage, and hasMore
        // decides whether a load-more row is appended.
        adapter.appendItems(data, stateFilter, membersPresenter.hasMore());
    }

    /**
     * 初次获取分页结果时进行回调
     */
    @Override
    public void onDataLoaded(List<MemberStatistics> data) {
        super.onDataLoaded(data);
        adapter.setItems(data, stateFilter, membersPresenter.hasMore());
    }

    /**
     * CALLBACK: 获取团队列表时回调
     */
    @Override
    public void onTeamsLoaded(List<Team> teams) {
        // A null or empty list leaves both the options and the teams unchanged.
        if (teams == null || teams.isEmpty()) {
            return;
        }
        for (Team team : teams) {
            projectFilterOptions.add(team.getName());
        }
        this.teams.clear();
        this.teams.addAll(teams);
    }
}
