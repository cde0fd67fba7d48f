/*
 * Request body carrying one task start date, set only through its setter; the date is null until
 * set.
 */
package com.lanvaza.model.request;

import java.io.Serializable;
import java.util.Date;

public class TaskStartDate implements Serializable {

    private Date startDate;

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
