/*
 * Describes one entry under a ProjectManagerField: its name, value and selected flag, a string
 * option list, a start/end range kept both as Date objects and as long times, and a link back to
 * its parent field. The setters only store their arguments, with no checks and no syncing between
 * fields.
 */
package com.lanvaza.lanvaza.project;

import java.util.Date;
import java.util.List;

public class ProjectManagerFieldSub {
    private String name;
    private String value;
    private boolean selected;
    /**
     * The Date pair and the long pair below are stored separately, so setting one leaves the other
     * unchanged; the dates stay null until set.
     */
    private Date startDate;
    private Date endDate;
    private List<String> options;
    /**
     * Defaults to 0 until setStartTime is called, as endTime does for setEndTime.
     */
    private long startTime;
    private long endTime;
    /**
     * A one-way link: setParent does not add this entry to the parent's subFields list.
     */
    private ProjectManagerField parent;

    public List<String> getOptions() {
        return options;
    }

    public Date getEndDate() {
        return endDate;
    }

    public long getEndTime() {
        return endTime;
    }

    public ProjectManagerField getParent() {
        return parent;
    }

    public Date getStartDate() {
        return startDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setParent(ProjectManagerField parent) {
        this.parent = parent;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
