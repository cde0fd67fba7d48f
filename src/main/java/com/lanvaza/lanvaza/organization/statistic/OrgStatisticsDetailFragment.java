/*
 * Shows an organization's statistics as two swipeable tabs, projects and members, both built for
 * the organization id passed in the fragment arguments. onCreateView reads the navigation flag and
 * sets the toolbar title. onViewCreated then reads the id before it builds the pager, because the
 * adapter constructor hands that id to both child fragments. Page selections are reported to
 * analytics, and the centered toolbar title is applied again whenever the fragment becomes
 * visible.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.os.Bundle;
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
import com.lanvaza.util.widget.fragment.BaseFragment;
import app.common.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrgStatisticsDetailFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String organizationId;
    private boolean isNewNavigation;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_statistics_detail, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The navigation flag must be read before updateToolbarTitle, since that method does
            // nothing unless the flag is true; without arguments the flag stays false.
            isNewNavigation = getArguments().getBoolean("is_new_navigation_extra");
        }
        updateToolbarTitle();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before setupViewPager, because the adapter constructor reads organizationId;
        // swapping the two calls would give both tabs a null id.
        loadOrganizationId();
        setupViewPager();
    }

    private void loadOrganizationId() {
        if (getArguments() != null) {
            organizationId = getArguments().getString("organizationId");
        }
        // An absent or empty id finishes the hosting activity, but only if the fragment is still
        // attached to one.
        if (TextUtils.isEmpty(organizationId)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void setupViewPager() {
        StatisticsPagerAdapter adapter = new StatisticsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        // Position 0 is the projects tab and 1 is the members tab, matching the order in which the
        // adapter adds its fragments; any other position is not tracked.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_organizations_statistics)
                            .track(R.string.a_event_select_projects_segment);
                } else if (1 == position) {
                    Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_organizations_statistics)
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
        // The title is applied again each time the fragment is shown, so it is rebuilt after a
        // hide and show without recreating the view.
        if (!hidden) {
            updateToolbarTitle();
        }
    }

    private void updateToolbarTitle() {
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        // Only the first TextView child is found and removed before a fresh centered title is
        // added, so each call replaces that title instead of adding another; when the flag is
        // false the toolbar is left as it is.
        if (isNewNavigation) {
            int textViewPosition = -1;
            // check if has TextView in toolbar
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View childView = toolbar.getChildAt(i);
                if (childView instanceof TextView) {
                    textViewPosition = i;
                    break;
                }
            }
            if (textViewPosition != -1) {
                toolbar.removeViewAt(textViewPosition);
            }
            TextView textView = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, toolbar,
                    false);
            textView.setText(R.string.statistics);
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            toolbar.addView(textView, layoutParams);
        }
    }

    /**
     * Both child fragments are created up front in the constructor, so getItem returns the same
     * two instances every time and getCount is always 2.
     */
    private class StatisticsPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        StatisticsPagerAdapter(FragmentManager fm) {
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
            // Position 0 gives the projects label upper-cased with the device default locale;
            // every other position gives the members label as stored.
            if (position == 0) {
                return getString(R.string.projects).toUpperCase(Locale.getDefault());
            } else {
                return getString(R.string.members_upcase);
            }
        }
    }
}
