/*
 * Wires AccountCheckActivity's toolbar field to the R.id.toolbar view on binding and clears it on
 * unbind; the required lookup fails if the layout lacks that view.
 */
package com.lanvaza.lanvaza.login;

import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AccountCheckActivity_ViewBinding<T extends AccountCheckActivity> implements Unbinder {
  protected T target;

  public AccountCheckActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
