package com.lanvaza.lanvaza.view.task;

import com.lanvaza.model.Member;
import com.lanvaza.model.Task;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * What TaskReminderPresenter shows: the task's reminder summary row and the reminder dialog
 * (reminder type, custom time, members to remind). TaskRemindLayout implements it.
 */
public interface TaskReminderView {
    void hideReminder();

    void setReminderSummary(String reminderType, List<String> reminderList, Date remindDate, boolean isEveryMember);

    void showDialog();

    void setReminderType(String reminderType);

    void setCheckedReminder(String reminderType);

    void onReminderChanged(Task.Reminder reminders);

    void setTimeText(Date date);

    void setStartDateEnabled(boolean startDateEnabled);

    void setDueDateEnabled(boolean dueDateEnabled);

    void showTime();

    void showReminderDialog();

    void hideTime();

    void resetDialog();

    void setInvolvers(List<Member> involvers);

    void setReminderValue(String type, List<String> reminder, Date date, boolean isEveryMember);

    void setReminderCount(int count);

    void setConfirmEnabled(boolean isConfirm);

    /** calendar: the picker's first date; maxDate: the latest date that may be picked, or null. */
    void showDatePicker(Calendar calendar, Calendar maxDate);

    /** calendar: the picker's first time; maxDate: the latest time that may be picked, or null. */
    void showTimePicker(Calendar calendar, Calendar maxDate);
}
