/*
 * Binds title_tv and root_fl for ReportDetailTaskHolder and sends debounced taps on root_fl to
 * enterDetail. rootView keeps the clicked view so unbind can detach the listener after nulling the
 * fields. A missing view throws during construction, and a second unbind throws.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReportDetailTaskHolder_ViewBinding<T extends ReportDetailTaskHolder> implements Unbinder {
  protected T target;

  private View rootView;

  public ReportDetailTaskHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // One lookup serves both the rootFl field and the click target.
    View view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'enterDetail'");
    target.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enterDetail();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.rootFl = null;

    // Removing the listener drops the view's reference to target.
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
