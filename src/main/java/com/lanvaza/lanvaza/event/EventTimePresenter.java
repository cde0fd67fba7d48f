/*
 * Holds the start and end of an event being scheduled and keeps them consistent as the user edits
 * the date or time of either end. init fills a default range from
 * DateFormatUtils.getNextHourStart, refreshes the user and then asks the view to show conflicts
 * whether or not the refresh succeeded. applyStartDate and applyStartTime capture the current gap
 * between start and end, and later start edits shift the end by that gap. End edits instead pull
 * the start back when the end moves before it.
 */
package com.lanvaza.lanvaza.event;

import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.DateKt;

import app.util.DateFormatUtils;

import schedulers.SchedulerProvider;

import app.event.EventScheduleView;

import java.util.Calendar;
import java.util.Date;

public class EventTimePresenter extends BasePresenter {
    /**
     * Milliseconds from start to end, captured by computeDuration and reused by adjustEndDate.
     */
    protected long duration;
    protected boolean crossDay;
    protected Date startDate, endDate;
    private EventScheduleView view;

    public EventTimePresenter(EventScheduleView view) {
        this.view = view;
    }

    private void updateRange() throws Exception {
        view.showConflict(startDate, endDate);
    }

    @Override
    public void init() {
        super.init();
        if (startDate == null || endDate == null) {
            setDates(
                    DateFormatUtils.getNextHourStart(new Date(), true),
                    DateFormatUtils.getNextHourStart(new Date(), false));
        }
        // updateRange is wired to both completion and error, so the conflict display appears even
        // when the refresh fails.
        session.refreshUser().observeOn(SchedulerProvider.mainThread())
                .doOnNext(view::showUser)
                .doOnComplete(this::updateRange).doOnError(error -> updateRange()).subscribe();
    }

    public void setDates(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * True only when the end is strictly later than the start; equal times count as invalid.
     */
    public boolean hasValidRange() {
        return endDate != null && endDate.after(startDate);
    }

    /**
     * Requires both dates to be set. For example, 10:00 to 11:30 gives a duration of 5,400,000 ms
     * with crossDay true. An end earlier than the start makes crossDay false, so adjustEndDate
     * will leave the end alone.
     */
    protected void computeDuration() {
        crossDay = endDate.compareTo(startDate) >= 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(endDate);
        duration = cal1.getTimeInMillis() - cal.getTimeInMillis();
    }

    public void applyEndDate() {
        view.showSchedule();
        view.showStartDate(endDate);
    }

    public void applyEndTime() {
        int hour = DateKt.getField(endDate, Calendar.HOUR_OF_DAY);
        int minute = DateKt.getField(endDate, Calendar.MINUTE);
        view.showSchedule();
        view.showRange(hour, minute);
    }

    public void applyStartDate() {
        // The gap is captured before the start picker opens, so the later setStartDateFromPicker
        // call can move the end by it.
        computeDuration();
        view.showSchedule();
        view.showEndDate(startDate);
    }

    public void applyStartTime() {
        computeDuration();
        view.showSchedule();
        int hour = DateKt.getField(startDate, Calendar.HOUR_OF_DAY);
        int minute = DateKt.getField(startDate, Calendar.MINUTE);
        view.showTime(hour, minute);
    }

    /**
     * Keeps the end's hour and minute and replaces only its day. In timed mode, an end that lands
     * before the start drags the start to the same instant, giving an empty range.
     */
    public void setEndDateFromPicker(int year, int monthOfYear, int dayOfMonth, boolean allDay) {
        int hour = DateKt.getField(endDate, Calendar.HOUR_OF_DAY);
        int minute = DateKt.getField(endDate, Calendar.MINUTE);
        Date newEndDate = DateKt.createDate(year, monthOfYear, dayOfMonth, hour, minute, 0);
        endDate = newEndDate;
        if (allDay) {
            view.showRange(hour, minute);
        } else {
            if (newEndDate.before(startDate)) {
                startDate = endDate;
            }
            view.showAllDayRange(startDate, endDate, !endDate.after(startDate));
            view.hideLoading();
        }
    }

    public void setEndTime(int hourOfDay, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTime(endDate);
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        endDate = c.getTime();
        // For example, with start at 14:00 and end set to 13:00, the start becomes 12:00.
        if (endDate.before(startDate)) {
            // end moved before start: start one hour before the new end
            c.add(Calendar.HOUR_OF_DAY, -1);
            startDate = c.getTime();
        }
        view.showAllDayRange(startDate, endDate, !endDate.after(startDate));
        view.hideLoading();
    }

    /**
     * Keeps the start's hour and minute. In timed mode, the end is shifted by the gap captured in
     * computeDuration.
     */
    public void setStartDateFromPicker(int year, int monthOfYear, int dayOfMonth, boolean allDay) {
        int hour = DateKt.getField(startDate, Calendar.HOUR_OF_DAY);
        int minute = DateKt.getField(startDate, Calendar.MINUTE);
        startDate = DateKt.createDate(year, monthOfYear, dayOfMonth, hour, minute, 0);
        if (allDay) {
            view.showTime(hour, minute);
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(startDate);
            endDate = adjustEndDate(c, endDate);
            view.showDateRange(startDate, endDate, !endDate.after(startDate));
            view.hideLoading();
        }
    }

    /**
     * For example, with 09:00–10:30 captured and start set to 13:00, the end becomes 14:30. The
     * duration is not recomputed here, so the gap from the last applyStartTime or applyStartDate
     * is used.
     */
    public void setStartTime(int hourOfDay, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        startDate = c.getTime();
        endDate = adjustEndDate(c, endDate);
        view.showDateRange(startDate, endDate, !endDate.after(startDate));
        view.hideLoading();
    }

    // keeps the stored duration when the end was not before the start
    protected Date adjustEndDate(Calendar c, Date endDate) {
        // The calendar must already hold the new start; otherwise the given end is returned
        // unchanged.
        if (crossDay) {
            long newEndTime = c.getTimeInMillis() + duration;
            Calendar ce = Calendar.getInstance();
            ce.setTimeInMillis(newEndTime);
            endDate = ce.getTime();
        }
        return endDate;
    }
}
