/*
 * Fragment listing an organization's teams with pull-to-refresh, sticky headers and dividers. The
 * organization id arrives through the arguments set by newInstance. onCreateView builds the list
 * and adapter, onViewCreated creates the presenter and starts the first load, and showTeams
 * receives the presenter's result and stops the spinner. The sticky header cache is dropped
 * whenever the adapter reports a full data change.
 */
package com.lanvaza.lanvaza.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ThemeUtils;
import com.lanvaza.model.Team;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.List;

public class OrganizationTeamsFragment extends BaseCommonFragment implements OrganizationTeamsView, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    private String organizationId;
    private OrgTeamsPresenter presenter;
    private MemberSearchAdapter adapter;

    private void initData() {
        presenter = new OrgTeamsPresenter(this);
    }

    /**
     * Passes the adapter's isSearchPosition (the section boundaries) for the position straight through as
     * this predicate's answer.
     */
    private boolean shouldDrawDivider(int pos, RecyclerView parent) {
        // The flexible divider's visibility provider hides a divider when this returns true, so
        // positions the adapter reports as search positions get none.
        return adapter.isSearchPosition(pos);
    }

    public static OrganizationTeamsFragment newInstance(String organizationId) {
        Bundle args = new Bundle();
        args.putString("organizationId", organizationId);
        OrganizationTeamsFragment fragment = new OrganizationTeamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showTeams(List<Team> teams) {
        // Stops the spinner, whether started by onViewCreated or by a pull gesture, before the
        // adapter is refilled.
        refreshLayout.setRefreshing(false);
        adapter.setSearchResults(teams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organization_teams, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Missing arguments yield an empty id.
        organizationId = getArguments() != null ? getArguments().getString("organizationId") : "";
        // Without an id the host activity is finished, yet the view is still built and returned.
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Dividers are indented on the left by tb_space_large_5 and drawn after the last row too.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero)
                .visibilityProvider((i, parent) -> shouldDrawDivider(i, parent))
                .showLastDivider()
                .build());

        adapter = new MemberSearchAdapter(organizationId);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Without this, the decoration would keep headers cached from before the data
                // changed.
                decoration.clearHeaderCache();
            }
        });
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onRefresh() {
        presenter.loadTeams(organizationId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, after onCreateView has built the adapter and refresh
        // layout and before onRefresh needs it.
        initData();
        // setRefreshing(true) shows the spinner without calling the listener, so onRefresh is
        // called directly.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }
}
