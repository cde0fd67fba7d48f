/*
 * Binds ReportDetailChartHolder's views from the row view and sends taps on root_rl to enterDetail
 * through a DebouncingOnClickListener, which drops rapid repeat clicks. The clicked view is kept
 * in rootView so that unbind can remove that listener as well as nulling every field. A missing or
 * wrongly typed view throws during construction, and unbind may run only once.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lanvaza.lanvaza.R;

public class ReportDetailChartHolder_ViewBinding<T extends ReportDetailChartHolder> implements Unbinder {
  protected T target;

  private View rootView;

  public ReportDetailChartHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.timeLeftTv = Utils.findRequiredViewAsType(source, R.id.time_left_tv, "field 'timeLeftTv'", TextView.class);
    target.timeRightTv = Utils.findRequiredViewAsType(source, R.id.time_right_tv, "field 'timeRightTv'", TextView.class);
    target.lineChartFl = Utils.findRequiredViewAsType(source, R.id.line_chart_fl, "field 'lineChartFl'", ViewGroup.class);
    // Looked up once as a plain View so the same view serves as both the root_rl field and the
    // click target.
    View view = Utils.findRequiredView(source, R.id.root_rl, "field 'root_rl' and method 'enterDetail'");
    target.root_rl = Utils.castView(view, R.id.root_rl, "field 'root_rl'", ViewGroup.class);
    rootView = view;
    // The anonymous listener captures target, so the view keeps the holder reachable until unbind
    // detaches it.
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
    target.descTv = null;
    target.lineChart = null;
    target.timeLeftTv = null;
    target.timeRightTv = null;
    target.lineChartFl = null;
    target.root_rl = null;

    // Detaching the listener here releases that reference to target.
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
