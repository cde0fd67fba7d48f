/*
 * Handles bottom-bar taps for HomeActivity. Every tap is tracked with that tab's event. A new
 * position shows its fragment and becomes currentTab, while tapping the current tab again lets
 * that tab's fragment react through onTabReselected.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.fragment.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.util.EventTracker;

class HomeActivity$1 implements AHBottomNavigation.OnTabSelectedListener {
    final HomeActivity activity;

    HomeActivity$1(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position, boolean wasSelected) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_portal)
                .putProperty(R.string.a_eprop_control, R.string.a_control_tab)
                .track(this.activity.tabEvents[position]);
        // currentTab starts at -1, so the first tap always switches instead of counting as a
        // reselect.
        if (this.activity.currentTab != position) {
            this.activity.showFragment(position);
            this.activity.currentTab = position;
            return;
        }
        Fragment fragment = this.activity.fragmentManager.findFragmentByTag(this.activity.fragmentTags.get(position));
        // Null when the fragment was never added. The cast assumes every tab fragment is a
        // BaseFragment.
        if (fragment != null) {
            ((BaseFragment) fragment).onTabReselected();
        }
    }
}
