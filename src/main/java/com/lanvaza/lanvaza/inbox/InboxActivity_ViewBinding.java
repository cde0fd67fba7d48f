/*
 * Assigns the toolbar and the plain menu overlay View to an InboxActivity's fields and nulls them
 * in unbind. A missing id or wrong type throws at lookup, and a second unbind throws.
 */
package com.lanvaza.lanvaza.inbox;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InboxActivity_ViewBinding<T extends InboxActivity> implements Unbinder {
  protected T target;

  public InboxActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.menuOverlay = Utils.findRequiredView(source, R.id.menu_overlay, "field 'menuOverlay'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.menuOverlay = null;

    this.target = null;
  }
}
