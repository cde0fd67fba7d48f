/*
 * Binds InviteTitleHolder's text view by id and clears it in unbind.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteTitleHolder_ViewBinding<T extends InviteTitleHolder> implements Unbinder {
  protected T target;

  public InviteTitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks a view with id text, or if that view is not a
    // TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;

    // Nulling target makes any later unbind throw.
    this.target = null;
  }
}
