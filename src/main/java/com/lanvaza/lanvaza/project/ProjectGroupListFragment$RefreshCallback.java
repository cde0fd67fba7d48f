package com.lanvaza.lanvaza.project;

/**
 * Single-method callback through which a request to reload the list is passed on.
 */
interface ProjectGroupListFragment$RefreshCallback {
    void onRefreshNeeded();
}
