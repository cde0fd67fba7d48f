/*
 * Binds a ReportListHolder's title, icon and root frame from its row view. A debounced click on
 * the root frame calls enterDetail with the clicked view. unbind nulls the fields, detaches the
 * listener, and throws IllegalStateException if called twice.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReportListHolder_ViewBinding implements Unbinder {
  private ReportListHolder target;

  /**
   * Holds the root frame so unbind can remove its listener after the holder's rootFl is nulled.
   */
  private View viewRootFl;

  public ReportListHolder_ViewBinding(final ReportListHolder target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'enterDetail'");
    target.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    viewRootFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other report holders, this one passes the clicked view, which is the root
        // frame, to enterDetail.
        target.enterDetail(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReportListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.iconIv = null;
    target.rootFl = null;

    // Uses the stored view because target.rootFl was nulled above.
    viewRootFl.setOnClickListener(null);
    viewRootFl = null;
  }
}
