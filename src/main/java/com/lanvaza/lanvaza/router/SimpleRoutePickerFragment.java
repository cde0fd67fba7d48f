/*
 * Fragment that reads a route type and a title from its arguments when it is attached and creates
 * a RoutePickerAdapter for that type with itself as the listener. The adapter is built in
 * onAttach, before onCreateView binds the views, so initRecyclerView can always attach it to the
 * vertical list under the title. Activity results that reach the fragment are passed on to the
 * adapter. The two listener callbacks have empty bodies here.
 */
package com.lanvaza.lanvaza.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.R;

public class SimpleRoutePickerFragment extends BaseFragment implements RoutePickerAdapter.RoutePickerListener {

    @BindView(R.id.rv_route) RecyclerView recyclerView;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    private RoutePickerAdapter adapter;
    private int routeType;
    private String titleText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no arguments, routeType stays 0 and titleText stays null, and the adapter is still
        // created.
        if (getArguments() != null) {
            routeType = getArguments().getInt("routeType");
            titleText = getArguments().getString("titleText");
        }
        adapter = new RoutePickerAdapter(getActivity(), routeType, this);
        adapter.setFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_route_picker, container, false);
        ButterKnife.bind(this, v);

        initRecyclerView();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on onAttach having already created the adapter.
        adapter.handleActivityResult(requestCode, resultCode, data);
    }

    private void initRecyclerView() {
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider is also drawn after the last row, with the large margin on the left and none
        // on the right.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .build());

        // Shows nothing when no title argument was given.
        txtTitle.setText(titleText);
    }

    @Override
    public void onRouteSelected(Route route) {

    }

    @Override
    public void onChooseMore2() {

    }
}
