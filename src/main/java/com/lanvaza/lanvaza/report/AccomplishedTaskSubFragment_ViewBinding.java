/*
 * Adds the empty-state stub lookup to the base list bindings and clears it on unbind.
 */
package com.lanvaza.lanvaza.report;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.base.BaseListFragment_ViewBinding;

public class AccomplishedTaskSubFragment_ViewBinding<T extends AccomplishedTaskSubFragment> extends BaseListFragment_ViewBinding<T> {
  public AccomplishedTaskSubFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind runs, so the stub field can still be
    // cleared on the same fragment afterwards, whatever the base call does to this.target.
    T target = this.target;

    super.unbind();

    target.viewStub = null;
  }
}
