/*
 * Binds a ReportDetailChartHolder's title, description, line chart, two time labels and chart
 * container from its row view. A debounced click on root_rl calls enterDetail. unbind nulls each
 * field and detaches that listener through the stored view. It works only once, after the
 * constructor has run.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanvaza.lanvaza.R;

public class ReportDetailChartHolder_ViewBinding implements Unbinder {
  private ReportDetailChartHolder target;

  /**
   * Holds the clickable root view so unbind can still remove its listener after target.root_rl is
   * nulled.
   */
  private View viewRootRl;

  public ReportDetailChartHolder_ViewBinding(final ReportDetailChartHolder target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.timeLeftTv = Utils.findRequiredViewAsType(source, R.id.time_left_tv, "field 'timeLeftTv'", TextView.class);
    target.timeRightTv = Utils.findRequiredViewAsType(source, R.id.time_right_tv, "field 'timeRightTv'", TextView.class);
    target.lineChartFl = Utils.findRequiredViewAsType(source, R.id.line_chart_fl, "field 'lineChartFl'", ViewGroup.class);
    // The holder's field really is named root_rl; the description string names it and enterDetail
    // for the missing-view error.
    view = Utils.findRequiredView(source, R.id.root_rl, "field 'root_rl' and method 'enterDetail'");
    target.root_rl = Utils.castView(view, R.id.root_rl, "field 'root_rl'", ViewGroup.class);
    viewRootRl = view;
    // Repeated taps that arrive before the debounce resets call enterDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterDetail();
      }
    });
  }

  @Override
  public void unbind() {
    ReportDetailChartHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.descTv = null;
    target.lineChart = null;
    target.timeLeftTv = null;
    target.timeRightTv = null;
    target.lineChartFl = null;
    target.root_rl = null;

    // Detaching the listener drops its reference to the holder. The stored view is needed because
    // the holder field is already null.
    viewRootRl.setOnClickListener(null);
    viewRootRl = null;
  }
}
