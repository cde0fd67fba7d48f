/*
 * Hosts an organization's statistics as two tabs, projects and members, in a ViewPager linked to a
 * TabLayout. It also runs a toolbar title that toggles a search panel, and an optional filter
 * menu. onCreate reads the arguments, onCreateView finds the pager and tabs, and onViewCreated
 * installs the menu and builds the pager adapter. Tapping the title adds or pops an
 * OrgSearchFragment and tells the host activity to show or hide its overlay. The organizationId
 * field is shared by the tabs, the search panel and the search screen, and isNewNavigation chooses
 * between the filter menu and a fixed title.
 */
package report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.organization2.MemberStatisticsFragment;
import app.organization2.OrganizationProjectsFragment;
import com.google.android.material.tabs.TabLayout;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.organization.statistic.OrgStatisticsDetailActivity;
import com.lanvaza.lanvaza.organization.statistic.OrgStatisticsSearchActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.HostFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrgStatisticsFragment extends HostFragment implements View.OnClickListener {

    private String organizationId;
    private String organizationName;

    private boolean isNewNavigation;

    /**
     * The tab order is fixed: index 0 is projects and 1 is members. getPageTitle and the analytics
     * in onPageSelected both depend on this order.
     */
    private class OrgPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both tab fragments are created once, in the constructor, from organizationId. The
         * adapter therefore has to be built after initData has run, which the
         * onCreate-then-onViewCreated order ensures.
         */
        private List<Fragment> fragments = new ArrayList<>();

        OrgPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(OrganizationProjectsFragment.newInstance(organizationId));
            fragments.add(MemberStatisticsFragment.newInstance(organizationId));
        }

        private String getFirstTabTitle() {
            GrayscaleFeatures grayscale = GrayscaleFeatures.INSTANCE;
            // The inner check repeats the outer one, so the result is label 1240 when
            // isAlwaysAllowed is true and label bf4 otherwise.
            String name = grayscale.isAlwaysAllowed()
                    ? getString(grayscale.isAlwaysAllowed() ? R.string.text_org_statistics_fragment_1240 : R.string.text_org_statistics_fragment_bf4)
                    : getString(R.string.text_org_statistics_fragment_bf4);
            // Only the first tab title is upper-cased, using the device's default locale; the
            // members title is returned as the resource gives it.
            return name.toUpperCase(Locale.getDefault());
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every position other than 0 gets the members title, and with getCount at 2 only
            // position 1 reaches that branch.
            if (position == 0) {
                return getFirstTabTitle();
            } else {
                return getString(R.string.label_org_statistics_fragment_1008);
            }
        }
    }

    private OrgSearchFragment searchFragment;

    ViewPager viewPager;

    TabLayout tabLayout;

    /**
     * Without arguments, the id and name stay null and the flag stays false.
     */
    private void initData() {
        if (getArguments() != null) {
            organizationId = getArguments().getString("organizationId");
            organizationName = getArguments().getString("organizationName");
            isNewNavigation = getArguments().getBoolean("is_new_navigation_extra");
        }

        // An empty id asks the activity to finish, but the fragment still continues through its
        // lifecycle afterwards.
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }
    }

    private void initViews() {
        // The child fragment manager makes the two tab fragments belong to this fragment rather
        // than to the activity.
        OrgPagerAdapter adapter = new OrgPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 and position 1 each send their own page-view event; any other
                // position sends nothing.
                if (position == 0) {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.text_org_search_fragment_460)
                            .track(R.string.text_org_statistics_fragment_385);
                } else if (1 == position) {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.text_org_search_fragment_460)
                            .track(R.string.text_org_statistics_fragment_37f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sends the same event and launches the same search screen as the button in OrgSearchFragment,
     * but it does not press back afterwards.
     */
    private void openSearch() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_org_search_fragment_460)
                .putResource(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_begin_search);
        Bundle args = new Bundle();
        args.putString("data_obj_id", organizationId);
        ActivityNavigator.startFragmentWithExtras(this, OrgStatisticsSearchActivity.class, args);
    }

    /**
     * The menu is installed only under the old navigation. It is cleared first so that repeated
     * calls from onViewCreated and onHiddenChanged do not duplicate its items.
     */
    private void setupToolbarMenu() {
        Toolbar toolbar = getToolbar();
        if (toolbar == null || isNewNavigation) {
            return;
        }
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_org_statistics_fragment);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
    }

    /**
     * Returns true for every item, so each click is treated as handled, and only menu_filter opens
     * the search screen.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_filter) {
            openSearch();
        }

        return true;
    }

    /**
     * The argument keys written here must match the ones initData reads.
     */
    public static OrgStatisticsFragment newInstance(String organizationId, String orgName, boolean isNewNavigation) {
        Bundle args = new Bundle();
        args.putSerializable("organizationId", organizationId);
        args.putSerializable("organizationName", orgName);
        args.putSerializable("is_new_navigation_extra", isNewNavigation);
        OrgStatisticsFragment fragment = new OrgStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    @Override
    protected void onBindToolBarTitleView(View toolBarTitle) {
        TextView tv = (TextView) toolBarTitle;
        // Title taps are routed to onClick, which checks the id tv_title.
        tv.setOnClickListener(this);
        // Under the new navigation a fixed label is shown; otherwise the organization name is
        // shown, which is null when no arguments were given.
        if (isNewNavigation) {
            tv.setText(R.string.text_org_statistics_fragment_1468);
        } else {
            tv.setText(organizationName);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            FragmentManager manager = getFragmentManager();
            if (searchFragment != null && searchFragment.isVisible()) {
                if (manager != null) {
                    manager.popBackStack();
                }
                notifyHostActivity(false);
            } else {
                searchFragment = OrgSearchFragment.newInstance(organizationId);
                if (manager != null) {
                    // The enter animation is chooser_in and the pop-exit animation is chooser_out;
                    // a 0 means no animation for exit and for pop-enter.
                    manager.beginTransaction()
                            .setCustomAnimations(com.lanvaza.account.R.anim.chooser_in, 0, 0, com.lanvaza.account.R.anim.chooser_out)
                            .add(R.id.todo_fragment, searchFragment, searchFragment.getTag())
                            .addToBackStack(searchFragment.getTag())
                            .commit();
                }
                notifyHostActivity(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_statistics_toolbar, parent, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_statistics_detail, container, false);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        return view;
    }

    /**
     * Only HomeActivity and OrgStatisticsDetailActivity react to this; with any other host
     * activity the call does nothing.
     */
    private void notifyHostActivity(boolean visible) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity)getActivity()).setOverlayVisible(visible);
        } else if (getActivity() instanceof OrgStatisticsDetailActivity) {
            ((OrgStatisticsDetailActivity)getActivity()).fadeOverlay(visible);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The filter menu is reinstalled whenever the fragment becomes visible again.
        if (!hidden) {
            setupToolbarMenu();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbarMenu();
        initViews();
    }
}
