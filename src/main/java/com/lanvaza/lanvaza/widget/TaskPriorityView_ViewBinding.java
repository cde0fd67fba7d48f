/*
 * Binds a TaskPriorityView's required marker, priority text and priority icon from its view tree,
 * and nulls the three fields on unbind.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskPriorityView_ViewBinding implements Unbinder {
  private TaskPriorityView target;

  public TaskPriorityView_ViewBinding(TaskPriorityView target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time, with the field named in the message.
    target.requiredIv = Utils.findRequiredViewAsType(source, R.id.iv_required, "field 'requiredIv'", ImageView.class);
    target.priorityValue = Utils.findRequiredViewAsType(source, R.id.priority_value, "field 'priorityValue'", TextView.class);
    target.priorityIv = Utils.findRequiredViewAsType(source, R.id.priorityIv, "field 'priorityIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaskPriorityView target = this.target;
    // Unbind works once: after target is nulled, another call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requiredIv = null;
    target.priorityValue = null;
    target.priorityIv = null;
  }
}
