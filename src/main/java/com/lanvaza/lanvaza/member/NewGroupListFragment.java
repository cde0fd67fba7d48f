/*
 * Shows an organization's groups in a vertical RecyclerView inside a base list fragment, with a
 * presenter loading pages and this fragment handing them to a GroupListAdapter. An empty or failed
 * load shows an empty-state layout held in a ViewStub and hides the list; a non-empty load hides
 * that layout again. The organization id arrives through the arguments set by newInstance.
 */
package com.lanvaza.lanvaza.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.ListPresenter;
import com.lanvaza.lanvaza.common.base.NewBaseListFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class NewGroupListFragment extends NewBaseListFragment<Group> {
    @BindView(R.id.view_stub)
    ViewStub viewStub;

    private String  organizationId;
    /**
     * Set once the ViewStub inflates, through the listener registered in onViewCreated.
     */
    private boolean stubInflated;

    private GroupListAdapter   adapter;
    private GroupListPresenter presenter;

    public static NewGroupListFragment newInstance(String orgId) {
        Bundle bundle = new Bundle();
        bundle.putString("organizationId", orgId);
        NewGroupListFragment fragment = new NewGroupListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ListPresenter createPresenter() {
        // Missing arguments give "", which finishes the host activity; the presenter is still
        // built with that id.
        organizationId = getArguments() != null ? getArguments().getString("organizationId") : "";
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }
        presenter = new GroupListPresenter(this, organizationId);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new GroupListAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // isDividerHidden returns false for every position, so each row, the last one included
        // through showLastDivider, gets a divider.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(NewGroupListFragment::isDividerHidden)
                .showLastDivider()
                .build());
        viewStub.setOnInflateListener(this::onStubInflated);
    }

    private void onStubInflated(ViewStub stub, View view) {
        stubInflated = true;
    }

    @Override
    public void onDataLoaded(List<Group> groups) {
        super.onDataLoaded(groups);
        // A null or empty first page counts as empty and shows the empty state.
        applyRefreshing(groups == null || groups.isEmpty());
        adapter.setGroups(groups);
    }

    @Override
    public void onMoreDataLoaded(List<Group> groups) {
        super.onMoreDataLoaded(groups);
        adapter.appendGroups(groups);
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // A load error is shown the same way as an empty result.
        applyRefreshing(true);
    }

    private void applyRefreshing(boolean isEmpty) {
        // Setting a ViewStub visible inflates it, and so would setting it INVISIBLE, so the stub
        // is only hidden after it has inflated, which spares an inflation when data arrives before
        // any empty result.
        if (isEmpty) {
            viewStub.setVisibility(View.VISIBLE);
        } else if (stubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    private static boolean isDividerHidden(int position, RecyclerView parent) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_group_list;
    }
}
