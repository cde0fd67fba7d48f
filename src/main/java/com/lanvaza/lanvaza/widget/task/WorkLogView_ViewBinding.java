/*
 * Binds WorkLogView's single summary TextView from the source view, and nulls it on unbind; a
 * second unbind throws.
 */
package com.lanvaza.lanvaza.widget.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkLogView_ViewBinding<T extends WorkLogView> implements Unbinder {
  protected T target;

  public WorkLogView_ViewBinding(T target, View source) {
    this.target = target;

    // WorkLogView binds against its inflated container, so this id must exist in that layout.
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_work_log_summary, "field 'mTvSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSummary = null;

    this.target = null;
  }
}
