/*
 * Holds a bound object id and its new due date. Both values are set once in the constructor and
 * are only read afterwards.
 */
package com.lanvaza.lanvaza.snapper.parser;

import java.util.Date;

public class UpdateDueDateEvent
{
    private String boundObjectId;

    private Date dueDate;

    public UpdateDueDateEvent(String boundObjectId, Date dueDate) {
        this.boundObjectId = boundObjectId;
        // The Date is stored as passed, not copied.
        this.dueDate = dueDate;
    }

    public String getBoundObjectId() {
        return boundObjectId;
    }

    public Date getDueDate() {
        return dueDate;
    }
}
