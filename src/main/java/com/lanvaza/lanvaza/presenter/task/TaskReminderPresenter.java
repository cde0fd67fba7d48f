package com.lanvaza.lanvaza.presenter.task;

import com.lanvaza.lanvaza.view.task.TaskReminderView;
import com.lanvaza.model.Member;
import com.lanvaza.model.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The task reminder dialog's state: which kind of reminder ("unset", "dueDate", "startDate" or
 * "customize" with its own time) and which members it reminds. Edits are made on a copy; confirm
 * keeps them and reports the new Task.Reminder, cancel drops them.
 */
public class TaskReminderPresenter {
    public static final String TYPE_UNSET = "unset";
    public static final String TYPE_DUE_DATE = "dueDate";
    public static final String TYPE_START_DATE = "startDate";
    public static final String TYPE_CUSTOMIZE = "customize";

    private final TaskReminderView view;
    private Task task;
    private boolean canEdit;
    /** The task's involved members: those a reminder may be sent to. */
    private ArrayList<Member> involveMembers = new ArrayList<>();

    private String type = TYPE_UNSET;
    private Date date;
    private ArrayList<Member> members = new ArrayList<>();

    private String editType = TYPE_UNSET;
    private Date editDate;
    private ArrayList<Member> editMembers = new ArrayList<>();
    private Calendar pickerCalendar;

    public TaskReminderPresenter(TaskReminderView view) {
        this.view = view;
    }

    public void setTask(Task task) {
        this.task = task;
        view.setStartDateEnabled(task != null && task.getStartDate() != null);
        view.setDueDateEnabled(task != null && task.getDueDate() != null);
        showSummary();
    }

    /** The task's involved members, from whom the reminded ones are chosen. */
    public void setMembers(List<Member> members, boolean canEdit) {
        involveMembers = members == null ? new ArrayList<>() : new ArrayList<>(members);
        this.canEdit = canEdit;
        showSummary();
    }

    public void setPermission(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /** A tap on the summary row opens the dialog on a copy of the current reminder, if editable. */
    public void onReminderClick() {
        if (!canEdit) {
            return;
        }
        editType = type;
        editDate = date;
        editMembers = new ArrayList<>(members);
        view.resetDialog();
        view.setCheckedReminder(editType);
        view.setInvolvers(editMembers);
        view.setReminderCount(editMembers.size());
        if (!TYPE_UNSET.equals(editType)) {
            showEditValue();
        }
        view.showDialog();
    }

    public void selectNoReminder() {
        editType = TYPE_UNSET;
        view.resetDialog();
        view.setReminderType(editType);
    }

    public void selectDueDateReminder() {
        selectDateReminder(TYPE_DUE_DATE);
    }

    public void selectStartDateReminder() {
        selectDateReminder(TYPE_START_DATE);
    }

    private void selectDateReminder(String dateType) {
        editType = dateType;
        view.setReminderType(editType);
        view.hideTime();
        showEditValue();
    }

    /** A custom reminder asks for a date, then a time; the latest that may be picked is unbounded. */
    public void selectCustomReminder() {
        pickerCalendar = Calendar.getInstance();
        if (editDate != null) {
            pickerCalendar.setTime(editDate);
        }
        view.showDatePicker(pickerCalendar, null);
    }

    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        pickerCalendar.set(year, monthOfYear, dayOfMonth);
        view.showTimePicker(pickerCalendar, null);
    }

    public void onTimeSet(int hourOfDay, int minute, int second) {
        pickerCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        pickerCalendar.set(Calendar.MINUTE, minute);
        pickerCalendar.set(Calendar.SECOND, second);
        editType = TYPE_CUSTOMIZE;
        editDate = pickerCalendar.getTime();
        view.setReminderType(editType);
        showEditValue();
    }

    /** A cancelled picker leaves the reminder kind that was checked before. */
    public void onPickerCancelled() {
        view.setCheckedReminder(editType);
    }

    /** The members chosen on the member screen. */
    @SuppressWarnings("unchecked")
    public void updateReminders(List reminders) {
        editMembers = reminders == null ? new ArrayList<>() : new ArrayList<>((List<Member>) reminders);
        view.setInvolvers(editMembers);
        view.setReminderCount(editMembers.size());
        if (!TYPE_UNSET.equals(editType)) {
            showEditValue();
        }
    }

    public List<Member> getInvolveMembers() {
        return involveMembers;
    }

    public List<Member> getReminders() {
        return editMembers;
    }

    public String getReminderCategory() {
        return editType;
    }

    /** Keeps the edited reminder and reports it. */
    public void confirmReminder() {
        type = editType;
        date = TYPE_CUSTOMIZE.equals(type) ? editDate : null;
        members = new ArrayList<>(editMembers);
        List<String> memberIds = new ArrayList<>();
        if (!TYPE_UNSET.equals(type)) {
            for (Member member : members) {
                memberIds.add(member.get_id());
            }
        }
        view.onReminderChanged(new Task.Reminder(type, date, memberIds));
        showSummary();
    }

    public void cancelEdit() {
        editType = type;
        editDate = date;
        editMembers = new ArrayList<>(members);
        view.resetDialog();
    }

    private void showEditValue() {
        if (TYPE_CUSTOMIZE.equals(editType)) {
            view.showTime();
            view.setTimeText(editDate);
        }
        view.showReminderDialog();
        view.setReminderValue(editType, names(editMembers), editDate, coversAll(editMembers));
        // A reminder that reminds nobody can't be confirmed.
        view.setConfirmEnabled(!editMembers.isEmpty());
    }

    private void showSummary() {
        List<String> names = TYPE_UNSET.equals(type) ? new ArrayList<>() : names(members);
        view.setReminderSummary(type, names, date, coversAll(members));
    }

    private boolean coversAll(List<Member> chosen) {
        if (chosen.isEmpty() || involveMembers.isEmpty()) {
            return false;
        }
        List<String> ids = new ArrayList<>();
        for (Member member : chosen) {
            ids.add(member.get_id());
        }
        for (Member member : involveMembers) {
            if (!ids.contains(member.get_id())) {
                return false;
            }
        }
        return true;
    }

    private static List<String> names(List<Member> chosen) {
        List<String> names = new ArrayList<>();
        for (Member member : chosen) {
            names.add(member.getName());
        }
        return names;
    }
}
