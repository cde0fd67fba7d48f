/*
 * Binds the sticky header holder's single text view from the inflated header layout and clears it
 * on unbind; unbind works once, because a second call finds the target already cleared and throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteContactAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private InviteContactAdapter.HeadViewHolder target;

  public InviteContactAdapter$HeadViewHolder_ViewBinding(InviteContactAdapter.HeadViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteContactAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
