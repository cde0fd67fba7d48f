/*
 * Value holder whose constructor stores the date as given, null included, and whose getter returns
 * that same Date reference.
 */
package com.lanvaza.lanvaza.client.request;

import java.util.Date;

/**
 * A subtask's new due date.
 */
public class SubtaskDuedateRequest {

    private Date dueDate;

    public SubtaskDuedateRequest(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getDueDate() {
        return dueDate;
    }
}
