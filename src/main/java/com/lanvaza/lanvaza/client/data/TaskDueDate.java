package com.lanvaza.lanvaza.client.data;

import java.util.Date;

/**
 * A task's or subtask's due date; null clears it.
 */
public class TaskDueDate {

    private Date dueDate;

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }
}
