/*
 * Shows a small menu for organization statistics with a single search entry. Clicking the entry
 * records an analytics event, opens the search screen for the organization id taken from the
 * arguments, and then presses back to close the menu. The ButterKnife unbinder is kept so the
 * bound view can be released in onDestroyView.
 */
package com.lanvaza.lanvaza.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.activity.OrgStatisticsSearchActivity;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;

public class OrgStatisticsDetailMenuFragment extends BaseFragment {

    @BindView(R.id.search)
    TextView search;
    Unbinder unbinder;

    public static OrgStatisticsDetailMenuFragment newInstance(String organizationId) {
        Bundle args = new Bundle();
        // The key "extra_organization" must match the one onCreateView reads back.
        args.putString("extra_organization", organizationId);
        OrgStatisticsDetailMenuFragment fragment = new OrgStatisticsDetailMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_statistics_menu, container, false);
        // The unbinder is stored so onDestroyView can clear the bound view.
        unbinder = ButterKnife.bind(this, view);

        final String organizationId = getArguments().getString("extra_organization");

        search.setOnClickListener((v) -> {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_organizations_statistics)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .track(R.string.a_event_begin_search);
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", organizationId);
            ActivityNavigator.start(this, OrgStatisticsSearchActivity.class, bundle);
            // Back is pressed after the search activity starts, so the back-stack entry that added
            // this menu is popped and the menu closes.
            getActivity().onBackPressed();
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed clears the search field.
        unbinder.unbind();
    }
}
