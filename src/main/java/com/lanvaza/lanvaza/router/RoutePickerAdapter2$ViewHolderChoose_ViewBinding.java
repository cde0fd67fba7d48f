/*
 * Puts the choose-more row's text view into its holder's field, and clears that field again on
 * unbind so the holder no longer points at the view.
 */
package com.lanvaza.lanvaza.router;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RoutePickerAdapter2$ViewHolderChoose_ViewBinding implements Unbinder {
  private RoutePickerAdapter2.ViewHolderChoose target;

  public RoutePickerAdapter2$ViewHolderChoose_ViewBinding(RoutePickerAdapter2.ViewHolderChoose target,
      View source) {
    this.target = target;

    target.choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'choose'", TextView.class);
  }

  @Override
  public void unbind() {
    RoutePickerAdapter2.ViewHolderChoose target = this.target;
    // Unbind works only once, because the target is dropped right after. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choose = null;
  }
}
