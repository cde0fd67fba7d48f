/*
 * Holds one bar of a task report: a label, a count, a percentage, a colour and a position, plus
 * the group id and summary it came from. fromSummary turns one ReportSummary and a list of names
 * into six items in a fixed category order, taking each percentage from
 * ReportSummary.getTaskCountToProgress.
 */
package com.lanvaza.lanvaza.task;

import android.graphics.Color;

import com.lanvaza.model.report.ReportSummary;

import java.util.ArrayList;
import java.util.List;

public class TaskReportItem {
    /**
     * Colours are given as #AARRGGBB strings sharing one alpha, so the three bars differ only in
     * hue.
     */
    private static final int COLOR_RED = Color.parseColor("#80E64939");
    private static final int COLOR_GREEN = Color.parseColor("#8074CA3E");
    private static final int COLOR_BLUE = Color.parseColor("#803AA6F5");
    private String label;
    private int count;
    private int percent;
    private int color;
    private String groupId;
    private int order;
    private ReportSummary summary;

    public TaskReportItem(String label, int count, int percent, int color, String groupId, int order, ReportSummary summary) {
        this.label = label;
        this.count = count;
        this.percent = percent;
        this.color = color;
        this.groupId = groupId;
        this.order = order;
        this.summary = summary;
    }

    public static List<TaskReportItem> fromSummary(ReportSummary summary, List<String> memberNameList, String groupId) {
        if (summary == null || memberNameList == null) {
            // Returns null, not an empty list, when either input is missing, so callers must check
            // for null.
            return null;
        }
        List<TaskReportItem> itemList = new ArrayList<>();

        // Exactly six items are built, and the index i serves as both label index and order;
        // memberNameList needs at least six names, since get(i) throws an
        // IndexOutOfBoundsException otherwise.
        for (int i = 0; i < 6; i++) {
            String label = "";
            int count = 0;
            int percent = 0;
            int order = 0;
            int color = COLOR_BLUE;
            // Categories 0 and 1 are blue, 2 and 3 green, 4 and 5 red. For example, i = 4 takes
            // memberNameList.get(4) as label, the in-progress-delay count, its percentage from
            // getTaskCountToProgress, order 4 and COLOR_RED.
            switch (i) {
                case 0:
                    label = memberNameList.get(0);
                    count = summary.getUnassignedTasksCount();
                    percent = summary.getTaskCountToProgress(count);
                    order = 0;
                    color = COLOR_BLUE;
                    break;
                case 1:
                    label = memberNameList.get(1);
                    count = summary.getNotStartedTasksCount();
                    percent = summary.getTaskCountToProgress(count);
                    order = 1;
                    color = COLOR_BLUE;
                    break;
                case 2:
                    label = memberNameList.get(2);
                    count = summary.getInprogressOntimeTasksCount();
                    percent = summary.getTaskCountToProgress(count);
                    order = 2;
                    color = COLOR_GREEN;
                    break;
                case 3:
                    label = memberNameList.get(3);
                    count = summary.getAccomplishedOntimeTasksCount();
                    percent = summary.getTaskCountToProgress(count);
                    order = 3;
                    color = COLOR_GREEN;
                    break;
                case 4:
                    label = memberNameList.get(4);
                    count = summary.getInprogressDelayTasksCount();
                    percent = summary.getTaskCountToProgress(count);
                    order = 4;
                    color = COLOR_RED;
                    break;
                case 5:
                    label = memberNameList.get(5);
                    count = summary.getAccomplishedDelayTasksCount();
                    percent = summary.getTaskCountToProgress(count);
                    order = 5;
                    color = COLOR_RED;
                    break;
            }
            // Every item refers to the same summary and groupId.
            itemList.add(new TaskReportItem(label, count, percent, color, groupId, order, summary));
        }
        return itemList;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public int getColor() {
        return color;
    }

    public int getPercent() {
        return percent;
    }

    public String getGroupId() {
        return groupId;
    }

    public ReportSummary getSummary() {
        return summary;
    }

    public int getOrder() {
        return order;
    }
}
