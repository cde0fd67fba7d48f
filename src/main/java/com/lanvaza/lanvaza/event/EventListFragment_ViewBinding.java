/*
 * Fills EventListFragment's seven view fields from the inflated root by resource id and clears
 * them again on unbind. Each lookup uses Utils.findRequiredView or findRequiredViewAsType, which
 * fail with an exception naming the field when the id is missing or, for the typed lookups, the
 * view has the wrong type.
 */
package com.lanvaza.lanvaza.event;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class EventListFragment_ViewBinding implements Unbinder {
  private EventListFragment target;

  public EventListFragment_ViewBinding(EventListFragment target, View source) {
    this.target = target;

    target.createButton = Utils.findRequiredView(source, R.id.create_fab, "field 'createButton'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.eventRecyclerView = Utils.findRequiredViewAsType(source, R.id.event_recyclerView, "field 'eventRecyclerView'", RecyclerView.class);
    target.noEventLayout = Utils.findRequiredView(source, R.id.layout_no_event, "field 'noEventLayout'");
    target.createEvent = Utils.findRequiredViewAsType(source, R.id.create_event, "field 'createEvent'", TextView.class);
    target.eventCategoryView = Utils.findRequiredViewAsType(source, R.id.event_category_selected, "field 'eventCategoryView'", TextView.class);
    target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
  }

  @Override
  public void unbind() {
    EventListFragment target = this.target;
    // A second unbind throws. Clearing the fields makes the fragment's null checks on
    // refreshLayout, eventCategoryView and menuOverlay take their early return.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createButton = null;
    target.refreshLayout = null;
    target.eventRecyclerView = null;
    target.noEventLayout = null;
    target.createEvent = null;
    target.eventCategoryView = null;
    target.menuOverlay = null;
  }
}
