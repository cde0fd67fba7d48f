/*
 * Fills ReportDetailTitleHolder's titleTv from the row view and throws if the view is absent or
 * not a TextView. It nulls the field on unbind, and calling unbind twice throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReportDetailTitleHolder_ViewBinding<T extends ReportDetailTitleHolder> implements Unbinder {
  protected T target;

  public ReportDetailTitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;

    this.target = null;
  }
}
