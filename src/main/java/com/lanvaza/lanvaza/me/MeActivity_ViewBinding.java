/*
 * Binds MeActivity's toolbar and app bar layout from its root view, and unbind nulls both fields.
 * Both ids must exist in the activity's layout with these widget types, or construction throws.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvaza.util.R;

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  public MeActivity_ViewBinding(MeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    MeActivity target = this.target;
    // Unbind can run only once: target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
  }
}
