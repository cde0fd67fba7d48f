/*
 * Binds the toolbar of a WorkCollectionActivity by resource id and fails at construction if it is
 * missing. On unbind it nulls the toolbar and drops the target, so a second unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkCollectionActivity_ViewBinding<T extends WorkCollectionActivity> implements Unbinder {
  protected T target;

  public WorkCollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
