/*
 * Lists the calls a Gantt chart screen takes and its four view modes.
 */
package com.lanvaza.lanvaza.task;

public interface GanttChartView {
    enum ViewMode {
        DAY,
        WEEK,
        MONTH,
        UNKNOWN
    }

    void loadPage();
    void sendParams(ViewMode mode, String tasklistId);
    void setViewMode(ViewMode mode);
}
