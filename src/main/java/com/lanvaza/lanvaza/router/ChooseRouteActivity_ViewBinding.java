package com.lanvaza.lanvaza.router;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

/**
 * Binds only the toolbar, whose id comes from com.lanvaza.util.R. unbind may run only once; a
 * second call throws.
 */
public class ChooseRouteActivity_ViewBinding implements Unbinder {
  private ChooseRouteActivity target;

  public ChooseRouteActivity_ViewBinding(ChooseRouteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChooseRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
