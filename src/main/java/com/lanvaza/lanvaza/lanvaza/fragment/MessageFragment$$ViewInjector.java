/*
 * Binds the three views of a message list into a MessageFragment and releases them again. inject
 * looks up the refresh container, the list and the placeholder by resource id in the source and
 * stores them in the fragment's package-visible fields. reset nulls the same three fields.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MessageFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.MessageFragment target, Object source) {
        target.refreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.message_list, "field 'recyclerView'");
        target.place_holder = finder.findRequiredView(source, R.id.place_holder, "field 'place_holder'");
    }

    /**
     * Undoes inject, so a fragment whose view is gone keeps no references to it.
     */
    public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.MessageFragment target) {
        target.refreshLayout = null;
        target.recyclerView = null;
        target.place_holder = null;
    }
}
