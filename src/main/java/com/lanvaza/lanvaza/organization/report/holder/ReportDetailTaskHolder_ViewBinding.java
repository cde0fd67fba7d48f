/*
 * Binds a ReportDetailTaskHolder's title and root frame from its row view. A debounced click on
 * the root frame calls enterDetail. unbind nulls both fields, detaches the listener, and throws
 * IllegalStateException on a second call.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReportDetailTaskHolder_ViewBinding implements Unbinder {
  private ReportDetailTaskHolder target;

  /**
   * Holds the root frame so unbind can remove its listener after the holder's rootFl field is
   * nulled.
   */
  private View viewRootFl;

  public ReportDetailTaskHolder_ViewBinding(final ReportDetailTaskHolder target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The root frame is both a bound field and the click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'enterDetail'");
    target.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    viewRootFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterDetail();
      }
    });
  }

  @Override
  public void unbind() {
    ReportDetailTaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rootFl = null;

    // Uses the stored view because target.rootFl was nulled above.
    viewRootFl.setOnClickListener(null);
    viewRootFl = null;
  }
}
