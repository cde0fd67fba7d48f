/*
 * Looks up an AgendaFragment's list and pull-to-refresh views by id under a root view and stores
 * them in its fields. Its resource ids come from the com.lanvaza.thoughts resource class, and
 * unbind later nulls both fields.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

public class AgendaFragment_ViewBinding implements Unbinder {
  private AgendaFragment target;

  public AgendaFragment_ViewBinding(AgendaFragment target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view there has another type, so a layout
    // change fails here and not later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AgendaFragment target = this.target;
    // A second unbind lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
