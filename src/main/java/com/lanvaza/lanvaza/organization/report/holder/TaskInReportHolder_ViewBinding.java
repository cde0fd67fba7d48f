/*
 * Binds a TaskInReportHolder's status icon, icon, title and root layout from its row view. A
 * debounced click on the root layout calls enterDetail. unbind nulls every field, detaches the
 * listener, and throws IllegalStateException on a second call.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskInReportHolder_ViewBinding implements Unbinder {
  private TaskInReportHolder target;

  /**
   * Holds the root layout so unbind can remove its listener after target.rootRl is nulled.
   */
  private View viewRootRl;

  public TaskInReportHolder_ViewBinding(final TaskInReportHolder target, View source) {
    this.target = target;

    View view;
    // The status icon's id is iv_task_status, while the field is taskStatusIv. Renaming either
    // requires updating this line.
    target.taskStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_task_status, "field 'taskStatusIv'", ImageView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_rl, "field 'rootRl' and method 'enterDetail'");
    // Cast to ViewGroup, so the layout may use any container type for root_rl.
    target.rootRl = Utils.castView(view, R.id.root_rl, "field 'rootRl'", ViewGroup.class);
    viewRootRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterDetail();
      }
    });
  }

  @Override
  public void unbind() {
    TaskInReportHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskStatusIv = null;
    target.iconIv = null;
    target.titleTv = null;
    target.rootRl = null;

    // Detaching the listener drops its reference to the holder. The stored view is used since the
    // field is already null.
    viewRootRl.setOnClickListener(null);
    viewRootRl = null;
  }
}
