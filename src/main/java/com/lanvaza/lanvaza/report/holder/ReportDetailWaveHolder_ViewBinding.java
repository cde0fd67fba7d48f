/*
 * ButterKnife-style binder for the wave holder. It assigns the holder's view fields by id and
 * routes taps on the root frame to enterDetail. unbind clears the fields and the listener and can
 * run only once.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.widget.WaveView;

public class ReportDetailWaveHolder_ViewBinding<T extends ReportDetailWaveHolder> implements Unbinder {
  protected T target;

  private View viewRootFl;

  public ReportDetailWaveHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.percentTv = Utils.findRequiredViewAsType(source, R.id.percent_tv, "field 'percentTv'", TextView.class);
    // The root view is fetched once as a plain View, so it can be both cast into the field and
    // given the click listener.
    viewRootFl = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'enterDetail'");
    target.rootFl = Utils.castView(viewRootFl, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    // A debouncing listener drops repeated taps that arrive close together, so a double tap does
    // not open the task screen twice.
    viewRootFl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterDetail();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.waveView = null;
    target.titleTv = null;
    target.percentTv = null;
    target.rootFl = null;

    // The listener is removed so the view no longer holds the holder after unbinding.
    viewRootFl.setOnClickListener(null);
    viewRootFl = null;

    this.target = null;
  }
}
