/*
 * Assigns the RecyclerView of a LatestActivityFragment from its inflated view and clears it on
 * unbind. The constructor fills the field, and unbind may run only once per instance.
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

public class LatestActivityFragment_ViewBinding implements Unbinder {
  private LatestActivityFragment target;

  public LatestActivityFragment_ViewBinding(LatestActivityFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LatestActivityFragment target = this.target;
    // Calling unbind a second time throws, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
