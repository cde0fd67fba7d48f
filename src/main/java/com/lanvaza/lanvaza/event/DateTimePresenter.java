package com.lanvaza.lanvaza.event;

import java.util.Calendar;
import java.util.Date;

/**
 * The start and end of the event on the add-event screen. Picking a new start day or time keeps
 * the event's length; a day picked with pickTime asks for the time next, one picked without it
 * (all-day events) is applied as an all-day range.
 */
public class DateTimePresenter {

    private final AddEventView view;
    public Date startDate;
    public Date endDate;

    public DateTimePresenter(AddEventView view) {
        this.view = view;
    }

    /** The range to start from; takes effect when set before initialize(). */
    public void setInitialDates(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** Without a given range the event starts at the next full hour and lasts one hour. */
    public void initialize() {
        if (startDate == null || endDate == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            startDate = calendar.getTime();
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            endDate = calendar.getTime();
        }
    }

    public boolean isValid() {
        return startDate != null && endDate != null && !endDate.before(startDate);
    }

    public void pickStartDate() {
        view.hideKeyboard();
        view.showStartDatePicker(startDate);
    }

    public void pickEndDate() {
        view.hideKeyboard();
        view.showEndDatePicker(endDate);
    }

    /** month is zero-based, as Calendar.MONTH. */
    public void setStartDate(int year, int month, int day, boolean pickTime) {
        long duration = endDate.getTime() - startDate.getTime();
        startDate = withDay(startDate, year, month, day);
        endDate = new Date(startDate.getTime() + duration);
        if (pickTime) {
            view.showStartTimePicker(get(startDate, Calendar.HOUR_OF_DAY), get(startDate, Calendar.MINUTE));
        } else {
            view.applyAllDayRange(startDate, endDate);
        }
    }

    public void setStartTime(int hour, int minute) {
        long duration = endDate.getTime() - startDate.getTime();
        startDate = withTime(startDate, hour, minute);
        endDate = new Date(startDate.getTime() + duration);
        applyRange();
    }

    /** month is zero-based, as Calendar.MONTH. */
    public void setEndDate(int year, int month, int day, boolean pickTime) {
        endDate = withDay(endDate, year, month, day);
        if (pickTime) {
            view.showEndTimePicker(get(endDate, Calendar.HOUR_OF_DAY), get(endDate, Calendar.MINUTE));
        } else {
            view.applyAllDayRange(startDate, endDate);
        }
    }

    public void setEndTime(int hour, int minute) {
        endDate = withTime(endDate, hour, minute);
        applyRange();
    }

    private void applyRange() {
        view.applyDateRange(startDate, endDate, true);
        // The done button depends on isValid().
        view.refreshOptionsMenu();
    }

    private static Date withDay(Date date, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    private static Date withTime(Date date, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static int get(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}
