/*
 * Holds a position and type pair, and maps a position index to the matching task count from a
 * report summary.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.report.ReportSummary;

public class HideTask {
    private int position;
    private int type;

    /**
     * The mapping is 0 unassigned, 1 not started, 2 in progress on time, 3 accomplished on time, 4
     * in progress delayed and 5 accomplished delayed. Any other position returns 0 without reading
     * summary. For positions 0 to 5, a null summary throws NullPointerException.
     */
    public static int getTaskCountByIndex(int position, ReportSummary summary){
        int count;
        switch (position){
            case 0:
                count = summary.getUnassignedTasksCount();
                break;
            case 1:
                count = summary.getNotStartedTasksCount();
                break;
            case 2:
                count = summary.getInprogressOntimeTasksCount();
                break;
            case 3:
                count = summary.getAccomplishedOntimeTasksCount();
                break;
            case 4:
                count = summary.getInprogressDelayTasksCount();
                break;
            case 5:
                count = summary.getAccomplishedDelayTasksCount();
                break;
            default:
                count = 0;
        }
        return count;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
