/*
 * Shows an organization's statistics as two swipeable tabs, projects and members, under a toolbar
 * whose title can open a drop-down menu. Arguments from newInstance are read in onCreate, and an
 * empty organization id finishes the host activity. After the views are bound, the toolbar menu
 * and the pager are set up, and the menu is put back each time the fragment is shown again.
 * Tapping the title toggles OrgStatisticsDetailMenuFragment through the fragment back stack and
 * tells the host activity to show or hide its menu area. The toolbar search action opens the
 * search screen with the organization id.
 */
package com.lanvaza.lanvaza.organization.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.organization.statistic.MemberStatisticsFragment;
import com.lanvaza.lanvaza.organization.statistic.OrgStatisticsDetailActivity;
import com.lanvaza.lanvaza.organization.statistic.OrgStatisticsSearchActivity;
import com.lanvaza.lanvaza.organization.statistic.ProjectStatisticsFragment;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.util.widget.fragment.HostFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrgStatisticsDetailFragment extends HostFragment
        implements View.OnClickListener {
    /**
     * Both are bound in onCreateView, so they can only be used from onViewCreated onwards.
     */
    @BindView(R.id.tab_header) TabLayout tabLayout;
    @BindView(R.id.pager) ViewPager viewPager;
    /**
     * Holds the last menu fragment created by onClick. It is null until the title is first tapped,
     * and it decides whether a tap opens or closes the menu.
     */
    private OrgStatisticsDetailMenuFragment menuFragment;

    private String organizationId;
    private String organizationName;
    /**
     * When true, the toolbar title shows the fixed statistics text and no toolbar menu is
     * inflated.
     */
    private boolean newNavigation;

    /**
     * These keys must match the ones read in loadArguments. The values are stored with
     * putSerializable but read back with getString and getBoolean, which works because the stored
     * objects are a String and a boxed Boolean.
     */
    public static OrgStatisticsDetailFragment newInstance(String organizationId, String organizationName, boolean newNav) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("organizationId", organizationId);
        bundle.putSerializable("organizationName", organizationName);
        bundle.putSerializable("is_new_navigation_extra", newNav);
        OrgStatisticsDetailFragment fragment = new OrgStatisticsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here, before any view exists, makes the id, name and navigation
        // flag ready for the view setup and toolbar binding that follow.
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_statistics_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps use views bound in onCreateView, so they run here, after binding.
        setupToolbarMenu();
        setupViewPager();
    }

    private void loadArguments() {
        if (getArguments() != null) {
            organizationId = getArguments().getString("organizationId");
            organizationName = getArguments().getString("organizationName");
            newNavigation = getArguments().getBoolean("is_new_navigation_extra");
        }
        // Without an organization id, neither the tabs nor search can be built, so the host
        // activity is finished. When no activity is attached, nothing happens and setup carries on
        // with a null id.
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }
    }

    private void setupViewPager() {
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than to the activity's.
        StatisticsPagerAdapter pagerAdapter = new StatisticsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // This creates one tab per adapter page, each titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the projects tab and 1 is the members tab, matching the order the
                // adapter adds them. onPageSelected runs once when a page becomes selected.
                if (position == 0) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_organizations_statistics)
                            .track(R.string.a_event_select_projects_segment);
                } else if (1 == position) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_organizations_statistics)
                            .track(R.string.a_event_select_members_segment);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The search menu is put back whenever the fragment becomes visible again after being
        // hidden.
        if (!hidden) {
            setupToolbarMenu();
        }
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup parent) {
        // The inflated root is cast to TextView in onBindToolBarTitleView, so
        // item_statistics_toolbar must have a TextView as its root. onClick reacts to it only if
        // its id is R.id.statistics.
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_statistics_toolbar, parent, false);
    }

    @Override
    protected void onBindToolBarTitleView(View view) {
        TextView title = ((TextView) view);
        title.setOnClickListener(this);
        // For example, with newNavigation true the title reads the fixed statistics string.
        // Otherwise it shows the organization name, which is null if that argument was absent.
        if(newNavigation) {
            title.setText(R.string.statistics);
        } else {
            title.setText(organizationName);
        }
    }

    private void setupToolbarMenu() {
        Toolbar toolbar = getToolbar();
        // Under the new navigation the toolbar gets no search item.
        if (toolbar == null || newNavigation) {
            return;
        }
        // Clearing first keeps the repeated calls from onViewCreated and onHiddenChanged from
        // stacking duplicate items.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_org_statistics_detail);
        toolbar.setOnMenuItemClickListener(this::handleMenuItem);
    }

    private boolean handleMenuItem(final MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            openSearch();
        }
        // Returns true for every item, so the click counts as handled even for ids other than the
        // search item.
        return true;
    }

    private void openSearch() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_organizations_statistics)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_begin_search);
        Bundle extras = new Bundle();
        // The search activity receives the organization id under the key data_obj_id, the same key
        // the menu fragment uses.
        extras.putString("data_obj_id", organizationId);
        ActivityNavigator.startFragmentWithExtras(this, OrgStatisticsSearchActivity.class, extras);
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    private void setMenuShown(boolean b) {
        // Only these two host activities are told about the menu. Under any other host this does
        // nothing.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setMenuShown(b);
        } else if (getActivity() instanceof OrgStatisticsDetailActivity){
            ((OrgStatisticsDetailActivity)getActivity()).setMenuShown(b);
        }
    }

    @Override
    public void onClick(View v) {
        // The click listener is only set on the toolbar title, so this id check matches the title
        // view from item_statistics_toolbar.
        if (v.getId() == R.id.statistics) {
            FragmentManager fm = getFragmentManager();
            // A tap while the menu is visible closes it: popBackStack reverses the top back stack
            // entry, which is the add transaction made below, and the host hides its menu area.
            if (menuFragment != null && menuFragment.isVisible()) {
                if (fm != null) {
                    fm.popBackStack();
                }
                setMenuShown(false);
            } else {
                // A new menu fragment is created each time the menu opens. It is added into
                // R.id.menu_container with an enter animation and a pop-exit animation, and is put
                // on the back stack so Back also closes it.
                menuFragment = OrgStatisticsDetailMenuFragment.newInstance(organizationId);
                if (fm != null) {
                    fm.beginTransaction()
                            .setCustomAnimations(R.anim.chooser_in, 0, 0, R.anim.chooser_out)
                            .add(R.id.menu_container, menuFragment, menuFragment.getTag())
                            .addToBackStack(menuFragment.getTag())
                            .commit();
                }
                setMenuShown(true);
            }
        }
    }

    /**
     * Creates both tab fragments up front from organizationId. Their list order fixes the
     * positions used by getPageTitle and onPageSelected.
     */
    private class StatisticsPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        StatisticsPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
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
            // Position 0 gets the projects title. Every other position, here only 1, gets the
            // members title.
            if (position == 0) {
                return getProjectsTitle();
            }
            return getString(R.string.members_upcase);
        }

        private String getProjectsTitle() {
            // Returns the projects string when the grayscale switch is on and the gray regression
            // projects string when it is off, upper-cased in the device's default locale.
            return (GrayscaleSwitch.isEnabled() ? getString(GrayscaleSwitch.isEnabled() ? R.string.projects : R.string.gray_regression_projects)
                    : getString(R.string.gray_regression_projects))
                    .toUpperCase(Locale.getDefault());
        }
    }

}
