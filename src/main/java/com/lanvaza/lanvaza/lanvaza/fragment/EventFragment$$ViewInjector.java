/*
 * Binds the four views EventFragment uses: each view is looked up by id in the source through
 * ButterKnife's Finder and cast to its field's type. inject fills the fields and reset sets them
 * back to null.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class EventFragment$$ViewInjector {
    public static void inject(Finder finder, final EventFragment target, Object source) {
        // Each lookup carries a field description, so a missing id is reported against the field
        // it was meant for.
        target.refreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
        target.eventRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.event_recyclerView, "field 'eventRecyclerView'");
        target.noEventLayout = finder.findRequiredView(source, R.id.layout_no_event, "field 'noEventLayout'");
        target.createEvent = (TextView) finder.findRequiredView(source, R.id.create_event, "field 'createEvent'");
    }

    /**
     * Drops the references to the old view hierarchy. After this, EventFragment code that touches
     * these views must wait until inject runs again.
     */
    public static void reset(EventFragment target) {
        target.refreshLayout = null;
        target.eventRecyclerView = null;
        target.noEventLayout = null;
        target.createEvent = null;
    }
}
