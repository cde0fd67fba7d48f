/*
 * Binds the view holder's single text field to its layout view and releases it on unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class AddViewHolder_ViewBinding implements Unbinder {
  private AddViewHolder target;

  public AddViewHolder_ViewBinding(AddViewHolder target, View source) {
    this.target = target;

    // Binding stops with an error naming addEditText when add_et is absent or is not a TextView.
    target.addEditText = Utils.findRequiredViewAsType(source, R.id.add_et, "field 'addEditText'", TextView.class);
  }

  @Override
  public void unbind() {
    AddViewHolder target = this.target;
    // Calling unbind twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addEditText = null;
  }
}
