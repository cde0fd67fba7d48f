/*
 * Shows an organization's groups in a paged list and swaps in an empty view when the first load
 * brings nothing or fails. newInstance stores the organization id in the arguments, and
 * createPresenter reads it back to build the presenter. onViewCreated wires the adapter, layout
 * manager and dividers. The base-class callbacks onDataLoaded and onMoreLoaded feed pages into
 * GroupListAdapter. The emptyStubInflated flag is set by the stub's inflate listener and lets
 * setEmptyViewVisible hide the empty view without inflating it.
 */
package com.lanvaza.lanvaza.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.common.base.NewBaseListFragment;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;

import java.util.List;

public class GroupListFragment extends NewBaseListFragment<Group> {
    ViewStub emptyStub;
    private GroupListAdapter adapter;
    private GroupMemberListPresenter groupListPresenter;
    private String organizationId;
    private boolean emptyStubInflated;

    public GroupListFragment() {
    }

    public static GroupListFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("organizationId", param);
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The empty view and the list are shown alternately. ViewStub inflates its layout on VISIBLE
     * or INVISIBLE, so hiding is skipped until the stub has inflated, and a layout that was never
     * needed stays uninflated.
     */
    private void setEmptyViewVisible(boolean visible) {
        if (visible) {
            emptyStub.setVisibility(View.VISIBLE);
        } else if (emptyStubInflated) {
            emptyStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Returning false for every position keeps every divider shown.
     */
    private static boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }

    private void onStubInflated(ViewStub stub, View inflated) {
        emptyStubInflated = true;
    }

    @Override
    public void onDataLoaded(List<Group> items) {
        super.onDataLoaded(items);
        // Decided from this page alone. On an empty page setData keeps the previous rows, and they
        // stay hidden because the list turns invisible.
        setEmptyViewVisible(items == null || items.isEmpty());
        adapter.setData(items);
    }


    @Override
    public void onMoreLoaded(List<Group> items) {
        super.onMoreLoaded(items);
        adapter.appendGroups(items);
    }


    @Override
    public void onError() {
        super.onError();
        setEmptyViewVisible(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyStub = view.findViewById(R.id.stub_empty_list);
        adapter = new GroupListAdapter();
        recyclerView.setAdapter(adapter);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                        .visibilityProvider(GroupListFragment::shouldHideDivider)
                        .showLastDivider()
                        .build());
        emptyStub.setOnInflateListener(this::onStubInflated);
    }

    @Override
    protected NewBaseListPresenter createPresenter() {
        // Falls back to an empty id when there are no arguments. The activity is then finished,
        // yet a presenter is still built and returned with that empty id.
        organizationId = getArguments() != null ? getArguments().getString("organizationId") : "";
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }
        // GroupMemberListPresenter pages through the organization's groups.
        groupListPresenter = new GroupMemberListPresenter(this, organizationId);
        return groupListPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_list_fragment;
    }
}
