/*
 * Binds the single title TextView, id text, into an InviteTitleHolder, and nulls it on unbind.
 * Unbinding works only once.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteTitleHolder_ViewBinding implements Unbinder {
  private InviteTitleHolder target;

  public InviteTitleHolder_ViewBinding(InviteTitleHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target here means unbind already ran, which is what the throw above reports.
    this.target = null;

    target.text = null;
  }
}
