/*
 * Attaches the toolbar and the role permission RecyclerView of a PermissionSettingActivity from
 * its content view, and unbind drops both references.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class PermissionSettingActivity_ViewBinding implements Unbinder {
  private PermissionSettingActivity target;

  public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target, View source) {
    this.target = target;

    // The toolbar id comes from the util module's R class and the list id from the app's own R
    // class, so the layout must contain both.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.rolePermissionRecyc, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PermissionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
