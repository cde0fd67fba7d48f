package com.lanvaza.lanvaza.home;

import android.content.Context;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.lanvaza.lanvaza.widget.AHBottomNavigation;

/**
 * The more tab is always the last item of the bottom bar; both index helpers depend on that.
 */
public class HomeBottomNavMoreTabEntryHelper {

    public static AHBottomNavigationItem createMoreTab(Context context) {
        return new AHBottomNavigationItem(context.getString(2131824507),
                context.getDrawable(2131232069),
                0);
    }

    /**
     * Returns -1 when the bar has no items.
     */
    public static int getMoreTabIndex(AHBottomNavigation bottomNavigation) {
        return bottomNavigation.getItemsCount() - 1;
    }

    public static boolean isMoreTab(int itemIndex, AHBottomNavigation bottomNavigation) {
        return itemIndex == bottomNavigation.getItemsCount() - 1;
    }

}
