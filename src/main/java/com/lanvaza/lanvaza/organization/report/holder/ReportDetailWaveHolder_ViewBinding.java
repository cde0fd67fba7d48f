/*
 * Binds a ReportDetailWaveHolder's WaveView, title, percent label and root frame from its row
 * view. A debounced click on the root frame calls enterDetail. unbind nulls every field, detaches
 * the listener, and throws IllegalStateException on a second call.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.organization.report.widget.WaveView;

public class ReportDetailWaveHolder_ViewBinding implements Unbinder {
  private ReportDetailWaveHolder target;

  /**
   * Holds the root frame so unbind can remove its listener after target.rootFl is cleared.
   */
  private View viewRootFl;

  public ReportDetailWaveHolder_ViewBinding(final ReportDetailWaveHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if wave_view is missing or is not a WaveView.
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.percentTv = Utils.findRequiredViewAsType(source, R.id.percent_tv, "field 'percentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'enterDetail'");
    target.rootFl = Utils.castView(view, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    viewRootFl = view;
    // A quick double tap on the row calls enterDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterDetail();
      }
    });
  }

  @Override
  public void unbind() {
    ReportDetailWaveHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveView = null;
    target.titleTv = null;
    target.percentTv = null;
    target.rootFl = null;

    // The listener is removed through the stored view because the holder field is already null.
    viewRootFl.setOnClickListener(null);
    viewRootFl = null;
  }
}
