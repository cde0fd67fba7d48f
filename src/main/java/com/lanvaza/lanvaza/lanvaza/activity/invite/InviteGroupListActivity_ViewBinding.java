/*
 * Adds the search box and empty-state ViewStub of InviteGroupListActivity on top of the base list
 * activity binding. Both are required lookups by resource id.
 */
package com.lanvaza.lanvaza.lanvaza.activity.invite;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.base.BaseListActivity_ViewBinding;

public class InviteGroupListActivity_ViewBinding<T extends InviteGroupListActivity> extends BaseListActivity_ViewBinding<T> {
  public InviteGroupListActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind runs, so the two fields below are cleared through
    // this local reference.
    T target = this.target;
    super.unbind();

    target.searchInput = null;
    target.viewStub = null;
  }
}
