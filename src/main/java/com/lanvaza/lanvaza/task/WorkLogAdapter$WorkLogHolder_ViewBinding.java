/*
 * Attaches the creator, date and hours text views of one work-log row to its holder, and detaches
 * them again on unbind; the target field tells unbind whether the binding is still live.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkLogAdapter$WorkLogHolder_ViewBinding implements Unbinder {
    private WorkLogAdapter.WorkLogHolder target;

    public WorkLogAdapter$WorkLogHolder_ViewBinding(WorkLogAdapter.WorkLogHolder target, View source) {
        this.target = target;
        target.creator = Utils.findRequiredViewAsType(source, R.id.tv_work_log_creator, "field 'creator'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.tv_work_log_date, "field 'date'", TextView.class);
        target.hours = Utils.findRequiredViewAsType(source, R.id.tv_work_log_hours, "field 'hours'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before clearing means a second unbind
        // call hits the null check and throws instead of passing silently.
        WorkLogAdapter.WorkLogHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.creator = null;
        target.date = null;
        target.hours = null;
    }
}
