package com.lanvaza.util.onboarding;

import java.util.Calendar;

/**
 * One onboarding step, stored under its key by {@link OnBoardingTaskManager}. A step may carry an
 * end date: once that date has passed it counts as done without a stored mark.
 */
public abstract class OnBoardingTask {

    private final String key;
    private Calendar date;

    protected OnBoardingTask(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public boolean getAlwaysDone() {
        return date != null && Calendar.getInstance().after(date);
    }
}
