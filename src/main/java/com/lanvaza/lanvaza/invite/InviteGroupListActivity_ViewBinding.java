/*
 * Extends the base list activity binding with a search field and an empty-state stub. The
 * superclass binds its own views first, and unbind clears this class's two fields before handing
 * over to the superclass unbind.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.common.base.NewBaseListActivity_ViewBinding;
import com.lanvaza.todo.R;

public class InviteGroupListActivity_ViewBinding extends NewBaseListActivity_ViewBinding {
  private InviteGroupListActivity target;

  public InviteGroupListActivity_ViewBinding(InviteGroupListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    // The stub is looked up by the empty id, so the field name and the layout id differ.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.empty, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    InviteGroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInput = null;
    target.viewStub = null;

    super.unbind();
  }
}
