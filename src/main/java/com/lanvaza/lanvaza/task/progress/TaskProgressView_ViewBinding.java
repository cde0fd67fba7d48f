/*
 * Links TaskProgressView's tvProgress field to the tv_task_progress TextView under a root view,
 * and sets it back to null on unbind.
 */
package com.lanvaza.lanvaza.task.progress;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskProgressView_ViewBinding implements Unbinder {
  private TaskProgressView target;

  public TaskProgressView_ViewBinding(TaskProgressView target, View source) {
    this.target = target;

    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_task_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskProgressView target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
  }
}
