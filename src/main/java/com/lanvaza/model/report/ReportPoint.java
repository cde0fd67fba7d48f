/*
 * Serializable data point pairing a date, kept as a plain string, with an unfinished-task count;
 * they default to null and 0 until set.
 */
package com.lanvaza.model.report;

import java.io.Serializable;

public class ReportPoint implements Serializable {
    private String date;
    private int unfinishedTaskCount;

    public String getDate() {
        return date;
    }

    public int getUnfinishedTaskCount() {
        return unfinishedTaskCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUnfinishedTaskCount(int unfinishedTaskCount) {
        this.unfinishedTaskCount = unfinishedTaskCount;
    }
}
