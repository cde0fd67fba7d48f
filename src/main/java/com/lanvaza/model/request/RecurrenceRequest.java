/*
 * Request body holding a recurrence array set by the constructor.
 */
package com.lanvaza.model.request;

import java.io.Serializable;

public class RecurrenceRequest implements Serializable {

    private String[] recurrence;

    /**
     * Stores the caller's array itself, not a copy.
     */
    public RecurrenceRequest(String[] recurrence) {
        this.recurrence = recurrence;
    }

    public String[] getRecurrence() {
        return recurrence;
    }
}
