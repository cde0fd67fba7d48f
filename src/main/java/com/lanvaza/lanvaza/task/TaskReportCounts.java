/*
 * Maps a report category number to its count in a ReportSummary, and separately holds a tab and
 * section index pair.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.report.ReportSummary;

public class TaskReportCounts {
    /**
     * Plain state, unrelated to the static countFor.
     */
    private int tabIndex;
    private int sectionIndex;

    /**
     * Types 0 to 5 follow the category order of TaskReportItem.fromSummary, so countFor(i,
     * summary) equals the count of item i; any other type gives 0.
     */
    public static int countFor(int type, ReportSummary summary) {

        int counts = 0;
        switch (type) {
            case 0:
                counts = summary.getUnassignedTasksCount();
                break;
            case 1:
                counts = summary.getNotStartedTasksCount();
                break;
            case 2:
                counts = summary.getInprogressOntimeTasksCount();
                break;
            case 3:
                counts = summary.getAccomplishedOntimeTasksCount();
                break;
            case 4:
                counts = summary.getInprogressDelayTasksCount();
                break;
            case 5:
                counts = summary.getAccomplishedDelayTasksCount();
                break;
        }
        return counts;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }
}
