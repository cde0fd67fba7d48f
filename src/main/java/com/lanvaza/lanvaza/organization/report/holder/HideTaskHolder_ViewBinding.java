/*
 * Binds the count text view of a HideTaskHolder from its row view. unbind nulls that field and
 * throws IllegalStateException if called twice.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HideTaskHolder_ViewBinding implements Unbinder {
  private HideTaskHolder target;

  public HideTaskHolder_ViewBinding(HideTaskHolder target, View source) {
    this.target = target;

    target.taskCountTv = Utils.findRequiredViewAsType(source, R.id.task_count_tv, "field 'taskCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HideTaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskCountTv = null;
  }
}
