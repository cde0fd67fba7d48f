/*
 * Binds the footer row's choose text view into a RoutePickerAdapter.ViewHolderChoose and clears it
 * on unbind; the holder reference is dropped on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.router;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RoutePickerAdapter$ViewHolderChoose_ViewBinding implements Unbinder {
  private RoutePickerAdapter.ViewHolderChoose target;

  public RoutePickerAdapter$ViewHolderChoose_ViewBinding(RoutePickerAdapter.ViewHolderChoose target,
      View source) {
    this.target = target;

    target.choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'choose'", TextView.class);
  }

  @Override
  public void unbind() {
    RoutePickerAdapter.ViewHolderChoose target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choose = null;
  }
}
