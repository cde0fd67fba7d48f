/*
 * Binds the title label, toolbar and fragment container to the activity's fields, and sends taps
 * on the title to chooseTask. Each lookup throws when its view is missing or of another type.
 * unbind clears the fields and the listener, and calling it a second time throws because target is
 * already null.
 */
package com.lanvaza.lanvaza.report;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReportTaskActivity_ViewBinding<T extends ReportTaskActivity> implements Unbinder {
  protected T target;

  private View titleView;

  public ReportTaskActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'chooseTask'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    titleView = view;
    // The debouncing listener ignores taps that arrive right after one it has already handled, so
    // a quick double tap runs chooseTask once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTask();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.containerFl = Utils.findRequiredViewAsType(source, R.id.container_fl, "field 'containerFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.toolbar = null;
    target.containerFl = null;

    // The title is the only view given a listener, so it is the only view kept here for clearing.
    titleView.setOnClickListener(null);
    titleView = null;

    this.target = null;
  }
}
