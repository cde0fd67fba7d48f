/*
 * Holds four email notification switches, each false until a setter or the copy constructor
 * changes it.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class Emails implements Serializable {
    private boolean daily;
    private boolean monthly;
    private boolean notification;
    private boolean taskReminder;

    public Emails() {

    }

    public boolean isDaily() {
        return daily;
    }

    public boolean isMonthly() {
        return monthly;
    }

    public boolean isNotification() {
        return notification;
    }

    public boolean isTaskReminder() {
        return taskReminder;
    }

    public void setDaily(boolean daily) {
        this.daily = daily;
    }

    public void setMonthly(boolean monthly) {
        this.monthly = monthly;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public void setTaskReminder(boolean taskReminder) {
        this.taskReminder = taskReminder;
    }

    /**
     * Copies all four flags from emails. A null argument leaves them at their false defaults
     * instead of throwing, so new Emails(null) matches a fresh new Emails().
     */
    public Emails(Emails emails) {
        if (emails!=null){
            notification=emails.notification;
            daily=emails.daily;
            taskReminder=emails.taskReminder;
            monthly=emails.monthly;
        }
    }
}
