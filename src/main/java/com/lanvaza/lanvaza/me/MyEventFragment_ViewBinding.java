/*
 * Binds the six views MyEventFragment uses, namely the category label and bar, the refresh layout,
 * the event list, the empty placeholder and the menu overlay, into its fields, and clears them on
 * unbind. layoutEventCategory and menuOverlay are fetched as plain View with no type check; each
 * of the others must match its declared widget class, or construction throws.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MyEventFragment_ViewBinding implements Unbinder {
  private MyEventFragment target;

  public MyEventFragment_ViewBinding(MyEventFragment target, View source) {
    this.target = target;

    target.eventCategoryView = Utils.findRequiredViewAsType(source, R.id.event_category_selected, "field 'eventCategoryView'", TextView.class);
    target.layoutEventCategory = Utils.findRequiredView(source, R.id.layoutEventCategory, "field 'layoutEventCategory'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.myEventsRecycler = Utils.findRequiredViewAsType(source, R.id.my_events_recyclerView, "field 'myEventsRecycler'", RecyclerView.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.place_holder, "field 'placeHolder'", LinearLayout.class);
    target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
  }

  @Override
  public void unbind() {
    MyEventFragment target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventCategoryView = null;
    target.layoutEventCategory = null;
    target.refreshLayout = null;
    target.myEventsRecycler = null;
    target.placeHolder = null;
    target.menuOverlay = null;
  }
}
