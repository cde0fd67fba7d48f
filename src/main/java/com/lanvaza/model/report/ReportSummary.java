/*
 * Serializable holder of task counts for a report, filled through setters. Most getters return
 * their field as set, but the accomplished-delay count is recomputed from the accomplished and
 * on-time totals on each read. getTaskCountToProgress turns any count into a whole-number
 * percentage of totalTasksCount. The counts are independent fields: nothing here checks that the
 * parts add up to the total, so whoever sets them keeps them consistent.
 */
package com.lanvaza.model.report;

import java.io.Serializable;

public class ReportSummary implements Serializable {
    // Derived from the accomplished totals; the field is refreshed on every read.
    public int getAccomplishedDelayTasksCount() {
        // Example: 10 accomplished and 7 on time gives 3. Nothing clamps the result, so an on-time
        // count above the accomplished count yields a negative number.
        return this.accomplishedDelayTasksCount = this.accomplishedTasksCount - this.accomplishedOntimeTasksCount;
    }

    public int getAccomplishedOntimeSubTasksCount() {
        return this.accomplishedOntimeSubTasksCount;
    }

    public int getAccomplishedOntimeTasksCount() {
        return this.accomplishedOntimeTasksCount;
    }

    public int getAccomplishedOntimeWeekSubTasksCount() {
        return this.accomplishedOntimeWeekSubTasksCount;
    }

    public int getAccomplishedOntimeWeekTasksCount() {
        return this.accomplishedOntimeWeekTasksCount;
    }

    public int getAccomplishedSubTasksCount() {
        return this.accomplishedSubTasksCount;
    }

    public int getAccomplishedTasksCount() {
        return this.accomplishedTasksCount;
    }

    public int getAccomplishedWeekSubTasksCount() {
        return this.accomplishedWeekSubTasksCount;
    }

    public int getAccomplishedWeekTasksCount() {
        return this.accomplishedWeekTasksCount;
    }

    public int getInprogressDelayTasksCount() {
        return this.inprogressDelayTasksCount;
    }

    public int getInprogressOntimeTasksCount() {
        return this.inprogressOntimeTasksCount;
    }

    public int getInprogressSubTasksCount() {
        return this.inprogressSubTasksCount;
    }

    public int getNotStartedTasksCount() {
        return this.notStartedTasksCount;
    }

    // Share of the given count in the total, as a rounded percentage.
    public int getTaskCountToProgress(int count) {
        // Float division, then Math.round, which rounds halves up: 3 of 8 gives 0.375 × 100 =
        // 37.5, returned as 38. The result has no upper bound, so a count above the total gives
        // more than 100. With totalTasksCount 0, a count of 0 gives NaN, which rounds to 0, and a
        // positive count gives infinity, which rounds to Integer.MAX_VALUE.
        return Math.round(count * 1.0F / (this.totalTasksCount * 1.0F) * 100.0F);
    }

    public int getTotalTasksCount() {
        return this.totalTasksCount;
    }

    public int getUnassignedTasksCount() {
        return this.unassignedTasksCount;
    }

    public void setAccomplishedDelayTasksCount(int accomplishedDelayTasksCount) {
        // A value set here stands only until getAccomplishedDelayTasksCount is next called, which
        // replaces it with accomplished minus on-time.
        this.accomplishedDelayTasksCount = accomplishedDelayTasksCount;
    }

    public void setAccomplishedOntimeSubTasksCount(int accomplishedOntimeSubTasksCount) {
        this.accomplishedOntimeSubTasksCount = accomplishedOntimeSubTasksCount;
    }

    public void setAccomplishedOntimeTasksCount(int accomplishedOntimeTasksCount) {
        this.accomplishedOntimeTasksCount = accomplishedOntimeTasksCount;
    }

    public void setAccomplishedOntimeWeekSubTasksCount(int accomplishedOntimeWeekSubTasksCount) {
        this.accomplishedOntimeWeekSubTasksCount = accomplishedOntimeWeekSubTasksCount;
    }

    public void setAccomplishedOntimeWeekTasksCount(int accomplishedOntimeWeekTasksCount) {
        this.accomplishedOntimeWeekTasksCount = accomplishedOntimeWeekTasksCount;
    }

    public void setAccomplishedSubTasksCount(int accomplishedSubTasksCount) {
        this.accomplishedSubTasksCount = accomplishedSubTasksCount;
    }

    public void setAccomplishedTasksCount(int accomplishedTasksCount) {
        this.accomplishedTasksCount = accomplishedTasksCount;
    }

    public void setAccomplishedWeekSubTasksCount(int accomplishedWeekSubTasksCount) {
        this.accomplishedWeekSubTasksCount = accomplishedWeekSubTasksCount;
    }

    public void setAccomplishedWeekTasksCount(int accomplishedWeekTasksCount) {
        this.accomplishedWeekTasksCount = accomplishedWeekTasksCount;
    }

    public void setInprogressDelayTasksCount(int inprogressDelayTasksCount) {
        this.inprogressDelayTasksCount = inprogressDelayTasksCount;
    }

    public void setInprogressOntimeTasksCount(int inprogressOntimeTasksCount) {
        this.inprogressOntimeTasksCount = inprogressOntimeTasksCount;
    }

    public void setInprogressSubTasksCount(int inprogressSubTasksCount) {
        this.inprogressSubTasksCount = inprogressSubTasksCount;
    }

    public void setNotStartedTasksCount(int notStartedTasksCount) {
        this.notStartedTasksCount = notStartedTasksCount;
    }

    public void setTotalTasksCount(int totalTasksCount) {
        this.totalTasksCount = totalTasksCount;
    }

    public void setUnassignedTasksCount(int unassignedTasksCount) {
        this.unassignedTasksCount = unassignedTasksCount;
    }

    /**
     * Int counts default to 0, so a count never set reads as 0 rather than as missing.
     */
    private int accomplishedDelayTasksCount;
    private int accomplishedOntimeSubTasksCount;
    private int accomplishedOntimeTasksCount;
    private int accomplishedOntimeWeekSubTasksCount;
    private int accomplishedOntimeWeekTasksCount;
    private int accomplishedSubTasksCount;
    private int accomplishedTasksCount;
    private int accomplishedWeekSubTasksCount;
    private int accomplishedWeekTasksCount;
    private int inprogressDelayTasksCount;
    private int inprogressOntimeTasksCount;
    private int inprogressSubTasksCount;
    private int notStartedTasksCount;
    /**
     * Divisor for every percentage from getTaskCountToProgress; set it before asking for progress
     * values.
     */
    private int totalTasksCount;
    private int unassignedTasksCount;

}
