/*
 * Lists per-member statistics for one organization, with a filter popup (all members, new members,
 * or one team) and a sort popup (delay rate or completion rate). createPresenter builds the
 * presenter from the "Organization" argument, and onViewCreated sets the default filter and sort,
 * hands them to the presenter and asks it for teams. Each popup choice updates its label, sends
 * the new value to the presenter and calls onRefresh to reload. Every loaded page reaches the
 * adapter together with the current sort type and the presenter's max count.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.model.MemberStatistics;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.MemberStatisticsPresenter;
import com.lanvaza.lanvaza.view.MemberStatisticsView;
import com.lanvaza.lanvaza.report.base.BaseListFragment;
import com.lanvaza.lanvaza.report.base.ListPresenter;
import com.lanvaza.lanvaza.lanvaza.adapter.MemberStatisticsAdapter;
import com.lanvaza.lanvaza.util.PopupUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberStatisticsFragment extends BaseListFragment<MemberStatistics> implements MemberStatisticsView {
    private String organizationId;
    private MemberStatisticsPresenter presenter;

    private ArrayList<String> sortNames = new ArrayList<>();
    private String sortType;
    @BindView(R.id.sort_layout)
    View sortLayout;
    @BindView(R.id.sort_selected)
    TextView sortTv;
    private ArrayList<String> filterNames = new ArrayList<>();
    @BindView(R.id.filter_layout)
    View filterLayout;
    @BindView(R.id.filter_selected)
    TextView filterTv;
    private String filterType;

    /**
     * Parallel to filterNames from index 2 on: filterNames[i] is the name of teams[i - 2].
     */
    private ArrayList<Team> teams = new ArrayList<>();
    private MemberStatisticsAdapter adapter;

    public static MemberStatisticsFragment newInstance(String organizationId) {
        Bundle args = new Bundle();
        args.putString("Organization", organizationId);
        MemberStatisticsFragment fragment = new MemberStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.filter_layout})
    public void showFilterPop() {
        PopupUtil.showListPopup(getActivity(), filterLayout, filterNames, (index, value) -> {
            // Indexes 0 and 1 are the fixed filters; for example, index 3 selects teams.get(1) and
            // filters by its id. With no teams loaded, a higher index leaves filterType unchanged.
            if (index == 0) {
                filterType = "all";
            } else if (index == 1) {
                filterType = "new";
            } else {
                // Entries after the two fixed filters are teams
                if (!teams.isEmpty())
                    filterType = teams.get(index - 2).get_id();
            }
            filterTv.setText(value);
            presenter.setFilter(filterType);
            onRefresh();
        });
    }

    @OnClick({R.id.sort_layout})
    public void showSortPop() {
        PopupUtil.showListPopup(getActivity(), sortLayout, sortNames, (index, value) -> {
            // Index 0 sorts by "delay" and 1 by "done"; any other index keeps the previous
            // sortType.
            switch (index) {
                case 0:
                    sortType = "delay";
                    break;
                case 1:
                    sortType = "done";
                    break;
            }
            sortTv.setText(value);
            presenter.setSortType(sortType);
            onRefresh();
        });
    }

    @Override
    protected ListPresenter createPresenter() {
        // finish only asks the host activity to close; this method still builds and returns the
        // presenter when the id is empty.
        this.organizationId = getArguments().getString("Organization");
        if (TextUtils.isEmpty(this.organizationId)) {
            getActivity().finish();
        }
        this.presenter = new MemberStatisticsPresenter(this, this.organizationId);
        return this.presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_statistics;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is off, so reloads happen only through onRefresh from the popup
        // callbacks.
        this.swipeRefresh.setEnabled(false);
        initViews();
        // Teams are requested after initViews because showTeams keeps the first two filterNames
        // entries, which only exist once initViews has added them.
        this.presenter.loadTeams();
    }

    private void initViews() {
        // Clearing first keeps the fixed entries from repeating when the view is created again.
        this.filterNames.clear();
        this.sortNames.clear();
        this.filterNames.add(getString(R.string.all_members));
        this.filterNames.add(getString(R.string.new_members));
        this.sortNames.add(getString(R.string.sort_by_delayed_rate));
        this.sortNames.add(getString(R.string.sort_by_completion_rate));
        this.filterTv.setText(this.filterNames.get(0));
        this.sortTv.setText(this.sortNames.get(0));
        // These defaults match index 0 of each list, so the labels shown and the values sent to
        // the presenter agree.
        this.filterType = "all";
        this.sortType = "delay";
        this.presenter.setFilter(this.filterType);
        this.presenter.setSortType(this.sortType);
        this.adapter = new MemberStatisticsAdapter();
        this.recyclerView.setAdapter(this.adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onDataLoaded(List<MemberStatistics> list) {
        super.onDataLoaded(list);
        // sortType is passed with each page, so the adapter always gets the sort chosen in the
        // last popup.
        this.adapter.setData(list, this.sortType, this.presenter.getMaxCount());
    }

    @Override
    public void onMoreDataLoaded(List<MemberStatistics> list) {
        super.onMoreDataLoaded(list);
        this.adapter.addData(list, this.sortType, this.presenter.getMaxCount());
    }

    @Override
    public void showTeams(List<Team> list) {
        // A null or empty result keeps any team entries already in the filter list.
        if (!(list == null || list.isEmpty())) {
            // Removes earlier team names but keeps "all" and "new", so repeated calls replace
            // teams instead of adding duplicates.
            this.filterNames.subList(2, this.filterNames.size()).clear();
            for (Team team : list) {
                this.filterNames.add(team.getName());
            }
            this.teams.clear();
            this.teams.addAll(list);
        }
    }
}
