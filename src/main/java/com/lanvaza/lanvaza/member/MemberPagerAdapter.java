/*
 * Pages between an organization-teams fragment and a group-list fragment for one group id, with
 * tab titles taken from the supplied list.
 */
package com.lanvaza.lanvaza.member;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MemberPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private String groupId;

    public MemberPagerAdapter(FragmentManager fragmentManager, List<String> titles,
                              String groupId) {
        super(fragmentManager);
        this.titles = titles;
        this.groupId = groupId;
    }

    @Override
    public int getCount() {
        // A null title list yields zero pages, so getPageTitle is not asked for any position.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 shows teams; every other position, however many titles there are, gets a
        // GroupListFragment.
        if (position == 0) {
            return OrganizationTeamsFragment.newInstance(groupId);
        }

        return GroupListFragment.newInstance(groupId);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
