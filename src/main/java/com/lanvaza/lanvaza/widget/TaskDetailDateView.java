/*
 * Compound view that shows a task's start and due dates and lets the user pick new ones under
 * permission rules, reporting choices through TaskDateListener. Callers set row visibility with
 * setArgument, current values with the two text setters (which also store startDate and dueDate),
 * and edit rights with setPermissions. onClick opens a date picker bounded by the other date and
 * fills in a default time. With dateOnly true, a time picker follows before the listener is
 * called. A pick never changes the shown text itself; callers reflect new values through the
 * setters.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.core.permission.TaskPermissionChecker;
import com.lanvaza.lanvaza.util.DateTimeDialogs;
import com.lanvaza.utils.DateUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class TaskDetailDateView extends FrameLayout implements View.OnClickListener {


    @InjectView(R.id.start_date_layout)
    View startDateLayout;
    @InjectView(R.id.start_date_value)
    TextView startDateTextView;
    @InjectView(R.id.due_date_value)
    TextView dueDateTextView;

    @InjectView(R.id.start_date_no_permission_tip)
    TextView startDateNoPermissionTv;
    @InjectView(R.id.due_date_no_permission_tip)
    TextView dueDateNoPermissionTv;

    /**
     * Bound for the start-date picker, rebuilt from dueDate on each tap of the start row.
     */
    Calendar startCalendar;
    /**
     * Bound for the due-date picker, rebuilt from startDate on each tap of the due text.
     */
    Calendar dueCalendar = null;
    /**
     * Last value given to setTaskStartDateText. It serves as the picker's initial date, the source
     * of the kept time, and the baseline for change detection.
     */
    Date startDate;
    Date dueDate;
    /**
     * Only ever assigned true in this class, so the picked date always goes through a time picker;
     * it is also passed to formatting and to the listener.
     */
    boolean dateOnly = true;
    /**
     * Never null-checked, so it must be set before the user can pick or clear a date.
     */
    TaskDateListener listener;
    private Context context;
    /**
     * Both flags stay false until setPermissions is called, so until then taps only show the
     * no-permission toast.
     */
    private boolean canEditStartDate;
    private boolean canEditDueDate;

    public TaskDetailDateView(Context context) {
        this(context, null);
    }

    public TaskDetailDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskDetailDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Attaches the layout as children of this FrameLayout; this must happen before inject so
        // the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.layout_task_date_view, this);
        ButterKnife.inject(this, this);
        // Only these two views are clickable, and their ids are the two cases handled in onClick.
        startDateLayout.setOnClickListener(this);
        dueDateTextView.setOnClickListener(this);
    }

    public void setArgument(boolean showStartDate, boolean showDueDate) {
        // Resets dateOnly to true on every call, alongside showing or hiding the two rows.
        dateOnly = true;
        startDateLayout.setVisibility(showStartDate ? VISIBLE : GONE);
        dueDateTextView.setVisibility(showDueDate ? VISIBLE : GONE);
    }

    public void setOnSetTaskDateListener(TaskDateListener listener) {
        this.listener = listener;
    }

    public void setTaskStartDateText(Date date) {
        this.startDate = date;
        if (date != null) {
            String startStr = DateUtils.formatDate(date, context, dateOnly);
            // The date formatted by DateUtils, honouring dateOnly, is inserted into the
            // start_date_content template.
            startStr = String.format(getResources().getString(R.string.start_date_content), startStr);
            startDateTextView.setText(startStr);
        } else {
            // A null date shows the plain start_date label as a placeholder.
            startDateTextView.setText(context.getString(R.string.start_date));
        }
    }

    public void setTaskDateDueDateText(Date date) {
        this.dueDate = date;
        if (date != null) {
            String dueStr = DateUtils.formatDate(date, context, dateOnly);
            dueStr = String.format(getResources().getString(R.string.end_date_content),
                    dueStr);
            dueDateTextView.setText(dueStr);
        } else {
            dueDateTextView.setText(context.getString(R.string.set_due_date));
        }
    }

    public void setPermissions(TaskPermissionChecker permissionChecker, boolean showNPTip) {
        canEditStartDate = permissionChecker.canUpdateStartDate();
        canEditDueDate = permissionChecker.canUpdateDueDate();
        // A tip is shown only when tips are requested and the checker denies that edit.
        startDateNoPermissionTv.setVisibility(showNPTip && !canEditStartDate ? VISIBLE : GONE);
        dueDateNoPermissionTv.setVisibility(showNPTip && !canEditDueDate ? VISIBLE : GONE);
    }

    final void setTaskStartTime(final Date date) {
        if (date != null) {
            // The chosen hour and minute replace those of date while its seconds are kept; the
            // listener fires only when the result differs from startDate.
            DateTimeDialogs.showTimePicker(context, date, date, dueDate, true, false, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int second) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.setTime(date);
                    newDate.set(Calendar.HOUR_OF_DAY, hour);
                    newDate.set(Calendar.MINUTE, minute);
                    Date newStartDate = newDate.getTime();
                    if (!newStartDate.equals(startDate)) {
                        listener.onStartDateSet(newStartDate, dateOnly);
                    }
                }
            });
        }
    }

    final void setTaskTimeDueDate(final Date date) {
        if (date != null) {
            // Same as setTaskStartTime for the due date; only a result different from dueDate is
            // reported.
            DateTimeDialogs.showTimePicker(context, date, startDate, dueDate, false, true, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int second) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.setTime(date);
                    newDate.set(Calendar.HOUR_OF_DAY, hour);
                    newDate.set(Calendar.MINUTE, minute);
                    Date newDueAt = newDate.getTime();
                    if (!newDueAt.equals(dueDate)) {
                        listener.onDueDateSet(newDueAt, dateOnly);
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_date_layout:
                // Without permission a toast is shown and no picker opens.
                if (!canEditStartDate) {
                    MainApp.showToast(R.string.no_permission_set);
                    return;
                }
                // Reset on every tap so a bound from an earlier due date is not reused.
                startCalendar = null;
                if (dueDate != null) {
                    startCalendar = Calendar.getInstance();
                    startCalendar.setTime(dueDate);
                    // A due date at the start of a day caps the start one day earlier. For
                    // example, a due of the 10th at 00:00 gives a bound of the 9th; otherwise the
                    // bound is the due date's own day.
                    if (DateUtils.isStartOfDay(dueDate)) {
                        startCalendar.setTime(DateUtils.addDays(dueDate, -1));
                    }
                }
                DateTimeDialogs.showDatePicker(context, startDate, startCalendar, null, true, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        Date newDateAt;
                        if (startDate != null) {
                            // The existing start time is carried onto the new day: a start of
                            // 14:30 moved to the 5th becomes the 5th at 14:30.
                            int hourOfDay = DateUtils.getField(startDate, Calendar.HOUR_OF_DAY);
                            int minute = DateUtils.getField(startDate, Calendar.MINUTE);
                            newDateAt = DateUtils.createDate(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                        } else {
                            // Without a start date, default to 9:00, or earlier when the due time
                            // on the picked day is not later than that.
                            int hourOfDay = DateUtils.getField(dueDate, Calendar.HOUR_OF_DAY);
                            int minute = DateUtils.getField(dueDate, Calendar.MINUTE);
                            if ((dueDate != null) && DateUtils.isSameDay(dueDate, DateUtils.createDate(year, monthOfYear, dayOfMonth))) {
                                // Worked cases when the due date falls on the picked day: 00:40
                                // gives 00:00, 07:30 gives 06:30, 09:00 gives 08:00, and 09:15 or
                                // 15:00 gives 09:00.
                                if (hourOfDay == 0) {
                                    newDateAt = DateUtils.createDate(year, monthOfYear, dayOfMonth, 0, 0);
                                } else if (hourOfDay < 9 || (hourOfDay == 9 && minute == 0)) {
                                    newDateAt = DateUtils.createDate(year, monthOfYear, dayOfMonth, hourOfDay - 1, minute);
                                } else {
                                    newDateAt = DateUtils.createDate(year, monthOfYear, dayOfMonth, 9, 0);
                                }
                            } else {
                                newDateAt = DateUtils.createDate(year, monthOfYear, dayOfMonth, 9, 0);
                            }
                        }
                        // Through setTaskStartTime the user also picks a time, and the listener is
                        // called from there.
                        if (dateOnly) {
                            setTaskStartTime(newDateAt);
                        } else {
                            if (!newDateAt.equals(startDate)) {
                                listener.onStartDateSet(newDateAt, dateOnly);
                            }
                        }
                    }
                }, new com.lanvaza.util.widget.DateTimePickerDialog.OnClearDateListener() {
                    @Override
                    public void onClearDate() {
                        // Clearing reports a null start date without comparing it to the current
                        // one.
                        listener.onStartDateSet(null, dateOnly);
                    }
                });
                break;
            case R.id.due_date_value:
                if (!canEditDueDate) {
                    MainApp.showToast(R.string.no_permission_set);
                    return;
                }
                // Reset on every tap so a bound from an earlier start date is not reused.
                dueCalendar = null;
                if (startDate != null) {
                    dueCalendar = Calendar.getInstance();
                    dueCalendar.setTime(startDate);
                    // A start at the end of a day pushes the due bound to the next day. For
                    // example, a start of the 10th at 23:59 gives the 11th.
                    if (DateUtils.isEndOfDay(startDate)) {
                        dueCalendar.setTime(DateUtils.addDays(startDate, 1));
                    }
                }
                DateTimeDialogs.showDatePicker(context, dueDate, null, dueCalendar, false, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        Date newDateAt;
                        if (dueDate != null) {
                            int hourOfDay = DateUtils.getField(dueDate, Calendar.HOUR_OF_DAY);
                            int minute = DateUtils.getField(dueDate, Calendar.MINUTE);
                            // The existing due time is carried onto the newly picked day.
                            newDateAt = DateUtils.createDate(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                        } else {
                            // Without a due date, default to 18:00, or later when the start time
                            // on the picked day is not earlier than that.
                            int hourOfDay = DateUtils.getField(startDate, Calendar.HOUR_OF_DAY);
                            int minute = DateUtils.getField(startDate, Calendar.MINUTE);
                            if ((startDate != null) && DateUtils.isSameDay(startDate, DateUtils.createDate(year, monthOfYear, dayOfMonth))) {
                                // Worked cases when the start date falls on the picked day: 10:00
                                // gives 18:00, 19:20 gives 20:20, and 23:10 gives 23:59.
                                if (hourOfDay < 18) {
                                    newDateAt = DateUtils.createDate(year, monthOfYear, dayOfMonth, 18, 0);
                                } else if (hourOfDay < 23) {
                                    newDateAt = DateUtils.createDate(year, monthOfYear, dayOfMonth, hourOfDay + 1, minute);
                                } else {
                                    newDateAt = DateUtils.createDate(year, monthOfYear, dayOfMonth, 23, 59);
                                }
                            } else {
                                newDateAt = DateUtils.createDate(year, monthOfYear, dayOfMonth, 18, 0);
                            }
                        }
                        if (dateOnly) {
                            // Through setTaskTimeDueDate the user also picks a time, and the
                            // listener is called from there.
                            setTaskTimeDueDate(newDateAt);
                        } else {
                            if (!newDateAt.equals(dueDate)) {
                                listener.onDueDateSet(newDateAt, dateOnly);
                            }
                        }
                    }
                }, new com.lanvaza.util.widget.DateTimePickerDialog.OnClearDateListener() {
                    @Override
                    public void onClearDate() {
                        // Clearing reports a null due date without comparing it to the current
                        // one.
                        listener.onDueDateSet(null, dateOnly);
                    }
                });
                break;
        }
    }
}
