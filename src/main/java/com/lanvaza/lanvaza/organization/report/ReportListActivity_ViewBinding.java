/*
 * Assigns the activity's toolbar field from the source view when constructed and nulls it on
 * unbind. A missing toolbar view makes construction throw. unbind clears target before touching
 * fields, so a second call throws IllegalStateException instead of running again.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

/**
 * The toolbar id comes from com.lanvaza.util.R, as imported here, not from the app module's R.
 */
public class ReportListActivity_ViewBinding implements Unbinder {
  private ReportListActivity target;

  public ReportListActivity_ViewBinding(ReportListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ReportListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
