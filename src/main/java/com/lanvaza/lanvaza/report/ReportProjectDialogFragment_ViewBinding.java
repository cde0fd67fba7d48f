/*
 * Binds the sheet's project label to its field and sends taps on it to enterProject, and unbind
 * undoes both. The constructor throws when the view is missing or is not a TextView, and a second
 * unbind throws because target has already been cleared.
 */
package com.lanvaza.lanvaza.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ReportProjectDialogFragment_ViewBinding<T extends ReportProjectDialogFragment> implements Unbinder {
  protected T target;

  private View projectView;

  public ReportProjectDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.project_tv, "field 'projectTv' and method 'enterProject'");
    target.projectTv = Utils.castView(view, R.id.project_tv, "field 'projectTv'", TextView.class);
    projectView = view;
    // The debouncing listener ignores taps that arrive right after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterProject();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectTv = null;

    // Removing the listener drops the anonymous class's hold on target along with the view.
    projectView.setOnClickListener(null);
    projectView = null;

    this.target = null;
  }
}
