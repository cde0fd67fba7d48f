/*
 * Connects the fragment's list field to the MaxHeightRecyclerView with the id smart_group_list in
 * the inflated layout, and clears it again on unbind. The lookup throws when that view is missing
 * or of another type. unbind nulls its own target first, so a second call throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.scrum;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.MaxHeightRecyclerView;

public class SprintGroupChooserFragment_ViewBinding implements Unbinder {
  private SprintGroupChooserFragment target;

  public SprintGroupChooserFragment_ViewBinding(SprintGroupChooserFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.smart_group_list, "field 'recycleView'", MaxHeightRecyclerView.class);
  }

  @Override
  public void unbind() {
    SprintGroupChooserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
