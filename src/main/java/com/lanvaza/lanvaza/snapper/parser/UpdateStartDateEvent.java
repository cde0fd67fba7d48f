/*
 * Holds a bound object id and its new start date. Both are set once by the constructor and are
 * only read afterwards.
 */
package com.lanvaza.lanvaza.snapper.parser;

import java.util.Date;

public class UpdateStartDateEvent
{
    private String boundObjId;

    private Date startDate;

    public UpdateStartDateEvent(String boundObjId, Date startDate) {
        this.boundObjId = boundObjId;
        // The Date reference is kept as given.
        this.startDate = startDate;
    }

    public String getBoundObjId() {
        return boundObjId;
    }

    public Date getStartDate() {
        return startDate;
    }
}
