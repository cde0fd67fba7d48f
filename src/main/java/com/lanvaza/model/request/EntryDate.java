/*
 * Request body holding a single date, set through its only setter.
 */
package com.lanvaza.model.request;

import java.io.Serializable;
import java.util.Date;

public class EntryDate implements Serializable {

    private Date date;

    public void setDate(Date date) {
        this.date = date;
    }
}
