/*
 * Connects the task report activity's title TextView, toolbar and content FrameLayout to its
 * fields, and routes taps on the title through a debouncing listener. unbind nulls all three
 * fields, then removes the title's click listener through the separately held view reference.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

/**
 * title_tv is both a field and the click target that calls chooseTask. The toolbar id comes from
 * com.lanvaza.util.R, and the other ids from the app R.
 */
public class ReportTaskActivity_ViewBinding implements Unbinder {
  private ReportTaskActivity target;

  /**
   * Held apart from target.titleTv so the listener can still be removed after that field is
   * nulled.
   */
  private View titleTvView;

  public ReportTaskActivity_ViewBinding(final ReportTaskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'chooseTask'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTask();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, com.lanvaza.util.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.containerFl = Utils.findRequiredViewAsType(source, R.id.container_fl, "field 'containerFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ReportTaskActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here rather than touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.containerFl = null;

    titleTvView.setOnClickListener(null);
    titleTvView = null;
  }
}
