/*
 * Extends the base list activity binding with the report empty-state ViewStub: the super
 * constructor binds the base views first, then the stub is looked up. unbind nulls the stub before
 * calling super.unbind. It keeps its own target, so a second call throws here.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListActivity_ViewBinding;

public class ReportTaskDelayRankActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ReportTaskDelayRankActivity target;

  public ReportTaskDelayRankActivity_ViewBinding(ReportTaskDelayRankActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.reportViewStub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ReportTaskDelayRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;

    super.unbind();
  }
}
