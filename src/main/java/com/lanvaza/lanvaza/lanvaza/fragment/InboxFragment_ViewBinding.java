/*
 * Binds the required view with id container into the fragment's container field. unbind nulls it
 * and throws if the bindings were already cleared.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
