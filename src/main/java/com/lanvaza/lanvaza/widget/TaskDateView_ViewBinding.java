/*
 * Binds the nine views a TaskDateView uses for its start and due dates: the date texts,
 * no-permission tips, required markers and dividers. Views found by id are written straight into
 * the target's fields. Unbind clears them all and detaches the binding from its target.
 */
package com.lanvaza.lanvaza.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskDateView_ViewBinding implements Unbinder {
  private TaskDateView target;

  public TaskDateView_ViewBinding(TaskDateView target, View source) {
    this.target = target;

    // Plain findRequiredView returns a View without a type check, so these fields accept any view;
    // only the text views are checked against TextView.
    target.startDateLayout = Utils.findRequiredView(source, R.id.start_date_layout, "field 'startDateLayout'");
    target.startDateTextView = Utils.findRequiredViewAsType(source, R.id.start_date_text_view, "field 'startDateTextView'", TextView.class);
    target.dueDateTextView = Utils.findRequiredViewAsType(source, R.id.due_date_text_view, "field 'dueDateTextView'", TextView.class);
    // The no-permission tips are required lookups too, so the layout must contain them alongside
    // the date texts.
    target.startDateNoPermissionTv = Utils.findRequiredViewAsType(source, R.id.start_date_no_permission_tip, "field 'startDateNoPermissionTv'", TextView.class);
    target.dueDateNoPermissionTv = Utils.findRequiredViewAsType(source, R.id.due_date_no_permission_tip, "field 'dueDateNoPermissionTv'", TextView.class);
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.startDateDivider = Utils.findRequiredView(source, R.id.start_date_divider, "field 'startDateDivider'");
    target.ivStartDateRequiredImg = Utils.findRequiredView(source, R.id.iv_start_date_required, "field 'ivStartDateRequiredImg'");
    target.ivDueDateRequiredImg = Utils.findRequiredView(source, R.id.iv_due_date_required, "field 'ivDueDateRequiredImg'");
  }

  @Override
  public void unbind() {
    // Reading the target before nulling the field lets unbind still clear the views, while any
    // later call fails at the null check.
    TaskDateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDateLayout = null;
    target.startDateTextView = null;
    target.dueDateTextView = null;
    target.startDateNoPermissionTv = null;
    target.dueDateNoPermissionTv = null;
    target.bottomDivider = null;
    target.startDateDivider = null;
    target.ivStartDateRequiredImg = null;
    target.ivDueDateRequiredImg = null;
  }
}
