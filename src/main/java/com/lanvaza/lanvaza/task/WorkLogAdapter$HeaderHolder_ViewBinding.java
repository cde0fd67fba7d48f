/*
 * Wires a work-log header holder to its child views: the constructor looks up each required view
 * by id inside the given row view and stores it on the holder, and unbind later drops those
 * references. Construction must come first, and unbind may run only once.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkLogAdapter$HeaderHolder_ViewBinding implements Unbinder {
    private WorkLogAdapter.HeaderHolder target;

    /**
     * Each lookup throws an exception naming the field if the id is absent from source or the
     * found view has the wrong type, so the row layout must contain all seven ids.
     */
    public WorkLogAdapter$HeaderHolder_ViewBinding(WorkLogAdapter.HeaderHolder target, View source) {
        this.target = target;
        target.titlePlanHours = Utils.findRequiredViewAsType(source, R.id.tv_title_total_time, "field 'titlePlanHours'", TextView.class);
        target.planHours = Utils.findRequiredViewAsType(source, R.id.et_work_log_plan, "field 'planHours'", EditText.class);
        target.layoutEdit = Utils.findRequiredView(source, R.id.layout_work_log_edit, "field 'layoutEdit'");
        target.actuallyHours = Utils.findRequiredViewAsType(source, R.id.et_work_log_actually, "field 'actuallyHours'", EditText.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.tv_work_log_date, "field 'date'", TextView.class);
        target.usedTime = Utils.findRequiredViewAsType(source, R.id.tv_work_log_used_time, "field 'usedTime'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        WorkLogAdapter.HeaderHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titlePlanHours = null;
        target.planHours = null;
        target.layoutEdit = null;
        target.actuallyHours = null;
        target.date = null;
        target.usedTime = null;
        target.divider = null;
    }
}
