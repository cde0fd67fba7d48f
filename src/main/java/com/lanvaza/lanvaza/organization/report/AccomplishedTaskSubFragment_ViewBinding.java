/*
 * Adds the viewStub binding on top of the base list fragment's bindings. The constructor binds the
 * base fields first, and unbind clears viewStub before letting the base class clear its own
 * fields.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment_ViewBinding;

public class AccomplishedTaskSubFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private AccomplishedTaskSubFragment target;

  public AccomplishedTaskSubFragment_ViewBinding(AccomplishedTaskSubFragment target, View source) {
    super(target, source);

    this.target = target;

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    AccomplishedTaskSubFragment target = this.target;
    // Throws on a second unbind, before the base class is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;

    super.unbind();
  }
}
