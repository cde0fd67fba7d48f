/*
 * Creates the "more" entry for the home bottom navigation and treats the last item as that entry.
 * Both index helpers use the item count minus one, so the more tab must be added after every other
 * tab; with no items the index is -1.
 */
package com.lanvaza.lanvaza.home;

import android.content.Context;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.AHBottomNavigation;

public class HomeBottomNavMoreTabEntryHelper {

    public static AHBottomNavigationItem createMoreTab(Context context) {
        return new AHBottomNavigationItem(context.getString(R.string.label_home_bottom_nav_more_tab_entry_helper_f7b),
                context.getDrawable(R.drawable.ic_home_bottom_nav_more_tab_entry_helper_545),
                0);
    }

    public static int getMoreTabIndex(AHBottomNavigation bottomNavigation) {
        return bottomNavigation.getItemsCount() - 1;
    }

    public static boolean isMoreTab(int itemIndex, AHBottomNavigation bottomNavigation) {
        return itemIndex == bottomNavigation.getItemsCount() - 1;
    }

}
