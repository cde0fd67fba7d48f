/*
 * Binds the dialog's project TextView and routes taps on it to enterProject through a debouncing
 * listener, which drops taps that follow too closely on one another. The view is also kept in its
 * own field, so unbind can detach the click listener as well as null the target's field.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReportProjectDialogFragment_ViewBinding implements Unbinder {
  private ReportProjectDialogFragment target;

  private View projectTvView;

  public ReportProjectDialogFragment_ViewBinding(final ReportProjectDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.project_tv, "field 'projectTv' and method 'enterProject'");
    target.projectTv = Utils.castView(view, R.id.project_tv, "field 'projectTv'", TextView.class);
    projectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterProject();
      }
    });
  }

  @Override
  public void unbind() {
    ReportProjectDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectTv = null;

    // Removing the listener stops a late tap from calling enterProject on a fragment whose
    // bindings were cleared.
    projectTvView.setOnClickListener(null);
    projectTvView = null;
  }
}
