/*
 * ButterKnife-style binder for the task row holder. It assigns the status icon, avatar, title and
 * root views by id and forwards taps on the root layout to enterDetail. unbind nulls the fields
 * and detaches the listener, and it may run only once.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskInReportHolder_ViewBinding<T extends TaskInReportHolder> implements Unbinder {
  protected T target;

  private View viewRootRl;

  public TaskInReportHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.taskStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_task_status, "field 'taskStatusIv'", ImageView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    viewRootRl = Utils.findRequiredView(source, R.id.root_rl, "field 'rootRl' and method 'enterDetail'");
    // The root stays typed as ViewGroup, so any layout class under that id satisfies the cast.
    target.rootRl = Utils.castView(viewRootRl, R.id.root_rl, "field 'rootRl'", ViewGroup.class);
    // The debouncing listener ignores quick repeated taps, which prevents stacked detail screens.
    viewRootRl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterDetail();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskStatusIv = null;
    target.iconIv = null;
    target.titleTv = null;
    target.rootRl = null;

    // Removing the listener drops the view's reference to the holder.
    viewRootRl.setOnClickListener(null);
    viewRootRl = null;

    this.target = null;
  }
}
