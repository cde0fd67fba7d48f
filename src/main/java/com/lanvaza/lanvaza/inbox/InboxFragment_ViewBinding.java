/*
 * Connects the container view from the inflated layout to InboxFragment, and clears that field
 * again on unbind.
 */
package com.lanvaza.lanvaza.inbox;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InboxFragment_ViewBinding<T extends InboxFragment> implements Unbinder {
  protected T target;

  public InboxFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed only once, because the first call drops the target reference.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.container = null;

    this.target = null;
  }
}
