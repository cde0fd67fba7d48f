/*
 * Connects a reminder-list header holder to its avatar, name and check-mark views for ButterKnife,
 * and disconnects them on unbind.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskReminderMemberListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private TaskReminderMemberListAdapter.HeaderViewHolder target;

    /**
     * Each lookup uses findRequiredViewAsType, so a layout lacking one of these ids, or holding a
     * view of another type there, fails here with an exception naming the field.
     */
    public TaskReminderMemberListAdapter$HeaderViewHolder_ViewBinding(TaskReminderMemberListAdapter.HeaderViewHolder target, View view) {
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.isChecked = Utils.findRequiredViewAsType(view, R.id.is_checked, "field 'isChecked'", ImageView.class);
    }

    @Override
    public void unbind() {
        TaskReminderMemberListAdapter.HeaderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored target first makes any later unbind call throw instead of nulling
        // the fields again.
        this.target = null;
        target.avatar = null;
        target.name = null;
        target.isChecked = null;
    }
}
