/*
 * Looks up task_count_tv for HideTaskHolder and throws if it is missing or not a TextView. It
 * clears the field on unbind, and a second unbind throws.
 */
package com.lanvaza.lanvaza.report.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class HideTaskHolder_ViewBinding<T extends HideTaskHolder> implements Unbinder {
  protected T target;

  public HideTaskHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.taskCountTv = Utils.findRequiredViewAsType(source, R.id.task_count_tv, "field 'taskCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskCountTv = null;

    this.target = null;
  }
}
