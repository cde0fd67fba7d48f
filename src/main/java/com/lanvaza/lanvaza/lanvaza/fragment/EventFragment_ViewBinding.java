/*
 * Connects an EventFragment to its refresh container, its event list, its empty-state layout, its
 * create-event text and its category label. The constructor looks each view up by id under the
 * root, and unbind nulls the fields so that the fragment stops holding those views.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class EventFragment_ViewBinding<T extends EventFragment> implements Unbinder {
  protected T target;

  public EventFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Ids differ from field names here (swipe_container fills refreshLayout,
    // event_category_selected fills eventCategoryView). Only the id decides which view is found.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.eventRecyclerView = Utils.findRequiredViewAsType(source, R.id.event_recyclerView, "field 'eventRecyclerView'", RecyclerView.class);
    target.noEventLayout = Utils.findRequiredView(source, R.id.layout_no_event, "field 'noEventLayout'");
    target.createEvent = Utils.findRequiredViewAsType(source, R.id.create_event, "field 'createEvent'", TextView.class);
    target.eventCategoryView = Utils.findRequiredViewAsType(source, R.id.event_category_selected, "field 'eventCategoryView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.eventRecyclerView = null;
    target.noEventLayout = null;
    target.createEvent = null;
    target.eventCategoryView = null;

    this.target = null;
  }
}
