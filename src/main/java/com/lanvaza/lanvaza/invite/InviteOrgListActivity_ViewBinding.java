/*
 * Binds InviteOrgListActivity's search field and empty-view stub by id on top of the base list
 * bindings, and clears both on unbind.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.organization.report.base.NewBaseListActivity_ViewBinding;

public class InviteOrgListActivity_ViewBinding<T extends InviteOrgListActivity> extends NewBaseListActivity_ViewBinding<T> {
  public InviteOrgListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override public void unbind() {
    // The target is read before super.unbind so that the two fields set by this class can still be
    // cleared afterward.
    InviteOrgListActivity target = this.target;

    super.unbind();

    target.searchInput = null;
    target.viewStub = null;
  }
}
