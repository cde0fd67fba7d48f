/*
 * Attaches the avatar, name and check-mark views of a reminder-list member row to its holder
 * through ButterKnife, and detaches them on unbind.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskReminderMemberListAdapter$MemberViewHolder_ViewBinding implements Unbinder {
    private TaskReminderMemberListAdapter.MemberViewHolder target;

    /**
     * The three ids are looked up inside the row view; findRequiredViewAsType throws if one is
     * missing or is of the wrong widget type.
     */
    public TaskReminderMemberListAdapter$MemberViewHolder_ViewBinding(TaskReminderMemberListAdapter.MemberViewHolder target, View view) {
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.isChecked = Utils.findRequiredViewAsType(view, R.id.is_checked, "field 'isChecked'", ImageView.class);
    }

    @Override
    public void unbind() {
        TaskReminderMemberListAdapter.MemberViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes unbind one-shot: the next call hits the null
        // check and throws.
        this.target = null;
        target.avatar = null;
        target.name = null;
        target.isChecked = null;
    }
}
