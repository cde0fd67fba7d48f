/*
 * Looks up the fragment's required recycler_view in the given root view and stores it in the
 * fragment; unbind clears it again. A second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AddEventFragment_ViewBinding implements Unbinder {
  private AddEventFragment target;

  public AddEventFragment_ViewBinding(AddEventFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddEventFragment target = this.target;
    // Clearing target first makes any later unbind fail, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
