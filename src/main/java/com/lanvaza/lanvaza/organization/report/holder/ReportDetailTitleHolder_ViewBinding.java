/*
 * Binds the title text view of a ReportDetailTitleHolder from its row view. This row has no click
 * handling. unbind nulls the field and throws IllegalStateException if called twice.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReportDetailTitleHolder_ViewBinding implements Unbinder {
  private ReportDetailTitleHolder target;

  public ReportDetailTitleHolder_ViewBinding(ReportDetailTitleHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportDetailTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
