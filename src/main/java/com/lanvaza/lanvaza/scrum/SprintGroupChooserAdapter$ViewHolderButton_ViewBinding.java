/*
 * Connects a ViewHolderButton's label and icon fields to the views inside a button row, and clears
 * them on unbind. The constructor throws if either view is missing or is not a TextView or
 * ImageView. unbind nulls its own target first, so any later call fails with
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.scrum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SprintGroupChooserAdapter$ViewHolderButton_ViewBinding implements Unbinder {
  private SprintGroupChooserAdapter.ViewHolderButton target;

  public SprintGroupChooserAdapter$ViewHolderButton_ViewBinding(SprintGroupChooserAdapter.ViewHolderButton target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_group_button_name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.img_group_button_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SprintGroupChooserAdapter.ViewHolderButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
  }
}
