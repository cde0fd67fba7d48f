/*
 * Shows a small drop-down menu with a single search entry for the organization statistics screen.
 * The organization id comes from the arguments set by newInstance and is captured when the view is
 * created. Tapping the entry logs a search event, opens the search screen with that id, and then
 * asks the host to go back so the menu closes.
 */
package com.lanvaza.lanvaza.organization.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.organization.statistic.OrgStatisticsSearchActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.util.widget.fragment.BaseFragment;

public class OrgStatisticsDetailMenuFragment extends BaseFragment {
    @BindView(R.id.search) TextView search;
    Unbinder unbinder;

    public static OrgStatisticsDetailMenuFragment newInstance(String organization) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_organization", organization);
        OrgStatisticsDetailMenuFragment fragment = new OrgStatisticsDetailMenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_statistics_menu, container, false);

        // The unbinder is kept so that onDestroyView can clear the binding. Unbinding it twice
        // throws.
        unbinder = ButterKnife.bind(this, view);

        // This is null when no arguments were set, and the search screen then receives a null id.
        final String organizationId = getArguments() != null ? getArguments().getString("extra_organization") : null;
        search.setOnClickListener(v -> this.openSearch(organizationId, v));

        return view;
    }

    private void openSearch(String organizationId, View view) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_organizations_statistics)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_begin_search);

        Bundle extras = new Bundle();
        extras.putString("data_obj_id", organizationId);
        ActivityNavigator.startFragmentWithExtras(this, OrgStatisticsSearchActivity.class, extras);
        // Going back after starting the search pops the menu's back stack entry, which the detail
        // fragment added when it opened the menu.
        if (getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
