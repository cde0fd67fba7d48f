/*
 * Callbacks for an event scheduling screen: showing a user, start and end dates or times, all-day
 * and recurring date ranges, a schedule, a conflict between two dates, and ending the loading
 * state.
 */
package app.event;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.User;

import java.util.Date;

public interface EventScheduleView extends BaseView {
    void showUser(User user);

    void showRange(int startTime, int endTime);

    void showStartDate(Date startDate);

    void showDateRange(Date startDate, Date endDate, boolean isRecurrence);

    void showTime(int startTime, int endTime);

    void showSchedule();

    void showAllDayRange(Date startDate, Date endDate, boolean recurrence);

    void showEndDate(Date endDate);

    void hideLoading();

    void showConflict(Date startDate, Date endDate);
}
