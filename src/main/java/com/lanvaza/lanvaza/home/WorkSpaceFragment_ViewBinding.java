/*
 * Fills the WorkSpaceFragment's container field from its layout and clears it again in unbind,
 * which throws if called a second time.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkSpaceFragment_ViewBinding<T extends WorkSpaceFragment> implements Unbinder {
  protected T target;

  public WorkSpaceFragment_ViewBinding(T target, View source) {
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
