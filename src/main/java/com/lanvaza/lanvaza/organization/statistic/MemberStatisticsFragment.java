/*
 * Shows per-member task statistics for one organization as a vertical list, with a filter dropdown
 * (all members, new members, then one entry per team) and a sort dropdown (delayed rate or
 * completion rate). The organization id arrives through the arguments bundle and is handed to the
 * presenter. Each pick in a dropdown stores a filter id or sort key on the presenter and then
 * calls onRefresh. Loaded pages go to the adapter together with the current sort key and the
 * presenter's params. initViews must run before presenter4.start so the defaults are in place, and
 * teams passed to showTeams extend the filter labels that updateFilter maps back to ids.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.model.MemberStatistics;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.lanvaza.util.PopupUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberStatisticsFragment extends BaseListFragment<MemberStatistics> implements MemberStatisticsView {
    /**
     * Bundle key under which newInstance stores the organization id and createPresenter reads it
     * back.
     */
    private static final String PARAM_ORGANIZATION_ID = "Organization";

    @BindView(R.id.filter_layout)
    View filterLayout;
    @BindView(R.id.sort_layout)
    View sortLayout;
    @BindView(R.id.filter_selected)
    TextView filterTv;
    @BindView(R.id.sort_selected)
    TextView sortTv;

    private MemberStatisticsAdapter adapter;
    private MemberStatisticsPresenter presenter4;
    private String organizationId;
    /**
     * Teams in the same order as their labels in filterLabels, whose labels start at index 2;
     * updateFilter relies on that offset.
     */
    private ArrayList<Team> teams = new ArrayList<>();
    private ArrayList<String> filterLabels = new ArrayList<>();
    private ArrayList<String> sortLabels = new ArrayList<>();

    /**
     * Current filter, which is "all", "new" or a team id; it is also set on the presenter.
     */
    private String filterId;
    /**
     * Current sort key, "delay" or "done"; it also goes to the adapter so each row shows the
     * matching percentage.
     */
    private String sortKey;

    public static MemberStatisticsFragment newInstance(String organization) {
        Bundle args = new Bundle();
        args.putString(PARAM_ORGANIZATION_ID, organization);
        MemberStatisticsFragment fragment = new MemberStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.filter_layout)
    public void showFilterPop() {
        PopupUtil.showDropDownList(getActivity(), filterLayout, filterLabels, (position, label) -> updateFilter(position, label));
    }

    /**
     * Maps a dropdown position to a filter id: 0 is all, 1 is new, and a position p of 2 or more
     * picks teams[p - 2]. With teams A and B loaded, position 3 selects B's id. When no teams are
     * loaded, a position above 1 leaves the previous filterId in place, though the label text
     * still changes.
     */
    private void updateFilter(int position, String label) {
        if (position == 0) {
            filterId = "all";
        } else if (position == 1) {
            filterId = "new";
        } else if (!teams.isEmpty()){
            filterId = teams.get(position - 2).get_id();
        }
        filterTv.setText(label);
        presenter4.setFilterId(filterId);
        onRefresh();
    }

    @OnClick(R.id.sort_layout)
    public void showSortPop() {
        PopupUtil.showDropDownList(getActivity(), sortLayout, sortLabels, (position, label) -> updateSort(position, label));
    }

    /**
     * Positions other than 0 and 1 keep the previous sortKey; the label update and refresh run
     * either way.
     */
    private void updateSort(int position, String label) {
        if (position == 0) {
            sortKey = "delay";
        } else if (position == 1) {
            sortKey = "done";
        }
        sortTv.setText(label);
        presenter4.setSortKey(sortKey);
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_statistics;
    }

    @Override
    protected BaseListPresenter createPresenter() {
        if (getArguments() != null) {
            organizationId = getArguments().getString(PARAM_ORGANIZATION_ID);
        }
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }
        presenter4 = new MemberStatisticsPresenter(this, organizationId);
        return presenter4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is switched off; this screen reloads when a filter or sort change calls
        // onRefresh.
        swipeRefresh.setEnabled(false);
        initViews();
        // initViews has already set the defaults on the presenter, so it holds a filter and a sort
        // key when start runs.
        presenter4.start();
    }

    private void initViews() {
        // Clearing first stops labels from piling up if the view is created again for the same
        // fragment instance. The two fixed filter entries must stay at indexes 0 and 1 to match
        // updateFilter.
        filterLabels.clear();
        sortLabels.clear();
        filterLabels.add(getString(R.string.all_members));
        filterLabels.add(getString(R.string.new_members));
        sortLabels.add(getString(R.string.sort_by_delayed_rate));
        sortLabels.add(getString(R.string.sort_by_completion_rate));
        filterTv.setText(filterLabels.get(0));
        sortTv.setText(sortLabels.get(0));

        filterId = "all";
        sortKey = "delay";
        presenter4.setFilterId(filterId);
        presenter4.setSortKey(sortKey);
        adapter = new MemberStatisticsAdapter();
        adapter.setListener(memberId -> openMemberProfile(memberId));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    private void openMemberProfile(String memberId) {
        OrgMemberProfileHomeActivity.launch(getContext(), organizationId, memberId);
    }

    @Override
    public void onDataLoaded(List<MemberStatistics> list) {
        super.onDataLoaded(list);
        // The sort key decides which percentage each row shows; MemberStatisticsHolder.bind makes
        // that choice.
        adapter.setData(list, sortKey, presenter4.getParams());
    }

    @Override
    public void onMoreDataLoaded(List<MemberStatistics> list) {
        super.onMoreDataLoaded(list);
        adapter.addData(list, sortKey, presenter4.getParams());
    }

    @Override
    public void showTeams(List<Team> list) {
        // A null or empty list leaves labels and teams as they were. Team names are appended after
        // the existing labels, so they sit at index 2 onward, which matches teams[position - 2].
        if (list != null && !list.isEmpty()) {
            for (Team team : list) {
                filterLabels.add(team.getName());
            }
            teams.clear();
            teams.addAll(list);
        }
    }
}
