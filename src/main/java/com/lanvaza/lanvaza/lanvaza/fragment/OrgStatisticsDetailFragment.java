/*
 * Shows an organization's statistics in two tabs, projects and members, each a child fragment
 * built for the organization id from the arguments. onCreateView binds the views, reads the
 * navigation flag and sets the toolbar title. onViewCreated then reads the organization id,
 * finishing the host activity if it is empty, and builds the pager. Each page selection is
 * reported to EventTracker with the statistics page property and an event for that tab.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrgStatisticsDetailFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Built in setupViewPager each time the view is created.
     */
    private StatisticsPagerAdapter pagerAdapter;
    /**
     * Read in readArguments; the pager adapter's constructor needs it.
     */
    private String organizationId;
    private boolean isNewNavigation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_statistics_detail, container, false);
        ButterKnife.bind(this, view);
        // Requires arguments: getArguments is used without a null check, unlike in the other
        // fragments here.
        isNewNavigation = getArguments().getBoolean("is_new_navigation_extra");
        showToolbarTitle();
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the adapter's constructor reads organizationId to build both child
        // fragments.
        readArguments();
        setupViewPager();
    }

    private void readArguments() {
        organizationId = getArguments().getString("organizationId");
        if (TextUtils.isEmpty(organizationId)) {
            // finish only schedules the close; setupViewPager still runs afterwards with the empty
            // id.
            getActivity().finish();
        }
    }

    private void setupViewPager() {
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        pagerAdapter = new StatisticsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 is projects and 1 is members, matching the adapter's list order; no
                // other position exists to track.
                if (position == 0) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_organizations_statistics)
                            .track(R.string.a_event_select_projects_segment);
                } else if (1 == position) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_organizations_statistics)
                            .track(R.string.a_event_select_members_segment);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is restored only when shown, not when hidden.
        if (!hidden) {
            showToolbarTitle();
        }
    }

    /**
     * Returns early when there is no toolbar. In new-navigation mode it removes the first TextView
     * child, breaking at once so the shifted index is never reused, then adds a centered
     * statistics title.
     */
    private void showToolbarTitle() {
        final Toolbar toolBar = getToolbar();
        if (toolBar == null) {
            return;
        }
        if (isNewNavigation) {
            for (int i = 0, count = toolBar.getChildCount(); i < count; i++) {
                final View child = toolBar.getChildAt(i);
                if (child instanceof TextView) {
                    toolBar.removeViewAt(i);
                    break;
                }
            }

            TextView toolbarTitle = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, toolBar, false);
            toolbarTitle.setText(R.string.statistics);
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            toolBar.addView(toolbarTitle, lp);
        }
    }

    private class StatisticsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both pages are created up front in the constructor; the list order sets the tab order.
         */
        private List<Fragment> fragments = new ArrayList<>();

        public StatisticsPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(ProjectStatisticsFragment.newInstance(organizationId));
            fragments.add(MemberStatisticsFragment.newInstance(organizationId));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The projects title is upper-cased at runtime with the default locale; every other
            // position uses the members string as stored.
            return position == 0 ? getString(R.string.projects).toUpperCase(Locale.getDefault()) : getString(R.string.members_upcase);
        }
    }
}
