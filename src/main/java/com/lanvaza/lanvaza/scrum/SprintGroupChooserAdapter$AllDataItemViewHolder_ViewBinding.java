/*
 * Connects an AllDataItemViewHolder's check mark, grid icon and title fields to the views with
 * matching ids inside a row, and later clears them. The constructor fails at once if any of the
 * three views is missing or has the wrong type. unbind sets its own target to null first, so a
 * second call throws instead of clearing twice.
 */
package com.lanvaza.lanvaza.scrum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SprintGroupChooserAdapter$AllDataItemViewHolder_ViewBinding implements Unbinder {
  private SprintGroupChooserAdapter.AllDataItemViewHolder target;

  public SprintGroupChooserAdapter$AllDataItemViewHolder_ViewBinding(SprintGroupChooserAdapter.AllDataItemViewHolder target, View source) {
    this.target = target;

    target.isSelected = Utils.findRequiredViewAsType(source, R.id.ic_check, "field 'isSelected'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.ic_grid, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_all_data_title, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    SprintGroupChooserAdapter.AllDataItemViewHolder target = this.target;
    // A null target means the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isSelected = null;
    target.icon = null;
    target.name = null;
  }
}
