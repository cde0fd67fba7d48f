/*
 * Binds the group member selector's toolbar, member list and member search input, and nulls all
 * three on unbind so the activity stops holding the views.
 */
package com.lanvaza.lanvaza.chat.create;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class GroupMemberSelectorActivity_ViewBinding implements Unbinder {
  private GroupMemberSelectorActivity target;

  public GroupMemberSelectorActivity_ViewBinding(GroupMemberSelectorActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.inputOrgMember = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.input_org_member, "field 'inputOrgMember'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupMemberSelectorActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // again. Only the first call reaches the field clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.inputOrgMember = null;
  }
}
