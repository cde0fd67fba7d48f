/*
 * A plain mutable holder for a project's summary: owner, name, description, archived flag, tags,
 * and start and end kept both as Date and as long values. The Date and long forms are separate
 * fields that no setter keeps in sync, so the writer must fill whichever form the reader uses.
 */
package com.lanvaza.lanvaza.project;

import java.util.Date;
import java.util.List;

public class ProjectSummary {
    private CustomFieldItem owner;
    private String name;
    private Date startDate;
    private Date endDate;
    private boolean archived;
    private String description;
    /**
     * Unlike the Date fields, these primitive longs read as 0 when unset rather than null.
     */
    private long startTime;
    private long endTime;
    /**
     * The same list reference is stored and returned, with no copy made.
     */
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }

    public Date getEndDate() {
        return endDate;
    }

    public long getEndTime() {
        return endTime;
    }

    public CustomFieldItem getOwner() {
        return owner;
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

    public String getDescription() {
        return description;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOwner(CustomFieldItem owner) {
        this.owner = owner;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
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

    public void setDescription(String description) {
        this.description = description;
    }
}
