/*
 * No-argument, no-result callback type declared alongside the project group list fragment.
 */
package com.lanvaza.lanvaza.home;

interface ProjectGroupListFragment$Callback {
    void run();
}
