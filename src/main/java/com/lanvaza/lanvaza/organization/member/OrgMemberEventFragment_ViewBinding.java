/*
 * Assigns an OrgMemberEventFragment's RecyclerView and placeholder view from its inflated layout,
 * and nulls both on unbind. The constructor runs once per bind, and unbind may be called only
 * once.
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

public class OrgMemberEventFragment_ViewBinding implements Unbinder {
  private OrgMemberEventFragment target;

  public OrgMemberEventFragment_ViewBinding(OrgMemberEventFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The placeholder is looked up without a type check because the field is a plain View, though
    // a missing id still throws.
    target.placeHolderView = Utils.findRequiredView(source, com.lanvaza.todo.R.id.place_holder, "field 'placeHolderView'");
  }

  @Override
  public void unbind() {
    OrgMemberEventFragment target = this.target;
    // This guard makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.placeHolderView = null;
  }
}
