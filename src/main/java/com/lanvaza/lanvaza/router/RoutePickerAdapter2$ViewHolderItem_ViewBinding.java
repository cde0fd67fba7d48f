/*
 * Finds the six views of a route row inside the given row view and stores each one in the matching
 * field of the item holder. Unbind clears all six fields and drops the holder, so the holder stops
 * referencing the row's views.
 */
package com.lanvaza.lanvaza.router;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;

public class RoutePickerAdapter2$ViewHolderItem_ViewBinding implements Unbinder {
  private RoutePickerAdapter2.ViewHolderItem target;

  public RoutePickerAdapter2$ViewHolderItem_ViewBinding(RoutePickerAdapter2.ViewHolderItem target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing from the layout or
    // the view has another type. The holder then never gets half-bound silently.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nameL = Utils.findRequiredViewAsType(source, R.id.name_large, "field 'nameL'", TextView.class);
    target.route = Utils.findRequiredViewAsType(source, R.id.route, "field 'route'", TextView.class);
    target.isChecked = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    RoutePickerAdapter2.ViewHolderItem target = this.target;
    // The target is dropped before the fields are cleared, so a repeated unbind fails here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.nameL = null;
    target.route = null;
    target.isChecked = null;
    target.progressWheel = null;
  }
}
