/*
 * Shows a task's reminder summary as a row and hosts a dialog for choosing whether, when and whom
 * to remind. It is the view half of a TaskReminderPresenter. Callers pass the task, members and
 * permissions through the public setters, which only forward to the presenter. The presenter then
 * calls the view methods to fill the row and the dialog, and taps in onClick go back to the
 * presenter. The member picker is a separate activity opened with request code 5000, so the host
 * must forward onActivityResult here. A confirmed edit reaches the host through
 * OnReminderSetListener.
 */
package com.lanvaza.lanvaza.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.Member;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskRemind;
import com.lanvaza.lanvaza.task.TaskReminderHelper;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.task.AddTaskReminderActivity;
import com.lanvaza.lanvaza.presenter.task.TaskReminderPresenter;
import com.lanvaza.lanvaza.view.task.TaskReminderView;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.PickerDialogUtils;
import app.util.ThemeUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskRemindLayout extends FrameLayout implements View.OnClickListener, TaskReminderView {
    /**
     * Summary row text, written by both setReminders and setReminderSummary; whichever runs last
     * decides what is shown.
     */
    private TextView reminderContent;
    /**
     * Warning inside the summary row, shown only when the caller can neither edit nor view.
     */
    private View noPermissionTip;
    /**
     * Kept for resources and colours; onClick also casts it to Activity to open the member picker,
     * so this layout needs an Activity context.
     */
    private Context context;

    // TaskReminder dialog
    @BindView(R.id.no_reminder_check)
    ImageView noReminderCheck;
    /**
     * The four option rows below (none, due date, start date, custom) each have a check mark;
     * updateReminderChecks keeps at most one visible.
     */
    @BindView(R.id.no_reminder_layout)
    RelativeLayout noReminderLayout;
    @BindView(R.id.due_date_reminder_check)
    ImageView dueDateReminderCheck;
    @BindView(R.id.due_date_reminder_layout)
    RelativeLayout dueDateReminderLayout;
    @BindView(R.id.due_date_reminder_value)
    TextView dueDateReminderValue;
    @BindView(R.id.start_date_reminder_check)
    ImageView startDateReminderCheck;
    @BindView(R.id.start_date_reminder_layout)
    RelativeLayout startDateReminderLayout;
    @BindView(R.id.start_date_reminder_value)
    TextView startDateReminderValue;
    @BindView(R.id.custom_reminder_check)
    ImageView customReminderCheck;
    /**
     * Formatted custom reminder time, shown only while the presenter has called showTime.
     */
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.custom_reminder_layout)
    LinearLayout customReminderLayout;
    @BindView(R.id.involve_view)
    InvolverView involveView;
    @BindView(R.id.reminder_value)
    TextView reminderValue;
    /**
     * Block with the receiver summary and member picker; hidden by resetDialog until the presenter
     * calls showReminderDialog.
     */
    @BindView(R.id.reminder_dialog_layout)
    LinearLayout reminderDialogLayout;
    @BindView(R.id.action_positive)
    TextView actionPositive;
    @BindView(R.id.action_negative)
    TextView actionNegative;
    @BindView(R.id.reminder_count)
    TextView reminderCount;


    /**
     * Built once in the constructor around dialogView and reused for every showing, so the
     * dialog's bound fields keep their state between openings.
     */
    private MaterialDialog dialog;
    private View dialogView;
    private TaskReminderPresenter presenter;
    private OnReminderSetListener listener;
    private View.OnClickListener remindViewOnClickListener;

    public TaskRemindLayout(Context context) {
        this(context, null);
    }

    public TaskRemindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Hidden until setReminders or setReminderSummary has something to show; hideReminder
        // hides it again.
        setVisibility(GONE);
        // Inflated with attachToRoot false and added below, so the row becomes this FrameLayout's
        // only child.
        View reminderView = LayoutInflater.from(context).inflate(R.layout.layout_task_reminder, this, false);
        // A tap on the row reaches onClick as the reminder_layout case.
        reminderView.findViewById(R.id.reminder_layout).setOnClickListener(this);

        reminderContent = (TextView) reminderView.findViewById(R.id.reminder_content);
        noPermissionTip = reminderView.findViewById(R.id.reminder_no_permission_tip);
        addView(reminderView);

        //-----------------dialog view ---------------------------//
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_task_reminder, this, false);
        // Fields are bound against the dialog's view tree, not this layout, so every @BindView id
        // must exist in dialog_task_reminder or binding throws.
        ButterKnife.bind(this, dialogView);

        // Every dialog control shares the one onClick, which switches on the view id.
        noReminderLayout.setOnClickListener(this);
        dueDateReminderLayout.setOnClickListener(this);
        startDateReminderLayout.setOnClickListener(this);
        customReminderLayout.setOnClickListener(this);
        reminderDialogLayout.setOnClickListener(this);
        actionPositive.setOnClickListener(this);
        actionNegative.setOnClickListener(this);
        involveView.setOnClickListener(this);


        // The boolean false keeps the custom view from being wrapped in a scroll view.
        dialog = new MaterialDialog.Builder(context)
                .customView(dialogView, false)
                .build();

        // Created after all fields are bound; it holds the task, member and permission state that
        // the setters below forward to.
        presenter = new TaskReminderPresenter(this);
    }


    //---------------外部调用 start----------------------------//
    public void setTask(Task task) {
        presenter.setTask(task);
    }

    public void setMembers(List<Member> members, boolean canEdit) {
        presenter.setMembers(members, canEdit);
    }

    public void setPermission(boolean canEdit, boolean canView) {
        presenter.setPermission(canEdit);
        // Tip shows only when both flags are false; for example canEdit false and canView true
        // leaves it hidden.
        noPermissionTip.setVisibility(canEdit || canView ? GONE : VISIBLE);
    }

    public void setListener(OnReminderSetListener listener) {
        this.listener = listener;
    }

    /**
     * A tap on the summary row goes to this listener (e.g. to open the reminder settings screen)
     * instead of the built-in reminder dialog; null gives the dialog back.
     */
    public void setRemindViewOnclickListener(View.OnClickListener listener) {
        this.remindViewOnClickListener = listener;
    }

    /**
     * Shows the task's reminders in the summary row, one line each: the rule's description, then
     * the names of the project members it reminds (role receivers are not named). With
     * isEveryMember the first name is followed by the "assigned to" marker. No reminders show the
     * grey "add reminder" prompt.
     */
    public void setReminders(List<Member> members, List<TaskRemind> reminders, boolean isEveryMember) {
        // Made visible even for an empty list, so the grey "add reminder" prompt can show.
        setVisibility(VISIBLE);
        // Null or empty list shows the grey prompt and returns early; the black colour is set only
        // on the filled path.
        if (reminders == null || reminders.isEmpty()) {
            reminderContent.setText(getResources().getString(R.string.add_reminder));
            reminderContent.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
            return;
        }
        StringBuilder summary = new StringBuilder();
        for (TaskRemind reminder : reminders) {
            // Null entries are skipped before the separator is added, so they leave no blank line.
            if (reminder == null) {
                continue;
            }
            // Newline only between entries, never before the first one.
            if (summary.length() > 0) {
                summary.append('\n');
            }
            // A null rule adds an empty description, but its receivers are still listed.
            summary.append(reminder.getRule() == null ? "" : TaskReminderHelper.describeRule(reminder.getRule(), context));
            List<Member> receivers = TaskReminderHelper.getReminderMentionMembers(reminder.getReceiverUserIds(), members);
            // Names follow the description: first after a space, the rest after commas. For
            // members A and B with isEveryMember, the line reads "description A (assigned )"
            // followed by ",B".
            for (int i = 0; i < receivers.size(); i++) {
                summary.append(i == 0 ? " " : ",");
                summary.append(receivers.get(i).getName());
                if (i == 0 && isEveryMember) {
                    summary.append(" (").append(getResources().getString(R.string.assigned_to)).append(" )");
                }
            }
        }
        reminderContent.setText(summary.toString());
        // Set explicitly to undo the grey of an earlier empty state.
        reminderContent.setTextColor(Color.BLACK);
    }
    //-----------------外部调用 end---------------------------//


    //---------------view ------------------------//

    /**
     * 隐藏定时提醒
     */
    @Override
    public void hideReminder() {
        setVisibility(GONE);
    }

    /**
     * 提醒的描述
     */
    @Override
    public void setReminderSummary(String reminderType, List<String> reminderList, Date remindDate, boolean isEveryMember) {
        // Presenter-driven version of the summary: one leading phrase followed by ready-made name
        // strings, rather than one line per reminder.
        setVisibility(VISIBLE);

        StringBuilder reminderContentBuilder = new StringBuilder();
        // Null or empty list shows the grey prompt; the text is set after the branch.
        if (reminderList == null || reminderList.size() <= 0) {
            reminderContentBuilder.append(getResources().getString(R.string.add_reminder));
            reminderContent.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
        } else {
            // "startDate" and "dueDate" pick fixed phrases; any other type, including null, uses
            // the formatted remindDate.
            if ("startDate".equals(reminderType)) {
                reminderContentBuilder.append(getResources().getString(R.string.start_date_remind));
            } else if ("dueDate".equals(reminderType)) {
                reminderContentBuilder.append(getResources().getString(R.string.due_date_remind));
            } else {
                reminderContentBuilder.append(DateFormatter.formatDate(remindDate, context, true));
            }

            reminderContentBuilder.append(getResources().getString(R.string.remind));
            reminderContentBuilder.append(" ");
            String reminderStr;
            // Each name is followed by a comma, and the first may get the assigned marker. For
            // ["A","B"] without the marker, this builds "A,B,".
            for (int i = 0; i < reminderList.size(); i++) {
                reminderStr = reminderList.get(i);

                if (i == 0) {
                    reminderContentBuilder.append(reminderStr);
                    if (isEveryMember) {
                        reminderContentBuilder.append(" (");
                        reminderContentBuilder.append(getResources().getString(R.string.assigned_to));
                        reminderContentBuilder.append(" )");
                    }
                    reminderContentBuilder.append(",");
                } else {
                    reminderContentBuilder.append(reminderStr);
                    reminderContentBuilder.append(",");

                }
            }
            // Removes the trailing comma; the list is non-empty here, so at least one comma was
            // appended.
            reminderContentBuilder.deleteCharAt(reminderContentBuilder.length() - 1);
            reminderContent.setTextColor(Color.BLACK);
        }
        reminderContent.setText(reminderContentBuilder.toString());
    }

    @Override
    public void showDialog() {
        // Rebuilds from the same dialogView if the field is null, so the bound views stay the ones
        // inside the dialog.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(context)
                    .customView(dialogView, false)
                    .build();
        }
        dialog.show();
    }

    @Override
    public void setReminderType(String reminderType) {
        // Both this and setCheckedReminder just move the check mark to the given type.
        updateReminderChecks(reminderType);
    }

    @Override
    public void setCheckedReminder(String reminderType) {
        updateReminderChecks(reminderType);
    }

    @Override
    public void onReminderChanged(Task.Reminder reminders) {
        // Without a listener, a confirmed change is not reported anywhere.
        if (listener != null) {
            listener.onReminderSet(reminders);
        }
    }

    @Override
    public void setTimeText(Date date) {
        time.setText(DateFormatter.formatDate(date, context, true));
    }

    @Override
    public void setStartDateEnabled(boolean startDateEnabled) {
        // Disabling the row stops its clicks. The text then switches to the "disabled" string and
        // turns grey.
        startDateReminderLayout.setEnabled(startDateEnabled);
        startDateReminderValue.setText(startDateEnabled ? R.string.start_date_reminder : R.string.start_date_reminder_disable);
        if (startDateEnabled) {
            startDateReminderValue.setTextColor(Color.BLACK);
        } else {
            startDateReminderValue.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
        }
    }

    @Override
    public void setDueDateEnabled(boolean dueDateEnabled) {
        dueDateReminderLayout.setEnabled(dueDateEnabled);
        dueDateReminderValue.setText(dueDateEnabled ? R.string.due_date_reminder : R.string.due_date_reminder_disable);
        if (dueDateEnabled) {
            dueDateReminderValue.setTextColor(Color.BLACK);
        } else {
            dueDateReminderValue.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
        }
    }

    @Override
    public void showTime() {
        time.setVisibility(VISIBLE);
    }

    @Override
    public void showReminderDialog() {
        reminderDialogLayout.setVisibility(VISIBLE);
    }

    @Override
    public void hideTime() {
        time.setVisibility(GONE);
    }

    @Override
    public void resetDialog() {
        // Returns the dialog to its starting state: time and receiver block hidden, confirm
        // enabled in the theme's primary colour.
        time.setVisibility(GONE);
        reminderDialogLayout.setVisibility(GONE);
        actionPositive.setEnabled(true);
        actionPositive.setTextColor(ThemeUtils.getPrimaryColor(getContext()));
    }

    @Override
    public void setInvolvers(List<Member> involvers) {
        involveView.setInvolver(involvers);
    }

    @Override
    public void setReminderValue(String type, List<String> reminder, Date date, boolean isEveryMember) {
        StringBuilder reminderValuedBuilder = new StringBuilder();
        // reminder must be non-null here, since isEmpty is called on it. An empty list shows the
        // red "add reminder" tip.
        if (reminder.isEmpty()) {
            reminderValuedBuilder.append(getResources().getString(R.string.add_reminder_tip));
            reminderValue.setTextColor(Color.RED);
        } else {
            if ("startDate".equals(type)) {
                reminderValuedBuilder.append(getResources().getString(R.string.start_date_remind));
            } else if ("dueDate".equals(type)) {
                reminderValuedBuilder.append(getResources().getString(R.string.due_date_remind));
            } else {
                reminderValuedBuilder.append(DateFormatter.formatDate(date, context, true));
            }

            // Unlike the summary row, a space goes between the leading phrase and the "remind"
            // word.
            reminderValuedBuilder.append(" ");
            reminderValuedBuilder.append(getResources().getString(R.string.remind));
            reminderValuedBuilder.append(" ");
            String reminderStr;
            for (int i = 0; i < reminder.size(); i++) {
                reminderStr = reminder.get(i);
                if (i == 0) {
                    reminderValuedBuilder.append(reminderStr);

                    if (isEveryMember) {
                        reminderValuedBuilder.append(" (");
                        reminderValuedBuilder.append(getResources().getString(R.string.assigned_to));
                        reminderValuedBuilder.append(" )");
                    }
                    reminderValuedBuilder.append(",");
                } else {
                    reminderValuedBuilder.append(reminderStr);
                    reminderValuedBuilder.append(",");
                }
            }
            // Removes the trailing comma left by the loop, as in setReminderSummary.
            reminderValuedBuilder.deleteCharAt(reminderValuedBuilder.length() - 1);
            // Filled values are grey and the empty tip is red, the reverse of the summary row's
            // colouring.
            reminderValue.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
        }
        reminderValue.setText(reminderValuedBuilder.toString());
    }

    @Override
    public void setReminderCount(int count) {
        StringBuilder tmp = new StringBuilder();
        // The label shows alone for a count of 0 or less; 3 gives the label followed by " · 3".
        tmp.append(getResources().getString(R.string.remind_people));
        if (count > 0) {
            tmp.append(" · ");
            tmp.append(count);
        }

        reminderCount.setText(tmp.toString());
    }

    @Override
    public void setConfirmEnabled(boolean isConfirm) {
        // Disabled confirm is also greyed, so its state is visible as well as enforced.
        actionPositive.setEnabled(isConfirm);
        actionPositive.setTextColor(isConfirm ?
                ThemeUtils.getPrimaryColor(context) :
                ContextCompat.getColor(context, R.color.tb_color_grey_64)
        );
    }

    /**
     * One check is visible for each of "unset", "dueDate", "startDate" and "customize"; any other
     * string, including null, hides all four.
     */
    private void updateReminderChecks(String reminderType) {
        noReminderCheck.setVisibility("unset".equals(reminderType) ? VISIBLE : GONE);
        dueDateReminderCheck.setVisibility("dueDate".equals(reminderType) ? VISIBLE : GONE);
        startDateReminderCheck.setVisibility("startDate".equals(reminderType) ? VISIBLE : GONE);
        customReminderCheck.setVisibility("customize".equals(reminderType) ? VISIBLE : GONE);
    }

    @Override
    public void showDatePicker(Calendar calendar, Calendar selectedDate) {
        // calendar supplies the picker's start date, and the chosen date goes to the presenter.
        // Cancelling is also reported, through onPickerCancelled.
        PickerDialogUtils.showDatePickerWithRangeAndCancel(context, calendar.getTime(), null, selectedDate, false, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                presenter.onDateSet(year, monthOfYear, dayOfMonth);
            }
        }, null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                presenter.onPickerCancelled();
            }
        });
    }

    @Override
    public void showTimePicker(Calendar calendar, Calendar selectedDate) {
        // Same flow as the date picker: the chosen time or the cancel goes back to the presenter.
        PickerDialogUtils.showTimePickerWithRangeAndCancel(context, calendar, null, selectedDate, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                presenter.onTimeSet(hourOfDay, minute, second);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                presenter.onPickerCancelled();
            }
        });
    }
    //-----------------view end---------------------------//

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5000 matches the request code used to open AddTaskReminderActivity in onClick; any other
        // result is ignored.
        if (requestCode == 5000 && resultCode == Activity.RESULT_OK) {
            // Raw list read from the "result_reminder" extra and handed to the presenter
            // unchecked; data must be non-null when the result is OK.
            List reminders = (List) data.getSerializableExtra("result_reminder");
            presenter.updateReminders(reminders);
        }
    }

    @Override
    public void onClick(View view) {
        // reminder_layout comes from the summary row; the other ids come from the dialog view.
        switch (view.getId()) {
            case R.id.no_reminder_layout:
                presenter.selectNoReminder();
                break;
            case R.id.due_date_reminder_layout:
                presenter.selectDueDateReminder();
                break;
            case R.id.start_date_reminder_layout:
                presenter.selectStartDateReminder();
                break;
            case R.id.custom_reminder_layout:
                presenter.selectCustomReminder();
                break;
            case R.id.involve_view:
                Bundle bundle = new Bundle();
                // The presenter's lists are cast to Serializable, so a list type that isn't
                // Serializable throws ClassCastException here.
                bundle.putSerializable("involve_members", (Serializable) presenter.getInvolveMembers());
                bundle.putSerializable("reminder", (Serializable) presenter.getReminders());
                ActivityNavigator.startActivityForResult((Activity) context, AddTaskReminderActivity.class, 5000, bundle);
                break;
            case R.id.action_positive:
                // Tracked before the dialog check, so the event is logged even if the dialog is
                // not showing.
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_reminder_time)
                        .putProperty(R.string.a_eprop_category, presenter.getReminderCategory())
                        .track(R.string.a_event_edited_remind_time);
                // Confirms only while the dialog is open, and dismisses it first, so the
                // presenter's callbacks run with the dialog already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    presenter.confirmReminder();
                }
                break;
            case R.id.action_negative:
                // Cancel reaches the presenter even when the dialog is not showing.
                presenter.cancelEdit();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.reminder_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_task)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_reminder_time)
                        .track(R.string.a_event_edit_remind_time);

                // An external listener replaces the built-in dialog; the break skips
                // onReminderClick.
                if (remindViewOnClickListener != null) {
                    remindViewOnClickListener.onClick(view);
                    break;
                }
                presenter.onReminderClick();
                break;
            default:
                break;
        }
    }

    /**
     * Gets the reminder value confirmed in the dialog, through onReminderChanged.
     */
    public interface OnReminderSetListener {
        void onReminderSet(Task.Reminder reminders);
    }
}
