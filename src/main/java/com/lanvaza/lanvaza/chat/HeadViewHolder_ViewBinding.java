/*
 * Assigns the header holder's text view from the row view and nulls it on unbind. A second unbind
 * throws IllegalStateException because the first call cleared the target reference.
 */
package com.lanvaza.lanvaza.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HeadViewHolder_ViewBinding implements Unbinder {
  private HeadViewHolder target;

  public HeadViewHolder_ViewBinding(HeadViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
