/*
 * Shows a titled list of routes from RoutePickerAdapter, set up from a route type and a title read
 * from the fragment arguments. onAttach builds the adapter, so it exists before onCreateView fills
 * the recycler and before any activity result is forwarded to it. Both RouteListener callbacks are
 * left empty, so taps only have the effects the adapter itself gives them.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.route.RouteItem;
import com.lanvaza.lanvaza.lanvaza.adapter.RoutePickerAdapter;

public class SimpleRoutePickerFragment extends BaseFragment implements RoutePickerAdapter.RouteListener {

    private RoutePickerAdapter adapter;

    @BindView(R.id.rv_route)
    RecyclerView recyclerView;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    private int routeType;
    private String titleText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Without arguments routeType stays 0 and titleText stays null, and the adapter is still
        // built with those defaults.
        if (getArguments() != null) {
            routeType = getArguments().getInt("routeType");
            titleText = getArguments().getString("titleText");
        }
        adapter = new RoutePickerAdapter(getActivity(), routeType, this);
        adapter.setFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_route_picker, container, false);
        bindView(this, view);
        setupRecycler();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the adapter, which was given this fragment in
        // onAttach.
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRouteSelected(RouteItem item) {
        // to be nothing
    }

    @Override
    public void onChooseMore() {
        // to be nothing
    }

    private void setupRecycler() {
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Draws a divider under every row, the last one included, inset on the left by
        // tb_space_large_5 and by zero on the right.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .showLastDivider()
                        .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                        .build());
        // Set here, after bindView in onCreateView, because txtTitle is unbound before that.
        txtTitle.setText(titleText);
    }
}
