/*
 * Fills and clears the two view fields of a SingleChoiceAdapter row holder: a TextView for value
 * and an ImageView for done, both found under the row's root view.
 */
package com.lanvaza.lanvaza.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SingleChoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SingleChoiceAdapter.ViewHolder target;

  /**
   * Both ids must exist under source with these types, or the lookup throws while the row is being
   * bound.
   */
  public SingleChoiceAdapter$ViewHolder_ViewBinding(SingleChoiceAdapter.ViewHolder target, View source) {
    this.target = target;
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingleChoiceAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.value = null;
      target.done = null;
    }
  }
}
