/*
 * Adds the empty-state ViewStub binding of NewGroupListFragment on top of the base list fragment's
 * bindings, which the super constructor sets up first.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.NewBaseListFragment_ViewBinding;

public class NewGroupListFragment_ViewBinding extends NewBaseListFragment_ViewBinding {
  private NewGroupListFragment target;

  public NewGroupListFragment_ViewBinding(NewGroupListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    NewGroupListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;

    // This class clears its own field before the base class clears its bindings; a second unbind
    // throws at the null check above.
    super.unbind();
  }
}
