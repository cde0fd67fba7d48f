/*
 * Adds the empty-state stub to the base list bindings. unbind clears the stub through a target
 * reference saved before super.unbind() runs.
 */
package com.lanvaza.lanvaza.report;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.base.BaseListActivity_ViewBinding;

public class ReportTaskDelayRankActivity_ViewBinding<T extends ReportTaskDelayRankActivity> extends BaseListActivity_ViewBinding<T> {
  public ReportTaskDelayRankActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.empty_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.viewStub = null;
  }
}
