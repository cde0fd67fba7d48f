/*
 * Puts a fragment into a container view with one committed transaction. changeFragment and
 * initFragment pass different flags to replaceFragment but lead to the same remove-then-replace
 * steps.
 */
package com.lanvaza.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * fragment 工具
 */

public class FragmentUtil {

    /**
     * replace 一个fragment
     *
     * @param fragment
     * @param fragmentManager
     * @param containViewID
     */
    public static void changeFragment(Fragment fragment, FragmentManager fragmentManager, int containViewID) {

        FragmentUtil.replaceFragment(fragment, fragmentManager, containViewID, false);
    }

    /**
     * 初始化 一个fragment
     *
     * @param fragment
     * @param fragmentManager
     * @param containViewID
     */
    public static void initFragment(Fragment fragment, FragmentManager fragmentManager, int containViewID) {

        FragmentUtil.replaceFragment(fragment, fragmentManager, containViewID, true);
    }

    private static void replaceFragment(Fragment fragment, FragmentManager fragmentManager, int containViewID, boolean isAdd) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Remove is queued before replace in the same transaction, so a fragment already attached
        // is taken out before being placed into containViewID. replace also removes any other
        // fragments in that container.
        transaction.remove(fragment);
        transaction.replace(containViewID, fragment);
        // commit runs asynchronously and throws IllegalStateException if called after the host's
        // state has been saved.
        transaction.commit();
    }
}
