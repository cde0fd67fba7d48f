/*
 * Binds InboxFragment's container field to the view with id container in the source, and clears it
 * again on reset.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class InboxFragment$$ViewInjector {
    public static void inject(Finder finder, final InboxFragment target, Object source) {
        target.container = finder.findRequiredView(source, R.id.container, "field 'container'");
    }

    public static void reset(InboxFragment target) {
        target.container = null;
    }
}
