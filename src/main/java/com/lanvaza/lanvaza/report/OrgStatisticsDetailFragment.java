/*
 * Shows an organization's statistics as two pager tabs, projects and members, and sets up the host
 * toolbar in one of two ways depending on a navigation flag. With the flag set, a centred
 * clickable text view replaces the title, and clicking it opens or closes a menu fragment through
 * the back stack while telling the host activity. Otherwise, the toolbar shows the organization
 * name and a menu whose search item opens the search screen. onViewCreated runs readArguments,
 * then setupToolbar, then setupViewPager; the pager adapter needs the organization id read first.
 */
package com.lanvaza.lanvaza.report;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.lanvaza.activity.OrgStatisticsDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.OrgStatisticsSearchActivity;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.MemberStatisticsFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.ProjectStatisticsFragment;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrgStatisticsDetailFragment extends BaseFragment implements View.OnClickListener {

    private String organizationId;
    private String organizationName;
    /**
     * This flag chooses between the two toolbar layouts in setupToolbar.
     */
    private boolean isNewNavigation;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private StatisticsPagerAdapter pagerAdapter;
    /**
     * This field holds the last menu fragment that was added; onClick checks whether it is visible
     * to decide between opening and closing.
     */
    private OrgStatisticsDetailMenuFragment menuFragment;

    /**
     * The values are stored with putSerializable, but readArguments still gets them back with
     * getString and getBoolean, because the Bundle holds the same String and Boolean objects.
     */
    public static OrgStatisticsDetailFragment newInstance(String organizationId, String organizationName, boolean isNewNavigation) {
        Bundle args = new Bundle();
        args.putSerializable("organizationId", organizationId);
        args.putSerializable("organizationName", organizationName);
        args.putSerializable("is_new_navigation_extra", isNewNavigation);
        OrgStatisticsDetailFragment fragment = new OrgStatisticsDetailFragment();
        fragment.setArguments(args);
        return fragment;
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
        // The arguments must be read first, because both the toolbar and the pager adapter use the
        // organization id, name and flag.
        readArguments();
        setupToolbar();
        setupViewPager();
    }


    private void readArguments() {
        organizationId = getArguments().getString("organizationId");
        organizationName = getArguments().getString("organizationName");
        isNewNavigation = getArguments().getBoolean("is_new_navigation_extra");
        if (TextUtils.isEmpty(organizationId)) {
            // finish only schedules the activity to close, so the toolbar and pager setup after
            // this still runs.
            getActivity().finish();
        }
    }

    private void setupViewPager() {

        // The adapter builds both child fragments in its constructor, using the organizationId
        // that readArguments has already set.
        pagerAdapter = new StatisticsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tabs take their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // i is the selected page: 0 projects, 1 members.
                if (i == 0) {
                    // Selecting a tab records an analytics event for the segment that was chosen.
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_organizations_statistics).track(R.string.a_event_select_projects_segment);
                } else if (1 == i) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_organizations_statistics).track(R.string.a_event_select_members_segment);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The two fragments are created once per adapter, so the projects page (0) and the members
     * page (1) keep their order and instances.
     */
    private class StatisticsPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        public StatisticsPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(ProjectStatisticsFragment.newInstance(organizationId));
            fragments.add(MemberStatisticsFragment.newInstance(organizationId));
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 upper-cases the projects label in the default locale; any other position
            // uses the members string exactly as it is.
            return position == 0 ? getString(R.string.projects).toUpperCase(Locale.getDefault()) : getString(R.string.members_upcase);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The toolbar is set up again each time the fragment becomes visible, so its title, menu
        // or centre view is restored.
        if (!hidden) {
            setupToolbar();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            // This path can run more than once (from onViewCreated and from every unhide), so any
            // earlier centre view is removed before a new one is added.
            if (isNewNavigation) {
                toolbar.setTitle("");
                // Only the first TextView child is removed. The view added by an earlier call is
                // taken out only if it is that first TextView.
                for (int i = 0; i < toolbar.getChildCount(); i++){
                    if (toolbar.getChildAt(i) instanceof TextView){
                        toolbar.removeViewAt(i);
                        break;
                    }
                }
                TextView statisticsTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_statistics_toolbar, toolbar, false);
                statisticsTextView.setOnClickListener(this);
                // The inflated view is added centred and sized to its content, and this fragment
                // handles its clicks in onClick.
                toolbar.addView(statisticsTextView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                toolbar.setTitle(organizationName);
                // The menu is cleared before inflating, so repeated calls do not duplicate the
                // items.
                toolbar.getMenu().clear();
                toolbar.inflateMenu(R.menu.menu_org_statistics_detail);
                toolbar.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.menu_search:
                            openSearch();
                            break;
                        default:
                            break;
                    }
                    // Returning true marks every menu click as handled, including items this
                    // switch ignores.
                    return true;
                });
            }
        }
    }


    private void openSearch() {
        // An analytics event is recorded before the search activity starts, and the organization
        // id is passed under "data_obj_id".
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_organizations_statistics)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_begin_search);
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", organizationId);
        ActivityNavigator.start(this, OrgStatisticsSearchActivity.class, bundle);
    }


    private void notifyHostActivity(boolean hasBackNavigation) {
        // Only these two host activity types are told whether the menu is open; any other host is
        // left alone.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setStatisticsMenuShown(hasBackNavigation);
        } else if (getActivity() instanceof OrgStatisticsDetailActivity) {
            ((OrgStatisticsDetailActivity) getActivity()).setStatisticsMenuShown(hasBackNavigation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statistics:
                FragmentManager fragmentManager = getFragmentManager();
                // When the menu is showing, popping the back stack undoes the transaction that
                // added it, and the host is told it is closed.
                if (menuFragment != null && menuFragment.isVisible()) {
                    fragmentManager.popBackStack();
                    notifyHostActivity(false);
                } else {
                    // A new menu fragment is created on every open. Its getTag is still null here
                    // because it has not been added yet, so both the tag and the back-stack name
                    // are null.
                    menuFragment = OrgStatisticsDetailMenuFragment.newInstance(organizationId);
                    // Because the fragment is added to the back stack, both popBackStack and the
                    // back button remove it with its exit animation.
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.smart_tasklist_choose_in, 0, 0, R.anim.smart_tasklist_choose_out)
                            .add(R.id.menu_container, menuFragment, menuFragment.getTag())
                            .addToBackStack(menuFragment.getTag())
                            .commit();
                    notifyHostActivity(true);
                }
                break;
        }
    }
}
