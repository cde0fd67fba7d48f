/*
 * Connects a SprintItemViewHolder's name and check-mark fields to the matching views in a sprint
 * row, and clears them again on unbind. Each lookup throws when the view is absent or of another
 * type. Because unbind drops its target before clearing, calling it twice raises
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.scrum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SprintGroupChooserAdapter$SprintItemViewHolder_ViewBinding implements Unbinder {
  private SprintGroupChooserAdapter.SprintItemViewHolder target;

  public SprintGroupChooserAdapter$SprintItemViewHolder_ViewBinding(SprintGroupChooserAdapter.SprintItemViewHolder target, View source) {
    this.target = target;

    target.sprintName = Utils.findRequiredViewAsType(source, R.id.sprint_name, "field 'sprintName'", TextView.class);
    target.isSelected = Utils.findRequiredViewAsType(source, R.id.ic_check, "field 'isSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    SprintGroupChooserAdapter.SprintItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sprintName = null;
    target.isSelected = null;
  }
}
