/*
 * Shows an organization's teams in a pull-to-refresh RecyclerView with sticky section headers,
 * acting as the view a TeamListPresenter reports to. onCreateView binds the views, reads the
 * organization id and wires the swipe layout, dividers, header decoration and adapter;
 * onViewCreated then creates the presenter and starts the first load. Each refresh, by swipe or at
 * start, asks the presenter for the teams, and onTeamsLoaded stops the spinner and hands the list
 * to the adapter.
 */
package com.lanvaza.lanvaza.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import app.util.ThemeUtils;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

public class NewTeamListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TeamListView {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView       recyclerView;
    @BindView(R.id.empty_fl)
    View               emptyView;
    @BindView(R.id.view_stub)
    ViewStub           viewStub;

    private TeamListPresenter presenter;
    private String            organizationId;
    private TeamListAdapter   adapter;

    public static NewTeamListFragment newInstance(String orgId) {
        Bundle bundle = new Bundle();
        bundle.putString("organizationId", orgId);
        NewTeamListFragment fragment = new NewTeamListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_new_team_list, container, false);
        ButterKnife.bind(this, inflate);
        // Missing arguments give "", which finishes the host activity while setup carries on.
        organizationId = getArguments() != null ? getArguments().getString("organizationId") : "";
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(ThemeUtils.getColorSchemeColors(getContext()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The divider callback reads the adapter only when dividers are drawn, so assigning the
        // adapter after this decoration works; the adapter decides per position through
        // shouldHideDivider.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(this::isDividerHidden)
                .showLastDivider()
                .build());

        adapter = new TeamListAdapter(organizationId);
        // Sticky headers come from the same adapter and are cached by the decoration, so the
        // observer below clears that cache on each full data change and new teams get fresh
        // headers.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        recyclerView.setAdapter(adapter);
        return inflate;
    }

    private boolean isDividerHidden(int position, RecyclerView parent) {
        return adapter.shouldHideDivider(position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before onRefresh runs, and the spinner is switched on by hand
        // because calling onRefresh directly does not show it.
        initPresenter();
        swipeRefresh.setRefreshing(true);
        onRefresh();
    }

    private void initPresenter() {
        presenter = new TeamListPresenter(this);
    }

    @Override
    public void onTeamsLoaded(List<Team> teamList) {
        // Stops the spinner whether it came from a swipe or from the initial load.
        swipeRefresh.setRefreshing(false);
        adapter.setTeams(teamList);
    }

    @Override
    public void onRefresh() {
        presenter.loadTeams(organizationId);
    }

}
