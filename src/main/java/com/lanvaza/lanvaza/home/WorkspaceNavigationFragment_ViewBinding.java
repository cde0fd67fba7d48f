/*
 * Looks up the views of a workspace navigation screen inside a given root view and stores them in
 * the fragment's fields, then clears those fields again on unbind. The constructor does every
 * lookup at once, so the layout passed as source must contain every id used here. unbind may run
 * at most once per binding, and after it the fragment's view fields are null.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkspaceNavigationFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null there is what marks this binding as cleared.
   */
  private WorkspaceNavigationFragment target;

  public WorkspaceNavigationFragment_ViewBinding(WorkspaceNavigationFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from source, and the
    // typed variant also checks the view's class.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'userTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    // The badge and the two dividers are kept as plain View, so no class check is made for them.
    target.settingBadge = Utils.findRequiredView(source, R.id.me_setting_badge, "field 'settingBadge'");
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.parent = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'parent'", ConstraintLayout.class);
    target.layoutCreateOrg = Utils.findRequiredViewAsType(source, R.id.create_organization, "field 'layoutCreateOrg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WorkspaceNavigationFragment target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.userName = null;
    target.userTitle = null;
    target.recyclerView = null;
    target.scan = null;
    target.setting = null;
    target.settingBadge = null;
    target.topDivider = null;
    target.bottomDivider = null;
    target.parent = null;
    target.layoutCreateOrg = null;
  }
}
