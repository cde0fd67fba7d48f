/*
 * Binds TaskDetailDateView's five view fields to their layout ids, looking them up in source
 * through the ButterKnife finder, and clears them again in reset.
 */
package com.lanvaza.lanvaza.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class TaskDetailDateView$$ViewInjector
{

    /**
     * findRequiredView fails if an id is absent from source; its message names the field that
     * could not be bound.
     */
    public static void inject(ButterKnife.Finder finder, TaskDetailDateView target, Object source)
    {
        target.startDateLayout = finder.findRequiredView(source, R.id.start_date_layout, "field 'startDateLayout'");
        target.startDateTextView = (TextView)finder.findRequiredView(source, R.id.start_date_value, "field 'startDateTextView'");
        target.dueDateTextView = (TextView)finder.findRequiredView(source, R.id.due_date_value, "field 'dueDateTextView'");
        target.startDateNoPermissionTv = (TextView)finder.findRequiredView(source, R.id.start_date_no_permission_tip, "field 'startDateNoPermissionTv'");
        target.dueDateNoPermissionTv = (TextView)finder.findRequiredView(source, R.id.due_date_no_permission_tip, "field 'dueDateNoPermissionTv'");
    }

    public static void reset(TaskDetailDateView target)
    {
        target.startDateLayout = null;
        target.startDateTextView = null;
        target.dueDateTextView = null;
        target.startDateNoPermissionTv = null;
        target.dueDateNoPermissionTv = null;
    }
}
