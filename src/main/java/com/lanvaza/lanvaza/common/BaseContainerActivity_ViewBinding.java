package com.lanvaza.lanvaza.common;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

/**
 * Binds the toolbar using the R of com.lanvaza.util. The lookup throws if the layout lacks a
 * Toolbar with that id.
 */
public class BaseContainerActivity_ViewBinding implements Unbinder {
  private BaseContainerActivity target;

  public BaseContainerActivity_ViewBinding(BaseContainerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseContainerActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
