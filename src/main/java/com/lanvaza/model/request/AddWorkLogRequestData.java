package com.lanvaza.model.request;

import java.io.Serializable;
import java.util.Date;

/**
 * A work log to add: the time worked, in milliseconds as the task's work time, and the day it was done.
 */
public class AddWorkLogRequestData implements Serializable {

    private int worktime;
    private Date startDate;

    public AddWorkLogRequestData(int worktime, Date startDate) {
        this.worktime = worktime;
        this.startDate = startDate;
    }
}
