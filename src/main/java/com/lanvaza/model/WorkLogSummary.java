/*
 * Pairs two int totals with plain accessors; nothing checks that usedTime stays within totalTime
 * or computes the remainder.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class WorkLogSummary implements Serializable {
    private int totalTime;
    private int usedTime;

    public int getTotalTime() {
        return totalTime;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }
}
