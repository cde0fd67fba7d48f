/*
 * Implemented by the add-event screen and driven by two presenters: AddEventPresenter's bridge
 * turns its detail-view calls into these, and DateTimePresenter calls the picker and range
 * methods.
 */
package com.lanvaza.lanvaza.event;

import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;

import java.util.Date;

/**
 * The add-event screen as its presenters see it: the event form, the scene fields, the time
 * conflict hints, the date and time pickers and the result.
 */
public interface AddEventView {
    void updateText(String text);

    void updateEvent(Event event, int modifiedFields);

    void showPickerMoreTip();

    void openFollowerManager(String visible, String projectId, UserCollectionData data);

    void finishWithEvent(Event event);

    void updateSceneField(ProjectSceneFieldConfig config, boolean needScrollToBottom, Project project);

    void showTimeConflict(EventTimeConflictInfo timeConflict);

    void setRecommendVisible(boolean visible);

    void resetProjectSelection();

    void applyAllDayRange(Date startDate, Date endDate);

    /**
     * Called from AddEventPresenter's constructor on the main thread with the refreshed user, or
     * with the stored user if the refresh fails.
     */
    void onUserSelected(User user);

    void applyDateRange(Date startDate, Date endDate, boolean needNotifyRecommend);

    void applyDateRangeSilently(Date startDate, Date endDate, boolean originDate);

    /**
     * DateTimePresenter calls this before opening either date picker.
     */
    void hideKeyboard();

    void showStartDatePicker(Date startDate);

    void showEndDatePicker(Date endDate);

    void showStartTimePicker(int hour, int minute);

    void showEndTimePicker(int hour, int minute);

    /**
     * Called after each applied start or end time, and when the bridge's hideLoading fires.
     */
    void refreshOptionsMenu();
}
