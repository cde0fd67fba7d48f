/*
 * Extends the base list binding with the viewStub field. The parent binds its own views first, and
 * unbind clears viewStub before calling the parent's unbind. A second unbind throws.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment_ViewBinding;

public class UnassignedTaskFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private UnassignedTaskFragment target;

  public UnassignedTaskFragment_ViewBinding(UnassignedTaskFragment target, View source) {
    super(target, source);

    this.target = target;

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    UnassignedTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;

    // Runs after the subclass field is cleared; the parent handles its own fields and its own
    // once-only check.
    super.unbind();
  }
}
