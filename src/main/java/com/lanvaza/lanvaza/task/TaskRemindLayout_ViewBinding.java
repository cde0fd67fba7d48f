/*
 * Fills the reminder views of a TaskRemindLayout by id from the source view. There is a check
 * image and a row for no reminder, due-date and start-date rows with value texts, and a custom row
 * with its time text, involver view and value text. The rest are the dialog container, positive
 * and negative action texts and a reminder count. unbind sets all seventeen fields back to null
 * and drops the target.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.InvolverView;

public class TaskRemindLayout_ViewBinding<T extends TaskRemindLayout> implements Unbinder {
    protected T target;

    public TaskRemindLayout_ViewBinding(T target, View source) {
        this.target = target;

        // each lookup checks the type as well as the id. The check marks must be ImageViews, the
        // no-reminder, due and start rows RelativeLayouts, and the custom row a LinearLayout,
        // otherwise construction fails with the field's name.
        target.noReminderCheck = Utils.findRequiredViewAsType(source, R.id.no_reminder_check, "field 'noReminderCheck'", ImageView.class);
        target.noReminderLayout = Utils.findRequiredViewAsType(source, R.id.no_reminder_layout, "field 'noReminderLayout'", RelativeLayout.class);
        target.dueDateReminderCheck = Utils.findRequiredViewAsType(source, R.id.due_date_reminder_check, "field 'dueDateReminderCheck'", ImageView.class);
        target.dueDateReminderLayout = Utils.findRequiredViewAsType(source, R.id.due_date_reminder_layout, "field 'dueDateReminderLayout'", RelativeLayout.class);
        target.dueDateReminderValue = Utils.findRequiredViewAsType(source, R.id.due_date_reminder_value, "field 'dueDateReminderValue'", TextView.class);
        target.startDateReminderCheck = Utils.findRequiredViewAsType(source, R.id.start_date_reminder_check, "field 'startDateReminderCheck'", ImageView.class);
        target.startDateReminderLayout = Utils.findRequiredViewAsType(source, R.id.start_date_reminder_layout, "field 'startDateReminderLayout'", RelativeLayout.class);
        target.startDateReminderValue = Utils.findRequiredViewAsType(source, R.id.start_date_reminder_value, "field 'startDateReminderValue'", TextView.class);
        target.customReminderCheck = Utils.findRequiredViewAsType(source, R.id.custom_reminder_check, "field 'customReminderCheck'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.customReminderLayout = Utils.findRequiredViewAsType(source, R.id.custom_reminder_layout, "field 'customReminderLayout'", LinearLayout.class);
        // involveView must be the app's InvolverView widget or a subclass of it.
        target.involveView = Utils.findRequiredViewAsType(source, R.id.involve_view, "field 'involveView'", InvolverView.class);
        target.reminderValue = Utils.findRequiredViewAsType(source, R.id.reminder_value, "field 'reminderValue'", TextView.class);
        target.reminderDialogLayout = Utils.findRequiredViewAsType(source, R.id.reminder_dialog_layout, "field 'reminderDialogLayout'", LinearLayout.class);
        target.actionPositive = Utils.findRequiredViewAsType(source, R.id.action_positive, "field 'actionPositive'", TextView.class);
        target.actionNegative = Utils.findRequiredViewAsType(source, R.id.action_negative, "field 'actionNegative'", TextView.class);
        target.reminderCount = Utils.findRequiredViewAsType(source, R.id.reminder_count, "field 'reminderCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind can run only once; after the target is dropped at the end, a repeat call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.noReminderCheck = null;
        target.noReminderLayout = null;
        target.dueDateReminderCheck = null;
        target.dueDateReminderLayout = null;
        target.dueDateReminderValue = null;
        target.startDateReminderCheck = null;
        target.startDateReminderLayout = null;
        target.startDateReminderValue = null;
        target.customReminderCheck = null;
        target.time = null;
        target.customReminderLayout = null;
        target.involveView = null;
        target.reminderValue = null;
        target.reminderDialogLayout = null;
        target.actionPositive = null;
        target.actionNegative = null;
        target.reminderCount = null;

        this.target = null;
    }
}
