/*
 * Binds the text_tv view of a TextHolder to its textTv field, throwing if the view is missing or
 * is not a TextView. unbind clears that field and allows only one call.
 */
package com.lanvaza.lanvaza.customfield.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TextHolder_ViewBinding implements Unbinder {
  private TextHolder target;

  public TextHolder_ViewBinding(TextHolder target, View source) {
    this.target = target;

    target.textTv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'textTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTv = null;
  }
}
