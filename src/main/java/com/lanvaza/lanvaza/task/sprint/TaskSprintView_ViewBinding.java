/*
 * Binds TaskSprintView's required-marker image and sprint text fields to views under a root view,
 * and sets both back to null on unbind.
 */
package com.lanvaza.lanvaza.task.sprint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskSprintView_ViewBinding implements Unbinder {
  private TaskSprintView target;

  public TaskSprintView_ViewBinding(TaskSprintView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view there is not of the
    // requested type, so construction fails rather than leaving a null field.
    target.requiredIv = Utils.findRequiredViewAsType(source, R.id.iv_required, "field 'requiredIv'", ImageView.class);
    target.sprintTaskTv = Utils.findRequiredViewAsType(source, R.id.tv_task_sprint, "field 'sprintTaskTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskSprintView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requiredIv = null;
    target.sprintTaskTv = null;
  }
}
