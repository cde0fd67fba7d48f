/*
 * Fills the six view fields of a RoutePickerAdapter route-row holder from its inflated layout and
 * clears them on unbind. The constructor expects every id to be present, including the
 * materialish-progress wheel, and throws on the first one that is missing. unbind nulls the same
 * six fields after dropping the holder reference, so it can be called only once.
 */
package com.lanvaza.lanvaza.router;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.lanvaza.R;

public class RoutePickerAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private RoutePickerAdapter.ViewHolderItem target;

  public RoutePickerAdapter$ViewHolderItem_ViewBinding(RoutePickerAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nameL = Utils.findRequiredViewAsType(source, R.id.name_large, "field 'nameL'", TextView.class);
    target.route = Utils.findRequiredViewAsType(source, R.id.route, "field 'route'", TextView.class);
    target.isChecked = Utils.findRequiredViewAsType(source, R.id.is_checked, "field 'isChecked'", ImageView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    RoutePickerAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.icon = null;
    target.name = null;
    target.nameL = null;
    target.route = null;
    target.isChecked = null;
    target.progressWheel = null;
  }
}
