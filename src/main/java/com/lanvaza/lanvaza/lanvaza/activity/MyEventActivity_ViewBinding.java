/*
 * Looks up five views under the source (a toolbar, a category TextView, a SwipeRefreshLayout, a
 * RecyclerView and a LinearLayout placeholder) and stores them on a MyEventActivity, then nulls
 * them on unbind. Binding must precede use, and unbind runs once per instance.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyEventActivity_ViewBinding<T extends MyEventActivity> implements Unbinder {
  protected T target;

  public MyEventActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.eventCategoryView = Utils.findRequiredViewAsType(source, R.id.event_category_selected, "field 'eventCategoryView'", TextView.class);
    // The swipe_container id must be a SwipeRefreshLayout; otherwise findRequiredViewAsType throws
    // IllegalStateException naming refreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.myEventsRecycler = Utils.findRequiredViewAsType(source, R.id.my_events_recyclerView, "field 'myEventsRecycler'", RecyclerView.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the exception stops a second release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.eventCategoryView = null;
    target.refreshLayout = null;
    target.myEventsRecycler = null;
    target.placeHolder = null;

    this.target = null;
  }
}
